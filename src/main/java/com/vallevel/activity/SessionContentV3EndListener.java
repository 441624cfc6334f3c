/*
 * Session end listener that acts only on an unsuccessful end while the list header still has an
 * animation. It then clears the animation, shows the controls and moves to a page.
 */
package com.vallevel.activity;

class SessionContentV3EndListener implements SessionContentV3Activity.SessionEndListener {

    final SessionContentV3Activity activity;

    SessionContentV3EndListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void End(boolean success) {
        // Only an unfinished animation on the list header is reset here
        if (!success && this.activity.listBeginLayout.getAnimation() != null) {
            this.activity.listBeginLayout.clearAnimation();
            this.activity.setControlsHidden(false);
            if (this.activity.interactiveList != null && this.activity.interactiveList.getItemCount() > 0) {
                // Passes -1 to findNextIndex and shows the page it returns; skipped when the list
                // is null or has no items.
                this.activity.showPage(this.activity.findNextIndex(-1));
            }
        }
    }
}
