/*
 * Connection callback for uploading one list session at a fixed adapter position. On failure it
 * hides progress and shows an upload-failed message. On success it looks up that row and uploads
 * its session with the fragment's access token. If no token is held, it starts a login for the
 * session instead.
 */
package com.vallevel.activity;

import app.adapter.SessionListAdapter2;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;

class SessionListUploadCallback implements ConfirmDialog.ConnectionCallback {

	final SessionListNewFragment fragment;
	final int position;

	SessionListUploadCallback(SessionListNewFragment argFragment, int argPosition){
		this.fragment = argFragment;
		this.position = argPosition;
	}

	@Override
	public void Failed() {
		fragment.getBaseHelper().dismissProgress();
		fragment.showMessage(AppUtils.getResourceString(ResourceIds.StringIds.offline_upload_failed_try, fragment.getActivity()));
	}

	@Override
	public void Success() {
		SessionListAdapter2.SessionItem item = fragment.getSessionAdapter().getItem(position);
		// Rows whose section id is not 1 are skipped without any message.
		if (item.getSectionId() == 1) {
			Session2 session = item.getSession();
			// A null token and an empty token both lead to login.
			if (fragment.accessToken == null || fragment.accessToken.equals("")) {
				SessionListNewFragment.runLoginForSession(fragment, session, false);
			} else {
				fragment.uploadSession(session, fragment.accessToken);
			}
		}
	}
}
