/*
 * Concrete SessionZoomBaseActivity that does the AndroidAnnotations wiring: injection hook, view
 * lookup, click listeners and intent builders. onCreate makes this instance's notifier the current
 * one while it registers itself, calls onInject and runs super.onCreate. It then puts the previous
 * notifier back. Each setContentView overload notifies the listener. onViewChanged then looks up
 * the four panel views and the two zoom buttons by id, attaches listeners to those found and calls
 * onViewsReady. The intent builders start the activity from a support fragment, a platform
 * fragment, an Activity or a plain Context.
 */
package com.vallevel.core.zoom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds.ViewIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionZoomBaseActivity_ extends SessionZoomBaseActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // onInject runs here, before super.onCreate and so before any view exists.
        this.onInject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back limits this one to the span of onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Notifying after the content is set lets the lookups see the new hierarchy. Any later
        // setContentView repeats the lookups and onViewsReady, which binds the service again.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the chosen layout yields null, and a null panel makes onViewsReady
        // skip its sizing; listeners go only on views that were found.
        contentRoot = hasViews.internalFindViewById(ViewIds.meetingContentRoot);
        content = hasViews.internalFindViewById(ViewIds.meetingContent);
        btnLayout = hasViews.internalFindViewById(ViewIds.meetingBtnLayout);
        drag = hasViews.internalFindViewById(ViewIds.meetingDrag);
        View view_meetingIncrease = hasViews.internalFindViewById(ViewIds.meetingIncrease);
        View view_meetingDecrease = hasViews.internalFindViewById(ViewIds.meetingDecrease);
        // The content panel gets its listener through the field just looked up.
        View view_meetingContent = content;
        if (view_meetingIncrease!= null) {
            view_meetingIncrease.setOnClickListener(new SessionZoomIncreaseClickListener(this));
        }
        if (view_meetingDecrease!= null) {
            view_meetingDecrease.setOnClickListener(new SessionZoomDecreaseClickListener(this));
        }
        if (view_meetingContent!= null) {
            view_meetingContent.setOnClickListener(new SessionZoomContentClickListener(this));
        }
        onViewsReady();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T)findViewById(id);
    }

    public static SessionZoomBaseActivity_.SessionZoomIntentBuilder intent(Context context) {
        return new SessionZoomBaseActivity_.SessionZoomIntentBuilder(context);
    }

    public static SessionZoomBaseActivity_.SessionZoomIntentBuilder intent(android.app.Fragment fragment) {
        return new SessionZoomBaseActivity_.SessionZoomIntentBuilder(fragment);
    }

    public static SessionZoomBaseActivity_.SessionZoomIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionZoomBaseActivity_.SessionZoomIntentBuilder(supportFragment);
    }

    public static class SessionZoomIntentBuilder
        extends ActivityIntentBuilder<SessionZoomBaseActivity_.SessionZoomIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SessionZoomIntentBuilder(Context context) {
            super(context, SessionZoomBaseActivity_.class);
        }

        public SessionZoomIntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity becomes the builder's context.
            super(fragment.getActivity(), SessionZoomBaseActivity_.class);
            this.fragment = fragment;
        }

        public SessionZoomIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SessionZoomBaseActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Order of preference: support fragment, without lastOptions, then platform fragment, then
         * an Activity context. A plain Context uses startActivity, so the request code is dropped
         * and no result comes back.
         */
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
