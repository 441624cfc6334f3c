/*
 * Runnable that hands an AndroidVersionV2 result, captured when it was created, back to the
 * login-by-user activity through the static onVersionChecked helper.
 */
package com.vallevel.activity;

import com.vallevel.api.domain.AndroidVersionV2;

class LoginVersionRunnable implements Runnable {

    final LoginByUserActivity_v3_ activity;
    final AndroidVersionV2 version;

    LoginVersionRunnable(LoginByUserActivity_v3_ activity, AndroidVersionV2 version) {
        super();
        this.activity = activity;
        this.version = version;
    }

    @Override
    public void run() {
        LoginByUserActivity_v3_.onVersionChecked(activity, version);
    }
}
