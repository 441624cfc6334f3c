// Stands in for us.zoom.sdk.MeetingService (Zoom SDK, a vendor AAR not on any registry): joins or
// starts a meeting, reports each status change to its listeners and, as the SDK does, opens the
// app's meeting screen, the activity named by the string resource zm_config_conf_activity.
package us.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingService {

    private final ZoomSDK sdk;
    private final List<MeetingServiceListener> listeners = new ArrayList<>();
    private MeetingStatus status = MeetingStatus.MEETING_STATUS_IDLE;
    String meetingNo;
    String password;
    String displayName;

    MeetingService(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    public void addListener(MeetingServiceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public MeetingStatus getMeetingStatus() {
        return status;
    }

    /** 0 when the join is under way; 1 when no meeting number is given. */
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        if (params == null || TextUtils.isEmpty(params.meetingNo) || !TextUtils.isDigitsOnly(params.meetingNo)) {
            return 1;
        }
        enter(context, params.meetingNo, params.password, params.displayName);
        return 0;
    }

    /** Starts a meeting of the logged-in user under a new number; 1 when nobody is logged in. */
    public int startInstantMeeting(Context context, InstantMeetingOptions options) {
        if (!sdk.isLoggedIn()) return 1;
        // The number comes from the clock, and no meeting is created with Zoom as the SDK does.
        enter(context, String.valueOf(1000000000L + System.currentTimeMillis() % 9000000000L), "", "");
        return 0;
    }

    public void returnToMeeting(Context context) {
        openMeetingScreen(context);
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        if (status == MeetingStatus.MEETING_STATUS_IDLE) return;
        meetingNo = null;
        password = null;
        setStatus(MeetingStatus.MEETING_STATUS_DISCONNECTING);
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    private void enter(Context context, String number, String pwd, String name) {
        meetingNo = number;
        password = pwd;
        displayName = name;
        // Nothing reaches Zoom's service, unlike the SDK; the status turns straight to in-meeting
        // on the main thread.
        sdk.handler.post(() -> {
            setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
            openMeetingScreen(context);
        });
    }

    private void setStatus(MeetingStatus newStatus) {
        status = newStatus;
        for (MeetingServiceListener l : new ArrayList<>(listeners)) l.onMeetingStatusChanged(newStatus, 0, 0);
    }

    private void openMeetingScreen(Context context) {
        int id = context.getResources().getIdentifier("zm_config_conf_activity", "string", context.getPackageName());
        if (id == 0 || status != MeetingStatus.MEETING_STATUS_INMEETING) return;
        Intent intent = new Intent().setClassName(context, context.getString(id));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
