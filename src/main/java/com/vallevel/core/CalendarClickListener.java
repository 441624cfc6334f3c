/*
 * Click listener that opens the calendar screen through ActivityStart, using the SearchHeader
 * host's activity; the clicked view is ignored.
 */
package com.vallevel.core;

import android.view.View;

import com.vallevel.api.ActivityStart;

class CalendarClickListener implements View.OnClickListener
{
    final SearchHeader host;

    CalendarClickListener(SearchHeader host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View v)
    {
        ActivityStart.StartCalendarActivity(host.activity);
    }
}
