package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.SessionListAdapter2;

@RunWith(RobolectricTestRunner.class)
public class SessionListsTest {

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

    Activity logIn(String user) throws Exception {
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((EditText) login.findViewById(R.id.usernameText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordText)).setText(user + "-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        assertTrue(main instanceof MainActivityV4_);
        return main;
    }

    <T> T fragment(Activity main, Class<T> type) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    /** The session titles the list shows, top to bottom. */
    List<String> titles(SessionListNewFragment list) {
        SessionListAdapter2 adapter = list.getSessionAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.stickyListView.getWrappedList());
            titles.add(((TextView) row.findViewById(R.id.sessionTitle)).getText().toString());
        }
        return titles;
    }

    List<String> shown(SessionListNewFragment list, int count) throws Exception {
        for (int i = 0; i < 600 && titles(list).size() != count; i++) host.run(50);
        host.run(300);
        return titles(list);
    }

    void press(SessionListNewFragment list, String title) {
        SessionListAdapter2 adapter = list.getSessionAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.stickyListView.getWrappedList());
            if (((TextView) row.findViewById(R.id.sessionTitle)).getText().toString().equals(title)) {
                row.findViewById(R.id.sessionBg).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theStudentSeesTheSchoolsHomePageAndItsPublicSessions() throws Exception {
        Activity main = logIn("amy");
        HomeFragment home = null;
        for (int i = 0; i < 600 && (home == null || shadowOf(home.webView).getLastLoadedUrl() == null); i++) {
            host.run(50);
            home = fragment(main, HomeFragment.class);
        }
        String page = shadowOf(home.webView).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:" + cloud.server.port() + "/files/other/schoolhomepagecontent.html?id=hill", page);
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(in.next().contains("<h1>Welcome to Hill School</h1>"));
        }

        main.findViewById(R.id.publicBtnV2).performClick();
        host.run(500);
        SessionListNewFragment list = fragment(main, PublicFragment.class);
        assertEquals(Arrays.asList("Animals", "Colours"), shown(list, 2));

        // picking a session opens the player on it
        press(list, "Colours");
        Intent player = null;
        for (int i = 0; i < 600 && player == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
            player = shadowOf(host.app()).getNextStartedActivity();
        }
        assertEquals(SessionContentV3Activity_.class.getName(), player.getComponent().getClassName());
        assertEquals("s-colours", player.getStringExtra("mySessionId"));

        // sort by name, then by date (the last opened first)
        assertEquals(Arrays.asList("Animals", "Colours"), sortBy(list, R.string.sort_by_class_name));
        assertEquals(Arrays.asList("Colours", "Animals"), sortBy(list, R.string.sort_by_date_desc));

        // search narrows the list, ignoring case
        EditText search = (EditText) find(list.headLayout, EditText.class, null);
        search.setText("OLO");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Colours"), shown(list, 1));
    }

    List<String> sortBy(SessionListNewFragment list, int option) throws Exception {
        list.headLayout.findViewById(R.id.sortBtn).performClick();
        host.run(300);
        View item = find(list.sortLayout, TextView.class, list.getString(option));
        ((View) item.getParent()).performClick();
        host.run(1000);
        return titles(list);
    }
}
