/*
 * Handles the reply to a session token request. Failure shows the offline-authentication-failed
 * message and hides loading. Success stores the JSON access_token on the fragment, then either
 * checks the session link or uploads the session, depending on the flag.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;

class SessionTokenResponseHandler
    implements ResponseCallback
{

    final SessionListNewFragment fragment;
    final boolean flag;
    final Session2 item;

    SessionTokenResponseHandler(SessionListNewFragment sessionlistnewfragment, boolean flag1, Session2 session2)
    {
        fragment = sessionlistnewfragment;
        flag = flag1;
        item = session2;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[], Throwable throwable)
        throws JSONException
    {
        SessionListNewFragment sessionlistnewfragment = fragment;
        sessionlistnewfragment.showMessage(AppUtils.getString(com.vallevel.standard.activity.R.string.offline_authentication_failed, sessionlistnewfragment.getActivity()));
        fragment.getBaseHelper().hideLoading();
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[])
    {
        try
        {
            String s = new String(abyte0);
            JSONObject jsonobject = new JSONObject(s);
            // If parsing fails or access_token is missing, the exception is swallowed and
            // fragment.accessToken keeps its earlier value, yet the next step still runs.
            fragment.accessToken = jsonobject.getString("access_token");
        }
        catch(Exception exception) { }
        // When flag is true, the link is checked through the static helper; when false, the item
        // is uploaded. Both read the token from the fragment field rather than from a local.
        if(flag)
        {
            SessionListNewFragment sessionlistnewfragment = fragment;
            SessionListNewFragment.checkSessionLink(sessionlistnewfragment, item, sessionlistnewfragment.accessToken);
        } else
        {
            SessionListNewFragment sessionlistnewfragment1 = fragment;
            sessionlistnewfragment1.uploadSession(item, sessionlistnewfragment1.accessToken);
        }
    }
}
