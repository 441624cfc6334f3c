/*
 * Completion callback for the offline-service login. When it finishes, it hides the host
 * activity's progress indicator and starts the session content activity for the stored session,
 * passing 2.
 */
package com.vallevel.activity;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;

class OfflineSessionStartCallback implements LoginHelper.LoginWithOfflineServiceCallBack {

    final MainLoginSessionCallback host;
    final Session session;

    OfflineSessionStartCallback(MainLoginSessionCallback argHost, Session argSession) {
        this.host = argHost;
        this.session = argSession;
    }

    @Override
    public void onFinish() {
        host.activity.getBaseHelper().dismissProgress();
        ActivityStart.StartSessionContentActivity(host.activity, session, 2);
    }
}
