/*
 * When the offline-service login finishes, resets the session list fragment reached through the
 * owning OfflineDownloadCallback2. It dismisses the loading indicator, clears the download flag,
 * and reloads sessions with arguments -1 and an empty string. It then shows the offline download
 * success message and finally clears the stored timestamp.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds;

class SessionOfflineLoginCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final OfflineDownloadCallback2 owner;

    SessionOfflineLoginCallback(OfflineDownloadCallback2 owner) {
        this.owner = owner;
    }

    @Override // com.vallevel.api.LoginHelper.LoginWithOfflineServiceCallBack
    public void onFinish() {
        this.owner.fragment.getBaseHelper().dismissLoading();
        this.owner.fragment.downloadInProgress = false;
        this.owner.fragment.sessionLoader.load(-1, "");
        SessionListNewFragment sessionListNewFragment = this.owner.fragment;
        sessionListNewFragment.showMessage(AppUtils.getString(ResourceIds.StringIds.offline_download_success, sessionListNewFragment.getActivity()));
        this.owner.fragment.downloadTimestamp = null;
    }
}
