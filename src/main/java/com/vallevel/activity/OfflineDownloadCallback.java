/*
 * Completion callback for an offline download. The success flag is fixed when the callback is
 * built, so a single instance reports only one outcome. onFinish dismisses the fragment's dialog,
 * clears its downloading flag, picks the success or failure string from that flag, shows it as a
 * toast and refreshes the list adapter.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.api.LoginHelper;
import com.vallevel.standard.activity.ResourceIds;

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
        fragment.dismissDialog();
        fragment.downloading = false;
        int messageId;
        if(success)
        {
            messageId = ResourceIds.StringIds.offline_download_success;
        }
        else
        {
            // On failure the access token is dropped, so the next download logs in again.
            fragment.accessToken = null;
            messageId = ResourceIds.StringIds.offline_download_failed;
        }
        fragment.showToastMessage(AppUtils.getString(messageId, fragment.getActivity()));
        // Redraws the list from the adapter's current data once the outcome is known.
        fragment.adapter.notifyDataSetChanged();
        // Clears the download timestamp after the refresh.
        fragment.setTimestamp(null);
    }
}
