package com.vallevel.activity;

import com.vallevel.core.callback.ResultCallback;

/**
 * When the cached settings change (a new language, say) the course book list loads again.
 */
class CertificateCacheCallback implements ResultCallback<Boolean> {

    final CourseBookListFragment fragment;

    CertificateCacheCallback(CourseBookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Boolean result) {
        fragment.onRetry();
    }
}
