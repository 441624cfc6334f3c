/*
 * Positive-button listener for the check-out confirmation dialog built in
 * SessionManager.confirmCheckOut; a click sends the check-out request for the entry it captured.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.vallevel.domain.SessionStudentInfo;

class CheckoutConfirmListener implements DialogInterface.OnClickListener
{
	final SessionManager sessionManager;
	final SessionStudentInfo entry;
	
	CheckoutConfirmListener(SessionManager sessionManager, SessionStudentInfo entry)
	{
		this.sessionManager = sessionManager;
		this.entry = entry;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		sessionManager.checkOut(entry);
	}
}
