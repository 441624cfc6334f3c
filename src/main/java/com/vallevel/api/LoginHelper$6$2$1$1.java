package com.vallevel.api;

class LoginHelper$6$2$1$1 implements LoginHelper.GetCultureCallBack {
    final LoginHelper$6$2$1 outer;

    LoginHelper$6$2$1$1(LoginHelper$6$2$1 outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        LoginHelper.getColorConfigInfo(this.outer.outer.outer.isOfflineGo, this.outer.tempSchoolId, new LoginHelper$6$2$1$1$1(this), this.outer.outer.outer.context, false);
    }
}
