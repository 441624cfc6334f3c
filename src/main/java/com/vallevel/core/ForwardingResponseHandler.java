/*
 * Adapts the async HTTP library's callbacks to a ResponseCallback, passing status, headers, body
 * and error through unchanged and skipping the call when no callback was given.
 */
package com.vallevel.core;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ForwardingResponseHandler extends AsyncHttpResponseHandler
{
	final ApiClient owner;
	final ResponseCallback handler;
	
	ForwardingResponseHandler(ApiClient apiClient, ResponseCallback hanlder)
	{
		owner = apiClient;
		this.handler = hanlder;
	}

	@Override
	public void onCancel()
	{
		try
		{
			if (handler != null)
			{
				// A cancelled request reaches the callback as a failure with status 0 and null
				// headers, body and error.
				handler.onFailure(0, null, null, null);
			}
		}
		catch (Exception ex)
		{
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error)
	{
		try
		{
			if (handler != null)
			{
				handler.onFailure(statusCode, headers, responseBody, error);
			}
		}
		catch (Exception ex)
		{
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response)
	{
		// Unlike the failure paths, exceptions thrown by the callback here are not caught.
		if (handler != null)
		{
			handler.onSuccess(statusCode, headers, response);
		}
	}
}
