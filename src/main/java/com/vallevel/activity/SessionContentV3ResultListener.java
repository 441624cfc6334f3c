package com.vallevel.activity;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.SessionResultDialog;

/**
 * Reacts to session result events; retry and feedback only apply when the event's id matches this
 * session, compared ignoring case.
 */
class SessionContentV3ResultListener implements SessionResultDialog.SessionResultListener {
  final SessionContentV3Activity activity;

  SessionContentV3ResultListener(SessionContentV3Activity paramSessionContentV3Activity) {
    this.activity = paramSessionContentV3Activity;
  }

  public void onClose() {
    this.activity.closeSession();
  }

  public void onRetry(String paramString) {
    if (this.activity.sessionId.equalsIgnoreCase(paramString)) {
      // Opens the results screen before closing this session.
      ActivityStart.StartSessionResultsActivity(this.activity, this.activity.sessionId, this.activity.settings.getId(), this.activity.isPortrait);
      this.activity.closeSession();
    }
  }

  public void onFeedback(String paramString) {
    if (this.activity.sessionId.equalsIgnoreCase(paramString))
      this.activity.resetSessionState();
  }
}
