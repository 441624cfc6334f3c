/*
 * Offline-login completion callback that opens the session captured at construction and then hides
 * the fragment's progress indicator.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.domain.Session2;

class SessionListFinishCallback
    implements LoginHelper.LoginWithOfflineServiceCallBack
{

    final SessionListNewFragment fragment;
    final Session2 session;

    SessionListFinishCallback(SessionListNewFragment sessionlistnewfragment, Session2 session2)
    {
        fragment = sessionlistnewfragment;
        session = session2;
    }

    public void onFinish()
    {
        fragment.openSession(session);
        fragment.getBaseHelper().hideProgress();
    }
}
