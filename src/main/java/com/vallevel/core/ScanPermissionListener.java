/*
 * Receives the camera permission outcome. On grant it starts ScanActivity_ for a result, with
 * request code 200, from the host activity; on refusal nothing happens.
 */
package com.vallevel.core;

import com.vallevel.activity.ScanActivity_;
import com.vallevel.standard.service.permission.PermissionUtils;

class ScanPermissionListener implements PermissionUtils.PermissionListener
{
    final CameraPermissionClickListener owner;

    ScanPermissionListener(CameraPermissionClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void Success()
    {
        ScanActivity_.intent(owner.host.activity)
                .startForResult(200);
    }

    @Override
    public void Failed()
    {

    }
}
