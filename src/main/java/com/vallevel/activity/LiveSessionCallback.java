/*
 * Action callback that hands the list given at construction to the live session activity's
 * syncCookies when the action fires.
 */
package com.vallevel.activity;

import java.util.List;

class LiveSessionCallback
    implements com.vallevel.core.AppUtils.ActionCallback
{

    final LiveSessionContentActivity activity;
    final List items;

    LiveSessionCallback(LiveSessionContentActivity livesessioncontentactivity, List list)
    {
        activity = livesessioncontentactivity;
        items = list;
    }

    @Override
    public void onAction()
    {
        activity.syncCookies(items);
    }
}
