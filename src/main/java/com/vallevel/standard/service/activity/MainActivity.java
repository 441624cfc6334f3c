package com.vallevel.standard.service.activity;

import android.app.Activity;

/**
 * The service's main screen. Nothing in the build opens it yet; its views come with the code
 * that uses them.
 */
public class MainActivity extends Activity {
}
