/*
 * Subclass of LoginActivity_v3 that binds its view fields by resource id, attaches the click
 * listeners, and routes the thread-bound methods through UiThreadExecutor and BackgroundExecutor
 * tasks. Every setContentView overload notifies the view-change notifier, which calls
 * onViewChanged to look the views up again. The static access methods and private super methods
 * let the task and listener classes reach the parent implementations. IntentBuilder starts this
 * activity from a context, a framework fragment or an androidx fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.domain.AndroidVersionV2;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.vallevel.standard.activity.ResourceIds;

public final class LoginActivity_v3_ extends LoginActivity_v3
    implements HasViews, OnViewChangedListener
{

    public LoginActivity_v3_() {
        // The notifier is final and built here, so it exists before onCreate installs it.
        viewChangedNotifier = new OnViewChangedNotifier();
    }

    private void registerViewListener(Bundle bundle) {
        // Registration goes to whichever notifier is currently installed; onCreate installs this
        // activity's own notifier just before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        BaseInject();
    }

    // Static bridges so the task classes can reach the superclass implementations.
    static void accessGoWhenCheckVersionSuccess(LoginActivity_v3_ activity) {
        activity.superGoWhenCheckVersionSuccess();
    }

    static void accessStartLoginFlow(LoginActivity_v3_ activity, int reqCode) {
        activity.superStartLoginFlow(reqCode);
    }

    static void accessCheckVersion(LoginActivity_v3_ activity, AndroidVersionV2 version) {
        activity.superCheckVersion(version);
    }

    static void accessUpdateAboutUsVisibility(LoginActivity_v3_ activity, boolean networkAvaidable) {
        activity.superUpdateAboutUsVisibility(networkAvaidable);
    }

    static void accessGoWaitCheckVersion(LoginActivity_v3_ activity) {
        activity.superGoWaitCheckVersion();
    }

    public static IntentBuilder intent(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(android.content.Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public void checkVersion(final AndroidVersionV2 version) {
        // Zero delay: the version check is posted to the UI thread straight away.
        UiThreadExecutor.runTask("", new CheckVersionTask(this, version), 0L);
    }

    public void goWaitCheckVersion() {
        // Runs on a background thread rather than the caller's.
        BackgroundExecutor.execute(new LoginBackgroundTask(this, "", 0L, ""));
    }

    public void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new LoginV3RefreshRunnable(this), 0L);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int i) {
        return (T) findViewById(i);
    }

    public void onCreate(Bundle bundle) {
        // Order matters: install the own notifier, register, run the parent onCreate, then restore
        // the previous notifier. The final setContentView triggers onViewChanged with the views in
        // place.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        setContentView(ResourceIds.LayoutIds.activity_login_v3);
    }

    public void onViewChanged(HasViews hasviews) {
		// Fields are reassigned on every content change, so after onConfigurationChanged
		// re-inflates the layout they point at the new views.
		settingButton = (Button)hasviews.internalFindViewById(ResourceIds.ViewIds.mBtnSetting);
		goByUserButton = (Button)hasviews.internalFindViewById(ResourceIds.ViewIds.mBtnGoByUser);
		sessionCodeButton = (Button)hasviews.internalFindViewById(ResourceIds.ViewIds.mBtnGoBySessionCode);
		signInText = (TextView)hasviews.internalFindViewById(ResourceIds.ViewIds.mTextSignIn);
		logoImage = (ImageView)hasviews.internalFindViewById(ResourceIds.ViewIds.loginLogo);
		aboutUsText = (TextView)hasviews.internalFindViewById(ResourceIds.ViewIds.aboutUSText);
		aboutUsButton = hasviews.internalFindViewById(ResourceIds.ViewIds.aboutUSBtn);
        // Each listener is attached only when its view exists in the current layout.
        if (settingButton != null) {
            settingButton.setOnClickListener(new LoginV3SettingClickListener(this));
        }
        if (goByUserButton != null) {
            goByUserButton.setOnClickListener(new LoginV3UserClickListener(this));
        }
        if (sessionCodeButton != null) {
            sessionCodeButton.setOnClickListener(new LoginV3SessionCodeClickListener(this));
        }
        if (aboutUsButton != null) {
            aboutUsButton.setOnClickListener(new LoginV3ClickListener(this));
        }
		startActivity();
    }

    @Override
    protected void startLoginFlow(final int reqCode) {
        // Posts to the UI thread after 1000 ms, matching the delay declared on the parent method.
        UiThreadExecutor.runTask("", new LoginRetryRunnable(this, reqCode), 1000L);
    }

    @Override
    protected void updateAboutUsVisibility(boolean networkAvaidable) {
        // Posts the visibility update to the UI thread with no delay, so callbacks on other
        // threads can call it.
        UiThreadExecutor.runTask("", new LoginSyncRunnable(this, networkAvaidable), 0L);
    }


    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the parent sets the content, so the fields stay in step
        // with whatever view was installed.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public void setContentView(View view, android.view.ViewGroup.LayoutParams layoutparams) {
        super.setContentView(view, layoutparams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    private final OnViewChangedNotifier viewChangedNotifier;

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        /**
         * Order of choice: androidx fragment, then framework fragment, then an Activity context. A
         * plain non-activity context is started without a result, so the request code is dropped.
         */
        public PostActivityStarter startForResult(int i) {
            if (supportFragment != null) {
                // Unlike the other branches, this call passes no lastOptions.
                supportFragment.startActivityForResult(intent, i);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, i, lastOptions);
            } else {
                if (context instanceof Activity) {
                    androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, i, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder(android.content.Context context) {
            super(context, com.vallevel.activity.LoginActivity_v3_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context; the fragment is kept so
            // startForResult delivers the result to it.
            super(fragment.getActivity(), com.vallevel.activity.LoginActivity_v3_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), com.vallevel.activity.LoginActivity_v3_.class);
            supportFragment = fragment;
        }
    }

    private void superGoWhenCheckVersionSuccess() {
        super.goWhenCheckVersionSuccess();
    }

    private void superStartLoginFlow(int reqCode) {
        super.startLoginFlow(reqCode);
    }

    private void superCheckVersion(AndroidVersionV2 version) {
        super.checkVersion(version);
    }

    private void superUpdateAboutUsVisibility(boolean networkAvaidable) {
        super.updateAboutUsVisibility(networkAvaidable);
    }

    private void superGoWaitCheckVersion() {
        super.goWaitCheckVersion();
    }

}
