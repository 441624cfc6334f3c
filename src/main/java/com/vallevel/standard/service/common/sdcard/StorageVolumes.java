/*
 * Lists the device's storage volumes through StorageManager as MountPoint records holding a mount
 * path and the volume's reported state. Volumes without a directory are left out, so the list may
 * be shorter than the set of volumes the system knows.
 */
package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage volumes of the device (internal, SD cards, USB drives) with where they are mounted.
 */
class StorageVolumes {

    static class MountPoint {
        private final String path;
        private final String state;

        MountPoint(String path, String state) {
            this.path = path;
            this.state = state;
        }

        String getPath() {
            return path;
        }

        String getState() {
            return state;
        }

        /**
         * Checked on the file system at each call, so a card removed after the list was built
         * reads as unavailable even though its entry stays.
         */
        boolean isAvailable() {
            return new File(path).canRead();
        }
    }

    static ArrayList<MountPoint> getMountPoints(Context context) {
        ArrayList<MountPoint> points = new ArrayList<>();
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        for (StorageVolume volume : storage.getStorageVolumes()) {
            // A volume with no directory has no path to list, so it is skipped.
            if (volume.getDirectory() != null) {
                points.add(new MountPoint(volume.getDirectory().getPath(), volume.getState()));
            }
        }
        return points;
    }
}
