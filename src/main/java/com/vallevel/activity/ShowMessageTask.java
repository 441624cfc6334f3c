package com.vallevel.activity;

/**
 * Runnable that shows the captured message through the lecture list's showMessage, or as the live
 * session's toast.
 */
class ShowMessageTask implements Runnable {
    final LectureFragment_ fragment;
    final String message;

    /**
     * Not final: only the activity constructor sets it, and null means the message goes to the
     * fragment.
     */
    LiveSessionContentActivity_ activity;

    ShowMessageTask(LiveSessionContentActivity_ activity, String message) {
        this((LectureFragment_) null, message);
        this.activity = activity;
    }

    ShowMessageTask(LectureFragment_ fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public void run() {
        // A non-null activity takes precedence; otherwise the fragment path runs, and it expects a
        // fragment.
        if (activity != null) {
            LiveSessionContentActivity_.accessShowToast(activity, message);
            return;
        }
        LectureFragment_.runSuperShowMessage(this.fragment, this.message);
    }
}
