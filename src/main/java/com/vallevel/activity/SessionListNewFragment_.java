/*
 * Fragment subclass of SessionListNewFragment that supplies its layout, binds its views and moves
 * many parent methods onto other threads. If the parent creates no view, the fragment inflates the
 * session list layout itself. Views are looked up after onViewCreated and cleared again in
 * onDestroyView. Methods that touch the UI are queued onto the UI thread through UiThreadExecutor,
 * and the data download is queued there with a one-second delay. List loading and reloading run on
 * BackgroundExecutor threads. Static helpers let other code holding the fragment reach the parent
 * behaviour directly, without going through the queuing overrides again.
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

import app.adapter.SessionListAdapter2;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionListNewFragment_
    extends SessionListNewFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the view-change listener registered in init_ while it is the current notifier, and
     * fires it from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned from onCreateView. internalFindViewById searches only this view, and
     * onDestroyView clears it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same swap as in an activity: the notifier is current only while init_ and the parent's
        // onCreate run, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent may return null from onCreateView. In that case the layout is inflated here
        // with attachToRoot false, because the fragment framework attaches the returned view
        // itself.
        if (contentView_ == (null)) {
            contentView_ = inflater.inflate(R.layout.activity_session_list_new, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound after the parent's onViewCreated returns, so during that call the view
        // fields are still unset or left over from the previous view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView there is no root, so every lookup returns
        // null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    void applySessionItems(final int groupNo, final Map<Integer, SessionListAdapter2 .SessionSection> sectionMap, final List<SessionListAdapter2 .SessionItem> itemList) {
        // The caller returns at once and the parent method runs later on the UI thread. That is
        // why all three arguments are final captures.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewFragment_.super.applySessionItems(groupNo, sectionMap, itemList);
            }

        }
        , 0);
    }

    @Override
    public void openSession(final Session2 categorySession) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewFragment_.super.openSession(categorySession);
            }

        }
        , 0);
    }

    @Override
    public void filterSessions(final String criteria) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewFragment_.super.filterSessions(criteria);
            }

        }
        , 0);
    }

    @Override
    void downloadSessionData(final String tagName, final String meetingId) {
        // Queued on the UI thread 1000 ms later. The runnable holds this fragment and both
        // strings, so they must stay valid until it runs.
        UiThreadExecutor.runTask("", new SessionListLoadRunnable(this, tagName, meetingId), 1000);
    }

    @Override
    void updateSessionList(final List<Session2> updatedSessionList, final Map<Integer, SessionListAdapter2 .SessionSection> sectionMap, final List<SessionListAdapter2 .SessionItem> itemList) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewFragment_.super.updateSessionList(updatedSessionList, sectionMap, itemList);
            }

        }
        , 0);
    }

    @Override
    void startDownloadOrLogin(final boolean onlineSession, final Session2 session, final String tagName) {
        // Queued on the UI thread with no delay. The runnable carries the flag, session and tag.
        UiThreadExecutor.runTask("", new SessionListRunnable(this, onlineSession, session, tagName), 0);
    }

    @Override
    void setDataSourceKey(final String key) {
        // Hands the key to a runnable queued on the UI thread, so setting the data source never
        // happens inside the caller's stack.
        UiThreadExecutor.runTask("", new SessionListNameRunnable(this, key), 0);
    }

    @Override
    void loadSessionList() {
        // Runs the parent's loadSessionList on a background thread and returns immediately. Per
        // Android's threading rule, that parent code must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                SessionListNewFragment_.super.loadSessionList();
            }

        }
        );
    }

    @Override
    void showMessage(final String msg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewFragment_.super.showMessage(msg);
            }

        }
        , 0);
    }

    @Override
    void reloadSessionsFor(final int connectorId) {
        // Same background dispatch as loadSessionList, carrying connectorId into the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                SessionListNewFragment_.super.reloadSessionsFor(connectorId);
            }

        }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so destroyed views are not kept alive. Tasks still
        // queued after this point will find these fields null.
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
    void refreshAdapter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SessionListNewFragment_.super.refreshAdapter();
            }

        }
        , 0);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup yields null if the layout lacks that id. Only the two scroll icons are
        // null-checked before a listener is attached.
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh));
        stickyListView = ((ExpandableStickyListHeadersListView) hasViews.internalFindViewById(R.id.scroll));
        scrollWrapper = ((TouchInterceptionFrameLayout) hasViews.internalFindViewById(R.id.scroll_wrapper));
        headLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.headLayout));
        collapseLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.collapseLayout));
        sessionListBody = ((LinearLayout) hasViews.internalFindViewById(R.id.sessionListBody));
        floatScrollDown = (hasViews.internalFindViewById(R.id.floatScrollDown));
        scrollDownIcon = ((ImageView) hasViews.internalFindViewById(R.id.scrollDownIcon));
        scrollUpIcon = ((ImageView) hasViews.internalFindViewById(R.id.scrollUpIcon));
        sortLayout = hasViews.internalFindViewById(R.id.sortLayout);
        if (scrollDownIcon!= null) {
            scrollDownIcon.setOnClickListener(new ScrollDownClickListener(this));
        }
        if (scrollUpIcon!= null) {
            scrollUpIcon.setOnClickListener(new ScrollUpClickListener(this));
        }
        // sessionListView and stickyListView name the same widget, so code using either sees the
        // same list.
        sessionListView = stickyListView;
        // Called only after every field and both click listeners are set.
        onAfterViews();
    }

    /**
     * Runs the parent's downloadSessionData on the given fragment directly, skipping the 1000 ms
     * UI-thread delay of the override.
     */
    static void downloadSessionData(SessionListNewFragment_ owner, String sessionId, String name) {
        owner.superDownloadSessionData(sessionId, name);
    }

    /**
     * A private instance bridge is needed because a static method cannot call super on another
     * object.
     */
    private void superDownloadSessionData(String sessionId, String name) {
        super.downloadSessionData(sessionId, name);
    }

    /**
     * Runs the parent's startDownloadOrLogin on the given fragment without queuing it again.
     */
    static void startDownloadOrLogin(SessionListNewFragment_ owner, boolean flag, Session2 item, String tag) {
        owner.superStartDownloadOrLogin(flag, item, tag);
    }

    private void superStartDownloadOrLogin(boolean flag, Session2 item, String tag) {
        super.startDownloadOrLogin(flag, item, tag);
    }

    /**
     * Despite its name, this forwards to the parent's setDataSourceKey on the given fragment,
     * bypassing the UI-thread queuing.
     */
    static void loadSession(SessionListNewFragment_ owner, String sessionId) {
        owner.superSetDataSourceKey(sessionId);
    }

    private void superSetDataSourceKey(String sessionId) {
        super.setDataSourceKey(sessionId);
    }
}
