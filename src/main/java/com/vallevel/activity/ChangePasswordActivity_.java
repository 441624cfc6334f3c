/*
 * Wires ChangePasswordActivity at runtime. onCreate injects the loginUserName, loginPassword,
 * loginSchool and loginRole extras, then setContentView fires onViewChanged. onViewChanged looks
 * up seven views, attaches the two click listeners and calls startActivity. Four parent methods
 * are overridden to post the parent's version onto the UI thread with no delay. The static intent
 * methods and IntentBuilder_ target this subclass, so this wiring runs whenever the screen is
 * started through them.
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

import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that reads the login extras, binds the views and clicks of ChangePasswordActivity and
 * moves its @UiThread methods onto the UI thread.
 */
public final class ChangePasswordActivity_ extends ChangePasswordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener during init_ and is notified by every setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier so that registrations made until the restore below,
        // including the one in init_, land on it. The previous notifier is put back afterwards, so
        // other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's creation code can already
        // read userName, password, school and role.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored, yet it still notifies
        // onViewChangedNotifier_, which then binds the views through onViewChanged.
        setContentView(R.layout.activity_change_password);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // AddActivity runs after the extras are in place and before super.onCreate.
        AddActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies its listeners, so the views are bound again whenever the content
        // is replaced.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assignment target decides T. An id missing from the layout gives
        // null, and a mismatched view type fails with ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout come back null. Only the two buttons are null-checked
        // before listeners are attached.
        backButton = ((Button) hasViews.internalFindViewById(R.id.mBtnBack));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.mTextTitle));
        currentPasswordText = ((EditText) hasViews.internalFindViewById(R.id.currentPasswordText));
        newPasswordText = ((EditText) hasViews.internalFindViewById(R.id.newPasswordText));
        currentPasswordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextCurrentPassword));
        newPasswordLabel = ((TextView) hasViews.internalFindViewById(R.id.mTextNewPassword));
        changePasswordButton = ((Button) hasViews.internalFindViewById(R.id.changePasswordBtn));
        if (backButton != null) {
            backButton.setOnClickListener(new ChangePasswordFirstClickListener(this));
        }
        if (changePasswordButton != null) {
            changePasswordButton.setOnClickListener(new ChangePasswordSecondClickListener(this));
        }
        // This no-argument startActivity is not the platform's startActivity(Intent). It runs only
        // after every view field has been looked up.
        startActivity();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Each key is read only when present, so a missing key never overwrites a field with null,
        // and with no extras at all the fields keep their values.
        if (extras_ != null) {
            if (extras_.containsKey("loginUserName")) {
                userName = extras_.getString("loginUserName");
            }
            if (extras_.containsKey("loginPassword")) {
                password = extras_.getString("loginPassword");
            }
            if (extras_.containsKey("loginSchool")) {
                school = extras_.getString("loginSchool");
            }
            if (extras_.containsKey("loginRole")) {
                role = extras_.getString("loginRole");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes the login fields from its extras, and keys it lacks leave the old
        // values in place.
        injectExtras_();
    }

    @Override
    void showError(final int status, final String message) {
        // Posts to the UI thread with no delay under an empty id. The call returns without waiting
        // for the parent's method to run.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // ChangePasswordActivity_.super reaches the parent's version and avoids looping
                // back into this override.
                ChangePasswordActivity_.super.showError(status, message);
            }
        }, 0L);
    }

    @Override
    void submitPasswordChange(final String currentPassword, final String newPassword, final ResultCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChangePasswordActivity_.super.submitPasswordChange(currentPassword, newPassword, callback);
            }
        }, 0L);
    }

    @Override
    void sendChangePassword(final String currentPassword, final String newPassword, final ResultCallback callback) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChangePasswordActivity_.super.sendChangePassword(currentPassword, newPassword, callback);
            }
        }, 0L);
    }

    @Override
    void onChangeSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChangePasswordActivity_.super.onChangeSuccess();
            }
        }, 0L);
    }

    /**
     * Builds an intent that targets ChangePasswordActivity_, the subclass, so the extras and views
     * are wired when the screen starts.
     */
    public static ChangePasswordActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePasswordActivity_.IntentBuilder_(context);
    }

    public static ChangePasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePasswordActivity_.IntentBuilder_(fragment);
    }

    public static ChangePasswordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChangePasswordActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Self-typed, so inherited setters return IntentBuilder_. The constructor used sets at most
     * one of the two fragment fields.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<ChangePasswordActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangePasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so a result is
            // delivered back to it.
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context starts the intent without a request code, so no result can
            // come back.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so that further calls can be chained against the same context.
            return new PostActivityStarter(context);
        }
    }
}
