package com.vallevel.core;

import android.widget.Toast;

/**
 * Shows a toast; one toast per duration is kept in the helper's cache and reused, so repeated
 * messages replace each other instead of queueing.
 */
class ToastRunnable implements Runnable {
    final ActivityHelper host;
    final String message;
    final int duration;

    ToastRunnable(ActivityHelper host, String message) {
        this(host, message, Toast.LENGTH_SHORT);
    }

    ToastRunnable(ActivityHelper host, String message, int duration) {
        this.host = host;
        this.message = message;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Keyed by duration, so at most one short and one long toast exist. The application
        // context keeps a cached toast from holding on to an activity.
        String key = Integer.toString(duration);
        Toast toast = ActivityHelper.toastCache.get(key);
        if (toast == null) {
            toast = Toast.makeText(host.activity.getApplicationContext(), message, duration);
            ActivityHelper.toastCache.put(key, toast);
        } else {
            // A cached toast keeps the duration it was made with, which is the one its key names.
            toast.setText(message);
        }
        toast.show();
    }
}
