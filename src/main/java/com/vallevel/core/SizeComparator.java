/*
 * Orders session list items by their session's size, treating a missing item or session as size 0;
 * equal sizes compare as 0.
 */
package com.vallevel.core;

import app.adapter.SessionListAdapter2;

import java.util.Comparator;

final class SizeComparator implements Comparator<SessionListAdapter2.SessionItem>
{
    final boolean ascending;

    SizeComparator(boolean ascending)
    {
        this.ascending = ascending;
    }

    @Override
    public int compare(SessionListAdapter2.SessionItem I1, SessionListAdapter2.SessionItem I2)
    {
        long e1, e2;
        int result = 0;

        e1 = I1 == null || I1.getSession() == null ? 0 : I1.getSession().getSize();
        e2 = I2 == null || I2.getSession() == null ? 0 : I2.getSession().getSize();

        // With ascending true, sizes 5 for I1 and 9 for I2 give 1, so the larger item sorts first;
        // false reverses this.
        if(e2 > e1)
        {
            result = this.ascending ? 1 : -1;
        }
        else
        if(e2 < e1)
        {
            result = this.ascending ? -1 : 1;
        }
        return result;
    }
}
