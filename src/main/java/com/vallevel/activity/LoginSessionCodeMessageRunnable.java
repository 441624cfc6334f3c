package com.vallevel.activity;

/**
 * Carries a code and message so runSuperShowLoginError can run later.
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
		LoginBySessionCodeActivity_v3_.runSuperShowLoginError(activity, code, message);
		
	}

}
