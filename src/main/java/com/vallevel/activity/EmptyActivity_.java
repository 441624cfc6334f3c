/*
 * Subclass of EmptyActivity that sets the empty layout and binds its views. onCreate swaps in this
 * activity's own view-change notifier, registers itself, runs super.onCreate, restores the
 * previous notifier and then sets the layout. Every setContentView overload fires the notifier,
 * and onViewChanged then fills paintView and attaches a forwarding click listener to each of the
 * five buttons found. Static intent factories return a builder that starts this class.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EmptyActivity_ extends EmptyActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. onCreate makes it current so that init_ registers this activity with
     * it, and the setContentView overrides fire it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must happen while viewChangedNotifier is current, which is why init_ sits
        // between the two replaceNotifier calls. setContentView comes last, so onViewChanged runs
        // through this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(ResourceIds.LayoutIds.empty);
    }

    /**
     * The three overloads accept a Context, a platform Fragment or a support Fragment, and each
     * returns a new builder aimed at this subclass.
     */
    public static EmptyActivity_.EmptyIntentBuilder intent(Context context) {
        return new EmptyActivity_.EmptyIntentBuilder(context);
    }

    public static EmptyActivity_.EmptyIntentBuilder intent(Fragment fragment) {
        return new EmptyActivity_.EmptyIntentBuilder(fragment);
    }

    public static EmptyActivity_.EmptyIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new EmptyActivity_.EmptyIntentBuilder(fragment);
    }

    /**
     * Runs after every setContentView. paintView is assigned even when the lookup returns null.
     * Each button gets its listener only if it exists in the layout, so a layout missing a button
     * leaves that action unbound instead of failing.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        paintView = ((EQ_PaintView) hasViews.internalFindViewById(ResourceIds.ViewIds.mEQPCView));
        View view_mButton1 = hasViews.internalFindViewById(ResourceIds.ViewIds.mButton1);
        View view_mButton2 = hasViews.internalFindViewById(ResourceIds.ViewIds.mButton2);
        View view_mButton3 = hasViews.internalFindViewById(ResourceIds.ViewIds.mButton3);
        View view_mButton4 = hasViews.internalFindViewById(ResourceIds.ViewIds.mButton4);
        View view_mButton5 = hasViews.internalFindViewById(ResourceIds.ViewIds.mButton5);
        if (view_mButton1!= null) {
            view_mButton1.setOnClickListener(new EmptyColorClickListener(this));
        }
        if (view_mButton2!= null) {
            view_mButton2.setOnClickListener(new EmptyEraserClickListener(this));
        }
        if (view_mButton3!= null) {
            view_mButton3.setOnClickListener(new EmptyClearClickListener(this));
        }
        if (view_mButton4!= null) {
            view_mButton4.setOnClickListener(new EmptyUndoClickListener(this));
        }
        if (view_mButton5!= null) {
            view_mButton5.setOnClickListener(new EmptyFillClickListener(this));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after the superclass call means the views exist when onViewChanged looks them
        // up. The two overloads below follow the same order.
        super.setContentView(layoutResID);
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
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews. It returns null for ids that are not in the
        // current layout.
        return findViewById(id);
    }

    /**
     * Builder whose intent targets EmptyActivity_. It keeps the fragment it was created from so
     * startForResult can start the activity from that fragment.
     */
    public static class EmptyIntentBuilder
        extends ActivityIntentBuilder<EmptyActivity_.EmptyIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public EmptyIntentBuilder(Context context) {
            super(context, EmptyActivity_.class);
        }

        public EmptyIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EmptyActivity_.class);
            this.fragment = fragment;
        }

        public EmptyIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EmptyActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, then platform fragment, then an
            // Activity context. Any other Context uses plain startActivity, which ignores
            // requestCode, so no result comes back.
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
