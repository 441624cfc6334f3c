/*
 * Wires SettingHotspotActivity at runtime: it reads the mNeedSetting extra, binds the annotated
 * views and their click listeners whenever content is set, and then calls init. Each
 * setContentView overload notifies viewChangedNotifier_, which calls onViewChanged on this
 * activity, so view binding and init repeat after the layout reload in onConfigurationChanged.
 * showClearCacheSuccess is redirected onto the UI thread through HotspotRunnable. The nested
 * builder creates intents for this class and starts them from an activity context, a platform
 * fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingHotspotActivity_ extends SettingHotspotActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier for this activity's own views; init_ registers this activity on it as the listener.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed while init_ and the base onCreate run so registrations attach
        // to it, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, after extras are loaded, so the resulting onViewChanged sees needSetting and
        // can call init.
        setContentView(R.layout.activity_setting_hotspot_v3);
    }

    private void init_(Bundle savedInstanceState) {
        // Must precede setContentView, otherwise the first notification would reach no listener
        // and views would stay unbound.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    // lets the UI-thread task reach the superclass implementation
    static void runSuperShowClearCacheSuccess(SettingHotspotActivity_ activity) {
        activity.callSuperShowClearCacheSuccess();
    }

    private void loadExtras() {
        // needSetting keeps its default false unless the extra is present.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mNeedSetting")) {
                needSetting = extras_.getBoolean("mNeedSetting");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Reloads extras so needSetting follows a new intent; init is not rerun here.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null; click listeners are attached only to views that were found.
        sourceSpinner = (NiceSpinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner_lesson);
        cloudBackButton = (Button) hasViews.internalFindViewById(R.id.select_cloud_back);
        backButton = (Button) hasViews.internalFindViewById(R.id.mIVBackButton);
        settingsText = (TextView) hasViews.internalFindViewById(R.id.mTextSettings);
        lessSourceText = (TextView) hasViews.internalFindViewById(R.id.mTextLessSource);
        versionText = (TextView) hasViews.internalFindViewById(R.id.versionInfo);
        deviceIdText = (TextView) hasViews.internalFindViewById(R.id.content_device_id);
        offlineSwitch = (Switch) hasViews.internalFindViewById(R.id.mOfflineSwitch);
        enableSdCardButton = (Button) hasViews.internalFindViewById(R.id.enableSdCardBtn);
        unzipLayout = hasViews.internalFindViewById(R.id.unZipLayout);
        // This button has no field and is needed only for its listener.
        View view_clearUnZipSdCardCacheBtn = hasViews.internalFindViewById(R.id.clearUnZipSdCardCacheBtn);
        if (cloudBackButton != null) {
            cloudBackButton.setOnClickListener(new HotspotStartClickListener(this));
        }
        if (view_clearUnZipSdCardCacheBtn != null) {
            view_clearUnZipSdCardCacheBtn.setOnClickListener(new HotspotStopClickListener(this));
        }
        if (enableSdCardButton != null) {
            enableSdCardButton.setOnClickListener(new HotspotClickListener(this));
        }
        if (backButton != null) {
            backButton.setOnClickListener(new HotspotSettingClickListener(this));
        }
        // Runs last so init sees every bound field.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected view type; a mismatch fails at the caller's use.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every layout change is what triggers onViewChanged and init, including
        // the reload in onConfigurationChanged.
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
    void showClearCacheSuccess() {
        // Posts to the UI thread with an empty id and no delay instead of running the superclass
        // body directly.
        UiThreadExecutor.runTask("", new HotspotRunnable(this), 0L);
    }

    /**
     * Factories for builders that start this activity; they differ only in what the result is
     * delivered to.
     */
    public static SettingHotspotIntentBuilder intent(Context context) {
        return new SettingHotspotIntentBuilder(context);
    }

    public static SettingHotspotIntentBuilder intent(Fragment fragment) {
        return new SettingHotspotIntentBuilder(fragment);
    }

    public static SettingHotspotIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingHotspotIntentBuilder(supportFragment);
    }

    /**
     * Remembers which kind of caller it was made from so startForResult can route the result back
     * to it.
     */
    public static class SettingHotspotIntentBuilder
            extends ActivityIntentBuilder<SettingHotspotActivity_.SettingHotspotIntentBuilder> {

        private androidx.fragment.app.Fragment supportFragment;

        private Fragment fragment;

        public SettingHotspotIntentBuilder(Context context) {
            super(context, SettingHotspotActivity_.class);
        }

        public SettingHotspotIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingHotspotActivity_.class);
            this.fragment = fragment;
        }

        public SettingHotspotIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SettingHotspotActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                                lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

    /**
     * Gives the static helper access to the superclass body, which the override in this class
     * hides.
     */
    private void callSuperShowClearCacheSuccess() {
        super.showClearCacheSuccess();
    }
}
