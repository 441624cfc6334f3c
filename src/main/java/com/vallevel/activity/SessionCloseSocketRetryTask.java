package com.vallevel.activity;

/**
 * Runnable that closes the session activity's socket each time it is run.
 */
class SessionCloseSocketRetryTask implements Runnable {

	final SessionContentV3Activity activity;

	SessionCloseSocketRetryTask(SessionContentV3Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.closeSocket();
	}
}
