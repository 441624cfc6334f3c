/*
 * Index selection listener that forwards the selected index unchanged to the activity's
 * handleEBookAction.
 */
package com.vallevel.activity;

class SessionIndexListener
    implements com.vallevel.core.GestureHelper.IndexSelectListener
{

    final SessionContentV3Activity activity;

    SessionIndexListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void onIndexSelected(int i)
    {
        activity.handleEBookAction(i);
    }
}
