/*
 * AndroidAnnotations background task that calls MyStuffFragment_.loadPage with the position fixed
 * at creation. The id, delay and tag go to BackgroundExecutor.Task, and any Throwable is handed to
 * the default uncaught exception handler with the current thread.
 */
package com.vallevel.activity;

import org.androidannotations.api.BackgroundExecutor;

class MyStuffBackgroundTaskWithArg extends BackgroundExecutor.Task {

    final int position;
    final MyStuffFragment_ fragment;

    MyStuffBackgroundTaskWithArg(MyStuffFragment_ fragment, String id, long delay, String tag, int position) {
        super(id, delay, tag);
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            MyStuffFragment_.loadPage(fragment, position);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
