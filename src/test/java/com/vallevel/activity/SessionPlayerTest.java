package com.vallevel.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.vallevel.domain.SessionExtend;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 15 and 17: the lesson player and the results screen against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land") // the device turned to the session's orientation
public class SessionPlayerTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    Activity openPlayer() throws Exception {
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        SessionContentV3Activity_.intent(main)
                .extra("mySessionId", "s-fractions")
                .extra("mySessionType", "SelfPaced")
                .extra("screenRatio", 1)
                .extra("sessionContentGoBackType", 6)
                .extra("isAllowEditAfterSubmit", true)
                .extra("clientShowResult", "ShowAll")
                .extra("isOfflineSession", false)
                .extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", "Fractions")
                .extra("mSessionAnim", (java.io.Serializable) null)
                .extra("mSessionIsPortrait", false)
                .extra("mSessionExtend", new SessionExtend())
                .startForResult(100);
        return host.runUntil(SessionContentV3Activity_.class, 30000);
    }

    @Test
    public void opensOnFirstPage() throws Exception {
        Activity player = openPlayer();
        assertTrue(player instanceof SessionContentV3Activity_);
        SessionContentV3Activity p = (SessionContentV3Activity) player;
        for (int i = 0; i < 600 && p.currentQuestion2 == null; i++) host.run(50);
        System.err.println("Q " + p.currentQuestion2.getId() + " url " + org.robolectric.Shadows.shadowOf(p.mainWebView).getLastLoadedUrl()
            + " sub " + org.robolectric.Shadows.shadowOf(p.subWebView).getLastLoadedUrl() + " main? " + p.isMainContent
            + " x " + org.robolectric.Shadows.shadowOf(p.extraWebView).getLastLoadedUrl() + " a " + org.robolectric.Shadows.shadowOf(p.auxWebView).getLastLoadedUrl());
    }
}
