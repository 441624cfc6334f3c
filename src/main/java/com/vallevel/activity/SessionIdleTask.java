package com.vallevel.activity;

 /**
  * Runnable that updates the recorded time, but skips the update while recordTimePaused is set.
  */
 class SessionIdleTask implements Runnable{
	final SessionContentV3Activity activity;
	SessionIdleTask(SessionContentV3Activity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		if(!activity.recordTimePaused) activity.updateRecordTime();
	}
}
