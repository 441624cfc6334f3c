/*
 * SignalR error callback that ignores the error itself and has the live session activity show its
 * delete-failure message.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.ErrorCallback;

class LiveSessionErrorCallback4 implements ErrorCallback {

	final LiveSessionContentActivity activity;

	LiveSessionErrorCallback4(LiveSessionContentActivity argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onError(Throwable error) {
		activity.showDeleteError();
	}
}
