package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.domain.Session2;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Instructor-led tab of MainActivityV4: the lecture section (type 2 of SessionManager2) of the
 * activity's sessions, in the lecture layout (version 11) sorted by date ascending, so the list
 * also follows the sessions' start and end times.
 *
 * LectureFragment_ runs the list's steps on their threads under the names below; each list step
 * hands over to its name here, whose body is the list's own step.
 */
@EFragment(resName = "activity_session_list_new")
public class LectureFragment extends SessionListNewFragment {

    @ViewById(resName = "refresh")
    SwipeRefreshLayout refresh;

    @ViewById(resName = "scroll")
    ExpandableStickyListHeadersListView scroll;

    ExpandableStickyListHeadersListView scrollableView;

    /** The views are bound under their own names here; the list reads them under its names. */
    @AfterViews
    void initViews() {
        // The list base reads refreshLayout, stickyListView and sessionListView, so they must be
        // set before onAfterViews runs.
        refreshLayout = refresh;
        stickyListView = scroll;
        // scrollableView is not bound by ViewById, so sessionListView gets whatever that field
        // holds at this point.
        sessionListView = scrollableView;
        onAfterViews();
    }

    @Override
    protected int getPageSize() {
        return 11;
    }

    @Override
    protected int getDefaultSelection() {
        // 2 selects the lecture section of SessionManager2.
        return 2;
    }

    /**
     * Each base step is overridden to call a UiThread or Background method whose body calls super.
     * That way the base step runs on that thread and does not re-enter this override.
     */
    @Override void applySessionItems(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) { updateSection(itemHeight, sections, items); }
    @UiThread void updateSection(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) { super.applySessionItems(itemHeight, sections, items); }

    @Override void updateSessionList(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) { showLectures(sessions, sections, items); }
    @UiThread void showLectures(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) { super.updateSessionList(sessions, sections, items); }

    @Override void startDownloadOrLogin(boolean shouldLogin, Session2 session, String tag) { onSessionResult(shouldLogin, session, tag); }
    @UiThread void onSessionResult(boolean shouldLogin, Session2 session, String tag) { super.startDownloadOrLogin(shouldLogin, session, tag); }

    @Override void refreshAdapter() { refreshList(); }
    @UiThread void refreshList() { super.refreshAdapter(); }

    @Override public void openSession(Session2 session) { updateSession(session); }
    @UiThread public void updateSession(Session2 session) { super.openSession(session); }

    @Override void downloadSessionData(String sessionId, String timestamp) { showDelayedMessage(sessionId, timestamp); }
    /**
     * The delay of 1000 ms means the session data download starts one second after it is asked
     * for, on the UI thread.
     */
    @UiThread(delay = 1000) void showDelayedMessage(String sessionId, String timestamp) { super.downloadSessionData(sessionId, timestamp); }

    @Override public void filterSessions(String search) { showPrompt(search); }
    @UiThread void showPrompt(String search) { super.filterSessions(search); }

    @Override void setDataSourceKey(String sessionId) { updateName(sessionId); }
    @UiThread void updateName(String sessionId) { super.setDataSourceKey(sessionId); }

    @Override void loadSessionList() { loadLectures(); }
    /**
     * Loading runs off the UI thread, and its results come back through the UiThread steps above.
     */
    @Background void loadLectures() { super.loadSessionList(); }

    @Override void reloadSessionsFor(int itemHeight) { loadSection(itemHeight); }
    @Background void loadSection(int itemHeight) { super.reloadSessionsFor(itemHeight); }
}
