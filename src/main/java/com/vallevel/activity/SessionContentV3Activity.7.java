/*
 * Activity for session content, set up through AndroidAnnotations; the shown method starts a file
 * download behind a loading indicator and passes the result to a callback bound to this activity
 * and the target path.
 */
package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.domain.AnswerResponse;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.ReplyRecord;
import com.vallevel.domain.ResultDisplay;
import com.vallevel.domain.SessionQuestion;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;

import java.io.File;
import java.util.Date;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates an enhanced subclass from this annotation, and that generated
 * subclass is the one to launch.
 */
@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {








    /**
     * Parameters arrive as (url, path) but fetchFile takes (path, url), so keep the swap when
     * editing either signature.
     */
    void downloadContent(String itemKey, String fileUrl, String filePath, boolean forceDownload) {
        // Shown before the fetch begins so the indicator covers the whole download.
        getBaseHelper().showLoading();
        // The callback gets the same filePath given to fetchFile, and forceDownload is passed
        // through unchanged.
        fetchFile(itemKey, filePath, fileUrl, forceDownload, new ContentDownloadCallback(this, filePath));
    }


























}
