/*
 * Orders session list items alphabetically by their session's name, ignoring case; a null item,
 * session or name throws.
 */
package com.vallevel.core;

import app.adapter.SessionListAdapter2;

import java.util.Comparator;

final class ItemNameComparator implements Comparator<SessionListAdapter2.SessionItem> {
	@Override
	public int compare(SessionListAdapter2.SessionItem ti1, SessionListAdapter2.SessionItem ti2) {
		return ti1.getSession().getName().compareToIgnoreCase(ti2.getSession().getName());
	}
}
