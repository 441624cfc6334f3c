/*
 * Runnable that passes progress info to owner.showProgress and sets the bar to
 * floor(current/total*100); for example, 333 of 1000 bytes gives 33.
 */
package com.vallevel.core;

import android.widget.ProgressBar;

class ProgressUpdateTask implements Runnable {
    final ApkUpdater owner;
    final UpdateProgressInfo info;

    ProgressUpdateTask(ApkUpdater owner, UpdateProgressInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        owner.showProgress(info);
        ProgressBar progressBar = owner.progressBar;
        int progress = (int)Math.floor(info.current*1.0/info.total*100);
        progressBar.setProgress(progress);
    }
}
