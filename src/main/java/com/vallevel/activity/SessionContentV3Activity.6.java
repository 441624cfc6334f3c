/*
 * Asks the page loaded in one of the activity's two WebViews to hide its fill-in-the-blank status
 * by running a script through a javascript: URL. When no view is passed, the isMainContent field
 * picks between the main and sub views.
 */
package com.vallevel.activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.RecordPayload;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import picker.document.model.PickedDocument;

/**
 * AndroidAnnotations processes this annotation and builds a generated subclass of the activity.
 */
@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {


















    /**
     * Does nothing unless flag is true, so callers can pass a condition straight through instead
     * of branching.
     */
    void hideFillBlankStatus(WebView web, boolean flag) {
        if (!flag) return;
        // A null web lets callers target whichever view currently holds the content. For example,
        // isMainContent true selects mainWebView.
        if (web == null) web = isMainContent ? mainWebView : subWebView;
        // Each part of $.contentRunTime.hideFillBlankStatus is checked as truthy before the call,
        // so a page without that function skips it.
        web.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
    }

















}
