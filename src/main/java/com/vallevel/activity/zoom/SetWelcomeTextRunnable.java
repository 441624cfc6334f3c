/*
 * Runnable that keeps a text and later passes it to the activity's static runSuperSetWelcomeText.
 */
package com.vallevel.activity.zoom;

class SetWelcomeTextRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String text;

    SetWelcomeTextRunnable(SessionContentV3Activity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperSetWelcomeText(activity, text);
    }
}
