// Stands in for us.zoom.sdk.MeetingSettingsHelper (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public class MeetingSettingsHelper {
    boolean customizedMeetingUIEnabled;

    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        // Only stored; nothing in this stub reads it.
        customizedMeetingUIEnabled = enabled;
    }
}
