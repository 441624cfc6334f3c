/*
 * Web view screen that loads a URL given in its launch intent. InitImpl configures the WebView and
 * installs a client that keeps navigation inside it and shows progress when a page starts. It also
 * exposes a closePage bridge to page scripts and sets close-button visibility from intent extras.
 * It then either copies the application's stored HTTP cookies into the web cookie store or clears
 * web cookies, handing the URL to the callback of that step. Both close buttons and the script
 * bridge finish the activity.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_web_page")
public class WebPageActivity extends BaseActivity {

    @ViewById(resName = "mWebPage")
    WebView webView;
    @ViewById(resName = "closeBtn")
    ImageButton closeButton;
    @ViewById(resName = "closeBtn2")
    ImageButton closeButton2;

    /**
     * WebPageActivity_ calls this from onCreate before super.onCreate, so the activity is
     * registered with the application before its views exist.
     */
    @AfterInject
    void AddActivity(){
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);

        // Pages skip the HTTP cache; clearCache(false) below also drops the in-memory cache but
        // leaves disk files.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        // From API 16, scripts in file URLs may not read other file or web origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        // From API 17, media may start playing without a user tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, HTTP subresources on HTTPS pages are blocked.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging follows the app's debuggable state.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        }


        webView.clearCache(false);

        webView.setWebViewClient(new WebPageViewClient());
        WebPageChromeClient chromeClient = new WebPageChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        // Page scripts reach the bridge as window.androidEQ; only methods marked
        // @JavascriptInterface, here closePage, are callable.
        webView.addJavascriptInterface(new WebPageJsInterface(), "androidEQ");
        CookieManager.getInstance().setAcceptCookie(true);
        // The third-party cookie setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        Intent intent = this.getIntent();
        // The first button defaults to shown and the second to hidden. mShowClose2 is read only
        // when mShowClose is false, so mShowClose=true with mShowClose2=true shows just the first
        // button.
        boolean mShowClose = true, mShowClose2 = false;
        if (intent.hasExtra("mShowClose")) {
            mShowClose =
                    intent.getBooleanExtra("mShowClose", true);
        }
        closeButton.setVisibility((mShowClose) ? View.VISIBLE : View.INVISIBLE);
        if (!mShowClose && intent.hasExtra("mShowClose2")) {
            mShowClose2 = intent.getBooleanExtra("mShowClose2", false);
        }
        closeButton2.setVisibility((mShowClose2) ? View.VISIBLE : View.INVISIBLE);
        // A missing or null url extra becomes "" so the load callbacks never receive null.
        String url = "";
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            if (url == null) {
                url = "";
            }
        }
        boolean mUseCookie = false;
        if (intent.hasExtra("mUseCookie")) {
            mUseCookie = intent.getBooleanExtra("mUseCookie", false);
        }
        // The list starts empty, so the size check below works when cookies are off or the store
        // is null.
        List<Cookie> httpCookies = new ArrayList<Cookie>();
        if (mUseCookie && EQLApplication.getInstance().getCookieStore() != null) {
            httpCookies = EQLApplication.getInstance().getCookieStore().getCookies();
        }
        // With at least one cookie, zoom is enabled with on-screen buttons hidden before the
        // cookies are set; otherwise web cookies are cleared first.
        if (httpCookies.size() > 0) {
            WebSettings webSettings2 = webView.getSettings();
            webSettings2.setBuiltInZoomControls(true);
            webSettings2.setSupportZoom(true);
            webSettings2.setDisplayZoomControls(false);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            AppUtils.setWebCookies(this, httpCookies, new WebPageLoadCallback(this, url));
        } else {
            AppUtils.clearWebCookies(this, new LoadUrlCallback(this, url));
        }
    }

    @Override
    public boolean NeedCheckCookie() {

        return false;
    }

    @Click(resName = "closeBtn")
    void onCloseClicked() {
        finish();
    }

    @Click(resName = "closeBtn2")
    void onCloseSecondClicked() {
        finish();
    }


    private class WebPageViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 返回 true 表示要自己处理，不调第三方浏览器打开
            view.loadUrl(url);
            return true;
        }

        /**
         * Shows the waiting indicator at each page start, including loads routed through
         * shouldOverrideUrlLoading.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            getBaseHelper().showProgress("", getString(ResourceIds.StringIds.action_waiting), true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }


    /**
     * Bridge that lets a page end the activity the same way the first close button does.
     */
    private final class WebPageJsInterface {
        WebPageJsInterface() {
        }


        @JavascriptInterface
        public void closePage() {
            onCloseClicked();
        }

    }

}
