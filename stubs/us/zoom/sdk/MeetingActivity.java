// Stands in for us.zoom.sdk.MeetingActivity (Zoom SDK, a vendor AAR not on any registry): the
// SDK's meeting screen, a plain Activity that shows the layout its subclass names and tells it
// when the meeting is connected.
package us.zoom.sdk;

import android.app.Activity;
import android.os.Bundle;

public class MeetingActivity extends Activity {

    protected int getLayout() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayout() != 0) {
            setContentView(getLayout());
        }
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        if (service != null && service.getMeetingStatus() == MeetingStatus.MEETING_STATUS_INMEETING) {
            onMeetingConnected();
        }
    }

    protected void onMeetingConnected() {
    }

    protected boolean isSensorOrientationEnabled() {
        return true;
    }

    protected boolean isAlwaysFullScreen() {
        return true;
    }

    public boolean canSwitchAudioSource() {
        return true;
    }

    protected void onSilentModeChanged(boolean inSilentMode) {
    }

    protected void onStartShare() {
    }

    protected void onStopShare() {
    }
}
