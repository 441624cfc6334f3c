package com.vallevel.activity;

import android.view.View;

/**
 * After a page swap, the loaded page's container stays shown.
 */
class SwapSecondEndListener implements SessionContentV3Activity.OnEndListener {
    final SessionContentV3Activity.PageWebClient client;

    SwapSecondEndListener(SessionContentV3Activity.PageWebClient client) {
        this.client = client;
    }

    @Override
    public void End(boolean isSucceed) {
        // Shown even when isSucceed is false, so the page is visible after a failed swap too.
        client.getGroup().setVisibility(View.VISIBLE);
    }
}
