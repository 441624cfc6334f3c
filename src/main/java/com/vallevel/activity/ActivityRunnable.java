/*
 * Captures an activity, a boolean and a payload at construction so that running it later passes
 * all three unchanged to the static callSuperHandleSubmitResult.
 */
package com.vallevel.activity;

class ActivityRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean flag;
    final Object payload;

    ActivityRunnable(SessionContentV3Activity_ activity, boolean flag, Object payload) {
        this.activity = activity;
        this.flag = flag;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public void run() {
        SessionContentV3Activity_.callSuperHandleSubmitResult(this.activity, this.flag, this.payload);
    }
}
