/*
 * On pull-to-refresh, hides the refresh indicator at once and then asks the activity to reload its
 * file list.
 */
package com.vallevel.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class PersonalFileRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{

    final PersonalFileListActivity activity;

    PersonalFileRefreshListener(PersonalFileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        activity.loadFiles();
    }

}
