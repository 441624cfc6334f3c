package com.vallevel.activity;

/**
 * Runnable that shows the session connection status using the flag captured at construction, so
 * the value is fixed when the task is created.
 */
class SessionDelayedTask implements Runnable {

	final SessionContentV3Activity activity;
	final boolean flag;

	SessionDelayedTask(SessionContentV3Activity activity, boolean flag){
		this.activity = activity;
		this.flag = flag;
	}
	
	@Override
	public void run() {
        activity.showConnectStatus(flag);
	}

}
