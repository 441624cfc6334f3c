// Stands in for microsoft.aspnet.signalr.client.SignalRFuture of the SignalR Java client (not on
// Maven Central): the outcome of a start or an invocation, given to done/onError callbacks (also
// to those added after it completed) and to get().
package microsoft.aspnet.signalr.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SignalRFuture<V> implements Future<V> {

    final List<Action<V>> doneActions = new ArrayList<>();
    final List<ErrorCallback> errorCallbacks = new ArrayList<>();
    boolean done;
    boolean cancelled;
    V result;
    Throwable error;

    public SignalRFuture<V> done(Action<V> action) {
        boolean run;
        synchronized (this) {
            doneActions.add(action);
            run = done && error == null && !cancelled;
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
            notifyAll();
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
            notifyAll();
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

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done) {
            return false;
        }
        cancelled = true;
        done = true;
        notifyAll();
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized V get() throws InterruptedException, ExecutionException {
        while (!done) {
            wait();
        }
        return outcome();
    }

    @Override
    public synchronized V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        while (!done) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        return outcome();
    }

    private V outcome() throws ExecutionException {
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }
}
