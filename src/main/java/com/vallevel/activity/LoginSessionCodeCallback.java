/*
 * Result callback that starts session-code login with the inverted result. A true result calls
 * loginBySessionCode(false), and false calls it with true.
 */
package com.vallevel.activity;

import com.vallevel.core.ConnectHelper;

class LoginSessionCodeCallback
    implements ConnectHelper.ResultCallback
{

    final LoginBySessionCodeActivity_v3 activity;

    LoginSessionCodeCallback(LoginBySessionCodeActivity_v3 loginbysessioncodeactivity_v3)
    {
        activity = loginbysessioncodeactivity_v3;
    }

    public void onResult(boolean result)
    {
        activity.loginBySessionCode(!result);
    }
}
