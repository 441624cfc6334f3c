/*
 * Click listener that reopens the activity's current document. It reads the document id and file
 * name at click time and passes false as the third argument.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentPlayClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    SessionContentPlayClickListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openDocument(this.activity.currentDocumentId, this.activity.currentFileName, false);
    }
}
