/*
 * Subclass that binds CloudFragment's views by lookup and calls its init once they exist. onCreate
 * registers this object with its own view notifier, and onCreateView keeps the root view.
 * onViewCreated fires the notifier, and onViewChanged then looks up both views and runs init.
 * onDestroyView drops the references again.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CloudFragment_ extends CloudFragment implements HasViews, OnViewChangedListener {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in only while registering, so the listener is
        // attached to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the cloud layout when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(ResourceIds.LayoutIds.activity_select_lesson_cloud_v3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the fields makes the null checks in init and onConfigurationChanged skip a
        // destroyed view.
        contentView_ = null;
        addressSpinner = null;

        regionLabel = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views must be set before init runs, since init uses them directly.
        addressSpinner = (NiceSpinner) hasViews.internalFindViewById(ResourceIds.ViewIds.cloudAddressSpinner_cloud);
        regionLabel = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextCloudRegion);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once the view exists, this triggers onViewChanged through the notifier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
