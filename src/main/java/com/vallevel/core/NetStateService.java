/*
 * Service that keeps a NetStateReceiver registered for connectivity broadcasts while it runs,
 * unregistering it on destroy, and clears ConfirmDialog.enabled when created.
 */
package com.vallevel.core;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

public class NetStateService extends Service
{
	private boolean destroyed = false;
	private NetStateReceiver receiver;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients can't bind; the service is used only by starting it.
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();

		receiver = new NetStateReceiver();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		destroyed = false;
		ConfirmDialog.enabled = false;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		if(receiver != null)
		{
			unregisterReceiver(receiver);
		}
		destroyed = true;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
    {
		return super.onStartCommand(intent, START_STICKY, startId);
	}
}
