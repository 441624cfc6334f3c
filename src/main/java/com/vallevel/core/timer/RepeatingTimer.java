/*
 * Base for periodic jobs. start calls onStart, clears stopped and replaces any running
 * java.util.Timer with a new one that fires onTick every period, with the first tick after one
 * full period. stop calls onStop, cancels and drops the Timer, and sets stopped. The default
 * period is 15 seconds.
 */
package com.vallevel.core.timer;

import java.util.Timer;

public abstract class RepeatingTimer {

	private int periodMillis = 15 * 1000;
	boolean stopped = false;
	private Timer scheduler;
	
	protected abstract void onStop();
	/**
	 * Read only when the next Timer is scheduled, so a change takes effect on the next start.
	 */
	public void setPeriod(int periodMillis){
		this.periodMillis = periodMillis;
	}
	
	protected abstract void onStart();
	
	public boolean isStopped(){
		return stopped;
	}
	public void stop(){
		onStop();
		cancelTimer();
		stopped = true;
	}
	
	protected abstract void onTick();
	
	public void start(){
		onStart();
		stopped = false;
		restart();
	}

	
	
	/**
	 * Can run on the Timer thread, when a tick calls stop, as well as on the caller's thread; a
	 * second call finds scheduler already null and only clears it again.
	 */
	private synchronized void cancelTimer(){
		if (scheduler != null) {
			scheduler.cancel();
			scheduler.purge();
		}
		scheduler = null;
	}
	
	private void restart(){
		cancelTimer();
		schedule();
	}
	
	private void schedule(){
		TimerTickTask task = new TimerTickTask(this);
		scheduler = new Timer();
		scheduler.schedule(task, periodMillis, periodMillis);
	}
}
