/*
 * Dismisses the ActivityHelper's dialog, if there is one, and clears the field so it is not
 * dismissed twice. Any exception is printed instead of thrown.
 */
package com.vallevel.core;

class DismissDialogRunnable implements Runnable {
    final ActivityHelper host;

    DismissDialogRunnable(ActivityHelper owner) {
        this.host = owner;
    }

    @Override
    public void run() {
        try {
            if (host.dialog != null) {
                host.dialog.dismiss();
                host.dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
