package com.vallevel.activity;

/**
 * Carries a web view client and string so the result handling can run later on the UI thread.
 */
class LiveSessionContentRunnable
    implements Runnable {

    final LiveSessionContentActivity_ activity;
    final LiveSessionContentActivity.PageLoadWebViewClient listener;
    final String text;

    LiveSessionContentRunnable(
        LiveSessionContentActivity_ lc, LiveSessionContentActivity.PageLoadWebViewClient client, String s) {
        activity = lc;
        listener = client;
        text = s;
    }

    public void run() {
        LiveSessionContentActivity_.accessHandleResult(activity, listener, text);
    }
}
