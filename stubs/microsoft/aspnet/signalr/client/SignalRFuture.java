// Stands in for microsoft.aspnet.signalr.client.SignalRFuture of the SignalR Java client (not on
// Maven Central): the outcome of a start or an invocation, given to done/onError callbacks (also
// to those added after it completed).
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SignalR Java client's SignalRFuture, which implements java.util.concurrent.Future,
 * this stub has no blocking get or cancel, so a result reaches callers only through done and
 * onError callbacks.
 */
public class SignalRFuture<V> {

    final List<Action<V>> doneActions = new ArrayList<>();
    final List<ErrorCallback> errorCallbacks = new ArrayList<>();
    boolean done;
    V result;
    Throwable error;

    public SignalRFuture<V> done(Action<V> action) {
        boolean run;
        synchronized (this) {
            doneActions.add(action);
            run = done && error == null;
        }
        if (run) {
            runAction(action);
        }
        return this;
    }

    public SignalRFuture<V> onError(ErrorCallback callback) {
        Throwable failure;
        synchronized (this) {
            errorCallbacks.add(callback);
            failure = error;
        }
        if (failure != null) {
            callback.onError(failure);
        }
        return this;
    }

    public void setResult(V value) {
        List<Action<V>> actions;
        synchronized (this) {
            if (done) {
                return;
            }
            result = value;
            done = true;
            actions = new ArrayList<>(doneActions);
        }
        for (Action<V> action : actions) {
            runAction(action);
        }
    }

    public void triggerError(Throwable throwable) {
        List<ErrorCallback> callbacks;
        synchronized (this) {
            error = throwable;
            done = true;
            callbacks = new ArrayList<>(errorCallbacks);
        }
        for (ErrorCallback callback : callbacks) {
            callback.onError(throwable);
        }
    }

    private void runAction(Action<V> action) {
        try {
            action.run(result);
        } catch (Exception e) {
            triggerError(e);
        }
    }

    public synchronized boolean isDone() {
        return done;
    }
}
