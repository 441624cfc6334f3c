package com.vallevel.activity;

/**
 * Sends the registration form on the UI thread.
 */
class RegisterTask implements Runnable {
    final StudentRegisterActivity_ activity;

    RegisterTask(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Wraps the call so that it can be posted to the UI thread.
     */
    @Override
    public void run() {
        activity.superRegister();
    }
}
