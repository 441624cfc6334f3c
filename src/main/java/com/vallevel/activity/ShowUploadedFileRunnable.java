/*
 * Holds a file and an uploaded flag, and when run passes them with the activity to
 * SessionContentV3Activity_'s static callSuperShowUploadedFile.
 */
package com.vallevel.activity;

import java.io.File;

/**
 * Runs the activity's onFileDownloaded on the main thread for SessionContentV3Activity_.
 */
class ShowUploadedFileRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final File file;
    /**
     * The flag travels unchanged with the file, and the runnable does nothing different for true
     * or false.
     */
    final boolean uploaded;

    ShowUploadedFileRunnable(SessionContentV3Activity_ activity, File file, boolean uploaded) {
        this.activity = activity;
        this.file = file;
        this.uploaded = uploaded;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperShowUploadedFile(activity, file, uploaded);
    }
}
