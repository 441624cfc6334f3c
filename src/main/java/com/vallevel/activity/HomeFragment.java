/*
 * Shows a school's homepage inside a WebView, with a local error page when no page can be shown.
 * InitImpl binds the search header, configures the WebView, then copies the app's persistent
 * cookies into the WebView. After that it either shows a loading overlay and a ConfirmDialog with
 * SchoolLoadCallback, when the application reports the school needs a refresh, or loads the school
 * page directly. PageWebViewClient tracks each real page load with a Timer and a
 * WebViewSlowWatcher, and stops both when the load finishes or fails. refresh repeats the same
 * school decision whenever the offline status changes.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.domain.School2;
import com.vallevel.standard.activity.R;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_home")
public class HomeFragment extends BaseFragment {
    /**
     * Keeps per-load state for one WebView: whether a load is in progress, whether it has ended,
     * and the Timer created fresh for each non-blank page start.
     */
    public class PageWebViewClient extends WebViewClient{
        private WebView webView;
        private Timer timer;
        public boolean loading = false;
        /**
         * 60000 ms, used as both the first delay and the repeat period of the scheduled
         * TimeoutTask.
         */
        private int timeoutMillis = 1000 * 60;
        /**
         * Cleared when a real page starts, and set again whenever a load ends through
         * markTimedOut, including a normal finish.
         */
        public boolean timedOut = false;
        private WebViewSlowWatcher progressHelper;

        public PageWebViewClient(WebView webView){
            this.webView = webView;
            progressHelper = new WebViewSlowWatcher(getActivity(), this.webView);
        }

        public WebView getWebView(){
            return this.webView;
        }

        HomeFragment getFragment(){ return HomeFragment.this; }

        /**
         * A completed load goes through markTimedOut, so the loading flag is cleared and the timer
         * is cancelled and dropped.
         */
        public void onPageLoaded(WebView view){
            markTimedOut();
        }

        /**
         * Cancels and purges any old timer and resets the watcher, swallowing exceptions so one
         * failure does not skip the rest. Passing true leaves a new Timer ready for scheduling,
         * which onPageStarted relies on; passing false leaves it null.
         */
        public void resetTimer(boolean init){
            try{
                if(this.timer != null){
                    this.timer.cancel();
                    this.timer.purge();
                }
            }catch(Exception ex){}
            try{
                progressHelper.reset();
            }catch(Exception ex){}
            timer = init ? new Timer() : null;
        }

        public void markTimedOut(){
            loading = false;
            timedOut = true;
            resetTimer(false);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only a finish for the view's current URL ends the load, so a finish reported for a
            // different URL does not stop the timer. Pages under the local loading directory are
            // excluded as well.
            if(url.equals(view.getUrl()) && !isBlankUrl(url)){
                onPageLoaded(view);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(!isBlankUrl(url)){
                timedOut = false;
                resetTimer(true);
                TimeoutTask task = new TimeoutTask(PageWebViewClient.this, url);
                // The task first fires after 60 s and then every 60 s, until resetTimer cancels
                // the timer.
                timer.schedule(task, timeoutMillis, timeoutMillis);
                progressHelper.start();
                loading = true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Clears the load state before swapping in the error page, so the old timer cannot
            // fire against the error page.
            loading = false;
            resetTimer(false);
            showErrorPage(view, failingUrl);
        }


        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Stored as a percentage, e.g. a newScale of 1.5 is kept as 150.0f under
            // tag_cur_scale.
            webView.setTag(R.id.tag_cur_scale, newScale * 100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only blank or local-loading URLs and http/https URLs (case-insensitive) are loaded
            // here. Any other scheme is dropped, because returning true tells the WebView the
            // navigation was handled.
            if(isBlankUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")){
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * home view
     */
    @ViewById(resName = "mContent")
    WebView webView;

    @ViewById(resName = "webProgress")
    ProgressBar progressBar;

    @ViewById(resName = "headLayout")
    RelativeLayout headLayout;

    com.vallevel.core.SearchHeader helper;

    /**
     * The prefix test also covers the exact loading.html URL. Null and empty URLs count as blank,
     * so callers never dereference them.
     */
    private boolean isBlankUrl(String url) {
        return (url == null ||
                url.isEmpty() ||
                url.equals("file:///android_asset/loading/loading.html") ||
                url.equals("about:blank") ||
                url.startsWith("file:///android_asset/loading/"));
    }

    /**
     * Created once on first use and reused after that, with no search callback.
     */
    private com.vallevel.core.SearchHeader getHelper() {
        if(helper == null) {
            helper = new com.vallevel.core.SearchHeader(getActivity(), false);
            helper.setSearchCallback(null);
        }

        return helper;
    }

    @Override
    public void InitImpl() {
        // Returns early when detached, since the header, cookie sync and dialog all need the
        // activity.
        if(getActivity() == null) return;
        getHelper().bind(headLayout, "");
        initWebView();

        // A value of 100 hides the progress bar at start.
        setProgressBar(progressBar, 100);

        // Falls back to an empty list when there is no cookie store, so the sync and the page load
        // still happen.
        List<Cookie> cookieList = new ArrayList<>();
		PersistentCookieStore cookieStore = EQLApplication.getInstance().getCookieStore();
		if(cookieStore != null) {
			cookieList = cookieStore.getCookies();
		}
        // Success and failure take the same path, so a failed cookie sync never blocks the
        // homepage.
        AppUtils.syncCookies(getActivity(), cookieList, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] data) {
                School2 school = EQLApplication.getInstance().getSchool();
                if (EQLApplication.getInstance().needsSchoolRefresh()) {
                    getBaseHelper().showLoading("", "");
                    new ConfirmDialog(getActivity()).show(new SchoolLoadCallback(HomeFragment.this, school));
                } else {
                    loadSchoolPage(school);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable t) {
                School2 school = EQLApplication.getInstance().getSchool();
                if (EQLApplication.getInstance().needsSchoolRefresh()) {
                    getBaseHelper().showLoading("", "");
                    new ConfirmDialog(getActivity()).show(new SchoolLoadCallback(HomeFragment.this, school));
                } else {
                    loadSchoolPage(school);
                }
            }
        });
    }

    void showErrorPage(WebView webView, String failingUrl){
        if(getActivity() == null) return;
        String format = "file:///android_asset/loading/home-error%1$s.html?url=";
        webView.loadUrl(String.format(format, EQLApplication.getInstance().getErrorSuffix(getActivity())) + failingUrl);
    }

    /**
     * Below 100 the bar shows that value. At 100 or more it is set to 100 and hidden. Exceptions
     * are swallowed.
     */
    void setProgressBar(ProgressBar progressBar, int progress) {
        if(progressBar==null) return;
        try {
            if (progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * AndroidAnnotations posts this to the main thread, so it may be invoked from a Timer thread.
     * A load whose progress already reached 100 is left untouched.
     */
    @UiThread
    void onLoadTimeout(PageWebViewClient client, String url){
        if(client.getWebView().getProgress() < 100){
            client.loading = false;
            client.resetTimer(false);
            showErrorPage(client.getWebView(), url);
        }
    }

    /**
     * Hides the overlay first. The homepage loads only for a non-null school with the homepage
     * enabled; otherwise the error page is shown with an empty failing URL.
     */
    @UiThread
    void loadSchoolPage(final School2 school) {
        getBaseHelper().hideLoading();
        boolean test = school != null ? school.isHomepageEnabled() : false;
        String homepage = test ? getHomeUrl(school) : null;
        if (test) {
            webView.loadUrl(homepage);
        } else {
            showErrorPage(this.webView, "");
        }
    }

    /**
     * For a school id of 42 this yields baseUrl + "files/other/schoolhomepagecontent.html?id=42".
     */
    String getHomeUrl(School2 school) {
        String content = getBaseHelper().baseUrl + "files/other/schoolhomepagecontent.html?id=%1$s";
        return String.format(content, school.getId());
    }

    /**
     * Takes the same refresh-or-load decision as InitImpl, without the cookie sync.
     */
    void refresh() {
        if(getActivity() == null) return;
        School2 school = EQLApplication.getInstance().getSchool();
        if (EQLApplication.getInstance().needsSchoolRefresh()) {
            getBaseHelper().showLoading("", "");
            new ConfirmDialog(getActivity()).show(new SchoolLoadCallback(HomeFragment.this, school));
        } else {
            loadSchoolPage(school);
        }
    }

    /**
     * Remote debugging of web contents follows whether the app is debuggable, on KitKat and later.
     */
    void initWebView(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(getActivity()));
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setTextZoom(100);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets an https page load http sub-resources in compatibility mode, on API 21 and
            // later.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        PageWebViewClient pageWebViewClient = new PageWebViewClient(webView);
        webView.setWebViewClient(pageWebViewClient);
        webView.setWebChromeClient(new HomeChromeClient(this));
        // Pages can reach the bridge from JavaScript as androidEQ.
        webView.addJavascriptInterface(new JsBridge(webView), "androidEQ");
        webView.setBackgroundResource(R.drawable.transparent);
        // Together with the zero alpha, this makes the WebView background fully transparent, so
        // the fragment layout shows through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 17) {
            // Allows media to autoplay without a tap, on API 17 and later.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        refresh();
    }

    /**
     * Its one exposed method, test, has an empty body, so calling androidEQ.test() from a page has
     * no effect.
     */
    private class JsBridge {
        protected WebView webView;
        JsBridge(WebView webView){
            this.webView = webView;
        }
        @JavascriptInterface
        public void test(){

        }
    }
}
