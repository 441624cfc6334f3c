/*
 * Subclass of LoginExtendActivity that loads session and role extras, binds the shared login
 * layout's views and listeners, and moves several inherited callbacks onto the UI thread or a
 * background executor before the parent code runs. Most reroutes use separate runnable, task and
 * listener classes that receive this activity. The static helpers at the end give classes in the
 * package a way to reach the parent versions. onCreate installs this activity's notifier,
 * registers, loads extras, injects, runs the parent onCreate, restores the old notifier and then
 * sets the layout, which binds the views and calls startActivity().
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginExtendActivity_
    extends LoginExtendActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by every setContentView overload, so each layout change leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while this activity's notifier is the installed one, which onCreate arranges;
     * extras and injection happen before the parent onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        BaseInject();
    }

    public static LoginExtendIntentBuilder intent(Context context) {
        return new LoginExtendIntentBuilder(context);
    }

    public static LoginExtendIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new LoginExtendIntentBuilder(fragment);
    }

    public static LoginExtendIntentBuilder intent(Fragment fragment) {
        return new LoginExtendIntentBuilder(fragment);
    }

    /**
     * Both keys are optional and read independently; a missing key keeps the field's existing
     * value instead of clearing it.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("sessionData")) {
                session = ((Session) extras_.getSerializable("sessionData"));
            }
            if (extras_.containsKey("loginRole")) {
                loginRole = extras_.getString("loginRole");
            }
        }
    }

    /**
     * The 1000 ms delay postpones the session-code handling on the UI thread; the runnable holds
     * this activity and the code.
     */
    @Override
    protected void onSessionCodeResult(final int sessionCode) {
        UiThreadExecutor.runTask("", new LoginExtendRunnable(this, sessionCode), 1000);
    }

    /**
     * The parent versions of showLoginError, onLoginSuccess and checkVersion run inside anonymous
     * runnables queued on the UI thread with no delay, rather than being called directly.
     */
    @Override
    void showLoginError(final int failReason, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginExtendActivity_.super.showLoginError(failReason, message);
            }
        }, 0);
    }

    @Override
    void onLoginSuccess(final LoginUser result, final int version) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginExtendActivity_.super.onLoginSuccess(result, version);
            }
        }, 0);
    }

    @Override
    public void checkVersion(final AndroidVersionV2 result) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginExtendActivity_.super.checkVersion(result);
            }
        }, 0);
    }

    /**
     * startStudentRegister, goWhenCheckVersionSuccess and showInternetErrorDialog are queued on
     * the UI thread through runnable classes that receive this activity.
     */
    @Override
    void startStudentRegister() {
        UiThreadExecutor.runTask("", new LoginExtendRunnable2(this), 0);
    }

    /**
     * Sent to the background executor rather than the UI thread, so this work runs off the main
     * thread.
     */
    @Override
    public void goWaitCheckVersion() {
        BackgroundExecutor.execute(new LoginExtendTask(this, "", 0, ""));
    }

    @Override
    public void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new LoginExtendRefreshRunnable(this), 0);
    }

    /**
     * Unchecked cast: the type comes from the assignment target, so a mismatched view throws there
     * and an unknown id yields null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void showInternetErrorDialog() {
        UiThreadExecutor.runTask("", new LoginExtendRunnable3(this), 0);
    }

    /**
     * setContentView is called only after the previous notifier is back in place. It still reaches
     * onViewChanged because it fires the instance notifier, not the global one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login_by_user_v3);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Runs on each content change. Ids missing from the layout leave null fields and skip their
     * listeners, and qrCodeLayout is kept only as a local. It ends with startActivity(), after all
     * fields are assigned, so that call runs once per content change.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        usernameText = hasViews.internalFindViewById(R.id.usernameText);
        passwordText = hasViews.internalFindViewById(R.id.passwordText);
        rememberForgetLayout = hasViews.internalFindViewById(R.id.mRememberForgetLayout);
        backButton = ((Button) hasViews.internalFindViewById(R.id.mBtnBack));
        signUpLayout = hasViews.internalFindViewById(R.id.signUpLayout);
        goButton = ((Button) hasViews.internalFindViewById(R.id.mBtnGo));
        rememberMeView = ((EQLCheckBoxView) hasViews.internalFindViewById(R.id.rememberMeView));
        languageSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.languageSpinner));
        settingLayout = hasViews.internalFindViewById(R.id.settingLayout);
        settingMainLayout = hasViews.internalFindViewById(R.id.settingMainLayout);
        bodyLayout = hasViews.internalFindViewById(R.id.body);
        loginLogo = ((ImageView) hasViews.internalFindViewById(R.id.loginLogo));
        otherLayout = hasViews.internalFindViewById(R.id.otherLayout);
        otherLayout2 = hasViews.internalFindViewById(R.id.otherLayout2);
        otherLayout3 = hasViews.internalFindViewById(R.id.otherLayout3);
        settingAddress = ((TextView) hasViews.internalFindViewById(R.id.settingAddress));
        signUpV4Button = hasViews.internalFindViewById(R.id.signUpV4Btn);
        forgetPasswordV4LandFlag = hasViews.internalFindViewById(R.id.forgetPasswordV4LandFlag);
        forgetPasswordV4Button = hasViews.internalFindViewById(R.id.forgetPasswordV4Btn);
        View qrCodeLayout = hasViews.internalFindViewById(R.id.qrCodeLayout);
        if (backButton!= null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginExtendActivity_.this.onBackClicked();
                }

            }
            );
        }
        if (signUpV4Button!= null) {
            signUpV4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginExtendActivity_.this.onSignUpClicked();
                }

            }
            );
        }
        if (forgetPasswordV4Button!= null) {
            forgetPasswordV4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginExtendActivity_.this.onForgetPasswordClicked();
                }

            }
            );
        }
        // Settings, QR code and go button clicks go to listener classes that receive this
        // activity; back, sign-up and forgot-password clicks call the activity's methods inline.
        if (settingLayout!= null) {
            settingLayout.setOnClickListener(new LoginExtendSettingClickListener(this));
        }
        if (qrCodeLayout!= null) {
            qrCodeLayout.setOnClickListener(new LoginExtendSessionCodeClickListener(this));
        }
        if (goButton!= null) {
            goButton.setOnClickListener(new LoginExtendClickListener(this));
        }
        startActivity();
    }

    /**
     * A replacement intent is reread at once so later code sees its extras; keys it lacks keep
     * their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Launch intents target this class. The fragment constructors use fragment.getActivity() as
     * the context and keep the fragment for startForResult.
     */
    public static class LoginExtendIntentBuilder
        extends ActivityIntentBuilder<LoginExtendIntentBuilder>
    {

        private Fragment fragmentSupport_;
        private androidx.fragment.app.Fragment fragment_;

        public LoginExtendIntentBuilder(Context context) {
            super(context, LoginExtendActivity_.class);
        }

        public LoginExtendIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LoginExtendActivity_.class);
            fragmentSupport_ = fragment;
        }

        public LoginExtendIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginExtendActivity_.class);
            fragment_ = fragment;
        }

        /**
         * Precedence: an androidx fragment (stored options not passed), then a platform fragment,
         * then an Activity context via ActivityCompat. Any other context gets a plain start, where
         * requestCode is ignored and no result returns.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragmentSupport_!= null) {
                    fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Each static helper forwards to a private method that calls the parent implementation. This
     * lets code outside the instance run the parent behaviour without re-entering the override
     * that would queue it again.
     */
    static void runSuperOnSessionCodeResult(LoginExtendActivity_ owner, int position) {
        owner.superOnSessionCodeResult(position);
    }

    private void superOnSessionCodeResult(int position) {
        super.onSessionCodeResult(position);
    }

    static void runSuperGoWaitCheckVersion(LoginExtendActivity_ owner) {
        owner.superGoWaitCheckVersion();
    }

    private void superGoWaitCheckVersion() {
        super.goWaitCheckVersion();
    }

    /**
     * Runs the parent goWhenCheckVersionSuccess under a different name.
     */
    static void refreshState(LoginExtendActivity_ owner) {
        owner.superGoWhenCheckVersionSuccess();
    }

    private void superGoWhenCheckVersionSuccess() {
        super.goWhenCheckVersionSuccess();
    }

    static void runSuperStartStudentRegister(LoginExtendActivity_ owner) {
        owner.superStartStudentRegister();
    }

    private void superStartStudentRegister() {
        super.startStudentRegister();
    }

    /**
     * Shares its name with the override but is static and takes an owner argument, so the two
     * overloads do not clash.
     */
    static void showInternetErrorDialog(LoginExtendActivity_ owner) {
        owner.superShowInternetErrorDialog();
    }

    private void superShowInternetErrorDialog() {
        super.showInternetErrorDialog();
    }
}
