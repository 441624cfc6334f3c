/*
 * Final subclass that hooks BaseFragmentActivity into the AndroidAnnotations view-change notifier
 * and provides an intent builder for starting it. During onCreate its own notifier is made current
 * so init_ can register this activity as the listener, and then the prior notifier is put back.
 * Every later setContentView call notifies it, which calls onAfterViews and through that the
 * helper's session check.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseFragmentActivity_
    extends BaseFragmentActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be reinstated after the
        // inherited onCreate, which may itself set the content view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this activity to whichever notifier is current, which here is viewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super has inflated the layout, so onAfterViews sees the new views.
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

    @Override
    public<T
        extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once per setContentView call, not once per activity.
        onAfterViews();
    }

    /**
     * Builder entry points; the fragment variants let results return to the calling fragment.
     */
    public static FragmentActivityStarter intent(Context context) {
        return new FragmentActivityStarter(context);
    }

    public static FragmentActivityStarter intent(android.app.Fragment fragment) {
        return new FragmentActivityStarter(fragment);
    }

    public static FragmentActivityStarter intent(androidx.fragment.app.Fragment fragment) {
        return new FragmentActivityStarter(fragment);
    }

    public static class FragmentActivityStarter
        extends ActivityIntentBuilder<FragmentActivityStarter>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public FragmentActivityStarter(Context context) {
            super(context, BaseFragmentActivity_.class);
        }

        public FragmentActivityStarter(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the builder context.
            super(fragment.getActivity(), BaseFragmentActivity_.class);
            this.fragment = fragment;
        }

        public FragmentActivityStarter(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BaseFragmentActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment. With neither, an
            // Activity context gets a result-tracking start through ActivityCompat, and any other
            // Context falls back to startActivity, where requestCode has no effect.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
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
            // The returned PostActivityStarter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
