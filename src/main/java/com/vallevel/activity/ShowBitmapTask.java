/*
 * Keeps a logo bitmap and, when run, gives it with the activity to PublicSessionListActivity_'s
 * static runSuperShowSchoolLogo.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;

/**
 * Shows the school logo on the UI thread.
 */
class ShowBitmapTask implements Runnable {

    final PublicSessionListActivity_ activity;
    /**
     * The bitmap is passed on exactly as held, and this class does not check it for null.
     */
    final Bitmap logo;

    ShowBitmapTask(PublicSessionListActivity_ activity, Bitmap logo) {
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    public void run() {
        PublicSessionListActivity_.runSuperShowSchoolLogo(activity, logo);
    }
}
