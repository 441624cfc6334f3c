/*
 * Email-check callback that reports to RegActivity_v4.onEmailChecked. Each call passes back the
 * RegRequest captured at construction, together with a pass flag and a message.
 */
package com.vallevel.activity;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.domain.RegRequest;

class RegCallbackString implements CommCallBackWithOrigErrorCode<String> {

    final RegActivity_v4 activity;

    final RegRequest request;

    RegCallbackString(RegActivity_v4 regActivity_v4, RegRequest regRequest) {
        this.activity = regActivity_v4;
        this.request = regRequest;
    }

    @Override
    public void onSuccess(int i, String str) {
        // Success carries an empty message.
        this.activity.onEmailChecked(true, "", this.request);
    }

    @Override
    public void onFailure(int i, int i2, String str, int i3) {
        // Error code 10021 is handled like a passed check
        if (i2 == 10021) {
            this.activity.onEmailChecked(true, "", this.request);
        } else {
            // Any other second code reports failure with the server's message; the first and last
            // ints are ignored in both branches.
            this.activity.onEmailChecked(false, str, this.request);
        }
    }
}
