/*
 * Download callback for the APK file that turns file events into ApkUpdater status codes: 2 on
 * start, 4 on success and 3 on failure. Progress events become UpdateProgressInfo posts, throttled
 * to about one per second.
 */
package com.vallevel.core;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class FileDownloadHandler extends FileCallback {
    final ApkUpdater owner;
    final long startTime;

    FileDownloadHandler(ApkUpdater owner, File file, long startTime) {
        super(file);
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        owner.postStatus(3);
    }

    @Override
    public void onProgress(long current, long total) {
        // Speed is in bytes per millisecond, averaged since this handler's startTime, whereas
        // owner.startTime holds the time of the last post and drives the throttle.
        long duration = System.currentTimeMillis()-startTime;
        float speed = current*1.0f/duration;
        long now = System.currentTimeMillis();
        // Example: 500000 of 1500000 bytes after 1000 ms gives a speed of 500 bytes/ms and a
        // remaining time of 1000000/500 = 2000 ms.
        if (now-owner.startTime>1000) {
            UpdateProgressInfo info = new UpdateProgressInfo(total, current, (long)((total-current)/speed), speed);
            owner.postProgress(info);
            owner.startTime = now;
        }
    }

    @Override
    public void onStart() {
        owner.postStatus(2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        owner.postStatus(4);
    }
}
