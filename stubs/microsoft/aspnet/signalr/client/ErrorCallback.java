// Stands in for microsoft.aspnet.signalr.client.ErrorCallback of the SignalR Java client (not on
// Maven Central): told about a failed connection or invocation.
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
