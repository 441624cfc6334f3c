package com.vallevel.core.callback;

/**
 * A single result handed back to the screen that asked for it.
 */
public interface ResultCallback<T> {
    /**
     * The thread this runs on is chosen by whoever calls it.
     */
    void onResult(T result);
}
