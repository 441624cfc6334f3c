package com.vallevel.activity;

/**
 * Runnable that passes the captured text to the lecture list's showPrompt (the search filter).
 */
class ShowPromptTask implements Runnable {
    final LectureFragment_ fragment;
    final String prompt;

    ShowPromptTask(LectureFragment_ fragment, String prompt) {
        this.fragment = fragment;
        this.prompt = prompt;
    }

    public void run() {
        // Passes the text unchanged; nothing here trims it or checks it for null or empty.
        LectureFragment_.runSuperShowPrompt(this.fragment, this.prompt);
    }
}
