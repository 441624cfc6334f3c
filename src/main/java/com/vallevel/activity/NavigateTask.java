package com.vallevel.activity;

/**
 * Moves on from the register screen once the account is in the session, on the UI thread.
 */
class NavigateTask implements Runnable {
    final StudentRegisterActivity_ activity;

    NavigateTask(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This calls the activity's own step directly; this class does no thread hop itself.
        activity.superNavigateAfterRegister();
    }
}
