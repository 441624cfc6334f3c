/*
 * Response callback that tells onOfflineDeleted whether the request succeeded, passing along the
 * view and flag given at construction.
 */
package com.vallevel.activity;

import android.view.View;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.ResponseCallback;

class SessionResponseHandler
    implements ResponseCallback
{

    final SessionContentV3Activity activity;
    final View view;
    final boolean flag;

    SessionResponseHandler(SessionContentV3Activity sessioncontentv3activity, View view1, boolean flag1)
    {
        activity = sessioncontentv3activity;
        view = view1;
        flag = flag1;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
    {
        // Status code, headers, body and throwable are ignored; only failure versus success
        // reaches the activity.
        activity.onOfflineDeleted(false, view, flag);
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        activity.onOfflineDeleted(true, view, flag);
    }
}
