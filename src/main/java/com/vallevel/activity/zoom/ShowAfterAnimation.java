package com.vallevel.activity.zoom;

import android.view.View;

/**
 * The loading animation has faded out: the page's container is shown.
 */
class ShowAfterAnimation implements SessionContentV3Activity.SessionEndListener {
    /**
     * Holds the web client whose container is shown.
     */
    final SessionContentV3Activity.ContentWebClient client;

    ShowAfterAnimation(SessionContentV3Activity.ContentWebClient client) {
        this.client = client;
    }

    @Override
    public void End(boolean hasEnd) {
        client.getGroup().setVisibility(View.VISIBLE);
    }
}
