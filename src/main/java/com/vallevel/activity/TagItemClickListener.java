/*
 * A tap on a row reads that row's tag name from the activity's adapter and opens the session list
 * for it.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the sessions of the tapped tag.
 */
class TagItemClickListener implements AdapterView.OnItemClickListener {

    final TagListActivity activity;

    TagItemClickListener(TagListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The name is stored on the activity before openSessionList, which takes no argument, is
        // called.
        activity.tagName = activity.tagAdapter.getItem(position).getName();
        activity.openSessionList();
    }
}
