package com.vallevel.activity;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler2;

/**
 * Hub "SendQuestionToStudent": the teacher sends a question to the class.
 */
class SendQuestionHandler implements SubscriptionHandler2<String, String> {
    final SessionContentV3Activity activity;

    SendQuestionHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String payload, String responseId) {
        // The arguments are passed on in hub order: the question payload first, then the response
        // id.
        activity.onStatusUpdate(new Object[] {payload, responseId});
    }
}
