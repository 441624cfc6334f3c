/*
 * A background task that, when executed, calls PublicFragment_.runSuperLoadPage with the stored
 * fragment and integer argument, and hands any Throwable to the default uncaught exception handler
 * instead of letting it escape the executor.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class FragmentTask extends BackgroundExecutor.Task {
    final PublicFragment_ fragment;
    final int argument;

    FragmentTask(PublicFragment_ fragment, String id, long delay, String tag, int argument) {
        super(id, delay, tag);
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public void execute() {
        try {
            PublicFragment_.runSuperLoadPage(this.fragment, this.argument);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
