/*
 * Runnable that reads the activity from its owner when run, then calls updateWebLayout with that
 * activity's current audioBlocked value and true.
 */
package com.vallevel.activity;

class DelayedRefreshTask implements Runnable {

        final SessionContentTypeRunnable owner;

        DelayedRefreshTask(SessionContentTypeRunnable owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
			SessionContentV3Activity activity = this.owner.activity;
            activity.updateWebLayout(activity.audioBlocked, true);
        }
    }
