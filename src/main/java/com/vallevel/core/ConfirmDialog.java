package com.vallevel.core;

import android.content.Context;
import android.os.Handler;

/**
 * Makes sure the on-device service (ApiConfig.offlineServiceUrl) answers before the callback's
 * Success runs. A failed probe starts the service once (when allowed) and probes again after it
 * is up; Failed is called when the service cannot be reached.
 */
public class ConfirmDialog {
    /**
     * Whether a failed probe may start the service from here. NetStateService clears it: in the
     * app process the service is started at launch, so a failed probe is reported at once.
     */
    public static boolean enabled = true;
    /** True while a start of the service is pending; other probes wait for it to end. */
    static volatile boolean waiting = false;

    final Context context;
    final boolean sync;
    final int timeout;
    final Handler handler;

    public interface ConnectionCallback {
        void Success();

        void Failed();
    }

    public ConfirmDialog(Context context) {
        // Asynchronous probe with a timeout of 15000, which is passed on to ConnectionChecker.
        this(context, false, 15000);
    }

    /**
     * With sync set the probe runs on the calling thread, which must then not be the main thread.
     */
    public ConfirmDialog(Context context, boolean sync, int timeout) {
        this.context = context;
        this.sync = sync;
        this.timeout = timeout;
        // Bound to the main looper so that Failed is delivered on the main thread even when the
        // probe ends on a worker thread.
        this.handler = new Handler(context.getMainLooper());
    }

    public void show(ConnectionCallback callback) {
        connect(callback);
    }

    public void connect(ConnectionCallback callback) {
        connect(callback, true);
    }

    void connect(ConnectionCallback callback, boolean allowRetry) {
        // Only a call that may retry waits for a pending start; a call with allowRetry false
        // probes at once.
        if (waiting && allowRetry) {
            new Thread(new ConnectionWaiter(this, callback)).start();
            return;
        }
        ConnectionChecker.check(context, sync, timeout, new RetryHandler(this, callback, allowRetry));
    }

    /**
     * Called when a probe failed: starts the service and probes once more when it is up, or
     * reports the failure on the main thread.
     */
    void retry(ConnectionCallback callback, boolean allowRetry) {
        // A call that may not retry, or a cleared enabled flag, reports Failed at once without
        // starting the service.
        if (allowRetry && enabled) {
            OfflineServiceStarter.start(context);
            new Thread(new ConnectionWaiter(this, callback)).start();
        } else {
            handler.post(new FailureNotifier(this, callback));
        }
    }
}
