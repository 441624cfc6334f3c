/*
 * Fills in each event's display time text from AsyncUtils.buildTimeText, then hands the same list,
 * now updated in place, to the callback.
 */
package com.vallevel.core;

import android.content.Context;

import java.util.List;

final class EventListFinisher implements Runnable {

    final List sessions;
    final Context context;
    final AsyncUtils.Callback callback;

    EventListFinisher(List sessions, Context context, AsyncUtils.Callback callback) {
        this.sessions = sessions;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        java.util.Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            AsyncUtils.CalendarEvent event = ((AsyncUtils.CalendarEvent) iterator.next());
            // Every element is cast to CalendarEvent, so the list must hold only those.
            event.timeText = AsyncUtils.buildTimeText(event, context);
        }
        AsyncUtils.notifyCallback(sessions, callback);
    }
}
