/*
 * Drives the main screen's tabs and the tag screens of the app against a local server that is
 * built fresh for each test and stopped afterwards together with the app host. The tests log in
 * through LoginAs, click tab buttons, rows or header controls, and then poll the host with
 * host.run in 50 ms steps, capped at 600 tries, until a list reaches an expected count or the web
 * view reaches an expected URL. Rows are read back by building each row through its adapter's
 * getView, not from what is on screen. Server records are changed in place through cloud.data() or
 * cloud.server.find, before login or between steps, so the screen's next load reflects those
 * edits.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.core.EQLApplication;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.adapter.SessionListAdapter2;

/** Against the stand-in cloud: the school home page, the session lists of the main screen (sort, search, calendar, refresh, open), tags. */
@RunWith(RobolectricTestRunner.class)
public class SessionListsTest {

    /**
     * JUnit makes a new instance of the class for each test method, so each test starts with its
     * own host.
     */
    final AppHost host = new AppHost();
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        // Assigned here rather than at the field so that a server that fails to start fails the
        // test in setup.
        cloud = new Cloud();
    }

    /**
     * Runs even when a test fails, so the host and the server never carry over into the next test.
     */
    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    <T> T fragment(Activity main, Class<T> type) {
        // Only fragments that are currently visible count, so a tab that was created and then
        // hidden behind another is skipped; returns null when none is visible yet.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    /** The home tab, once its web view has been given a page. */
    HomeFragment homeWithPage(Activity main) throws Exception {
        HomeFragment home = null;
        // Waits up to 600 rounds of 50 ms host time until the home fragment exists and its web
        // view has loaded some URL; after the cap it returns what it has, which may still be null.
        for (int i = 0; i < 600 && (home == null || shadowOf(home.webView).getLastLoadedUrl() == null); i++) {
            host.run(50);
            home = fragment(main, HomeFragment.class);
        }
        return home;
    }

    /** The session titles the list shows, top to bottom. */
    List<String> titles(SessionListNewFragment list) {
        SessionListAdapter2 adapter = list.getSessionAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row view is built for each adapter position with the sticky list's wrapped
            // list as parent, so rows scrolled out of view are still counted.
            View row = adapter.getView(i, null, list.stickyListView.getWrappedList());
            titles.add(((TextView) row.findViewById(R.id.sessionTitle)).getText().toString());
        }
        return titles;
    }

    /**
     * Waits until the list holds exactly count titles, then runs 300 ms more so updates that
     * follow the fill, such as a sort, can land. It returns the titles even if count was never
     * reached, so the caller's assertion shows the difference.
     */
    List<String> shown(SessionListNewFragment list, int count) throws Exception {
        for (int i = 0; i < 600 && titles(list).size() != count; i++) host.run(50);
        host.run(300);
        return titles(list);
    }

    static List<String> sorted(List<String> titles) {
        // Sorts in place and returns the same list, so titles can be compared whatever order the
        // server sent them in.
        Collections.sort(titles);
        return titles;
    }

    void press(SessionListNewFragment list, String title) {
        SessionListAdapter2 adapter = list.getSessionAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list.stickyListView.getWrappedList());
            if (((TextView) row.findViewById(R.id.sessionTitle)).getText().toString().equals(title)) {
                // The click goes to the row's sessionBg view, not to the ListView item.
                row.findViewById(R.id.sessionBg).performClick();
                return;
            }
        }
        // Reached only when no row carries the title, so a misspelt or missing session fails here
        // and names the title.
        throw new AssertionError("no row " + title);
    }

    static View find(View view, Class<?> type, String text) {
        // Depth first from view: returns the first view of the type whose text equals text, or any
        // view of the type when text is null. The cast means a non-null text works only for
        // TextView types; for example find(headLayout, EditText.class, null) returns the header's
        // first EditText.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theStudentSeesTheSchoolsHomePageAndItsPublicSessions() throws Exception {
        Activity main = LoginAs.user(host, "amy");
        HomeFragment home = homeWithPage(main);
        String page = shadowOf(home.webView).getLastLoadedUrl();
        // The URL is built from the local server's port plus the school id hill.
        assertEquals("http://127.0.0.1:" + cloud.server.port() + "/files/other/schoolhomepagecontent.html?id=hill", page);
        // The delimiter "\\A" matches only at the start of input, so next() returns the whole page
        // as one string.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(page).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(in.next().contains("<h1>Welcome to Hill School</h1>"));
        }

        main.findViewById(R.id.publicBtnV2).performClick();
        // Gives the public tab time to attach before fragment() looks for it.
        host.run(500);
        SessionListNewFragment list = fragment(main, PublicFragment.class);
        assertEquals(Arrays.asList("Animals", "Colours"), sorted(shown(list, 2)));

        // picking a session opens the player on it
        press(list, "Colours");
        Intent player = null;
        // Each round idles the main looper by 50 ms and also sleeps 5 ms of real time, so work
        // finishing off the main thread can post back; the loop stops at the first started
        // activity.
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

        // the header's calendar button opens the device calendar
        ViewGroup header = (ViewGroup) list.headLayout.getChildAt(0);
        // The calendar button is the last child of the header's first child.
        header.getChildAt(header.getChildCount() - 1).performClick();
        Intent calendar = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals("content://com.android.calendar/time", String.valueOf(calendar.getData()));

        // search narrows the list, ignoring case
        EditText search = (EditText) find(list.headLayout, EditText.class, null);
        // "OLO" matches only Colours, and the mixed case shows the match ignores case.
        search.setText("OLO");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("Colours"), shown(list, 1));
        search.setText("xyz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // shown waits for zero rows here, so an empty result is reached rather than read early.
        assertEquals(Arrays.asList(), shown(list, 0));
    }

    List<String> sortBy(SessionListNewFragment list, int option) throws Exception {
        // Opens the sort panel, finds the TextView whose text is the option's string, and clicks
        // its parent row rather than the label.
        list.headLayout.findViewById(R.id.sortBtn).performClick();
        host.run(300);
        View item = find(list.sortLayout, TextView.class, list.getString(option));
        ((View) item.getParent()).performClick();
        host.run(1000);
        // Titles are read without waiting for a count, because a sort keeps the same rows and only
        // reorders them.
        return titles(list);
    }

    @Test
    public void withNoSchoolSetTheHomeTabShowsItsErrorPage() throws Exception {
        Activity main = LoginAs.user(host, "amy");
        HomeFragment home = homeWithPage(main);
        // Clearing the school before refresh makes the home tab load a local file: URL instead of
        // the server page, which the loop then waits for.
        EQLApplication.getInstance().setSchool(null);
        home.refresh();
        for (int i = 0; i < 600 && !shadowOf(home.webView).getLastLoadedUrl().startsWith("file:"); i++) host.run(50);

        assertTrue(shadowOf(home.webView).getLastLoadedUrl().startsWith("file:///android_asset/loading/home-error"));
    }

    @Test
    public void theTeacherSeesHisOwnSelfPacedSessions() throws Exception {
        Activity main = LoginAs.user(host, "tom");
        // The self-study button shows MyStuffFragment, which is looked up below.
        main.findViewById(R.id.selfStudyBtn).performClick();
        host.run(500);
        SessionListNewFragment list = fragment(main, MyStuffFragment.class);
        // Birds is his too, but interactive
        assertEquals(Arrays.asList("Animals", "Colours", "Fractions"), sorted(shown(list, 3)));

        // a session added on the server shows after pulling the list down
        JsonObject added = cloud.server.find("sessions", "id", "s-animals").deepCopy();
        added.addProperty("id", "s-maps");
        added.addProperty("title", "Maps");
        cloud.data().getAsJsonArray("sessions").add(added);
        // Robolectric does not run the spinner's animation, at whose end the layout calls its listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // getDeclaredField reads SwipeRefreshLayout's private listener, which the fragment
        // installed, and calling onRefresh directly starts the reload.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.refreshLayout)).onRefresh();
        assertEquals(Arrays.asList("Animals", "Colours", "Fractions", "Maps"), sorted(shown(list, 4)));
    }

    @Test
    public void aTagListsItsSessionsForTheStudent() throws Exception {
        LoginAs.user(host, "amy");
        // The tag screen is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        host.app().startActivity(new Intent(host.app(), TagListActivity_.class).putExtra("myStudentId", "u-amy")
                .putExtra("mySchoolId", "hill").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity tags = host.runUntil(TagListActivity_.class, 10000);
        ListView tagList = tags.findViewById(R.id.mLVList_Tag);
        // Waits until at least two tags are listed before the rows are read.
        for (int i = 0; i < 600 && tagList.getAdapter().getCount() < 2; i++) host.run(50);
        assertEquals(Arrays.asList("math", "nature"), rows(tagList, R.id.mTVTagName));

        ((EditText) tags.findViewById(R.id.searchTagText)).setText("NAT");
        tags.findViewById(R.id.searchTagBtn).performClick();
        host.run(300);
        assertEquals(Arrays.asList("nature"), rows(tagList, R.id.mTVTagName));

        // After the search only nature is left, so position 0 opens the session list for that tag.
        tagList.performItemClick(null, 0, 0);
        Activity sessions = host.runUntil(SessionListActivity_.class, 10000);
        assertEquals("nature", sessions.getIntent().getStringExtra("tagName"));
        ListView interactive = sessions.findViewById(R.id.mLVSession_Inter);
        // Waits for the interactive list to fill, then 300 ms more for late rows.
        for (int i = 0; i < 600 && interactive.getAdapter().getCount() == 0; i++) host.run(50);
        host.run(300);
        // Animals has the tag too, but Amy is not one of its students
        assertEquals(Arrays.asList("Birds of the river"), rows(interactive, R.id.mTVSessionTitle));
        // The self-paced list for the tag stays empty.
        assertEquals(0, ((ListView) sessions.findViewById(R.id.mLVSession_Self)).getAdapter().getCount());
    }

    @Test
    public void withNoSessionsAndNoBooksTheMainScreenSaysItIsEmpty() throws Exception {
        // Both arrays are emptied before login, so the main screen's first load finds no sessions
        // and no books.
        cloud.data().add("sessions", new JsonArray());
        cloud.data().add("courseBooks", new JsonArray());
        Activity main = LoginAs.user(host, "amy");
        String empty = main.getString(R.string.message_loading_empty);
        // Polls until the empty-list toast has been shown, then asserts it so a timeout fails with
        // a clear message.
        for (int i = 0; i < 600 && !ShadowToast.showedToast(empty); i++) host.run(50);
        assertTrue(ShadowToast.showedToast(empty));
        main.findViewById(R.id.publicBtnV2).performClick();
        host.run(1000);
        assertEquals(0, titles(fragment(main, PublicFragment.class)).size());
    }

    @Test
    public void everyTabLivesThroughTheNetworkDroppingWhileAnotherIsShown() throws Exception {
        Activity main = LoginAs.user(host, "amy");
        // Remembers the current network so it can be restored after each drop.
        ConnectivityManager network = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // Calendar permissions are granted before the tabs are visited.
        shadowOf(host.app()).grantPermissions(android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_CALENDAR);
        // Visits public, lecture, library and home, then public again; on each the network is set
        // to none and then back to the saved one, each change announced by a connectivity
        // broadcast and followed by 1 s of host time.
        for (int tab : new int[] {R.id.publicBtnV2, R.id.lectureBtn, R.id.libraryBtn, R.id.homeBtn, R.id.publicBtnV2}) {
            main.findViewById(tab).performClick();
            host.run(1000);
            for (NetworkInfo state : new NetworkInfo[] {null, online}) {
                shadowOf(network).setActiveNetworkInfo(state);
                host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                host.run(1000);
            }
        }
        // After every drop and return, the public tab still lists both of its sessions.
        assertEquals(Arrays.asList("Animals", "Colours"), sorted(shown(fragment(main, PublicFragment.class), 2)));
    }

    /**
     * Like titles but for a plain ListView: each row is built through the adapter with the list as
     * parent, and the view with textId is read.
     */
    static List<String> rows(ListView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }
}
