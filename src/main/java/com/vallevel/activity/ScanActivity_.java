/*
 * Subclass of ScanActivity that binds its views, wires its click handlers, and provides intent
 * builders for launching it. onCreate installs this instance's OnViewChangedNotifier around
 * super.onCreate, so the listener registered in init_ lands on this activity's notifier, then sets
 * the layout. Each setContentView overload fires onViewChanged, which looks up the views, attaches
 * the flash and back click listeners and calls startActivity. The nested builder starts the screen
 * for a result from a support fragment, a platform fragment, an activity or a plain context, tried
 * in that order.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanActivity_
    extends ScanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it receives this activity as listener during init_ and is fired after
     * every content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the one it replaced, so
        // registration in init_ goes to this instance; the old one is put back after
        // super.onCreate so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; this call triggers onViewChanged through the
        // override below.
        setContentView(ResourceIds.LayoutIds.activity_scan);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks the id. The two click listeners are
        // attached only when their views exist.
        scannerContainer = ((ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.scannerViewLayout));
        flashStatusImage = ((ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.flashLightStatusImg));
        flashStatusText = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.flashLightStatusText));
        View view_flashLightBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.flashLightBtn);
        View view_backBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.backBtn);
        if (view_flashLightBtn != null) {
            view_flashLightBtn.setOnClickListener(new ScanFlashClickListener(this));
        }
        if (view_backBtn != null) {
            view_backBtn.setOnClickListener(new ScanBackClickListener(this));
        }
        // Runs on every layout change, so startActivity is called again whenever the content view
        // is replaced.
        startActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type lets each caller choose the view class; a wrong cast fails at
        // the call site.
        return findViewById(id);
    }

    /**
     * Starting point for launching this screen from a plain context; the fragment overloads below
     * route the result to the fragment instead.
     */
    public static ScanActivity_.ScanActivityIntentBuilder intent(Context context) {
        return new ScanActivity_.ScanActivityIntentBuilder(context);
    }

    public static ScanActivity_.ScanActivityIntentBuilder intent(android.app.Fragment fragment) {
        return new ScanActivity_.ScanActivityIntentBuilder(fragment);
    }

    public static ScanActivity_.ScanActivityIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new ScanActivity_.ScanActivityIntentBuilder(supportFragment);
    }

    public static class ScanActivityIntentBuilder
        extends ActivityIntentBuilder<ScanActivity_.ScanActivityIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public ScanActivityIntentBuilder(Context context) {
            super(context, ScanActivity_.class);
        }

        public ScanActivityIntentBuilder(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment, so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), ScanActivity_.class);
            this.fragment = fragment;
        }

        public ScanActivityIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ScanActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes priority over the platform fragment. Its call passes no
            // options bundle, while the other branches pass lastOptions.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result. Any other context just starts the
                    // activity, and requestCode has no effect.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
