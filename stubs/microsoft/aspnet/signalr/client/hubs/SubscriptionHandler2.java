// Stands in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2 of the SignalR Java
// client (not on Maven Central): handles a hub event with 2 argument(s).
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler2<E1, E2> {
    void run(E1 p1, E2 p2);
}
