/*
 * Holds the sound-recording controls of a session content screen and removes a recording from
 * whichever question is active. The isMainContent flag chooses between the main question and the
 * sub-question, so it must match the content being shown before a recording is removed.
 */
package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.ResizeHelper;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.SessionAnim;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements ResizeHelper.ResizeHost {
    /**
     * Each view is looked up by the resource name in resName rather than by field name, so
     * renaming a field does not change the lookup.
     */
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName = "soundRecordSubmitLayout")
    View soundRecordSubmitLayout;
    @ViewById(resName = "soundRecordTrashLayout")
    View soundRecordTrashLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "soundRecordRedoBtn")
    View soundRecordRedoBtn;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmittingBtn;
    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;












    /**
     * Called with the recording to discard; nothing is returned and no error is raised when there
     * is no active question.
     */
    private void removeRecord(com.vallevel.domain.Recording record) {
        // When isMainContent is true, currentQuestion is used; otherwise subQuestion is used.
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        // Skips removal when no question is loaded yet, so the call cannot throw on a null
        // question.
        if (question == null) return;
        question.removeRecording(record);
    }
























}
