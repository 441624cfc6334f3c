package com.vallevel.activity;

/**
 * Carries a code and message so access$7800 can run later.
 */
class LoginSessionCodeMessageRunnable implements Runnable {

	final LoginBySessionCodeActivity_v3_ activity;
	final int code;
	final String message;
	
	LoginSessionCodeMessageRunnable(LoginBySessionCodeActivity_v3_ lc, int code, String message){
		activity = lc;
		this.code = code;
		this.message = message;
	}
	
	@Override
	public void run() {
		LoginBySessionCodeActivity_v3_.access$7800(activity, code, message);
		
	}

}
