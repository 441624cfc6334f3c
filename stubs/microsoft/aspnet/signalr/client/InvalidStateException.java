// Stands in for microsoft.aspnet.signalr.client.InvalidStateException of the SignalR Java client
// (not on Maven Central): thrown when an operation does not fit the connection's state.
package microsoft.aspnet.signalr.client;

public class InvalidStateException extends RuntimeException {
    public InvalidStateException(String message) {
        super(message);
    }
}
