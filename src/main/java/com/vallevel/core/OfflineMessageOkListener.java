package com.vallevel.core;

import android.content.DialogInterface;

/**
 * OK on the offline notice: closes it through the helper, which also forgets it.
 */
class OfflineMessageOkListener implements DialogInterface.OnClickListener {
    final OfflineDialog owner;

    OfflineMessageOkListener(OfflineDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed through the helper, not through the dialog passed in, so the
        // helper's reference is cleared too.
        owner.owner.dismissErrorDialog();
    }
}
