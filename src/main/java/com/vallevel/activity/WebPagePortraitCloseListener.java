/*
 * Click listener that the portrait web page attaches to closeButton; each click calls the
 * activity's onCloseClicked.
 */
package com.vallevel.activity;

import android.view.View;

class WebPagePortraitCloseListener implements View.OnClickListener {

	final WebPagePortraitActivity_ activity;

	WebPagePortraitCloseListener(WebPagePortraitActivity_ argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onCloseClicked();
	}
}
