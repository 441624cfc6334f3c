/*
 * Click listener bound to one image position; any click passes that captured index to the
 * activity's confirmRemoveImage.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentPositionClickListener implements View.OnClickListener {

    final SessionContentV3Activity activity;

    final int position;

    SessionContentPositionClickListener(SessionContentV3Activity sessionContentV3Activity, int i) {
        this.activity = sessionContentV3Activity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        this.activity.confirmRemoveImage(this.position);
    }
}
