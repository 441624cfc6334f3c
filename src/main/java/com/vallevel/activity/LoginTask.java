package com.vallevel.activity;

/**
 * Logs the new account in once registration answered, on the UI thread.
 */
class LoginTask implements Runnable {
    final StudentRegisterActivity_ activity;

    LoginTask(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This calls the activity's own step directly; this class does no thread hop itself.
        activity.superLoginAfterRegister();
    }
}
