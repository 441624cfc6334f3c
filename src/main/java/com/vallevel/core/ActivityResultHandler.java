package com.vallevel.core;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;


/**
 * Lets the user pick a document for upload: selectFile() opens the system picker, and the
 * activity hands every result to handleResult(), which copies the picked document into the app's
 * cache and reports it to the listener.
 */
public class ActivityResultHandler {

    /** Receives the document the user picked. */
    public interface FileSelectedListener {
        void onFileSelected(DocumentFile document);
    }

    /**
     * The activity's onActivityResult must pass this code through; any other code makes
     * handleResult return at once.
     */
    static final int REQUEST_PICK_FILE = 2301;

    private final Activity activity;
    private final FileSelectedListener listener;

    public ActivityResultHandler(Activity activity, FileSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // Only documents that can be opened as a stream are offered.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    /** Results of other requests, cancelled picks and unreadable documents are ignored. */
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_FILE || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String name = displayName(uri);
        // A second pick with the same display name overwrites the earlier copy in the cache
        // folder.
        File target = new File(activity.getCacheDir(), name);
        if (!AppUtils.copyUriToFile(activity, uri, target.getPath())) {
            return;
        }
        listener.onFileSelected(DocumentFile.fromFile(target));
    }

    private String displayName(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    String name = cursor.getString(index);
                    if (name != null) {
                        // Only the last path element is kept, so the copy lands directly in the
                        // cache folder.
                        name = new File(name).getName();
                        if (!name.isEmpty() && !name.equals(".") && !name.equals("..")) {
                            return name;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // A failed or empty query falls back to the URI's last segment, then to "document".
        String last = uri.getLastPathSegment();
        return last != null ? new File(last).getName() : "document";
    }
}
