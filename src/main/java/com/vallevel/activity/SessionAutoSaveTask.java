package com.vallevel.activity;

/**
 * Runnable that switches the session screen to full screen, but only while the activity reports
 * that no panel is open.
 */
class SessionAutoSaveTask implements Runnable {

	final SessionContentV3Activity activity;

	SessionAutoSaveTask(SessionContentV3Activity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
        if (activity.isNoPanelOpen()) {
            activity.setFullScreenOnUi(true);
        }
	}

}
