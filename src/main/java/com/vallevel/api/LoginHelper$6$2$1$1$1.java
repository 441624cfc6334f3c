package com.vallevel.api;

import com.vallevel.api.domain.Session;

class LoginHelper$6$2$1$1$1 implements LoginHelper.GetColorConfigCallBack {
    final LoginHelper$6$2$1$1 outer;

    LoginHelper$6$2$1$1$1(LoginHelper$6$2$1$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        final int statusCode = this.outer.outer.statusCode;
        final Session session = this.outer.outer.session;
        if (this.outer.outer.outer.outer.callBack != null) {
            this.outer.outer.outer.outer.callBack.onSuccess(statusCode, session);
        }
    }

    @Override
    public void onFailure() {
        final int statusCode = this.outer.outer.statusCode;
        final Session session = this.outer.outer.session;
        if (this.outer.outer.outer.outer.callBack != null) {
            this.outer.outer.outer.outer.callBack.onSuccess(statusCode, session);
        }
    }
}
