package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the session of the clicked row of the session list.
 */
class SessionItemClickListener2 implements AdapterView.OnItemClickListener {
    final SessionListNewFragment fragment;

    SessionItemClickListener2(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the position is passed on; the row view and the adapter id are not used.
        this.fragment.openSessionAt(position);
    }
}
