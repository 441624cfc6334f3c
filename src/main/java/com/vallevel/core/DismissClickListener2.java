/*
 * Click listener for the APK update dialog's close action: posts status -1, releases the wake
 * lock, then dismisses the dialog.
 */
package com.vallevel.core;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final ApkUpdater owner;

    DismissClickListener2(ApkUpdater dialog) {
        this.owner = dialog;
    }
    @Override
    public void onClick(View v) {
        owner.postStatus(-1);
        owner.releaseWakeLock();
        owner.dialog.dismiss();
    }
}
