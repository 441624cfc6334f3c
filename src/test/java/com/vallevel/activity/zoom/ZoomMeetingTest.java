package com.vallevel.activity.zoom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vallevel.activity.LiveMeetingActivity_;
import com.vallevel.activity.LiveMeetingStartActivity;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.School2;
import com.vallevel.domain.UserInfo2;
import com.vallevel.host.AppHost;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import us.zoom.sdk.InMeetingService;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class ZoomMeetingTest {

    final AppHost host = new AppHost();

    @After
    public void stopServices() {
        host.stop();
    }

    /** A student signed in at a school with Zoom keys, as the session list leaves the app. */
    EQLApplication signedInStudent() {
        EQLApplication app = (EQLApplication) host.app();
        app.setServer("127.0.0.1", "9");
        app.setSchool(AppUtils.fromJson("{\"id\":\"s1\",\"zoomAppKey\":\"school-key\",\"zoomAppSecret\":\"school-secret\"}",
                School2.class));
        app.setUserInfo(AppUtils.fromJson("{\"id\":\"u1\",\"fullName\":\"Ann Lee\",\"roles\":[\"student\"]}",
                UserInfo2.class), false);
        return app;
    }

    @Test
    public void liveMeetingJoinsTheSessionsMeetingAndOpensTheMeetingScreen() throws Exception {
        EQLApplication app = signedInStudent();
        app.startActivity(new Intent(app, LiveMeetingStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("liveMeetingId", "81234567890").putExtra("liveMeetingPwd", "z1pw")
                .putExtra("mySessionId", "ses1").putExtra("mSessionTitle", "Algebra live")
                .putExtra("mSessionDesc", "Chapter 3"));

        Activity meeting = host.runUntil(LiveMeetingActivity_.class, 20000);

        assertTrue(meeting instanceof LiveMeetingActivity_);
        InMeetingService inMeeting = ZoomSDK.getInstance().getInMeetingService();
        assertEquals(81234567890L, inMeeting.getCurrentMeetingNumber());
        assertEquals("z1pw", inMeeting.getMeetingPassword());
        // the meeting screen read the session through the app's AIDL service
        assertEquals("Algebra live", ((TextView) meeting.findViewById(R.id.liveSessionTitle)).getText().toString());
        assertEquals("Chapter 3", ((TextView) meeting.findViewById(R.id.liveSessionDesc)).getText().toString());
    }

    @Test
    public void schoolWithoutZoomKeysJoinsNoMeetingAndClosesTheStartScreen() throws Exception {
        EQLApplication app = signedInStudent();
        app.setSchool(AppUtils.fromJson("{\"id\":\"s1\",\"zoomAppKey\":\"school-key\"}", School2.class));
        app.startActivity(new Intent(app, SessionContentWithZoomStartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("liveMeetingId", "81234567891").putExtra("liveMeetingPwd", "z1pw"));

        host.run(1000);

        assertNull(host.top());
        assertTrue(ShadowToast.showedToast(app.getString(R.string.zoom_initialized_not_successfully)));
        InMeetingService inMeeting = ZoomSDK.getInstance().getInMeetingService();
        assertTrue(inMeeting == null || inMeeting.getCurrentMeetingNumber() != 81234567891L);
    }
}
