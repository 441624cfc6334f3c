/*
 * Runs after a delete confirmation. On success it looks up the list item at the stored position
 * and, for items in section 1, sends a student delete request for that item's session. On failure
 * it hides progress and shows a retry message.
 */
package com.vallevel.activity;

import app.adapter.SessionListAdapter2.SessionItem;

import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.RetryingApiClient;
import com.vallevel.standard.activity.ResourceIds;

class SessionListDeleteCallback implements ConfirmDialog.ConnectionCallback {
    final SessionListNewFragment fragment;
    /**
     * Adapter position captured when the callback was created; Success reads it again, so it must
     * still point at the same item by then.
     */
    final int position;

    SessionListDeleteCallback(SessionListNewFragment sessionListNewFragment, int i) {
        this.fragment = sessionListNewFragment;
        this.position = i;
    }

    @Override
    public void Failed() {
        this.fragment.getBaseHelper().hideProgress();
        this.fragment.showMessage(AppUtils.getString(ResourceIds.StringIds.offline_delete_failed_try, this.fragment.getActivity()));
    }

    @Override
    public void Success() {
        SessionItem item = this.fragment.getSessionAdapter().getItem(this.position);
        // Items in any other section are left alone: no request is sent and no message is shown.
        if (item.getSectionId() == 1) {
            String sessionId = item.getSession().getId2();
            // The session id fills the %1$s slot, so id abc gives baseUrl +
            // api/session/abc/student/delete.
            String url = String.format(ApiConfig.baseUrl + "api/session/%1$s/student/delete", sessionId);
            ApiClient2 retryingApiClient = new RetryingApiClient(true, this.fragment.getActivity());
            retryingApiClient.setTimeout(60000);
            retryingApiClient.setShowProgress(false);
            retryingApiClient.fetch(url, new SessionDeleteStudentHandler(this, sessionId));
        }
    }
}
