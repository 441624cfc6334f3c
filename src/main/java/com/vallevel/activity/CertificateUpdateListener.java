package com.vallevel.activity;

import com.vallevel.core.cache.CertificateCache;

/**
 * Resets the certificate state of the listed sessions with the updated id.
 */
class CertificateUpdateListener implements CertificateCache.UpdateListener {
    final SessionListNewFragment fragment;

    CertificateUpdateListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdated(String sessionId) {
        // The adapter is null until the list is first built.
        if (this.fragment.getSessionAdapter() != null) {
            this.fragment.getSessionAdapter().setGroupSessionFlagOn(sessionId);
        }
    }
}
