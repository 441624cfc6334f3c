/*
 * Last step of loading a session by code: it reports the session to the original caller whether
 * the colour config loaded or not.
 */
package com.vallevel.api;

import com.vallevel.api.domain.Session;

class SessionColorConfigCallback implements LoginHelper.GetColorConfigCallBack {
    final SessionCultureCallback outer;

    SessionColorConfigCallback(SessionCultureCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        final int statusCode = this.outer.outer.statusCode;
        final Session session = this.outer.outer.session;
        // outer.outer is the SessionSchoolInfoCallback holding the session and status; four levels
        // up is the SessionCodeCallback with the caller's callback.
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
