/*
 * Session screen logic that turns navigation codes into e-book page turns, tears down the meeting
 * and web views on exit, and wires the full-screen button, floating tools and a
 * close-system-dialogs receiver. It loads the screen's animations and shows the current question's
 * HTML content in one of two web views, then loads that content's answers. currentQuestion, the
 * web views and the flags set elsewhere on the activity are shared by these methods.
 */
package com.vallevel.activity.zoom;

import app.adapter.ItemListAdapter;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FileHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.NetworkMonitor;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Content;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.SessionUtils;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import microsoft.aspnet.signalr.client.Connection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {
    int designWidth;
    private Object pendingPayload;
    String lastFileName;
    String lastFilePath;





    /**
     * One method per outcome of a submission, so the caller reacts to failure and success
     * separately.
     */
    interface SubmitCallback {
        void Failed();

        void Success();
    }

    interface ResultListener {
        void onResult(boolean success);
    }



    void setupContentMenuListeners() {
        contentMenuScroll.setOnScrollChangeListener(new ContentMenuScrollListener(this));
        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }


    /**
     * Only acts when the current content's type name maps to EBook: 2 turns forward, 3 turns back,
     * and 0, 1 or any other code does nothing. Enum.valueOf throws IllegalArgumentException if the
     * type name matches no QuestionType constant.
     */
    void handleEbookAction(int action) {
        Content content = currentQuestion;
        if (content != null && Enum.valueOf(QuestionType.class, content.getTypeName()).equals(QuestionType.EBook) && action != 0 && action != 1) {
            if (action != 2) {
                if (action == 3) {
                    previousEbookPage();
                }
            } else {
                nextEbookPage();
            }
        }
    }






    /**
     * Selects the page after the given index, so index 4 selects page 5.
     */
    void selectNextPage(int index) {
        selectPage(index + 1);
    }









    /**
     * Leaves the meeting, blanks both web views by loading an empty URL, then finishes. Any
     * exception is swallowed, so a throw from leaveMeeting skips the clearing and finish.
     */
    void cleanupResources() {
        try {
            leaveMeeting();
            reloadWebContent(mainWebView, null, "", false, false);
            reloadWebContent(subWebView, null, "", false, false);
            finish();
        } catch (Exception ignored) {}
    }






    /**
     * The name is appended to the storage root with no separator added.
     */
    public String resolvePath(String name) {
        return getStorageRoot() + name;
    }






    void openNextItem(int index) {
        openItem(index + 1);
    }




    void bindDragListeners() {
        fullScreenOffLayout.setOnDragListener(new DragListener(this));
        fullScreenOffBtn.setOnLongClickListener(new LongClickListener(this));
        // Starts the full-screen button in its off state.
        updateFullScreenButton(false);
    }




    void setFloatingToolsVisible(boolean visible) {
        // INVISIBLE keeps the toolbar's layout space, unlike GONE.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        floatingToolLayout.setVisibility(visibility);
    }



    void registerDialogReceiver() {
        // The null check keeps the receiver from being registered twice. The instance stays in the
        // field.
        if (soundReceiver == null) {
            soundReceiver = new SystemDialogReceiver(this);
            IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(soundReceiver, intentFilter);
        }
    }




    void loadAnimations() {
        loadFadeOutAnimations();
        loadRecordLayoutAnimations();
        loadRedoAnimations();
        loadAlphaAnimations();
        loadToolAnimations();
    }

    void showContent(boolean updatePosition) {
        // With content id 12, session abc and user 7 this gives baseUrl +
        // "content/html/12?sessionid=abc&userId=7".
        String url = String.format(getBaseHelper().baseUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getContentId(), mySessionId,
                userInfo.getId());
        // With autoPlayAudio the page goes to the main view, scaled for it, and the submit tool is
        // shown. Otherwise it goes to the sub view with the other scale.
        if (autoPlayAudio) {
            applyScale(mainWebView, calculatePageScale(true));
            reloadWebContent(mainWebView, null, url, true, updatePosition);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, calculatePageScale(false));
            reloadWebContent(subWebView, null, url, true, updatePosition);
        }
        // Interactive sessions reset the submit state to false for the newly shown content.
        if (mySessionType.equals("Interactive")) {
            updateSubmitState0(false);
        }
        loadSessionAnswers(currentQuestion.getContentId());
    }
}
