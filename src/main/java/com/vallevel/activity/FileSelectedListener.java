package com.vallevel.activity;

import androidx.documentfile.provider.DocumentFile;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.domain.Recording;
import com.vallevel.standard.activity.ResourceIds.StringIds;

/**
 * A picked document becomes a local, not yet sent recording of the current question; one over
 * 20 MB is refused with an alert, as the Zoom player's FilePickCallback does.
 */
class FileSelectedListener implements ActivityResultHandler.FileSelectedListener {
    final SessionContentV3Activity activity;

    FileSelectedListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(DocumentFile document) {
        // 20971520 bytes is 20 × 1024 × 1024, so 20 MB. A file of exactly that size is still
        // accepted.
        if (document.length() > 20971520L) {
            activity.getBaseHelper().showAlert(activity.getString(StringIds.dialog_prompt), activity.getString(StringIds.file_limit_large));
            return;
        }
        Recording recording = new Recording();
        // The URI path fills the url, and the content URI is kept for reading the document later.
        recording.setUrl(document.getUri().getPath());
        recording.setContentUri(document.getUri());
        recording.setFileName(document.getName());
        recording.setId("");
        recording.setType("Documentation");
        // The recording is added before the list refresh so its slot is shown.
        activity.addRecord(recording);
        activity.updateFileList();
    }
}
