/*
 * Runnable that passes the stored flag to the activity class's static
 * callSuperSetWaterMarkVisible.
 */
package com.vallevel.activity;

class SessionContentRunnable2 implements Runnable {

	final SessionContentV3Activity_ activity;
	final boolean flag;

	SessionContentRunnable2(SessionContentV3Activity_ argActivity, boolean argFlag){
		this.activity = argActivity;
		this.flag = argFlag;
	}

	@Override
	public void run() {
		SessionContentV3Activity_.callSuperSetWaterMarkVisible(activity, flag);
	}
}
