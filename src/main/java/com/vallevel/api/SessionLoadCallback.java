/*
 * Takes the session loaded for a code and fetches its school's info next, or passes a load failure
 * on unchanged.
 */
package com.vallevel.api;

import com.vallevel.api.domain.Session;

class SessionLoadCallback implements LoginHelper.GoBySessionCallBack {
    final SessionCodeCallback outer;

    SessionLoadCallback(SessionCodeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(int statusCode, Session result) {
        try {
            LoginHelper.getSchoolInfo(this.outer.isOfflineGo, result.getSchoolId(), new SessionSchoolInfoCallback(this, result.getSchoolId(), statusCode, result), this.outer.context, false);
        } catch (Exception ex) {
            // An exception, such as one from a null session, is reported as
            // LoginHelper.Error_Exception with the exception's message.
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
