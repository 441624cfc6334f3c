/*
 * Runnable that keeps a fragment and three collections from construction and, when run, passes
 * them as they are to MyStuffFragment_.showSessionList.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class MyStuffRefreshTask
    implements Runnable
{

    final MyStuffFragment_ fragment;
    final List items;
    final Map itemMap;
    final List extraItems;

    MyStuffRefreshTask(MyStuffFragment_ fragment, List items, Map map, List list)
    {
        this.fragment = fragment;
        this.items = items;
        itemMap = map;
        extraItems = list;
    }

    @Override
    public void run()
    {
        // Goes through the static method rather than an instance call, with the same fragment and
        // collections.
        MyStuffFragment_.showSessionList(fragment, items, itemMap, extraItems);
    }
}
