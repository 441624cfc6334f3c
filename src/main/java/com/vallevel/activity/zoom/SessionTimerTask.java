/*
 * Timer task that, when fired, asks the client's activity to reload the stored path if its content
 * is incomplete, passing the client along.
 */
package com.vallevel.activity.zoom;

import java.util.TimerTask;

class SessionTimerTask extends TimerTask {
    final SessionContentV3Activity.ContentWebClient client;
    final String path;
    SessionTimerTask(SessionContentV3Activity.ContentWebClient client, String path)
    {
        this.client = client;
        this.path = path;
    }
    @Override
    public void run() {
        this.client.activity.reloadIfIncomplete(this.client, path);
    }
}
