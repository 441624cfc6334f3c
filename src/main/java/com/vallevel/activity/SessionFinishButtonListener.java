package com.vallevel.activity;

import android.view.View;

import com.vallevel.standard.activity.ResourceIds.ViewIds;

/**
 * The buttons of the session finish dialog, told apart by id: contents opens the content menu,
 * exit asks to leave, result finishes the session showing its results, export answer restarts the
 * page.
 */
class SessionFinishButtonListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    SessionFinishButtonListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other id is ignored, so each new button needs a branch of its own.
        if (view.getId() == ViewIds.mBtnContents) {
            activity.onMenuToolClicked();
        } else if (view.getId() == ViewIds.mBtnExit) {
            activity.onSignOutClick();
        } else if (view.getId() == ViewIds.mBtnResult) {
            // Of the four flags only the third is true for this button.
            activity.finishSession(false, false, true, false);
        } else if (view.getId() == ViewIds.mBtnExportAnswer) {
            activity.resetPage();
        }
    }
}
