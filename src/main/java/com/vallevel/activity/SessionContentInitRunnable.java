/*
 * Runnable that captures four boolean flags so the parent tool-visibility update of
 * SessionContentV3Activity_ can run later with exactly those values.
 */
package com.vallevel.activity;

class SessionContentInitRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean firstFlag;
    final boolean secondFlag;
    final boolean thirdFlag;
    final boolean fourthFlag;

    /**
     * Flags are stored in argument order and passed back in that same order, so swapping two
     * arguments swaps their effect.
     */
    SessionContentInitRunnable(SessionContentV3Activity_ activity, boolean bl, boolean bl2, boolean bl3, boolean bl4) {
        this.activity = activity;
        this.firstFlag = bl;
        this.secondFlag = bl2;
        this.thirdFlag = bl3;
        this.fourthFlag = bl4;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.callSuperUpdateToolVisibility(activity, firstFlag, secondFlag, thirdFlag, fourthFlag);
    }
}
