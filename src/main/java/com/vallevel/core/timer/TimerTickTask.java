/*
 * Runs its timer's onTick on the Timer thread, then calls stop again if the tick left the timer
 * stopped.
 */
package com.vallevel.core.timer;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
    final RepeatingTimer timer;

    TimerTickTask(RepeatingTimer timer) {
        this.timer = timer;
    }

    public void run() {
        timer.onTick();
        if (timer.stopped)
            timer.stop();
    }
}
