/*
 * Extends PublicFragment so that its view fields are bound from the inflated layout and its UI and
 * loading methods run on the right thread. onCreate registers this fragment with a private
 * notifier, onCreateView keeps the root view, and onViewCreated fires the notifier. onViewChanged
 * then looks up the views, wires the scroll icons and calls onAfterViews. Each overridden UI
 * method posts a task to the UI thread, with showDelayedMessage waiting one second. loadSessions
 * and loadPage hand their tasks to BackgroundExecutor. onDestroyView releases the root and every
 * bound view.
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

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicFragment_ extends PublicFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view of the fragment, kept so that internalFindViewById can search it. It is null
     * before onCreateView and after onDestroyView.
     */
    private View contentView_;

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is current only while init_ and super.onCreate run, so this
        // fragment registers with it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // If the superclass supplies no view, the session list layout is inflated here.
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(ResourceIds.LayoutIds.activity_session_list_new, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view has been created, so onAfterViews can rely on the view
        // fields being looked up.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and every bound field stops the fragment from holding the old
        // hierarchy while it has no view. The fields are bound again on the next onViewCreated.
        contentView_ = null;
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
    public <T extends View> T internalFindViewById(int id) {
        // Returns null instead of throwing when there is no root, so a lookup outside the view
        // lifecycle simply leaves the fields null.
        return (contentView_ == null)? null : (T) contentView_.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.refresh);
        stickyListView = (ExpandableStickyListHeadersListView) hasViews.internalFindViewById(ResourceIds.ViewIds.scroll);
        scrollWrapper = (TouchInterceptionFrameLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.scroll_wrapper);
        headLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.headLayout);
        collapseLayout = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.collapseLayout);
        sessionListBody = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionListBody);
        floatScrollDown = hasViews.internalFindViewById(ResourceIds.ViewIds.floatScrollDown);
        scrollDownIcon = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.scrollDownIcon);
        scrollUpIcon = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.scrollUpIcon);
        sortLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.sortLayout);
        {
            View view = scrollDownIcon;
            // A listener is attached only when the layout contains the icon; if the icon is
            // missing, there is no click handling for it.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        scrollDown();
                    }
                }
                );
            }
        }
        {
            View view = scrollUpIcon;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        scrollUp();
                    }
                }
                );
            }
        }
        // sessionListView refers to the same list as stickyListView. It is assigned before
        // onAfterViews runs, so that method can use either field.
        sessionListView = stickyListView;
        onAfterViews();
    }

    /**
     * Static bridges like this one reach the superclass implementation directly. Going through the
     * instance override would only post or queue the work again.
     */
    static void runSuperOnLoadFinished(PublicFragment_ fragment) {
        fragment.superOnLoadFinished();
    }

    static void runSuperLoadPage(PublicFragment_ fragment, int page) {
        fragment.superLoadPage(page);
    }

    static void runSuperShowPage(PublicFragment_ fragment, int page, Map sections, List items) {
        fragment.superShowPage(page, sections, items);
    }

    static void runSuperOpenSession(PublicFragment_ fragment, Session2 session) {
        fragment.superOpenSession(session);
    }

    static void runSuperShowMessage(PublicFragment_ fragment, String message) {
        fragment.superShowMessage(message);
    }

    static void runSuperShowDelayedMessage(PublicFragment_ fragment, String first, String second) {
        fragment.superShowDelayedMessage(first, second);
    }

    static void runSuperShowSessions(PublicFragment_ fragment, List sessions, Map sections, List items) {
        fragment.superShowSessions(sessions, sections, items);
    }

    static void runSuperStartDownloadOrLogin(PublicFragment_ fragment, boolean result, Session2 session, String tag) {
        fragment.superStartDownloadOrLogin(result, session, tag);
    }

    static void runSuperLoadSessions(PublicFragment_ fragment) {
        fragment.superLoadSessions();
    }

    static void runSuperShowToast(PublicFragment_ fragment, String message) {
        fragment.superShowToast(message);
    }

    static void runSuperShowError(PublicFragment_ fragment, String message) {
        fragment.superShowError(message);
    }

    @Override
    void showPage(int page, Map<Integer, SessionSection> sections, List<SessionItem> items) {
        // The page number, sections and items travel with the task, and this call returns before
        // the page is shown.
        UiThreadExecutor.runTask("", new PublicFragmentRunnable(this, page, sections, items), 0L);
    }

    @Override
    public void openSession(Session2 session) {
        UiThreadExecutor.runTask("", new PublicFragmentRunnable2(this, session), 0L);
    }

    @Override
    public void showMessage(String message) {
        UiThreadExecutor.runTask("", new PublicFragmentRunnable3(this, message), 0L);
    }

    @Override
    void showDelayedMessage(String first, String second) {
        // Unlike the other posts, this one waits 1000 ms, so the message appears about one second
        // after the call. Both strings travel with the task.
        UiThreadExecutor.runTask("", new PublicFragmentStringTask(this, first, second), 1000L);
    }

    @Override
    void showSessions(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) {
        UiThreadExecutor.runTask("", new PublicFragmentSyncTask(this, sessions, sections, items), 0L);
    }

    @Override
    void startDownloadOrLogin(boolean result, Session2 session, String tag) {
        UiThreadExecutor.runTask("", new PublicFragmentNotifyTask(this, result, session, tag), 0L);
    }

    @Override
    void showError(String message) {
        UiThreadExecutor.runTask("", new PublicFragmentLoadRunnable(this, message), 0L);
    }

    @Override
    void loadSessions() {
        // Hands the load to a background task with zero delay, so this call returns at once
        // without doing the loading on the calling thread.
        BackgroundExecutor.execute(new PublicFragmentTask(this, "", 0L, ""));
    }

    @Override
    void showToast(String message) {
        UiThreadExecutor.runTask("", new PublicFragmentLoadTask(this, message), 0L);
    }

    @Override
    void loadPage(int page) {
        // Works like loadSessions, except that the requested page number is carried to the
        // background task.
        BackgroundExecutor.execute(new PublicFragmentLoadPageTask(this, "", 0L, "", page));
    }

    @Override
    void onLoadFinished() {
        UiThreadExecutor.runTask("", new PublicFragmentLoadFinishedTask(this), 0L);
    }

    /**
     * These private methods give the static bridges access to the superclass versions, because a
     * static method cannot call super on an instance.
     */
    private void superOnLoadFinished() {
        super.onLoadFinished();
    }

    private void superLoadPage(int page) {
        super.loadPage(page);
    }

    private void superShowPage(int page, Map sections, List items) {
        super.showPage(page, sections, items);
    }

    private void superOpenSession(Session2 session) {
        super.openSession(session);
    }

    private void superShowMessage(String message) {
        super.showMessage(message);
    }

    private void superShowDelayedMessage(String first, String second) {
        super.showDelayedMessage(first, second);
    }

    private void superShowSessions(List sessions, Map sections, List items) {
        super.showSessions(sessions, sections, items);
    }

    private void superStartDownloadOrLogin(boolean result, Session2 session, String tag) {
        super.startDownloadOrLogin(result, session, tag);
    }

    private void superLoadSessions() {
        super.loadSessions();
    }

    private void superShowToast(String message) {
        super.showToast(message);
    }

    private void superShowError(String message) {
        super.showError(message);
    }

}
