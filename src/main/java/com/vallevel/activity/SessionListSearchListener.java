/*
 * Search callback for the session list that passes each search string straight to the fragment's
 * filterSessions, with no trimming or checks of its own.
 */
package com.vallevel.activity;

class SessionListSearchListener implements com.vallevel.core.SearchHeader.SearchCallback {

    final SessionListNewFragment fragment;

    SessionListSearchListener(SessionListNewFragment sessionlistnewfragment) {
        fragment = sessionlistnewfragment;
    }

    @Override
    public void onSearch(String searchText) {
        fragment.filterSessions(searchText);
    }
}
