package com.vallevel.core;

import android.content.Context;

/**
 * Runs the event check off the caller's thread, then hands the result and context to
 * deliverResult.
 */
final class BooleanCheckRunnable implements Runnable
{
    final CalendarHelper.CalendarEvent checker;
    final Context context;
    final CalendarHelper.Callback callback;

    BooleanCheckRunnable(CalendarHelper.CalendarEvent checker, Context context, CalendarHelper.Callback callback)
    {
        this.checker = checker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        boolean result = CalendarHelper.checkEvent(checker, context);
        CalendarHelper.deliverResult(result, context, callback);
    }
}
