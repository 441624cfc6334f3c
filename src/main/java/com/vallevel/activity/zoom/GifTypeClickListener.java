/*
 * Forwards a click on its view to onGifTypeClick of the activity it was created with.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class GifTypeClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    GifTypeClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onGifTypeClick();
    }
}
