/*
 * Header click callback that toggles the fragment's sort adapter only when the clicked view is the
 * sort button; other header views are ignored.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.SearchHeader;
import com.vallevel.standard.activity.ResourceIds;

class SessionListSortClickListener
    implements SearchHeader.ViewClickCallback {

    final SessionListNewFragment fragment;

    SessionListSortClickListener(SessionListNewFragment slf) {
    	fragment = slf;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.ViewIds.sortBtn)
        	fragment.sortAdapter.toggle();
    }
}
