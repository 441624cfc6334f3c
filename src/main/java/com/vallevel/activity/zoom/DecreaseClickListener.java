/*
 * Forwards a click on its view to onDecreaseClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class DecreaseClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    DecreaseClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onDecreaseClick();
    }
}
