/*
 * Subclass of LoginByUserActivity_v3 that supplies the wiring its parent relies on. It reads
 * session and role extras from the launching intent, binds layout views to inherited fields and
 * attaches click handlers. Several overridden callbacks are rerouted so the work runs on the UI
 * thread or a background executor. Creation follows a fixed order: swap in this activity's view
 * notifier, register, load extras, inject, run the parent onCreate, restore the old notifier, then
 * set the layout, which triggers view binding and finally startActivity(). A nested builder
 * creates launch intents from a context or from either fragment type.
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

public final class LoginByUserActivity_v3_
    extends LoginByUserActivity_v3
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; each setContentView overload fires it, so onViewChanged rebinds the
     * view fields whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while this activity's notifier is the installed one, so the static registration
     * attaches this listener to it. Extras and injection are done before the parent onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        BaseInject();
    }

    public static LoginByUserIntentBuilder intent(Context context) {
        return new LoginByUserIntentBuilder(context);
    }

    public static LoginByUserIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new LoginByUserIntentBuilder(fragment);
    }

    public static LoginByUserIntentBuilder intent(Fragment fragment) {
        return new LoginByUserIntentBuilder(fragment);
    }

    /**
     * Each extra replaces its field only when its key is present, so an intent that lacks a key
     * leaves that field unchanged.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("sessionData")) {
                // Throws ClassCastException if the extra is serializable but not a Session.
                session = ((Session) extras_.getSerializable("sessionData"));
            }
            if (extras_.containsKey("loginRole")) {
                loginRole = extras_.getString("loginRole");
            }
        }
    }

    /**
     * Runs the parent handling on the UI thread after a 1000 ms delay instead of immediately.
     */
    @Override
    protected void onSessionCodeResult(final int sessionCode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginByUserActivity_v3_.super.onSessionCodeResult(sessionCode);
            }
        }, 1000);
    }

    /**
     * Hands the work to a runnable queued on the UI thread with no delay; the runnable carries
     * this activity, the reason and the message.
     */
    @Override
    void showLoginError(final int failReason, final String message) {
        UiThreadExecutor.runTask("", new LoginByUserErrorRunnable(this, failReason, message), 0);
    }

    @Override
    void onLoginSuccess(final LoginUser result, final int version) {
        UiThreadExecutor.runTask("", new LoginByUserRunnable(this, result, version), 0);
    }

    @Override
    public void checkVersion(final AndroidVersionV2 result) {
        UiThreadExecutor.runTask("", new LoginVersionRunnable(this, result), 0);
    }

    @Override
    void startStudentRegister() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginByUserActivity_v3_.super.startStudentRegister();
            }
        }, 0);
    }

    /**
     * Unlike the other rerouted callbacks, this one runs the parent version on a background
     * executor, so the work inside it is off the UI thread.
     */
    @Override
    public void goWaitCheckVersion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                LoginByUserActivity_v3_.super.goWaitCheckVersion();
            }
        });
    }

    @Override
    public void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginByUserActivity_v3_.super.goWhenCheckVersionSuccess();
            }
        }, 0);
    }

    /**
     * The cast is unchecked. A view of the wrong type throws ClassCastException where the caller
     * assigns it, and an unknown id gives null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void showInternetErrorDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginByUserActivity_v3_.super.showInternetErrorDialog();
            }
        }, 0);
    }

    /**
     * The global notifier is swapped only around init_ and the parent onCreate, then restored.
     * setContentView comes afterwards and still reaches onViewChanged because it fires the
     * instance field directly.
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
     * Called after each content change. Any id absent from the current layout leaves its field
     * null and its click handler unset, and qrCodeLayout is held only locally for its listener.
     * startActivity() runs at the end, once every field is bound, and runs again on every later
     * content change.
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
                    LoginByUserActivity_v3_.this.onBackClicked();
                }

            }
            );
        }
        if (signUpV4Button!= null) {
            signUpV4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByUserActivity_v3_.this.onSignUpClicked();
                }

            }
            );
        }
        if (forgetPasswordV4Button!= null) {
            forgetPasswordV4Button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByUserActivity_v3_.this.onForgetPasswordClicked();
                }

            }
            );
        }
        if (settingLayout!= null) {
            settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginByUserActivity_v3_.this.onSettingClicked();
                }

            }
            );
        }
        // The QR code layout and the go button use named listener classes that hold this activity;
        // the other handlers call the activity's methods inline.
        if (qrCodeLayout!= null) {
            qrCodeLayout.setOnClickListener(new LoginByUserClickListener2(this));
        }
        if (goButton!= null) {
            goButton.setOnClickListener(new LoginByUserSecondClickListener(this));
        }
        startActivity();
    }

    /**
     * Rereads the extras so a replacement intent updates session and loginRole; keys missing from
     * the new intent keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Builds launch intents for this class. The fragment constructors take their context from
     * fragment.getActivity(), so a fragment not attached to an activity gives a null context.
     */
    public static class LoginByUserIntentBuilder
        extends ActivityIntentBuilder<LoginByUserIntentBuilder>
    {

        private Fragment fragmentSupport_;
        private androidx.fragment.app.Fragment fragment_;

        public LoginByUserIntentBuilder(Context context) {
            super(context, LoginByUserActivity_v3_.class);
        }

        public LoginByUserIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LoginByUserActivity_v3_.class);
            fragmentSupport_ = fragment;
        }

        public LoginByUserIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginByUserActivity_v3_.class);
            fragment_ = fragment;
        }

        /**
         * Chooses the starter in this order: an androidx fragment (without the stored options),
         * then a platform fragment, then an Activity context via ActivityCompat. Any other context
         * starts the activity plainly, requestCode is dropped and no result is delivered.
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
     * Static access points that run the parent implementations directly, bypassing this class's
     * overrides, which would post the call to the UI thread again. Each forwards to a private
     * instance method because super can only be called from inside the instance.
     */
    static void showLoginError(LoginByUserActivity_v3_ owner, int errorCode, String message) {
        owner.superShowLoginError(errorCode, message);
    }

    private void superShowLoginError(int errorCode, String message) {
        super.showLoginError(errorCode, message);
    }

    static void onLoginSuccess(LoginByUserActivity_v3_ owner, LoginUser loginUser, int resultCode) {
        owner.superOnLoginSuccess(loginUser, resultCode);
    }

    private void superOnLoginSuccess(LoginUser loginUser, int resultCode) {
        super.onLoginSuccess(loginUser, resultCode);
    }

    static void onVersionChecked(LoginByUserActivity_v3_ owner, AndroidVersionV2 version) {
        owner.superCheckVersion(version);
    }

    private void superCheckVersion(AndroidVersionV2 version) {
        super.checkVersion(version);
    }
}
