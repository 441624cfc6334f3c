/*
 * Runnable that reports a failed connection by calling the callback's Failed method, so the
 * callback must be non-null.
 */
package com.vallevel.core;

class FailureNotifier implements Runnable {
		final ConfirmDialog owner;
		final ConfirmDialog.ConnectionCallback callback;
		FailureNotifier(ConfirmDialog owner, ConfirmDialog.ConnectionCallback callback)
		{
			this.owner = owner;
			this.callback = callback;
		}
		
		@Override
		public void run() {
			callback.Failed();
		}
		
	}
