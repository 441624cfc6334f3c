/*
 * Runnable holding a web client and a URL. When run, it calls the superclass applyContentAction
 * through the activity's static bridge, so the call can be queued and carried out later.
 */
package com.vallevel.activity;

class SessionContentUiRunnable implements Runnable {

    private final SessionContentV3Activity_ activity;

    private final SessionContentV3Activity.PageWebClient client;

    private final String url;

    SessionContentUiRunnable(SessionContentV3Activity_ activity, SessionContentV3Activity.PageWebClient client, String url) {
        this.activity = activity;
        this.client = client;
        this.url = url;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperApplyContentAction(this.activity, this.client, this.url);
    }

}
