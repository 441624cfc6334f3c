/*
 * The activity, session and flag are final fields set once in the constructor, so the later call
 * receives exactly the values given then.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.Session;

/**
 * Carries a session and flag so runSuperOnSessionLoaded can run later.
 */
class LoginSessionCodeLoadRunnable implements Runnable {

	final boolean flag;
	final Session session;
	final LoginBySessionCodeActivity_v3_ activity;
	
	LoginSessionCodeLoadRunnable(LoginBySessionCodeActivity_v3_ lc, Session session, boolean flag){
		activity = lc;
		this.session = session;
		this.flag = flag;
	}
	
	@Override
	public void run() {
		// Calls the static method rather than an instance method, passing the captured activity as
		// its first argument.
		LoginBySessionCodeActivity_v3_.runSuperOnSessionLoaded(activity, session, flag);
		
	}

}
