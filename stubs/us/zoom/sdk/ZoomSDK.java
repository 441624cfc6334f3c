// Stands in for us.zoom.sdk.ZoomSDK (Zoom SDK, a vendor AAR not on any registry): a plain
// stand-in that lets the app run. It is initialized with the school's key and secret and calls
// back, logs in and out, and hands out the meeting service that joins and starts meetings.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ZoomSDK {

    private static final ZoomSDK instance = new ZoomSDK();

    final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ZoomSDKAuthenticationListener> authListeners = new ArrayList<>();
    private final MeetingSettingsHelper settingsHelper = new MeetingSettingsHelper();
    private MeetingService meetingService;
    private boolean loggedIn;

    public static ZoomSDK getInstance() {
        return instance;
    }

    /** Result 0 when both the key and the secret are given, 1 (invalid arguments) when not. */
    public void initialize(Context context, String appKey, String appSecret, String domain,
                           ZoomSDKInitializeListener listener) {
        // These are only checked for being non-empty; the SDK checks them with Zoom.
        boolean valid = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(domain);
        if (valid && meetingService == null) {
            meetingService = new MeetingService(this);
        }
        handler.post(() -> listener.onZoomSDKInitializeResult(valid ? 0 : 1, 0));
    }

    public boolean isInitialized() {
        return meetingService != null;
    }

    /** Null until the SDK is initialized. */
    public MeetingService getMeetingService() {
        return meetingService;
    }

    public InMeetingService getInMeetingService() {
        return meetingService == null ? null : new InMeetingService(meetingService);
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return settingsHelper;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** 0 when the request is sent; the result comes to the authentication listeners. */
    public int loginWithZoom(String userName, String password) {
        if (!isInitialized()) return 1;
        // Any non-empty name and password log in; nothing is checked with Zoom.
        loggedIn = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password);
        long result = loggedIn ? 0 : 1001;
        handler.post(() -> {
            for (ZoomSDKAuthenticationListener l : new ArrayList<>(authListeners)) l.onZoomSDKLoginResult(result);
        });
        return 0;
    }

    public void logoutZoom() {
        loggedIn = false;
        handler.post(() -> {
            for (ZoomSDKAuthenticationListener l : new ArrayList<>(authListeners)) l.onZoomSDKLogoutResult(0);
        });
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (!authListeners.contains(listener)) authListeners.add(listener);
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }
}
