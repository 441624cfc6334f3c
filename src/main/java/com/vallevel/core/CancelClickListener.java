/*
 * Negative-button listener for the check-out confirmation dialog, which keeps the SessionManager
 * but takes no action on click.
 */
package com.vallevel.core;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final SessionManager sessionManager;
	
	
	CancelClickListener(SessionManager sessionManager)
	{
		this.sessionManager = sessionManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// declining only closes the dialog
	}
}
