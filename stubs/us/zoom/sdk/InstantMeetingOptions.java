// Stands in for us.zoom.sdk.InstantMeetingOptions (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public class InstantMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_meeting_error_message;
}
