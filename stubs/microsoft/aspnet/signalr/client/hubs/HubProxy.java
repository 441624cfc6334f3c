// Stands in for microsoft.aspnet.signalr.client.hubs.HubProxy of the SignalR Java client (not on
// Maven Central): invokes the hub's methods through its HubConnection and keeps the handlers of
// the hub's server events (event names match without regard to case, as in SignalR).
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {

    final HubConnection connection;
    final String hubName;
    final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
    final Gson gson = new Gson();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return invoke(Void.class, method, args);
    }

    public <E> SignalRFuture<E> invoke(Class<E> resultClass, String method, Object... args) {
        SignalRFuture<E> future = new SignalRFuture<>();
        JsonArray jsonArgs = new JsonArray();
        for (Object arg : args) {
            jsonArgs.add(gson.toJsonTree(arg));
        }
        new Thread(new HubInvocation<>(connection, hubName, method, jsonArgs, resultClass, future), "signalr-invoke").start();
        return future;
    }

    public <E1> void on(String eventName, SubscriptionHandler1<E1> handler, Class<E1> parameter1) {
        // A second handler registered for the same event name replaces the first here, whereas the
        // SignalR client's on adds it to the event's subscription so that both run.
        subscriptions.put(eventName.toLowerCase(), new Subscription(handler, parameter1));
    }

    public <E1, E2> void on(String eventName, SubscriptionHandler2<E1, E2> handler, Class<E1> parameter1, Class<E2> parameter2) {
        subscriptions.put(eventName.toLowerCase(), new Subscription(handler, parameter1, parameter2));
    }

    public <E1, E2, E3> void on(String eventName, SubscriptionHandler3<E1, E2, E3> handler, Class<E1> parameter1, Class<E2> parameter2, Class<E3> parameter3) {
        subscriptions.put(eventName.toLowerCase(), new Subscription(handler, parameter1, parameter2, parameter3));
    }

    void dispatch(String eventName, JsonArray args) {
        Subscription subscription = subscriptions.get(eventName.toLowerCase());
        if (subscription == null) {
            return;
        }
        Object[] values = new Object[subscription.types.length];
        for (int i = 0; i < values.length && i < args.size(); i++) {
            values[i] = gson.fromJson(args.get(i), subscription.types[i]);
        }
        subscription.run(values);
    }
}
