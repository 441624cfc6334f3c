/*
 * Captures an item height, a section map and an item list when it is built. When run, it passes
 * them unchanged to the static LectureFragment_.runSuperUpdateSection, so the update happens on
 * whichever thread executes this runnable.
 */
package com.vallevel.activity;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

import java.util.List;
import java.util.Map;

/**
 * Runnable that applies the captured item height, sections and items to the lecture list.
 */
class LectureLoadTask implements Runnable {
    final LectureFragment_ fragment;
    final int itemHeight;
    /**
     * The map and the list are held by reference, so any edits made to them between construction
     * and run are what get applied.
     */
    final Map<Integer, SessionSection> sections;
    final List<SessionItem> items;

    LectureLoadTask(LectureFragment_ fragment, int itemHeight, Map<Integer, SessionSection> sections, List<SessionItem> items) {
        this.fragment = fragment;
        this.itemHeight = itemHeight;
        this.sections = sections;
        this.items = items;
    }

    public void run() {
        LectureFragment_.runSuperUpdateSection(this.fragment, this.itemHeight, this.sections, this.items);
    }
}
