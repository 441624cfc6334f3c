/*
 * Runnable that calls connect again on the waiter's owner with the waiter's callback, passing
 * false.
 */
package com.vallevel.core;

class RetryRunner implements Runnable {
		final ConnectionWaiter task;
		RetryRunner(ConnectionWaiter task)
		{
			this.task = task;
		}
		
		@Override
		public void run() {
			task.owner.connect(task.callback, false);
		}
		
	}
