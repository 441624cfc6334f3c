// Stands in for microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent of the
// SignalR Java client (not on Maven Central). The replacement client talks HTTP through
// java.net.HttpURLConnection on every platform, so the component carries no settings.
package microsoft.aspnet.signalr.client.http.android;

public class AndroidPlatformComponent {
}
