/*
 * Outcome handler for a connection attempt. On failure it asks the owner to retry with the same
 * callback and retry flag. On success it posts a SuccessNotifier to the owner's handler, so
 * Success runs on that handler's thread.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class RetryHandler implements HttpResponseHandler {
		final ConfirmDialog owner;
		final ConfirmDialog.ConnectionCallback callback;
		final boolean allowRetry;
		RetryHandler(ConfirmDialog owner, ConfirmDialog.ConnectionCallback callback, boolean allowRetry)
		{
			this.owner = owner;
			this.callback = callback;
			this.allowRetry = allowRetry;
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
			owner.retry(callback, allowRetry);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			owner.handler.post(new SuccessNotifier(this));
		}
	}
