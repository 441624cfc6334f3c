package com.vallevel.activity;

import com.vallevel.core.callback.ResultCallback;

/**
 * When the cached settings change (a new language, say) the course book list loads again, or the
 * certificate list loads its certificates again.
 */
class CertificateCacheCallback implements ResultCallback<Boolean> {

    final CourseBookListFragment fragment;
    final CertificateListActivity activity;

    /**
     * Exactly one of fragment and activity is set. The other stays null.
     */
    CertificateCacheCallback(CourseBookListFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    CertificateCacheCallback(CertificateListActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        // The result value is not read.
        if (fragment != null) {
            fragment.onRetry();
        } else {
            activity.offlineStatusChange();
        }
    }
}
