/*
 * Runnable that keeps a file and a success flag and passes both to the activity's static
 * runSuperShowUploadFile when it is run.
 */
package com.vallevel.activity.zoom;

import java.io.File;

class ShowUploadFileRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final File file;
    final boolean success;

    ShowUploadFileRunnable(SessionContentV3Activity_ activity, File file, boolean success) {
        this.activity = activity;
        this.file = file;
        this.success = success;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowUploadFile(activity, file, success);
    }
}
