// Part of the stand-in for the SignalR Java client (not on Maven Central): sends one hub method
// call and completes its future with the reply read as the result class.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import microsoft.aspnet.signalr.client.SignalRFuture;

class HubInvocation<E> implements Runnable {

    final HubConnection connection;
    final String hub;
    final String method;
    final JsonArray args;
    final Class<E> resultClass;
    final SignalRFuture<E> future;

    HubInvocation(HubConnection connection, String hub, String method, JsonArray args, Class<E> resultClass, SignalRFuture<E> future) {
        this.connection = connection;
        this.hub = hub;
        this.method = method;
        this.args = args;
        this.resultClass = resultClass;
        this.future = future;
    }

    @Override
    public void run() {
        try {
            String reply = connection.invoke(hub, method, args);
            E result = null;
            if (resultClass != Void.class && !reply.trim().isEmpty()) {
                result = new Gson().fromJson(reply, resultClass);
            }
            future.setResult(result);
        } catch (Exception e) {
            future.triggerError(e);
        }
    }
}
