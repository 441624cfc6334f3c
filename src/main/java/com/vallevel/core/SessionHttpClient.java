package com.vallevel.core;

import com.loopj.android.http.AsyncHttpClient;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.protocol.ClientContext;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

/**
 * AsyncHttpClient that keeps its session cookies and can drop them on logout.
 */
public class SessionHttpClient extends AsyncHttpClient {

    public SessionHttpClient(boolean fixNoHttpResponseException, int httpPort, int httpsPort) {
        super(fixNoHttpResponseException, httpPort, httpsPort);
    }

    /**
     * Clears the cookie store set on this client; with all set, the underlying client's own store
     * too.
     */
    public void clearCookies(boolean all) {
        // This is the store placed in the client's HttpContext; when none is set, this step does
        // nothing.
        CookieStore store = (CookieStore) getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
        if (store != null) {
            store.clear();
        }
        // Only a DefaultHttpClient exposes its own store. For any other client, all still clears
        // just the context store.
        if (all && getHttpClient() instanceof DefaultHttpClient) {
            ((DefaultHttpClient) getHttpClient()).getCookieStore().clear();
        }
    }
}
