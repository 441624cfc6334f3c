/*
 * Permission callback that TabClickListener creates for one tab tag. When permission is granted,
 * it stores that tag as MainActivityV4's current tab and switches to it. When permission is
 * refused, nothing happens.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class MainActivityPermissionListener implements PermissionUtils.PermissionListener {

    final String value;
    final TabClickListener owner;

    MainActivityPermissionListener(TabClickListener tabClickListener, String tag)
    {
        owner = tabClickListener;
        value = tag;
    }

    public void Failed()
    {
    }

    public void Success()
    {
        MainActivityV4 mainactivityv4 = owner.activity;
        mainactivityv4.currentTag = value;
        mainactivityv4.switchTab(mainactivityv4.currentTag);
    }
}
