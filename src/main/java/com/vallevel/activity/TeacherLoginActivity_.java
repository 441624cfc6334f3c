/*
 * Wires TeacherLoginActivity for AndroidAnnotations. onCreate swaps in its own view-changed
 * notifier, registers itself as the listener and adds the activity to the application. It restores
 * the previous notifier after the base onCreate and then sets the activity_teacher_login layout.
 * That setContentView call fires onViewChanged, which binds the WebView and calls startActivity.
 * goBack2 is re-routed through a task posted to the UI thread. IntentBuilder starts the activity
 * from a context or from either kind of fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherLoginActivity_ extends TeacherLoginActivity implements HasViews, OnViewChangedListener
{


    /**
     * This activity owns the notifier. Each setContentView overload fires it, so the webView field
     * is reassigned after any content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    public static TeacherLoginActivity_.IntentBuilder intent(Fragment fragment) {
        return new TeacherLoginActivity_.IntentBuilder(fragment);
    }

    public static TeacherLoginActivity_.IntentBuilder intent(Context context) {
        return new TeacherLoginActivity_.IntentBuilder(context);
    }

    public static TeacherLoginActivity_.IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new TeacherLoginActivity_.IntentBuilder(fragment);
    }

    /**
     * 返回
     */
    @Override
    void goBack2() {
        // Bridge calls arrive off the UI thread. The back step is therefore posted as a
        // TeacherLoginGoBackTask with an empty id and zero delay.
        UiThreadExecutor.runTask("", new TeacherLoginGoBackTask(this), 0L);
    }

    /**
     * Static entry point for another class in the package to run the base goBack2, which
     * superGoBack2 wraps privately.
     */
    static void accessGoBack2(TeacherLoginActivity_ activity) {
        activity.superGoBack2();
    }

    private void superGoBack2() {
        super.goBack2();
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // This cast is unchecked. A mismatched view type fails at the caller's assignment with
        // ClassCastException.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration inside initAnnotations must happen while this notifier is installed.
        // The old notifier comes back after super.onCreate, and the layout is set last so the
        // WebView exists when onViewChanged runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_teacher_login);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // webView is assigned before startActivity, so code reached from there sees it set.
        webView = ((WebView) hasViews.internalFindViewById(R.id.mWVLoginPage));
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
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

    public static class IntentBuilder
        extends ActivityIntentBuilder<TeacherLoginActivity_.IntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TeacherLoginActivity_.class);
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TeacherLoginActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TeacherLoginActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

}
