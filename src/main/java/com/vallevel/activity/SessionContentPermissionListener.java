/*
 * Reacts to the storage permission request: failure does nothing, while success shows progress and
 * fetches the path held by the dialog listener.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.permission.PermissionUtils;

class SessionContentPermissionListener
    implements PermissionUtils.PermissionListener {

    final SessionContentPermissionDialogListener holder;

    SessionContentPermissionListener(SessionContentPermissionDialogListener scpl) {
    	holder = scpl;
    }

    public void Failed() {
    }

    public void Success() {
    	// Progress is shown with a cancel listener before the fetch starts, so cancelling the
    	// dialog dismisses the busy dialog.
    	holder.activity.getBaseHelper().showProgress(new SessionContentCancelListener3(this));    
    	holder.activity.fetchFileAsync(holder.path);
    }
}
