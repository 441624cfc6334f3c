/*
 * Packages one content action and its data as a Runnable so that handling can run later. run
 * passes them, with the activity, to runSuperHandleContentAction.
 */
package com.vallevel.activity.zoom;

class HandleContentActionRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final SessionContentV3Activity.ContentWebClient action;
    final String data;

    HandleContentActionRunnable(SessionContentV3Activity_ activity, SessionContentV3Activity.ContentWebClient action, String data) {
        this.activity = activity;
        this.action = action;
        this.data = data;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperHandleContentAction(activity, action, data);
    }
}
