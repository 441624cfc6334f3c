package com.vallevel.activity;

/**
 * Runnable that closes the session activity's socket each time it is run.
 */
class SessionCloseSocketTask implements Runnable {

	final SessionContentV3Activity activity;

	SessionCloseSocketTask(SessionContentV3Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.closeSocket();
	}
}
