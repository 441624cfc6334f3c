package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.api.LoginHelper;
import com.vallevel.standard.activity.ResourceIds;

/**
 * Callback for the offline-download login. It clears the downloading flag and reports the outcome.
 */
class OfflineDownloadCallback
    implements LoginHelper.LoginWithOfflineServiceCallBack
{

    final CourseBookListFragment fragment;
    final boolean success;

    OfflineDownloadCallback(CourseBookListFragment fragment, boolean flag)
    {
        this.fragment = fragment;
        success = flag;
    }

    public void onFinish()
    {
        fragment.hideProgress();
        fragment.isOfflineDownloading = false;
        int messageId;
        if(success)
        {
            messageId = ResourceIds.StringIds.offline_download_success;
        }
        else
        {
            // On failure the pending item is cleared so the list no longer shows it as
            // downloading.
            fragment.offlineDownloadItem = null;
            messageId = ResourceIds.StringIds.offline_download_failed;
        }
        fragment.showMessage(AppUtils.getString(messageId, fragment.getActivity()));
        fragment.listAdapter.refresh();
        // Passes null through the fragment's bridge after the refresh.
        CourseBookListFragment.access$11500(fragment, null);
    }
}
