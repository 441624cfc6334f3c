/*
 * Callback for starting the offline service before an offline login. On failure it hides progress
 * and shows a startup-failed toast through the host's activity. On success it logs in to the
 * offline service with the user name, password, school and role stored on that activity, passing
 * false and an OfflineLoginFinishCallback that wraps this object.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.standard.activity.ResourceIds;

class OfflineLoginCallback implements ConfirmDialog.ConnectionCallback {

	final MainLoginSessionCallback host;
	final Session session;

	OfflineLoginCallback(MainLoginSessionCallback argHost, Session argSession){
		this.host = argHost;
		this.session = argSession;
	}

	@Override
	public void Failed() {
		host.activity.getBaseHelper().dismissProgress();
		host.activity.getBaseHelper().showToast(AppUtils.getResourceString(ResourceIds.StringIds.offline_service_startup_failed, host.activity), 0);
	}

	@Override
	public void Success() {
		MainActivityV4 activity = host.activity;
		LoginHelper.LoginWithOfflineService(activity.loginUserName, activity.loginPassword, activity.loginSchool, activity.loginRole, false, activity, new OfflineLoginFinishCallback(this));
	}
}
