package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;

/**
 * The service's login screen: it shows the address browsers log in at and whether the server
 * runs. While it is open the application knows it, and it takes over network changes from
 * BootBroadcastReceiver.
 */
public class LoginWebActivity extends Activity {
    private final ServerStateRunnable refresh = new ServerStateRunnable(this);
    private TextView addressText;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppApplication) getApplication()).loginWebActivity = this;
        Utils.appContext = getApplicationContext();
        setContentView(R.layout.service_login_web);
        addressText = (TextView) findViewById(R.id.serverAddressText);
        stateText = (TextView) findViewById(R.id.serverStateText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showServerState();
    }

    @Override
    protected void onPause() {
        // Without this, the refresh would keep posting itself every second while the screen is
        // hidden.
        stateText.removeCallbacks(refresh);
        super.onPause();
    }

    /** Shows the address and state, and again each second while the screen is shown. */
    void showServerState() {
        addressText.setText(Utils.getOrigin() + "/Login");
        stateText.setText(HttpService.isRunning() ? R.string.service_state_running : R.string.service_state_stopped);
        // Removing it first keeps at most one refresh pending, since both onResume and the refresh
        // itself call this.
        stateText.removeCallbacks(refresh);
        stateText.postDelayed(refresh, 1000);
    }

    @Override
    protected void onDestroy() {
        AppApplication application = (AppApplication) getApplication();
        // A newer instance may already have taken the slot; clearing it here would lose that one.
        if (application.loginWebActivity == this) application.loginWebActivity = null;
        super.onDestroy();
    }

    /** Restarts the server so it listens on the current address; stopOnly just stops it. */
    public void onNetworkChanged(boolean restart, boolean stopOnly) {
        Intent service = new Intent(this, HttpService.class);
        // The server is always stopped first. It is started again only when restart is true and
        // stopOnly is false.
        stopService(service);
        if (restart && !stopOnly) startService(service);
    }
}
