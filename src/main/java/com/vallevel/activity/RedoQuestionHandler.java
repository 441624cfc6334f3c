package com.vallevel.activity;

import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler3;

/**
 * Hub "RedoQuestion": the teacher lets the student answer a question again.
 */
class RedoQuestionHandler implements SubscriptionHandler3<String, String, String> {
    final SessionContentV3Activity activity;

    RedoQuestionHandler(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String contentId, String userId, String payload) {
        // The three hub arguments are passed on in order: content id, user id, then payload.
        activity.onHubMessage(new Object[] {contentId, userId, payload});
    }
}
