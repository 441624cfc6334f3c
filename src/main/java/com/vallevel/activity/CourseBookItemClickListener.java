/*
 * Turns a tap on a course book list row into a selectCollection call on the owning fragment.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class CourseBookItemClickListener implements AdapterView.OnItemClickListener {
    final CourseBookListFragment fragment;

    CourseBookItemClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is translated to an index in the selector's item list by looking up
        // the tapped item; an item not in that list gives -1, which is passed on as is.
        this.fragment.selectCollection(this.fragment.collectionController.getSelector().getItems().indexOf(parent.getItemAtPosition(position)));
    }
}
