/*
 * Click listener that sends every click it receives to the activity's onDecreaseClick handler,
 * whichever view was clicked.
 */
package com.vallevel.core.zoom;

import android.view.View;

class SessionZoomDecreaseClickListener implements View.OnClickListener{
	final SessionZoomBaseActivity_ activity;
	
	SessionZoomDecreaseClickListener(SessionZoomBaseActivity_ act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.onDecreaseClick();
	}
}
