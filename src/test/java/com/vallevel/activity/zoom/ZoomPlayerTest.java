package com.vallevel.activity.zoom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.host.SessionRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import us.zoom.sdk.ZoomSDK;

/** The lesson player of a Zoom session: opened from the session list beside the session's meeting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ZoomPlayerTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    /** Ends a meeting an earlier test left: the SDK stand-in lives as long as the test JVM, the real one dies with the app. */
    @Before
    public void leaveMeeting() {
        if (ZoomSDK.getInstance().isInitialized()) ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
    }

    @After
    public void stop() {
        host.stop();
        if (cloud != null) {
            cloud.stop();
        }
    }

    /** The page the player's main web view loaded last, null while it has none. */
    static String loadedPage(SessionContentV3Activity player) {
        // mainWebView is null before the player has set it up; an empty URL also counts as nothing
        // loaded, so the polling loop keeps waiting.
        String url = player.mainWebView == null ? null : shadowOf(player.mainWebView).getLastLoadedUrl();
        return url == null || url.isEmpty() ? null : url;
    }

    @Test
    public void zoomSessionFromTheListOpensThePlayerBesideItsMeetingOnItsFirstPageAndAnAnswerReachesTheCloud() throws Exception {
        cloud = new Cloud();
        // Hill school with a Zoom key pair; Fractions public (Amy's list) and held in a Zoom meeting
        JsonObject hill = cloud.data().getAsJsonArray("schools").get(0).getAsJsonObject();
        hill.addProperty("zoomAppKey", "school-key");
        hill.addProperty("zoomAppSecret", "school-secret");
        JsonObject fractions = cloud.server.find("sessions", "id", "s-fractions");
        fractions.addProperty("sessionVisibility", "Public");
        fractions.addProperty("useZoom", true);
        fractions.addProperty("zoomMeetingID", "81234567892");
        fractions.addProperty("zoomMeetingPwd", "z2pw");
        SessionRow.open(host, LoginAs.user(host, "amy"), "Fractions");

        SessionContentV3Activity player = (SessionContentV3Activity) host.runUntil(SessionContentV3Activity_.class, 30000);
        // This waits up to 60 s for the web view's first load; loadedPage stays null until then.
        for (int i = 0; i < 1200 && loadedPage(player) == null; i++) host.run(50);

        assertEquals(81234567892L, ZoomSDK.getInstance().getInMeetingService().getCurrentMeetingNumber());
        assertEquals("z2pw", ZoomSDK.getInstance().getInMeetingService().getMeetingPassword());
        assertEquals(2, player.questionList.size());
        assertEquals("q-1", player.currentQuestion.getId());
        // The first question's page must come from the cloud's own port, with the session and user
        // as query parameters.
        assertEquals("http://127.0.0.1:" + cloud.server.port() + "/content/html/q-1?sessionid=s-fractions&userId=u-amy", loadedPage(player));

        // the page hands its answer to the app's bridge, as the question pages do on submit
        Object bridge = shadowOf(player.mainWebView).getJavascriptInterface("androidEQ");
        // The method is found by its exact parameter types; any change to the bridge's signature
        // makes this throw NoSuchMethodException.
        Method getUserAnswer = bridge.getClass().getMethod("getUserAnswer", String.class, String.class, String.class, boolean.class);
        // setAccessible lets the call through even when the bridge class is not public.
        getUserAnswer.setAccessible(true);
        getUserAnswer.invoke(bridge, "half", "half", "true", false);
        // The array is fetched once, so the loop below sees the answer only if the server appends
        // to this same JsonArray.
        JsonArray answers = cloud.server.find("sessions", "id", "s-fractions").getAsJsonArray("answers");
        // This waits at most 600 × 50 ms = 30 s.
        for (int i = 0; i < 600 && answers.size() == 0; i++) host.run(50);

        assertEquals(1, answers.size());
        JsonObject answer = answers.get(0).getAsJsonObject();
        assertEquals("q-1", answer.get("questionId").getAsString());
        assertEquals("u-amy", answer.get("studentId").getAsString());
        assertEquals("half", answer.get("answerContent").getAsString());
    }
}
