/*
 * update() needs no instance: it sends the action to this package only, and each registered
 * instance passes true to its callback. A non-null callback doubles as the registered flag.
 */
package com.vallevel.core.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vallevel.core.callback.ResultCallback;

/**
 * Asks the main screen to reload its data: update() broadcasts the request inside the app and the
 * registered callback gets true.
 */
public class RefreshHelper extends BroadcastReceiver {
    final Context context;
    ResultCallback<Boolean> callback;

    public RefreshHelper(Context context) {
        this.context = context;
    }

    /**
     * The package-name prefix gives this app its own action name.
     */
    static String getAction(Context context) {
        return context.getPackageName() + ".refreshData";
    }

    public static void update(Context context) {
        context.sendBroadcast(new Intent(getAction(context)).setPackage(context.getPackageName()));
    }

    public void register(ResultCallback<Boolean> callback) {
        // Registers only when no callback is held, so calling again just swaps the callback.
        if (this.callback == null) {
            IntentFilter filter = new IntentFilter(getAction(context));
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, filter);
            }
        }
        this.callback = callback;
    }

    public void unregister() {
        // Unregisters only while a callback is held, so a second unregister does nothing.
        if (callback != null) {
            context.unregisterReceiver(this);
            callback = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
