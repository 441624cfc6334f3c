/*
 * Extends HotspotFragment to bind its views and to send some callbacks to the UI thread. During
 * onCreate a private notifier is swapped in so this object registers as its view listener. Once
 * the view exists, onViewCreated fires onViewChanged, which looks up the label, spinner and find
 * button, hooks the button to onFindClicked and then calls init. onDestroyView drops every view
 * reference so none outlives the layout.
 */
package com.vallevel.fragment.setting;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that does the view binding, click and UI-thread wiring for HotspotFragment.
 */
public final class HotspotFragment_ extends HotspotFragment implements HasViews, OnViewChangedListener {

    /**
     * Root returned by onCreateView; internalFindViewById searches under it, so lookups return
     * null before the view is created and after onDestroyView.
     */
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
        // The notifier is held statically; swapping in this fragment's own and restoring the
        // previous one afterwards keeps this registration away from other components built
        // meanwhile.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates the hotspot layout itself when the superclass supplies no view.
            contentView_ = inflater.inflate(ResourceIds.LayoutIds.activity_select_lesson_hotspot_v3, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        hotspotLabel = null;
        hotspotSpinner = null;
        findButton = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        hotspotLabel = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTextHotspot);
        hotspotSpinner = (NiceSpinner) hasViews.internalFindViewById(ResourceIds.ViewIds.cloudAddressSpinner_hotspot);
        findButton = (Button) hasViews.internalFindViewById(ResourceIds.ViewIds.find_nearhotspot);
        if (findButton != null) {
            findButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HotspotFragment_.this.onFindClicked();
                }
            });
        }
        // init is called only after the three view fields have been looked up.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void startSearch() {
        // On the main thread the superclass body runs at once, before this call returns, instead
        // of being posted.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            HotspotFragment_.super.startSearch();
            return;
        }
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.startSearch();
            }
        }, 0L);
    }

    @Override
    void onSearchFinished() {
        // Always posted, even when already on the main thread, so the superclass body runs later
        // rather than inside this call; updateSpinner and showNotFoundDialog behave the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.onSearchFinished();
            }
        }, 0L);
    }

    @Override
    void updateSpinner() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.updateSpinner();
            }
        }, 0L);
    }

    @Override
    public void showNotFoundDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HotspotFragment_.super.showNotFoundDialog();
            }
        }, 0L);
    }
}
