/*
 * Subclass of MyStuffFragment that binds the session list screen, wires its two scroll icons, and
 * moves several methods onto the main thread or a background executor. onCreate registers with
 * this fragment's own notifier, and onCreateView keeps the root view. onViewCreated triggers
 * onViewChanged, and onDestroyView clears the root and bound views. Several overrides hand their
 * work to separate runnable and task classes. The static methods at the end give code outside this
 * class a way to run the superclass implementations, bypassing the overrides here.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.domain.Session2;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyStuffFragment_ extends MyStuffFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout, searched by internalFindViewById; it is null outside the span
     * from onCreateView to onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public MyStuffFragment_()
    {
    }

    private void registerViewListener(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void refreshList()
    {
        // Posts the superclass refresh to the main thread without delay, and the caller returns
        // without waiting.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MyStuffFragment_.super.refreshList();
            }
        }
, 0L);
    }

    @Override
    void showSessions(int i, Map map, List list)
    {
        // The arguments are captured by the anonymous runnable and passed unchanged to the
        // superclass when it runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MyStuffFragment_.super.showSessions(i, map, list);
            }
        }
, 0L);
    }

    @Override
    public void showCourse(Session2 session2)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MyStuffFragment_.super.showCourse(session2);
            }
        }
, 0L);
    }

    @Override
    public void showMessage(String s)
    {
        // Main-thread hop done through a separate runnable class, which receives this fragment and
        // the message.
        UiThreadExecutor.runTask("", new MyStuffRefreshRunnable2(this, s), 0L);
    }

    @Override
    void showPair(String s, String s1)
    {
        // Unlike the other main-thread calls here, this one is delayed by 1000 ms, so the pair is
        // shown about a second after the call.
        UiThreadExecutor.runTask("", new MyStuffRunnable2(this, s, s1), 1000L);
    }

    @Override
    void showSessionList(List list, Map map, List list1)
    {
        UiThreadExecutor.runTask("", new MyStuffRefreshTask(this, list, map, list1), 0L);
    }

    @Override
    void applyFilter(boolean flag, Session2 session2, String s)
    {
        UiThreadExecutor.runTask("", new MyStuffRunnable(this, flag, session2, s), 0L);
    }

    @Override
    void setTitle(String s)
    {
        UiThreadExecutor.runTask("", new MyStuffRefreshRunnable(this, s), 0L);
    }

    @Override
    void loadInBackground()
    {
        // Queues the load on BackgroundExecutor through a task object that holds this fragment,
        // and the caller does not wait for it.
        BackgroundExecutor.execute(new MyStuffBackgroundTask(this, "", 0L, ""));
    }

    @Override
    void showError(String s)
    {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MyStuffFragment_.super.showError(s);
            }
        }
, 0L);
    }

    @Override
    void loadPage(int i)
    {
        // Same as loadInBackground, except the task also carries the page number i.
        BackgroundExecutor.execute(new MyStuffBackgroundTaskWithArg(this, "", 0L, "", i));
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Null before onCreateView and after onDestroyView, so lookups outside that window return
        // null instead of throwing.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // This fragment's notifier is current only while registerViewListener and super.onCreate
        // run, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Falls back to inflating activity_session_list_new, unattached, when the superclass
        // supplies no view.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(rootView == null)
            rootView = layoutinflater.inflate(com.vallevel.standard.activity.R.layout.activity_session_list_new, viewgroup, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Drops every bound reference, including the sessionListView alias, so the old view tree
        // can be released.
        super.onDestroyView();
        rootView = null;
        refreshLayout = null;
        stickyListView = null;
        scrollWrapper = null;
        headLayout = null;
        collapseLayout = null;
        sessionListBody = null;
        floatScrollDown = null;
        scrollDownIcon = null;
        scrollUpIcon = null;
        sessionListView = null;
        sortLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Lookups return null for ids missing from the layout; only the two scroll icons get
        // listeners, each behind a null check.
        refreshLayout = (SwipeRefreshLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.refresh);
        stickyListView = (ExpandableStickyListHeadersListView)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.scroll);
        scrollWrapper = (TouchInterceptionFrameLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.scroll_wrapper);
        headLayout = (RelativeLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.headLayout);
        collapseLayout = (LinearLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.collapseLayout);
        sessionListBody = (LinearLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.sessionListBody);
        floatScrollDown = hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.floatScrollDown);
        scrollDownIcon = (ImageView)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.scrollDownIcon);
        scrollUpIcon = (ImageView)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.scrollUpIcon);
        sortLayout = hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.sortLayout);
        if(scrollDownIcon != null)
            scrollDownIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    // The values 1 and 2 tell onScrollAction which icon was pressed: 1 for the
                    // down icon, 2 for the up icon.
                    onScrollAction(1);
                }
            }
);
        if(scrollUpIcon != null)
            scrollUpIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onScrollAction(2);
                }
            }
);
        // sessionListView is an alias of stickyListView, so it is null whenever the sticky list
        // was not found.
        sessionListView = stickyListView;
        onAfterViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Runs after super.onViewCreated, so rootView from onCreateView is ready for the lookups
        // in onViewChanged.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry point to the superclass loadInBackground; calling the instance method instead
     * would reach the override above and queue another background task.
     */
    static void loadInBackground(MyStuffFragment_ owner) {
        owner.superLoadInBackground();
    }

    /**
     * super.loadInBackground can only be written inside this class, so this private helper carries
     * it for the static method.
     */
    private void superLoadInBackground() {
        super.loadInBackground();
    }

    /**
     * Static route to the superclass loadPage for the given position, skipping the override that
     * would queue it again.
     */
    static void loadPage(MyStuffFragment_ owner, int position) {
        owner.superLoadPage(position);
    }

    private void superLoadPage(int position) {
        super.loadPage(position);
    }

    /**
     * Static route to the superclass showSessionList, skipping the override that would post it to
     * the main thread again.
     */
    static void showSessionList(MyStuffFragment_ owner, List items, Map itemMap, List extraItems) {
        owner.superShowSessionList(items, itemMap, extraItems);
    }

    private void superShowSessionList(List items, Map itemMap, List extraItems) {
        super.showSessionList(items, itemMap, extraItems);
    }

    /**
     * Static route to the superclass applyFilter with the same three arguments, bypassing the
     * main-thread override.
     */
    static void runSuperApplyFilter(MyStuffFragment_ owner, boolean refresh, Session2 session, String selectedClassId) {
        owner.superApplyFilter(refresh, session, selectedClassId);
    }

    private void superApplyFilter(boolean refresh, Session2 session, String selectedClassId) {
        super.applyFilter(refresh, session, selectedClassId);
    }

    /**
     * Static route to the superclass showPair, without the one-second delay the override adds.
     */
    static void runSuperShowPair(MyStuffFragment_ owner, String key, String value) {
        owner.superShowPair(key, value);
    }

    private void superShowPair(String key, String value) {
        super.showPair(key, value);
    }

    /**
     * Static route to the superclass setTitle, bypassing the main-thread override.
     */
    static void runSuperSetTitle(MyStuffFragment_ owner, String text) {
        owner.superSetTitle(text);
    }

    private void superSetTitle(String text) {
        super.setTitle(text);
    }

    /**
     * Despite its name, this reaches the superclass showMessage with the given text, bypassing the
     * override.
     */
    static void accessRefreshTextUi(MyStuffFragment_ owner, String text) {
        owner.superShowMessage(text);
    }

    private void superShowMessage(String text) {
        super.showMessage(text);
    }
}
