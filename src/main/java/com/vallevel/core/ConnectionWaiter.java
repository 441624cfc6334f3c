package com.vallevel.core;

/**
 * This blocks while polling, so it must run on a worker thread. A retry is posted to owner's
 * handler.
 */
class ConnectionWaiter implements Runnable {
		final ConfirmDialog owner;
		final ConfirmDialog.ConnectionCallback callback;
		ConnectionWaiter(ConfirmDialog owner, ConfirmDialog.ConnectionCallback callback)
		{
			this.owner = owner;
			this.callback = callback;
		}
		
		@Override
		public void run() {
			// waits up to ten polls of half a second for the pending attempt to end
			int count = 0;
			while (ConfirmDialog.waiting) {
				try {
					Thread.sleep(500);
				} catch (Exception ex) {
				}
				
				count += 1;
				
				// After about 5 s (10 × 500 ms) it gives up. Failed is then called on this thread,
				// not on the handler.
				if (count >= 10) {
					if (callback != null)
						callback.Failed();
					return;
				}
			}
			
			owner.handler.post(new RetryRunner(this));
		}
	}
