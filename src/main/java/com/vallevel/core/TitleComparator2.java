/*
 * Orders session list items by session title while ignoring case; there are no null checks, so
 * each item, session and title must be non-null.
 */
package com.vallevel.core;

import app.adapter.SessionListAdapter2;

import java.util.Comparator;

final class TitleComparator2 implements Comparator<SessionListAdapter2.SessionItem>
{
    @Override
    public int compare(SessionListAdapter2.SessionItem I1, SessionListAdapter2.SessionItem I2)
    {
        return I1.getSession().getTitle().compareToIgnoreCase(I2.getSession().getTitle());
    }
}
