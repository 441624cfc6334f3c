/*
 * Part of a session-content screen. It triggers the fill-in-the-blank status display through
 * JavaScript in one of two web views, loads the title and upload texts from system settings for
 * offline or online mode, and shows a course book logo through the image loader. The fields
 * clientShowResult, autoPlayAudio and offlineSession decide which branch each method takes.
 */
package com.vallevel.activity.zoom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.cookie.Cookie;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.message.BasicNameValuePair;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {












    /**
     * AndroidAnnotations runs this on the UI thread, which WebView.loadUrl requires, so callers on
     * other threads can invoke it directly.
     */
    @UiThread
    public void showFillBlankStatus() {
        // Nothing happens unless Session2.isAll accepts clientShowResult. The script checks each
        // link of the $.contentRunTime chain, so a page without that function is left alone
        // instead of raising a script error.
        if (Session2.isAll(clientShowResult)) {
            // Only one view is updated: the main web view when autoPlayAudio is set, the sub web
            // view otherwise.
            if (autoPlayAudio) {
                mainWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
            } else {
                subWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
            }
        }
    }

    /**
     * Both branches set the same four values (helper title plus upload label, hint and status), so
     * later code always sees one consistent set for the current mode.
     */
    void loadConfig() {
        if (offlineSession) {
            getBaseHelper().title = systemSettings.getOfflineTitle();
            fileUploadLabel = systemSettings.getOfflineUploadLabel();
            fileUploadHint = systemSettings.getOfflineUploadHint();
            fileUploadStatus = systemSettings.getOfflineUploadStatus();
        } else {
            getBaseHelper().title = systemSettings.getOnlineTitle();
            fileUploadLabel = systemSettings.getOnlineUploadLabel();
            fileUploadHint = systemSettings.getOnlineUploadHint();
            fileUploadStatus = systemSettings.getOnlineUploadStatus();
        }
    }



    void showCourseBookLogo() {
        // Hidden first, so with a null or empty URL the logo stays invisible.
        courseBookLogo.setVisibility(View.INVISIBLE);

        if (courseBookLogoUrl != null && !courseBookLogoUrl.equals("")) {
            // AppUtils.buildImageUrl turns the stored logo value into the URL to load, and
            // HeadImageLoadListener is given this activity as the load listener.
            imageLoader.displayImage(
                    AppUtils.buildImageUrl(courseBookLogoUrl),
                    courseBookLogo,
                    new HeadImageLoadListener(this));
        }
    }



    private Object syncLock;
























}
