package com.vallevel.activity;

/**
 * Deferred call into a private method of the activity through callSuperUpdateQuestionView, with the arguments
 * kept in the order flagOne, count, flagTwo.
 */
class SessionContentStateRunnable implements Runnable
{

    final SessionContentV3Activity_ activity;
    final boolean flagOne;
    final int count;
    final boolean flagTwo;

    SessionContentStateRunnable(SessionContentV3Activity_ sessioncontentv3activity_, boolean flagOne, int count, boolean flagTwo)
    {
        activity = sessioncontentv3activity_;
        this.flagOne = flagOne;
        this.count = count;
        this.flagTwo = flagTwo;
    }

    public void run()
    {
        SessionContentV3Activity_.callSuperUpdateQuestionView(activity, flagOne, count, flagTwo);
    }
}
