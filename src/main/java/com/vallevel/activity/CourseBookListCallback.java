/*
 * Search callback that copies each submitted search value into the fragment's keyword field and
 * then calls the fragment's onGoClick.
 */
package com.vallevel.activity;

import com.vallevel.core.SearchHeader;

class CourseBookListCallback
    implements SearchHeader.SearchCallback
{

    final CourseBookListFragment fragment;

    CourseBookListCallback(CourseBookListFragment coursebooklistfragment)
    {
        fragment = coursebooklistfragment;
    }

    public void onSearch(String searchValue)
    {
        fragment.keyword = searchValue;
        fragment.onGoClick();
    }
}
