/*
 * Checks the settings screen that opens from the login screen's setting button, through AppHost,
 * which starts the app's activities and services and runs the main looper in small steps. Each
 * test reaches the screen with openSettings, picks a server source by spinner index with
 * chooseSource, and leaves with the back button, which is when the choice is saved. The test then
 * checks EQLApplication's server URL, model or offline flag, or the requests the app then makes.
 * serve starts a local HttpServer that records each requested path in requests, a list the handler
 * thread and the test thread share. stop ends the host and any such server after every test.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.SettingDataHolder;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.host.SessionRow;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.net.URL;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Server settings and the offline switch, from the login screen's setting button. */
@RunWith(RobolectricTestRunner.class)
public class SettingHotspotActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own host and an empty
     * request list.
     */
    final AppHost host = new AppHost();
    /**
     * The handler appends to this on the server's own thread, so it adds under the list's lock.
     */
    final List<String> requests = new ArrayList<>();
    /**
     * Stays null until a test calls serve; only the most recently started server is kept for stop
     * to close.
     */
    HttpServer server;

    @After
    public void stop() {
        // Destroys the services the app started, so the next test can bind the same ports again.
        host.stop();
        if (server != null) server.stop(0);
    }

    /** A plain HTTP server on the given loopback address that records the paths asked for. */
    int serve(String address, int port) throws Exception {
        // With port 0 the system chooses a free port, and the method returns the one it got; a
        // backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        // Every path reaches this one handler, which records the path and answers 404 with no body
        // (length -1); the tests check only what was asked for, not what came back.
        server.createContext("/", exchange -> {
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    SettingHotspotActivity_ openSettings() throws Exception {
        // Reuses the login screen when an earlier step left it on top, as the offline-switch test
        // does on its second visit; otherwise it launches the app and waits up to 20 s for the
        // login screen.
        Activity login = host.top() instanceof LoginByUserActivity_v3_ ? host.top() : null;
        if (login == null) {
            host.launch();
            login = host.runUntil(LoginByUserActivity_v3_.class, 20000);
        }
        login.findViewById(R.id.settingLayout).performClick();
        // Waits up to 5 s of looper time for the settings screen to open after the click.
        return (SettingHotspotActivity_) host.runUntil(SettingHotspotActivity_.class, 5000);
    }

    /**
     * The tests use index 0 for cloud regions, 1 for the hotspot scan and 2 for a custom host; the
     * 200 ms run lets the selection's callbacks finish.
     */
    void chooseSource(SettingHotspotActivity_ settings, int index) throws Exception {
        ((NiceSpinner) settings.findViewById(R.id.cloudAddressSpinner_lesson)).setSelectedIndex(index);
        host.run(200);
    }

    @Test
    public void customServerIsWhereTheNextLoginGoes() throws Exception {
        int port = serve("127.0.0.1", 0);
        SettingHotspotActivity_ settings = openSettings();
        chooseSource(settings, 2);
        ((EditText) settings.findViewById(R.id.edit_custom)).setText("127.0.0.1:" + port);
        settings.findViewById(R.id.mIVBackButton).performClick();

        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 5000);
        assertTrue(login instanceof LoginByUserActivity_v3_);
        ((EditText) login.findViewById(R.id.usernameText)).setText("student1");
        ((EditText) login.findViewById(R.id.passwordText)).setText("secret");
        login.findViewById(R.id.mBtnGo).performClick();
        // Polls for up to 10 s in 100 ms steps and stops as soon as the first request arrives.
        for (int t = 0; t < 10000 && requests.isEmpty(); t += 100) host.run(100);

        assertFalse(requests.isEmpty());
        // Only the first recorded path is asserted, so any later requests after the 404 do not
        // change the outcome.
        assertEquals("/api/account/schoolRoles", requests.get(0));
    }

    @Test
    public void cloudRegionChoosesItsServer() throws Exception {
        SettingHotspotActivity_ settings = openSettings();
        chooseSource(settings, 0);
        ((NiceSpinner) settings.findViewById(R.id.cloudAddressSpinner_cloud)).setSelectedIndex(2);
        settings.findViewById(R.id.mIVBackButton).performClick();
        host.run(200);

        // The expected URL comes from the third cloud region passed through getSourceHost, so this
        // test requires the cloud spinner's order to match getCloudRegions().
        assertEquals("http://" + EQLApplication.getSourceHost(EQLApplication.getCloudRegions().get(2)) + "/",
                EQLApplication.getInstance().getServerUrl(settings));
    }

    @Test
    public void badCustomHostIsRefused() throws Exception {
        SettingHotspotActivity_ settings = openSettings();
        chooseSource(settings, 2);
        ((EditText) settings.findViewById(R.id.edit_custom)).setText("bad host:80");
        settings.findViewById(R.id.mIVBackButton).performClick();
        host.run(200);

        assertTrue(ShadowToast.showedToast(settings.getString(R.string.invalid_url)));
        // A refused value keeps the settings screen on top and leaves the model at MODEL_CLOUD,
        // with the invalid_url toast as the only reaction.
        assertEquals(settings, host.top());
        assertEquals(EQLApplication.MODEL_CLOUD, EQLApplication.getInstance().getModel());
    }

    @Test
    public void hotspotScanFindsOnlyTheServerThatAnswers() throws Exception {
        // this machine's loopback address stands in for the device's address on the hotspot's LAN
        WifiManager wifi = (WifiManager) host.app().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Gives the Wi-Fi connection a loopback address, so the addresses the scan tries are ones
        // the test can bind on this machine.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        int n = 100 + (int) (System.nanoTime() % 100);
        String open = "127.0.0." + n;
        String closed = "127.0.0." + (n + 1);
        // 8886 is the port in the URL asserted at the end, so it is the port the scan must find
        // open.
        serve(open, 8886);

        SettingHotspotActivity_ settings = openSettings();
        chooseSource(settings, 1);
        settings.findViewById(R.id.find_nearhotspot).performClick();
        NiceSpinner hosts = settings.findViewById(R.id.cloudAddressSpinner_hotspot);
        // The host spinner becoming enabled is taken as the end of the scan; the wait lasts up to
        // 20 s, then 200 ms more follow.
        for (int t = 0; t < 20000 && !hosts.isEnabled(); t += 100) host.run(100);
        host.run(200);

        hosts.performClick();
        // The list of found hosts is read from the spinner's popup, whose content view holds it as
        // its second child.
        ListView list = (ListView) ((ViewGroup) shadowOf(host.app()).getLatestPopupWindow().getContentView())
                .getChildAt(1);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) found.add((String) list.getAdapter().getItem(i));
        assertTrue(found.toString(), found.contains(open));
        assertFalse(found.toString(), found.contains(closed));

        list.performItemClick(null, found.indexOf(open), found.indexOf(open));
        settings.findViewById(R.id.mIVBackButton).performClick();
        host.run(200);
        assertEquals("http://" + open + ":8886/", EQLApplication.getInstance().getServerUrl(settings));
    }

    @Test
    public void aLoginAtTheHotspotBoxReachesTheMainScreen() throws Exception {
        Cloud cloud = new Cloud();
        try {
            SettingHotspotActivity.saveSettings(new SettingDataHolder.SettingData("127.0.0.1", String.valueOf(cloud.server.port()), 0), 1, host.app());
            Activity main = LoginAs.user(host, "amy");
            assertEquals("u-amy", EQLApplication.getInstance().getCurrentUser().getId());
            // The API URL follows the saved address, which shows the login used it.
            assertEquals("http://127.0.0.1:" + cloud.server.port() + "/", EQLApplication.getInstance().getApiUrl(main));
            // the session list shows the box's session, which this device has not downloaded
            main.findViewById(R.id.publicBtnV2).performClick();
            View row = null;
            // Polls up to 600 times in 50 ms steps (30 s of looper time) for a session row titled
            // Colours.
            for (int i = 0; i < 600 && (row = SessionRow.row(main.getWindow().getDecorView(), "Colours")) == null; i++) host.run(50);
            assertNotNull(row);
            host.run(2000); // the main screen's lists arrive before the box goes, not in the next test
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void offlineSwitchSurvivesRestartOfTheScreen() throws Exception {
        SettingHotspotActivity_ settings = openSettings();
        ((Switch) settings.findViewById(R.id.mOfflineSwitch)).performClick();
        settings.findViewById(R.id.mIVBackButton).performClick();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 5000);
        host.run(500);

        assertTrue(EQLApplication.getInstance().isOfflineMode());
        // The login screen's address label shows the offline status text instead of a server
        // address.
        assertEquals(login.getString(R.string.status_offline), ((TextView) login.findViewById(R.id.settingAddress)).getText().toString());
        Thread.sleep(2100); // the login screen takes one click on a button every two seconds
        // This second visit finds the login screen already on top, so it does not launch the app
        // again.
        settings = openSettings();
        assertTrue(((Switch) settings.findViewById(R.id.mOfflineSwitch)).isChecked());
    }

    @Test
    public void losingTheNetworkSwitchesToOfflineMode() throws Exception {
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 20000);
        ConnectivityManager network = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, followed by the connectivity broadcast, is how the test reports a
        // lost network to the app.
        shadowOf(network).setActiveNetworkInfo(null);
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        TextView status = login.findViewById(R.id.settingAddress);
        String offline = login.getString(R.string.status_offline);
        // Waits up to 10 s for the login screen's status label to change to the offline text.
        for (int t = 0; t < 10000 && !offline.equals(status.getText().toString()); t += 100) host.run(100);
        assertEquals(offline, status.getText().toString());
        assertTrue(EQLApplication.getInstance().isOfflineMode());
    }

    @Test
    public void lessonPackOnTheSdCardIsServedUntilTheCacheIsCleared() throws Exception {
        host.launch();
        host.runUntil(LoginByUserActivity_v3_.class, 20000);
        // the device's storage is an SD card, holding a folder with a lesson pack: its course book
        // and a file of its lessons
        File card = host.app().getExternalFilesDirs(null)[0];
        // Marking the first app-specific external directory as removable makes it count as an SD
        // card.
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        File folder = new File(card, "Lessons");
        folder.mkdirs();
        byte[] cover = "a picture".getBytes("UTF-8");
        // The pack holds a coursebook.json with book B1 and lesson L1, plus one cover image under
        // Resource/img.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "pack1.zip")))) {
            zip.putNextEntry(new ZipEntry("coursebook.json"));
            zip.write("{\"courseBook\":{\"id\":\"B1\",\"title\":\"Pack book\"},\"items\":[{\"id\":\"L1\",\"title\":\"Lesson one\"}]}".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("Resource/img/cover.png"));
            zip.write(cover);
        }
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SettingHotspotActivity_ settings = openSettings();
        settings.findViewById(R.id.enableSdCardBtn).performClick();
        // Confirming the dialog leads on to the folder picker, and idling the main looper lets
        // that start go through.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the system's folder picker, where the user picks the folder of the packs
        Intent picker = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Answers the picker the way the system would, with a file URI for the Lessons folder.
        shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(folder)));
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.enable_sdcard_select_success)));

        // With isSDCard=true the answers come from the pack, so they carry the book's title and
        // its lesson's title.
        assertTrue(new String(get("api/coursebook/student/s1?isSDCard=true"), "UTF-8").contains("Pack book"));
        assertTrue(new String(get("api/coursebook/B1?isSDCard=true"), "UTF-8").contains("Lesson one"));
        assertArrayEquals(cover, get("resources/img/cover.png"));
        File unzipped = new File(host.app().getFilesDir(), "www/resources/img/cover.png");
        assertTrue(unzipped.exists());

        settings.findViewById(R.id.clearUnZipSdCardCacheBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String done = settings.getString(R.string.sdcard_zip_unzip_clear_cache_success);
        // Polls for up to 10 s until the latest dialog shows the success message for clearing the
        // cache.
        for (int t = 0; t < 10000 && !done.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())); t += 100) {
            host.run(100);
        }
        assertEquals(done, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // After clearing, both the unzipped resources and the stored course book are gone.
        assertFalse(unzipped.exists());
        assertFalse(new File(host.app().getFilesDir(), "sdcard/coursebook").exists());
    }

    /** A GET to the on-device server, as a lesson page would make it. */
    byte[] get(String path) throws Exception {
        // ApiConfig.baseUrl addresses the on-device server that AppHost's constructor set up; the
        // userId header names student s1, as the student/s1 path does.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + path).openConnection();
        connection.setRequestProperty("userId", "s1");
        // getInputStream throws on an error status, so the 200 check is reached only for a
        // successful answer.
        try (InputStream in = connection.getInputStream()) {
            assertEquals(200, connection.getResponseCode());
            return in.readAllBytes();
        }
    }
}
