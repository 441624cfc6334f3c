/*
 * Shows a long toast with the slow-network message at the top centre, a little below the top edge,
 * and runs on the main looper after a WebViewSlowWatcher tick posts it. The toast is created once
 * in a static field shared by every watcher, so later runs only show the same instance again.
 */
package com.vallevel.core.timer;

import android.view.Gravity;
import android.widget.Toast;

import com.vallevel.core.AppUtils;
import com.vallevel.standard.activity.ResourceIds.StringIds;

class NetworkSlowToastTask implements Runnable {
    final WebViewSlowWatcher watcher;

    NetworkSlowToastTask(WebViewSlowWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if (watcher.context != null) {
            // Built only on the first run, with the context of whichever watcher got here first; a
            // watcher without a context shows nothing.
            if (WebViewSlowWatcher.toast == null) {
                WebViewSlowWatcher.toast = Toast.makeText(watcher.context, watcher.context.getResources().getString(StringIds.network_slow_info), Toast.LENGTH_LONG);
                WebViewSlowWatcher.toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, AppUtils.dpToPx(watcher.context, 10.0F));
            }
            WebViewSlowWatcher.toast.show();
        }
    }
}
