/*
 * A WebPageActivity locked to portrait. It requests the orientation before the parent's onCreate
 * sets up the screen.
 */
package com.vallevel.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The web page screen held upright.
 */
public class WebPagePortraitActivity extends WebPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
}
