/*
 * Click listener that sends every click it receives to the activity's onIncreaseClick handler,
 * whichever view was clicked.
 */
package com.vallevel.core.zoom;

import android.view.View;

class SessionZoomIncreaseClickListener implements View.OnClickListener{
	final SessionZoomBaseActivity_ activity;
	
	SessionZoomIncreaseClickListener(SessionZoomBaseActivity_ act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.onIncreaseClick();
	}
}
