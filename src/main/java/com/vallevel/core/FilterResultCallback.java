/*
 * Serves as the callback of a calendar-event query: it walks the manager's sessions, matches each
 * eligible session's id2 case-insensitively against every event's extraFirst, and rewrites the
 * added-to-calendar flag only where it differs; a null session list marks nothing and reports
 * false.
 */
package com.vallevel.core;

import com.vallevel.domain.Session2;

import java.util.List;

/**
 * Gets the app's calendar events and marks each upcoming session as added or not, by the session
 * id the event carries. The listener is told whether any mark changed.
 */
class FilterResultCallback implements AsyncUtils.Callback<List<AsyncUtils.CalendarEvent>> {
    final SessionManager2 target;
    final AsyncUtils.Callback<Boolean> finishedListener;

    FilterResultCallback(SessionManager2 target, AsyncUtils.Callback<Boolean> finishedListener) {
        this.target = target;
        this.finishedListener = finishedListener;
    }

    @Override
    public void onResult(List<AsyncUtils.CalendarEvent> events) {
        boolean changed = false;
        List<Session2> sessions = target.getSessions();
        if (sessions != null) {
            for (Session2 session : sessions) {
                // Sessions that are unavailable or not scheduled keep their flag, even if an event
                // carries their id.
                if (session.isAvailable(target.context) && session.isScheduled()) {
                    boolean added = false;
                    for (AsyncUtils.CalendarEvent event : events) {
                        if (session.getId2().equalsIgnoreCase(event.extraFirst)) {
                            added = true;
                            break;
                        }
                    }
                    // A session flagged added whose event was deleted finds no match, so its flag
                    // is cleared and changed becomes true.
                    if (added != session.isAddedToCalendar()) {
                        session.setAddedToCalendar(added);
                        changed = true;
                    }
                }
            }
        }
        if (finishedListener != null) {
            finishedListener.onResult(changed);
        }
    }
}
