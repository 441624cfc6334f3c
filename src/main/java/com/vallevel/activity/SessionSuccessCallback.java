/*
 * Success callback that, when invoked, shows the page stored at construction on the activity held
 * by the page select listener.
 */
package com.vallevel.activity;

class SessionSuccessCallback
    implements com.vallevel.activity.SessionContentV3Activity.SuccessCallback
{

    final SessionContentV3PageSelectListener pageSelectListener;
    final int page;

    SessionSuccessCallback(SessionContentV3PageSelectListener sessioncontentv3pageselectlistener, int i)
    {
        pageSelectListener = sessioncontentv3pageselectlistener;
        page = i;
    }

    @Override
    public void onSuccess()
    {
        pageSelectListener.activity.showPage(page);
    }
}
