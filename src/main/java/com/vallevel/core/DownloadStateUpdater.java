/*
 * Runnable that applies one download state code to ApkUpdater's dialog. It sets the close button's
 * visibility, the status text and whether the progress bar is indeterminate, and for state 4 it
 * starts installApk.
 */
package com.vallevel.core;

import android.view.View;

import com.vallevel.standard.activity.ResourceIds;

class DownloadStateUpdater implements Runnable {
    final ApkUpdater owner;
    final int state;

    DownloadStateUpdater(ApkUpdater owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void run() {
        // Defaults: close button hidden, progress bar determinate, unknown-state text; each case
        // below changes only what differs from these.
        boolean canClose = false, install = false, indeterminate = false;
        int resId = ResourceIds.StringIds.state_unknown;

        // Example: 3 shows the failed text and the close button on a determinate bar; 1, and any
        // unlisted code, makes the bar indeterminate; -1 and 4 keep the unknown-state text.
        switch(state) {
            case -1:
                break;

            case 0:
                resId = ResourceIds.StringIds.state_idle;
                break;

            case 1:
                resId = ResourceIds.StringIds.state_connecting;
                indeterminate = true;
                break;

            case 2:
                resId = ResourceIds.StringIds.state_downloading;
                break;

            case 3:
                resId = ResourceIds.StringIds.state_failed_download;
                canClose = true;
                break;

            case 4:
                install = true;
                break;

            default:
                indeterminate = true;
                break;
        }

        owner.closeButton.setVisibility(canClose ? View.VISIBLE : View.GONE);
        owner.statusView.setText(resId);
        owner.progressBar.setIndeterminate(indeterminate);

        // Installation starts only after the views have been updated for this state.
        if ( install ) owner.installApk();
    }
}
