/*
 * Registration callback for RegActivity_v4 that reduces the result to a success flag and a string
 * for onRegisterResult.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;

class RegActivityCallback implements CommCallBackWithOrigErrorCode<String> {

    final RegActivity_v4 activity;

    RegActivityCallback(RegActivity_v4 regActivity_v4) {
        this.activity = regActivity_v4;
    }

    @Override
    public void onSuccess(int i, String str) {
        this.activity.onRegisterResult(true, str);
    }

    /**
     * All the numeric codes are dropped; only the message reaches the activity, with the flag
     * false.
     */
    @Override
    public void onFailure(int i, int i2, String str, int i3) {
        this.activity.onRegisterResult(false, str);
    }
}
