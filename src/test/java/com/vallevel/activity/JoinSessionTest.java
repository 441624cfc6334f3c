package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 3-6: join a session by code or QR, roster sign-in, anonymous login, register inside a session. */
@RunWith(RobolectricTestRunner.class)
public class JoinSessionTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        host.hold.add(SessionContentV3Activity_.class.getName());
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    LoginBySessionCodeActivity_v3_ codeScreen() throws Exception {
        host.launch();
        host.runUntil(LoginByUserActivity_v3_.class, 30000).findViewById(R.id.qrCodeLayout).performClick();
        return (LoginBySessionCodeActivity_v3_) host.runUntil(LoginBySessionCodeActivity_v3_.class, 10000);
    }

    static void typeAndGo(LoginBySessionCodeActivity_v3_ screen, String code) {
        ((EditText) screen.findViewById(R.id.sessionCodeText)).setText(code);
        screen.findViewById(R.id.mBtnGo).performClick();
    }

    /** Picks the roster's student at the index and signs in with the password; gives the player's intent. */
    Intent signIn(int index, String password) throws Exception {
        Activity roster = host.runUntil(StudentListActivity_v2_.class, 30000);
        assertTrue(roster instanceof StudentListActivity_v2_);
        ViewGroup row = (ViewGroup) ((ViewGroup) roster.findViewById(R.id.mGVStudent)).getChildAt(0);
        for (int t = 0; t < 20000 && (row == null || row.getChildCount() <= index); t += 100) {
            host.run(100);
            row = (ViewGroup) ((ViewGroup) roster.findViewById(R.id.mGVStudent)).getChildAt(0);
        }
        row.getChildAt(index).performClick();
        Activity item = host.runUntil(StudentItemLoginActivity_.class, 10000);
        ((EditText) item.findViewById(R.id.student_item_input_password)).setText(password);
        item.findViewById(R.id.btn_sgin_in).performClick();
        return player();
    }

    /** The lesson player's start (the player itself is not brought up here). */
    Intent player() throws Exception {
        for (int t = 0; t < 30000 && host.held.isEmpty(); t += 100) {
            host.run(100);
        }
        assertEquals(1, host.held.size());
        assertEquals(SessionContentV3Activity_.class.getName(), host.held.get(0).getComponent().getClassName());
        return host.held.remove(0);
    }

    static String latestMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) {
                return String.valueOf(shadowOf((AlertDialog) shown.get(i)).getMessage());
            }
        }
        return null;
    }

    @Test
    public void aTypedCodeShowsTheRosterAndTheRightPasswordOpensTheSession() throws Exception {
        typeAndGo(codeScreen(), "FRAC01");
        Intent player = signIn(0, "amy-pass");
        assertEquals("s-fractions", player.getStringExtra("mySessionId"));
        assertEquals("SelfPaced", player.getStringExtra("mySessionType"));
        assertEquals("Fractions", player.getStringExtra("mSessionTitle"));
    }
}
