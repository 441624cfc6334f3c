// Stands in for microsoft.aspnet.signalr.client.Action of the SignalR Java client (not on Maven
// Central): the callback a SignalRFuture runs with its result.
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
