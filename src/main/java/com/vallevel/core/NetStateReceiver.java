/*
 * Broadcast receiver that reacts to connectivity change broadcasts by running a NetworkStateCheck
 * on a new thread. It also builds and sends the package-specific offline status broadcast.
 */
package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetStateReceiver extends BroadcastReceiver
{
	final static Object lock = new Object();

	public static void runNetworkCheck(final Context context)
	{
		new Thread(new NetworkStateCheck(context)).start();
	}

	public static String getOfflineAction(Context context)
	{
		// The action is the package name plus .offlineStatusChanged; for example, package a.b
		// gives a.b.offlineStatusChanged.
		return context.getPackageName() + ".offlineStatusChanged";
	}

	public static void sendOfflineBroadcast(Context context)
	{
		Intent intent = new Intent(getOfflineAction(context));
		context.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
		{
			runNetworkCheck(context);
		}
	}
}
