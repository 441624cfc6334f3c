/*
 * After the session's school info loads, applies the school settings and then asks for the culture
 * of that school, using tempSchoolId, the session's school id.
 */
package com.vallevel.api;

import com.vallevel.api.domain.Session;
import com.vallevel.core.AppUtils;

class SessionSchoolInfoCallback implements LoginHelper.GetSchoolInfoCallBack {
    final String tempSchoolId;
    final SessionLoadCallback outer;
    /**
     * Kept with the status code for SessionColorConfigCallback to report at the end of the chain.
     */
    final Session session;
    final int statusCode;

    SessionSchoolInfoCallback(SessionLoadCallback outer, String tempSchoolId, int statusCode, Session session) {
        this.outer = outer;
        this.tempSchoolId = tempSchoolId;
        this.statusCode = statusCode;
        this.session = session;
    }

    @Override
    public void onSuccess() {
        try {
            AppUtils.applySchoolSettings(this.outer.outer.context);
            LoginHelper.getCulture(this.outer.outer.isOfflineGo, this.tempSchoolId, new SessionCultureCallback(this), this.outer.outer.context, false);
        } catch (Exception ex) {
            // An exception from either call reports Error_Exception; a failed school info load
            // reports -1 with an empty message.
            if (this.outer.outer.callBack != null) {
                this.outer.outer.callBack.onFailure(LoginHelper.Error_Exception, ex.getMessage());
            }
        }
    }

    @Override
    public void onFailure() {
        if (this.outer.outer.callBack != null) {
            this.outer.outer.callBack.onFailure(-1, "");
        }
    }
}
