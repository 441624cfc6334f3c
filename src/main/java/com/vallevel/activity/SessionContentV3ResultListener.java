/*
 * Reacts to the session result dialog. Close always ends the session, while retry and feedback act
 * only when the dialog's session id matches this activity's, ignoring case.
 */
package com.vallevel.activity;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.SessionResultDialog;

class SessionContentV3ResultListener implements SessionResultDialog.SessionResultListener {
  final SessionContentV3Activity activity;

  SessionContentV3ResultListener(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onClose() {
    this.activity.closeSession();
  }

  public void onRetry(String sessionId) {
    if (this.activity.sessionId.equalsIgnoreCase(sessionId))
      this.activity.resetSessionState();
  }

  public void onFeedback(String sessionId) {
    if (this.activity.sessionId.equalsIgnoreCase(sessionId)) {
      // The results screen is started with the session id, settings id and orientation before the
      // session is closed.
      ActivityStart.StartSessionResultsActivity(this.activity, this.activity.sessionId, this.activity.settings.getId(), this.activity.isPortrait);
      this.activity.closeSession();
    }
  }
}
