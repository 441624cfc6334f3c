/*
 * Handles the response for the pending item at index. On success it rebuilds a Recording from the
 * JSON body, gives it the local id of the Recording tagged on that view and passes it to
 * removeItem. Both outcomes then call goToPrevPage(index).
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

import cz.msebera.android.httpclient.Header;

class ItemResponseHandler implements ResponseCallback {
    final SessionContentV3Activity activity;
    final int index;

    ItemResponseHandler(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFailure(int i, Header[] header, byte[] errMessage, Throwable t) {
        activity.goToPrevPage(this.index);
    }

    @Override
    public void onSuccess(int i, Header[] header, byte[] result) {
        // A bad index, a missing tag or unparsable JSON throws here and is swallowed, so
        // goToPrevPage below still runs.
        try {
            Recording recording = (Recording) activity.pendingImageViews.get(this.index).getTag();
            Recording savedRecording = AppUtils.fromJson4(new String(result),
                    Recording.class);
            savedRecording.setLocalId(recording.getLocalId());
            activity.removeItem(savedRecording);

        } catch(Exception e) {

        }
        activity.goToPrevPage(this.index);
    }
}
