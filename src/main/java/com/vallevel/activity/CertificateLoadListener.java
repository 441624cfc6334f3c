package com.vallevel.activity;

import com.vallevel.core.cache.CertificateCache;

/**
 * Rebuilds the session list when the sessions and certificates have been loaded again.
 */
class CertificateLoadListener implements CertificateCache.LoadListener {
    final SessionListNewFragment fragment;

    CertificateLoadListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded() {
        // Rebuilds the whole list from what was loaded.
        this.fragment.loadSessionList();
    }
}
