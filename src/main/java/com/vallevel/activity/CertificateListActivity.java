/*
 * Lists one student's certificates in a sticky-header list with a search box and a section filter.
 * InitImpl creates the views, re-applies the section and query saved by onConfigurationChanged,
 * and calls loadData, which connects and requests data only on the first load and otherwise just
 * re-filters. The load result goes to handleLoadResult, which shows offline, alert or error states
 * and then calls refreshList. refreshList filters students by searchQuery, appends placeholder
 * rows and hands them to the CertificateAdapter. scheduleDelayed keeps at most one pending search
 * task on a background executor, and applySearch normalises the query before re-filtering.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableHeadersAdapter;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.ConnectHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.adapter.CertificateAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(resName = "activity_certificate_list")
public class CertificateListActivity extends BaseActivity {

    ImageLoader imageLoader;
    /**
     * listView, scrollWrapper and headLayout are looked up in initViews; the list view is also the
     * only route to the adapter.
     */
    private ExpandableStickyListHeadersListView listView;
    private TouchInterceptionFrameLayout scrollWrapper;
    private RelativeLayout headLayout;
    @ViewById(resName = "backBtn")
    TextView backButton;
    @ViewById(resName = "sessionListBody")
    LinearLayout sessionListBody;
    @ViewById(resName = "listSearchText")
    EditText searchText;
    @ViewById(resName = "listSearchLayout")
    LinearLayout searchLayout;
    @Extra("myStudentId")
    String myStudentId;

    /**
     * Null until onConfigurationChanged fills it; InitImpl and setupSearch use it to restore the
     * section and query.
     */
    ListState state;
    EQLServiceUtils serviceUtils;

    int searchTextColor;
    int searchHintColor;
    LayerDrawable background;

    /**
     * While true, loadData shows the loading view and requests data from the server;
     * offlineStatusChange sets it back to true.
     */
    boolean firstLoad = true;
    /**
     * Passed to the adapter as its compact flag, and while true handleLoadResult shows no alert
     * for an empty result.
     */
    boolean expanded = false;
    /**
     * Number of empty entries appended after the filtered certificates in refreshList.
     */
    int placeholderCount = 1;

    CertificateCache helper;

    ScheduledFuture pendingSearch = null;
    /**
     * A pool of ten core threads for delayed search tasks; scheduleDelayed keeps only the latest
     * one pending.
     */
    private ScheduledExecutorService searchExecutor = Executors.newScheduledThreadPool(10);
    /**
     * Kept trimmed and lower-cased by applySearch; an empty value means no filter.
     */
    private String searchQuery = "";
    /**
     * Set from the restored query; a SearchRunnable only applies a query equal to it.
     */
    String initialQuery;

    TextWatcher searchWatcher = new SearchTextWatcher(this);

    List<CertificateStudentResponse> students;

    private InputMethodManager inputMethodManager;

    private class ListState{
        public boolean restored = false;
        public String query = "";
        public int sectionIndex = -1;
    }

    /**
     * Rebuilds the adapter's data from students on every call. Example: titles "Math Basics" and
     * "Art" with searchQuery "math" give one match plus one placeholder, two entries in all.
     */
    private synchronized void refreshList() {
        EQLApplication.getInstance().refreshState();
        List<CertificateStudentResponse> list = new ArrayList<CertificateStudentResponse> ();
        // With no students, only placeholders reach the adapter.
        if(students != null && students.size()  > 0) {
            for ( CertificateStudentResponse student : this.students ) {
                // An empty query keeps every student, including ones with a null title.
                if(searchQuery.equals("")) {
                    list.add(student);
                }
                else {
                    String title = student.getTitle();
                    // Plain substring match of the lower-cased title against the already
                    // lower-cased query; null titles never match a non-empty query.
                    if ( title != null && title.toLowerCase().indexOf(this.searchQuery) >= 0 ) {
                        list.add(student);
                    }
                }
            }
        }
        // Trailing empty entries act as placeholders at the end of the list
        for (int i = 0; i < this.placeholderCount; i++)
        {
            CertificateStudentResponse ph = new CertificateStudentResponse("");
            list.add(ph);
        }
        // Relies on initViews having created the list view, since getStickyAdapter returns null
        // before that.
        CertificateAdapter adapter = getStickyAdapter();
        adapter.setCompact(this.expanded);
        adapter.setData(list);
        // The category from resolveStatus(1) drives both the scroll position, through its
        // section's first row, and the selected id.
        int category = adapter.resolveStatus(1);
        listView.setSelection(adapter.getPositionForSection(category));
        adapter.setSelectedId((long) category);
    }

    private CertificateCache getHelper() {
        if ( helper == null )
            helper = new CertificateCache(this);
        return helper;
    }
    /**
     * Does nothing before setupSearch sets inputMethodManager or when no view has focus.
     */
    final void hideKeyboard() {
        if(inputMethodManager != null) {
            View currentFocus = this.getCurrentFocus();
            if (currentFocus == null)
                return;
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.clearFocus();
        }
    }

    private void setupSearch(){
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/LatoWeb.ttf");
        searchText.setTypeface(font);
        // Starts unfiltered; a query saved across a configuration change replaces this below.
        searchQuery = "";
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        searchLayout.setVisibility(View.VISIBLE);

        if(state != null && !TextUtils.isEmpty(state.query)) {
            searchText.setText(this.state.query);
            initialQuery = state.query;
            searchQuery = initialQuery;
        }
        // Added after setText, so restoring the saved query does not fire the watcher.
        searchText.addTextChangedListener(searchWatcher);
        searchText.setOnEditorActionListener (new CertificateListEditorActionListener(this));
        hideKeyboard();
    }

    @Override
    public void InitImpl() {
        // applyColors later overwrites this with the course book search colour.
        searchTextColor = getResources().getColor(R.color.session_list_expand_layout_search_text_color);
        if(this.serviceUtils == null)
            this.serviceUtils = new EQLServiceUtils(this);

        // Only the first load starts with an empty list, so later InitImpl calls keep loaded data
        // for re-filtering.
        if(firstLoad)
            students = new ArrayList<CertificateStudentResponse>();
        initViews();
        // Runs after initViews, so a saved section overrides the section 2 chosen there.
        if(state != null) {
            if(state.sectionIndex != -1) {
                getStickyAdapter().setFilterStatus(state.sectionIndex);
                selectSection(state.sectionIndex, false);
            }
        }
        loadData();
    }

    protected ExpandableStickyListHeadersListView createListView(){
        CertificateAdapter adapter = new CertificateAdapter(this);
        ExpandableStickyListHeadersListView list = (ExpandableStickyListHeadersListView)findViewById(R.id.scroll);
        list.setOnItemClickListener(new RowItemClickListener(this));
        list.setOnHeaderClickListener(new HeaderClickListener(this));
        list.setOnStickyHeaderChangedListener(new StickyHeaderChangedListener(this));
        list.setOnStickyHeaderOffsetChangedListener(new StickyHeaderOffsetListener(this));
        list.setDrawingListUnderStickyHeader(true);
        list.setAreHeadersSticky(true);
        list.setAdapter(adapter);
        list.setDividerHeight(0);
        return list;
    }

    /**
     * Cancels the previous task with interruption before scheduling, so at most one search is
     * pending; delay is in milliseconds.
     */
    public ScheduledFuture<?> scheduleDelayed(Runnable runnable, long delay) {
        if(this.pendingSearch != null)
            this.pendingSearch.cancel(true);
        this.pendingSearch = this.searchExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        return this.pendingSearch;
    }

    class SearchRunnable implements Runnable {
        String query;
        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            // Executes on the executor thread; a null query, or one different from initialQuery,
            // is dropped.
            if(this.query != null && this.query.equals(CertificateListActivity.this.initialQuery))
                CertificateListActivity.this.applySearch(query);
        }
    }

    /** A row opens its certificate's sessions (its earned mark opens the picture: openCertificate). */
    public void onRowClicked(int position){
        CertificateAdapter.CertificateItem item = getStickyAdapter().getItem(position);
        // Rows whose status is 4 do not open.
        if(item.getStatus() != 4)
            CertificateSessionsActivity_.intent(this).extra("certificateInfo", item.getResponse()).extra("myStudentId", myStudentId).start();
    }

    @UiThread
    void handleLoadResult(int code, String response) {
        // The loading view is hidden on every result, and refreshList runs at the end in every
        // branch.
        getBaseHelper().hideLoading();
        if(this.students == null)
            this.students = new ArrayList<CertificateStudentResponse>();

        if(this.students.size() == 0) {
            if(EQLApplication.getInstance().isOfflineMode())
                getBaseHelper().showOfflineView();
            else {
                // The response is parsed as JSON for a "message"; a null or non-JSON body or a
                // missing key falls through to showError with the status code.
                if(!expanded) {
                    try {
                        JSONObject json = new JSONObject(response);
                        String errorMessage = json.getString("message");
                        getBaseHelper().showAlert(getString(R.string.dialog_sorry), errorMessage);
                    } catch (Exception e) {
                        getBaseHelper().showError(code);
                    }
                }
            }
        }
        else {
            getBaseHelper().hideEmptyView();
        }
        refreshList();
    }

    void loadStudentCertificates() {
        // Previous data is dropped before the request is sent.
        this.students = new ArrayList<CertificateStudentResponse>();
        ApiClient2 client = getBaseHelper().getApiClient(true);
        // Without a student id there is nothing to request, so loading is hidden and the activity
        // closes.
        if(TextUtils.isEmpty(myStudentId)) {
            getBaseHelper().hideLoading();
            finish();
        }
        else {
            // For myStudentId "42" this requests serverUrl followed by
            // "api/certificate/student/42".
            String url = String.format(getBaseHelper().serverUrl + "api/certificate/student/%1$s", myStudentId);
            client.fetch(url, new CertificateListResponseHandler(this));
        }
    }

    void selectSection(int index, boolean refresh) {
        getStickyAdapter().setFilterStatus(index);
        // The list background follows the adapter's colour for the chosen section.
        scrollWrapper.setBackgroundColor(getStickyAdapter().getMainBgColor());
        if(refresh)
            refreshList();
    }

    @UiThread
    public void applySearch(String text) {
        this.searchQuery = text;
        if(this.searchQuery == null)
            this.searchQuery = "";
        this.searchQuery = this.searchQuery.trim().toLowerCase();
        refreshList();
    }
    /**
     * Counts entries with no finished sessions; for example, counts 0, 2 and 0 give 2. A null list
     * or missing user info leaves the stored count untouched.
     */
    void updateNewCount(List<CertificateStudentResponse> newSessions) {
        if(newSessions != null) {
            int count = 0;
            for(CertificateStudentResponse s: newSessions) {
                if(s.getFinishedSessionCount() == 0)
                    count++;
            }
            UserInfo2 ui = EQLApplication.getInstance().getUserInfo();
            if(ui != null)
                ui.setCertificateNewCount(count);
        }
    }

    void loadData() {
        imageLoader = EQLApplication.getInstance().getImageLoader();
        // firstLoad is cleared before connecting, so a repeated call only re-filters instead of
        // requesting again.
        if(firstLoad) {
            firstLoad = false;
            getBaseHelper().showLoading("", getString(R.string.action_waiting));
            ConnectHelper.getInstance(this).connect(new ConnectCallback(this), false);
        }
        else{
            refreshList();
        }
    }

    /**
     * Order matters: the list view must exist before selectSection reads its adapter, and
     * scrollWrapper and headLayout must exist before applyColors uses them.
     */
    void initViews() {
        this.imageLoader = EQLApplication.getInstance().getImageLoader();
        this.listView = this.createListView();
        this.scrollWrapper = (TouchInterceptionFrameLayout)findViewById(R.id.scroll_wrapper);
        this.scrollWrapper.setVisibility(View.VISIBLE);
        this.headLayout = (RelativeLayout)findViewById(R.id.headLayout);
        findViewById(R.id.backBtn).setOnClickListener(new BackButtonListener(this));
        applyColors();
        setupHeader();
        selectSection(2, false);
        setupSearch();
    }

    CertificateAdapter getStickyAdapter() {
        // Returns null until the list view and its wrapping adapter exist; the inner adapter is
        // the CertificateAdapter set in createListView.
        if(this.listView == null)
            return null;
        ExpandableHeadersAdapter wrapper = this.listView.getAdapter();
        if(wrapper == null)
            return null;
        return (CertificateAdapter) wrapper.getInnerAdapter();
    }

    public void openCertificate(int index) {
        // A repeated tap on the same row is ignored; the key joins the scroll view id and the
        // index, so index 3 gives the id followed by "_3".
        boolean handled = getBaseHelper().clickGuard.isDuplicateClick(R.id.scroll + "_" + index);
        if(handled)
            return;
        CertificateAdapter ad = getStickyAdapter();
        CertificateAdapter.CertificateItem item = ad.getItem(index);
        if(item.getStatus() != 4) {
            CertificateStudentResponse session = item.getResponse();
            // Only certificates with a non-empty image open the picture screen, which reads the
            // image as "imgUrl".
            if(!TextUtils.isEmpty(session.getImage())){
                CertificateEarnImgActivity_.intent(this).extra("imgUrl", session.getImage()).start();
            }
        }
    }

    void applyColors() {
        // Each config colour is applied only when non-empty; Color.parseColor throws
        // IllegalArgumentException for a value it cannot parse.
        AppConfig appConfig = EQLApplication.getInstance().getAppConfig();

        String headerBgColor =  appConfig.getValue("AppMyStuffColorConfig", "headerBgColor");
        if(!headerBgColor.equals("")) {
            headLayout.setBackgroundColor(Color.parseColor(headerBgColor));
        }

        String schoolTextColor =  appConfig.getValue("AppMyStuffColorConfig", "schoolTextColor");
        if(!schoolTextColor.equals("")) {
            backButton.setTextColor(Color.parseColor(schoolTextColor));
        }

        String mainBgColor =  appConfig.getValue("AppMyStuffColorConfig", "mainBgColor");
        if(!mainBgColor.equals("")) {
            sessionListBody.setBackgroundColor(Color.parseColor(mainBgColor));
        }

        searchTextColor = getResources().getColor(R.color.course_book_list_search_text_color);
        searchHintColor = getResources().getColor(R.color.course_book_list_search_hint_text_color);
        // Builds a rounded search background with a fixed colour and a corner radius of half the
        // search height, stored in background.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius( getResources().getDimension(R.dimen.course_book_list_search_height_half));
        shape.setColor(Color.parseColor("#cce8cf"));
        LayerDrawable ld = new LayerDrawable(new Drawable[]{shape});
        ld.setLayerInset(0, 0, 0, 0, 0);
        this.background = ld;

        // Reads the same mainBgColor key as sessionListBody, so both share one colour.
        String panelBgColor =  appConfig.getValue("AppMyStuffColorConfig", "mainBgColor");
        if(!panelBgColor.equals("")){
            scrollWrapper.setBackgroundColor(Color.parseColor(panelBgColor));
        }
    }

    void setupHeader() {

    }

    @Override
    public void offlineStatusChange(){
        super.offlineStatusChange();
        getBaseHelper().resetViews();
        // Resetting firstLoad makes InitImpl clear students and request them again.
        firstLoad = true;
        this.InitImpl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captures the current section and query before the layout is reloaded; getStickyAdapter
        // must be non-null here.
        state = new ListState();
        state.restored = false;
        state.sectionIndex = this.getStickyAdapter().getFilterStatus();
        state.query = this.searchQuery;
        // When this runs on CertificateListActivity_, that class's setContentView override
        // notifies view listeners after reloading, so the views are rebound.
        setContentView(R.layout.activity_certificate_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cache callback registered here is removed in onDestroy.
        this.getHelper().register(new CertificateCacheCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.getHelper().unregister();
    }
}
