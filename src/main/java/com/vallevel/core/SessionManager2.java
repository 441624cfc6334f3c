/*
 * Holds a user's session list and a loading flag that gates every public load, refresh, stop and
 * remove call, telling SessionListeners when loading starts and when a result is selected. Data
 * arrives through network callbacks built with this manager and is handed back on the main thread
 * through the Handler, each delivery getting a fresh nonce. Static helpers turn sessions into type
 * sections of SessionItems with running sort positions and group-start flags for the adapter. A
 * java.util.Timer is set to the next start or end date of scheduled sessions, and ResetTimerTask
 * runs at that date.
 */
package com.vallevel.core;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.domain.CertificateGroup;
import com.vallevel.domain.CertificateSession;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.SelectableItem;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionUploadStatus;
import com.vallevel.standard.activity.ResourceIds;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

public class SessionManager2 {
    /**
     * Optional tag; when non-empty it selects the tag-filtered student URL in fetchFromServer.
     */
    String tag;
    /**
     * A value of 1 selects the public session list and skips the certificate fetch.
     */
    int type;
    /**
     * True until the first initialize, which allocates the lists and connects; later calls go
     * straight to reload. setFirstLoad can turn it back on.
     */
    boolean firstLoad = true;
    boolean loaded = false;
    /**
     * Set true by each gated entry point before work starts; in this file only resetState sets it
     * back to false. While it is true, refresh, stop, loadMore, loadFiltered and removeSessionById
     * do nothing.
     */
    boolean loading = false;
    String schoolId;
    String studentId;
    List<Session2> sessions;
    List<CertificateStudentResponse> certificateStudents;
    /**
     * Offline-capable sessions, cleared before each offline fetch and searched by containsSession.
     */
    List<Session2> cachedSessions;
    List<SessionUploadStatus> uploadStatuses;
    /**
     * Replaced by generateNonce before each deliverSessions and passed to onSessionSelected in
     * resetState.
     */
    private String nonce = "";

    RefreshListener refreshListener;

    Timer timer;
    Date nextDate;
    List<SessionListener> listeners;
    Context context;
    Handler handler;
    ActivityHelper activityHelper;

    public interface SessionListener {
        void onSessionSelected(String data);
        void onLoadingChanged(boolean loading);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public SessionManager2(Context context, ActivityHelper activityHelper) {
        this.context = context;
        this.activityHelper = activityHelper;

        // Bound to the main looper so the posted runnables run on the UI thread, whatever thread
        // the caller uses.
        handler = new Handler(context.getMainLooper());
        listeners = new ArrayList<>();
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void addListener(SessionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(boolean loading) {
        for (SessionListener listener : listeners) {
            listener.onLoadingChanged(loading);
        }
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagName(String tag) { setTag(tag); }

    public void setListType(int type) { setType(type); }

    /**
     * Alias that returns countSelfStudyViewed, not the size of the session list.
     */
    public int getSessionCount() { return countSelfStudyViewed(); }

    public void setForceRefresh(boolean force) { setFirstLoad(force); }

    public void load(int itemType, String data) { loadFiltered(itemType, data); }

    /**
     * Alias for loadMore, which differs from the no-argument reload that only resets state.
     */
    public void reload(int itemType, String data) { loadMore(itemType, data); }

    public List<Session2> getSessions() {
        return sessions;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getNonce() {
        return nonce;
    }

    /**
     * Does nothing while a load is in progress; otherwise runs initialize, which sets loading
     * itself.
     */
    public synchronized void ensureStarted() {
        if (!loading) {
            initialize();
        }
    }

    /**
     * On the first run it creates the four lists that later methods use without null checks,
     * notifies listeners, and connects through ConnectHelper with a ResultCallbackAdapter. On
     * later runs it only calls reload.
     */
    public void initialize() {
        loading = true;
        if (firstLoad) {
            firstLoad = false;
            cachedSessions = new ArrayList<>();
            sessions = new ArrayList<>();
            certificateStudents = new ArrayList<>();
            uploadStatuses = new ArrayList<>();
            notifyListeners(true);

            ConnectHelper.getInstance(context).connect(new ResultCallbackAdapter(SessionManager2.this), false);
        } else {
            reload();
        }
    }

    public synchronized void refresh() {
        if (!loading) {
            loading = true;

            notifyListeners(true);
            fetchSessions(false);
        }
    }

    /**
     * sessions is cleared only while online, so offline the previous list survives. The cache and
     * upload statuses are always cleared, then an empty-argument delivery is posted.
     */
    public synchronized void stop() {
        if (!loading) {
            loading = true;

            notifyListeners(true);

            if (EQLApplication.getInstance().isOnline()) {
                sessions.clear();
            }

            cachedSessions.clear();

            uploadStatuses.clear();

            deliverSessions(-1, "");
        }
    }

    public final void reload() {
        resetState();
    }

    /**
     * Calls reset on every loaded session, clears the loading flag, and reports the current nonce
     * to each listener as the selection result.
     */
    private void resetState() {
        if (sessions != null) {
            for (Session2 session : sessions) {
                session.reset();
            }
        }

        loading = false;

        for (SessionListener listener : listeners) {
            listener.onSessionSelected(nonce);
        }
    }

    private void generateNonce(){
        // Math.ceil returns a double, so the suffix prints with a decimal point, for example
        // "...abc" + "42.0".
        nonce = UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000);
    }

    /**
     * Only a student with certificates enabled, on a list type other than 1, fetches the
     * certificate list. Every other path either fetches sessions directly when recaptured is true
     * or posts the empty-state runnable. certificateStudents is emptied first, so a stale list
     * never reaches a later merge.
     */
    void fetchSessions(boolean recaptured) {
        certificateStudents = new ArrayList<>();
        ApiClient2 client = activityHelper.createClient(true);
        if (type != 1){
            if (RolePermissions.isStudent()){
                if (EQLApplication.getInstance().getCredentials().isCertificateEnabled()) {
                    String url = String.format(activityHelper.title + "api/certificate/student/%1$s", studentId);
                    client.fetch(url, new JsonResponseHandler(SessionManager2.this, recaptured));
                }else {
                    if (recaptured) {
                        fetchFromServer();
                    }else {
                        postEmptyResult();
                    }
                }
            }else {
                if (recaptured) {
                    fetchFromServer();
                }else {
                    postEmptyResult();
                }
            }
        }else {
            if (recaptured) {
                fetchFromServer();
            }else {
                postEmptyResult();
            }
        }
    }

    /**
     * Entry point for the student sessions and upload-status step alone, without the offline
     * session list.
     */
    public synchronized void loadMore(int itemType, String data) {
        if (!loading) {
            loading = true;

            notifyListeners(true);
            fetchStudentSessions(itemType, data);
        }
    }

    /**
     * Entry point for the full chain: offline session list first, then loadOfflineSessions falls
     * through to fetchStudentSessions when offline mode is off.
     */
    public synchronized void loadFiltered(int itemType, String data) {
        if (!loading) {
            loading = true;

            notifyListeners(true);
            loadOfflineSessions(itemType, data);
        }
    }

    /**
     * Runs FilterResultCallback through AsyncUtils only if some session is both available and
     * scheduled; otherwise it reports false at once, and a null listener is simply skipped.
     */
    public void checkUpcoming(AsyncUtils.Callback<Boolean> finishedListener) {
        boolean hasUpcoming = false;
        if (sessions != null && sessions.size() > 0) {
            for (Session2 session : sessions) {
                if (session.isAvailable(context) && session.isScheduled()) {
                    hasUpcoming = true;
                    break;
                }
            }
        }

        if (hasUpcoming) {
            FilterResultCallback task = new FilterResultCallback(SessionManager2.this, finishedListener);
            AsyncUtils.execute(task, context);
        } else if (finishedListener != null) {
            finishedListener.onResult(false);
        }
    }

    /**
     * cancelTimer(true) leaves a fresh Timer, because a cancelled java.util.Timer cannot take new
     * tasks. A null date just clears the schedule.
     */
    public synchronized void schedule2(Date date) {
        cancelTimer(true);
        nextDate  = date;
        Log.d("timerTest", "timer schedule :" + (nextDate == null ? "null" : nextDate.toString()));
        if (nextDate != null){
            getTimer().schedule(new ResetTimerTask(SessionManager2.this), nextDate);
        }
    }

    public void cancelTimer(boolean isNew) {
        // getTimer is used instead of the field so there is always a Timer to cancel, even before
        // the first schedule.
        getTimer().cancel();
        timer = null;
        if (isNew){
            getTimer();
        }
        Log.d("timerTest", "timer cancel :" + (nextDate == null ? "null" : nextDate.toString()));
    }

    /**
     * Splits items by the label of their active group. Groups are kept in the order first seen,
     * and when labels repeat, the first group object decides whether the group counts as selected.
     * Selected groups are sorted with NameComparator, unselected ones with TitleComparator, and
     * they are numbered selected first, then unselected, then ungrouped. For example, starting at
     * 0 with selected group A of 2 items, unselected B of 1 and one ungrouped item: A gets 0 and
     * 1, B gets 2, the ungrouped item gets 3, and 4 is returned.
     */
    static int groupAndNumber(int position, List<SessionItem> sessions, List<SessionItem> list, Context context){
        SelectableItem group = null;
        HashMap<String, List<SessionItem>> handler = new HashMap<>();
        List<SelectableItem> unSelectedGroup = new ArrayList<>();
        List<SelectableItem> selectedGroup = new ArrayList<>();
        List<SessionItem> unGrouped = new ArrayList<>();
        List<SessionItem> orderedList = new ArrayList<>();
        for (SessionItem item : sessions){
            group = item.getSession().getActiveGroup();
            if (group == null || TextUtils.isEmpty(group.getLabel())){
                unGrouped.add(item);
            }else {
                List<SessionItem> items;
                if (!handler.containsKey(group.getLabel())){
                    items = new ArrayList<>();
                    handler.put(group.getLabel(), items);
                    if (!group.isSelected()){
                        unSelectedGroup.add(group);
                    }else {
                        selectedGroup.add(group);
                    }
                }else {
                    items = handler.get(group.getLabel());
                }
                items.add(item);
            }
        }
        Collections.sort(unSelectedGroup, new TitleComparator());
        Collections.sort(selectedGroup, new NameComparator());
        for (SelectableItem item : selectedGroup){
            position = numberGroup(handler,item.getLabel(), position, orderedList, list, context, false);
        }
        for (SelectableItem item : unSelectedGroup){
            position = numberGroup(handler,item.getLabel(), position, orderedList, list, context, false);
        }

        position = numberItems(unGrouped, position, orderedList, list, context, false);

        // Rewrites the caller's list in place so it matches the numbered order.
        sessions.clear();
        sessions.addAll(orderedList);
        return position;
    }

    /**
     * Items are first sorted with SizeComparator. Version 11 numbers them flat, marking only the
     * first item as a group start, and leaves the list in that order. Other versions group by
     * label like groupAndNumber, but keep groups in first-seen order and items in their sorted
     * order within each group.
     */
    static int numberGroups(int position, List<SessionItem> sessions, boolean sorted, List<SessionItem> list, Context context, int version) {
        sortItems(sessions, sorted);

        if (version == 11){
            for (int i = 0; i < sessions.size(); i++) {
                SessionItem item = sessions.get(i);
                item.setSortPosition(position);
                item.setHasGroup(i == 0);
                position++;
                item.getSession().setDateUpdated(AppUtils.loadDateUpdated(item.getSession().getId2(), context));
                list.add(item);
            }
        }else {
            SelectableItem group = null;
            HashMap<String, List<SessionItem>> handler = new HashMap<>();
            List<SelectableItem> unSelectedGroup = new ArrayList<>();
            List<SelectableItem> selectedGroup = new ArrayList<>();
            List<SessionItem> unGrouped = new ArrayList<>();
            List<SessionItem> orderedList = new ArrayList<>();
            for (SessionItem item : sessions){
                group = item.getSession().getActiveGroup();
                if (group == null || TextUtils.isEmpty(group.getLabel())){
                    unGrouped.add(item);
                }else {
                    List<SessionItem> items;
                    if (!handler.containsKey(group.getLabel())){
                        items = new ArrayList<>();
                        handler.put(group.getLabel(), items);
                        if (!group.isSelected()){
                            unSelectedGroup.add(group);
                        }else {
                            selectedGroup.add(group);
                        }
                    }else {
                        items = handler.get(group.getLabel());
                    }
                    items.add(item);
                }
            }
            for (SelectableItem item : selectedGroup){
                position = numberGroup(handler,item.getLabel(), position, orderedList, list, context);
            }
            for (SelectableItem item : unSelectedGroup){
                position = numberGroup(handler,item.getLabel(), position, orderedList, list, context);
            }

            position = numberItems(unGrouped, position, orderedList, list, context);

            sessions.clear();
            sessions.addAll(orderedList);
        }
        return position;
    }

    static int numberGroup(HashMap<String, List<SessionItem>> handler, String key, int position, List<SessionItem> sessions, List<SessionItem> list, Context context){
        List<SessionItem> items = handler.get(key);
        position = numberItems(items, position, sessions, list, context);
        return position;
    }

    static int numberGroup(HashMap<String, List<SessionItem>> handler, String key, int position, List<SessionItem> sessions, List<SessionItem> list, Context context, boolean sorted){
        List<SessionItem> items = handler.get(key);
        position = numberItems(items, position, sessions, list, context, sorted);
        return position;
    }

    /**
     * Gives each item the next sort position, marks only index 0 as a group start, reloads its
     * updated date, and appends it to both the display list and the ordered list. Returns the
     * position after the last item.
     */
    static int numberItems(List<SessionItem> items, int position, List<SessionItem> sessions, List<SessionItem> list, Context context) {
        for (int i = 0; i < items.size(); i++) {
            SessionItem item = items.get(i);
            item.setSortPosition(position);
            item.setHasGroup(i == 0);
            position++;
            item.getSession().setDateUpdated(AppUtils.loadDateUpdated(item.getSession().getId2(), context));
            list.add(item);

            sessions.add(item);
        }
        return position;
    }

    /**
     * Sorts the group with SizeComparator when sorted is true, otherwise with TitleComparator2,
     * then numbers the items the same way as the five-argument overload.
     */
    static int numberItems(List<SessionItem> items, int position, List<SessionItem> sessions, List<SessionItem> list, Context context, boolean sorted) {
        if(sorted){
            sortItems(items, true);
        }else {
            Collections.sort(items, new TitleComparator2());
        }
        for (int i = 0; i < items.size(); i++) {
            SessionItem item = items.get(i);
            item.setSortPosition(position);
            item.setHasGroup(i == 0);
            position++;
            item.getSession().setDateUpdated(AppUtils.loadDateUpdated(item.getSession().getId2(), context));
            list.add(item);

            sessions.add(item);
        }
        return position;
    }

    public static void buildSessionList(int sortType, int parentType, List<Session2> sessions, 
            Map<Integer, SessionSection> sectionHandler, 
            List<SessionItem> list, Context context, int version) {
        String mainType;
        int type;
        SessionSection section;

        for (int i = 0; i < sessions.size(); i++) {
            Session2 session = sessions.get(i);
            mainType = session.getTypeCategory(context);
            // Maps the localized category to a code: lecture 2, self study 1, remote 3, public 4.
            // Other categories get -1 and are skipped, and a parentType of -1 admits every mapped
            // type.
            if (mainType.equals(context.getString(ResourceIds.StringIds.session_list_main_type_lecture))) {
                type = 2;
            } else if (mainType.equals(context.getString(ResourceIds.StringIds.session_list_main_type_self_study))) {
                type = 1;
            } else if (mainType.equals(context.getString(ResourceIds.StringIds.session_list_main_type_remote))) {
                type = 3;
            } else if (mainType.equals(context.getString(ResourceIds.StringIds.session_list_public))) {
                type = 4;
            } else {
                type = -1;
            }
            if (type != -1 && (type == 5 || parentType == -1 || parentType == type)) {
                // i is the index into the sessions argument, kept on the item.
                SessionItem item = new SessionItem(type, i, session);
                if (sectionHandler.containsKey(type)) {
                    section = sectionHandler.get(type);
                } else {
                    // Sections are created on first use and may already be in the caller's map, in
                    // which case new items join the existing section.
                    section = new SessionSection(type, "");
                    sectionHandler.put(type, section);
                }
                if (type == 5){
                    item.setSelectable(false);
                }
                section.addItem(item);
            }
        }

        int position = 0;
        // Sections are numbered in ascending type order, and position carries on from one section
        // to the next, so sort positions are unique across the whole list.
        List<Integer> keys = sortedKeys(sectionHandler);
        for (int i = 0; i < keys.size(); i++) {
            List<SessionItem> items = sectionHandler.get(keys.get(i)).getItems();
            // Sort type 30 groups by label, 31 numbers by item name without grouping, and any
            // other value goes through numberGroups, with 11 meaning SizeComparator's unsorted
            // mode.
            if (sortType == 30){
                position = groupAndNumber(position, items, list, context);
            }else if (sortType == 31){
                position = numberSortedItems(position, items, list, context);
            }else {
                position = numberGroups(position, items, sortType != 11, list, context, version);
            }
        }
    }

    static void sortItems(List<SessionItem> items, boolean sorted){
        Collections.sort(items, new SizeComparator(sorted));
    }

    /**
     * Sorts in place with ItemNameComparator and numbers the items, marking only the first one as
     * a group start; no reordered copy is kept.
     */
    static int numberSortedItems(int position, List<SessionItem> items, List<SessionItem> list, Context context) {
        Collections.sort(items, new ItemNameComparator());
        for (int i = 0; i < items.size(); i++) {
            SessionItem item = items.get(i);
            item.setSortPosition(position);
            item.setHasGroup(i == 0);
            position++;
            item.getSession().setDateUpdated(AppUtils.loadDateUpdated(item.getSession().getId2(), context));
            list.add(item);
        }
        return position;
    }

    static List<Integer> sortedKeys(Map<Integer, SessionSection> map) {
        List<Integer> list = new ArrayList<>(map.keySet());
        Collections.sort(list);
        return list;
    }

    void fetchFromServer() {
        // A new list replaces sessions before the request, so readers see an empty list until the
        // callback fills it.
        sessions = new ArrayList<>();
        ApiClient2 client = activityHelper.createClient(true);
        String url = "";
        // Type 1 uses the public list. Students and school public accounts use the tag route when
        // a tag is set, otherwise the student route. Teachers get up to 1000 self-paced sessions
        // with no course book, ordered by title.
        if (type == 1) {
            url = activityHelper.title + "api/session/type/public";
        } else if (RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount()) {
            if (tag != null && !tag.equals("")) {
                url = String.format(activityHelper.title + "api/Session/school/%1$s/student/%2$s/tag/%3$s", schoolId, studentId, tag);
            } else {
                url = String.format(activityHelper.title + "api/session/student/%1$s", studentId);
            }
        } else if (RolePermissions.isTeacher()) {
            url = String.format(activityHelper.title + "api/session/option/All/paging?$format=json&$skip=0&$top=1000&$orderby=Title&$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'");
        }
        client.fetch(url, new SessionListCallback(SessionManager2.this));
    }

    void mergeCertificateSessions() {
        // Removes earlier certificate-mode sessions first, so repeated merges do not stack
        // duplicates.
        if (certificateStudents != null && sessions != null) {
            List<Session2> temp = new ArrayList<>();
            for (Session2 session : sessions) {
                if (!session.isCertificateMode()) {
                    temp.add(session);
                }
            }

            sessions.clear();
            sessions.addAll(temp);

            String type = context.getString(ResourceIds.StringIds.session_list_selfpaced);
            String status = context.getString(ResourceIds.StringIds.certificate_list_unearn);
            for (CertificateStudentResponse certificate : certificateStudents) {
                // Only certificates whose status equals the localized certificate_list_unearn
                // string are turned into sessions.
                if (certificate.getStatus().equals(status)) {
                    List<CertificateSession> certificateSessions = certificate.getSessions();
                    if (certificateSessions != null) {
                        List<CertificateSession> firstSessions = new ArrayList<CertificateSession>();
                        for (CertificateSession certificateSession: certificateSessions) {
                            String preId = certificateSession.getPreSessionId();
                            // Entry sessions are those whose predecessor id is empty or equals
                            // this literal id.
                            if (TextUtils.isEmpty(preId) || preId.equals("00000000-0000-0000-0000-000000000000")) {
                                firstSessions.add(certificateSession);
                            }
                        }
                        if (firstSessions.size() > 0){
                            CertificateGroup group = new CertificateGroup();
                            group.setEnabled(true);
                            group.setTitle(certificate.getTitle());
                            group.setId(UUID.randomUUID().toString());

                            CertificateSession currentSession = null;
                            // The loop stops at the first entry session that resolves to a session
                            // that is not finished; entries that resolve to null are passed over.
                            for (CertificateSession certificateSession: firstSessions) {
                                if (currentSession == null) {
                                    currentSession = resolveSession(certificateSession, certificateSessions);
                                }
                                if (currentSession != null) {
                                    break;
                                }
                            }
                            if (currentSession != null) {
                                currentSession.setReTest(certificate.isReTest());

                                // Each qualifying certificate adds one self-paced session, active
                                // and in certificate mode, under a new group whose id is a random
                                // UUID.
                                Session2 session2 = new Session2(type, currentSession.getSessionTitle());
                                session2.setId(currentSession.getSessionId());
                                session2.setCertificateMode(true);
                                session2.setDateAdded(currentSession.getDateAdded());
                                session2.setDateUpdated(currentSession.getDateUpdated());
                                session2.setCertificateSession(currentSession);
                                session2.setGroup(group);
                                session2.setStatus("active");

                                sessions.add(session2);
                            }
                        }
                    }
                }
            }
        }
    }

    // Follows the chain of finished sessions to the first one still open
    CertificateSession resolveSession(CertificateSession certificateSession, List<CertificateSession> certificateSessions) {
        // Returns the session itself unless it is both successful and finished, in which case it
        // follows findNextSession and recurses. For a chain A, then B, then C where A and B are
        // done, it returns C. If the chain ends with every session done, the result is null.
        CertificateSession tempSession = null;
        if (certificateSession.isSuccess() && certificateSession.isFinished()) {
            String currentId = certificateSession.getSessionId();
            CertificateSession nextSession = findNextSession(currentId, certificateSessions);
            if (nextSession != null) {
                tempSession = resolveSession(nextSession, certificateSessions);
            }
        } else {
            tempSession = certificateSession;
        }
        return tempSession;
    }

    /**
     * Returns the first session whose predecessor id equals id, or null when none matches or id is
     * empty.
     */
    CertificateSession findNextSession(String id, List<CertificateSession> certificateSessions) {
        CertificateSession certificateSession = null;
        if (!TextUtils.isEmpty(id)) {
            for (CertificateSession temp : certificateSessions) {
                String preId = temp.getPreSessionId();
                if (id.equals(preId)) {
                    certificateSession = temp;
                    break;
                }
            }
        }

        return certificateSession;
    }

    void postEmptyResult() {
        handler.post(new StateRunnable(SessionManager2.this));
    }

    void deliverSessions(final int itemType, final String data) {
        // The nonce changes before the post, so the ListUpdateTask that runs later sees the new
        // value.
        generateNonce();
        handler.post(new ListUpdateTask(SessionManager2.this, data, itemType));
    }

    void loadOfflineSessions(final int itemType, final String data) {
        // Requires the sessionOffline permission together with either AppUtils.offlineMode or the
        // application's offline setting. When that holds, it fetches offline-enabled active
        // sessions with the current user's id and first role as headers, both empty strings when
        // no user is signed in.
        if (RolePermissions.hasPermissionForCurrentUser("sessionOffline") && (AppUtils.offlineMode || EQLApplication.getInstance().isOfflineEnabled())) {
            cachedSessions.clear();
            String url = String.format(ApiConfig.baseUrl + "api/session/option/Active/paging/isOffline/%1$s", true);

            String userId = "";
            String role = "";
            if (EQLApplication.getInstance().getCurrentUser() != null){
                userId = EQLApplication.getInstance().getCurrentUser().getId();
                role = EQLApplication.getInstance().getCurrentUser().getFirstRole();
            }
            ApiClient2 client = new RetryingApiClient(true, context);
            client.setCookieStore(EQLApplication.getInstance().getCookieStore());

            client.getHttpClient().addHeader("userId", userId);
            client.getHttpClient().addHeader("role", role);

            client.fetch(url, new OfflineSessionCallback(SessionManager2.this, itemType, data));
        } else {
            fetchStudentSessions(itemType, data);
        }
    }

    void fetchStudentSessions(final int itemType, final String data) {
        // Uses the same permission and offline check as loadOfflineSessions. When the check fails,
        // the sessions are delivered straight away without fetching upload statuses.
        if (RolePermissions.hasPermissionForCurrentUser("sessionOffline") && (AppUtils.offlineMode || EQLApplication.getInstance().isOfflineEnabled())) {
            uploadStatuses.clear();
            String url = String.format(ApiConfig.baseUrl + "api/student/%1$s/sessions", studentId);
            ApiClient2 client = new RetryingApiClient(true, context);
            client.setCookieStore(EQLApplication.getInstance().getCookieStore());
            client.fetch(url, new ListResponseHandler(SessionManager2.this, itemType, data));
        } else {
            deliverSessions(itemType, data);
        }
    }

    public Date getNextDate() {
        Date date = null;
        if (sessions != null && sessions.size() > 0) {
            List<Long> dates = new ArrayList<>();
            for (Session2 session : sessions) {
                // Only available, scheduled sessions count. A session with neither start nor end
                // date is given a default schedule first, and its dates are read again afterward.
                if (session.isAvailable(context) && session.isScheduled()) {
                    boolean hasStart = session.hasStartDate();
                    boolean hasEnd = session.hasEndDate();
                    if (!hasStart && !hasEnd) {
                        session.setDefaultSchedule(true);
                    }

                    hasStart = session.hasStartDate();
                    hasEnd = session.hasEndDate();

                    if (hasStart) {
                        long start = session.getStartDate().getTime();
                        // Each timestamp is kept once, even when several sessions share it.
                        if (!dates.contains(start)) {
                            dates.add(start);
                        }
                    }
                    if (hasEnd) {
                        long end = session.getEndDate().getTime();
                        if (!dates.contains(end)) {
                            dates.add(end);
                        }
                    }
                }
            }

            if (dates.size() > 0) {
                // The date returned is the first one after sorting with DateComparator, and the
                // result is null when no date was collected.
                Collections.sort(dates, new DateComparator(SessionManager2.this));
                date = new Date(dates.get(0));
            }
        }

        return date;
    }

    public int countSelfStudyViewed() {
        int count = 0;
        // Without the viewSessionPercentage permission the count is 0. Otherwise it counts
        // self-study sessions that are editable once their stored updated date has been reloaded.
        boolean canView = RolePermissions.hasPermissionForCurrentUser("viewSessionPercentage");
        if (canView && getSessions() != null) {
            for (Session2 session : getSessions()) {
                String mainType = session.getTypeCategory(context);
                if (mainType.equals(context.getString(ResourceIds.StringIds.session_list_main_type_self_study))) {
                    session.setDateUpdated(AppUtils.loadDateUpdated(session.getId2(), context));
                    if (session.isEditable()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    public boolean hasLecture() {
        boolean hasLecture = false;
        if (getSessions() != null) {
            for (Session2 session : getSessions()) {
                String mainType = session.getTypeCategory(context);
                if (mainType.equals(context.getString(ResourceIds.StringIds.session_list_main_type_lecture))) {
                    hasLecture = true;
                    break;
                }
            }
        }

        return hasLecture;
    }
    
    public Timer getTimer() {
        if (timer == null){
            timer = new Timer();
        }
        return timer;
    }

    public void scheduleNext() {
        schedule2(getNextDate());
    }

    public void stopTimer() {
        cancelTimer(false);
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * With no date stored, nextDate2 stays null, so schedule2 only replaces the timer and
     * schedules nothing. Otherwise the timer is reset only when the new next date is null or
     * differs from the stored one in milliseconds.
     */
    public void rescheduleIfChanged() {
        Date nextDate2 = null;
        boolean rescedule = true;
        if (nextDate != null){
            nextDate2 = getNextDate();
            rescedule = nextDate2 == null || nextDate.getTime() != nextDate2.getTime();
        }
        if (rescedule){
            schedule2(nextDate2);
        }
    }

    public boolean containsSession(String sessionId) {
        boolean contains = false;
        if (cachedSessions != null) {
            for (Session2 session : cachedSessions) {
                // Matches either the primary or the alternate id, ignoring case, and only among
                // cachedSessions.
                if (session.getId2().equalsIgnoreCase(sessionId) || session.getAlternateId().equalsIgnoreCase(sessionId)) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    public synchronized void removeSessionById(String id) {
        if (!loading) {
            loading = true;
            notifyListeners(true);

            // The session is removed from the list only while online. In both cases the offline
            // chain then reloads with the default item type -1 and empty data.
            if (EQLApplication.getInstance().isOnline()) {
                List<Session2> list = new ArrayList<>();
                for (Session2 session : sessions) {
                    if (!session.getId2().equals(id)) {
                        list.add(session);
                    }
                }

                sessions.clear();
                sessions.addAll(list);
            }

            loadOfflineSessions(-1, "");
        }
    }
}
