package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

import app.adapter.SessionListAdapter2;

/** Jobs 23 and 8 through the session list: a session downloaded from its row, then the list offline from the on-device server. */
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
        SessionListAdapter2 adapter = list.getSessionAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.stickyListView.getWrappedList());
            if (((TextView) row.findViewById(R.id.sessionTitle)).getText().toString().equals(title)) return row;
        }
        return null;
    }

    View button(SessionListNewFragment list, String title, int id) throws Exception {
        for (int i = 0; i < 1200 && (row(list, title) == null || row(list, title).findViewById(id).getVisibility() != View.VISIBLE); i++) host.run(50);
        View row = row(list, title);
        assertTrue("no " + title + " row offering that button: " + ShadowToast.getTextOfLatestToast(), row != null && row.findViewById(id).getVisibility() == View.VISIBLE);
        return row;
    }

    SessionListNewFragment publicList(Activity main) throws Exception {
        main.findViewById(R.id.publicBtnV2).performClick();
        host.run(500);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PublicFragment && f.isVisible()) return (SessionListNewFragment) f;
        }
        return null;
    }

    @Test
    public void aSessionDownloadedFromThePublicListIsTheOfflineList() throws Exception {
        host.launch();
        for (int t = 0; t < 20000 && !HttpService.isRunning(); t += 50) host.run(50);
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        // As after the settings screen: the app tells the on-device server which cloud it syncs with.
        ((StartBaseActivity) login).resetOfflineServiceSetting();
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        SessionListNewFragment list = publicList(main);

        // Amy is enrolled in the public Colours, so the cloud lets her take it offline
        cloud.server.find("sessions", "id", "s-colours").getAsJsonArray("studentIds").add("u-amy");
        button(list, "Colours", R.id.sessionDownloadBtnLayout).findViewById(R.id.sessionDownloadBtn).performClick();
        String done = list.getString(R.string.offline_download_success);
        for (int i = 0; i < 1200 && !ShadowToast.showedToast(done); i++) host.run(50);
        assertTrue(ShadowToast.showedToast(done));
        // online, the session manager knows it is on the device (a scanned code for it opens it from there)
        SessionManager2 sessions = ((MainActivityV4) main).getSessionManager();
        sessions.refresh();
        for (int i = 0; i < 1200 && !sessions.containsSession("s-colours"); i++) host.run(50);
        assertTrue(sessions.containsSession("s-colours"));
        // offline (switched on the home tab), the public list comes from the on-device server: only the downloaded session
        cloud.stop();
        main.findViewById(R.id.homeBtn).performClick();
        host.run(1000);
        EQLApplication.getInstance().setOfflineMode(true);
        host.run(1000);
        list = publicList(main);
        for (int i = 0; i < 1200 && (row(list, "Animals") != null || row(list, "Colours") == null); i++) host.run(50);
        assertEquals(1, list.getSessionAdapter().getCount());
        assertTrue(row(list, "Colours") != null);
    }
}
