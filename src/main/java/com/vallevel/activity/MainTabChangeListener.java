/*
 * TabHost listener that passes the id of each new tab to MainActivityV4.updateSelectedTab.
 */
package com.vallevel.activity;

import android.widget.TabHost;

class MainTabChangeListener implements android.widget.TabHost.OnTabChangeListener
{

    final MainActivityV4 activity;

    MainTabChangeListener(MainActivityV4 mainactivitypermissionv4)
    {
        activity = mainactivitypermissionv4;
    }

    public void onTabChanged(String tabId)
    {
        activity.updateSelectedTab(tabId);
    }
}
