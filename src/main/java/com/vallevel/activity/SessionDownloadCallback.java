/*
 * Handles a connection check before a session is opened from the list. A failure hides the
 * progress indicator and shows a localized retry message; a success looks up the item at the
 * stored position and continues with its session.
 */
package com.vallevel.activity;

import app.adapter.SessionListAdapter2;

import com.vallevel.core.AppUtils;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;

class SessionDownloadCallback implements com.vallevel.core.ConfirmDialog.ConnectionCallback {
    SessionDownloadCallback(SessionListNewFragment fragment, int position) {
        this.fragment = fragment;
        this.index = position;
    }

    @Override
    public void Failed() {
        fragment.getBaseHelper().hideProgress();
        fragment.showMessage(AppUtils.getLocalizedString(R.string.offline_download_failed_try, fragment.getActivity()));
    }

    @Override
    public void Success() {
        SessionListAdapter2.SessionItem sessionItem = fragment.getSessionAdapter().getItem(index);
        // Only items whose section id is 1 are acted on; others are ignored. With a non-empty
        // access token the session link is checked directly; otherwise the fragment logs in first,
        // with its flag set to true.
        if (sessionItem.getSectionId() == 1) {
            Session2 session = sessionItem.getSession();
            if (fragment.accessToken != null && !fragment.accessToken.equals("")) {
                fragment.checkSessionLink(session, fragment.accessToken);
            } else {
                fragment.loginForSession(session, true);
            }
        }
    }

    final SessionListNewFragment fragment;

    final int index;
}
