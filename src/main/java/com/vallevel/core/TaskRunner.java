package com.vallevel.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs a task on a background thread and hands its result to the callback on the main thread. A
 * task that throws delivers null.
 */
public class TaskRunner implements Runnable {
    /**
     * Bound to the main looper when the class loads, so every delivery runs on the main thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Callable<?> task;
    final Callback callback;
    Object result;
    boolean done;

    public interface Callback<T> {
        void onResult(T result);
    }

    <T> TaskRunner(Callable<T> task, Callback<T> callback) {
        this.task = task;
        this.callback = callback;
    }

    public static <T> void run(Callable<T> task, Callback<T> callback) {
        new Thread(new TaskRunner(task, callback)).start();
    }

    /** Hands an already known result to the callback on the main thread. */
    public static <T> void post(Callback<T> callback, T result) {
        TaskRunner runner = new TaskRunner(null, callback);
        runner.result = result;
        runner.done = true;
        mainHandler.post(runner);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        // Second pass: the same object runs once on the worker thread and once on the main thread.
        if (done) {
            if (callback != null) {
                callback.onResult(result);
            }
            return;
        }
        try {
            result = task.call();
        } catch (Exception e) {
            // Any Exception gives null, so a null result can mean either a failure or a real null.
            result = null;
        }
        // done is set before posting, so the main-thread run delivers the result instead of
        // calling the task again.
        done = true;
        mainHandler.post(this);
    }
}
