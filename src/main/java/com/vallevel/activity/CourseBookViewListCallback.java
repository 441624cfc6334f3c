/*
 * Adapter listener for CourseBookListFragment that forwards each new list of item views to
 * onListRefreshed.
 */
package com.vallevel.activity;

import android.view.View;

import app.adapter.CourseBookAdapter;

import java.util.List;

class CourseBookViewListCallback
    implements CourseBookAdapter.CourseBookListener
{

    final CourseBookListFragment fragment;

    CourseBookViewListCallback(CourseBookListFragment courseBookListFragment)
    {
        fragment = courseBookListFragment;
    }

    /**
     * Title changes are ignored; only item changes reach the fragment.
     */
    public void onTitleChanged(String newTitle)
    {
    }

    public void onItemsChanged(List<View> items)
    {
        fragment.onListRefreshed(items);
    }
}
