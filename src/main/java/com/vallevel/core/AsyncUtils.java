package com.vallevel.core;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateUtils;

import java.util.List;
import java.util.TimeZone;

/**
 * Device calendar work done off the main thread: adding a session as an event and reading back
 * the events the app added. An event carries two extended properties, the session id (first) and
 * the student id (second), by which it is matched to its session.
 */
public class AsyncUtils {
    static final String CALENDARS_URI = "content://com.android.calendar/calendars";
    public static final String EVENTS_URI = "content://com.android.calendar/events";
    public static final String EXTENDED_PROPERTIES_URI = "content://com.android.calendar/extendedproperties";
    /**
     * These names are how events are matched to sessions. A rename stops events stored under the
     * old name from matching.
     */
    public static final String PROPERTY_NAME_FIRST = "vallevelSessionId";
    public static final String PROPERTY_NAME_SECOND = "vallevelStudentId";

    public interface Callback<T> extends TaskRunner.Callback<T> {
    }

    /** The first calendar account; accountId is -1 when there is none or it cannot be read. */
    public static class AccountInfo {
        public long accountId = -1;
        public String accountName;
        public String accountType;
    }

    /** One calendar event; times are epoch milliseconds. */
    public static class CalendarEvent {
        public String title;
        public String description;
        public long start;
        public long end;
        public String extraFirst;
        public String extraSecond;
        public String timeText;
    }

    static class EventExtra {
        int eventId;
        String firstValue;
        String secondValue;
    }

    /** Adds the event in the background; the callback gets true on the main thread when added. */
    public static void addCalendarEvent(CalendarEvent event, Context context, Callback<Boolean> callback) {
        // The application context keeps the background thread from holding a reference to the
        // calling activity.
        new Thread(new BooleanCheckRunnable(event, context.getApplicationContext(), callback)).start();
    }

    /** Reads the app's events in the background and hands the list to the callback. */
    public static void execute(FilterResultCallback callback, Context context) {
        new Thread(new CalendarEventTask(context.getApplicationContext(), callback)).start();
    }

    static void deliverResult(boolean result, Context context, Callback callback) {
        if (callback != null) {
            // The result is posted through TaskRunner rather than called here, because this runs
            // on the worker thread.
            TaskRunner.post(callback, result);
        }
    }

    /** The events go to the main thread, where their time texts are filled in before the callback gets them. */
    static void deliverEvents(List events, Context context, Callback callback) {
        TaskRunner.mainHandler.post(new EventListFinisher(events, context, callback));
    }

    static String buildTimeText(CalendarEvent event, Context context) {
        // The range is formatted in the device's default time zone and locale. start and end are
        // absolute epoch milliseconds.
        return DateUtils.formatDateRange(context, event.start, event.end, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }

    static void notifyCallback(List events, Callback callback) {
        if (callback != null) {
            callback.onResult(events);
        }
    }

    static AccountInfo getAccountInfo(Context context) {
        AccountInfo info = new AccountInfo();
        // Only the first calendar row is used, so on a device with several calendars the event
        // goes to whichever the provider lists first. A null cursor is skipped, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDARS_URI),
                new String[]{"_id", "account_name", "account_type"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                info.accountId = cursor.getLong(0);
                info.accountName = cursor.getString(1);
                info.accountType = cursor.getString(2);
            }
        } catch (Exception e) {
            // no calendar access: accountId stays -1
        }
        return info;
    }

    /** Inserts the event and its two properties; false when there is no calendar or it fails. */
    static boolean insertEvent(CalendarEvent event, Context context) {
        AccountInfo account = getAccountInfo(context);
        // -1 is what getAccountInfo leaves when no calendar row was read.
        if (account.accountId < 0) {
            return false;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("calendar_id", account.accountId);
            values.put("title", event.title);
            values.put("description", event.description);
            values.put("dtstart", event.start);
            values.put("dtend", event.end);
            // The calendar provider needs a time zone to insert an event. The device zone is
            // given; dtstart and dtend stay absolute.
            values.put("eventTimezone", TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(Uri.parse(EVENTS_URI), values);
            if (eventUri == null) {
                return false;
            }
            // The new event's id is the last path segment of the returned URI.
            long eventId = ContentUris.parseId(eventUri);
            // The calendar provider takes extended property writes only from a sync adapter.
            // Acting as one means naming the calendar's account name and type.
            Uri propertiesUri = Uri.parse(EXTENDED_PROPERTIES_URI).buildUpon()
                    .appendQueryParameter("caller_is_syncadapter", "true")
                    .appendQueryParameter("account_name", account.accountName)
                    .appendQueryParameter("account_type", account.accountType).build();
            String[][] properties = {{PROPERTY_NAME_FIRST, event.extraFirst}, {PROPERTY_NAME_SECOND, event.extraSecond}};
            for (String[] property : properties) {
                ContentValues extra = new ContentValues();
                extra.put("event_id", eventId);
                extra.put("name", property[0]);
                extra.put("value", property[1]);
                // Each property insert's result is not checked, so true means the event row was
                // added.
                context.getContentResolver().insert(propertiesUri, extra);
            }
            return true;
        } catch (Exception e) {
            // An exception after the event insert leaves the event in the calendar while false is
            // returned.
            return false;
        }
    }
}
