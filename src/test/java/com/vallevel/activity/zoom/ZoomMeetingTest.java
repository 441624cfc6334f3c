/*
 * Checks how live sessions opened from the session list join a Zoom meeting, against a Cloud
 * server whose JSON data each test edits before logging in. sessionInAmysList creates the Cloud,
 * gives school hill a Zoom key and secret, and makes a session public; zoomBirdsInAmysList adds
 * the Zoom live type, meeting number and password. Each test opens the session through SessionRow
 * and LoginAs, then reads the meeting state from ZoomSDK, the screens and toasts. leaveMeeting
 * runs before every test, and stopServices stops the host and any Cloud after it.
 */
package com.vallevel.activity.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.activity.LiveMeetingActivity_;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.UserInfo2;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.host.SessionRow;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class ZoomMeetingTest {

    final AppHost host = new AppHost();

    /**
     * Only sessionInAmysList sets this, so stopServices checks it for null.
     */
    Cloud cloud;

    /** Ends a meeting an earlier test left: the SDK stand-in lives as long as the test JVM, the real one dies with the app. */
    @Before
    public void leaveMeeting() {
        if (ZoomSDK.getInstance().isInitialized()) ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(true);
    }

    @After
    public void stopServices() {
        host.stop();
        if (cloud != null) {
            cloud.stop();
        }
    }

    /** The cloud's session, put in Amy's (public) list; her school Hill has Zoom keys. */
    JsonObject sessionInAmysList(String sessionId) throws Exception {
        cloud = new Cloud();
        // The tests edit the objects that find returns and expect the app to see those edits, so
        // these are taken to be the server's live data.
        JsonObject hill = cloud.server.find("schools", "id", "hill");
        hill.addProperty("zoomAppKey", "school-key");
        hill.addProperty("zoomAppSecret", "school-secret");
        JsonObject session = cloud.server.find("sessions", "id", sessionId);
        // A public session is what puts it in the user's list.
        session.addProperty("sessionVisibility", "Public");
        return session;
    }

    /** The live session "Birds of the river" held as a Zoom meeting, in Amy's list. */
    JsonObject zoomBirdsInAmysList(String meetingId, String password) throws Exception {
        JsonObject birds = sessionInAmysList("s-birds");
        birds.addProperty("liveType", "Zoom");
        birds.addProperty("zoomMeetingID", meetingId);
        birds.addProperty("zoomMeetingPwd", password);
        return birds;
    }

    @Test
    public void liveZoomSessionFromTheListJoinsItsMeetingOpensTheMeetingScreenAndLogsTheStudentInAtTheHub() throws Exception {
        // The meeting number goes in as text and must come back from the SDK as the long
        // 81234567890.
        JsonObject birds = zoomBirdsInAmysList("81234567890", "z1pw");
        SessionRow.open(host, LoginAs.user(host, "amy"), "Birds of the river");

        Activity meeting = host.runUntil(LiveMeetingActivity_.class, 30000);
        // Waits up to 1200 × 50 ms (60 s of looper time) until the session object on the cloud
        // gains its online-student list.
        for (int i = 0; i < 1200 && !birds.has("onlineStudentIds"); i++) host.run(50);

        assertTrue(meeting instanceof LiveMeetingActivity_);
        InMeetingService inMeeting = ZoomSDK.getInstance().getInMeetingService();
        assertEquals(81234567890L, inMeeting.getCurrentMeetingNumber());
        assertEquals("z1pw", inMeeting.getMeetingPassword());
        // the meeting screen read the session through the app's AIDL service
        assertEquals("Birds of the river", ((TextView) meeting.findViewById(R.id.liveSessionTitle)).getText().toString());
        assertEquals("Live class", ((TextView) meeting.findViewById(R.id.liveSessionDesc)).getText().toString());
        // ExamHub.StudentLogin reached the cloud
        assertEquals("[\"u-amy\"]", String.valueOf(birds.get("onlineStudentIds")));
    }

    @Test
    public void theTeachersEndMeetingButtonKeepsItsLabelWhenAPanelOpensAndCloses() throws Exception {
        zoomBirdsInAmysList("81234567892", "z2pw");
        SessionRow.open(host, LoginAs.user(host, "amy"), "Birds of the river");
        // she teaches too, so the meeting screen (which reads her roles through the app's service) ends the meeting on leave
        JsonObject user = JsonParser.parseString(AppUtils.toJson(EQLApplication.getInstance().getUserInfo())).getAsJsonObject();
        user.add("roles", new Gson().toJsonTree(new String[] {"Student", "Teacher"}));
        EQLApplication.getInstance().setUserInfo(AppUtils.fromJson(user.toString(), UserInfo2.class), false);

        Activity meeting = host.runUntil(LiveMeetingActivity_.class, 30000);
        String end = host.app().getString(R.string.zm_bo_btn_end_meeting);
        TextView leave = null;
        // Waits up to 30 s until the leave button exists and shows the end-meeting label.
        for (int i = 0; i < 600 && ((leave = meeting.findViewById(R.id.liveSessionLeaveBtn)) == null || !end.equals(leave.getText().toString())); i++) {
            host.run(50);
        }
        // Opening the description panel and then closing it must not change the leave button's
        // text.
        meeting.findViewById(R.id.sessionDescMenuBtn).performClick();
        meeting.findViewById(R.id.sessionDescCloseBtn).performClick();
        host.run(100);

        assertEquals(end, leave.getText().toString());
    }

    @Test
    public void zoomSessionWithoutAMeetingIdSaysSoAndJoinsNoMeeting() throws Exception {
        // A session with useZoom set but no meeting ID must show the missing-ID toast and leave
        // the meeting service idle.
        sessionInAmysList("s-colours").addProperty("useZoom", true);
        SessionRow.open(host, LoginAs.user(host, "amy"), "Colours");

        String message = host.app().getString(R.string.zoom_meeting_id_is_null);
        for (int i = 0; i < 1200 && !ShadowToast.showedToast(message); i++) host.run(50);

        assertTrue(ShadowToast.showedToast(message));
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }

    @Test
    public void schoolWithoutZoomKeysJoinsNoMeetingAndClosesTheStartScreen() throws Exception {
        JsonObject colours = sessionInAmysList("s-colours");
        colours.addProperty("useZoom", true);
        colours.addProperty("zoomMeetingID", "81234567891");
        // Removing only the secret leaves the key, which the test expects to make the SDK fail to
        // initialize.
        cloud.server.find("schools", "id", "hill").remove("zoomAppSecret");
        SessionRow.open(host, LoginAs.user(host, "amy"), "Colours");

        String message = host.app().getString(R.string.zoom_initialized_not_successfully);
        for (int i = 0; i < 1200 && !ShadowToast.showedToast(message); i++) host.run(50);
        // The extra 500 ms lets the start screen close, so MainActivityV4_ is on top again.
        host.run(500);

        assertTrue(ShadowToast.showedToast(message));
        assertTrue(host.top() instanceof MainActivityV4_);
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, ZoomSDK.getInstance().getMeetingService().getMeetingStatus());
    }
}
