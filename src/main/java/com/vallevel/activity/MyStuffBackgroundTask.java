/*
 * AndroidAnnotations background task that runs MyStuffFragment_.loadInBackground for its fragment.
 * The id, delay and tag go to BackgroundExecutor.Task, and any Throwable goes to the default
 * uncaught exception handler.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class MyStuffBackgroundTask extends BackgroundExecutor.Task {

    final MyStuffFragment_ fragment;

    MyStuffBackgroundTask(MyStuffFragment_ fragment, String id, long delay, String tag) {
        super(id, delay, tag);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            MyStuffFragment_.loadInBackground(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
