/*
 * Moves each step of the inherited session list onto the thread its step needs, using the
 * AndroidAnnotations @UiThread and @Background annotations. A call to a list step lands on the
 * override here. The override calls the annotated method, and the generated subclass dispatches
 * that method to the UI or background thread. Its body then calls the superclass step.
 */
package com.vallevel.activity;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import com.vallevel.domain.Session2;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

/**
 * "My study" tab of MainActivityV4: the student's own sessions (all sections, with their headers)
 * from the activity's SessionManager2, shown by SessionListNewFragment.
 *
 * MyStuffFragment_ runs the list's steps on their threads under the names below; each list step
 * hands over to its name here, whose body is the list's own step.
 */
@EFragment(resName = "activity_session_list_new")
public class MyStuffFragment extends SessionListNewFragment {

    @Override void refreshAdapter() { refreshList(); }
    /**
     * This must call super: calling refreshAdapter without super would reach the override again
     * and loop without end.
     */
    @UiThread void refreshList() { super.refreshAdapter(); }

    @Override void applySessionItems(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) { showSessions(itemHeight, sections, items); }
    @UiThread void showSessions(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) { super.applySessionItems(itemHeight, sections, items); }

    @Override public void openSession(Session2 session) { showCourse(session); }
    @UiThread public void showCourse(Session2 session) { super.openSession(session); }

    @Override void downloadSessionData(String sessionId, String timestamp) { showPair(sessionId, timestamp); }
    /**
     * Besides moving to the UI thread, the delay of 1000 milliseconds starts the download a second
     * after the call.
     */
    @UiThread(delay = 1000) void showPair(String sessionId, String timestamp) { super.downloadSessionData(sessionId, timestamp); }

    @Override void updateSessionList(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) { showSessionList(sessions, sections, items); }
    @UiThread void showSessionList(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) { super.updateSessionList(sessions, sections, items); }

    @Override void startDownloadOrLogin(boolean shouldLogin, Session2 session, String tag) { applyFilter(shouldLogin, session, tag); }
    @UiThread void applyFilter(boolean shouldLogin, Session2 session, String tag) { super.startDownloadOrLogin(shouldLogin, session, tag); }

    @Override public void filterSessions(String search) { setTitle(search); }
    @UiThread void setTitle(String search) { super.filterSessions(search); }

    @Override void setDataSourceKey(String sessionId) { showError(sessionId); }
    @UiThread void showError(String sessionId) { super.setDataSourceKey(sessionId); }

    @Override void loadSessionList() { loadInBackground(); }
    /**
     * Loading the list runs on a background thread, so any blocking work in the superclass step
     * stays off the UI thread.
     */
    @Background void loadInBackground() { super.loadSessionList(); }

    @Override void reloadSessionsFor(int itemHeight) { loadPage(itemHeight); }
    /**
     * The item height is passed through unchanged, so the superclass lays out the sessions for the
     * height the caller measured.
     */
    @Background void loadPage(int itemHeight) { super.reloadSessionsFor(itemHeight); }

    /** 1 is the scroll-down icon, 2 the scroll-up icon. */
    void onScrollAction(int action) {
        // Only 1 scrolls down. Any other value, for example 0 or 3, scrolls up.
        if (action == 1) {
            onScrollDownClick();
        } else {
            onScrollUpClick();
        }
    }
}
