/*
 * Runnable that keeps a dialog's title, message and cancelable flag and hands all three to the
 * activity's static runSuperShowMessageDialog when it is run.
 */
package com.vallevel.activity.zoom;

class ShowMessageDialogRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String title;
    final String message;
    /**
     * The flag is not read here; it is passed on unchanged together with the title and message.
     */
    final boolean cancelable;

    ShowMessageDialogRunnable(SessionContentV3Activity_ activity, String title, String message, boolean cancelable) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.runSuperShowMessageDialog(activity, title, message, cancelable);
    }
}
