/*
 * Shows the user's sessions in a sticky-header list and turns taps on them into opening,
 * downloading, uploading, deleting, calendar or certificate-result actions. Sessions come from the
 * host activity's SessionManager2. loadSessionList filters them on a background thread by status,
 * school setting, role permission and search text, then pads the list, groups it into sections and
 * hands the result to updateSessionList on the UI thread. openSessionAt stores the tapped
 * session's details in fields that openSession later reads, so openSession must run after it. Each
 * network step sends a RetryingApiClient request to a callback object holding this fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.SessionListAdapter2;
import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.ObservableScrollView.ViewLayoutUtils;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.AsyncUtils;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.core.SortPanel;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.CertificateSession;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.OfflineCapableActivity;
import com.vallevel.domain.OptionGroup;
import com.vallevel.domain.OptionItem;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_session_list_new")
public class SessionListNewFragment extends BaseFragment {

    /**
     * Bound to the same "scroll" resource as sessionListView, so both fields hold one list view.
     * getSessionAdapter reads the adapter through this field, while the scroll buttons and scroll
     * listeners use the other.
     */
    @ViewById(resName = "scroll")
    com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView stickyListView;

    @ViewById(resName = "scroll_wrapper")
    com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout scrollWrapper;

    @ViewById(resName = "refresh")
    SwipeRefreshLayout refreshLayout;

    /**
     * Not view-bound; getActionMenu creates it on first use.
     */
    com.vallevel.core.SearchHeader actionMenu;

    @ViewById(resName = "headLayout")
    RelativeLayout headLayout;

    @ViewById(resName = "collapseLayout")
    LinearLayout collapseLayout;

    @ViewById(resName = "sortLayout")
    View sortLayout;

    @ViewById(resName = "scroll")
    com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView sessionListView;

    @ViewById(resName = "scrollDownIcon")
    ImageView scrollDownIcon;

    @ViewById(resName = "scrollUpIcon")
    ImageView scrollUpIcon;

    @ViewById(resName = "floatScrollDown")
    View floatScrollDown;

    /**
     * Set by openSessionAt from the tapped session and read later by openSession, which takes no
     * details from its own argument.
     */
    String liveSessionId;
    String mySessionId;
    String sessionCourseId;
    String sessionType;
    String sessionTitle;
    SessionAnim sessionAnim;
    SessionExtend sessionExtend;

    /**
     * Copied from an OfflineCapableActivity host in InitImpl. The "" defaults are what
     * loginForSession sends if the host is of another type.
     */
    String studentId;
    String organisationId;
    String tagName;
    String userName = "";
    String password = "";
    String schoolId = "";
    String role = "";
    /**
     * Sent as the access_token header by checkSessionLink, downloadSession and uploadSession.
     */
    String accessToken;
    String extraValue = null;

    /**
     * Taken from the host in onCreate; it stays null when the host is not an
     * OfflineCapableActivity.
     */
    com.vallevel.core.SessionManager2 sessionLoader;
    com.vallevel.core.SessionManager2.SessionListener sessionListener;
    /**
     * Created lazily by getConnectivityMonitor. onCreate adds three listeners to it and onDestroy
     * clears them.
     */
    com.vallevel.core.cache.CertificateCache connectivityMonitor;
    /**
     * Created lazily by getDownloadHelper.
     */
    com.vallevel.core.SessionResultDialog certificateHelper;

    EQLServiceUtils serviceUtils;

    com.vallevel.core.SortPanel sortAdapter;
    /**
     * When null, InitImpl binds the header with an empty title and selects a tab only if
     * getDefaultSelection is non-negative.
     */
    SortOption defaultSort;

    /**
     * updateSessionList treats 99 specially: with that value it does not auto-select the first
     * header tab.
     */
    int selectedTab;
    int sortType;
    /**
     * Number of placeholder "bottom" sessions appended to every filtered list, so even an empty
     * result has this many rows.
     */
    int bottomItemCount = 1;
    Typeface italicTypeface;
    /**
     * updateSessionList reads the first entry's tag as an Integer tab position, so each view added
     * here must carry such a tag.
     */
    List<ViewGroup> headerViews = new ArrayList<>();
    ImageLoader imageLoader;

    /**
     * Builds the header on first call and wires search and sort callbacks to this fragment. It
     * needs an attached activity the first time.
     */
    private com.vallevel.core.SearchHeader getActionMenu() {
        if (actionMenu == null) {
            actionMenu = new com.vallevel.core.SearchHeader(getActivity(), true);
            actionMenu.setSearchCallback(new SessionListSearchListener(this));
            actionMenu.setClickCallback(new SessionListSortClickListener(this));
        }
        return actionMenu;
    }

    /**
     * Only the session id is used; the full session is fetched again through loadSession.
     */
    private void openCertificateSession(CertificateSession session) {
        loadSession(session.getSessionId());
    }

    /**
     * Asks the server whether the session has a link. For id "abc" the URL is baseUrl +
     * "api/session/abc/checkHasLink", with a 60-second timeout. SessionListResponseHandler gets
     * both the session and the tag to continue. An empty or null tag only stops the loading
     * indicator, and no request is sent.
     */
    void checkSessionLink(Session2 session, String tag) {
        if (getActivity() == null) {
            return;
        }

        if (tag == null || tag.equals("")) {
            getBaseHelper().stopLoading();
            return;
        }

        String mySessionId = session.getId2();
        String endpoint = String.format(com.vallevel.core.ApiConfig.baseUrl + "api/session/%1$s/checkHasLink", mySessionId);

        com.vallevel.core.ApiClient2 client = new com.vallevel.core.RetryingApiClient(true, getActivity());
        client.setTimeout(60000);
        client.setShowProgress(false);
        client.addHeader("access_token", accessToken);
        client.fetch(endpoint, new SessionListResponseHandler(this, session, tag));
    }

    /**
     * Posts a JSON login built from the stored userName, password, schoolId and role, with an
     * empty third field, to the login endpoint with isOffline=false. The timeout is 3600000 ms,
     * one hour. SessionTokenResponseHandler receives shouldDownload and the session, so it knows
     * which step to continue with.
     */
    void loginForSession(Session2 session, boolean shouldDownload) {
        if (getActivity() == null) {
            return;
        }

        String endpoint = com.vallevel.core.ApiConfig.baseUrl + "api/eql/login?isOffline=false";
        String login = AppUtils.toJson(new LoginWithSchoolRoleRequest(userName, password, "", schoolId, role));
        com.vallevel.core.ApiClient2 client = new com.vallevel.core.RetryingApiClient(true, getActivity());
        client.setUrlEncoding(false);
        client.setTimeout(3600000);
        client.setShowProgress(false);
        client.postJson(getActivity(), endpoint, login, new SessionTokenResponseHandler(this, shouldDownload, session));
    }

    /**
     * Filled by openSessionAt for non-live sessions only; openSession reads them.
     */
    String clientShowResult;
    boolean allowEditAfterSubmit;
    boolean offlineSession;
    boolean sessionIsPortrait;

    /**
     * Unlike openSession, every extra here comes from the given session rather than from fields.
     * It is marked as certificate mode before launch, is never flagged offline, and starts for a
     * result with request code 100 and go-back type 6.
     */
    private void openSessionContent(Session2 session) {
        if (getActivity() == null) {
            return;
        }

        // Compares against localized strings. A type equal to the interactive text gives
        // "Interactive", one equal to the self-paced text gives "SelfPaced", and any other type
        // falls to "Public".
        String sessionTypeText =
                session.getType().equals(getString(R.string.session_list_interactive))
                        ? "Interactive"
                        : session.getType().equals(getString(R.string.session_list_selfpaced))
                        ? "SelfPaced" : "Public";
        session.setCertificateMode(true);
        SessionContentV3Activity_.intent(getActivity())
                .extra("mySessionId", session.getId2())
                .extra("mySessionType", sessionTypeText)
                .extra("screenRatio", getBaseHelper().getScreenRatio())
                .extra("sessionContentGoBackType", 6)
                .extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
                .extra("clientShowResult", session.getClientShowResult())
                .extra("isOfflineSession", false)
                .extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", session.getTitle())
                .extra("mSessionAnim", session.getSessionAnim())
                .extra("mSessionIsPortrait", session.isPortrait())
                .extra("mSessionExtend", session.getSessionExtend())
                .startForResult(100);
    }

    /**
     * Starts an offline download of the session from its owner's endpoint and begins polling
     * progress under a fresh timestamp. An empty or null tag only stops the loading indicator.
     */
    private void downloadSession(Session2 session, String tag) {
        if (getActivity() == null) {
            return;
        }

        if (tag == null || tag.equals("")) {
            getBaseHelper().stopLoading();
            return;
        }

        String mySessionId = session.getId2();
        String teacherIdentity = session.getOwnerId();
        // A random UUID followed by the text of a double between 1 and 100000, such as
        // "...57213.0". The same value goes to the time_stamp header, to progress polling and to
        // stopDownload, so all three refer to this download.
        downloadTimestamp = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000);
        String endpoint = String.format(com.vallevel.core.ApiConfig.baseUrl + "api/session/%1$s/teacher/%2$s/download", mySessionId, teacherIdentity);

        // Must be set before the first poll; downloadSessionData returns at once while this flag
        // is false. The poll itself runs one second later on the UI thread.
        downloadInProgress = true;
        downloadSessionData(mySessionId, downloadTimestamp);

        com.vallevel.core.ApiClient2 client = new com.vallevel.core.RetryingApiClient(true, getActivity());
        client.setTimeout(3600000);
        client.setShowProgress(false);
        client.addHeader("access_token", accessToken);
        client.addHeader("pass", password);
        client.addHeader("time_stamp", downloadTimestamp);
        client.fetch(endpoint, new OfflineDownloadCallback2(this));
    }

    /**
     * Gate for downloadSessionData. Once it is false, a pending poll does nothing.
     */
    boolean downloadInProgress = false;
    // The pending download request and upload dialog; the callbacks clear them when a request ends.
    Object downloadRequest, uploadDialog;

    // Accessors the list's callbacks use for the private steps above.
    static void checkSessionLink(SessionListNewFragment fragment, Session2 session, String tag) { fragment.checkSessionLink(session, tag); }
    static void runOpenSessionContent(SessionListNewFragment fragment, Session2 session) { fragment.openSessionContent(session); }
    static void runLoginForSession(SessionListNewFragment fragment, Session2 session, boolean shouldDownload) { fragment.loginForSession(session, shouldDownload); }
    static void runDownloadSession(SessionListNewFragment fragment, Session2 session, String tag) { fragment.downloadSession(session, tag); }

    /**
     * Runs on the UI thread. When login is needed, the loading indicator stops and the login
     * prompt's listener keeps the session and tag, so the flow can resume. Otherwise the download
     * starts directly.
     */
    @UiThread
    void startDownloadOrLogin(boolean shouldLogin, Session2 session, String tag) {
        if (shouldLogin) {
            getBaseHelper().stopLoading();
            getBaseHelper().requestLogin(new SessionListDialogListener(this, session, tag));
        } else {
            downloadSession(session, tag);
        }
    }

    /**
     * Sends the session's offline work for the current student. studentId comes from the host in
     * InitImpl. No progress polling or stop step is tied to an upload.
     */
    final void uploadSession(Session2 session, String tag) {
        if (getActivity() == null) {
            return;
        }

        if (tag == null || tag.equals("")) {
            getBaseHelper().stopLoading();
            return;
        }

        String mySessionId = session.getId2();
        String endpoint = String.format(com.vallevel.core.ApiConfig.baseUrl + "api/session/%1$s/student/%2$s/upload", mySessionId, studentId);

        com.vallevel.core.ApiClient2 client = new com.vallevel.core.RetryingApiClient(true, getActivity());
        client.setTimeout(3600000);
        client.setShowProgress(false);
        client.addHeader("access_token", accessToken);
        client.fetch(endpoint, new SessionListOfflineUploadCallback(this));
    }

    /**
     * Uses the helper's serverUrl rather than ApiConfig.baseUrl. A blocking progress dialog stays
     * up until SessionListResultCallback2 handles the reply.
     */
    void loadSession(String sessionId) {
        getBaseHelper().showProgress("", AppUtils.getLocalString(R.string.action_waiting, getActivity()));
        String endpoint = String.format(getBaseHelper().serverUrl + "api/session/%1$s", sessionId);
        getBaseHelper().createClient(true).fetch(endpoint, new SessionListResultCallback2(this));
    }

    String downloadTimestamp;

    /**
     * Asks the server to stop the download named by downloadTimestamp. Nothing is sent when no
     * download has started. This method does not change downloadInProgress or the timestamp.
     */
    private void stopDownload() {
        if (getActivity() == null) {
            return;
        }

        if (downloadTimestamp != null && !"".equals(downloadTimestamp)) {
            String endpoint = String.format(com.vallevel.core.ApiConfig.baseUrl + "api/download/stop/timestamp/%1$s",
                    downloadTimestamp);
            com.vallevel.core.ApiClient2 client = new com.vallevel.core.RetryingApiClient(true, getActivity());
            client.setTimeout(3600000);
            client.setShowProgress(false);
            client.fetch(endpoint, new SessionListEmptyCallback(this));
        }
    }

    /**
     * Lazy creation keeps one cache per fragment. onCreate and onDestroy both go through this
     * accessor, so they act on the same instance.
     */
    private com.vallevel.core.cache.CertificateCache getConnectivityMonitor() {
        if (connectivityMonitor == null) {
            connectivityMonitor = new com.vallevel.core.cache.CertificateCache(getActivity());
        }
        return connectivityMonitor;
    }

    /**
     * Full-screen bottom popup with the per-session offline actions. Each action button carries an
     * Integer tag so that one shared listener can tell them apart: download 1, details 2, upload
     * 3, delete 4. Cancel has no tag and its own dismiss listener.
     */
    static class CourseBookPopup extends PopupWindow {
        private View popupView;
        private Button uploadButton;
        private Button downloadButton;
        private Button detailsButton;
        private Button cancelButton;
        private Button deleteButton;

        public CourseBookPopup(Activity activity, View.OnClickListener listener) {
            super(activity);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent; the popup window supplies the layout size set below.
            popupView = inflater.inflate(R.layout.course_book_operation, null);
            // Tags identify the operation for the shared click listener
            uploadButton = (Button) popupView.findViewById(R.id.courseBookUpload);
            uploadButton.setTag(Integer.valueOf(3));
            downloadButton = (Button) popupView.findViewById(R.id.courseBookDownload);
            downloadButton.setTag(Integer.valueOf(1));
            detailsButton = (Button) popupView.findViewById(R.id.courseBookDetails);
            detailsButton.setText(AppUtils.getLocalString(R.string.course_book_operation_book_details, (Context) activity));
            detailsButton.setTag(Integer.valueOf(2));
            // Details starts hidden, and nothing in this class shows it again.
            detailsButton.setVisibility(View.GONE);
            cancelButton = (Button) popupView.findViewById(R.id.cancelBtn);
            deleteButton = (Button) popupView.findViewById(R.id.courseBookDelete);
            deleteButton.setTag(Integer.valueOf(4));
            cancelButton.setOnClickListener(new SessionListDismissListener2(this));
            detailsButton.setOnClickListener(listener);
            downloadButton.setOnClickListener(listener);
            uploadButton.setOnClickListener(listener);
            deleteButton.setOnClickListener(listener);

            setContentView(popupView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Focusable so the popup takes key events, such as back, while it is shown.
            setFocusable(true);
            setAnimationStyle(R.style.CourseBookPopupAnimation);
            setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transparent)));
        }

        public Button getDownloadButton() {
            return downloadButton;
        }

        public void setDeleteVisible(boolean visible) {
            deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setUploadVisible(boolean visible) {
            uploadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setDownloadVisible(boolean visible) {
            downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies identity and sort settings from the host, builds the sort panel, wires the views,
     * selects the starting tab and starts the session manager. initialized stays false while this
     * runs, so a loadSessionList that executes before the end stops the loading indicator and
     * returns.
     */
    @Override
    public void InitImpl() {
        initialized = false;

        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof OfflineCapableActivity) {
            OfflineCapableActivity baseActivity = (OfflineCapableActivity) getActivity();
            studentId = baseActivity.getStudentId();
            organisationId = baseActivity.getOrganisationId();
            tagName = baseActivity.getTagName();
            userName = baseActivity.getUserName();
            password = baseActivity.getPassword();
            schoolId = baseActivity.getSchoolId();
            role = baseActivity.getRole();
            sortType = baseActivity.getSortType();
        }

        // Needs sortLayout, so it must run after view injection. The panel is built only once.
        initSortAdapter();

        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(getActivity());
        }

        // Must follow the host copy above, because setupListView passes sortType to the new
        // adapter.
        setupViews();
        if (defaultSort != null) {
            getActionMenu().bind(headLayout, defaultSort.title);
            // A non-negative getDefaultSelection wins over defaultSort's position. The base class
            // returns -1, so defaultSort decides unless a subclass overrides it.
            selectTab(getDefaultSelection() >= 0 ? getDefaultSelection() : defaultSort.defaultPosition, true);
        } else {
            getActionMenu().bind(headLayout, "");
            if (getDefaultSelection() >= 0) {
                selectTab(getDefaultSelection(), true);
            }
        }
        initialized = true;
        // Called last, once the list and adapter exist for the sessions the manager delivers.
        sessionLoader.ensureStarted();
    }

    /**
     * The click-guard key joins the list's resource id with the action and position, for example
     * the id followed by "_delete_3" for row 3. A repeated key is dropped before any dialog opens.
     * The loading indicator is shown first, and SessionListDeleteCallback gets the position.
     */
    public void deleteSession(int position) {
        if (getActivity() == null) {
            return;
        }

        if (getBaseHelper().clickGuard.isRepeated(R.id.scroll + "_delete_" + position)) {
            return;
        }
        getBaseHelper().showLoading();
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.show(new SessionListDeleteCallback(this, position));
    }

    /**
     * Does nothing, not even a reload, when the adapter is already on this position. Otherwise the
     * wrapper background follows the adapter's sticky background colour.
     */
    void setSelectedTab(int newSelection, boolean reload) {
        if (getSessionAdapter().getStickyPosition() == newSelection) {
            return;
        }

        getSessionAdapter().setStickyPosition(newSelection);
        scrollWrapper.setBackgroundColor(getSessionAdapter().getStickyBgColor());

        if (reload) {
            loadSessionList();
        }
    }

    /**
     * selectedTab is stored even when setSelectedTab returns early because the position is
     * unchanged.
     */
    void selectTab(int position, boolean reload) {
        selectedTab = position;
        setSelectedTab(position, reload);
    }

    /**
     * Launches the session recorded by openSessionAt; the argument is only checked for Zoom.
     * Application offline mode forces the offline flag to true whatever the session says. The Zoom
     * path also needs sessionExtend for the meeting id and password. Both paths use go-back type
     * 2.
     */
    @UiThread
    public void openSession(Session2 session) {
        if (getActivity() == null) {
            return;
        }

        if (session.isZoomSession()) {
            ZoomSession s = new ZoomSession();
            s.setMySessionId(mySessionId);
            s.setMySessionType(sessionType);
            s.setmScreenRatio(getBaseHelper().getScreenRatio());
            s.setmSessionContentGoBackType(2);
            s.setAllowEditAfterSubmit(allowEditAfterSubmit);
            s.setClientShowResult(clientShowResult);
            s.setOfflineSession(EQLApplication.getInstance().isOfflineMode() ? true : offlineSession);
            s.setmSessionTitle(sessionTitle);
            s.setmSessionAnim(sessionAnim);
            s.setmSessionIsPortrait(sessionIsPortrait);
            s.setBusiness(EQLApplication.getInstance().getBusiness());
            s.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
            s.setCourseBookLogoUrl("");
            s.setSessionExtend(sessionExtend);
            ActivityStart.StartSessionContentWithZoomStartActivity(getActivity(), sessionExtend.getZoomMeetingID(), sessionExtend.getZoomMeetingPwd(), s);

        } else {
            SessionContentV3Activity_.intent(this)
                    .extra("mySessionId", mySessionId)
                    .extra("mySessionType", sessionType)
                    .extra("screenRatio", getBaseHelper().getScreenRatio())
                    .extra("sessionContentGoBackType", 2)
                    .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                    .extra("clientShowResult", clientShowResult)
                    .extra("isOfflineSession", EQLApplication.getInstance().isOfflineMode() ? true : offlineSession)
                    .extra("mSessionTitle", sessionTitle)
                    .extra("mSessionAnim", sessionAnim)
                    .extra("mSessionIsPortrait", sessionIsPortrait)
                    .extra("mSessionExtend", sessionExtend)
                    .start();
        }
    }

    /**
     * Unwraps the inner SessionListAdapter2 from the expandable headers adapter, or returns null
     * when the view or adapter is missing. Most callers use the result without a null check, so
     * they rely on setupListView having run.
     */
    SessionListAdapter2 getSessionAdapter() {
        if (stickyListView == null) {
            return null;
        }
        com.vallevel.activity.view.StickyHeadersListView.ExpandableHeadersAdapter adapter = stickyListView.getAdapter();
        if (adapter == null) {
            return null;
        }
        return (SessionListAdapter2) adapter.getInnerAdapter();
    }

    /**
     * An empty string means no filtering.
     */
    private String searchKeyword = "";

    /**
     * Stores the keyword and rebuilds the list, which loadSessionList does on a background thread.
     */
    @UiThread
    public void filterSessions(String search) {
        searchKeyword = search;
        loadSessionList();
    }

    // Polls the download progress while a download is running
    @UiThread(delay = 1000)
    void downloadSessionData(String sessionId, String timestamp) {
        if (getActivity() == null) {
            return;
        }

        // Each call sends at most one request. Further polls come only from another call to this
        // method.
        if (!downloadInProgress) {
            return;
        }

        // For session "abc" and timestamp T the path is
        // "api/download/data/abc/type/Session/timestamp/T". The type segment is always "Session".
        String endpoint = String.format(com.vallevel.core.ApiConfig.baseUrl + "api/download/data/%1$s/type/%2$s/timestamp/%3$s",
                sessionId, "Session", timestamp);
        com.vallevel.core.ApiClient2 client = new com.vallevel.core.RetryingApiClient(true, getActivity());
        client.setTimeout(3600000);
        client.setShowProgress(false);
        client.addHeader("time_stamp", timestamp);
        client.fetch(endpoint, new SessionListCallback(this, sessionId, timestamp));
    }

    /**
     * Runs on the UI thread with data built by loadSessionList. The adapter must already be set,
     * since it is used without a null check.
     */
    @UiThread
    void updateSessionList(List<Session2> sessions, Map<Integer, SessionSection> sectionSessions, List<SessionItem> items) {
        SessionListAdapter2 adapter = getSessionAdapter();

        // When no positive sticky position is set and the tab is not 99, the first header's tagged
        // position is selected without a reload. Passing false avoids starting another
        // loadSessionList from here.
        if (selectedTab != 99 && adapter.getStickyPosition() <= 0 && headerViews.size() > 0) {
            selectTab((Integer) headerViews.get(0).getTag(), false);
        }

        // Offline actions in the adapter follow whether the session manager has finished loading.
        adapter.setOfflineEnabled(sessionLoader.isLoaded());
        adapter.setSessions(sessions, sectionSessions, items);
        adapter.notifyDataSetChanged();
        clearHeaders();
        // Runs after notifyDataSetChanged so the scroll buttons reflect the new row count.
        refreshListState();

        getBaseHelper().hideProgress();
    }

    /**
     * Runs on a background thread. It returns early until InitImpl sets initialized. The result
     * goes to updateSessionList, which runs on the UI thread.
     */
    @Background
    void loadSessionList() {
        if (initialized == false) {
            getBaseHelper().stopLoading();
            return;
        }

        com.vallevel.domain.SchoolSetting school = EQLApplication.getInstance().getSchoolSetting();
        boolean hideLocalSession = false;
        // Without a school setting, local sessions stay visible.
        if (school != null) {
            hideLocalSession = school.isHideLocalSession();
        }

        List<Session2> filtered = new ArrayList<Session2>();
        List<Session2> sessions = sessionLoader.getSessions();
        if (sessions != null && sessions.size() > 0) {
            for (Session2 session : sessions) {
                // Only sessions whose status is "active", ignoring case, are kept.
                if (!"active".equalsIgnoreCase(session.getStatus())) {
                    continue;
                }

                String type = session.getType();

                // With hideLocalSession set, interactive and onsite sessions are dropped before
                // any permission check.
                if (hideLocalSession && (getString(R.string.session_list_interactive).equals(type)
                        || getString(R.string.session_list_onsite).equals(type))) {
                    continue;
                }

                // A live interactive session is checked under its live type instead. For example,
                // a live type of "Zoom" is passed to RolePermissions in place of the interactive
                // label.
                if (getString(R.string.session_list_interactive).equals(type) && session.isLiveSession()) {
                    type = session.getLiveType();
                }

                if (!RolePermissions.isSessionTypeAllowed(type)) {
                    continue;
                }

                // Case-insensitive substring match: keyword "math" matches the title "Basic
                // Maths". An empty keyword matches every session, even one with a null title. A
                // non-empty keyword drops sessions with a null title.
                boolean matched = searchKeyword.equals("");
                if (!matched && session.getTitle() != null) {
                    matched = session.getTitle().toLowerCase().indexOf(searchKeyword.toLowerCase()) >= 0;
                }
                if (!matched) {
                    continue;
                }

                if (session.isLiveSession()) {
                    filtered.add(session);
                } else {
                    filtered.add(session);
                }
            }
        }

        // Added after filtering, so the placeholders are never filtered out. With the default
        // count of 1, a search with no hits still yields one row.
        for (int i = 0; i < bottomItemCount; i++) {
            filtered.add(new Session2("bottom", ""));
        }

        SessionListAdapter2 adapter = getSessionAdapter();
        Map<Integer, SessionSection> sectionSessions = new HashMap<Integer, SessionSection>();
        List<SessionItem> items = new ArrayList<SessionItem>();
        // Fills sectionSessions and items from the filtered list, using the adapter's current item
        // height and sticky position.
        com.vallevel.core.SessionManager2.buildSessionList(adapter.getItemHeight(),
                adapter.getStickyPosition(), filtered, sectionSessions, items, getActivity(), getPageSize());
        updateSessionList(filtered, sectionSessions, items);
    }

    /**
     * Rebuilds sections for a new item height from the adapter's current sessions. These are
     * already filtered and padded, so they are not filtered again. The UI step follows in
     * applySessionItems.
     */
    @Background
    void reloadSessionsFor(int itemHeight) {
        SessionListAdapter2 adapter = getSessionAdapter();
        List<Session2> filtered = adapter.getSessions();
        Map<Integer, SessionSection> sectionSessions = new HashMap<Integer, SessionSection>();
        List<SessionItem> items = new ArrayList<SessionItem>();
        com.vallevel.core.SessionManager2.buildSessionList(itemHeight,
                adapter.getStickyPosition(), filtered, sectionSessions, items, getActivity(), getPageSize());
        applySessionItems(itemHeight, sectionSessions, items);
    }

    /**
     * Applies rebuilt sections on the UI thread and hides any progress dialog.
     */
    @UiThread
    void applySessionItems(int itemHeight, Map<Integer, SessionSection> sectionSessions, List<SessionItem> items) {
        SessionListAdapter2 adapter = getSessionAdapter();
        adapter.setLayoutData(itemHeight, sectionSessions, items);
        getBaseHelper().hideProgress();
    }

    /**
     * Handles a tap on a row. Section 5 rows are ignored. Certificate rows show a result or reload
     * the session, live rows open a meeting at once, and other rows store their details and then
     * need login or confirmation before opening.
     */
    public void openSessionAt(int position) {
        if (getActivity() == null) {
            return;
        }

        if (getBaseHelper().clickGuard.isRepeated(R.id.scroll + "_" + position)) {
            return;
        }

        SessionListAdapter2 adapter = getSessionAdapter();
        SessionItem item = adapter.getItem(position);

        if (item.getSectionId() == 5) {
            return;
        }

        Session2 session = item.getSession();
        if (session.isCertificate()) {
            CertificateSession certificateSession = session.getCertificateSession();
            if (certificateSession != null) {
                if (certificateSession.isFinished()) {
                    // A finished certificate shows its result only when it is not fully scored or
                    // not passed. A finished one that is both scored and passed does nothing. An
                    // unfinished one is fetched again through loadSession.
                    if (!certificateSession.isAllScored() || !certificateSession.isSuccess()) {
                        com.vallevel.domain.SessionTestResult r = new com.vallevel.domain.SessionTestResult();
                        r.setStudentTotalScore(certificateSession.getStudentTotalScore());
                        r.setTotalScore(certificateSession.getTotalScore());
                        r.setAllScored(certificateSession.isAllScored());
                        r.setReTest(certificateSession.isReTest());
                        r.setSuccess(certificateSession.isSuccess());
                        r.setPercentPassed(certificateSession.getPercentPassed());
                        getDownloadHelper().showResult(r, certificateSession.getSessionId(), certificateSession.getSessionTitle());
                    }
                } else {
                    openCertificateSession(certificateSession);
                }
            }
            return;
        }

        // The progress dialog shown here is hidden straight away for live sessions; for other
        // sessions it stays up while the confirmation or login runs.
        getBaseHelper().showProgress("", AppUtils.getLocalString(R.string.action_waiting, getActivity()));
        liveSessionId = session.getLiveSessionId();
        mySessionId = session.getId2();
        sessionTitle = session.getTitle();
        sessionAnim = session.getSessionAnim();
        sessionExtend = session.getSessionExtend();

        if (session.isLiveSession()) {
            getBaseHelper().hideProgress();
            // The live type is compared with "Zoom" ignoring case. Zoom meetings also get the
            // meeting password, and other live types open the live content screen.
            if ("Zoom".equalsIgnoreCase(session.getLiveType())) {
                ActivityStart.StartLiveMeetingActivity(getActivity(), session.getLiveSessionId(), session.getMeetingPassword(), mySessionId, session.getTitle(), session.getSchedule());
            } else {
                ActivityStart.StartLiveSessionContentActivity(getActivity(), session.getLiveSession(), mySessionId, session.getTitle(), session.getSchedule());
            }
        } else {
            sessionCourseId = session.getCourseId();
            // Section 2 gives "Interactive" and section 1 gives "SelfPaced"; any other section
            // gives "Public".
            sessionType =
                    item.getSectionId() == 2
                            ? "Interactive"
                            : item.getSectionId() == 1 ? "SelfPaced" : "Public";
            allowEditAfterSubmit = session.isAllowEditAfterSubmit();
            sessionIsPortrait = session.isPortrait();
            clientShowResult = session.getClientShowResult();
            offlineSession = session.isDownloaded();

            // Downloaded sessions, or any session while the app is offline, go through a
            // confirmation dialog. The rest log in first with the stored credentials, and
            // SessionListFinishCallback continues.
            if (offlineSession || EQLApplication.getInstance().isOfflineMode()) {
                new ConfirmDialog(getActivity()).show(new SessionListLoginCallback(this, session));
            } else {
                LoginHelper.LoginWithOfflineService(userName, password, schoolId, role, false, getActivity(),
                        new SessionListFinishCallback(this, session));
            }
        }

    }

    /**
     * message must be non-null; an empty message shows no toast.
     */
    @UiThread
    void showMessage(String message) {
        if (!message.equals("")) {
            getBaseHelper().showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Creates a new adapter on every call, so a later call drops the data held by the old one.
     */
    protected void setupListView() {
        if (getActivity() == null) {
            return;
        }

        SessionListAdapter2 adapter = new SessionListAdapter2(SessionListNewFragment.this, sortType, getPageSize());
        com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView stickyList = stickyListView;
        stickyList.setOnItemClickListener(new SessionItemClickListener2(this));
        stickyList.setOnHeaderClickListener(new StickyItemClickListener(this));
        stickyList.setOnStickyHeaderChangedListener(new StickyLongClickListener(this));
        stickyList.setOnStickyHeaderOffsetChangedListener(new SessionListStickyListener(this));
        // Rows scroll underneath the pinned header instead of starting below it.
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        stickyList.setAdapter(adapter);
        stickyList.setDividerHeight(0);
    }

    /**
     * Built on first use in showOperationPopup and reused after that.
     */
    CourseBookPopup operationPopup;

    /**
     * Offered only for section 1 rows that are not certificates. The download, upload and delete
     * buttons are set visible or hidden from offline state, permissions and the session's download
     * and submit flags.
     */
    public void showOperationPopup(int position) {
        if (getActivity() == null) {
            return;
        }

        SessionListAdapter2 adapter = getSessionAdapter();
        SessionItem item = adapter.getItem(position);

        if (item.getSectionId() != 1 || item.getSession().isCertificate()) {
            return;
        }

        Session2 session = item.getSession();
        boolean showDownload = true;
        boolean showDeploy;
        boolean showUpload;
        boolean showDelete;

        // True in offline mode or for a downloaded session; it drives the visibility of the delete
        // button below.
        showDeploy = (EQLApplication.getInstance().isOfflineMode() ? true : session.isDownloaded());

        // Online offline-management requires a loaded manager, the "sessionOffline" permission,
        // online mode and device support. Not downloaded gives download only. Downloaded but not
        // submitted gives upload plus download, and showDelete turns that label into re-download.
        // Downloaded and submitted gives upload only.
        if (sessionLoader.isLoaded() && RolePermissions.hasPermissionForCurrentUser("sessionOffline")
                && !EQLApplication.getInstance().isOfflineMode() && AppUtils.offlineSupported) {
            if (!session.isDownloaded()) {
                showUpload = false;
                showDelete = false;
            } else if (!session.isSubmitted()) {
                showUpload = true;
                showDelete = true;
            } else {
                showUpload = true;
                showDownload = false;
                showDelete = false;
            }
        } else {
            showUpload = false;
            showDownload = false;
            showDelete = false;
        }

        // Returns with no popup when none of the three flags is set.
        if (!showDownload && !showDeploy && !showUpload) {
            return;
        }

        // The popup and its listener are made only on the first call; later calls only change
        // button visibility and the download label.
        if (operationPopup == null) {
            operationPopup = new CourseBookPopup(getActivity(), new SessionListItemClickListener(this, position));
            operationPopup.setOnDismissListener(new SessionListDismissListener(this));
        }
        operationPopup.setDownloadVisible(showDownload);
        operationPopup.setDeleteVisible(showDeploy);
        operationPopup.setUploadVisible(showUpload);
        // For example, a downloaded session that is not yet submitted gets the re-download label.
        operationPopup.getDownloadButton().setText(showDelete ? R.string.course_book_operation_re_download
                : R.string.course_book_operation_download);
        // Anchored to the list body at the bottom centre of the window.
        operationPopup.showAtLocation(sessionListBody, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Any exception from dismiss is ignored, so callers such as offlineStatusChange go on with
     * their remaining steps.
     */
    public void dismissOperationPopup() {
        try {
            if (operationPopup != null) {
                operationPopup.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Removes the session with that id from the manager on the UI thread. The list is not rebuilt
     * here.
     */
    @UiThread
    void setDataSourceKey(String sessionId) {
        sessionLoader.removeSessionById(sessionId);
    }

    /**
     * Does nothing when the adapter is not set yet.
     */
    @UiThread
    void refreshAdapter() {
        BaseAdapter adapter = getSessionAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same guard and loading pattern as deleteSession, with an "_upload_" key.
     * SessionListUploadCallback gets the position.
     */
    public void uploadSessionAt(int position) {
        if (getActivity() == null) {
            return;
        }

        if (getBaseHelper().clickGuard.isRepeated(R.id.scroll + "_upload_" + position)) {
            return;
        }
        getBaseHelper().showLoading();
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.show(new SessionListUploadCallback(this, position));
    }

    /**
     * Subclasses override this value. The base value 10 is also read by isDateAscending and
     * initSortOptions, so it affects more than paging.
     */
    protected int getPageSize() {
        return 10;
    }

    /**
     * Same guard and loading pattern as deleteSession, with a "_download_" key.
     */
    public void downloadSessionAt(int position) {
        if (getActivity() == null) {
            return;
        }

        if (getBaseHelper().clickGuard.isRepeated(R.id.scroll + "_download_" + position)) {
            return;
        }
        getBaseHelper().showLoading();
        new ConfirmDialog(getActivity()).show(new SessionDownloadCallback(this, position));
    }

    /**
     * -1 means no preset tab; InitImpl then falls back to defaultSort.
     */
    protected int getDefaultSelection() {
        return -1;
    }

    /**
     * Only section 2 rows can be added, and only once. A session already added, or one that yields
     * no event, is skipped without a progress dialog. SessionListCalendarCallback gets the
     * session.
     */
    public void addToCalendar(int position) {
        if (getActivity() == null) {
            return;
        }

        if (getBaseHelper().clickGuard.isRepeated(R.id.scroll + "_calendar_" + position)) {
            return;
        }

        SessionListAdapter2 adapter = getSessionAdapter();
        SessionItem item = adapter.getItem(position);

        if (item.getSectionId() != 2) {
            return;
        }

        Session2 session = item.getSession();
        AsyncUtils.CalendarEvent event = session.toCalendarEvent(getActivity());

        if (!session.isAddedToCalendar() && event != null) {
            getBaseHelper().showProgress("", "");
            AsyncUtils.addCalendarEvent(event, getActivity(), new SessionListCalendarCallback(this, session));
        }
    }

    /**
     * Built once with the current user and this fragment's result listener, and shown without
     * window styling.
     */
    public SessionResultDialog getDownloadHelper() {
        if (certificateHelper == null) {
            certificateHelper = new SessionResultDialog(getActivity(), getBaseHelper(), EQLApplication.getInstance().getCurrentUser(),
                    new SessionResultListener(this));
            certificateHelper.setUseWindowStyle(false);
        }
        return certificateHelper;
    }

    /**
     * Order matters: the list and its adapter are set up before the layout listener and scroll
     * listeners that read them.
     */
    void setupViews() {
        if (getActivity() == null) {
            return;
        }

        refreshLayout.setOnRefreshListener(new SessionListRefreshListener(this));
        imageLoader = EQLApplication.getInstance().getImageLoader();
        clearHeaders();
        setupListView();
        scrollWrapper.setVisibility(View.VISIBLE);
        applyBackgroundColors();
        loadFont();

        ViewLayoutUtils.addOnGlobalLayoutListener(scrollWrapper, new SessionListRefreshRunnable(this));

        setupScrollListeners();
    }

    /**
     * True only when getPageSize returns 11, the value attached to the ascending-date option in
     * initSortOptions. With the base value 10 it is false, so onCreate and onResume skip their
     * session-manager refresh steps.
     */
    boolean isDateAscending() {
        return getPageSize() == 11;
    }

    /**
     * Both layouts are inflated without a parent and measured with UNSPECIFIED specs, which gives
     * their natural heights.
     */
    void measureItemViews() {
        View session_list_item = getLayoutInflater().inflate(R.layout.item_list_session_header_new, null);
        session_list_item.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        session_list_item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int headerHeight = session_list_item.getMeasuredHeight();

        View session_item = getLayoutInflater().inflate(R.layout.item_list_session_new, null);
        session_item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemHeight = session_item.getMeasuredHeight();
    }

    void refreshListState() {
        measureItemViews();
        updateScrollButtons();
    }

    void clearHeaders() {
        headerViews.clear();
    }

    /**
     * Built once, with group id 1, and filled with sort options straight away.
     */
    void initSortAdapter() {
        if (sortAdapter == null) {
            sortAdapter = new SortPanel(sortLayout, getContext(), 1, getPageSize(),
                    new SessionListDialogListener2(this));
            initSortOptions();
        }
    }

    void loadFont() {
        if (getActivity() == null) {
            return;
        }

        italicTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoItalic.ttf");
    }

    void setupScrollListeners() {
        sessionListView.setOnScrollListener(new SessionListScrollListener(this));
        sessionListView.addOnLayoutChangeListener(new SessionListLayoutChangeListener(this));
    }

    /**
     * An empty config value keeps the layout's own colour. A non-empty one must be a format
     * Color.parseColor accepts, such as "#RRGGBB", or parsing throws. The list body and the
     * wrapper both read the "mainBgColor" key.
     */
    void applyBackgroundColors() {
        if (getActivity() == null) {
            return;
        }

        AppConfig config = EQLApplication.getInstance().getAppConfig();

        String bgColor = config.getValue("AppMyStuffColorConfig", "mainBgColor");
        if (!bgColor.equals("")) {
            sessionListBody.setBackgroundColor(Color.parseColor(bgColor));
        }

        bgColor = config.getValue("AppMyStuffColorConfig", "mainBgColor");
        if (!bgColor.equals("")) {
            scrollWrapper.setBackgroundColor(Color.parseColor(bgColor));
        }
    }

    /**
     * Set by InitImpl; loadSessionList does no work while it is false.
     */
    boolean initialized = false;

    /**
     * On a switch between online and offline, refreshes the header buttons, asks the server to
     * stop any running download, closes the operation popup, then updates the helper's offline
     * state.
     */
    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        getActionMenu().updateButtonVisibility();
        stopDownload();
        dismissOperationPopup();
        getBaseHelper().updateOfflineState();
    }

    /**
     * The manager's refresh listener is attached only when isDateAscending holds. The certificate
     * listeners are added on every create and cleared in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof OfflineCapableActivity) {
            sessionLoader = ((OfflineCapableActivity) getActivity()).getSessionManager();
            if (isDateAscending()) {
                sessionLoader.setRefreshListener(new SessionManagerRefreshListener(this));
            }
        }
        getConnectivityMonitor().addLoadListener(new CertificateLoadListener(this));
        getConnectivityMonitor().addUpdateListener(new CertificateUpdateListener(this));
        getConnectivityMonitor().addRemoveListener(new CertificateRemoveListener(this));
    }

    /**
     * Detaches this fragment from the shared session manager and stops its timer. The certificate
     * listeners are cleared as well.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionLoader != null) {
            if (sessionListener != null) {
                sessionLoader.removeListener(sessionListener);
            }
            sessionLoader.setRefreshListener(null);
            sessionLoader.stopTimer();
        }

        getConnectivityMonitor().clearLoadListener();
        getConnectivityMonitor().clearUpdateListener();
        getConnectivityMonitor().clearRemoveListener();
    }

    /**
     * Runs only when a manager exists and isDateAscending holds. It checks upcoming sessions and
     * then reschedules if anything changed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null) {
            return;
        }

        if (sessionLoader != null && isDateAscending()) {
            sessionLoader.checkUpcoming(new SessionListResultCallback(this));
            sessionLoader.rescheduleIfChanged();
        }
    }

    /**
     * One group titled by sort_title with id 1. It holds date descending "10", date ascending
     * "11", and either class name "30" when getPageSize is 10 or session name "31" otherwise.
     */
    void initSortOptions() {
        List<OptionGroup> options = new ArrayList<OptionGroup>();
        options.add(new OptionGroup(AppUtils.getLocalString(R.string.sort_title, (Context) getActivity()), 1,
                Arrays.asList(
                        new OptionItem(AppUtils.getLocalString(R.string.sort_by_date_desc, (Context) getActivity()),
                                String.valueOf(10)),
                        new OptionItem(AppUtils.getLocalString(R.string.sort_by_date_asc, (Context) getActivity()),
                                String.valueOf(11)),
                        getPageSize() == 10 ?
                                new OptionItem(AppUtils.getLocalString(R.string.sort_by_class_name, (Context) getActivity()),
                                        String.valueOf(30))
                                : new OptionItem(
                                AppUtils.getLocalString(R.string.sort_by_session_name, (Context) getActivity()),
                                String.valueOf(31)))));
        sortAdapter.submitItems(options);
    }

    private class SortOption {
        public String title;
        public int defaultPosition;
    }

    /**
     * Asks an OfflineCapableActivity host to refresh its sessions; with any other host, nothing
     * happens.
     */
    public void requestRefresh() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof OfflineCapableActivity) {
            ((OfflineCapableActivity) getActivity()).refreshSessions();
        }
    }

    /**
     * Jumps about one screen down. With first 5 and last 12 visible, step is 7 and target is
     * 12+7-1 = 18. For a list of 15 rows it is clamped to 14. When the target is the last row, a
     * setSelection call follows the smooth scroll.
     */
    @Click(resName = "scrollDownIcon")
    void onScrollDownClick() {
        int step = sessionListView.getLastVisiblePosition() - sessionListView.getFirstVisiblePosition();
        int target = sessionListView.getLastVisiblePosition() + step - 1;
        if (target > sessionListView.getCount() - 1) {
            target = sessionListView.getCount() - 1;
        }
        sessionListView.getWrappedList().smoothScrollToPosition(target);
        if (target == sessionListView.getCount() - 1) {
            sessionListView.getWrappedList().setSelection(sessionListView.getWrappedList().getBottom());
        }
    }

    /**
     * With first 5 and last 12 visible, step is 7 and target is -2, which is clamped to 0. At 0
     * the list is also selected and scrolled to the origin, so it lands exactly at the top.
     */
    @Click(resName = "scrollUpIcon")
    void onScrollUpClick() {
        int step = sessionListView.getLastVisiblePosition() - sessionListView.getFirstVisiblePosition();
        int target = sessionListView.getFirstVisiblePosition() - step;
        if (target < 0) {
            target = 0;
        }
        sessionListView.getWrappedList().smoothScrollToPosition(target);
        if (target == 0) {
            sessionListView.getWrappedList().setSelection(0);
            sessionListView.getWrappedList().scrollTo(0, 0);
        }
    }

    /**
     * Anchor for the operation popup and target of the configured background colour.
     */
    @ViewById(resName = "sessionListBody")
    LinearLayout sessionListBody;

    /**
     * Down stays enabled while rows lie below the last visible one, or when the last child's
     * bottom extends past the list height. Up stays enabled while the first visible row is not 0,
     * or when row 0's top is not at 0. The floating control shows only on large screens with
     * either button enabled.
     */
    void updateScrollButtons() {
        boolean scrollDownEnabled = sessionListView.getLastVisiblePosition() < sessionListView.getCount() - 1;
        if (!scrollDownEnabled && sessionListView.getCount() - 1 >= 0
                && sessionListView.getWrappedList().getChildCount() > 0) {
            int lastVisiblePosition = sessionListView.getWrappedList().getChildCount() - 1;
            View v = sessionListView.getWrappedList().getChildAt(lastVisiblePosition);
            if (v != null) {
                scrollDownEnabled = v.getBottom() > sessionListView.getHeight();
            }
        }

        scrollDownIcon.setEnabled(scrollDownEnabled);
        boolean scrollUpEnabled = sessionListView.getFirstVisiblePosition() != 0;
        if (!scrollUpEnabled && sessionListView.getCount() - 1 >= 0 && sessionListView.getWrappedList().getChildCount() > 0) {
            View v = sessionListView.getWrappedList().getChildAt(0);
            if (v != null) {
                scrollUpEnabled = v.getTop() != 0;
            }
        }

        scrollUpIcon.setEnabled(scrollUpEnabled);
        floatScrollDown.setVisibility(
                getResources().getBoolean(R.bool.is_large_or_more) && (scrollDownIcon.isEnabled() || scrollUpIcon.isEnabled())
                        ? View.VISIBLE
                        : View.GONE);
        View v_1 = sessionListView.getWrappedList().getChildAt(sessionListView.getWrappedList().getChildCount() - 1);
        View v_2 = sessionListView.getWrappedList().getChildAt(0);

        // Debug log of the last child's bottom, the first child's top and the list height, with 0
        // for a missing child.
        Log.d("scroll",
                (v_1 != null ? v_1.getBottom() : 0)
                        + ":" + (v_2 != null ? v_2.getTop() : 0)
                        + ":" + sessionListView.getHeight()
        );
    }

}
