/*
 * Click listener that calls the login activity's onBackClicked whenever its view is clicked.
 */
package com.vallevel.activity;

import android.view.View;

class LoginSessionCodeClickListener implements View.OnClickListener {
  final LoginBySessionCodeActivity_v3_ activity;

  LoginSessionCodeClickListener(LoginBySessionCodeActivity_v3_ activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    this.activity.onBackClicked();
  }
}
