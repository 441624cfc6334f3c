package com.vallevel.core;

import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.vallevel.gifview.GifView;
import com.vallevel.standard.activity.ResourceIds;

/**
 * Shows a full-screen loading dialog with an animated GIF on the helper's activity, then schedules
 * end callbacks. It shares controller.dialog with the helper: any existing dialog is dismissed and
 * replaced by the new one. Cancelling the dialog finishes the activity through
 * DialogCancelListener.
 */
class LoadingDialogTask implements Runnable {
    final ActivityHelper controller;
    final boolean portrait;
    final ActivityHelper.EndListener loadCallback;

    LoadingDialogTask(ActivityHelper controller, boolean portrait, ActivityHelper.EndListener loadCallback) {
        this.controller = controller;
        this.portrait = portrait;
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        // Clears any progress indicator and then any earlier dialog, so the new dialog is the only
        // one showing.
        controller.dismissProgress();
        try {
            if (controller.dialog != null) {
                controller.dialog.dismiss();
            }
            controller.dialog = new AlertDialog.Builder(controller.activity, ResourceIds.StyleIds.Dialog_NotTitle)
                    .create();
            Window window = controller.dialog.getWindow();
            AppUtils.prepareWindow(window);
            // A transparent background lets only the inflated layout show.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = ResourceIds.StyleIds.Lesson_Dialog;
            controller.dialog.show();
            AppUtils.clearWindowFlags(window);
            AppUtils.hideSystemUi(window);

            // The dialog can be cancelled, for example with the back key, but a touch outside it
            // does not cancel it.
            controller.dialog.setCancelable(true);
            controller.dialog.setCanceledOnTouchOutside(false);
            controller.dialog.setOnCancelListener(new DialogCancelListener(this));
            if (!portrait) {
                controller.dialog
                        .setContentView(ResourceIds.LayoutIds.progress_dialog_loading_lesson_horizontal_v4);
            } else {
                controller.dialog
                        .setContentView(ResourceIds.LayoutIds.progress_dialog_loading_lesson_portrait_v3);
            }
            // The lookup must follow setContentView, because before that the window holds no
            // mLoading view.
            GifView loadingView = (GifView) window.findViewById(ResourceIds.ViewIds.mLoading);
            loadingView.setGifImageType(GifView.GifImageType.COVER);
            loadingView.setGifImage(ResourceIds.DrawableIds2.loading);
            WindowManager.LayoutParams params = controller.dialog.getWindow().getAttributes();
            Point size = AppUtils.getScreenSize(controller.activity);
            // Size is chosen by the requested orientation, not the reported one. For a 1080x1920
            // screen, landscape gets width 1920 and height 1080, and portrait gets width 1080 and
            // height 1920.
            if (!portrait) {
                params.width = Math.max(size.x, size.y);
                params.height = Math.min(size.x, size.y);
            } else {
                params.height = Math.max(size.x, size.y);
                params.width = Math.min(size.x, size.y);
            }
            controller.dialog.getWindow().setAttributes(params);
            // The caller's listener is scheduled first, then a default listener built for the
            // activity.
            controller.scheduleEnd(loadCallback);
            controller.scheduleEnd(AppUtils.createEndListener(controller.activity));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
