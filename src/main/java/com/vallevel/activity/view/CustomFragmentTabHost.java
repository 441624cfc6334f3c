package com.vallevel.activity.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tab host of the main screen; each tab shows a fragment in the real tab content. A tab's fragment is
 * made once and added the first time its tab is shown; switching tabs hides and shows the fragments,
 * so their views live as long as the screen.
 */
public class CustomFragmentTabHost extends TabHost implements TabHost.TabContentFactory, TabHost.OnTabChangeListener {

    private FragmentManager fragmentManager;
    private int containerId;
    private final Map<String, Fragment> fragments = new HashMap<String, Fragment>();
    private final Set<Fragment> added = new HashSet<Fragment>();
    private OnTabChangeListener tabChangeListener;

    public CustomFragmentTabHost(Context context) {
        super(context);
    }

    public CustomFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before addFragmentTab, which needs the fragment manager. The context argument is
     * not read.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        fragmentManager = manager;
        this.containerId = containerId;
        // super is needed here: this class's own setOnTabChangedListener only stores the caller's
        // listener, which onTabChanged forwards to.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        // The TabHost's real listener stays this host; the caller's one is told after the
        // fragments are switched.
        tabChangeListener = listener;
    }

    public void addFragmentTab(TabHost.TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        // This host gives every tab an empty content view; the fragment goes into the container
        // instead.
        tabSpec.setContent(this);
        // A fragment the fragment manager restored for this tab is kept.
        Fragment fragment = fragmentManager.findFragmentByTag(tabSpec.getTag());
        if (fragment != null) {
            // A restored fragment is already in the manager, so it is marked added and later
            // shown, never added twice.
            added.add(fragment);
        } else {
            fragment = Fragment.instantiate(getContext(), fragmentClass.getName(), args);
        }
        fragments.put(tabSpec.getTag(), fragment);
        // TabHost selects the first tab as it is added and calls onTabChanged, so the fragment
        // must be in the map first.
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tag) {
        Fragment current = fragments.get(tag);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : added) {
            if (fragment != current) {
                transaction.hide(fragment);
            }
        }
        // Set.add is true only the first time, so each fragment is added to the container once,
        // under the tab tag that findFragmentByTag later finds.
        if (added.add(current)) {
            transaction.add(containerId, current, tag);
        } else {
            transaction.show(current);
        }
        // commit only schedules the transaction, so the caller's listener runs before the
        // fragments have switched.
        transaction.commit();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tag);
        }
    }

    /** The host's own tab content stays empty; the fragments show in the container. */
    public View createTabContent(String tag) {
        return new View(getContext());
    }
}
