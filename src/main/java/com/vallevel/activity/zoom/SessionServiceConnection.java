/*
 * Binds the activity to the session AIDL service. On connect it stores the service proxy and then
 * starts the target activity; on disconnect it finishes the activity.
 */
package com.vallevel.activity.zoom;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallevel.standard.activity.ISessionContentAidlInterface;

class SessionServiceConnection implements ServiceConnection {
    final SessionContentWithZoomTransitionActivity activity;

    SessionServiceConnection(SessionContentWithZoomTransitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // aidlService is set before startTargetActivity, so the field is already filled when that
        // call runs.
        activity.aidlService = ISessionContentAidlInterface.Stub.asInterface(service);
        activity.startTargetActivity();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.finish();
    }
}
