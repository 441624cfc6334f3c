/*
 * Dialog button listener that ignores which button index it receives and always calls the
 * activity's onImgToolClicked.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentCancelListener2 implements DialogInterface.OnClickListener {

	final SessionContentV3Activity activity;

	SessionContentCancelListener2(SessionContentV3Activity argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        activity.onImgToolClicked();
	}
}
