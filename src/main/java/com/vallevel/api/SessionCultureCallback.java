/*
 * After the culture step finishes, loads the colour config for the session's school, with the
 * chain's offline flag and context.
 */
package com.vallevel.api;

class SessionCultureCallback implements LoginHelper.GetCultureCallBack {
    final SessionSchoolInfoCallback outer;

    SessionCultureCallback(SessionSchoolInfoCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        LoginHelper.getColorConfigInfo(this.outer.outer.outer.isOfflineGo, this.outer.tempSchoolId, new SessionColorConfigCallback(this), this.outer.outer.outer.context, false);
    }
}
