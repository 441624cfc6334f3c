/*
 * Runnable that holds a load outcome (success flag, position and server reply) and, when run,
 * passes it to the static runSuperOnLoadResult for the captured activity, so the outcome can be
 * handled on a different thread from the one that produced it.
 */
package com.vallevel.activity;

class PersonalFileOpenRunnable implements Runnable {

    final PersonalFileListActivity_ activity;
    final boolean requestStatus;
    final int position;
    final String responseMessage;


    PersonalFileOpenRunnable(PersonalFileListActivity_ personalFileListActivity_, boolean requestStatus, 
            int position, String responseMessage) {
        activity = personalFileListActivity_;
        this.requestStatus = requestStatus;
        this.position = position;
        this.responseMessage = responseMessage;
    }

    @Override
    public void run() {
        PersonalFileListActivity_.runSuperOnLoadResult(activity, requestStatus, position, responseMessage);
    }
}
