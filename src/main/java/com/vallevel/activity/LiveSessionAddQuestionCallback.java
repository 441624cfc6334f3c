package com.vallevel.activity;

import com.vallevel.domain.StudentQuestionResponse;

import microsoft.aspnet.signalr.client.Action;

/**
 * The hub's answer to StudentAddQa: the question as stored, shown in the list.
 */
class LiveSessionAddQuestionCallback implements Action<StudentQuestionResponse> {
    final LiveSessionContentActivity activity;

    LiveSessionAddQuestionCallback(LiveSessionContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(StudentQuestionResponse response) throws Exception {
        // This runs on whatever thread the hub client calls it on, with no hop to the UI thread.
        // An exception from onQuestionAdded passes out to the hub client.
        activity.onQuestionAdded(response);
    }
}
