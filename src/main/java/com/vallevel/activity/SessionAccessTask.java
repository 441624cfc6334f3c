/*
 * Runnable that, when run, calls SessionContentV3Activity_.callSuperHideLoadingView for its
 * activity, so the call can be posted for later.
 */
package com.vallevel.activity;

class SessionAccessTask
    implements Runnable
{

    final SessionContentV3Activity_ activity;

    SessionAccessTask(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperHideLoadingView(activity);
    }

}
