package com.vallevel.api.callback;

/**
 * Result of a request: onSuccess carries the status code and the parsed result, onFailure one of
 * the LoginHelper error codes and a message (may be empty).
 */
public interface CommCallBack<T> {

    void onSuccess(int statusCode, T result);

    /**
     * errorMsg can be empty, so callers need their own fallback text.
     */
    void onFailure(int errorCode, String errorMsg);
}
