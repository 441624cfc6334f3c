package com.vallevel.activity;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import com.vallevel.domain.Session2;

import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;

/**
 * Public tab of MainActivityV4, shown instead of "my study" when the activity's listType is 1: the
 * activity's SessionManager2 then loads the public sessions, and SessionListNewFragment lists them.
 *
 * PublicFragment_ runs the list's steps on their threads under the names below; each list step
 * hands over to its name here, whose body is the list's own step.
 */
@EFragment(resName = "activity_session_list_new")
public class PublicFragment extends SessionListNewFragment {

    /**
     * Each override forwards to its annotated name, and that name calls super, so the step does
     * not loop back into the override.
     */
    @Override void applySessionItems(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) { showPage(itemHeight, sections, items); }
    @UiThread void showPage(int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) { super.applySessionItems(itemHeight, sections, items); }

    @Override void downloadSessionData(String sessionId, String timestamp) { showDelayedMessage(sessionId, timestamp); }
    /**
     * With delay = 1000 the download step starts one second after the request, on the UI thread.
     */
    @UiThread(delay = 1000) void showDelayedMessage(String sessionId, String timestamp) { super.downloadSessionData(sessionId, timestamp); }

    @Override void updateSessionList(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) { showSessions(sessions, sections, items); }
    @UiThread void showSessions(List<Session2> sessions, Map<Integer, SessionSection> sections, List<SessionItem> items) { super.updateSessionList(sessions, sections, items); }

    /**
     * Unlike MyStuffFragment, openSession and startDownloadOrLogin are not overridden here, so
     * they run on the caller's thread.
     */
    @Override public void filterSessions(String search) { showError(search); }
    @UiThread void showError(String search) { super.filterSessions(search); }

    @Override void setDataSourceKey(String sessionId) { showToast(sessionId); }
    @UiThread void showToast(String sessionId) { super.setDataSourceKey(sessionId); }

    @Override void loadSessionList() { loadSessions(); }
    @Background void loadSessions() { super.loadSessionList(); }

    @Override void reloadSessionsFor(int itemHeight) { loadPage(itemHeight); }
    /**
     * The item height is passed unchanged to the list's own reload on a background thread.
     */
    @Background void loadPage(int itemHeight) { super.reloadSessionsFor(itemHeight); }

    @Override void refreshAdapter() { onLoadFinished(); }
    @UiThread void onLoadFinished() { super.refreshAdapter(); }

    @Click(resName = "scrollDownIcon")
    void scrollDown() {
        // This handler exists so the scroll-down icon works here; MyStuffFragment routes its icons
        // through onScrollAction instead.
        onScrollDownClick();
    }

    @Click(resName = "scrollUpIcon")
    void scrollUp() {
        onScrollUpClick();
    }
}
