/*
 * Drives the app end to end under Robolectric against a local cloud server. Each test logs a user
 * in through the login screen, opens the library tab, and checks the listed books, the collection
 * filter, the details screen and the intent that would start the player. Setup points the
 * on-device server at the same cloud before anything launches, and teardown stops the host before
 * the cloud. Download tests read progress back from the on-device server over HTTP, then set the
 * application's offline flag by reflection so the same list reloads from local data. Waits run the
 * host in 50 ms steps under an iteration cap, not a fixed sleep.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.EQLApplication;
import com.vallevel.host.AppHost;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.common.DownloadHandler;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.List;

/** The library tab's course books, their details and lessons, download, stop and delete. */
@RunWith(RobolectricTestRunner.class)
public class CourseBooksTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host.
     */
    final AppHost host = new AppHost();
    /**
     * Created fresh before each test; the download test stops it itself and sets this to null,
     * which is why teardown checks for null.
     */
    Cloud cloud;

    /**
     * Runs before library() launches the host, so the on-device server already has this cloud's
     * port when the app starts.
     */
    @Before
    public void startCloud() throws Exception {
        // The cloud must exist first because its port is passed to ResetServerSetting below.
        cloud = new Cloud();
        // what the start screen does on return from the server settings: the on-device server syncs with the same cloud
        new EQLServiceUtils(host.app()).ResetServerSetting("127.0.0.1", "", cloud.server.port(), 2);
    }

    @After
    public void stop() {
        host.stop();
        // The cloud is null here only when a test has already stopped it.
        if (cloud != null) cloud.stop();
    }

    /** Logs in through the login screen and opens the library tab. */
    CourseBookListFragment library(String user) throws Exception {
        host.launch();
        // Each password is the user name with "-pass" appended, so amy logs in with amy-pass.
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((EditText) login.findViewById(R.id.usernameText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordText)).setText(user + "-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        // The main screen gets twice the login screen's wait, since logging in goes through the
        // server.
        MainActivityV4 main = (MainActivityV4) host.runUntil(MainActivityV4_.class, 60000);
        main.findViewById(R.id.libraryBtn).performClick();
        CourseBookListFragment list = null;
        // Polls up to 600 rounds of 50 ms until the fragment is attached, has an adapter and lists
        // at least one book. If that never happens, the loop ends and null or an empty list is
        // returned, and the caller's assertions fail.
        for (int i = 0; i < 600 && (list == null || list.adapter == null || list.adapter.getFilteredItems().isEmpty()); i++) {
            host.run(50);
            // The fragment is searched again each round because it may be added only after the tab
            // click has been processed.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof CourseBookListFragment) list = (CourseBookListFragment) f;
            }
        }
        return list;
    }

    @Test
    public void theLibraryListsTheUsersBooks() throws Exception {
        CourseBookListFragment list = library("amy");
        List<CourseBookSimpleResponse> books = list.adapter.getFilteredItems();
        // Amy's list is expected to hold exactly one book, checked by title first in the adapter
        // and then in the drawn grid cell.
        assertEquals(1, books.size());
        assertEquals("Math Book 1", books.get(0).getTitle());
        // The grid cell's text is only set once the host has run, so the view is read after a
        // further 500 ms.
        host.run(500);
        assertEquals("Math Book 1", ((TextView) list.getView().findViewById(R.id.courseBookListGridItemTitleBottom)).getText().toString());
        // The collection controller's first group is expected to be named math.
        assertEquals("math", list.collectionController.getCollections().get(0).getName());
    }

    @Test
    public void aTeacherSeesTheAssignedBooksOfTheirOwn() throws Exception {
        // A draft book owned by tom is added before login. Tom still sees only cb-math, so owning
        // a draft does not put it in his list.
        cloud.data().getAsJsonArray("courseBooks").add(JsonParser.parseString(
                "{'id':'cb-draft','title':'Draft','ownerId':'u-tom','schoolId':'hill','status':'draft','tagNames':[],'studentIds':[],'lessons':[]}"));
        CourseBookListFragment list = library("tom");
        List<CourseBookSimpleResponse> books = list.adapter.getFilteredItems();
        assertEquals(1, books.size());
        assertEquals("cb-math", books.get(0).getId());
    }

    @Test
    public void aCollectionPickedShowsItsOwnBooks() throws Exception {
        // A second assigned book for amy, tagged nature, gives her collections a second entry at
        // index 1.
        cloud.data().getAsJsonArray("courseBooks").add(JsonParser.parseString(
                "{'id':'cb-birds','title':'Birds','color':'#2E7D32','ownerId':'u-tom','schoolId':'hill','status':'assigned','tagNames':['nature'],'studentIds':['u-amy'],'lessons':[]}"));
        CourseBookListFragment list = library("amy");
        host.run(500);
        // Opens the collections picker. Clicking index 1, the nature collection, narrows the list
        // to Birds alone.
        list.collectionsFilterImage.performClick();
        assertEquals("nature", list.collectionAdapter.getItem(1).getName());
        list.switchCollectionListView.performItemClick(null, 1, 1);
        host.run(500);
        assertEquals(1, list.adapter.getFilteredItems().size());
        assertEquals("Birds", list.adapter.getFilteredItems().get(0).getTitle());
    }

    /** Opens the first book's details from the list and waits for its lessons. */
    CourseBookInfoActivity details(CourseBookListFragment list) throws Exception {
        host.run(500);
        // Clicks the body of the first grid cell, which is the only cell in these tests.
        list.getView().findViewById(R.id.courseBookListGridItemBody).performClick();
        CourseBookInfoActivity info = (CourseBookInfoActivity) host.runUntil(CourseBookInfoActivity_.class, 30000);
        // Lessons load after the screen opens, so this waits up to 600 × 50 ms for the lesson
        // adapter to fill.
        for (int i = 0; i < 600 && info.lessonAdapter.getCount() == 0; i++) host.run(50);
        return info;
    }

    /** The next screen the app starts, read without starting it (the player is another job's). */
    Intent nextStarted() throws Exception {
        // Peeking leaves the intent queued until it appears, and getNextStartedActivity then takes
        // it. Each round idles the main looper by 50 ms and sleeps 5 ms so background threads can
        // deliver. After 600 rounds with nothing started, null is returned.
        for (int i = 0; i < 600 && shadowOf(host.app()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        return shadowOf(host.app()).getNextStartedActivity();
    }

    @Test
    public void detailsShowTheLessonsAndALessonOpensInThePlayer() throws Exception {
        CourseBookInfoActivity info = details(library("amy"));
        // The title view shows the title followed by a colon and more text; replaceFirst keeps
        // only what comes before the first colon, e.g. "Math Book 1: x" becomes "Math Book 1".
        assertEquals("Math Book 1", info.bodyTitle.getText().toString().replaceFirst(":.*", ""));
        assertEquals(1, info.lessonAdapter.getCount());
        ListView lessons = info.lessonList;
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
        Intent player = nextStarted();
        assertEquals(SessionContentV3Activity_.class.getName(), player.getComponent().getClassName());
        // Online, the player gets the session id s-fractions and isOfflineSession false. The
        // offline case below gets the lesson id l-1 and true.
        assertEquals("s-fractions", player.getStringExtra("mySessionId"));
        assertEquals(false, player.getBooleanExtra("isOfflineSession", true));
    }

    /** Presses the book's download icon and waits until the download dialog has come and gone. */
    void download(CourseBookListFragment list) throws Exception {
        host.run(500);
        View icon = list.getView().findViewById(R.id.courseBookListGridItemStatus);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        // The loop ends once the dialog has been seen and then cleared, or after 1200 rounds of 50
        // ms. The shown flag keeps it from ending before the dialog first appears, since
        // downloadDialog starts out null.
        boolean shown = false;
        for (int i = 0; i < 1200 && !(shown && list.downloadDialog == null); i++) {
            shown |= list.downloadDialog != null;
            host.run(50);
        }
    }

    /** The on-device server's answer to a GET. */
    static JsonElement local(String path) throws Exception {
        // The whole body is read as UTF-8 and parsed as JSON, so a body that is not JSON makes the
        // parse throw.
        try (InputStream in = new URL(ApiConfig.BASE_URL + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aDownloadRunsToTheEndAndTheBookThenOpensFromTheOnDeviceServer() throws Exception {
        CourseBookListFragment list = library("amy");
        download(list);
        // One progress record is expected, with a dataId made of the book id, two dashes and the
        // lesson id: cb-math and l-1 give cb-math--l-1.
        JsonArray progress = local("api/download/list").getAsJsonArray();
        assertEquals(1, progress.size());
        assertEquals("cb-math--l-1", progress.get(0).getAsJsonObject().get("dataId").getAsString());
        assertEquals(100, progress.get(0).getAsJsonObject().get("progress").getAsInt());
        assertTrue(ShadowToast.showedToast(list.getString(R.string.offline_download_success)));

        // With the cloud stopped and the field cleared, the details and lessons below can only
        // come from the on-device server; teardown skips the null cloud.
        cloud.stop();
        cloud = null;
        goOffline();
        // No offline-change broadcast is sent, so the list is reloaded by calling reloadData
        // directly.
        list.collectionController.reloadData();
        CourseBookInfoActivity info = details(list);
        assertEquals(1, info.lessonAdapter.getCount());
        ListView lessons = info.lessonList;
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
        Intent player = nextStarted();
        assertEquals("l-1", player.getStringExtra("mySessionId"));
        assertEquals(true, player.getBooleanExtra("isOfflineSession", false));
    }

    /** Goes offline as the app starts with the offline setting on (a change's broadcast would reload every tab, which is other jobs'). */
    static void goOffline() throws Exception {
        // Sets the private offlineMode field on the running application instance by reflection. If
        // the field name does not match exactly, getDeclaredField throws NoSuchFieldException.
        Field offline = EQLApplication.class.getDeclaredField("offlineMode");
        offline.setAccessible(true);
        offline.setBoolean(EQLApplication.getInstance(), true);
    }

    @Test
    public void stopHaltsADownloadAndNothingIsKept() throws Exception {
        CourseBookListFragment list = library("amy");
        host.run(500);
        // holds the cloud from the moment the download starts, so that the stop comes in while the on-device server is fetching the book
        Semaphore held = new Semaphore(0), release = new Semaphore(0);
        Thread gate = new Thread(() -> {
            long end = System.currentTimeMillis() + 60000;
            while (list.getTimestamp() == null && System.currentTimeMillis() < end) Thread.onSpinWait();
            synchronized (cloud.server) {
                held.release();
                // The monitor stays held until release gets a permit, so the test must release
                // before it ends.
                release.acquireUninterruptibly();
            }
        });
        // As a daemon thread, a gate left blocked by a failed test does not keep the JVM running.
        gate.setDaemon(true);
        gate.start();
        list.getView().findViewById(R.id.courseBookListGridItemStatus).performClick();
        // Waits until the gate holds the lock and DownloadHandler has registered the download
        // under the list's timestamp, for up to 1200 × 50 ms.
        for (int i = 0; i < 1200 && (held.availablePermits() == 0 || DownloadHandler.findByTimeStamp(list.getTimestamp()) == null); i++) host.run(50);
        // Read once here so the later wait uses the same key, whatever the list holds afterwards.
        String timestamp = list.getTimestamp();
        list.downloadDialog.findViewById(R.id.courseBookDownloadingCancel).performClick();
        for (int i = 0; i < 600 && list.downloadDialog != null; i++) host.run(50);
        // The cloud is freed only after the cancel has closed the dialog, so the stop lands
        // mid-fetch. The next loop then waits for the handler's entry to go.
        release.release();
        for (int i = 0; i < 600 && DownloadHandler.findByTimeStamp(timestamp) != null; i++) host.run(50);
        host.run(500);

        assertEquals(null, list.downloadDialog);
        // Amy's local book list stays empty, while the progress record is kept but stays below
        // 100.
        assertEquals(0, local("api/coursebook/student/u-amy").getAsJsonArray().size());
        JsonObject progress = local("api/download/list").getAsJsonArray().get(0).getAsJsonObject();
        assertTrue(progress.get("progress").getAsInt() < 100);
    }

    @Test
    public void deleteRemovesADownloadedBook() throws Exception {
        CourseBookListFragment list = library("amy");
        download(list);
        // Here the cloud stays up and only the offline flag is set; after the reload, the one
        // downloaded book is expected.
        goOffline();
        list.collectionController.reloadData();
        host.run(1000);
        assertEquals(1, list.adapter.getFilteredItems().size());
        // A long click opens the operation popup whose delete button is used below.
        list.getView().findViewById(R.id.courseBookListGridItemBody).performLongClick();
        host.run(200);
        Button delete = list.operationPopup.getContentView().findViewById(R.id.courseBookDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Polls until the list is empty, then checks that the on-device server no longer lists the
        // book either.
        for (int i = 0; i < 600 && !list.adapter.getFilteredItems().isEmpty(); i++) host.run(50);

        assertEquals(0, list.adapter.getFilteredItems().size());
        assertEquals(0, local("api/coursebook/student/u-amy").getAsJsonArray().size());
    }
}
