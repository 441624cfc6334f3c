/*
 * Click listener whose handler does nothing; the activity reference it stores is never read here.
 */
package com.vallevel.activity;

import android.view.View;

class LoginSessionCodeNoopClickListener implements View.OnClickListener {

	final LoginBySessionCodeActivity_v3 activity;

	LoginSessionCodeNoopClickListener(LoginBySessionCodeActivity_v3 argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		//do nothing
	}
}
