/*
 * Screen that lists public sessions in a grid, with a title search and the school's logo. After
 * injection it registers itself with the application. InitImpl then sets up the adapter and
 * requests the logo. When a student id was passed, it also shows a progress dialog and fetches the
 * public session list. PublicSessionListResultCallback and SchoolLogoResultCallback receive the
 * two responses. filterSessions rebuilds the grid from the sessions field, and dismissLoading
 * hides the progress dialog.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.adapter.SessionListAdapter;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_public_session_list")
public class PublicSessionListActivity extends BaseActivity {

    String sessionTag, sessionKey;

    @ViewById(resName = "searchTopicText")
    EditText searchText;
    @ViewById(resName = "mLVSession_Public")
    GridView sessionGrid;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "searchTopicBtn")
    ImageButton searchButton;
    @Extra("myStudentId")
    String studentId;
    /**
     * Full list that filterSessions reads from. When it is null, filtering leaves the grid empty.
     */
    List<Session2> sessions;
    SessionListAdapter sessionAdapter;
    ImageLoader imageLoader;

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().registerActivity(this);
    }

    @Override
    public void InitImpl() {
        imageLoader = EQLApplication.getInstance().getImageLoader();
        sessionAdapter = new SessionListAdapter(this, imageLoader);
        sessionAdapter.clear();
        sessionGrid.setAdapter(sessionAdapter);
        sessionGrid.setOnItemClickListener(new PublicSessionItemClickListener(this));

        // load school logo
        this.loadSchoolLogo();

        // The logo request above is sent before this check, so it still goes out when a missing or
        // empty studentId makes the activity finish at once.
        ApiClient2 apiClient2 = getBaseHelper().getApiClient(true);
        if (studentId == null || studentId.isEmpty()) {
            finish();
        } else {
            getBaseHelper().showProgress("", getString(ResourceIds.StringIds.action_waiting));
            apiClient2.fetch(getBaseHelper().baseUrl + "api/session/type/public", new PublicSessionListResultCallback(this));
        }
    }

    @UiThread
    void showSchoolLogo(Bitmap logo) {
        schoolLogo.setImageBitmap(logo);
        schoolLogo.setVisibility(View.VISIBLE);
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClick() {
        this.finish();
    }

    void loadSchoolLogo() {
        // INVISIBLE rather than GONE keeps the logo's space in the layout until showSchoolLogo
        // makes it visible.
        schoolLogo.setVisibility(View.INVISIBLE);
        String url = getBaseHelper().baseUrl + "api/school/%1$s";
        // The school id fills the %1$s slot. For an id of 42 the URL becomes baseUrl followed by
        // api/school/42.
        url = String.format(url, EQLApplication.getInstance().getUserProfile().getSchoolId());
        ApiClient2 client = getBaseHelper().getApiClient(true);
        client.fetch(url, new SchoolLogoResultCallback(this));
    }

    @Click(resName = "searchTopicBtn")
    void onSearchClick() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        filterSessions();
    }

    final void filterSessions() {
        // The adapter is cleared first, so the grid shows only the new matches, or nothing when
        // sessions is null.
        sessionAdapter.clear();
        String filterTerm = searchText.getText().toString().trim();
        List<Session2> filteredList = new ArrayList<Session2>();
        if (sessions != null)
            for (Session2 session : sessions) {
                String type = session.getType();
                // A session passes when its type equals the localized session_list_public string
                // and either the trimmed term is empty or the title contains it, ignoring case.
                // For the term " Math ", "Applied Mathematics" matches and "Physics" does not.
                if (type.equals(getString(ResourceIds.StringIds.session_list_public)) && (filterTerm.equals("") || session.getTitle().toLowerCase().contains(filterTerm.toLowerCase())))
                    filteredList.add(session);
            }
        sessionAdapter.addSessions(filteredList);
    }

    public void dismissLoading() {
        getBaseHelper().hideProgress();
    }
}
