package com.vallevel.activity.zoom;

/**
 * Fetching a content file to open: on completion it is opened, or the failure is told.
 */
class ContentDownloadListener implements SessionContentV3Activity.DownloadListener {
    final SessionContentV3Activity activity;
    final String filePath;

    ContentDownloadListener(SessionContentV3Activity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }
    @Override
    public void onComplete(boolean success) {
        // Only completion is acted on. Progress and start are ignored.
        activity.onFileDownloaded(success, filePath);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStart() {
    }
}
