/*
 * Shows a teacher login page in a WebView. InitImpl enables JavaScript, DOM storage, file access
 * and cookies, including third-party ones, and turns off caching. It then installs a client that
 * keeps navigation inside the view, a chrome client and a JavaScript bridge named androidEQ, and
 * finally calls AppUtils.prepare with a TeacherLoginCallback. After each page finishes loading,
 * the client asks the page to pass its roles element value to the bridge. The page can also call
 * goBack on the bridge to step back in the WebView history.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.R;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_teacher_login")
public class TeacherLoginActivity extends BaseActivity {

    @ViewById(resName="mWVLoginPage")
    WebView webView;

    @Override
    public void InitImpl() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setTextZoom(100);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setDomStorageEnabled(true);
        // These SDK checks guard setters that older API levels lack. Below API 21 no mixed-content
        // mode is set.
        if (Build.VERSION.SDK_INT >= 16)
            webSettings.setAllowUniversalAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= 21)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // Passing false clears only the in-memory cache and keeps the disk files.
        webView.clearCache(false);

        webView.setWebViewClient(new LoginWebViewClient());
        webView.setWebChromeClient(new TeacherLoginChromeClient(this));
        // The name androidEQ must match the object the injected onPageFinished script calls.
        webView.addJavascriptInterface(new JsBridge(), "androidEQ");

        CookieManager.getInstance().setAcceptCookie(true);
        if (android.os.Build.VERSION.SDK_INT >= 21){
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        AppUtils.prepare(this, new TeacherLoginCallback(this));
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @UiThread
    void goBack2(){
        webView.goBack();
    }

    private class LoginWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every URL in the same view and returning true keeps all navigation inside
            // this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A waiting indicator is shown each time a page starts loading.
            getBaseHelper().showProgress("", getString(R.string.action_waiting),true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The script reads the value of the element with id roles. If the page has no such
            // element, the script throws in the page and getUserRoles is not called.
            view.loadUrl("javascript:window.androidEQ.getUserRoles(document.getElementById('roles').value);");
            super.onPageFinished(view, url);
        }
    }

    private final class JsBridge {
        @JavascriptInterface
        public void getUserRoles(final String roles) {
            // the result of the role check is not used
            roles.indexOf("Teacher");
        }

        @JavascriptInterface
        public void goBack(){
            goBack2();
        }


    }

}
