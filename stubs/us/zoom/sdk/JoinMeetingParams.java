// Stands in for us.zoom.sdk.JoinMeetingParams (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
