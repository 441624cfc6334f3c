package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.SessionManager2;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.core.HttpService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.adapter.SessionListAdapter2;

/**
 * Offline sessions through the session list: a session downloaded from its row, its answers uploaded
 * and its copy deleted from the row, and the list offline from the on-device server.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineListTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    /** The row of the session titled so, as the list draws it now. */
    View row(SessionListNewFragment list, String title) {
        // Each row is built with a null convertView, so it reflects the adapter's data at the
        // moment of the call.
        SessionListAdapter2 adapter = list.getSessionAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.stickyListView.getWrappedList());
            if (((TextView) row.findViewById(R.id.sessionTitle)).getText().toString().equals(title)) return row;
        }
        return null;
    }

    View button(SessionListNewFragment list, String title, int id) throws Exception {
        // Polls up to 1200 × 50 ms. The row is rebuilt on each check until it exists and shows the
        // button.
        for (int i = 0; i < 1200 && (row(list, title) == null || row(list, title).findViewById(id).getVisibility() != View.VISIBLE); i++) host.run(50);
        View row = row(list, title);
        // The latest toast goes into the failure text to show what the app reported instead.
        assertTrue("no " + title + " row offering that button: " + ShadowToast.getTextOfLatestToast(), row != null && row.findViewById(id).getVisibility() == View.VISIBLE);
        return row;
    }

    SessionListNewFragment publicList(Activity main) throws Exception {
        main.findViewById(R.id.publicBtnV2).performClick();
        // Gives the tab time to show its fragment. Only a visible PublicFragment is returned,
        // otherwise null.
        host.run(500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PublicFragment && f.isVisible()) return (SessionListNewFragment) f;
        }
        return null;
    }

    /** Logs amy in (her password has a '#', which the app's addresses carry) and downloads the public Colours from its row; the main screen. */
    Activity downloadColours() throws Exception {
        // Set before launch, so the login below sends the '#' password.
        cloud.server.find("users", "userName", "amy").addProperty("password", "amy#pass");
        host.launch();
        // The on-device server has to be running before the login screen resets its settings.
        for (int t = 0; t < 20000 && !HttpService.isRunning(); t += 50) host.run(50);
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        // As after the settings screen: the app tells the on-device server which cloud it syncs with.
        ((StartBaseActivity) login).resetOfflineServiceSetting();
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy#pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        SessionListNewFragment list = publicList(main);

        // Amy is enrolled in the public Colours, so the cloud lets her take it offline
        cloud.server.find("sessions", "id", "s-colours").getAsJsonArray("studentIds").add("u-amy");
        button(list, "Colours", R.id.sessionDownloadBtnLayout).findViewById(R.id.sessionDownloadBtn).performClick();
        // Waits for the download success toast, so the session is on the device before the main
        // screen is returned.
        shown(list.getString(R.string.offline_download_success));
        return main;
    }

    void shown(String toast) throws Exception {
        for (int i = 0; i < 1200 && !ShadowToast.showedToast(toast); i++) host.run(50);
        assertTrue(toast, ShadowToast.showedToast(toast));
    }

    /** Presses the upload button of the downloaded session's row, then the operation of the popup it opens. */
    void operate(SessionListNewFragment list, String title, int operation) throws Exception {
        button(list, title, R.id.sessionUploadBtnLayout).findViewById(R.id.sessionUploadBtn).performClick();
        // Gives the operation popup time to show before its button is pressed.
        host.run(200);
        list.operationPopup.getContentView().findViewById(operation).performClick();
    }

    /** The sessions the on-device server holds for amy. */
    String offlineSessions() throws Exception {
        // Asks the on-device server directly, with amy's id and role in headers. The check
        // therefore does not depend on what the list draws.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.servicePort + "/api/session/option/Active/paging/isOffline/true").openConnection();
        c.setRequestProperty("userId", "u-amy");
        c.setRequestProperty("role", "Student");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aDownloadedSessionAnsweredOfflineIsUploadedFromItsRow() throws Exception {
        SessionListNewFragment list = publicList(downloadColours());
        // an answer given on the device, as the lesson player posts it offline
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.servicePort + "/api/answer").openConnection();
        // Output enabled makes this a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write("{\"studentId\":\"u-amy\",\"questionId\":\"q-5\",\"sessionId\":\"s-colours\",\"answerContent\":\"warm\"}".getBytes(StandardCharsets.UTF_8));
        // Reading the response code is what sends the request.
        assertEquals(200, c.getResponseCode());

        operate(list, "Colours", R.id.courseBookUpload);
        shown(list.getString(R.string.offline_upload_success));
        JsonArray answers = cloud.server.find("sessions", "id", "s-colours").getAsJsonArray("answers");
        // Exactly one answer: the one posted on the device, uploaded once.
        assertEquals(1, answers.size());
        assertEquals("q-5", answers.get(0).getAsJsonObject().get("questionId").getAsString());
        assertEquals("warm", answers.get(0).getAsJsonObject().get("answerContent").getAsString());
    }

    @Test
    public void aDownloadedSessionIsDeletedFromItsRow() throws Exception {
        SessionListNewFragment list = publicList(downloadColours());
        // Before deletion the on-device server does hold the session, so the check after deletion
        // means something.
        assertTrue(offlineSessions().contains("s-colours"));
        operate(list, "Colours", R.id.courseBookDelete);
        shown(list.getString(R.string.offline_delete_success));
        assertFalse(offlineSessions().contains("s-colours"));
    }

    @Test
    public void aSessionDownloadedFromThePublicListIsTheOfflineList() throws Exception {
        Activity main = downloadColours();
        // online, the session manager knows it is on the device (a scanned code for it opens it from there)
        SessionManager2 sessions = ((MainActivityV4) main).getSessionManager();
        // Refreshed first, then polled until the downloaded session shows up.
        sessions.refresh();
        for (int i = 0; i < 1200 && !sessions.containsSession("s-colours"); i++) host.run(50);
        assertTrue(sessions.containsSession("s-colours"));
        // offline (switched on the home tab), the public list comes from the on-device server: only the downloaded session
        cloud.stop();
        main.findViewById(R.id.homeBtn).performClick();
        host.run(1000);
        EQLApplication.getInstance().setOfflineMode(true);
        host.run(1000);
        SessionListNewFragment list = publicList(main);
        // Animals is a cloud session that was never downloaded. The loop waits until it is gone
        // and Colours is present.
        for (int i = 0; i < 1200 && (row(list, "Animals") != null || row(list, "Colours") == null); i++) host.run(50);
        assertEquals(1, list.getSessionAdapter().getCount());
        assertTrue(row(list, "Colours") != null);
    }
}
