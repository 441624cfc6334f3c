/*
 * Click listener that sends every click it receives to the activity's onContentClick handler,
 * whichever view was clicked.
 */
package com.vallevel.core.zoom;

import android.view.View;

class SessionZoomContentClickListener implements View.OnClickListener{
	final SessionZoomBaseActivity_ activity;
	
	SessionZoomContentClickListener(SessionZoomBaseActivity_ act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.onContentClick();
	}
}
