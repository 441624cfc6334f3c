/*
 * Wraps a loopj HTTP client so each request gets an optional progress watcher and a per-request
 * response handler. That handler routes the reply back through notifySuccess or notifyFailure.
 * parseResponse unwraps a JSON envelope whose "result" field decides success, and passes its
 * "data" or "message" part to the caller's ResponseCallback or ProgressCallback. A 401 failure may
 * be taken over by the hosting activity through handleUnauthorized, and then the callback is not
 * called. The constructors fix timeout, retries, SSL socket factory and default headers, and the
 * public setters change them on the same shared client afterwards.
 */
package com.vallevel.core;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import com.vallevel.core.timer.WebViewSlowWatcher;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

public class ApiClient2 {
  /**
   * Either an AsyncHttpClient or, when keepCookie is true, the synchronous SyncHttpClient
   * subclass; every request method and setter below acts on this one instance.
   */
  AsyncHttpClient httpClient;
  /**
   * Context used for progress watchers and for 401 handling; it is not the per-call context that
   * postEntity hands to the HTTP client.
   */
  Context context;
  /**
   * When true, each request starts a WebViewSlowWatcher that the request's handler stops on
   * success or failure.
   */
  boolean showProgress = true;

  public ApiClient2(Context context) {
    // The true flag turns on the library's NoHttpResponseException workaround, and 80 and 443 are
    // the HTTP and HTTPS ports it uses.
    this.httpClient = new AsyncHttpClient(true, 80, 443);

    this.httpClient.setTimeout(60000); // 1 min

    // With 2 retries, a failing request is attempted up to 3 times in all, with 1000 ms between
    // attempts.
    this.httpClient.setMaxRetriesAndTimeout(2, 1000); // 2 repeats, per 1
                                                      // second

    initSsl();

    // addDefaultHeaders needs httpClient to exist already, and it reads the context parameter
    // because the field is only set on the next line.
    addDefaultHeaders(context);

    this.context = context;
  }

  /**
   * A SyncHttpClient runs each request on the calling thread instead of the library's pool; the
   * rest of the setup matches the other constructor.
   */
  public ApiClient2(Context context, boolean keepCookie) {
    this.httpClient = keepCookie ? new SyncHttpClient(true, 80, 443)
	:new AsyncHttpClient(true, 80, 443);

    this.httpClient.setTimeout(60000); // 1 min

    this.httpClient.setMaxRetriesAndTimeout(2, 1000); // 2 repeats, per 1
                                                      // second
    initSsl();

    addDefaultHeaders(context);

    this.context = context;
  }

  /**
   * Even an HTTP success is checked against the envelope. Example: status 200 with
   * {"result":0,"message":"bad"} reaches notifyFailure as status 400 with body "bad" and a null
   * error. Callbacks that are neither ResponseCallback nor ProgressCallback are ignored.
   */
  void notifySuccess(int statusCode, Header[] headers,
      byte[] responseBody, Object callback) {
    if (callback != null) {
      ParsedResponse parsed = parseResponse(responseBody);
      if (parsed.success) {
    	if(callback instanceof ResponseCallback) {
          ((ResponseCallback) callback).onSuccess(statusCode, headers,
              parsed.body);
    	}else if(callback instanceof ProgressCallback) {
          ((ProgressCallback) callback).onSuccess(statusCode, headers,
              parsed.body);
    	}
      } else {
        // The status passed here is 400, so handleUnauthorized never swallows it and the callback
        // always receives this failure.
        notifyFailure(400, headers, parsed.body, null, callback);//!!! failed
      }
    }
  }

  /**
   * The body is parsed the same way as on success, so the callback receives the envelope's
   * "message" text when there is one; exceptions thrown by the callback are printed and go no
   * further.
   */
  void notifyFailure(int statusCode, Header[] headers,
      byte[] responseBody, Throwable error, Object callback) {
    if (callback != null) {
      ParsedResponse parsed = parseResponse(responseBody);
      try {
    	  // handleUnauthorized returns false only when the activity has already dealt with a 401,
    	  // and in that case the callback is skipped.
    	  if(handleUnauthorized(statusCode)) {
	    	if(callback instanceof ResponseCallback) {
	    	      ((ResponseCallback) callback).onFailure(statusCode, headers,
	    	          parsed.body, error);
	    	}else if(callback instanceof ProgressCallback) {
	    	      ((ProgressCallback) callback).onFailure(statusCode, headers,
	    	          parsed.body, error);
	    	}
    	  }
      }catch(Exception ex) {
    	  ex.printStackTrace();
      }
    }
  }

  /**
   * Example: {"result":1,"data":{"a":2}} gives success true and body {"a":2};
   * {"result":0,"message":"x"} gives success false and body x; non-JSON text, or JSON without
   * these keys, keeps success true and returns the raw bytes.
   */
  public ParsedResponse parseResponse(byte[] content) {
    ParsedResponse r = new ParsedResponse();

    try {
      // Uses the platform default charset; a null content array throws here, which the outer catch
      // absorbs, leaving an empty body.
      String strContent = new String(content);

      JSONObject obj = null;
      try {
        obj = new JSONObject(strContent);
      } catch (Exception e) {
        obj = null;
      }

      // An envelope needs "result" plus at least one of "data" or "message"; anything else passes
      // through unchanged.
      if (obj != null && obj.has("result")
          && (obj.has("data") || obj.has("message"))) {
        // successfully parsed
        r.success = (obj.getInt("result") == 1);
        // If "result" is not numeric, getInt throws before success is assigned, so the outer catch
        // leaves success true and the body null, which becomes empty below.
        Object objData = null;
        if (r.success) {
          objData = obj.has("data") ? obj.get("data") : null;
        } else {
          objData = obj.has("message") ? obj.get("message") : null;
        }
        // A missing key yields an empty body. Example: {"result":1,"message":"m"} is a success
        // whose body is empty because "data" is absent.
        String strData = objData != null ? objData.toString() : "";
        r.body = strData.getBytes();
      } else {
        r.body = content;
      }
    } catch (Exception e) {
    }

    // Callers can rely on body never being null.
    if (r.body == null) {
      r.body = "".getBytes();
    }
    return r;
  }

  public AsyncHttpClient getHttpClient() {
    return httpClient;
  }

  /**
   * The context argument goes to the HTTP client with the request, while the progress watcher is
   * built from the client's own context field.
   */
  public RequestHandle postEntity(Context context, String url, HttpEntity entity,
      String contentType, ResponseCallback callback) {
    WebViewSlowWatcher progress = null;

    if (showProgress) {
      progress = new WebViewSlowWatcher(this.context);
      progress.start();
    }
    // A new handler per request carries this request's watcher so that handler can stop it when
    // the reply arrives.
    return httpClient.post(context, url, entity, contentType,
		        new PostEntityHandler(this, progress, callback));
  }

  public RequestHandle post(Context context, String url, HttpEntity entity, String contentType, ResponseCallback callback) {
    return postEntity(context, url, entity, contentType, callback);
  }

  /**
   * Sends the string as a UTF-8 body with content type application/json, using the same postEntity
   * path and handler.
   */
  public RequestHandle postJson(Context context, String url, String json,
      ResponseCallback callback) {
    StringEntity entity = null;
    try {
      entity = new StringEntity(json, "UTF-8");
    } catch (Exception e) {
      entity = null;
    }

    return postEntity(context, url, entity, "application/json", callback);
  }

  public RequestHandle delete(String url, ResponseCallback callback) {
    WebViewSlowWatcher progress = null;
    if (showProgress) {
      progress = new WebViewSlowWatcher(this.context);
      progress.start();
    }

    return this.httpClient.delete(url,
        new DeleteHandler(this, progress, callback));
  }

  /**
   * Plain GET whose reply is handled by PlainResponseHandler; both GET overloads that take a
   * ResponseCallback end up here.
   */
  public RequestHandle fetch(String url, ResponseCallback callback) {
	    WebViewSlowWatcher progress = null;

	    if (showProgress) {
	      progress = new WebViewSlowWatcher(this.context);
	      progress.start();
	    }
	    return this.httpClient.get(url, new PlainResponseHandler(this, progress, callback));
  }

  /**
   * This GET overload uses a ProgressResponseHandler instead, for callers that pass a
   * ProgressCallback.
   */
  public RequestHandle get(String url, ProgressCallback callback) {
    WebViewSlowWatcher progress = null;

    if (showProgress) {
      progress = new WebViewSlowWatcher(this.context);
      progress.start();
    }
    return this.httpClient.get(url,
        new ProgressResponseHandler(this, progress,callback));
  }

  public RequestHandle get(String url, ResponseCallback callback) {
    return fetch(url, callback);
  }

  public RequestHandle get(String url, RequestParams params, ResponseCallback callback) {
    // With null params the URL is fetched as given; otherwise the params are appended as a query
    // string, and the true flag makes them URL-encoded.
    return fetch(params == null ? url : AsyncHttpClient.getUrlWithQueryString(true, url, params), callback);
  }

  public RequestHandle post(String url, RequestParams params, ResponseCallback callback) {
    return postParams(url, params, callback);
  }

  public RequestHandle postParams(String url, RequestParams params,
      ResponseCallback callback) {
    WebViewSlowWatcher progress = null;

    if (showProgress) {
      progress = new WebViewSlowWatcher(this.context);
      progress.start();
    }
    return this.httpClient.post(url, params, new PostParamsHandler(this, progress,
        callback));
  }

  public RequestHandle putParams(String url, RequestParams params,
      ResponseCallback callback) {
    WebViewSlowWatcher progress = null;

    if (showProgress) {
      progress = new WebViewSlowWatcher(this.context);
      progress.start();
    }
    return this.httpClient.put(url, params, new PutParamsHandler(this, progress,
        callback));
  }

  /**
   * These headers are attached to the shared client, so they apply to every later request it
   * sends.
   */
  public void addDefaultHeaders(Context context) {
    httpClient.addHeader("Content-Type", "application/json; charset=utf-8");

    httpClient.addHeader("Accept-Language", EQLApplication.getInstance().getAcceptLanguage(context));
  }

  public void setCookieStore(PersistentCookieStore cookieStore) {
    this.httpClient.setCookieStore(cookieStore);
  }

  public void addHeader(String key, String value) {
    httpClient.addHeader(key, value);
  }

  /**
   * Overrides the 2 retries and 1000 ms wait set by the constructors.
   */
  public void setRetries(int retries, int waitMillis) {
    this.httpClient.setMaxRetriesAndTimeout(retries, waitMillis);
  }

  public void setShowProgress(boolean showProgress) {
    this.showProgress = showProgress;
  }
  /*
    returns false when an unauthorized error (401) was already handled by the hosting activity
  */
  public boolean handleUnauthorized(int statuscode) {
	  // Only this combination counts as handled: a 401 status, a context that is a
	  // BaseActivityCallbacks, and immersive mode allowed by its helper; the view is then reset
	  // before AppUtils.onUnauthorized runs. Every other case returns true.
	  if(statuscode == 401) {
		  if(this.context instanceof BaseActivityCallbacks) {
			  BaseActivityCallbacks baseActivity = (BaseActivityCallbacks)this.context;
			  if(baseActivity.getBaseHelper().isImmersiveAllowed()) {
				  baseActivity.getBaseHelper().resetView();
				  AppUtils.onUnauthorized(this.context);
				  return false;
			  }
		  }
	  }
	  return true;
  }
  public void setTimeout(int timeout) {
    this.httpClient.setTimeout(timeout);
  }

  public void initSsl() {
    // Both constructors call this before the default headers are added; calling it again replaces
    // the factory on the shared client.
    this.httpClient.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
  }

  public void setUrlEncoding(boolean value) {
	  httpClient.setURLEncodingEnabled(value);
  }

  /**
   * success defaults to true, so replies that are not an envelope count as successes.
   */
  public static class ParsedResponse {
    public byte[] body;
    public boolean success = true;
  }
}
