/*
 * Runnable holding a text that, when run, hands it with the activity to the static
 * runSuperShowToast helper.
 */
package com.vallevel.activity.zoom;

class TextUpdateTask implements Runnable {
    final SessionContentV3Activity_ activity;
    final String text;

    TextUpdateTask(SessionContentV3Activity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowToast(activity, this.text);
    }
}
