/*
 * Tests the player's real-time links to a local cloud, the SignalR hub and the box WebSocket.
 * Before each test a fresh cloud starts, amy logs in, and the player activity is built without
 * being created, with its session id and URLs set by hand. Tests inject teacher or box events by
 * POSTing to the cloud's send endpoints, then wait on fields the player's handlers set. Teardown
 * stops the player's links, clears pending main-looper messages, then stops the host and the
 * cloud. Tests whose names start with onTheHotspot first save hotspot settings pointing at the
 * cloud.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.fragment.setting.SettingDataHolder;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cz.msebera.android.httpclient.cookie.Cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live class control over ExamHub and over the box's WebSocket, through the player's own
 * hub and socket entry points (connectHub, sendAnswerToHub, connectWebSocket, the handlers they
 * register). The player instance is made without its screen, except in the last test, which opens
 * a live class in the running player.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    SessionContentV3Activity player;
    @Rule
    public final TestName test = new TestName();

    @Before
    public void openPlayer() throws Exception {
        cloud = new Cloud();
        // The test's name decides the setup here, so these settings must be saved before the login
        // below.
        if (test.getMethodName().startsWith("onTheHotspot")) { // the settings screen's hotspot box: the stand-in
            SettingHotspotActivity.saveSettings(new SettingDataHolder.SettingData("127.0.0.1", String.valueOf(cloud.server.port()), 0),
                    EQLApplication.MODEL_HOTSPOT, host.app());
        }
        Activity main = LoginAs.user(host, "amy");
        // get() on the controller returns the instance without running onCreate, so the player has
        // no screen. Only sessionId is set before initUrls; every other field keeps its default.
        player = Robolectric.buildActivity(SessionContentV3Activity_.class, SessionContentV3Activity_.intent(main).get()).get();
        player.sessionId = "s-fractions";
        player.initUrls();
    }

    @After
    public void stop() {
        // After openBirds this field holds the running activity, so it is that player's hub or
        // socket that gets closed.
        player.stopRequested = true;
        player.disconnectRealtime();
        // The screen work the events post has no screen here: it is dropped, not run.
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        host.stop();
        cloud.stop();
    }

    /**
     * Looked up anew on each call, so polling sees fields the cloud adds as students connect and
     * answer.
     */
    JsonObject session() {
        return cloud.data().getAsJsonArray("sessions").get(0).getAsJsonObject();
    }

    /**
     * Sleeps the test thread instead of running the host, so only background threads make
     * progress. It gives up after 400 rounds of 50 ms (20 s) without failing, leaving the next
     * assertion to report the timeout.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int t = 0; t < 20000 && !done.getAsBoolean(); t += 50) {
            Thread.sleep(50);
        }
    }

    /**
     * POSTs a JSON event to the cloud's port and asserts a 200 reply. For signalr/send the body
     * names hub, method, args and the target userId; for socket/send it names an action and data.
     */
    void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + cloud.server.port() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void theHubLogsTheStudentInTakesAnswersAndDeliversTheTeachersEvents() throws Exception {
        // The login cookies are copied from the app's cookie store into the player's credentials
        // before connectHub, so the hub connection carries them.
        for (Cookie cookie : EQLApplication.getInstance().getCookieStore().getCookies()) {
            player.cookieCredentials.addCookie(cookie.getName(), cookie.getValue());
        }
        player.connectHub();
        waitFor(() -> session().has("onlineStudentIds"));
        // onlineStudentIds appears once the hub login lands, and holds only amy's id.
        assertEquals("[\"u-amy\"]", String.valueOf(session().get("onlineStudentIds")));

        AtomicReference<Boolean> sent = new AtomicReference<>();
        // sent stays null until the callback runs, so the wait ends on success or failure alike,
        // and TRUE is then asserted.
        player.sendAnswerToHub("u-amy_q-2", "3/4", sent::set);
        waitFor(() -> sent.get() != null);
        assertEquals(Boolean.TRUE, sent.get());
        JsonObject answer = session().getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals("u-amy", answer.get("userId").getAsString());
        assertEquals("3/4", answer.get("answer").getAsString());

        // The hub's SetDisplayMode with argument 2 is expected to set audioBlocked.
        post("signalr/send", "{'hub':'ExamHub','method':'SetDisplayMode','args':[2],'userId':'u-amy'}");
        waitFor(() -> player.audioBlocked);
        assertTrue(player.audioBlocked);
    }

    @Test
    public void theBoxSocketLogsTheStudentInAndCarriesOutTheBoxsCommands() throws Exception {
        player.connectWebSocket();
        // The login message is resent on every poll round, since the socket may not be open yet
        // when the first one goes out.
        waitFor(() -> {
            player.sendStudentLoginMessage();
            return player.studentLoggedIn && session().has("onlineStudentIds");
        });
        assertEquals("[\"u-amy\"]", String.valueOf(session().get("onlineStudentIds")));
        assertTrue(player.studentLoggedIn);

        // The box is told that question q-2 arrived; the cloud records it under receivedQuestions.
        player.sendQuestionReceived("q-2");
        waitFor(() -> session().has("receivedQuestions"));
        assertEquals("q-2", session().getAsJsonArray("receivedQuestions").get(0).getAsJsonObject().get("contentId").getAsString());

        // Box commands are action and data pairs; data is the string "2" here, where the hub gets
        // a number in args.
        post("socket/send", "{\"action\":\"SetDisplayMode\",\"data\":\"2\"}");
        waitFor(() -> player.audioBlocked);
        assertTrue(player.audioBlocked);
        // StudentLogout from the box clears studentLoggedIn.
        post("socket/send", "{\"action\":\"StudentLogout\"}");
        waitFor(() -> !player.studentLoggedIn);
        assertEquals(false, player.studentLoggedIn);
    }

    /** Opens the live class s-birds in the running player, as the session list does, and waits until the student is online; the teardown closes its hub or socket. */
    JsonObject openBirds() throws Exception {
        // The current top activity is the intent's source, and request code 100 matches what
        // FractionsPlayer uses.
        SessionContentV3Activity_.intent(host.top()).extra("mySessionId", "s-birds").extra("mySessionType", "Interactive")
                .extra("screenRatio", 1).extra("sessionContentGoBackType", 6).extra("isAllowEditAfterSubmit", true)
                .extra("clientShowResult", "All").extra("isOfflineSession", false).extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", "Birds of the river").extra("mSessionAnim", new SessionAnim()).extra("mSessionIsPortrait", false)
                .extra("mSessionExtend", new SessionExtend()).startForResult(100);
        // Found once and polled with the host running for up to 1200 × 50 ms until
        // onlineStudentIds appears.
        JsonObject birds = cloud.server.find("sessions", "id", "s-birds");
        // From here on, player refers to the running activity instead of the unscreened one from
        // openPlayer.
        player = (SessionContentV3Activity) host.runUntil(SessionContentV3Activity_.class, 30000);
        for (int i = 0; i < 1200 && !birds.has("onlineStudentIds"); i++) host.run(50);
        return birds;
    }

    @Test
    @Config(qualifiers = "land")
    public void aPushedQuestionIsShownAndCourseEndEndsTheSession() throws Exception {
        JsonObject birds = openBirds();
        assertEquals("[\"u-amy\"]", String.valueOf(birds.get("onlineStudentIds")));

        // args carries the question id q-3 and an empty second value. Once handled,
        // currentQuestion2 is expected to hold q-3.
        post("signalr/send", "{'hub':'ExamHub','method':'SendQuestionToStudent','args':['q-3',''],'userId':'u-amy'}");
        for (int i = 0; i < 600 && player.currentQuestion2 == null; i++) host.run(50);
        assertEquals("q-3", player.currentQuestion2.getId());

        // CourseEnd from the hub is expected to finish the player.
        post("signalr/send", "{'hub':'ExamHub','method':'CourseEnd','args':[''],'userId':'u-amy'}");
        for (int i = 0; i < 600 && !player.isFinishing(); i++) host.run(50);
        assertTrue(player.isFinishing());
    }

    /** Logged in at the hotspot box, the player logs the student in over the box's WebSocket, shows its pushed question, sends the answer to the box and ends on CourseEnd. */
    @Test
    @Config(qualifiers = "land")
    public void onTheHotspotTheBoxSocketCarriesTheLiveClass() throws Exception {
        JsonObject birds = openBirds();
        assertEquals("[\"u-amy\"]", String.valueOf(birds.get("onlineStudentIds")));
        assertTrue(player.studentLoggedIn);
        // The menu shows the box address in brackets, taken from the hotspot settings saved before
        // login.
        assertEquals("(127.0.0.1)", player.menuIpView.getText().toString());

        post("socket/send", "{\"action\":\"SendQuestionToStudent\",\"data\":\"q-3\"}");
        for (int i = 0; i < 600 && player.currentQuestion2 == null; i++) host.run(50);
        assertEquals("q-3", player.currentQuestion2.getId());
        ((SessionContentV3Activity.BaseWebBridge) shadowOf(player.mainWebView).getJavascriptInterface("androidEQ"))
                .getUserAnswer("A heron", "<p>A heron</p>", "false", false);
        // The answer was submitted through the bridge object the page script reaches as androidEQ,
        // and the cloud stores its text under answerContent.
        for (int i = 0; i < 600 && birds.getAsJsonArray("answers").size() == 0; i++) host.run(50);
        assertEquals("A heron", birds.getAsJsonArray("answers").get(0).getAsJsonObject().get("answerContent").getAsString());

        // Here CourseEnd comes from the box socket with no data, and still finishes the player.
        post("socket/send", "{\"action\":\"CourseEnd\"}");
        for (int i = 0; i < 600 && !player.isFinishing(); i++) host.run(50);
        assertTrue(player.isFinishing());
    }
}
