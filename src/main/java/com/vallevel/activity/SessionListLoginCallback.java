/*
 * Connection callback for starting the offline service before a session opens. Failed shows a
 * startup-failed toast and hides progress. Success logs in to the offline service with the
 * fragment's stored credentials.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;

class SessionListLoginCallback
    implements ConfirmDialog.ConnectionCallback
{

    final SessionListNewFragment fragment;
    final Session2 sessionInfo;

    SessionListLoginCallback(SessionListNewFragment sessionlistnewfragment, Session2 session2)
    {
        fragment = sessionlistnewfragment;
        sessionInfo = session2;
    }

    public void Failed()
    {
        fragment.getBaseHelper().showToast(AppUtils.getString(ResourceIds.StringIds.offline_service_startup_failed, fragment.getActivity()), 0);
        fragment.getBaseHelper().hideProgress();
    }

    public void Success()
    {
        // The chained SessionListFinishCallback opens sessionInfo and hides progress once this
        // login finishes.
        LoginHelper.LoginWithOfflineService(fragment.userName, fragment.password, fragment.schoolId, fragment.role, false, fragment.getActivity(), new SessionListFinishCallback(fragment, sessionInfo));
    }
}
