package com.vallevel.activity;

import com.vallevel.domain.Session2;

/**
 * Runnable that keeps the refresh flag, session and selected class id until it runs and then
 * passes them to runSuperApplyFilter.
 */
class MyStuffRunnable
    implements Runnable
{

    final MyStuffFragment_ fragment;
    final boolean refresh;
    final String selectedClassId;
    final Session2 session;

    MyStuffRunnable(MyStuffFragment_ fragment, boolean refresh, Session2 session, String selectedClassId) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.session = session;
        this.selectedClassId = selectedClassId;
    }

    @Override
    public void run() {
        MyStuffFragment_.runSuperApplyFilter(fragment, refresh, session, selectedClassId);
    }

}
