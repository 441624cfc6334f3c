package com.vallevel.activity;

/**
 * Moves the activity to lastMessage: clears state, sends a received notice, then shows that
 * question.
 */
class SessionContentStartRunnable
        implements Runnable
{
    final SessionContentV3Activity activity;
    final boolean flag;
    SessionContentStartRunnable(final SessionContentV3Activity activity, final boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
    public void run()
    {
        activity.releaseViewCache();
        activity.hideKeyboard();
        activity.setToolsVisible(false);
        activity.sendQuestionReceived(
                activity.lastMessage);
        // The alternate view is switched back first so showContent draws into the main content.
        if (!activity.isMainContent.booleanValue()) {
            activity.switchQuestionView(false, false);
        }
        // The index is updated before showContent so the shown question and currentIndex2 match.
        activity.currentIndex2 =
                com.vallevel.domain.Question2.indexOfQuestion(
                        activity.questionList, activity.lastMessage);
        activity.showContent(activity.lastMessage, flag);
    }
}
