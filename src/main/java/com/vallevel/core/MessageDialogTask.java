/*
 * Runnable that shows a plain title-and-message alert on the owner's activity, unless the activity
 * is finishing. Any exception is printed and goes no further.
 */
package com.vallevel.core;

import android.app.AlertDialog;

import com.vallevel.activity.view.CustomAlertDialogBuilder;

class MessageDialogTask implements Runnable {
    final ActivityHelper owner;
    final String title, message;

    MessageDialogTask(ActivityHelper owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    public void run () {
        try {
            if ( owner.activity.isFinishing() ) return;

            CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(owner.activity);
            builder.setTitle(title)
                    .setMessage(message);

            AlertDialog dlg = builder.create();
            // With the navigation bar hidden, the window is prepared before show(), and once the
            // dialog is shown the bar is hidden again and afterShowDialog runs; this order around
            // show() is kept.
            if ( owner.isNavigationBarHidden() )
                AppUtils.beforeShowDialog(dlg.getWindow());
            dlg.show();
            if ( owner.isNavigationBarHidden() ) {
                AppUtils.hideNavigationBar(dlg.getWindow());
                AppUtils.afterShowDialog(dlg.getWindow());
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
