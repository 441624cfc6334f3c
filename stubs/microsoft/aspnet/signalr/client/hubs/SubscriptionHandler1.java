// Stands in for microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1 of the SignalR Java
// client (not on Maven Central): handles a hub event with 1 argument(s).
package microsoft.aspnet.signalr.client.hubs;

public interface SubscriptionHandler1<E1> {
    void run(E1 p1);
}
