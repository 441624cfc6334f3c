/*
 * Compares boxed Long values by natural order through Long.compareTo, so a null date makes compare
 * throw NullPointerException.
 */
package com.vallevel.core;

import java.util.Comparator;

/**
 * Orders epoch-millisecond dates from earliest to latest.
 */
class DateComparator implements Comparator<Long> {
    final SessionManager2 owner;

    DateComparator(SessionManager2 owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Long first, Long second) {
        return first.compareTo(second);
    }
}
