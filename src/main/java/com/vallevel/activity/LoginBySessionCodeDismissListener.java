/*
 * Click listener that closes the activity's suggestion dialog and then nulls the field, so later
 * code sees no open dialog.
 */
package com.vallevel.activity;

import android.view.View;

class LoginBySessionCodeDismissListener implements View.OnClickListener {

	final LoginBySessionCodeActivity_v3 activity;

	LoginBySessionCodeDismissListener(LoginBySessionCodeActivity_v3 argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		activity.suggestDialog.dismiss();
		activity.suggestDialog = null;
	}
}
