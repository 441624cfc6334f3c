/*
 * Shows the students of one session in a grid and signs in as the one picked. InitImpl fetches the
 * student list for the session id extra from the current server and sends item clicks to
 * StudentListItemClickListener. login sends a GET request with the student's credentials into a
 * fresh cookie store. When onLoginSuccess opens the session, attachCookieStore hands that store to
 * the application.
 */
package com.vallevel.activity;

import android.widget.GridView;

import app.adapter.StudentAdapter;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Student;
import com.vallevel.standard.activity.ResourceIds;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_student_list")
public class StudentListActivity extends BaseActivity {
    ImageLoader imageLoader;

    StudentAdapter adapter;

    @Extra("mySessionId")
    String sessionId;

    @Extra("mySessionType")
    String sessionType;

    String sessionTitle;

    PersistentCookieStore cookieStore;

    @ViewById(resName = "mGVStudent")
    GridView studentGrid;

    List<Student> students;

    /**
     * Registers this activity with the application. StudentListActivity_ calls it during onCreate,
     * right after the extras are loaded.
     */
    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {
        this.imageLoader = EQLApplication.getInstance().getImageLoader();
        this.adapter = new StudentAdapter(this, this.imageLoader);
        // The grid starts with an empty adapter while the request below runs.
        this.adapter.clearStudents();
        this.studentGrid.setAdapter(this.adapter);
        this.studentGrid.setOnItemClickListener(new StudentListItemClickListener(this));
        // With an empty session id the screen closes at once and sends no request. The extra must
        // be present, since a null id would throw here.
        if (this.sessionId.isEmpty()) {
            finish();
        } else {
            getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));
            // The session id is appended after the base URL as it is, so for example id 42 gives a
            // path ending in api/student/session/42.
            String url = String.format(getBaseHelper().title + "api/student/session/%1$s", this.sessionId);
            getBaseHelper().createClient(true).fetch(url, new StudentListResponseHandler(this));
        }
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClicked() {
        finish();
    }

    /**
     * The store is replaced and cleared before the empty check, so a rejected attempt still
     * discards the previously persisted cookies.
     */
    void login(String username, String password) {
        this.cookieStore = new PersistentCookieStore(this);
        this.cookieStore.clear();

        if (username.isEmpty() || password.isEmpty()) {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.error_dialog), getString(ResourceIds.StringIds.login_error_msg));
            return;
        }

        getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));

        // The user name and password are URL-encoded into the query string, and the session code,
        // school id and role are sent empty.
        String url = String.format(getBaseHelper().title + "api/login?userName=%1$s&password=%2$s&sessionCode=%3$s&schoolId=%4$s&role=%5$s",
                AppUtils.urlEncode(username), AppUtils.urlEncode(password), "", "", "");
        ApiClient2 client = new ApiClient2(this);
        client.setUrlEncoding(false);
        client.setTimeout(15000);
        client.setCookieStore(this.cookieStore);
        if (EQLApplication.getInstance().isOfflineMode()) {
            client.addHeader("loginType", "1");
        }
        // The handler receives the password along with this activity.
        client.fetch(url, new StudentListLoginResponseHandler(this, password));
    }

    /**
     * Makes the cookies from the last login the application's. cookieStore is still null if login
     * has never run.
     */
    public void attachCookieStore() {
        EQLApplication.getInstance().setCookieStore(this.cookieStore);
    }

    /** Signed in as the picked student: the login's cookies become the app's and the session opens. */
    void onLoginSuccess() {
        attachCookieStore();
        SessionContentV3Activity_.intent(this).extra("mySessionId", sessionId).extra("mySessionType", sessionType)
                .extra("sessionContentGoBackType", 1).start();
    }
}
