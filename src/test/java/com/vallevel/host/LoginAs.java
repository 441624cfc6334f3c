package com.vallevel.host;

import android.app.Activity;
import android.widget.EditText;

import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.standard.activity.R;

/** Logs in through the login screen against the stand-in cloud (user "name", password "name-pass") and returns the main screen. */
public class LoginAs {
    public static Activity user(AppHost host, String name) throws Exception {
        // This launches the app each time it is called, so it is meant to be called once per host.
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((EditText) login.findViewById(R.id.usernameText)).setText(name);
        ((EditText) login.findViewById(R.id.passwordText)).setText(name + "-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        // runUntil returns whatever is on top after 60 s, so this explicit check is what turns a
        // failed login into a message.
        if (!(main instanceof MainActivityV4_)) throw new AssertionError("no main screen after logging in as " + name + ": " + main);
        return main;
    }
}
