package com.vallevel.core;

import android.content.DialogInterface;

/**
 * OK on the check-in confirmation: the check-in is done, so the manager's finish listener (if
 * any) closes the flow, as after a check-out.
 */
class CheckInConfirmListener implements DialogInterface.OnClickListener
{
	final SessionManager sessionManager;

	CheckInConfirmListener(SessionManager sessionManager)
	{
		this.sessionManager = sessionManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Without a finish listener, OK only closes the dialog and the flow stays open.
		if (sessionManager.finishListener != null)
		{
			sessionManager.finishListener.onFinish();
		}
	}
}
