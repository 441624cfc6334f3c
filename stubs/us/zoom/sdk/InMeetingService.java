// Stands in for us.zoom.sdk.InMeetingService (Zoom SDK, a vendor AAR not on any registry): the
// meeting the app is in.
package us.zoom.sdk;

public class InMeetingService {
    private final MeetingService meetingService;

    InMeetingService(MeetingService meetingService) {
        this.meetingService = meetingService;
    }

    /** 0 when not in a meeting. */
    public long getCurrentMeetingNumber() {
        String number = meetingService.meetingNo;
        return number == null || number.isEmpty() ? 0 : Long.parseLong(number);
    }

    public String getMeetingPassword() {
        return meetingService.password;
    }
}
