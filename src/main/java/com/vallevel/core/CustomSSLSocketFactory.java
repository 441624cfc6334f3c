package com.vallevel.core;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

/**
 * The socket factory the API clients put in place of the library's trust-all one: the platform's
 * trusted certificates and host name checks.
 */
public class CustomSSLSocketFactory {

    public static SSLSocketFactory getSocketFactory() {
        // The library's default factory, which checks certificates and host names.
        return SSLSocketFactory.getSocketFactory();
    }
}
