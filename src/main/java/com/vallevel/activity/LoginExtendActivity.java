/*
 * Login screen variant that ties two checks to the passed session. Sign-up needs a session, a
 * non-empty sign-up setting and AllowReg visibility in any letter case. Offline mode needs a
 * session with a non-empty id.
 */
package com.vallevel.activity;

import android.text.TextUtils;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_login_by_user_v3")
public class LoginExtendActivity
        extends LoginByUserActivity_v3
{

    @Override
    protected boolean isSignUpEnabled()
    {
        return session != null
                && !AppUtils.isEmpty(EQLApplication.getInstance().getSignUpSetting())
                && "AllowReg".equalsIgnoreCase(session.getSessionVisibility());
    }

    @Override
    protected boolean isOfflineMode()
    {
        return session != null && !TextUtils.isEmpty(session.getSessionId());
    }

}
