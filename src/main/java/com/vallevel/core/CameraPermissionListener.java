package com.vallevel.core;

import android.content.Intent;
import android.provider.MediaStore;

import com.vallevel.standard.service.permission.PermissionUtils;

import java.io.File;

/**
 * On a camera grant, opens the camera for result 50 with a new photo target: a MediaStore entry
 * where content URIs are used, otherwise a file in the image folder. Denial does nothing.
 */
class CameraPermissionListener implements PermissionUtils.PermissionListener {
    final ImagePickerHelper owner;

    CameraPermissionListener(ImagePickerHelper owner) {
        this.owner = owner;
    }

    @Override
    public void Success() {
        if (AppUtils.useContentUri()) {
            owner.cameraUri = owner.insertImageIntoMediaStore(owner.activity, "image/jpeg");
        } else {
            File photo = owner.createPhotoFile();
            // The camera needs the folder to exist to write the photo. mkdirs returns false when
            // it already exists, which is not checked.
            photo.getParentFile().mkdirs();
            // Only this branch sets photoPath. In the MediaStore branch it keeps whatever value it
            // had.
            owner.photoPath = photo.getAbsolutePath();
            owner.cameraUri = owner.toUri(photo);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, owner.cameraUri);
        // Without the write grant the camera app could not write to the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        owner.activity.startActivityForResult(intent, 50);
    }

    @Override
    public void Failed() {
    }
}
