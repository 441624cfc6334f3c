// Part of the stand-in for the SignalR Java client (not on Maven Central): the poll loop of a
// HubConnection. The first poll completes the start future; a failed poll ends the loop and is
// reported to the start future (if still open) and, unless the connection was stopped or started
// again meanwhile, to the connection's error callback.
package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.SignalRFuture;

class HubPoller implements Runnable {

    final HubConnection connection;
    final SignalRFuture<Void> startFuture;
    final int generation;

    HubPoller(HubConnection connection, SignalRFuture<Void> startFuture, int generation) {
        this.connection = connection;
        this.startFuture = startFuture;
        this.generation = generation;
    }

    @Override
    public void run() {
        try {
            connection.poll(0);
            connection.onConnected();
            startFuture.setResult(null);
            while (connection.generation == generation) {
                connection.poll(HubConnection.POLL_WAIT_SECONDS);
            }
        } catch (Exception e) {
            if (!startFuture.isDone()) {
                startFuture.triggerError(e);
            }
            if (connection.generation == generation) {
                connection.onError(e);
            }
        }
    }
}
