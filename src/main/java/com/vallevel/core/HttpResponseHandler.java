package com.vallevel.core;

/**
 * Callback of ApiClient2 requests under its other name; the body passed on is already unwrapped
 * from the {result, data|message} envelope.
 */
public interface HttpResponseHandler extends ResponseCallback {
}
