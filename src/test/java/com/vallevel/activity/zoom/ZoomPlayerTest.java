package com.vallevel.activity.zoom;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.ZoomSession;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.CloudLogin;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ZoomPlayerTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    @After
    public void stop() {
        host.stop();
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void zoomSessionOpensThePlayerBesideTheMeetingWithTheSessionsFirstPage() throws Exception {
        cloud = new Cloud();
        // Hill school with a Zoom key pair
        JsonObject hill = cloud.data().getAsJsonArray("schools").get(0).getAsJsonObject();
        hill.addProperty("zoomAppKey", "school-key");
        hill.addProperty("zoomAppSecret", "school-secret");
        Activity main = CloudLogin.mainScreen(host, "amy");
        // the session as the session list hands a Zoom session to the start screen
        ZoomSession session = new ZoomSession();
        session.setMySessionId("s-fractions");
        session.setMySessionType("SelfPaced");
        session.setmSessionContentGoBackType(2);
        session.setClientShowResult("All");
        session.setmSessionTitle("Fractions");
        session.setmSessionIsPortrait(false);
        session.setSessionExtend(new SessionExtend());
        main.startActivity(new Intent(main, SessionContentWithZoomStartActivity.class)
                .putExtra("liveMeetingId", "81234567892").putExtra("liveMeetingPwd", "z2pw")
                .putExtra("zoomSession", session));

        for (int i = 0; i < 10; i++) { host.run(1000); System.out.println("DBG top=" + host.top() + " toasts=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); }
        Activity player = host.runUntil(SessionContentV3Activity_.class, 30000);
        assertTrue(String.valueOf(player), player instanceof SessionContentV3Activity_);
        host.run(5000);
        SessionContentV3Activity pl = (SessionContentV3Activity) player;
        System.out.println("DBG2 created=" + pl.created + " questions=" + pl.questionList + " session=" + pl.mySessionId + " type=" + pl.mySessionType + " orient=" + pl.isOrientationAllowed() + " portrait=" + pl.portrait);
        try { java.lang.reflect.Field f = com.vallevel.core.zoom.SessionZoomBaseActivity.class.getDeclaredField("systemSettings"); f.setAccessible(true); System.out.println("DBG3 settings=" + f.get(pl)); } catch (Exception e) { System.out.println("DBG3 " + e); }
        WebView page = player.findViewById(R.id.mWVMainContent);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url != null && url.contains("content/html/q-1"));
    }
}
