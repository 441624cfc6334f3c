/*
 * Hides an overlay once, 2.5 seconds after start. The tick runs on the java.util.Timer thread, so
 * it posts the hide to the main looper and then stops itself, which keeps it from firing again.
 */
package com.vallevel.core.timer;

import android.content.Context;
import android.os.Handler;

import com.vallevel.activity.view.OverlayView;

public class OverlayTimer extends RepeatingTimer {

	private Context context;
	private Handler handler;
	OverlayView view;
	
	public OverlayTimer(Context context, OverlayView view){
		this.view = view;
		this.context = context;
		this.handler = new Handler(this.context.getMainLooper());
		this.setPeriod(2500);
	}
	
	@Override
	protected void onStart() {
		
	}

	@Override
	protected void onTick() {
		handler.post(new OverlayHideTask(this));
		this.stop();
	}

	@Override
	protected void onStop() {
		
	}
 
}
