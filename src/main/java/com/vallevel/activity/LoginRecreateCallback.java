/*
 * Result callback that recreates the login activity whenever it fires; the Boolean result, whether
 * true, false or null, is ignored.
 */
package com.vallevel.activity;

import com.vallevel.core.callback.ResultCallback;

class LoginRecreateCallback implements ResultCallback<Boolean> {

    private final LoginActivity_v3 activity;

    LoginRecreateCallback(LoginActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Boolean result) {
        this.activity.recreate();
    }

}
