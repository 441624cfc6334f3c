package com.vallevel.activity;

import com.vallevel.domain.CourseBookChapter;

import java.util.Comparator;

/**
 * Lessons of a course book in the order of their titles, ignoring case.
 */
class LessonComparator implements Comparator<CourseBookChapter> {

    final CourseBookInfoActivity activity;

    LessonComparator(CourseBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(CourseBookChapter first, CourseBookChapter second) {
        // String.valueOf turns a null title into the word "null", so a null title sorts as that
        // word instead of throwing.
        return String.valueOf(first.getTitle()).compareToIgnoreCase(String.valueOf(second.getTitle()));
    }
}
