package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.standard.SoundRecorder.AudioFormats;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds.AnimationIds;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {









    private ActivityResultHandler resultHandler;

    boolean contentReady;
    private String pendingKey;





    /**
     * Wraps the web view in a double-click container and configures it for content pages.
     */
    private ContentWebClient setupWebView(WebView view, ViewGroup contentLayout, BaseJsBridge jsBridge,
                                          String zoomInText, ProgressBar progressBar) {
        DoubleClickWebView subWebView = new DoubleClickWebView(this);
        subWebView.setWebView(view);
        contentLayout.addView(subWebView);

        view.getSettings().setJavaScriptEnabled(true);

        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //提高网页渲染的优先级
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        view.getSettings().setDomStorageEnabled(true); // LocalStorage API
        view.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            //允许在https页面中加载http的图片和媒体资源
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Starts the touch tag at false so readers of it never see null.
        view.setTag(ViewIds.tag_touch, false);

        ContentWebClient client = new ContentWebClient(view, contentLayout);
        view.setWebViewClient(client);
        view.setWebChromeClient(new WebProgressChromeClient(this, zoomInText, progressBar));
        view.addJavascriptInterface(jsBridge, "androidEQ");
        view.setBackgroundResource(DrawableIds2.transparent);
        view.setBackgroundColor(Color.TRANSPARENT);
        // The alpha is zeroed after the color is set, so the background is fully see-through
        // behind transparent page content.
        view.getBackground().setAlpha(0);

        WebSettings webSettings = view.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // Lets pages start audio without a tap, which auto-played content relies on.
        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);

        }

        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);

        return client;
    }


















    /**
     * The first assignment decides the branches below, so audioMimeType leaves this method as
     * "audio/amr". The intent is not read.
     */
    private void resolveAudioMime(Intent data) {
        audioMimeType = "audio/amr";
        if ("audio/*".equals(audioMimeType)) {
            audioMimeType = AudioFormats.getPreferredMimeType(this);
        } else if ("*/*".equals(audioMimeType)) {
            audioMimeType = "audio/3gpp";
        }
    }


















}
