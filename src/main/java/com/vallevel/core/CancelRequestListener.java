/*
 * When the dialog is cancelled, cancels the host's recorded HTTP request, if there is one, passing
 * true so it may be interrupted mid-flight.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.loopj.android.http.RequestHandle;

class CancelRequestListener implements DialogInterface.OnCancelListener {

	final ActivityHelper host;
	CancelRequestListener(ActivityHelper jthis) {
		this.host = jthis;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		RequestHandle requestHandle = host.requestHandle;
		if (requestHandle != null)
			requestHandle.cancel(true);
	}

}
