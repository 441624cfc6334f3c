/*
 * Reacts to collection loading events for the main activity.
 */
package com.vallevel.activity;

import com.vallevel.core.CollectionController;
import com.vallevel.core.cache.CertificateCache;

class MainActivityCallback implements CollectionController.CollectionListener {
    final MainActivityV4 activity;

    MainActivityCallback(MainActivityV4 mainActivityV4) {
        this.activity = mainActivityV4;
    }

    @Override // com.vallevel.core.CollectionController.CollectionListener
    public void onLoaded(boolean z) {
        // A true flag leads to the login check; false goes straight to the sync check.
        if (z) {
            this.activity.ensureLoggedIn();
        } else {
            this.activity.syncIfNeeded();
        }
    }

    @Override // com.vallevel.core.CollectionController.CollectionListener
    public void onFinish() {
        this.activity.resetLoadingState();
        this.activity.syncIfNeeded();
        CertificateCache.refresh(this.activity);
        this.activity.syncStatus();
    }
}
