// Stands in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3 of the SignalR Java
// client (not on Maven Central): handles a hub event with 3 argument(s).
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler3<E1, E2, E3> {
    void run(E1 p1, E2 p2, E3 p3);
}
