/*
 * Dialog button listener built with a SettingHotspotActivity. Its onClick receives the dialog and
 * the id of the pressed button.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SettingHotspotDialogListener implements DialogInterface.OnClickListener {

    final SettingHotspotActivity activity;

    SettingHotspotDialogListener(SettingHotspotActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }

}
