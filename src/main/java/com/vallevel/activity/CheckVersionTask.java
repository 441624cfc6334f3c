package com.vallevel.activity;

import com.vallevel.api.domain.AndroidVersionV2;

/**
 * Hands the version check result to the login screen on the UI thread.
 */
class CheckVersionTask implements Runnable {
    CheckVersionTask(LoginActivity_v3_ loginactivity_v3_, AndroidVersionV2 version) {
        activity = loginactivity_v3_;
        this.version = version;
    }

    @Override
    public void run() {
        // Posted to the UI thread; the version is the one captured when the task was made.
        LoginActivity_v3_.accessCheckVersion(activity, version);
    }

    final LoginActivity_v3_ activity;
    final AndroidVersionV2 version;
}
