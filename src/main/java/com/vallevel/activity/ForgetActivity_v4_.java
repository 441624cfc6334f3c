/*
 * Subclass that connects ForgetActivity_v4 to its views and threads. Each setContentView overload
 * notifies a private OnViewChangedNotifier, and onViewChanged, registered in init_, looks up the
 * info text, input and submit area and attaches the back and submit click listeners. onCreate
 * swaps in its own notifier around super.onCreate so the registration in init_ lands on it, then
 * restores the previous notifier and sets the layout. showResult is rerouted onto the UI thread
 * through a runnable that ends in the superclass version, and the static intent methods return a
 * builder that starts the screen from a context or either fragment type.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public final class ForgetActivity_v4_
        extends ForgetActivity_v4
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so the swap can be undone once init_ and super.onCreate
        // have run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which fills the view fields and attaches the
        // listeners through onViewChanged.
        setContentView(R.layout.activity_forget_v4);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    // Lets the UI-thread runnable reach the superclass implementation.
    static void accessShowResult(ForgetActivity_v4_ activity, boolean isSuccess, int time, String strResult) {
        // Goes through a private helper because Java allows super.showResult only on this, not on
        // another instance passed in.
        activity.superShowResult(isSuccess, time, strResult);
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // This is an unchecked cast, so a mismatched type only fails with ClassCastException where
        // the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields are reassigned every time a layout is set, so after onConfigurationChanged
        // reloads the layout they point at the new views.
        infoView = ((TextView) hasViews.internalFindViewById(R.id.infoText));
        usernameInput = ((EditText) hasViews.internalFindViewById(R.id.usernameEdit));
        submitContainer = ((View) hasViews.internalFindViewById(R.id.submitLayout));
        View view_mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
        View view_submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
        // Listeners are attached only when the layout contains these ids; a missing button is
        // skipped rather than causing an error.
        if (view_mBtnBack != null) {
            view_mBtnBack.setOnClickListener(new ForgetBackClickListener(this));
        }
        if (view_submitBtn != null) {
            view_submitBtn.setOnClickListener(new ForgetSubmitClickListener(this));
        }
        // This runs after every view change, not only the first one.
        startActivity();
    }

    public static ForgetActivity_v4_.ForgetActivityIntentBuilder intent(Context context) {
        return new ForgetActivity_v4_.ForgetActivityIntentBuilder(context);
    }

    @Override
    void showResult(boolean isSuccess, int time, String strResult) {
        // Runs the task with no delay, so calling showResult from any thread defers the view
        // updates to the UI thread.
        UiThreadExecutor.runTask("", new ShowResultRunnable(this, isSuccess, time, strResult), 0L);
    }

    public static ForgetActivity_v4_.ForgetActivityIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new ForgetActivity_v4_.ForgetActivityIntentBuilder(fragment);
    }

    public static ForgetActivity_v4_.ForgetActivityIntentBuilder intent(android.app.Fragment fragment) {
        return new ForgetActivity_v4_.ForgetActivityIntentBuilder(fragment);
    }

    public static class ForgetActivityIntentBuilder
            extends ActivityIntentBuilder<ForgetActivity_v4_.ForgetActivityIntentBuilder>
    {

        /**
         * At most one of these is set, depending on which constructor was used; both stay null for
         * the Context constructor.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public ForgetActivityIntentBuilder(Context context) {
            super(context, ForgetActivity_v4_ .class);
        }

        public ForgetActivityIntentBuilder(androidx.fragment.app.Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached,
            // because getActivity returns null otherwise.
            super(fragment.getActivity(), ForgetActivity_v4_ .class);
            fragmentSupport_ = fragment;
        }

        public ForgetActivityIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), ForgetActivity_v4_ .class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, then platform fragment, then an Activity
            // context, so the result returns to whoever asked.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the screen is started
                        // plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Private, so it is reached only through accessShowResult.
     */
    private void superShowResult(boolean isSuccess, int time, String strResult) {
        super.showResult(isSuccess, time, strResult);
    }

}
