/*
 * Runs the login start screen. On creation it sets bundled fonts on its texts, applies the
 * configured server environment, and requests a common config that decides whether an about-us
 * button appears. The buttons open user login, session-code login or a settings screen for a
 * result, and onActivityResult chains those results. A successful login result opens hotspot
 * settings, and a successful settings result reopens the matching login screen after a delay.
 * onResume clears the current user and school each time the screen returns. The holder field marks
 * a layout rebuilt by a configuration change so the config is not fetched again.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.CommonConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.domain.School2;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@org.androidannotations.annotations.EActivity(resName = "activity_login_v3")
public class LoginActivity_v3 extends StartBaseActivity {
    @org.androidannotations.annotations.ViewById(resName = "mBtnSetting")
    protected Button settingButton;
    @org.androidannotations.annotations.ViewById(resName = "mBtnGoByUser")
    protected Button goByUserButton;
    @org.androidannotations.annotations.ViewById(resName = "mBtnGoBySessionCode")
    protected Button sessionCodeButton;
    @org.androidannotations.annotations.ViewById(resName = "mTextSignIn")
    protected TextView signInText;
    @org.androidannotations.annotations.ViewById(resName = "loginLogo")
    protected ImageView logoImage;
    @ViewById(resName = "aboutUSText")
    protected TextView aboutUsText;
    @ViewById(resName = "aboutUSBtn")
    protected View aboutUsButton;

    protected CommonConfig commonConfig;
    /**
     * Re-initialises the server, reapplies the environment, then refetches the config. It runs
     * after the settings screen returns successfully (request 1) and when offline status changes.
     */
    protected void refreshState() {
        EQLApplication.getInstance().initServer(false, this);
        this.initEnvironment();
        loadCommonConfig();
    }

    protected void initEnvironment() {
        // Locks on the activity so two calls that lock on it cannot interleave reading and
        // applying the environment values.
        synchronized (this) {
            int nEnv = EQLApplication.getInstance().getEnvironment();
            EQLApplication.getInstance().initServer(false, this);
            EQLApplication.getInstance().getServerPort();
            int nSubEnv = EQLApplication.getInstance().getSubEnvironment();
            EQLApplication.applyEnvironment(this, nEnv);
            // The sub-environment is applied only for environment 0; other environments use just
            // applyEnvironment.
            if (nEnv == 0) {
                EQLApplication.applySubEnvironment(nSubEnv);
            }
        }
    }

    @Override
    public void offlineStatusChange() {
        this.refreshState();
        this.updateSettingButtonAlpha();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A non-null holder makes the next onCreateImpl keep the already-loaded commonConfig
        // instead of requesting it again for the re-inflated layout.
        holder = new EmptyHolder();
        setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.activity_login_v3);
    }

    protected void loadCommonConfig() {
        // Hides the button and drops the old config until the callback delivers a new one, so a
        // stale about-us URL is never reachable meanwhile.
        aboutUsButton.setVisibility(View.GONE);
        commonConfig = null;

        LoginHelper.GetCommonConfig(getBaseHelper().settings.getServerUrl(), new LoginConfigCallback(this), this);
    }

    @Override
    protected boolean canCheckVersion() {
        return false;
    }

    @Override
    protected boolean canResume() {
        return true;
    }


    /**
     * Created lazily by getLifecycleHelper, registered in onCreate and unregistered in onDestroy,
     * so one instance serves the whole activity lifetime.
     */
    CertificateCache lifecycleHelper;

    private CertificateCache getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new CertificateCache(this);
        }
        return lifecycleHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycleHelper().register(new LoginRecreateCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLifecycleHelper().unregister();
    }

    @Override
    protected void onCreateImpl() {
        sessionCodeButton.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.login_v3_session_code, this));
        Typeface latoHeavy = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        Typeface latoBlack = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface latoSemibold = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface latoRegular = Typeface.createFromAsset(getAssets(), "fonts/LatoRegular.ttf");

        settingButton.setTypeface(latoBlack);
        goByUserButton.setTypeface(latoSemibold);
        sessionCodeButton.setTypeface(latoSemibold);
        signInText.setTypeface(latoHeavy);
        aboutUsText.setTypeface(latoRegular);

        updateSettingButtonAlpha();
        // 15 * 1000 = 15000 ms, a 15-second timeout for requests made through the base helper.
        getBaseHelper().setTimeout(15 * 1000);
        initEnvironment();

        // holder is null on first creation, so the config is fetched. After a configuration
        // change, visibility is recomputed from the config already held, with its presence used as
        // the network flag.
        if (holder == null) {
            loadCommonConfig();
        } else {
            updateAboutUsVisibility(commonConfig != null);
        }
    }

    private static class EmptyHolder {

    }

    private EmptyHolder holder;
    @UiThread
    protected void updateAboutUsVisibility(boolean networkAvaidable) {
        // Shown only when the app is not offline, the flag is true, and the config has a non-empty
        // about-us URL. Any missing condition hides the button.
        boolean show = !EQLApplication.getInstance().isOfflineMode() && networkAvaidable && commonConfig != null && commonConfig.getAboutUsUrl() != null
                && !commonConfig.getAboutUsUrl().equals("");
        try {
            aboutUsButton.setVisibility(show ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // These are cleared before super.onResume, so coming back to this screen always leaves no
        // logged-in user or school.
        EQLApplication.getInstance().setLoggedIn(false);
        EQLApplication.getInstance().setCurrentUser((UserInfo2)null, false);
        EQLApplication.getInstance().setCurrentSchool((School2)null);

        super.onResume();
    }

    protected void updateSettingButtonAlpha() {
        // Alpha 0 only makes the button invisible; it still receives taps, which is why
        // onSettingClick checks the same setting again.
        if (!getBaseHelper().settings.isSettingAllowed()) {
            settingButton.setAlpha(0);
        } else {
            settingButton.setAlpha(1);
        }
    }

    @org.androidannotations.annotations.Click(resName = "mBtnSetting")
    protected void onSettingClick() {
        if (!getBaseHelper().settings.isSettingAllowed()) {
            return;
        }
        if (getBaseHelper().clickGuard.isRepeatClick(ResourceIds.ViewIds.mBtnSetting)) {
            return;
        }
        // Request code 1; a RESULT_OK for it triggers refreshState in onActivityResult.
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", true).startForResult(1);
    }

    /**
     * Port "8886" selects the cloud server and opens settings with mNeedSetting false. Any other
     * port selects the hotspot server with mNeedSetting true. reqCode (21 or 22) records which
     * login screen to return to.
     */
    void openHotspotSettings(int reqCode) {
        boolean needSetting = true;
        if (EQLApplication.getInstance().getServerPort().equals("8886")) {
            SettingHotspotActivity.useCloudServer(this);
            needSetting = false;
        } else {
            SettingHotspotActivity.useHotspotServer(this);
        }
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", needSetting).startForResult(reqCode);
    }

    /**
     * Runs on the UI thread one second after being called, hiding the progress before opening the
     * next screen.
     */
    @UiThread(delay = 1000)
    protected void startLoginFlow(int reqCode) {
        getBaseHelper().hideProgress();
        // 21 reopens user login without auto-login (result 11); 22 reopens session-code login
        // (result 12). Other codes only hide the progress.
        if (reqCode == 21) {
            LoginByUserActivity_v3_.intent(this).extra("needAutoLogin", false).startForResult(11);
        } else if (reqCode == 22) {
            LoginBySessionCodeActivity_v3_.intent(this).startForResult(12);
        }
    }

    @Override
    protected void goImpl() {
        // goLoginByUser(true) hides this progress again at once, before starting user login with
        // auto-login on.
        getBaseHelper().showProgress("", getString(ResourceIds.StringIds.action_waiting));
        goLoginByUser(true);
    }

    protected void goLoginByUser(boolean autoLogin) {
        if (autoLogin) {
            getBaseHelper().hideProgress();
        }
        LoginByUserActivity_v3_.intent(this).extra("needAutoLogin", autoLogin).startForResult(11);
    }

    @org.androidannotations.annotations.Click(resName = "mBtnGoByUser")
    protected void onUserClick() {
        goLoginByUser(false);
    }

    @org.androidannotations.annotations.Click(resName = "mBtnGoBySessionCode")
    protected void onSessionCodeClick() {
        LoginBySessionCodeActivity_v3_.intent(this).startForResult(12);
    }

    @Click(resName = "aboutUSBtn")
    protected void onAboutUsClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(ResourceIds.ViewIds.aboutUSBtn)) {
            return;
        }
        // Opens the web page only for a loaded config with a non-empty URL; otherwise the tap does
        // nothing.
        if (commonConfig != null && commonConfig.getAboutUsUrl() != null && !commonConfig.getAboutUsUrl().equals("")) {
            String learnMoreUrl = commonConfig.getAboutUsUrl();
            if (learnMoreUrl != null && !learnMoreUrl.equals("")) {
                WebPageActivity_.intent(this).extra("url", learnMoreUrl).start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Example: session-code login returns OK with request 12, so openHotspotSettings(22) runs.
        // Settings then returns OK with 22, and the block below calls startLoginFlow(22), which
        // reopens session-code login one second later.
        if (resultCode == Activity.RESULT_OK)
        {
            if(requestCode == 1)
            {
                refreshState();
            }
            else if(requestCode == 12)
            {
                openHotspotSettings(22);
            }
            else if(requestCode == 11)
            {
                openHotspotSettings(21);
            }
        }

        // The base class sees every result before the delayed login flow is scheduled.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && (requestCode == 21 || requestCode == 22))
        {
            getBaseHelper().showBusy();
            startLoginFlow(requestCode);
        }
    }
}
