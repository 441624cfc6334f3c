/*
 * Opens the lesson player for the s-fractions session as amy, with the extras the session list
 * passes, and waits for its first question. It gives other tests a player that is ready to drive.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.host.AppHost;
import com.vallevel.host.LoginAs;

/** The lesson player of the Fractions session, opened for amy as the session list opens it, once its first page is chosen. */
final class FractionsPlayer {
    /**
     * Never instantiated; open is the only entry point.
     */
    private FractionsPlayer() {
    }

    /**
     * Logs in through LoginAs, starts the player for a result, then polls up to 1200 × 50 ms for
     * currentQuestion2. If the question never arrives, the player is returned with it still null.
     */
    static SessionContentV3Activity open(AppHost host) throws Exception {
        Activity main = LoginAs.user(host, "amy");
        SessionContentV3Activity_.intent(main).extra("mySessionId", "s-fractions").extra("mySessionType", "SelfPaced")
                .extra("screenRatio", 1).extra("sessionContentGoBackType", 6).extra("isAllowEditAfterSubmit", true)
                .extra("clientShowResult", "All").extra("isOfflineSession", false).extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", "Fractions").extra("mSessionAnim", new SessionAnim()).extra("mSessionIsPortrait", false)
                .extra("mSessionExtend", new SessionExtend()).startForResult(100);
        SessionContentV3Activity player = (SessionContentV3Activity) host.runUntil(SessionContentV3Activity_.class, 30000);
        for (int i = 0; i < 1200 && player.currentQuestion2 == null; i++) host.run(50);
        return player;
    }
}
