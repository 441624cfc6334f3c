/*
 * Builds and shows the host's non-cancelable confirmation dialog about SD card permission, with a
 * not-remind checkbox. OK is handled by ConfirmPositiveClickListener and Cancel by
 * ConfirmClickListener, and both read the listeners stored here. The created dialog is kept in
 * host.infoDialog so those listeners can close it.
 */
package com.vallevel.core;

import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.standard.activity.ResourceIds;

class ConfirmDialogTask implements Runnable {

	final DialogInterface.OnClickListener positiveListener;
	final DialogInterface.OnClickListener negativeListener;
	final ActivityHelper host;
	ConfirmDialogTask(ActivityHelper host, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
	{
		this.host = host;
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;
	}
	
	@Override
	public void run() {
		try {
			// Any earlier info dialog is closed first, since host.infoDialog holds only one
			// dialog.
			host.dismissInfoDialog();
			
			// A dialog shown for a finishing activity cannot attach its window, so nothing is
			// built in that case.
			if (host.activity.isFinishing())
				return;

			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(host.activity);
			builder.setTitle(ResourceIds.StringIds.dialog_prompt);
			builder.setCancelable(false);
			builder.setView(ResourceIds.LayoutIds.dialog_confirm_message);
			builder.setPositiveButton(host.activity.getString(ResourceIds.StringIds.operation_ok), new ConfirmPositiveClickListener(this));
			builder.setNegativeButton(host.activity.getString(ResourceIds.StringIds.operation_cancel), new ConfirmClickListener(this));			
			host.infoDialog = builder.create();
			
			if (host.isNavigationBarHidden())
				AppUtils.prepareWindow(host.infoDialog.getWindow());
			
			// The message text and checkbox label are set after show(), once the layout's views
			// can be found through the window.
			host.infoDialog.show();		
			
			Window window = host.infoDialog.getWindow();
			TextView customMessage = (TextView)window.findViewById(ResourceIds.ViewIds.customMessage);
			customMessage.setText(host.activity.getString(ResourceIds.StringIds.sdcard_permission_info));
			EQLCheckBoxView checkBoxView = (EQLCheckBoxView)window.findViewById(ResourceIds.ViewIds.notRemind);
			checkBoxView.setCheckBoxText(host.activity.getString(ResourceIds.StringIds.sdcard_permission_info_not_remind));
			
			// With the navigation bar hidden, the window is prepared before show() and the system
			// UI is hidden again after it.
			if (host.isNavigationBarHidden()) {
				AppUtils.hideSystemUi(host.infoDialog.getWindow());
				AppUtils.applyWindowFlags(host.infoDialog.getWindow());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
