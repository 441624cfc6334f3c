/*
 * Dialog button listener that ignores which button was pressed and calls the activity's
 * checkStorageAndStart.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentConfirmListener2 implements DialogInterface.OnClickListener {

	final SessionContentV3Activity activity;

	SessionContentConfirmListener2(SessionContentV3Activity argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkStorageAndStart();
	}
}
