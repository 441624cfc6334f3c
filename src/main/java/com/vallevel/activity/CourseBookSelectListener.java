/*
 * Handles sort choices on the course book list: type 1 reloads sections by a numeric value, and
 * type 2 selects a collection by its title. Nothing happens while the fragment has no adapter, or
 * for any other type.
 */
package com.vallevel.activity;

import java.util.List;

import app.adapter.ChoiceAdapter;
import com.vallevel.domain.CourseBookCollection;

class CourseBookSelectListener
    implements ChoiceAdapter.SortListener
{

    final CourseBookListFragment fragment;

    CourseBookSelectListener(CourseBookListFragment coursebooklistfragment)
    {
        fragment = coursebooklistfragment;
    }

    @Override
    public void onSortSelected(int i, String s)
    {
        if(fragment.adapter != null)
            if(i == 1)
            {
                if(fragment.shouldRefresh())
                    fragment.getBaseHelper().showProgress("", "");
                // s must parse as an integer, otherwise Integer.valueOf throws
                // NumberFormatException.
                fragment.reloadSections(Integer.valueOf(s).intValue());
            } else
            if(i == 2)
            {
                int j = -1;
                List<CourseBookCollection> list = fragment.collectionController.getSelector().getCollections();
                if(list != null)
                {
                    int j1 = 0;
                    do
                    {
                        // i is reused as the result and stays -1 unless a title equals s ignoring
                        // case. For example, titles Math, Art with s "art" give 1, while -1
                        // selects nothing.
                        i = j;
                        if(j1 >= list.size())
                            break;
                        if(list.get(j1).getTitle().equalsIgnoreCase(s))
                        {
                            i = j1;
                            break;
                        }
                        j1++;
                    } while(true);
                    if(i >= 0)
                        fragment.selectCollection(i);
                }
            }
    }
}
