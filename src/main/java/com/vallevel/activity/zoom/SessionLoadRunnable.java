/*
 * UI-thread work after the connection id changes. It releases resources, hides the keyboard and
 * tools, and reports the new id. It switches question only when autoPlayAudio is off, then shows
 * content for that id with the flag from the handler.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.Question2;

class SessionLoadRunnable implements Runnable {
    final SessionSubscriptionHandler2 owner;

    final boolean flag;

    SessionLoadRunnable(SessionSubscriptionHandler2 owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void run() {
        owner.activity.releaseResources2();
        owner.activity.hideSoftKeyboard();
        owner.activity.setToolsVisible(false);
        owner.activity.notifyQuestionReceived(owner.activity.connectionId);
        if (!owner.activity.autoPlayAudio) {
            owner.activity.switchQuestion(false, false);
        }
        // currentIndex is recomputed from questionList for the new connectionId before showContent
        // runs.
        owner.activity.currentIndex = Question2.indexOfQuestion(owner.activity.questionList, owner.activity.connectionId);
        owner.activity.showContent(owner.activity.connectionId, flag);
    }
}
