/*
 * Turns a server check for a session into yes or no and passes it, along with the session and tag,
 * to the fragment's startDownloadOrLogin. A failed request counts as no.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;

import org.json.JSONException;

class SessionListResponseHandler implements ResponseCallback {

        final SessionListNewFragment fragment;
        final Session2 session;
        final String tag;

        SessionListResponseHandler(SessionListNewFragment fragment, Session2 session, String tag) {
            this.fragment = fragment;
            this.session = session;
            this.tag = tag;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) throws JSONException {
            fragment.startDownloadOrLogin(false, session, tag);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

            boolean hasResult = false;

            try {
                String body = new String(response);
                // Only a body equal to "true", ignoring case, counts as yes. "TRUE" gives true,
                // while "true\n" or a null body gives false.
                hasResult = "true".equalsIgnoreCase(body);
            } catch (Exception e) {
            }

            fragment.startDownloadOrLogin(hasResult, session, tag);
        }

    }
