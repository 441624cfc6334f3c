package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;

/**
 * The service's login screen. While it is open the application knows it, and it takes over
 * network changes from BootBroadcastReceiver.
 */
public class LoginWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppApplication) getApplication()).loginWebActivity = this;
    }

    @Override
    protected void onDestroy() {
        AppApplication application = (AppApplication) getApplication();
        if (application.loginWebActivity == this) application.loginWebActivity = null;
        super.onDestroy();
    }

    /** Restarts the server so it listens on the current address; stopOnly just stops it. */
    public void onNetworkChanged(boolean restart, boolean stopOnly) {
        Intent service = new Intent(this, HttpService.class);
        stopService(service);
        if (restart && !stopOnly) startService(service);
    }
}
