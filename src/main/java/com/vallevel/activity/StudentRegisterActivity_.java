/*
 * Concrete subclass that carries out the annotations on StudentRegisterActivity. It copies intent
 * extras into the fields before the base onCreate runs, and rebinds view fields and click
 * listeners each time a layout is set. The @UiThread methods are replaced by tasks posted to
 * UiThreadExecutor, and super-prefixed methods expose the base bodies. Nested builders create the
 * start intent from a context or either kind of fragment.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentRegisterActivity_ extends StudentRegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered in init_ and is told by each setContentView variant that
     * the views changed, which triggers onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Makes this activity's notifier the current one while init_ and the base onCreate run, so the
     * registration in init_ goes to it, then restores the previous notifier. Extras load before
     * super.onCreate because the base onCreate reads sessionExtend and regType to pick the layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * The fragment overloads record the fragment, so startForResult delivers the result to that
     * fragment instead of an activity.
     */
    public static StudentRegisterActivity_ .RegisterIntentBuilder intent(Fragment fragment) {
        return new StudentRegisterActivity_ .RegisterIntentBuilder(fragment);
    }

    public static StudentRegisterActivity_ .RegisterIntentBuilder intent(Context context) {
        return new StudentRegisterActivity_ .RegisterIntentBuilder(context);
    }

    public static StudentRegisterActivity_ .RegisterIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new StudentRegisterActivity_ .RegisterIntentBuilder(supportFragment);
    }

    /**
     * Each setContentView variant notifies after the layout is set, so the view fields always
     * refer to the current layout; onConfigurationChanged relies on this.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Re-reads extras so a new intent updates the fields; keys absent from it keep their earlier
     * values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Copies each present extra into its field. A missing key leaves the field as it was, so
     * booleans stay false, regType 0 and objects null unless set earlier. The serializable extras
     * are cast, so an extra of another type throws ClassCastException.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mySessionId")) {
                sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionCode")) {
                sessionCode = extras_.getString("mySessionCode");
            }
            if (extras_.containsKey("schoolId")) {
                schoolId = extras_.getString("schoolId");
            }
            if (extras_.containsKey("mySessionType")) {
                sessionType = extras_.getString("mySessionType");
            }
            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras_.containsKey("mSessionIsPortrait")) {
                sessionIsPortrait = extras_.getBoolean("mSessionIsPortrait");
            }
            if (extras_.containsKey("mIsLive")) {
                isLive = extras_.getBoolean("mIsLive");
            }
            if (extras_.containsKey("liveUrl")) {
                liveUrl = extras_.getString("liveUrl");
            }
            if (extras_.containsKey("mSessionTitle")) {
                sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("mSessionDesc")) {
                sessionDesc = extras_.getString("mSessionDesc");
            }
            if (extras_.containsKey("liveMeetingId")) {
                liveMeetingId = extras_.getString("liveMeetingId");
            }
            if (extras_.containsKey("mRealSessionType")) {
                realSessionType = extras_.getString("mRealSessionType");
            }
            if (extras_.containsKey("mSessionAnim")) {
                sessionAnim = ((SessionAnim) extras_.getSerializable("mSessionAnim"));
            }
            if (extras_.containsKey("mSessionExtend")) {
                sessionExtend = ((SessionExtend) extras_.getSerializable("mSessionExtend"));
            }
            if (extras_.containsKey("clientShowResult")) {
                clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                isOfflineSession = extras_.getBoolean("isOfflineSession");
            }
            if (extras_.containsKey("mRegType")) {
                regType = extras_.getInt("mRegType");
            }
        }
    }

    /**
     * Unchecked cast: the caller's expected view type must match the view found.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Looks up every view by id; views absent from the current layout come back null. Listeners
     * are attached only to views that exist. startActivity runs at the end of every binding,
     * including the one after a configuration change.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        registerBackView = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.student_register_back));
        firstNameEdit = ((EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.edit_text_firstname));
        lastNameEdit = ((EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.edit_text_lastname));
        usernameEdit = ((EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.edit_text_username));
        passwordEdit = ((EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.edit_text_password));
        signUpButton = ((Button) hasViews.internalFindViewById(ResourceIds.ViewIds.btn_sgin_up));
        signUpTitleView = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextSignUp));
        nameLabel = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextName));
        emailLabel = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextEmail));
        passwordLabel = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextPassword));
        backButton = ((Button) hasViews.internalFindViewById(ResourceIds.ViewIds.mBtnBack));
        if (registerBackView!= null) {
            registerBackView.setOnClickListener(new BackClickListener3(this));
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new SignUpClickListener(this));
        }
        if (signUpButton!= null) {
            signUpButton.setOnClickListener(new SignUpClickListener2(this));
        }
        startActivity();
    }

    /**
     * Each UI-thread override posts a task holding this activity to UiThreadExecutor with an empty
     * id and no delay, instead of running the body directly.
     */
    @Override
    void navigateAfterRegister() {
        UiThreadExecutor.runTask("", new NavigateTask(this), 0L);
    }

    @Override
    void onLoginSuccess(final UserInfo2 userInfo) {
        UiThreadExecutor.runTask("", new LoginResultTask(this, userInfo), 0L);
    }

    @Override
    void register() {
        UiThreadExecutor.runTask("", new RegisterTask(this), 0L);
    }

    @Override
    void loginAfterRegister() {
        UiThreadExecutor.runTask("", new LoginTask(this), 0L);
    }

    /**
     * Direct access to the base bodies, which the overrides above replace with posted tasks.
     */
    void superNavigateAfterRegister() {
        super.navigateAfterRegister();
    }

    void superOnLoginSuccess(UserInfo2 userInfo) {
        super.onLoginSuccess(userInfo);
    }

    void superRegister() {
        super.register();
    }

    void superLoginAfterRegister() {
        super.loginAfterRegister();
    }

    /**
     * Builds the intent that starts this activity; the constructor used decides whether a fragment
     * receives the result.
     */
    public static class RegisterIntentBuilder
        extends ActivityIntentBuilder<StudentRegisterActivity_ .RegisterIntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public RegisterIntentBuilder(Context context) {
            super(context, StudentRegisterActivity_.class);
        }

        public RegisterIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StudentRegisterActivity_.class);
            fragment_ = fragment;
        }

        public RegisterIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StudentRegisterActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Tries the androidx fragment first, then the platform fragment, then an Activity context.
         * A plain Context cannot receive a result, so in that case the activity is only started
         * and the request code goes unused.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
