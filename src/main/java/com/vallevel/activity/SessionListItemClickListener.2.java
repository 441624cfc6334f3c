/*
 * Item click listener for a SessionListNewFragment list; it keeps the fragment reference, but its
 * handler takes no action on any item click.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class SessionListItemClickListener
    implements AdapterView.OnItemClickListener
{

    final SessionListNewFragment fragment;

    SessionListItemClickListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

}
