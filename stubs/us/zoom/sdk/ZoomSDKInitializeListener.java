// Stands in for us.zoom.sdk.ZoomSDKInitializeListener (Zoom SDK, a vendor AAR not on any registry).
package us.zoom.sdk;

public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
