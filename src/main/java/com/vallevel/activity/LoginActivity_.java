/*
 * Extends LoginActivity with startup, view binding and thread hand-off. onCreate makes this
 * activity's notifier current, then registers for view changes and calls AddActivity before
 * super.onCreate runs. It then restores the previous notifier and sets the activity_login layout.
 * Every setContentView overload fires onViewChanged, which fills four view fields, attaches click
 * listeners to the buttons it finds and calls startActivity(). updateSessionCodeVisibility is
 * overridden to post its work to the main thread, where a private bridge runs the superclass body,
 * and a nested intent builder starts the activity from a context or a fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.KeyValueSetting;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {
    /**
     * Owned by this activity. It is made current during onCreate so registration lands on it, and
     * each setContentView overload fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * No intent extras are read here; only listener registration and AddActivity run before
     * super.onCreate.
     */
    private void initBeforeCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    // Static accessor used by the posted task to reach the superclass implementation
    static void accessUpdateSessionCodeVisibility(LoginActivity_ activity, KeyValueSetting keyvalue) {
        // Package-private and static, so other classes in the package can reach the private
        // bridge. Calling updateSessionCodeVisibility instead would hit the posting override and
        // queue the task again.
        activity.superUpdateSessionCodeVisibility(keyvalue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier and keeps the previous one, which is restored once
        // super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The overridden setContentView fires the notifier, which runs onViewChanged against the
        // new layout.
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the super call means the views already exist when onViewChanged
        // looks them up.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null for an id missing from the layout, and the explicit casts throw if
        // a view has another type.
        userNameEdit = ((EditText) hasViews.internalFindViewById(R.id.mTVUserName));
        passwordEdit = ((EditText) hasViews.internalFindViewById(R.id.mTVPassword));
        switchLoginButton = ((Button) hasViews.internalFindViewById(R.id.mBtnSwitchLogin));
        sessionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.sessionLayout));
        // These are only needed to attach listeners, so they stay local.
        View loginStudentButton = hasViews.internalFindViewById(R.id.mBtnStudent);
        View loginTeacherButton = hasViews.internalFindViewById(R.id.mBtnTeacher);
        View backButton = hasViews.internalFindViewById(R.id.mIVBackButton);
        View settingButton = hasViews.internalFindViewById(R.id.mBtnSetting);
        View sessionGoButton = hasViews.internalFindViewById(R.id.mBtnSessionGo);
        if (loginStudentButton!= null) {
            loginStudentButton.setOnClickListener(new StudentLoginClickListener(this));
        }
        if (loginTeacherButton!= null) {
            loginTeacherButton.setOnClickListener(new TeacherLoginClickListener(this));
        }
        if (backButton!= null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }
        if (settingButton!= null) {
            settingButton.setOnClickListener(new SettingClickListener(this));
        }
        // switchLoginButton is both kept in a field and given a listener; like the other buttons,
        // it is skipped when null.
        if (switchLoginButton!= null) {
            switchLoginButton.setOnClickListener(new LoginClickListener(this));
        }
        if (sessionGoButton!= null) {
            sessionGoButton.setOnClickListener(new LoginClickListener2(this));
        }
        startActivity();
    }

    @Override
    void updateSessionCodeVisibility(final KeyValueSetting keyvalue) {
        // Posts with zero delay to the main thread, so callers on any thread return before the
        // superclass shows or hides the row.
        UiThreadExecutor.runTask("", new LoginFinishRunnable(this, keyvalue), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type surfaces at the caller's explicit cast.
        return ((T) findViewById(id));
    }

    public static LoginIntentBuilder intent(Context context) {
        return new LoginIntentBuilder(context);
    }

    public static LoginIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new LoginIntentBuilder(supportFragment);
    }

    public static LoginIntentBuilder intent(Fragment fragment) {
        return new LoginIntentBuilder(fragment);
    }

    public static class LoginIntentBuilder
        extends ActivityIntentBuilder<LoginIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LoginIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        public LoginIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_.class);
            this.fragment = fragment;
        }

        public LoginIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), LoginActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Uses the support fragment first, then the framework fragment, then an Activity
            // context. A plain context cannot receive results, so it only starts the activity and
            // requestCode goes unused.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    /**
     * Calls the superclass body directly; going through the override would only post again.
     */
    private void superUpdateSessionCodeVisibility(KeyValueSetting keyvalue) {
        super.updateSessionCodeVisibility(keyvalue);
    }

}
