/*
 * Loads the calendar's extended properties for the current account, keeps only the two property
 * names defined in AsyncUtils, and groups their values by event id into EventExtra entries. Then
 * it scans the events table and builds a CalendarEvent only for events that have such an entry,
 * computing the end time from dtend or, for recurring events, from the duration. The result list
 * goes to AsyncUtils.deliverEvents, or to AsyncUtils.notifyCallback when there is no context. A
 * failure part-way through either cursor scan stops that scan but keeps what was read, so the
 * callback still receives a possibly shorter list.
 */
package com.vallevel.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Runs once on whatever thread executes it; both cursors are opened and closed inside run, so no
 * state outlives a call.
 */
final class CalendarEventTask implements Runnable {

    final Context context;
    final AsyncUtils.Callback callback;

    CalendarEventTask(Context context, AsyncUtils.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        List events = new ArrayList();
        // With no context there is nothing to query, so the empty list goes straight to
        // notifyCallback, which needs no context, instead of deliverEvents.
        if (context == null) {
            AsyncUtils.notifyCallback(events, callback);
        } else {
            AsyncUtils.AccountInfo account = AsyncUtils.getAccountInfo(context);
            // A missing account or a negative id counts as no account, and an empty list is still
            // delivered so the callback always fires.
            if ((account == null) || (account.accountId < 0)) {
                AsyncUtils.deliverEvents(events, context, callback);
            } else {
                List extras = new ArrayList();
                // The account_name and account_type parameters scope the properties query to the
                // one account found above.
                Uri uri = Uri.parse(AsyncUtils.EXTENDED_PROPERTIES_URI).buildUpon()
                        .appendQueryParameter("caller_is_syncadapter", "true")
                        .appendQueryParameter("account_name", account.accountName)
                        .appendQueryParameter("account_type", account.accountType).build();
                Cursor propertyCursor = context.getContentResolver().query(uri, null, null, null, null);
                if (propertyCursor != null) {
                    try {
                        // An empty cursor skips the loop; only moveToFirst followed by isAfterLast
                        // drives the walk, so each row is visited once.
                        if (propertyCursor.getCount() > 0) {
                            propertyCursor.moveToFirst();
                            while (!propertyCursor.isAfterLast()) {
                                String name = propertyCursor.getString(propertyCursor.getColumnIndex("name"));
                                // Names match case-insensitively, so a row named in upper case is
                                // still picked up; any other property row is ignored.
                                if ((AsyncUtils.PROPERTY_NAME_FIRST.equalsIgnoreCase(name)) || (AsyncUtils.PROPERTY_NAME_SECOND.equalsIgnoreCase(name))) {
                                    int eventId = propertyCursor.getInt(propertyCursor.getColumnIndex("event_id"));
                                    AsyncUtils.EventExtra extra = null;
                                    // Linear search so that the first and second properties of one
                                    // event merge into a single EventExtra, whichever row arrives
                                    // first.
                                    Iterator iterator = extras.iterator();
                                    while (iterator.hasNext()) {
                                        AsyncUtils.EventExtra candidate = (AsyncUtils.EventExtra) iterator.next();
                                        if (candidate.eventId == eventId) {
                                            extra = candidate;
                                            break;
                                        }
                                    }
                                    if (extra == null) {
                                        extra = new AsyncUtils.EventExtra();
                                        extra.eventId = eventId;
                                        extras.add(extra);
                                    }
                                    // Each branch fills only its own field, so an event with just
                                    // one of the two properties keeps null in the other.
                                    if (AsyncUtils.PROPERTY_NAME_FIRST.equalsIgnoreCase(name)) {
                                        extra.firstValue = propertyCursor.getString(propertyCursor.getColumnIndex("value"));
                                    } else if (AsyncUtils.PROPERTY_NAME_SECOND.equalsIgnoreCase(name)) {
                                        extra.secondValue = propertyCursor.getString(propertyCursor.getColumnIndex("value"));
                                    }
                                    Log.d("Calendar_Extended", extra.eventId + "_" + extra.firstValue);
                                    extras.add(extra);
                                }
                                propertyCursor.moveToNext();
                            }
                        }
                    } catch (Exception e) {
                        // keep the properties read so far
                    } finally {
                        propertyCursor.close();
                    }
                }
                // The events table is read only when at least one extra was found; otherwise the
                // empty list is delivered.
                if (extras.size() > 0) {
                    // All events are queried with no selection and matched in memory against the
                    // extras by _id.
                    Cursor eventCursor = context.getContentResolver()
                            .query(Uri.parse(AsyncUtils.EVENTS_URI), null, null, null, null);
                    if (eventCursor != null) {
                        try {
                            if (eventCursor.getCount() > 0) {
                                eventCursor.moveToFirst();
                                while (!eventCursor.isAfterLast()) {
                                    int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                                    AsyncUtils.EventExtra extra = null;
                                    Iterator iterator = extras.iterator();
                                    while (iterator.hasNext()) {
                                        AsyncUtils.EventExtra candidate = (AsyncUtils.EventExtra) iterator.next();
                                        if (candidate.eventId == id) {
                                            extra = candidate;
                                            break;
                                        }
                                    }
                                    // Events without a matching extra are skipped, so only events
                                    // carrying one of the two properties are returned.
                                    if (extra != null) {
                                        AsyncUtils.CalendarEvent event = new AsyncUtils.CalendarEvent();
                                        event.title = eventCursor.getString(eventCursor.getColumnIndex("title"));
                                        event.description = eventCursor.getString(eventCursor.getColumnIndex("description"));
                                        event.start = eventCursor.getLong(eventCursor.getColumnIndex("dtstart"));
                                        String rrule = eventCursor.getString(eventCursor.getColumnIndex("rrule"));
                                        // A non-recurring event has its own dtend; a recurring one
                                        // is given an end derived from its duration.
                                        if (TextUtils.isEmpty(rrule)) {
                                            event.end = eventCursor.getLong(eventCursor.getColumnIndex("dtend"));
                                        } else {
                                            // recurring events only carry a duration of the form "P<seconds>S"
                                            int seconds = 0;
                                            try {
                                                String duration = eventCursor.getString(eventCursor.getColumnIndex("duration"));
                                                if (!TextUtils.isEmpty(duration)) {
                                                    String lower = duration.toLowerCase();
                                                    // For example "P3600S" becomes "3600", giving 3600
                                                    // seconds; "PT3600S" becomes "t3600", which makes
                                                    // parseInt throw, so seconds stays 0.
                                                    if ((lower.startsWith("p")) && (lower.endsWith("s"))) {
                                                        seconds = Integer.parseInt(lower.replace("p", "").replace("s", ""));
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }
                                            // A zero, negative or unreadable duration gives a
                                            // zero-length event whose end equals its start.
                                            if (seconds <= 0) {
                                                event.end = event.start;
                                            } else {
                                                Calendar calendar = Calendar.getInstance();
                                                calendar.setTimeInMillis(event.start);
                                                // Field 13 is Calendar.SECOND, so a start of
                                                // 1,000,000 ms with 3600 seconds gives an end of
                                                // 4,600,000 ms.
                                                calendar.add(13, seconds);
                                                event.end = calendar.getTime().getTime();
                                            }
                                        }
                                        event.extraFirst = extra.firstValue;
                                        event.extraSecond = extra.secondValue;
                                        events.add(event);
                                    }
                                    eventCursor.moveToNext();
                                }
                            }
                        } catch (Exception e) {
                            // deliver the events read so far
                        } finally {
                            eventCursor.close();
                        }
                    }
                }
                // Reached after both scans, whether they finished, failed part-way or were
                // skipped.
                AsyncUtils.deliverEvents(events, context, callback);
            }
        }
    }
}
