/*
 * Turns files chosen in the legacy picker into Documentation recordings and hands them to the
 * activity's content list in one call. Picks are taken in order. A pick is skipped if it is
 * already among the session items, if it cannot be resolved to a file, or if it is over the size
 * limit. The loop stops once the activity's item count is used up, and a single alert is shown if
 * any file was too large.
 */
package com.vallevel.activity.zoom;

import androidx.documentfile.provider.DocumentFile;
import android.net.Uri;

import com.vallevel.core.AppUtils;
import com.vallevel.core.FilePickerLegacyHelper;
import com.vallevel.domain.Recording;
import com.vallevel.standard.activity.ResourceIds.StringIds;

import java.util.ArrayList;
import java.util.List;

class FilePickCallback implements FilePickerLegacyHelper.FilePickListener {
    final SessionContentV3Activity activity;

    FilePickCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilesPicked(List<Uri> list) {
        List<Recording> recordings = new ArrayList<>();
        // count works as a budget of slots, and each accepted file uses one; with 2 slots and 5
        // picks, only the first two acceptable files are kept.
        int count = activity.getItemCount();
        List items = activity.getSessionItems();
        boolean trigger = false;
        int i = 0;
        while (i < list.size() && count > 0) {
            Uri uri = list.get(i);
            if (activity.isNotInList(items, uri.toString())) {
                DocumentFile documentFile = AppUtils.resolveFile(activity, uri, false);
                if (documentFile != null) {
                    // files over 20 MB are skipped
                    if (documentFile.length() > 20971520L) {
                        // Only a flag is set here, so one alert after the loop covers every
                        // oversized file.
                        trigger = true;
                    } else {
                        Recording recording = new Recording();
                        recording.setUrl(uri.toString());
                        recording.setContentUri(uri);
                        recording.setId("");
                        recording.setType("Documentation");
                        recording.setFileName(documentFile.getName());
                        recordings.add(recording);
                        count--;
                    }
                }
            }
            i++;
        }
        if (trigger) {
            activity.getBaseHelper().showAlert(activity.getString(StringIds.dialog_prompt), activity.getString(StringIds.file_limit_large));
        }
        // Called even when nothing was accepted, with an empty list.
        activity.loadContentList(recordings);
    }
}
