/*
 * Lists the sessions of one certificate, passed in as an extra, and marks each as clickable or not
 * from its prerequisite's result. Loading runs as startLoading, then loadSessionStates on a
 * background thread, then updateAdapter back on the UI thread, which fills the adapter, sizes the
 * list and dismisses the waiting dialog that startLoading opened. Opening a session starts the
 * content screen with request code 100. When that screen returns RESULT_OK, the certificate is
 * fetched again for the student, the matching certificate replaces the held one and is cached, and
 * the loading pass runs again. The certificate, its sessions list and the adapter are state shared
 * by all these steps.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.domain.CertificateSession;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import app.adapter.CertificateSessionAdapter;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_certificate_sessions)
public class CertificateSessionsActivity extends BaseActivity {
    @ViewById(R.id.certificateSessionsTitle)
    TextView title;

    @Extra("certificateInfo")
    CertificateStudentResponse certificate;
    @Extra("myStudentId")
    String studentId;

    @ViewById(R.id.certificateSessionList)
    ListView sessionList;
    CertificateSessionAdapter adapter;

    /**
     * Always taken from the current certificate; it is reassigned whenever onCertificatesLoaded
     * swaps in a refreshed certificate.
     */
    List<CertificateSession> sessions;

    /**
     * Makes InitImpl run the full loading pass only on its first call; later calls keep the
     * current sessions and just resize the list.
     */
    boolean firstLoad = true;

    // Static bridge so the detail callback can open the session screen.
    static void openSessionContent(CertificateSessionsActivity activity, Session2 session) {
        activity.startSessionContent(session);
    }

    /**
     * Maps the session's localized type label to the type key the content screen expects; any
     * label matching neither the interactive nor the self-paced string becomes "Public".
     */
    private void startSessionContent(Session2 session)
    {
        String type = "";
        if(session.getType().equals(this.getString(R.string.session_list_interactive))){
            type = "Interactive";
        } else if(session.getType().equals(this.getString(R.string.session_list_selfpaced))) {
            type = "SelfPaced";
        } else {
            type = "Public";
        }

        // The 100 request code here is the one onActivityResult checks to trigger a certificate
        // reload.
        SessionContentV3Activity_.intent(this)
                .extra("mySessionId", session.getId2())
                .extra("mySessionType", type)
                .extra("screenRatio", getBaseHelper().getScreenRatio())
                .extra("sessionContentGoBackType", 6)
                .extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
                .extra("clientShowResult", session.getClientShowResult())
                .extra("isOfflineSession", false)
                .extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", session.getTitle())
                .extra("mSessionAnim", session.getSessionAnim())
                .extra("mSessionIsPortrait", session.isPortrait())
                .extra("mSessionExtend", session.toSessionExtend())
                .startForResult(100);
    }

    final void fetchSessionDetail(final CertificateSession session) {
        getBaseHelper().showWaitingDialog("", this.getString(R.string.action_waiting));

        // With session id "42", the URL becomes baseUrl + "api/session/42".
        String sessionUrl = String.format(getBaseHelper().baseUrl + "api/session/%1$s", session.getSessionId());
        getBaseHelper().getClient(true).fetch(sessionUrl, new SessionDetailCallback(this));
    }

    @Override
    public void InitImpl() {
        // certificate must already be set from the extras; InitImpl reads it with no null check.
        sessions = certificate.getSessions();

        Typeface light = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        title.setTypeface(light);

        title.setText(certificate.getTitle());

        // The adapter is kept across InitImpl calls so re-initialisation reuses the same instance.
        if(adapter == null)
            adapter = new CertificateSessionAdapter(this);

        sessionList.setFocusable(false);
        sessionList.setAdapter(adapter);
        sessionList.setOnItemClickListener(new CertificateSessionClickListener(this));

        if(firstLoad){
            firstLoad = false;
            startLoading();
        }
        else{
            resizeListView();
        }
    }

    CertificateSession findSession(String sessionId)
    {
        if (!TextUtils.isEmpty(sessionId))
        {
            for (CertificateSession session: sessions){
                if (session.getSessionId().equals(sessionId)){
                    return session;
                }
            }
        }
        return null;
    }

    @Click(R.id.certificateSessionsBackBtn)
    void onBackClicked() {
        finish();
    }

    @UiThread
    void onCertificatesLoaded(List<CertificateStudentResponse> certificates) {
        getBaseHelper().dismissWaitingDialog();
        // A null list, or a list without a certificate of the same id, leaves the current data as
        // it is; only the waiting dialog is closed.
        if (certificates != null) {
            CertificateStudentResponse updated = null;
            for(CertificateStudentResponse response: certificates){
                if (response.getId().equals(certificate.getId())) {
                    updated = response;
                    break;
                }
            }

            if (updated != null) {
                certificate = updated;
                sessions = certificate.getSessions();
                // The refreshed certificate is cached before the sessions are reloaded, so the
                // cache matches what the list shows.
                CertificateCache.save(this, certificate);
                startLoading();
            }
        }
    }

    /**
     * A session that has succeeded is always accessible. Otherwise it is accessible only if its
     * prerequisite succeeded. For example, B with preSessionId A is locked until A.isSuccess() is
     * true. A missing or unknown prerequisite id leaves it accessible.
     */
    boolean canAccess(CertificateSession s)
    {
        boolean state = true;

        if (!s.isSuccess())
        {
            CertificateSession pre = findSession(s.getPreSessionId());
            if (pre != null){
                state = pre.isSuccess();
            }
        }
        return state;
    }

    void updateClickability()
    {
        for (CertificateSession s: sessions)
        {
            s.setCanClick(canAccess(s));
        }
    }


    @UiThread
    void resizeListView()
    {
        // Sets a fixed height so the list shows every row at once instead of scrolling. One
        // list-item layout is inflated and measured with unspecified specs to get a row height.
        // Example: 3 sessions, 120 px rows and a 2 px divider give 3*120 + 2*2 = 364.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sessionList.getLayoutParams();
        View view = getLayoutInflater().inflate(R.layout.item_course_book_info_lession_list, null);
        view.measure(0,0);
        int height =  view.getMeasuredHeight() * sessions.size() + sessionList.getDividerHeight() * (sessions.size() - 1);

        lp.height = height;
        sessionList.setLayoutParams(lp);
    }

    /**
     * Only the click flags are computed off the UI thread; updateAdapter then posts the view work
     * back to it.
     */
    @Background
    void loadSessionStates()
    {
        updateClickability();
        updateAdapter();
    }

    void startLoading()
    {
        // The dialog opened here is closed at the end of updateAdapter.
        getBaseHelper().showWaitingDialog("", this.getString(R.string.action_waiting));
        loadSessionStates();
    }

    @UiThread
    void updateAdapter()
    {
        adapter.clear();
        adapter.addSessions(sessions);
        resizeListView();
        getBaseHelper().dismissWaitingDialog();
    }

    void reloadCertificate(){
        getBaseHelper().showLoading();

        ApiClient2 client = getBaseHelper().getClient(true);

        // With no student id there is nothing to fetch, so the dialog is closed at once.
        if (studentId.isEmpty()) {
            getBaseHelper().dismissWaitingDialog();
        }
        else {
            String url = String.format(getBaseHelper().baseUrl + "api/certificate/student/%1$s", studentId);
            client.fetch(url, new CertificateFetchCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 100, from startSessionContent, and only when the content
        // screen reports RESULT_OK.
        if(resultCode == Activity.RESULT_OK && requestCode == 100){
            reloadCertificate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Inflates the layout again for the new configuration; the view fields are rebound from
        // it.
        setContentView(R.layout.activity_certificate_sessions);
    }
}
