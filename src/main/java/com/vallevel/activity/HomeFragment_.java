/*
 * Adds view wiring and UI-thread hand-offs on top of HomeFragment. onCreate registers this
 * fragment with its own notifier, and onCreateView supplies the root view. onViewCreated then
 * fires that notifier, which calls onViewChanged to look up webView, progressBar and headLayout by
 * id before onAfterViews runs. onLoadTimeout and loadSchoolPage repost the superclass logic to the
 * UI thread, whatever thread calls them. onDestroyView drops every view reference so nothing keeps
 * a destroyed view tree alive.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vallevel.domain.School2;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeFragment_
    extends HomeFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is made current only while init_ and super.onCreate run, so
        // listeners registered in that window attach to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // A null root from the superclass falls back to inflating activity_home, not yet attached
        // to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root makes later internalFindViewById calls return null.
        rootView = null;
        webView = null;
        progressBar = null;
        headLayout = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = hasViews.internalFindViewById(R.id.mContent);
        progressBar = hasViews.internalFindViewById(R.id.webProgress);
        headLayout = hasViews.internalFindViewById(R.id.headLayout);
        onAfterViews();
    }

    @Override
    void onLoadTimeout(final PageWebViewClient client, final String url) {
        // With no delay, the superclass call is handed to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.onLoadTimeout(client, url);
            }
        }, 0);
    }

    @Override
    void loadSchoolPage(final School2 school) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.loadSchoolPage(school);
            }
        }, 0);
    }

}
