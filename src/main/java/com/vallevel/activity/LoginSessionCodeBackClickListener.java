/*
 * Click listener that calls the login activity's onGoClicked whenever its view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginSessionCodeBackClickListener implements View.OnClickListener {
  final LoginBySessionCodeActivity_v3_ activity;

  LoginSessionCodeBackClickListener(LoginBySessionCodeActivity_v3_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onGoClicked();
  }
}
