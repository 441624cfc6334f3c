package com.vallevel.api.callback;

/**
 * Like CommCallBack, but a failure also carries the "code" the server put in its error body
 * (0 when there is none).
 */
public interface CommCallBackWithErrorCode<T> {

    void onSuccess(int statusCode, T result);

    /**
     * serverCode is the error body's "code", 0 when it has none, so 0 means there is no server
     * code.
     */
    void onFailure(int errorCode, int serverCode, String errorMsg);
}
