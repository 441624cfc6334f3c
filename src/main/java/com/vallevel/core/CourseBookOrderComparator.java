package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.Comparator;

/**
 * Course books in a list sort order: 10 newest update first, 11 oldest first, any other by title
 * ignoring case.
 */
final class CourseBookOrderComparator implements Comparator<CourseBookSimpleResponse> {
    final int order;

    CourseBookOrderComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(CourseBookSimpleResponse x, CourseBookSimpleResponse y) {
        if (order == 10) {
            // Comparing y before x gives descending order, so the latest update sorts first.
            return Long.compare(y.getDateUpdatedTime(), x.getDateUpdatedTime());
        } else if (order == 11) {
            return Long.compare(x.getDateUpdatedTime(), y.getDateUpdatedTime());
        }
        // String.valueOf turns a null title into the text "null", which then sorts among the
        // titles starting with n.
        return String.valueOf(x.getTitle()).compareToIgnoreCase(String.valueOf(y.getTitle()));
    }
}
