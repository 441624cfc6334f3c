package com.vallevel.api.callback;

/**
 * Like CommCallBackWithErrorCode, but a failure also carries the original HTTP status code.
 */
public interface CommCallBackWithOrigErrorCode<T> {

    void onSuccess(int statusCode, T result);

    /**
     * statusCode, the last argument, is the raw HTTP status, unlike errorCode.
     */
    void onFailure(int errorCode, int serverCode, String errorMsg, int statusCode);
}
