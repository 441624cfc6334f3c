/*
 * Reacts to a sort choice: flag 1 reloads sessions for the chosen key, and other flags do nothing.
 */
package com.vallevel.activity;

import app.adapter.ChoiceAdapter;

class SessionListDialogListener2
    implements ChoiceAdapter.SortListener {

    final SessionListNewFragment fragment;

    SessionListDialogListener2(
        SessionListNewFragment slf) {
    	fragment = slf;
    }

    @Override
    public void onSortSelected(int flag, String key) {
        if (flag == 1) {
        	// Loading is shown only when the fragment is visible, but the reload runs either way.
        	if (fragment.isFragmentVisible())
        		fragment.getBaseHelper().showLoading("", "");
        	// key must be a decimal integer string, otherwise Integer.valueOf throws
        	// NumberFormatException.
        	fragment.reloadSessionsFor(Integer.valueOf(key));
        }
    }
}
