/*
 * Subclass that binds CustomFragment's text field and label by lookup, then runs init. The order
 * is: onCreate registers this object with its own notifier, onCreateView keeps the root view, and
 * onViewCreated fires the notifier. onViewChanged then finds the views and runs init, and
 * onDestroyView clears the references.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomFragment_ extends CustomFragment implements HasViews, OnViewChangedListener {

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
        // Registers with this fragment's own notifier, then restores whichever notifier was
        // current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass gives no view, the custom-address layout is inflated here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(ResourceIds.LayoutIds.activity_select_lesson_custom_v3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;

        // With the views set to null, init and getData take their null-field branches instead of
        // using a destroyed view.
        customIpField = null;
        customIpLabel = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both views are found before init, which sets their fonts and text.
        customIpField = (EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.edit_custom);
        customIpLabel = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextCustomIP);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier after the view exists, which leads to onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
