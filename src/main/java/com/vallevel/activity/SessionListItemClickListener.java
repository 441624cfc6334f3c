/*
 * Handles a tap on one action in a session's operation popup. The tapped view's Integer tag picks
 * download, upload or delete for the row position, and then the popup is dismissed.
 */
package com.vallevel.activity;

import android.view.View;

class SessionListItemClickListener implements View.OnClickListener {

    private final int position;

    private final SessionListNewFragment fragment;

    SessionListItemClickListener(SessionListNewFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Integer tag = (Integer)view.getTag();
        // Tags other than 1, 3 and 4 run no action but still dismiss the popup, for example tag 2,
        // which has no branch.
        if(tag == 1) {
            // Download
            this.fragment.downloadSessionAt(this.position);
        } else if(tag == 3) {
            // Upload
            this.fragment.uploadSessionAt(this.position);
        } else if(tag == 4) {
            // Delete
            this.fragment.deleteSession(this.position);
        }
        this.fragment.operationPopup.dismiss();
    }

}
