package com.vallevel.host;

import android.app.Activity;
import android.widget.EditText;

import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.standard.activity.R;

/** Logs a user of the stand-in cloud ("<name>-pass") in through the login screen, as LoginByUserTest does. */
public final class CloudLogin {
    private CloudLogin() {
    }

    /** The main screen the login opens. */
    public static Activity mainScreen(AppHost host, String user) throws Exception {
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((EditText) login.findViewById(R.id.usernameText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordText)).setText(user + "-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        return host.runUntil(MainActivityV4_.class, 60000);
    }
}
