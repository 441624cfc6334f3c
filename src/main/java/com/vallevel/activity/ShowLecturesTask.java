/*
 * Carries a lecture list, a map of sections keyed by Integer and a list of items. When run, it
 * passes all three with the fragment to LectureFragment_'s static runSuperShowLectures.
 */
package com.vallevel.activity;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import com.vallevel.domain.Session2;

import java.util.List;
import java.util.Map;

/**
 * Runnable that hands the captured lectures, sections and items to the lecture list.
 */
class ShowLecturesTask implements Runnable {
    final LectureFragment_ fragment;
    final List<Session2> lectures;
    final Map<Integer, SessionSection> sections;
    final List<SessionItem> items;

    /**
     * The three collections are kept by reference, so any changes made to them before run is
     * called are what the fragment receives.
     */
    ShowLecturesTask(LectureFragment_ fragment, List<Session2> lectures, Map<Integer, SessionSection> sections, List<SessionItem> items) {
        this.fragment = fragment;
        this.lectures = lectures;
        this.sections = sections;
        this.items = items;
    }

    public void run() {
        LectureFragment_.runSuperShowLectures(this.fragment, this.lectures, this.sections, this.items);
    }
}
