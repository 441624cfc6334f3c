/*
 * Connects the zoom activity to a bound Android service. When the service binds, the raw binder is
 * wrapped as the session AIDL interface, stored on the activity, and the activity is told the
 * session is ready.
 */
package com.vallevel.core.zoom;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallevel.standard.activity.ISessionContentAidlInterface;

class SessionServiceConnection implements ServiceConnection{
	final SessionZoomBaseActivity activity;
	
	SessionServiceConnection(SessionZoomBaseActivity act){
		activity = act;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The interface is stored before onSessionReady runs, so the activity's ready handler can
		// already call through sessionService.
		activity.sessionService = ISessionContentAidlInterface.Stub.asInterface(service);
		activity.onSessionReady();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		
	}
}
