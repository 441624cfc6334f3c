/*
 * Runs a session's offline life through the app's on-device HTTP server over loopback: getting a
 * cloud token, downloading the session, listing it offline, answering and logging in while the
 * cloud is stopped, and uploading once the cloud runs again. Each test gets a fresh AppHost and
 * Cloud. Setup launches the app, waits for HttpService and reaches the login screen before any
 * request. Teardown stops both. The helpers each wrap one route and assert its expected status, so
 * a test reads as a list of steps.
 */
package com.vallevel.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.activity.SettingHotspotActivity_;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.core.HttpService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * A session taken offline through the on-device server (the calls the session
 * list makes), its answers brought back to the stand-in cloud, and its students logging in offline.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSessionTest {

    /**
     * The AppHost constructor picks a free loopback port pair and writes it to the app's
     * preferences, so it has to run before launch in start; call sends every request to
     * servicePort.
     */
    final AppHost host = new AppHost();
    /**
     * Assigned in start and stopped in stop; tests also stop and restart it to take the cloud away
     * and bring it back within one test.
     */
    Cloud cloud;

    @Before
    public void start() throws Exception {
        cloud = new Cloud();
        host.launch();
        // Polls up to 20000 ms of looper time in 50 ms steps; each run also starts the services
        // the app has asked for, which is how HttpService comes up at all.
        for (int t = 0; t < 20000 && !HttpService.isRunning(); t += 50) host.run(50);
        // Fails setup if the loop ran out of time before the server reported itself running.
        assertTrue(HttpService.isRunning());
        // As after the settings screen: the app tells the on-device server which cloud it syncs with.
        ((StartBaseActivity) host.runUntil(LoginByUserActivity_v3_.class, 30000)).resetOfflineServiceSetting();
    }

    @After
    public void stop() {
        // Destroys the app's services and ends its timer threads, so the next test's server can
        // bind its ports again.
        host.stop();
        cloud.stop();
    }

    /** Status and body of a request to the on-device server; headers as name, value pairs. */
    String[] call(String verb, String path, String body, String... headers) throws Exception {
        // Paths are given without a leading slash and joined here with "/".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + host.servicePort + "/" + path).openConnection();
        c.setRequestMethod(verb);
        // Bounds how long a stuck request can block the test, since HttpURLConnection otherwise
        // waits without limit.
        c.setReadTimeout(60000);
        // Headers come as name, value pairs, so ("access_token", token) sets one header; an odd
        // count would index past the end for the last name.
        for (int i = 0; i < headers.length; i += 2) c.setRequestProperty(headers[i], headers[i + 1]);
        if (body != null) {
            c.setDoOutput(true);
            // Only requests with a body get the JSON content type; GETs send none.
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        int status = c.getResponseCode();
        // For a status of 400 or more, getInputStream throws, so the error stream is read instead;
        // it may be null, which the next line replaces with an empty stream.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        // The "\A" delimiter matches only at the start of input, so next() returns the whole body
        // as one token; an empty body makes hasNext false and yields "".
        Scanner text = new Scanner(in == null ? new java.io.ByteArrayInputStream(new byte[0]) : in, "UTF-8").useDelimiter("\\A");
        // The status is kept as a string so tests compare it with literals such as "200".
        return new String[] {String.valueOf(status), text.hasNext() ? text.next() : ""};
    }

    /** The cloud token the session list asks for before downloading or uploading. */
    String cloudToken() throws Exception {
        // With isOffline=false the login goes toward the cloud; the access_token it returns is
        // what download and upload send.
        String[] login = call("POST", "api/eql/login?isOffline=false", "{'accountName':'amy','password':'amy-pass','schoolId':'hill','role':'Student'}");
        assertEquals("200", login[0]);
        return new JSONObject(login[1]).getString("access_token");
    }

    void download(String token) throws Exception {
        // The session must report no link before the download; the body text is compared, not the
        // status.
        assertEquals("false", call("GET", "api/session/s-fractions/checkHasLink", null, "access_token", token)[1]);
        String[] done = call("GET", "api/session/s-fractions/teacher/u-tom/download", null,
                "access_token", token, "pass", "amy-pass", "time_stamp", "t1");
        // Uses the body as the assertion message, so a failed download shows the server's own
        // reason.
        assertEquals(done[1], "200", done[0]);
        // Checked once after download returns, with the same t1 timestamp sent as the time_stamp
        // header, expecting a finished 100.
        JSONObject progress = new JSONObject(call("GET", "api/download/data/s-fractions/type/Session/timestamp/t1", null)[1]);
        assertEquals(100, progress.getInt("progress"));
        assertEquals("Download success.", progress.getString("message"));
    }

    JSONArray offlineList() throws Exception {
        // Student u-amy's active sessions with the offline flag on; items lists the sessions
        // stored locally.
        String[] list = call("GET", "api/session/option/Active/paging/isOffline/true", null, "userId", "u-amy", "role", "Student");
        assertEquals("200", list[0]);
        return new JSONObject(list[1]).getJSONArray("items");
    }

    JsonArray cloudAnswers() {
        // Reads the first session in the cloud's data, which these tests treat as s-fractions.
        JsonObject session = cloud.data().getAsJsonArray("sessions").get(0).getAsJsonObject();
        return session.getAsJsonArray("answers");
    }

    String upload(String token) throws Exception {
        String[] answer = call("GET", "api/session/s-fractions/student/u-amy/upload", null, "access_token", token);
        // Joins status and message with a space, e.g. "400 Upload failed.", so one assertion
        // checks both.
        return answer[0] + " " + new JSONObject(answer[1]).getString("message");
    }

    @Test
    public void aDownloadedSessionIsAnsweredOfflineAndUploadedOnceTheCloudIsBack() throws Exception {
        download(cloudToken());
        // Stopping the cloud after the download means every later call in this test is answered
        // from the local copy.
        cloud.stop();

        JSONArray list = offlineList();
        assertEquals(1, list.length());
        assertEquals("s-fractions", list.getJSONObject(0).getString("id"));
        assertTrue(list.getJSONObject(0).getBoolean("downloaded"));
        // The offline login checks the stored password: the right one gives 200, a wrong one 400.
        assertEquals("200", call("GET", "api/login?userName=amy&password=amy-pass", null)[0]);
        assertEquals("400", call("GET", "api/login?userName=amy&password=wrong", null)[0]);
        String[] answered = call("POST", "api/answer",
                "{\"studentId\":\"u-amy\",\"questionId\":\"q-2\",\"sessionId\":\"s-fractions\",\"answerContent\":\"3/4\",\"isCorrect\":true}");
        assertEquals("200", answered[0]);

        assertEquals("400 Upload failed.", upload("stale-token"));
        cloud.restart();
        // Still refused after the restart, so the failure comes from the token and not from the
        // cloud being down; the next line confirms nothing reached the cloud.
        assertEquals("400 Upload failed.", upload("stale-token"));
        assertEquals(0, cloudAnswers().size());
        // A fresh token succeeds, and exactly the one answer posted offline arrives with its
        // student, question and content.
        assertEquals("200 Upload success.", upload(cloudToken()));
        assertEquals(1, cloudAnswers().size());
        JsonObject stored = cloudAnswers().get(0).getAsJsonObject();
        assertEquals("u-amy", stored.get("studentId").getAsString());
        assertEquals("q-2", stored.get("questionId").getAsString());
        assertEquals("3/4", stored.get("answerContent").getAsString());
    }

    @Test
    public void deleteRemovesTheLocalCopyAndAnUploadWithNothingSendsNothing() throws Exception {
        String token = cloudToken();
        download(token);
        // Uploading with no answers still reports success, but the cloud receives none.
        assertEquals("200 Upload success.", upload(token));
        assertEquals(0, cloudAnswers().size());

        // The delete route drops the local copy, after which the offline list is empty.
        assertEquals("200", call("GET", "api/session/s-fractions/student/delete", null)[0]);
        assertEquals(0, offlineList().length());
    }

    @Test
    public void theWholeSessionUploadEndsTheSessionInTheCloudAndDropsTheLocalCopy() throws Exception {
        download(cloudToken());
        // The answer comes from a different student, u-kim, and its status is not checked.
        call("POST", "api/answer", "{\"studentId\":\"u-kim\",\"questionId\":\"q-2\",\"sessionId\":\"s-fractions\",\"answerContent\":\"1/8\",\"isCorrect\":false}");
        // Teacher tom's token; the whole-session upload path has no student segment.
        String token = new JSONObject(call("POST", "api/eql/login?isOffline=false", "{'accountName':'tom','password':'tom-pass'}")[1]).getString("access_token");
        String[] done = call("GET", "api/session/s-fractions/upload", null, "access_token", token);
        assertEquals(done[1], "200", done[0]);
        // The cloud session ends as completed, holds u-kim's answer, and the local copy is gone.
        assertEquals("completed", cloud.data().getAsJsonArray("sessions").get(0).getAsJsonObject().get("status").getAsString());
        assertEquals("1/8", cloudAnswers().get(0).getAsJsonObject().get("answerContent").getAsString());
        assertEquals(0, offlineList().length());
    }

    @Test
    public void aStudentOfADownloadedSessionLogsInWithTheOfflineSwitchOn() throws Exception {
        download(cloudToken());
        cloud.stop();
        // The top activity is the login screen reached in setup.
        host.top().findViewById(R.id.settingLayout).performClick();
        Activity settings = host.runUntil(SettingHotspotActivity_.class, 5000);
        // Turns the offline switch on, then the back button returns to the login screen.
        settings.findViewById(R.id.mOfflineSwitch).performClick();
        settings.findViewById(R.id.mIVBackButton).performClick();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 5000);
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        // runUntil returns the top activity even on timeout, so the instanceof check is what fails
        // when the main screen never appears.
        assertTrue(host.runUntil(MainActivityV4_.class, 30000) instanceof MainActivityV4_);
        assertEquals("u-amy", EQLApplication.getInstance().getCurrentUser().getId());
    }

    @Test
    public void aSessionTheUserMayNotReachIsNotDownloaded() throws Exception {
        // Student kim's token is used for a session of teacher u-tom that she may not reach, and
        // no pass header is sent.
        String[] login = call("POST", "api/eql/login?isOffline=false", "{'accountName':'kim','password':'kim-pass'}");
        String token = new JSONObject(login[1]).getString("access_token");
        String[] refused = call("GET", "api/session/s-birds/teacher/u-tom/download", null, "access_token", token, "time_stamp", "t2");
        assertEquals("400", refused[0]);
        // A wrong password on the cloud login is refused with 400 as well.
        assertEquals("400", call("POST", "api/eql/login?isOffline=false", "{'accountName':'amy','password':'wrong'}")[0]);
    }
}
