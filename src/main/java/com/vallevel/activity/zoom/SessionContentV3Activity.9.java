package com.vallevel.activity.zoom;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiClient;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ContentRedirectHandler;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionChecks;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import ui.adapter.content.AnswerAdapter;
import ui.adapter.content.ResultListAdapter;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {




    String hubConnectionId;

    interface AnswerCallback {
        void onResult(boolean processStarted);
    }




    private final class MainContentJsBridge extends BaseJsBridge {
        MainContentJsBridge(WebView webView) {
            super(webView);
        }

        // Tells the page whether it may start playing audio.
        @JavascriptInterface
        public int audioPlayHandler() {
            // Audio may play only when nothing is already playing, the page is ready,
            // autoPlayAudio is on and the record layout is hidden; 1 means allow, 0 means deny.
            if (!audioPlaying && isWebViewReady(webView) && SessionContentV3Activity.this.autoPlayAudio && isRecordLayoutHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Load requests from the page are ignored until the WebView is marked ready.
            if (!SessionContentV3Activity.this.isWebViewReady(this.webView)) {
                return;
            }
            loadContentAsync(SessionContentV3Activity.this.mainWebView, null, url, true, false);
        }
    }





    void showLoadFailure(String question, boolean isSubmitted) {
        updateNavButtons(true);
        // The failed load is reloaded in whichever WebView autoPlayAudio selects, and the retry
        // dialog is given the same question and submitted flag.
        if (autoPlayAudio) {
            reloadWebContent(mainWebView, null, null, false, isSubmitted);
        } else {
            reloadWebContent(subWebView, null, null, false, isSubmitted);
        }
        getBaseHelper().showConfirmDialog(getString(com.vallevel.standard.activity.ResourceIds.Strings.dialog_sorry), getString(com.vallevel.standard.activity.ResourceIds.Strings.load_question_data_failed), getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_retry), getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_cancel), new RetryListener(this, question, isSubmitted), new CancelListener(this));
    }

    void onRecordingsLoaded(List<Recording> list) {
        setItems(list);
        updateImageList();
    }


    void loadQuestionPage(boolean showResult, boolean isSubmitted) {
        // The URL gets "&source=result" only when results are asked for and the session detail
        // allows a result source; the ids fill %1$s, %2$s and %3$s in that order.
        String pageUrl = String.format(new StringBuilder().append(getBaseHelper().baseUrl)
                .append(showResult && SessionChecks.isResultSource(sessionDetail)
                ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result"
                : "content/html/%1$s?sessionid=%2$s&userId=%3$s").toString(), subQuestion.getId(), mySessionId, userInfo.getId());
        // autoPlayAudio picks which WebView shows the question: the main one, with the submit tool
        // shown, or the sub one.
        if (autoPlayAudio) {
            applyScale(mainWebView, calculatePageScale(true));
            reloadWebContent(mainWebView, null, pageUrl, true, isSubmitted);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, calculatePageScale(false));
            reloadWebContent(subWebView, null, pageUrl, true, isSubmitted);
        }
        loadSessionAnswers(subQuestion.getId());
    }



    void onStatusChanged(Object[] args) {
        String connectionId = (String) args[0];
        String key = (String) args[1];
        // The drawing is saved under the old connectionId before it is replaced, and the score
        // comparison also uses the old and new ids before the field changes.
        this.sketchPaintView.saveDrawing(this.userInfo.getId(), this.mySessionId, this.connectionId);
        final boolean isImproved = this.isScoreImproved(connectionId, this.connectionId);
        this.connectionId = connectionId;
        this.runOnUiThread(new ScoreChangedRunnable(this, isImproved));
    }

















    /**
     * Menu, exit and title hide while the list-begin layout shows, and the reverse; the title uses
     * alpha, so it keeps its space in the layout.
     */
    void setNavigationVisible(boolean playHidden) {
        this.menuContentTool.setVisibility(playHidden ? View.INVISIBLE : View.VISIBLE);
        if (this.exitTool != null) {
            this.exitTool.setVisibility(!playHidden ? View.VISIBLE : View.INVISIBLE);
        }
        if (this.sessionTitleText != null) {
            this.sessionTitleText.setAlpha(!playHidden ? 1.0f : 0.0f);
        }
        this.questionIndexLayout.setAlpha(!playHidden ? 1.0f : 0.0f);
        this.listBeginLayout.setVisibility(!playHidden ? View.GONE : View.VISIBLE);
    }
}
