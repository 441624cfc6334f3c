/*
 * Subclass of SelectSchoolActivity that reads its extras, binds its views, wires its click
 * handlers, and provides intent builders for launching it. init_ runs before super.onCreate and
 * registers this activity with its own OnViewChangedNotifier, which is installed only for the
 * duration of that call. Init_ also copies the "data" RegRequest and the "churchData" string from
 * the intent, and setIntent copies them again. Each setContentView overload fires onViewChanged,
 * which looks up the RecyclerView and layouts, attaches listeners to the back and submit views,
 * and calls startActivity. The nested builder starts the screen for a result from a support
 * fragment, a platform fragment, an activity or a plain context, tried in that order.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectSchoolActivity_
    extends SelectSchoolActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in so the listener registered in init_ goes to
        // this instance, and the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; this call triggers onViewChanged through the
        // override below.
        setContentView(ResourceIds.LayoutIds.activity_reg_v4_select_school);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are copied before super.onCreate, so regRequest and churchData are already filled
        // when the base class starts up.
        readIntentExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent copies the extras again; a key missing from the new intent leaves
        // the earlier field value in place.
        readIntentExtras();
    }

    private void readIntentExtras() {
        // With no extras bundle nothing changes. Each key is copied only when present, so an
        // absent key keeps the field's current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("data")) {
                // Stored as a Serializable, so the extra must have been put as a RegRequest for
                // this cast to succeed.
                regRequest = ((RegRequest) extras_.getSerializable("data"));
            }
            if (extras_.containsKey("churchData")) {
                churchData = extras_.getString("churchData");
            }
        }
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
        // Each lookup yields null when the layout lacks the id. Because setContentView is called
        // again on configuration change, these fields then point to the new views.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(ResourceIds.ViewIds.recyclerView));
        bodyLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.bodyLayout);
        bottomLayout = ((ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.bottomLayout));
        View view_mBtnBack = hasViews.internalFindViewById(ResourceIds.ViewIds.mBtnBack);
        View view_submitBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.submitBtn);
        // Both listeners receive this activity and are attached only when their views exist.
        if (view_mBtnBack != null) {
            view_mBtnBack.setOnClickListener(new SelectSchoolClickListener(this));
        }
        if (view_submitBtn != null) {
            view_submitBtn.setOnClickListener(new SelectSchoolCancelClickListener(this));
        }
        // Runs on every layout change, including the reset after a configuration change.
        startActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return type lets each caller choose the view class.
        return findViewById(id);
    }

    public static SelectSchoolActivity_.SelectSchoolIntentBuilder intent(Context context) {
        return new SelectSchoolActivity_.SelectSchoolIntentBuilder(context);
    }

    public static SelectSchoolActivity_.SelectSchoolIntentBuilder intent(android.app.Fragment fragment) {
        return new SelectSchoolActivity_.SelectSchoolIntentBuilder(fragment);
    }

    public static SelectSchoolActivity_.SelectSchoolIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SelectSchoolActivity_.SelectSchoolIntentBuilder(supportFragment);
    }

    public static class SelectSchoolIntentBuilder
        extends ActivityIntentBuilder<SelectSchoolActivity_.SelectSchoolIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SelectSchoolIntentBuilder(Context context) {
            super(context, SelectSchoolActivity_.class);
        }

        public SelectSchoolIntentBuilder(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment, so
            // startForResult can deliver the result to it.
            super(fragment.getActivity(), SelectSchoolActivity_.class);
            this.fragment = fragment;
        }

        public SelectSchoolIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SelectSchoolActivity_.class);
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
