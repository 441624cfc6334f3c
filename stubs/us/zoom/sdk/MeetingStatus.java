// Stands in for us.zoom.sdk.MeetingStatus (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_IN_WAITING_ROOM,
    MEETING_STATUS_DISCONNECTING,
    MEETING_STATUS_FAILED
}
