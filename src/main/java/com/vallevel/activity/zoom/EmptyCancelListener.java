/*
 * Dialog cancel listener whose onCancel body is empty, so cancelling the dialog triggers nothing
 * here.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnCancelListener {
    final SessionContentWithZoomStartActivity activity;
    EmptyCancelListener(SessionContentWithZoomStartActivity activity) { this.activity = activity; }

    @Override
    public void onCancel(DialogInterface dialogInterface) {}
  }
