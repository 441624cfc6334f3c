package com.vallevel.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick documents for upload with the system picker (several at once where the
 * picker allows it). openFilePicker() opens it; the activity hands every result to
 * onActivityResult(), which reports the picked documents' URIs to the listener.
 */
public class FilePickerLegacyHelper {

    /** Receives the documents the user picked. */
    public interface FilePickListener {
        void onFilesPicked(List<Uri> list);
    }

    /**
     * onActivityResult() acts only on this request code, so it must differ from the activity's
     * other request codes.
     */
    static final int REQUEST_PICK_FILES = 52;

    private final Activity activity;
    private final FilePickListener listener;

    public FilePickerLegacyHelper(Activity activity, FilePickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // This asks for several documents at once; a picker that ignores it returns a single
        // document.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, REQUEST_PICK_FILES);
    }

    /** Results of other requests and cancelled picks are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_FILES || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        // A multi-document pick arrives as ClipData, while a single pick may carry only getData(),
        // so both are read.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // If nothing was picked there is no callback, so the listener never gets an empty list.
        if (!uris.isEmpty()) {
            listener.onFilesPicked(uris);
        }
    }
}
