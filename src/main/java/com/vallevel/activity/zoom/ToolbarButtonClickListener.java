/*
 * One click listener shared by the toolbar buttons, routing by view id. Contents calls
 * onContentToolClick and exit calls onSignOutClick. Result ends the session flow with only the
 * third flag true, and export-answer resets the session; any other id is ignored.
 */
package com.vallevel.activity.zoom;

import android.view.View;

import com.vallevel.standard.activity.ResourceIds.ViewIds;

class ToolbarButtonClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    ToolbarButtonClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.mBtnContents) {
            activity.onContentToolClick();
        } else if (view.getId() == ViewIds.mBtnExit) {
            activity.onSignOutClick();
        } else if (view.getId() == ViewIds.mBtnResult) {
            activity.finishSessionFlow(false, false, true, false);
        } else if (view.getId() == ViewIds.mBtnExportAnswer) {
            activity.resetSession();
        }
    }
}
