/*
 * Receives the common config for the login screen. On success it stores the config on the
 * activity, then calls updateAboutUsVisibility with true, so the config is already set when that
 * call runs. On failure it passes false and leaves commonConfig unchanged.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.CommonConfig;

class LoginConfigCallback implements  CommCallBack<CommonConfig> {

    private final LoginActivity_v3 activity;

    LoginConfigCallback(LoginActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int flag, CommonConfig configObj) {
        this.activity.commonConfig = configObj;
        this.activity.updateAboutUsVisibility(true);
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        this.activity.updateAboutUsVisibility(false);
    }

}
