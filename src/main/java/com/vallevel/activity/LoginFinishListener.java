/*
 * Passes the session manager's finish signal to the student login screen, which is then closed
 * through the shared app utilities.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.SessionManager;

class LoginFinishListener implements SessionManager.OnFinishListener   {
    final StudentItemLoginActivity activity;

    LoginFinishListener(StudentItemLoginActivity activity)   {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        AppUtils.finishActivity(this.activity);
    }
}
