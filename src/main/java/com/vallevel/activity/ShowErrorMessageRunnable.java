package com.vallevel.activity;

/**
 * Runs the activity's showToast on the main thread for SessionContentV3Activity_.
 */
class ShowErrorMessageRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final String message;

    ShowErrorMessageRunnable(SessionContentV3Activity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // The message is passed as given; null or empty text is not filtered here.
        SessionContentV3Activity_.callSuperShowErrorMessage(activity, message);
    }
}
