/*
 * Replaces the shared offline toast: the previous toast is cancelled so toasts do not pile up, and
 * the new text depends on whether a network is reported available.
 */
package com.vallevel.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.vallevel.standard.activity.ResourceIds;

final class OfflineToastTask implements Runnable {
    final Context context;
    OfflineToastTask(Context context)
    {
        this.context = context;
    }

    @Override
    public void run() {
        if (AppUtils.offlineToast != null)
            AppUtils.offlineToast.cancel();

        if (EQLApplication.isNetworkAvailable(context)) {
            AppUtils.offlineToast = Toast.makeText(context, context.getResources().getString(
                    ResourceIds.StringIds.offline_message4), Toast.LENGTH_LONG);
        } else {
            AppUtils.offlineToast = Toast.makeText(context, context.getResources().getString(
                    ResourceIds.StringIds.offline_message2), Toast.LENGTH_LONG);
        }
        // The toast sits at the top centre, 10 dp below the edge, converted to pixels for the
        // current screen density.
        AppUtils.offlineToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, AppUtils.dpToPx(context, 10.0F));
        AppUtils.offlineToast.show();
    }
}
