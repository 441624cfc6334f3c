/*
 * Forwards any click on the view it is attached to to the activity's onContentLeftClick; the
 * clicked view itself is ignored.
 */
package com.vallevel.activity;

import android.view.View;

class ActivityClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ActivityClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onContentLeftClick();
    }
}
