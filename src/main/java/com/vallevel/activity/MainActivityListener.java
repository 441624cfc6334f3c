/*
 * Reacts to SessionManager2 events on the main activity. A selected session refreshes the session
 * count, lecture visibility, sync, certificate cache and status, in that order. A loading change
 * checks the login when loading begins and runs a sync check when it ends.
 */
package com.vallevel.activity;

import com.vallevel.core.SessionManager2;
import com.vallevel.core.cache.CertificateCache;

class MainActivityListener implements SessionManager2.SessionListener {
    final MainActivityV4 activity;

    MainActivityListener(MainActivityV4 activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionSelected(String option) {
        activity.refreshSessionCount();
        activity.updateLectureVisibility();
        activity.syncIfNeeded();
        CertificateCache.refresh(activity);
        activity.syncStatus();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            activity.ensureLoggedIn();
        } else {
            activity.syncIfNeeded();
        }
    }
}
