/*
 * Timer task that, when the timer fires, passes its PageWebClient and captured URL to
 * reloadWebView on that client's activity.
 */
package com.vallevel.activity;

import java.util.TimerTask;

class SessionContentV3DelayedTask extends TimerTask {

    final String url;

    final SessionContentV3Activity.PageWebClient webClient;

    SessionContentV3DelayedTask(SessionContentV3Activity.PageWebClient pageWebClient, String str) {
        this.webClient = pageWebClient;
        this.url = str;
    }

    @Override
    public void run() {
        this.webClient.activity.reloadWebView(this.webClient, this.url);
    }
}
