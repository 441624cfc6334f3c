/*
 * A success callback that sends the given SessionContentV3Activity back to its previous page by
 * calling gotoPrevious.
 */
package com.vallevel.activity;

class SessionCompleteListener implements SessionContentV3Activity.SuccessCallback {
    final SessionContentV3Activity activity;

    SessionCompleteListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        this.activity.gotoPrevious();
    }
}
