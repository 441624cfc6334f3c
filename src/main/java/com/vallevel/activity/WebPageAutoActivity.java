/*
 * A WebPageActivity that follows the device sensor's orientation. Its two click methods pass
 * straight on to the parent's close handlers.
 */
package com.vallevel.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The web page screen that turns with the device.
 */
public class WebPageAutoActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before the parent's onCreate sets up the screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        super.onCreate(savedInstanceState);
    }

    void onAutoClick() {
        onCloseClicked();
    }

    void onAutoSecondClick() {
        onCloseSecondClicked();
    }
}
