/*
 * Handles the server reply to uploading the picked file at one index, then moves the upload chain
 * on through goToNextPage.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ResponseCallback;
import cz.msebera.android.httpclient.Header;
import com.vallevel.core.AppUtils;
import com.vallevel.domain.Recording;

/**
 * Reply to uploading one picked file: the stored record replaces the local one, then the next file is uploaded.
 */
class DocumentUploadHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final int index;

    DocumentUploadHandler(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failure does not stop the chain; the next file is still tried.
        activity.goToNextPage(index);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // On success, the saved record from the reply takes the local id of the record tagged on
        // that slot's view and is passed to removeItem. A tag or parse error is swallowed, so the
        // chain still advances.
        try {
            Recording recording = (Recording) activity.imageViews.get(index).getTag();
            Recording saved = AppUtils.fromJson4(new String(responseBody), Recording.class);
            saved.setLocalId(recording.getLocalId());
            activity.removeItem(saved);
        } catch (Exception e) {
        }
        activity.goToNextPage(index);
    }
}
