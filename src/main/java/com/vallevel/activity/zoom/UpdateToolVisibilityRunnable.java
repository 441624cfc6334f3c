/*
 * Runnable that keeps four visibility flags, one each for the paint, record, image and file tools,
 * and passes them to the activity's static runSuperUpdateToolVisibility.
 */
package com.vallevel.activity.zoom;

class UpdateToolVisibilityRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final boolean showPaint;
    final boolean showRecord;
    final boolean showImage;
    final boolean showFile;

    UpdateToolVisibilityRunnable(SessionContentV3Activity_ activity, boolean showPaint, boolean showRecord, boolean showImage, boolean showFile) {
        this.activity = activity;
        this.showPaint = showPaint;
        this.showRecord = showRecord;
        this.showImage = showImage;
        this.showFile = showFile;
    }

    @Override
    public void run() {
        // The flags keep the constructor's order, so swapping two arguments here would show the
        // wrong tool.
        SessionContentV3Activity_.runSuperUpdateToolVisibility(activity, showPaint, showRecord, showImage, showFile);
    }
}
