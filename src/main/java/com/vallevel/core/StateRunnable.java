/*
 * Runnable whose only action is calling reload on the SessionManager2 it was built with.
 */
package com.vallevel.core;

class StateRunnable implements Runnable
{
    final SessionManager2 target;

    StateRunnable(SessionManager2 target)
    {
        this.target = target;
    }

    @Override
    public void run()
    {
        this.target.reload();
    }
}
