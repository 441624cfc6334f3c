/*
 * View click listener that forwards every click to the activity's paint tool handler.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener9 implements View.OnClickListener {

	final SessionContentV3Activity_ activity;

	SessionContentClickListener9(SessionContentV3Activity_ argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onPaintToolClick();
	}
}
