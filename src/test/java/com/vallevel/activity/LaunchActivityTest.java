/*
 * Checks that launching the app reaches the login screen within 10 seconds, and that its user
 * name, password, go button, language spinner and settings row are all visible. The host is
 * stopped after each test.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.vallevel.host.AppHost;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    final AppHost host = new AppHost();

    @After
    public void stopServices() {
        host.stop();
    }

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        host.launch();
        Activity screen = host.runUntil(LoginByUserActivity_v3_.class, 10000);
        // Prints the screen reached, or "none", before the assertion can fail.
        System.out.println("Screen up: " + (screen == null ? "none" : screen.getClass().getName()));
        assertTrue(screen instanceof LoginByUserActivity_v3_);
        for (int id : new int[] {R.id.usernameText, R.id.passwordText, R.id.mBtnGo, R.id.languageSpinner, R.id.settingLayout}) {
            // findViewById returns null for a view the layout lacks, so a missing view makes
            // getVisibility throw rather than fail the assertion.
            View view = screen.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }
}
