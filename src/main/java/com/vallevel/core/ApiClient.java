/*
 * Wraps one shared HTTP client, set up once per instance with a custom SSL socket factory, ports
 * 80 and 443, one-minute timeouts and retries. Every request first clears the client's headers and
 * allows circular redirects. Downloads then stream into a file through FileResponseHandler, while
 * get forwards the reply to a ResponseCallback through ForwardingResponseHandler.
 */
package com.vallevel.core;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.net.URLEncoder;

public class ApiClient
{
	Context context;
	SessionHttpClient client;
	
	public ApiClient(Context context)
	{
		this.context = context;
		client = new SessionHttpClient(true, 80, 443);
		client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        // 1000 * 60 ms is one minute, for both connecting and waiting on a response.
        client.setConnectTimeout(1000 * 60);
        client.setTimeout(1000 * 60);
        // Up to three retries, with 1500 ms between attempts.
        client.setMaxRetriesAndTimeout(3, 1500);
	}
	
	public void clearCookies()
	{
		try
		{
			// Failures are printed and swallowed, so callers never get an exception here.
			client.clearCookies(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void downloadFile(String params, File storeFile, boolean encode, FileCallback handler)
	{	
		if(encode)
		{
			try
			{
				// The whole params string is encoded, and if encoding throws, params keeps its
				// original value.
				params = URLEncoder.encode(params, "utf-8");
			}
			catch(Exception ex)
			{
			}
		}
		// The client is shared across calls, so headers from an earlier request would otherwise
		// carry over.
		client.removeAllHeaders();
		client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		client.get(context, params, new FileResponseHandler(this, storeFile, handler, storeFile));
	}
	
	public void download(String url, File storeFile, boolean encode, FileCallback handler)
	{
		downloadFile(url, storeFile, encode, handler);
	}

	/** Into the download folder, the file named after the last part of the URL. */
	public void download(String url, boolean encode, FileCallback handler)
	{
		// For example, a URL ending in "/files/report.pdf" is saved as report.pdf in the download
		// directory.
		downloadFile(url, new File(AppUtils.getDownloadDir(context), Uri.parse(url).getLastPathSegment()), encode, handler);
	}

	/** Cancels the requests still running. */
	public void release()
	{
		client.cancelAllRequests(true);
	}

	public void cancel()
	{
		// Same as release.
		release();
	}

	public void get(String params, boolean encode, ResponseCallback handler)
	{
		if(encode)
		{
			try
			{
				params = URLEncoder.encode(params, "utf-8");
			}
			catch(Exception ex)
			{
			}
		}		
		client.removeAllHeaders();
		client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		client.get(params, new ForwardingResponseHandler(this, handler));
	}
}
