package com.vallevel.activity;

import com.vallevel.core.AsyncUtils;
import com.vallevel.domain.Session2;

/**
 * Ends the progress of adding a session to the device calendar and redraws the list when it was
 * added.
 */
class SessionListCalendarCallback implements AsyncUtils.Callback<Boolean> {
    final SessionListNewFragment fragment;
    final Session2 session;

    SessionListCalendarCallback(SessionListNewFragment fragment, Session2 session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public void onResult(Boolean added) {
        // The progress is hidden whatever the result; only a successful add redraws the list.
        this.fragment.getBaseHelper().hideProgress();
        // The result must not be null, since unboxing a null Boolean throws.
        if (added) {
            this.fragment.refreshAdapter();
        }
    }
}
