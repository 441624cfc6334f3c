/*
 * Throttles repeated clicks by giving each caller-and-target key a ClickEntry that remembers when
 * it last let a click through. checkClick and its aliases return true while a click falls inside
 * that entry's interval, and false when the click is let through and the time is recorded. remove
 * drops matching entries, so the next click on that target passes.
 */
package com.vallevel.core;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClickGuard {
    private static final String TAG = "com.vallevel.core.d";

    /**
     * Entries are searched one by one by key and leave the list only through remove, so it grows
     * by one for each distinct key seen.
     */
    private List<ClickEntry> entries;

    public ClickGuard() {
        entries = new ArrayList<ClickEntry>();
    }

    /**
     * Walks the current stack for a frame of this class whose method is named "check" and returns
     * the class and method of the frame after it. With no such frame, or on any exception, the key
     * prefix is the empty string.
     */
    private String getCallerName() {
        try {
            boolean foundSelf = false;
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            for (int i = 0; i < traceElements.length; i++) {
                StackTraceElement traceElement = traceElements[i];
                if (traceElement.getClassName().equals(ClickGuard.this.getClass().getName()) && traceElement.getMethodName().equals("check")) {
                    foundSelf = true;
                } else if (foundSelf) {
                    return traceElement.getClassName() + "." + traceElement.getMethodName();
                }
            }
        } catch (Exception e) {
            // nothing to do, just return default empty string
        }

        return "";
    }

    public boolean checkClick(Object target) {
        return checkClick(target, -1);
    }

    public boolean isClickBlocked(Object target) {
        return checkClick(target);
    }

    public boolean isRepeatClick(Object target) {
        return checkClick(target);
    }

    public boolean isRepeatClick(Object target, int interval) {
        return checkClick(target, interval);
    }

    public boolean isBlocked(Object target) {
        return checkClick(target);
    }

    public boolean isDuplicate(Object target) {
        return checkClick(target);
    }

    public boolean isDuplicateClick(Object target) {
        return checkClick(target);
    }

    public boolean isRepeated(Object target) {
        return checkClick(target);
    }

    public boolean isDoubleClick(Object target) {
        return checkClick(target);
    }

    /**
     * The key is the caller prefix plus "_" and either the View's hashCode or the target's
     * toString; a null target leaves the bare prefix. The interval is used only when a new entry
     * is created, and an existing entry keeps the interval it was built with.
     */
    public boolean checkClick(Object target, int interval) {
        String key = getCallerName();
        if (target != null) {
            if (target instanceof View) {
                key += "_" + target.hashCode();
            } else {
                key += "_" + target.toString();
            }
        }

        for (ClickEntry entry : entries) {
            if (entry.getKey().equals(key)) {
                return entry.allowClick();
            }
        }

        ClickEntry entry = new ClickEntry(key, interval);
        entries.add(entry);
        return entry.allowClick();
    }

    /** Forgets the throttle of a target, so its next click is taken at once. */
    public void remove(Object target) {
        // Builds the suffix the same way as checkClick, so a null target gives "_null", and every
        // key ending in it is dropped. Walking backward keeps the remaining indices valid while
        // removing.
        String suffix = "_" + (target instanceof View ? String.valueOf(target.hashCode()) : String.valueOf(target));
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getKey().endsWith(suffix)) {
                entries.remove(i);
            }
        }
    }

    public static class ClickEntry {
        private String key;
        private int interval;
        /**
         * Any interval of zero or below falls back to this 2000 ms.
         */
        private int defaultInterval = 2000;
        private long lastClick = 0;

        public ClickEntry(String key, int interval) {
            this.key = key;
            if (interval <= 0) {
                this.interval = defaultInterval;
            } else {
                this.interval = interval;
            }
        }

        /**
         * Returns true when the click is blocked. With interval 2000, the first call sees
         * lastClick 0, so diff exceeds it, the time is stored and false is returned. A call 500 ms
         * later gives diff 500, which is not over 2000, so it returns true, and a diff of exactly
         * 2000 also blocks.
         */
        public boolean allowClick() {
            Calendar currentDate = Calendar.getInstance();
            long diff = currentDate.getTimeInMillis() - lastClick;
            if (diff > interval) {
                lastClick = currentDate.getTimeInMillis();
                Log.d(TAG, "click_check_" + key);
                return false;
            }

            return true;
        }

        public String getKey() {
            return key;
        }
    }
}
