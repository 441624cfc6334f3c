package com.vallevel.core;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * Background part of AsyncUtils.addCalendarEvent.
 */
final class CalendarInsertTask implements Callable<Boolean> {
    final AsyncUtils.CalendarEvent event;
    final Context context;

    CalendarInsertTask(AsyncUtils.CalendarEvent event, Context context) {
        this.event = event;
        this.context = context;
    }

    @Override
    public Boolean call() {
        return AsyncUtils.insertEvent(event, context);
    }
}
