package com.vallevel.activity;

/**
 * Runnable that runs the runSuperOnSessionCodeResult step for the item at the saved position.
 */
class LoginExtendRunnable
    implements Runnable
{

    final LoginExtendActivity_ activity;
    final int position;

    LoginExtendRunnable(LoginExtendActivity_ activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The position is captured when the runnable is made, not read again when it runs.
        LoginExtendActivity_.runSuperOnSessionCodeResult(activity, position);
    }

}
