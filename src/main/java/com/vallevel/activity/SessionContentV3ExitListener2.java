/*
 * Dialog button listener that moves on from the current question once the dialog is answered.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class SessionContentV3ExitListener2 implements DialogInterface.OnClickListener {
  final SessionContentV3Activity activity;

  SessionContentV3ExitListener2(SessionContentV3Activity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialogInterface, int which) {
    // A question with sub-questions switches view instead. Otherwise only non-Interactive sessions
    // move to the next question; Interactive ones stay where they are.
    if (this.activity.currentQuestion.getSubQuestions().size() > 0) {
      this.activity.switchQuestionView(false, false);
      return;
    }
    if (!this.activity.sessionType.equals("Interactive"))
      this.activity.moveToNextQuestion();
  }
}
