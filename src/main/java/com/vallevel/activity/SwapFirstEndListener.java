package com.vallevel.activity;

import android.view.View;

/**
 * After a page swap, the animation layer that covered the loading page is hidden.
 */
class SwapFirstEndListener implements SessionContentV3Activity.OnEndListener {
    final SessionContentV3Activity.PageWebClient client;

    SwapFirstEndListener(SessionContentV3Activity.PageWebClient client) {
        this.client = client;
    }

    @Override
    public void End(boolean isSucceed) {
        // Hidden regardless of isSucceed, so a failed animation does not leave the layer covering
        // the page.
        client.activity.webAnimLayout.setVisibility(View.GONE);
    }
}
