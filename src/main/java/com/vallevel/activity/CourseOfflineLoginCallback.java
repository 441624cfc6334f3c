/*
 * When the offline-service login finishes, resets the download state of the course book activity
 * reached through the owning handler. It hides loading, clears the download flag, calls
 * onDownloadFinished, shows the offline download success toast, and finally clears the stored
 * timestamp.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.standard.activity.ResourceIds;

class CourseOfflineLoginCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final CourseBookInfoResponseHandler2 owner;

    CourseOfflineLoginCallback(CourseBookInfoResponseHandler2 owner) {
        this.owner = owner;
    }

    @Override // com.vallevel.api.LoginHelper.LoginWithOfflineServiceCallBack
    public void onFinish() {
        this.owner.activity.hideLoading();
        this.owner.activity.downloadStarted = false;
        this.owner.activity.onDownloadFinished();
        CourseBookInfoActivity courseBookInfoActivity = this.owner.activity;
        courseBookInfoActivity.showToastMessage(courseBookInfoActivity.getResources().getString(ResourceIds.StringIds.offline_download_success));
        this.owner.activity.downloadTimestamp = null;
    }
}
