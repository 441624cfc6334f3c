package com.vallevel.activity;

/**
 * Filters the tag list on the UI thread.
 */
class TagListFilterTask implements Runnable {

    final TagListActivity_ activity;

    TagListFilterTask(TagListActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Carries no text of its own; the filter uses whatever the activity holds when this runs.
        TagListActivity_.accessFilterTags(activity);
    }
}
