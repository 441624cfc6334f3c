// Stands in for us.zoom.sdk.MeetingServiceListener (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
