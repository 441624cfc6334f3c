package com.vallevel.activity.zoom;

import android.view.View;

/**
 * The page has faded in: the loading animation is hidden.
 */
class HideAfterAnimation implements SessionContentV3Activity.SessionEndListener {
    final SessionContentV3Activity.ContentWebClient client;

    HideAfterAnimation(SessionContentV3Activity.ContentWebClient client) {
        this.client = client;
    }

    /**
     * The flag is ignored: the loading layout is hidden whether the fade finished or was skipped.
     */
    @Override
    public void End(boolean hasEnd) {
        client.activity.webAnimLayout.setVisibility(View.GONE);
    }
}
