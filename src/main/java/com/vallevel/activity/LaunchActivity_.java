/*
 * Subclass of `LaunchActivity` that binds its views and moves three callbacks onto the UI thread.
 * `onCreate` installs its own view-change notifier while `init_` registers the listener, then sets
 * the content view. Each `setContentView` override fires `onViewChanged`, which binds `bgLayout`
 * and then calls `startActivity` and `init`. `copyFileEnd`, `serviceGo` and `receiveServiceStatus`
 * wrap their arguments in tasks for `UiThreadExecutor`, and the static `runSuper` helpers give
 * other classes a route to the inherited implementations. `IntentBuilder` starts this activity
 * from a context or from either kind of fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LaunchActivity_ extends LaunchActivity implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }
    // Let the task classes run the superclass implementations on the UI thread.
    static void runSuperServiceGo(LaunchActivity_ activity) {
        activity.superServiceGo();
    }
    static void runSuperReceiveServiceStatus(LaunchActivity_ activity, String message, int status) {
        activity.superReceiveServiceStatus(message, status);
    }
    static void runSuperCopyFileEnd(LaunchActivity_ activity, boolean success) {
        activity.superCopyFileEnd(success);
    }
    public void onCreate(Bundle savedInstanceState) {
        // `replaceNotifier` returns the notifier that was current, so it can be restored after
        // `super.onCreate`. Registrations made in between go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after `super.onCreate` means `onViewChanged`, and with it
        // `startActivity` and `init`, runs only once the base class is created.
        setContentView(com.vallevel.standard.activity.R.layout.activity_launch_v2);
    }
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content-view change re-runs `onViewChanged`, so `bgLayout` is re-bound to whatever
        // the new layout holds.
        viewChangedNotifier.notifyViewChanged(this);
    }
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }
    public static LaunchActivity_.IntentBuilder intent(Context context) {
        return new LaunchActivity_.IntentBuilder(context);
    }
    public static LaunchActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new LaunchActivity_.IntentBuilder(fragment);
    }
    public static LaunchActivity_.IntentBuilder intent(Fragment fragment) {
        return new LaunchActivity_.IntentBuilder(fragment);
    }
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's `T` decides the type, and a mismatch surfaces as a
        // `ClassCastException` where the result is used.
        return (T) findViewById(id);
    }
    public void onViewChanged(HasViews hasViews) {
        // `bgLayout` is bound first, so it is already set by the time `startActivity` and `init`
        // are called.
        bgLayout = (ViewGroup) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.bgLayout);
        startActivity();
        init();
    }
    protected void copyFileEnd(final boolean success) {
        // Only a task is handed to `UiThreadExecutor` here, with no delay, and the call returns
        // without doing the work itself.
        UiThreadExecutor.runTask("", new CopyFileEndTask(LaunchActivity_.this, success), 0);
    }
    protected void serviceGo() {
        UiThreadExecutor.runTask("", new ServiceGoTask(LaunchActivity_.this), 0);
    }
    /**
     * The int is handed on unchanged and ends up as the `status` argument of the inherited method.
     */
    protected void receiveServiceStatus(final String message, final int bytesWritten) {
        UiThreadExecutor.runTask("", new ReceiveServiceStatusTask(LaunchActivity_.this, message, bytesWritten), 0);
    }
    public static class IntentBuilder extends ActivityIntentBuilder<LaunchActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;
        public IntentBuilder(Context context) {
            super(context, LaunchActivity_.class);
        }
        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LaunchActivity_.class);
            supportFragment = fragment;
        }
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LaunchActivity_.class);
            this.fragment = fragment;
        }
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch source is chosen in order: support fragment, then platform fragment, then
            // the context. A non-`Activity` context gets a plain `startActivity`, so `requestCode`
            // is dropped and no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
    private void superServiceGo() {
        // Calls the inherited `serviceGo` directly, skipping the override in this class that would
        // post another task.
        super.serviceGo();
    }
    private void superReceiveServiceStatus(String message, int status) {
        super.receiveServiceStatus(message, status);
    }
    private void superCopyFileEnd(boolean success) {
        super.copyFileEnd(success);
    }
}
