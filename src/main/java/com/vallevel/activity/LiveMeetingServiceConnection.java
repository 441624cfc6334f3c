package com.vallevel.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vallevel.standard.activity.IMainAidlInterface;

/**
 * Binds the app's main service; once its interface is there the meeting screen loads the live
 * session through it.
 */
class LiveMeetingServiceConnection implements ServiceConnection {
    final LiveMeetingActivity activity;

    LiveMeetingServiceConnection(LiveMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // asInterface returns the local object when the service is in the same process, and a
        // proxy otherwise.
        activity.aidlService = IMainAidlInterface.Stub.asInterface(service);
        // initSession is called only after aidlService is set, because it loads the session
        // through that interface.
        activity.initSession();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The interface is cleared on disconnect so that later code can tell the service is gone.
        activity.aidlService = null;
    }
}
