package com.vallevel.activity;

import java.util.TimerTask;

/**
 * Fires when the home page has not finished loading in time; the fragment then shows the error
 * page if the page is still incomplete.
 */
class TimeoutTask extends TimerTask {
    final HomeFragment.PageWebViewClient client;
    final String url;

    TimeoutTask(HomeFragment.PageWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the main thread; onLoadTimeout gets the client and
        // url to check.
        this.client.getFragment().onLoadTimeout(this.client, this.url);
    }
}
