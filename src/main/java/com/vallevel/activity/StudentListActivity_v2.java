/*
 * Shows the students of one session in a horizontal list, lets the user filter them through a
 * search box, and offers a register button. InitImpl sets the button label, picks the API base
 * URL, wires the search box, sets the register controls' visibility and installs the adapter. It
 * then loads the session's students, or closes the activity if no session id arrived. Session
 * fields come in as extras. They are copied into a Session for registration, or forwarded as
 * extras when a student is tapped. When registration returns successfully, the list is reloaded.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.Student;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_student_list_v2")
public class StudentListActivity_v2 extends BaseActivity {

    /**
     * Task for the scheduled search executor; when it fires it calls runSearch, which reads the
     * search box text at that moment.
     */
    class SearchRunnable implements Runnable {

        String query;

        public SearchRunnable(String query) {
            this.query = query;
        }

        @Override
        public void run() {
            runSearch();
        }

    }

    ScheduledExecutorService executor = Executors.newScheduledThreadPool(10);
    /**
     * Holds the most recently scheduled search, so scheduleSearch can cancel it before queuing the
     * next one.
     */
    ScheduledFuture searchFuture = null;

    /**
     * Cancels any pending search and schedules the given one after the delay.
     */
    public ScheduledFuture<?> scheduleSearch(Runnable proc, long delayMillis) {
        // cancel(true) also interrupts a search that has already started. Example: scheduling a
        // search for "a" and then one for "ab" inside the delay cancels the first, so only the
        // later one runs.
        if (searchFuture != null) {
            searchFuture.cancel(true);
        }

        searchFuture = executor.schedule(proc, delayMillis, TimeUnit.MILLISECONDS);

        return searchFuture;
    }

    @ViewById(resName = "mGVStudent")
    HorizontalListView studentList;
    @ViewById(resName = "studentListSearchText")
    EditText searchText;
    @ViewById(resName = "btn_register")
    Button registerButton;
    @ViewById(resName = "not_here")
    TextView notHereView;

    @Extra("mySessionId")
    String sessionId;
    @Extra("mySessionCode")
    String sessionCode;
    @Extra("mySessionType")
    String sessionType;
    @Extra("sessionVisibility")
    String sessionVisibility;

    @Extra("schoolId")
    String schoolId;
    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;
    @Extra("mSessionIsPortrait")
    boolean isPortrait;
    @Extra("mIsLive")
    boolean isLive;
    @Extra("liveUrl")
    String liveUrl;
    @Extra("mSessionTitle")
    String sessionTitle;
    @Extra("mSessionDesc")
    String sessionDesc;
    @Extra("liveMeetingId")
    String liveMeetingId;
    @Extra("mRealSessionType")
    String realSessionType;
    @Extra("mSessionAnim")
    SessionAnim sessionAnim;
    @Extra("mSessionExtend")
    SessionExtend sessionExtend;
    @Extra("clientShowResult")
    String clientShowResult;
    @Extra("isOfflineSession")
    boolean offlineSession;
    // End of extra

    @AfterInject
    void AddActivity() {
        // Registers this activity with the application object right after injection, before
        // InitImpl runs.
        EQLApplication.getInstance().addActivity(this);
    }

    app.adapter.StudentAdapter adapter;
    List<Student> students;

    ImageLoader imageLoader;

    InputMethodManager imm;

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }


    @Override
    public void InitImpl() {

        registerButton.setText(AppUtils.getResourceString(R.string.register_and_join_session, this));

        // Must run before loadSession, because the request URL is built from the base URL set
        // here.
        updateApiUrl();

        setupSearch();

        // The not-here note is shown only when visibility is exactly "AllowReg" and a current user
        // name exists. Otherwise it is removed from layout with GONE.
        if (sessionVisibility.equals("AllowReg") && !AppUtils.isNullOrEmpty(EQLApplication.getInstance().getCurrentUserName()))
            notHereView.setVisibility(View.VISIBLE);
        else
            notHereView.setVisibility(View.GONE);

        // Keeps the register button's visibility identical to the note's, so the two appear and
        // disappear together.
        registerButton.setVisibility(notHereView.getVisibility());

        imageLoader = EQLApplication.getInstance().getImageLoader();
        adapter = new app.adapter.StudentAdapter(this, imageLoader);
        studentList.setAdapter(adapter);
        studentList.setOnItemClickListener(new StudentListItemClickListener2(this));

        // An empty session id closes the screen without any request.
        if (sessionId.isEmpty())
            finish();
        else
            loadSession();
    }

    @UiThread
    void loadSession() {
        // A waiting message is shown and the old students are cleared, so stale entries are not
        // visible while the request is in flight.
        getBaseHelper().showMessage("", getString(R.string.action_waiting));

        adapter.clearStudents();

        // Base URL plus the id. Example: base B and id "42" give B followed by
        // "api/student/session/42". The result is handled by SessionLoadCallback.
        String url = String.format(getBaseHelper().title + "api/student/session/%1$s", sessionId);
        getBaseHelper().createClient(true).get(url, new SessionLoadCallback(this));
    }

    void updateApiUrl() {
        // Offline sessions use the offline API base URL and all others use the online one. The
        // choice is written into the shared helper's title field, which later requests read.
        if (offlineSession)
            getBaseHelper().title = EQLApplication.getInstance().getOfflineApiUrl();
        else
            getBaseHelper().title = EQLApplication.getInstance().getApiUrl(this);
    }

    @Click(resName = "btn_register")
    void onRegisterClick() {
        // Repeated taps on the button are swallowed by the session's double-click check, keyed by
        // the button's resource id.
        if (getBaseHelper().session.isDoubleClick(Integer.valueOf(R.id.btn_register)))
            return;

        // nav to register activity
        startRegisterActivity();
    }

    @UiThread
    void startRegisterActivity() {
        // Rebuilds a Session from this activity's extras so the registration screen receives the
        // same session data this screen was opened with.
        Session session = new Session();
        session.setSchoolId(schoolId);
        session.setSessionId(sessionId);
        session.setSessionType(sessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(offlineSession);
        session.setSessionCode(sessionCode);
        session.setLive(isLive);
        session.setLiveUrl(liveUrl);
        session.setTitle(sessionTitle);
        session.setDescription(sessionDesc);
        session.setMeetingId(liveMeetingId);
        session.setRealType(realSessionType);
        session.setSessionAnim(sessionAnim);
        session.setPortrait(isPortrait);
        session.setSessionExtend(sessionExtend);

        ActivityStart.StartStudentRegisterActivity(this, session, 1, 1);
    }

    private void filterStudents(String query) {
        // Narrows the adapter's student list to entries matching the query. The adapter's filter
        // decides what matches.
        adapter.getFilter().filter(query);
    }

    private void setupSearch() {
        // The font is loaded from assets on every call to setupSearch.
        Typeface czFont = Typeface.createFromAsset(getAssets(), "fonts/LatoWeb.ttf");

        searchText.setTypeface(czFont);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        // The text watcher and the editor action listener both receive this activity and route
        // search input back into it.
        searchText.addTextChangedListener(searchWatcher);
    }

    TextWatcher searchWatcher = new SearchTextWatcher(this);

    void onSearchTextChanged() {
        // Trimmed before filtering. Example: "  Ann " filters by "Ann".
        filterStudents(searchText.getText().toString().trim());
    }

    /**
     * Marked for the UI thread because SearchRunnable calls it from an executor thread, and
     * filtering touches the adapter and views.
     */
    @UiThread
    void runSearch() {
        onSearchTextChanged();
    }

    void openStudentItem(Student student) {
        String name = student.getName();
        String photoName = student.getPhoto();
        String username = student.getUsername();

        // Sends the tapped student's name, photo and username, plus the session extras, using the
        // same keys this activity reads. This lets the next screen continue the same session.
        StudentItemLoginActivity_
                .intent(this)
                .extra("name", name)
                .extra("photo", photoName)
                .extra("username", username)
                .extra("mySessionId", sessionId)
                .extra("mySessionType", sessionType)
                .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                .extra("clientShowResult", clientShowResult)
                .extra("isOfflineSession", offlineSession)
                .extra("mySessionCode", sessionCode)
                .extra("mIsLive", isLive)
                .extra("liveUrl", liveUrl)
                .extra("mSessionTitle", sessionTitle)
                .extra("mSessionDesc", sessionDesc)
                .extra("liveMeetingId", liveMeetingId)
                .extra("mRealSessionType", realSessionType)
                .extra("mSessionAnim", sessionAnim)
                .extra("mSessionIsPortrait", isPortrait)
                .extra("mSessionExtend", sessionExtend)
                .start();
    }

    /**
     * Hides the soft keyboard and clears focus from the search box;
     * does nothing if there is no input method manager or no focused view.
     */
    final void hideKeyboard() {
        // If imm is null, nothing happens. Focus is cleared from the search box only after the
        // keyboard has been hidden.
        if (imm != null) {
            View view = this.getCurrentFocus();

            if (view == null)
                return;

            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            searchText.clearFocus();
        }
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();

        // Re-picks the base URL so that requests made after the offline state changes go to the
        // matching server.
        updateApiUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK reloads the session list; cancelled or other results
        // leave it unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reload session to refresh data
            loadSession();
        }
    }

    @Override
    protected void onResume() {
        // Clears the current user info each time the screen resumes, before the base class's
        // resume logic runs.
        EQLApplication.getInstance().setUserInfo((UserInfo2) null, false);

        super.onResume();
    }

}
