// Stands in for com.zipow.videobox.confapp.ConfMgr (Zoom SDK, a vendor AAR not on any registry):
// the state of the meeting the app is in.
package com.zipow.videobox.confapp;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

public class ConfMgr {

    private static final ConfMgr instance = new ConfMgr();

    /** The reason given for the next leave, as the app last told it. */
    String leaveReason;

    public static ConfMgr getInstance() {
        return instance;
    }

    /** The ordinal of the meeting service's MeetingStatus; 0 (idle) before the SDK is initialized. */
    public int getConfStatus() {
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        return service == null ? 0 : service.getMeetingStatus().ordinal();
    }

    public void notifyConfLeaveReason(String reason, boolean notify) {
        leaveReason = reason;
    }
}
