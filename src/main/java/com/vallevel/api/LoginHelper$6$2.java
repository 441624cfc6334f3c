package com.vallevel.api;

import com.vallevel.api.domain.Session;

class LoginHelper$6$2 implements LoginHelper.GoBySessionCallBack {
    final LoginHelper$6 outer;

    LoginHelper$6$2(LoginHelper$6 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int statusCode, Session result) {
        try {
            LoginHelper.getSchoolInfo(this.outer.isOfflineGo, result.getSchoolId(), new LoginHelper$6$2$1(this, result.getSchoolId(), statusCode, result), this.outer.context, false);
        } catch (Exception ex) {
            if (this.outer.callBack != null) {
                this.outer.callBack.onFailure(LoginHelper.Error_Exception, ex.getMessage());
            }
        }
    }

    @Override
    public void onFailure(int code, String errorInfo) {
        if (this.outer.callBack != null) {
            this.outer.callBack.onFailure(code, errorInfo);
        }
    }
}
