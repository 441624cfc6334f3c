/*
 * Handles the server reply for the file submitted at position. Both outcomes end in
 * goToNextItem(position), so the submission sequence moves on whatever the result.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Recording;

class SessionContentResponseHandler implements ResponseCallback {

        final SessionContentV3Activity activity;

        final int position;

        SessionContentResponseHandler(SessionContentV3Activity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                Throwable error) {
            this.activity.goToNextItem(position);
        }
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
            try{
                // The local Recording is read from the tag of the pending entry, and its local id
                // is copied onto the parsed server copy before it is added. Any exception here
                // skips addRecord, but the sequence still advances.
                final Recording  recording2 = (Recording) (activity.filesToSubmit.get(position).getTag());
                String data = new String(binaryData);
                Recording recording = AppUtils.parseJson(data, Recording.class);
                recording.setLocalId(recording2.getLocalId());
                activity.addRecord(recording);
            }catch(Exception ex){

            }

            activity.goToNextItem(position);
        }
    }
