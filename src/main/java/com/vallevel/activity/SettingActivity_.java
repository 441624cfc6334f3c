/*
 * Subclass of SettingActivity that binds the settings views and provides an intent builder for
 * starting it. Before the parent's onCreate it registers for view-change callbacks and calls
 * AddActivity. After the parent's onCreate it sets the settings layout. Each setContentView
 * override fires onViewChanged, which looks up the fields, attaches click listeners to the hotspot
 * and back views, and calls startActivity. Because SettingActivity calls setContentView again on a
 * configuration change, the binding reruns against the new widgets. The nested builder starts this
 * class from a support fragment, a platform fragment or a context.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.R;
import com.vallevel.switchbutton.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_
    extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's listener during init_, because it is the current notifier at that
     * point.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SettingActivity_.SettingIntentBuilder intent(android.app.Fragment fragment) {
        return new SettingActivity_.SettingIntentBuilder(fragment);
    }

    public static SettingActivity_.SettingIntentBuilder intent(Context context) {
        return new SettingActivity_.SettingIntentBuilder(context);
    }

    public static SettingActivity_.SettingIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingActivity_.SettingIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is current only while init_ and the parent's onCreate run. The
        // previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored. It goes through the overridden setContentView, so
        // views are bound once the parent's onCreate is done.
        setContentView(R.layout.activity_setting_v2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // AddActivity runs here, before super.onCreate, so the activity is registered before any
        // parent setup.
        AddActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each layout change, including the one made on a configuration change, rebinds every
        // field and listener to the new widgets.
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
        // Any lookup yields null if the layout lacks that id. The fields are used without null
        // checks in the parent's setup code.
        hostLabel = ((TextView) hasViews.internalFindViewById(R.id.mTVSettingHostText));
        hostInput = ((EditText) hasViews.internalFindViewById(R.id.mTVSettingHost));
        portInput = ((EditText) hasViews.internalFindViewById(R.id.mTVSettingPort));
        offlineSwitch = ((SwitchButton) hasViews.internalFindViewById(R.id.offlineButton));


        cloudAddressSpinner = ((Spinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner));
        ipModelInputRadio = ((RadioButton) hasViews.internalFindViewById(R.id.ipModelInput));
        ipModelSelectRadio = ((RadioButton) hasViews.internalFindViewById(R.id.ipModelSelect));
        versionInfo = ((TextView) hasViews.internalFindViewById(R.id.versionInfo));
        logo = ((ImageView) hasViews.internalFindViewById(R.id.logo));

        View view_findOfflineHotspot = hasViews.internalFindViewById(R.id.findOfflineHotspot);

        View view_mIVBackButton = hasViews.internalFindViewById(R.id.mIVBackButton);

        // Only these two click targets are null-checked. A layout without them simply gets no
        // listener.
        if (view_findOfflineHotspot!= null) {
            view_findOfflineHotspot.setOnClickListener(new FindHotspotClickListener(this));
        }
        if (view_mIVBackButton!= null) {
            view_mIVBackButton.setOnClickListener(new SettingClickListener2(this));
        }
        // Runs after all fields are bound, and again after every later setContentView.
        startActivity();
    }

    /**
     * Starts a SettingActivity_ from whichever host it was built with. The host decides who
     * receives the result.
     */
    public static class SettingIntentBuilder
        extends ActivityIntentBuilder<SettingActivity_.SettingIntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public SettingIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            supportFragment_ = fragment;
        }

        public SettingIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingActivity_.class);
            fragment_ = fragment;
        }

        public SettingIntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins first, then a platform fragment, then the context. With a
            // fragment, the result goes to that fragment.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result, so it starts the
                        // activity plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
