/*
 * Runnable that, when run, passes the stored activity and visibility flag to
 * SessionContentV3Activity_.callSuperSetMenuVisible, so the menu visibility change happens only
 * when the task executes.
 */
package com.vallevel.activity;

class AnimatedUpdateTask implements Runnable{

        final SessionContentV3Activity_ activity;

        final boolean visible;

        AnimatedUpdateTask(SessionContentV3Activity_ activity, boolean visible) {
            this.activity = activity;
            this.visible = visible;
        }

        @Override
        public void run() {
            SessionContentV3Activity_.callSuperSetMenuVisible(activity, visible);
        }
    }
