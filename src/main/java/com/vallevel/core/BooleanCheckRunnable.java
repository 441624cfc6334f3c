/*
 * Runnable that inserts a calendar event through AsyncUtils.insertEvent using the stored checker
 * and context. It then passes the boolean outcome to AsyncUtils.deliverResult for the stored
 * callback.
 */
package com.vallevel.core;

import android.content.Context;

final class BooleanCheckRunnable implements Runnable
{
    final AsyncUtils.CalendarEvent checker;
    final Context context;
    final AsyncUtils.Callback callback;

    BooleanCheckRunnable(AsyncUtils.CalendarEvent checker, Context context, AsyncUtils.Callback callback)
    {
        this.checker = checker;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        boolean result = AsyncUtils.insertEvent(checker, context);
        AsyncUtils.deliverResult(result, context, callback);
    }
}
