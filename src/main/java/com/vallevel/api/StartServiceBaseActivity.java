package com.vallevel.api;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.NetStateService;
import com.vallevel.standard.service.core.HttpService;

/**
 * Base of the launch screen: starts the connectivity service and the on-device HTTP service when
 * created, and once ServiceInit is called polls until the HTTP service runs, then calls serviceGo.
 */
public abstract class StartServiceBaseActivity extends BaseActivity {

    /**
     * Poll interval in milliseconds, so the service is checked five times a second until it runs.
     */
    static final int SERVICE_POLL_MILLIS = 200;

    private boolean serviceStartFinished = false;
    private int serviceLocalType = 0;
    private Handler serviceHandler;

    /** Subclasses pick the local service type here, before the services start. */
    protected void initServiceLocalType() {
    }

    /** Runs once the on-device service is up. */
    protected abstract void serviceGoImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the HttpService intent is built, since that intent reads
        // serviceLocalType; setServiceLocalType called later has no effect on this start.
        initServiceLocalType();
        startService(new Intent(this, NetStateService.class));
        startService(new Intent(this, HttpService.class).putExtra("serviceLocalType", serviceLocalType));
    }

    public void setServiceLocalType(int type) {
        serviceLocalType = type;
    }

    public boolean isServiceStartFinished() {
        return serviceStartFinished;
    }

    /** Starts waiting for the on-device service. */
    protected void ServiceInit() {
        if (serviceHandler == null) {
            // new Handler() binds to the calling thread's looper, so ServiceInit must be called on
            // a looper thread such as the main thread.
            serviceHandler = new Handler();
        }
        checkService();
    }

    void checkService() {
        // Polling stops once the screen is finishing, so serviceGo is never called on a closing
        // activity.
        if (isFinishing()) {
            return;
        }
        if (HttpService.isRunning()) {
            serviceGo();
        } else {
            serviceHandler.postDelayed(new ServiceCheckRunnable(this), SERVICE_POLL_MILLIS);
        }
    }

    protected void serviceGo() {
        // The flag is set before serviceGoImpl, so the subclass already sees
        // isServiceStartFinished() return true.
        serviceStartFinished = true;
        serviceGoImpl();
    }

    /** A status message from the service while it prepares its data. */
    protected void receiveServiceStatus(String message, int status) {
        showProgressInfo(message);
    }

    /** The service finished copying its data. */
    protected void copyFileEnd(boolean success) {
        dismissProgressInfo();
    }

    protected void showProgressInfo(String title) {
        getBaseHelper().showProgressDialog("", title, false);
    }

    protected void dismissProgressInfo() {
        dismissProgressInfoWithNoUI();
    }

    protected void dismissProgressInfoWithNoUI() {
        getBaseHelper().dismissProgress();
    }

    /** The launch screen runs before any login. */
    @Override
    public boolean NeedCheckCookie() {
        return false;
    }
}
