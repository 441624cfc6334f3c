/*
 * Finishes an offline service login started under an OfflineLoginCallback: it hides the host
 * activity's progress indicator and opens the session content screen for that callback's session,
 * with 2 as the extra argument.
 */
package com.vallevel.activity;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;

class OfflineLoginFinishCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final OfflineLoginCallback holder;

    OfflineLoginFinishCallback(OfflineLoginCallback offlineLoginCallback) {
        this.holder = offlineLoginCallback;
    }

    @Override // com.vallevel.api.LoginHelper.LoginWithOfflineServiceCallBack
    public void onFinish() {
        this.holder.host.activity.getBaseHelper().hideProgress();
        ActivityStart.StartSessionContentActivity(this.holder.host.activity, this.holder.session, 2);
    }
}
