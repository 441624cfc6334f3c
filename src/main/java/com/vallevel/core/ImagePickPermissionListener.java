package com.vallevel.core;

import android.content.Intent;

import com.vallevel.standard.service.permission.PermissionUtils;

/**
 * On a storage grant, opens the system image picker (several images when the helper allows more
 * than one) for result with the given request code.
 * Denial does nothing.
 */
class ImagePickPermissionListener implements PermissionUtils.PermissionListener {
    final ImagePickerHelper owner;
    final int requestCode;

    ImagePickPermissionListener(ImagePickerHelper owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void Success() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Multiple selection is requested only when the gallery limit is above one; the picker may
        // still ignore the request.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, owner.galleryLimit > 1);
        // The result comes back to the activity under requestCode.
        owner.activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void Failed() {
    }
}
