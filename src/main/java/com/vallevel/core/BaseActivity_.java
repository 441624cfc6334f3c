/*
 * Final subclass that connects BaseActivity to the AndroidAnnotations view-change notifier and
 * offers a builder to launch it. onCreate makes its own notifier current, registers itself on it,
 * runs the inherited onCreate and then puts the prior notifier back. After that, each
 * setContentView overload notifies it and onViewChanged calls startActivity, so the helper's
 * session check follows every content view that is set.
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

public final class BaseActivity_
    extends BaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration has to happen while this notifier is current and before super.onCreate,
        // because a content view set during onCreate already needs the listener. Restoring the
        // previous notifier afterwards keeps other components from registering here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the views exist, so calling setContentView twice runs the session check
        // twice.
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
        // Lets the annotation library look views up by id, with the result cast to the caller's
        // type.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        startActivity();
    }

    public static ActivityStarter intent(Context context) {
        return new ActivityStarter(context);
    }

    public static ActivityStarter intent(android.app.Fragment fragment) {
        return new ActivityStarter(fragment);
    }

    public static ActivityStarter intent(androidx.fragment.app.Fragment fragment) {
        return new ActivityStarter(fragment);
    }

    public static class ActivityStarter
        extends ActivityIntentBuilder<ActivityStarter>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public ActivityStarter(Context context) {
            super(context, BaseActivity_.class);
        }

        public ActivityStarter(android.app.Fragment fragment) {
            // The fragment's host activity becomes the builder's context, and the fragment is kept
            // so results return to it.
            super(fragment.getActivity(), BaseActivity_.class);
            this.fragment = fragment;
        }

        public ActivityStarter(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), BaseActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in this order: support fragment, then platform fragment, then
            // an Activity context. Otherwise it uses a plain startActivity, which gives no result
            // back and ignores requestCode.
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
            return new PostActivityStarter(context);
        }

    }

}
