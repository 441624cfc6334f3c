/*
 * Runnable that calls Success on the callback held by its RetryHandler.
 */
package com.vallevel.core;

class SuccessNotifier implements Runnable {
		final RetryHandler holder;
		SuccessNotifier(RetryHandler holder) {
			this.holder = holder;
		}
		
		@Override
		public void run() {
			holder.callback.Success();
		}
	}
