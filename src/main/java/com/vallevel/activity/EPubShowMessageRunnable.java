package com.vallevel.activity;

/**
 * Shows the e-book reader's message on the UI thread.
 */
class EPubShowMessageRunnable implements Runnable {

    final EPubAutoActivity_ activity;
    final String message;

    EPubShowMessageRunnable(EPubAutoActivity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Shows the message captured at construction, not one read at run time.
        EPubAutoActivity_.runSuperShowMessage(activity, message);
    }
}
