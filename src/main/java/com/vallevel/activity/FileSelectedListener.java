package com.vallevel.activity;

import androidx.documentfile.provider.DocumentFile;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.domain.Recording;

/**
 * A picked document becomes a local, not yet sent recording of the current question.
 */
class FileSelectedListener implements ActivityResultHandler.FileSelectedListener {
    final SessionContentV3Activity activity;

    FileSelectedListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(DocumentFile document) {
        Recording recording = new Recording();
        recording.setUrl(document.getUri().getPath());
        recording.setContentUri(document.getUri());
        recording.setFileName(document.getName());
        recording.setId("");
        recording.setType("Documentation");
        activity.addRecord(recording);
        activity.updateFileList();
    }
}
