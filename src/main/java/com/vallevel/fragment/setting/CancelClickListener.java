/*
 * Click handler for the not-found dialog's cancel button: it dismisses the fragment's dialog and
 * clears the reference to it.
 */
package com.vallevel.fragment.setting;

import android.view.View;

/**
 * Closes the "no hotspot found" dialog.
 */
class CancelClickListener implements View.OnClickListener {

    final HotspotFragment fragment;

    CancelClickListener(HotspotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.notFoundDialog != null) {
            fragment.notFoundDialog.dismiss();
            // With the field nulled, a later click skips the dismiss.
            fragment.notFoundDialog = null;
        }
    }
}
