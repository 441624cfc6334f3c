/*
 * View click listener that routes any click to the activity's sign-in handler.
 */
package com.vallevel.activity;

import android.view.View;

class StudentItemLoginClickListener2 implements View.OnClickListener {

	final StudentItemLoginActivity_ activity;

	StudentItemLoginClickListener2(StudentItemLoginActivity_ argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onSignInClicked();
	}
}
