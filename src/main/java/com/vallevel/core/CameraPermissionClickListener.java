/*
 * Click listener that asks for the camera permission through PermissionUtils, for the host
 * SearchHeader's activity, before scanning can start.
 */
package com.vallevel.core;

import android.Manifest;
import android.view.View;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.Arrays;
import java.util.List;

class CameraPermissionClickListener implements View.OnClickListener
{
    final SearchHeader host;

    CameraPermissionClickListener(SearchHeader host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        List<String> scanPermissions = Arrays.asList(Manifest.permission.CAMERA);

        // A ScanPermissionListener bound to this listener receives the outcome and reaches the
        // activity back through host.
        PermissionUtils.Start(
                this.host.activity,
                scanPermissions,
                false,
                new ScanPermissionListener(this));
    }
}
