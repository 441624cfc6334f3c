/*
 * Holds a page index, a parameter map and an item list, so that a later run can pass them
 * unchanged to PublicFragment_.runSuperShowPage for the captured fragment.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class PublicFragmentRunnable implements Runnable
{

    final PublicFragment_ fragment;
    final int index;
    final Map params;
    final List items;

    PublicFragmentRunnable(PublicFragment_ publicFragment_, int i, Map map, List list)
    {
        fragment = publicFragment_;
        index = i;
        params = map;
        items = list;
    }

    public void run()
    {
        PublicFragment_.runSuperShowPage(fragment, index, params, items);
    }
}
