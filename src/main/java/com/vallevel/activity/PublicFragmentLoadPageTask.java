package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that lays the public list out again for the captured item height; failures go
 * to the default uncaught-exception handler.
 */
class PublicFragmentLoadPageTask extends BackgroundExecutor.Task {
    final PublicFragment_ fragment;
    final int page;

    PublicFragmentLoadPageTask(PublicFragment_ fragment, String id, long delay, String serial, int page) {
        // Tasks sharing the same serial run one after another.
        super(id, delay, serial);
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void execute() {
        try {
            // Loads the page number fixed when the task was created; later page changes do not
            // reach it.
            PublicFragment_.runSuperLoadPage(this.fragment, this.page);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
