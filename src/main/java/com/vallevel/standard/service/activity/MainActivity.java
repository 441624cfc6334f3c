package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;

/**
 * The service's main screen: it starts the server and opens the login screen that shows the
 * server's address and state.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppApplication) getApplication()).mainActivity = this;
        startService(new Intent(this, HttpService.class));
        startActivity(new Intent(this, LoginWebActivity.class));
        // This screen shows no layout of its own. Finishing it right away keeps Back on the login
        // screen from landing on an empty screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        AppApplication application = (AppApplication) getApplication();
        if (application.mainActivity == this) application.mainActivity = null;
        super.onDestroy();
    }
}
