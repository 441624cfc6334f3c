/*
 * Click listener that forwards every click on its view to the activity's onGifTypeClicked,
 * whichever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentV3ClickListener implements View.OnClickListener {

    final SessionContentV3Activity_ activity;

    SessionContentV3ClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onGifTypeClicked();
    }

}
