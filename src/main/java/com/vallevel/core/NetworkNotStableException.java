package com.vallevel.core;

/**
 * Thrown when a request is refused because the network is known to be unstable.
 */
public class NetworkNotStableException extends Exception {

    public NetworkNotStableException() {
        // The message is fixed; callers tell this case apart by its type.
        super("Network is not stable");
    }
}
