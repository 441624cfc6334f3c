/*
 * The activity and session are final fields set once, so the deferred call gets the references
 * captured at construction.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.Session;

/**
 * Carries a session so runSuperOpenSessionContent can run later.
 */
class LoginSessionCodeSessionRunnable implements Runnable {

	final LoginBySessionCodeActivity_v3_ activity;
	final Session session;

	LoginSessionCodeSessionRunnable(LoginBySessionCodeActivity_v3_ lc, Session session){
		activity = lc;
		this.session = session;
	}
	
	@Override
	public void run() {
		// Calls the static method rather than an instance method, passing the captured activity
		// first.
		LoginBySessionCodeActivity_v3_.runSuperOpenSessionContent(activity, session);
		
	}

}
