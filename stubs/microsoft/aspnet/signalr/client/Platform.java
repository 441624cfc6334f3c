// Stands in for microsoft.aspnet.signalr.client.Platform of the SignalR Java client (not on Maven
// Central): keeps the platform component that the app registers before connecting.
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

public final class Platform {

    static AndroidPlatformComponent component;

    private Platform() {
    }

    public static void loadPlatformComponent(AndroidPlatformComponent platformComponent) {
        component = platformComponent;
    }
}
