/*
 * SignalR action that ignores its data argument and asks the live session activity to remove the
 * question at the captured index.
 */
package com.vallevel.activity;

import microsoft.aspnet.signalr.client.Action;

class LiveSessionAction implements Action {

	final LiveSessionContentActivity activity;
	final int index;

	LiveSessionAction(LiveSessionContentActivity argActivity, int argIndex){
		this.activity = argActivity;
		this.index = argIndex;
	}

	@Override
	public void run(Object data) throws Exception {
		activity.onQuestionDeleted(index);
	}
}
