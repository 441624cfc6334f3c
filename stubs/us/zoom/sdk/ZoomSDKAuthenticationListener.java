// Stands in for us.zoom.sdk.ZoomSDKAuthenticationListener (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public interface ZoomSDKAuthenticationListener {
    void onZoomSDKLoginResult(long result);

    void onZoomSDKLogoutResult(long result);

    void onZoomIdentityExpired();

    void onZoomAuthIdentityExpired();
}
