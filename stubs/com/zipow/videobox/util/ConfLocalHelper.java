// Stands in for com.zipow.videobox.util.ConfLocalHelper (Zoom SDK, a vendor AAR not on any
// registry): leaves or ends the meeting and closes the meeting screen.
package com.zipow.videobox.util;

import android.app.Activity;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class ConfLocalHelper {

    public static void leaveCall(Activity activity) {
        close(activity, false);
    }

    public static void endCall(Activity activity) {
        close(activity, true);
    }

    private static void close(Activity activity, boolean end) {
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        if (service != null) service.leaveCurrentMeeting(end);
        activity.finish();
    }
}
