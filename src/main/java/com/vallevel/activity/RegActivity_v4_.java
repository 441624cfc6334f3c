/*
 * Generated subclass that wires RegActivity_v4 to its views and threads. Every setContentView
 * overload notifies this instance's notifier. Its listener, this activity, then looks up the
 * inputs and buttons and calls startActivity. The three result methods are overridden to run the
 * base implementation through UiThreadExecutor, so network callbacks may call them from another
 * thread. The static intent methods build launches from a context, a framework fragment or an
 * AndroidX fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegActivity_v4_ extends RegActivity_v4 implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that gets this activity as listener during onCreate and is told of
     * each layout change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        // Registers this activity on whichever notifier is current, which onCreate has just set to
        // this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static RegActivity_v4_.RegIntentBuilder intent(Fragment fragment) {
        return new RegActivity_v4_.RegIntentBuilder(fragment);
    }

    public static RegActivity_v4_.RegIntentBuilder intent(Context context) {
        return new RegActivity_v4_.RegIntentBuilder(context);
    }

    public static RegActivity_v4_.RegIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new RegActivity_v4_.RegIntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is made current only around super.onCreate, so the registration lands
        // on it; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers notifyViewChanged, which binds the
        // fields during onCreate.
        setContentView(ResourceIds.LayoutIds.activity_reg_v4);
    }

    public static class RegIntentBuilder extends ActivityIntentBuilder<RegActivity_v4_.RegIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public RegIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RegActivity_v4_.class);
            this.fragment = fragment;
        }

        public RegIntentBuilder(Context context) {
            super(context, RegActivity_v4_.class);
        }

        public RegIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RegActivity_v4_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

    @Override
    void onRegisterResult(final boolean success, final String message) {
        // Delay 0 and an empty id; the base method then runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegActivity_v4_.super.onRegisterResult(success, message);
            }
        }, 0L);
    }

    @Override
    void onSchoolsLoaded(final boolean success, final String churchData, final RegRequest data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegActivity_v4_.super.onSchoolsLoaded(success, churchData, data);
            }
        }, 0L);
    }

    @Override
    void onEmailChecked(final boolean success, final String message, final RegRequest data) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RegActivity_v4_.super.onEmailChecked(success, message, data);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up on hasViews; an id missing from the current layout leaves its field
        // null.
        usernameInput = hasViews.internalFindViewById(ResourceIds.ViewIds.usernameEdit);
        passwordInput = hasViews.internalFindViewById(ResourceIds.ViewIds.passEdit);
        lastNameInput = hasViews.internalFindViewById(ResourceIds.ViewIds.lastNameEdit);
        firstNameInput = hasViews.internalFindViewById(ResourceIds.ViewIds.firstNameEdit);
        emailInput = hasViews.internalFindViewById(ResourceIds.ViewIds.emailEdit);
        phoneInput = hasViews.internalFindViewById(ResourceIds.ViewIds.phoneEdit);
        churchInput = hasViews.internalFindViewById(ResourceIds.ViewIds.churchEdit);
        View view_mBtnBack = hasViews.internalFindViewById(ResourceIds.ViewIds.mBtnBack);
        View view_submitBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.submitBtn);

        // The null checks let a layout without a back or submit button still bind.
        if (view_mBtnBack!= null) {
            view_mBtnBack.setOnClickListener(new RegActivityClickListener(this));
        }
        if (view_submitBtn!= null) {
            view_submitBtn.setOnClickListener(new RegSubmitClickListener(this));
        }

        // Called on every view change, so it runs again whenever setContentView is called,
        // including from onConfigurationChanged.
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first, so the new views exist before the listener looks them
        // up.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }
}
