package com.vallevel.core;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.impl.client.DefaultRedirectHandler;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * Redirect handling of a file download: redirects are followed only when enabled (the async
 * client's own handler of this kind is not public).
 */
public class RedirectHandler extends DefaultRedirectHandler {
    final boolean enableRedirects;

    public RedirectHandler(boolean enableRedirects) {
        this.enableRedirects = enableRedirects;
    }

    @Override
    public boolean isRedirectRequested(HttpResponse response, HttpContext context) {
        // Both must agree: with redirects disabled nothing is followed, and with them enabled only
        // what the default handler accepts is followed.
        return enableRedirects && super.isRedirectRequested(response, context);
    }
}
