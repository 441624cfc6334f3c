package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

/**
 * On failure, control passes to owner.retry with the same callback and allowRetry. Success is
 * posted to owner's handler, so Success runs on that handler's thread.
 */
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
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) throws JSONException {
			owner.retry(callback, allowRetry);
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
			owner.handler.post(new SuccessNotifier(this));
		}
	}
