/*
 * BackgroundExecutor task that calls the fragment's static runSuperLoadSessions when executed,
 * scheduled under the id, delay and serial key passed to the constructor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class PublicFragmentTask extends BackgroundExecutor.Task {
    final PublicFragment_ fragment;

    PublicFragmentTask(PublicFragment_ fragment, String id, long delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            PublicFragment_.runSuperLoadSessions(this.fragment);
        } catch (Throwable e) {
            // Any Throwable is handed to the default uncaught exception handler, so it is reported
            // as it would be on an ordinary thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
