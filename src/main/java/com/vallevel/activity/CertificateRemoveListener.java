package com.vallevel.activity;

import com.vallevel.core.cache.CertificateCache;

/**
 * Marks the listed sessions with the removed id as finished for the student.
 */
class CertificateRemoveListener implements CertificateCache.RemoveListener {
    final SessionListNewFragment fragment;

    CertificateRemoveListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemoved(String sessionId) {
        // The adapter is null until the list is first built, and then there is nothing to mark.
        if (this.fragment.getSessionAdapter() != null) {
            this.fragment.getSessionAdapter().setGroupSessionFlagOff(sessionId);
        }
    }
}
