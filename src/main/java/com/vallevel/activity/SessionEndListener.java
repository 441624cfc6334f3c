package com.vallevel.activity;

/**
 * End listener that clears the activity's waitingForEnd flag when the session ends, whether
 * hasFinished is true or false.
 */
class SessionEndListener
    implements SessionContentV3Activity.OnEndListener
{

    final SessionContentV3Activity activity;

    SessionEndListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void End(boolean hasFinished) {
        activity.waitingForEnd = false;
    }

}
