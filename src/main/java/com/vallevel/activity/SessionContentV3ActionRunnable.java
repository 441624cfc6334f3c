/*
 * Raw SignalR Action whose payload is ignored; each run refreshes the activity's UI and then sets
 * uiRefreshed.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

class SessionContentV3ActionRunnable implements Action {

    final SessionContentV3Activity activity;

    SessionContentV3ActionRunnable(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void run(Object data) throws Exception {
        this.activity.refreshUi();
        // Set only after refreshUi returns, so an exception there leaves the flag unchanged.
        this.activity.uiRefreshed = true;
    }
}
