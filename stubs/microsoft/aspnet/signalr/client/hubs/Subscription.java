// Part of the stand-in for the SignalR Java client (not on Maven Central): one event handler of a
// HubProxy with the classes its arguments are read as.
package microsoft.aspnet.signalr.client.hubs;

class Subscription {

    final Object handler;
    final Class<?>[] types;

    Subscription(Object handler, Class<?>... types) {
        this.handler = handler;
        this.types = types;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void run(Object[] values) {
        if (handler instanceof SubscriptionHandler1) {
            ((SubscriptionHandler1) handler).run(values[0]);
        } else if (handler instanceof SubscriptionHandler2) {
            ((SubscriptionHandler2) handler).run(values[0], values[1]);
        } else {
            ((SubscriptionHandler3) handler).run(values[0], values[1], values[2]);
        }
    }
}
