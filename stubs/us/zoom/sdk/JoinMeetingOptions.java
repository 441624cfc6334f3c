// Stands in for us.zoom.sdk.JoinMeetingOptions (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public class JoinMeetingOptions {
    public boolean no_driving_mode;
    public boolean no_titlebar;
    public boolean no_meeting_error_message;
}
