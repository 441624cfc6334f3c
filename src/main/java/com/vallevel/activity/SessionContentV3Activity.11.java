/*
 * Shows a student's saved painting answer, wires up the upload panels, and tells the live session
 * hub which question arrived. An image is shown in the main or the side pane, chosen by
 * isMainContent, and the status for that side is moved from 2 to 1 once an answer image is set.
 * The hub is only called when both the connection and its proxy exist, and the outcome goes to
 * callback objects that hold this activity.
 */
package com.vallevel.activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {



    Object lockObject;



























    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;













    Animation bounceAnim;


    boolean needsRefresh;
    String cachedValue;













    void loadPaintImage(String url)
    {
        // isMainContent picks the target pane here and again at the load below, so both calls must
        // see the same flag.
        ImageView paintBg = isMainContent ? mainPaintBg : subPaintBg;
        imageLoader.displayImage("", paintBg);
        if (currentQuestion != null) {
            // Status 2 is set before the answer is read, and it stays 2 when the question has no
            // answer.
            if (isMainContent)
                setLeftStatus(2);
            else
                setRightStatus(2);

            try {
                Answer answer = currentQuestion.getAnswer();
                boolean valid = false;
                if (answer != null) {
                    String imageUrl = AppUtils.buildImageUrl(answer.getMediaUrl());
                    imageLoader.displayImage(imageUrl, isMainContent ? mainPaintBg : subPaintBg);
                    applyPaintTypeLayout(false);
                    valid = true;
                    if (isMainContent) {
                        setLeftStatus(1);
                        // The image answer replaces any pending content for this side, so the
                        // cached answerContent or extraData is dropped.
                        answerContent = null;
                    } else {
                        setRightStatus(1);
                        extraData = null;
                    }
                }
                // With no answer, valid stays false and the item state is applied as invalid.
                applyItemState(valid, null);
            } catch (Exception e) {
                // If building the URL or loading throws, loading is hidden here and applyItemState
                // is skipped.
                getBaseHelper().hideLoading();
            }
        }
        // This runs on every path, even when currentQuestion is null, so the loading indicator
        // never stays up; after an exception it is hidden twice.
        getBaseHelper().hideLoading();
    }



    void setupUploadPanels()
    {
        setupFileSelectButton();
        setupFileUploadPanel();
        setupImageUploadPanel();
        setupFileUploadLayout();
        setupSoundRecordPanel();
    }













    /**
     * obj first holds the connection only for the null check, then holds the proxy that is called.
     * The hub method gets the session id and the question id, and success or failure is reported
     * through the two callbacks.
     */
    void notifyReceivedQuestion(String questionId)
    {
        Object obj = hubConnection;
        if((obj!= null && hubProxy != null))
        {
            obj = hubProxy;
            String s = sessionId;
            ((HubProxy)obj).invoke("StudentReceivedQuestion", s, questionId)
                    .done(new ReceivedQuestionDoneAction(this))
                    .onError(new ReceivedQuestionErrorCallback(this));

        }
    }










}
