/*
 * Handles the server reply for one submitted item at a fixed position of SessionContentV3Activity.
 * On success it parses the body as JSON into a Recording, copies the local id from the Recording
 * tagged on imagesToSubmit at that position, and adds the result to the activity. On either
 * outcome it then advances with goToNextPage(position).
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

import cz.msebera.android.httpclient.Header;

class SessionResponseHandler2 implements ResponseCallback {
    final SessionContentV3Activity activity;
    final int position;

    SessionResponseHandler2(SessionContentV3Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
        this.activity.goToNextPage(this.position);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            Recording candidate = (Recording) this.activity.imagesToSubmit.get(this.position).getTag();
            Recording recording = AppUtils.fromJson(new String(response), Recording.class);
            // The parsed server record does not carry the local id, so it is taken from the tagged
            // candidate to link the two.
            recording.setLocalId(candidate.getLocalId());
            this.activity.addRecord(recording);
        } catch (Exception ex) {
        }
        // Reached whether the block above stored a record or threw, so the flow always moves on
        // from this position.
        this.activity.goToNextPage(this.position);
    }
}
