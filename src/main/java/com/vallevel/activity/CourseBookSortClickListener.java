/*
 * Routes clicks from the course book list's search header: only the view with id sortBtn is
 * handled, and it toggles the fragment's sort panel, while any other view is ignored.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.standard.activity.R;

class CourseBookSortClickListener implements com.vallevel.core.SearchHeader.ViewClickCallback {
    CourseBookSortClickListener(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sortBtn) {
            fragment.sortPanel.toggle();
        }
    }

    final CourseBookListFragment fragment;
}
