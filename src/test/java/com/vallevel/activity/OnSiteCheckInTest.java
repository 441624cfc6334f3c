/*
 * Logs in as amy against a fresh cloud, then presses the main screen's scan button with join URLs
 * built by code() and checks what follows. scan() finds the button by its click listener's class,
 * hands the text to the scanner and lets the result reach the main screen, and awaitDialog() then
 * polls for the next alert. An OnSite code checks in on the first scan and offers check-out on the
 * second. A URL whose host is not the cloud's is refused, while a SelfPaced code starts the
 * player, whose intent the host keeps because logIn holds that activity.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's scan button checks a student in and out of an on-site session, or joins the session scanned. */
@RunWith(RobolectricTestRunner.class)
public class OnSiteCheckInTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    Activity main;

    @Before
    public void logIn() throws Exception {
        cloud = new Cloud();
        // Holding the player's class makes the host keep its start intent in host.held instead of
        // opening it, which the second test reads.
        host.hold.add(SessionContentV3Activity_.class.getName());
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 60000);
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        main = host.runUntil(MainActivityV4_.class, 60000);
        assertTrue(main instanceof MainActivityV4_);
        // Granted after login so that pressing the scan button does not stop at a camera
        // permission request.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    /**
     * Depth-first search for the shown ImageButton whose listener class is
     * CameraPermissionClickListener; returns null when no view in the tree matches.
     */
    static View scanButton(View view) {
        if (view instanceof ImageButton && view.isShown()
                && shadowOf(view).getOnClickListener().getClass().getSimpleName().equals("CameraPermissionClickListener")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scanButton(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Presses the scan button and hands the scanner the text; the host gives the main screen the scan's result. */
    void scan(String text) throws Exception {
        scanButton(main.getWindow().getDecorView()).performClick();
        ScanActivity_ scan = (ScanActivity_) host.runUntil(ScanActivity_.class, 30000);
        assertTrue(scan.scannerView.onDecoded(text));
        // The scanner accepts the decoded text and finishes itself; the 200 ms run then delivers
        // its result to the main screen.
        assertTrue(scan.isFinishing());
        host.run(200);
    }

    /**
     * Polls in 100 ms steps, up to 60000 ms, until the latest dialog is no longer before; pass
     * null to wait for the first one. On timeout it returns the latest dialog, which may still be
     * before.
     */
    AlertDialog awaitDialog(AlertDialog before) throws Exception {
        for (int t = 0; t < 60000 && ShadowAlertDialog.getLatestAlertDialog() == before; t += 100) {
            host.run(100);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    String code(String host, String sessionCode, String type) {
        return "http://" + host + ":" + cloud.server.port() + "/join?sessionCode=" + sessionCode + "&sessionId=s-fieldtrip&type=" + type;
    }

    @Test
    public void aScannedOnSiteCodeChecksInAndAgainChecksOut() throws Exception {
        scan(code("127.0.0.1", "TRIP01", "OnSite"));
        AlertDialog checkedIn = awaitDialog(null);
        assertEquals(main.getString(R.string.session_check_in_info, "Amy Lee", "Field trip"), shadowOf(checkedIn).getMessage().toString());
        // The first check-in the cloud stored; an empty checkOutDate marks it as still open.
        JsonObject record = cloud.data().getAsJsonArray("checkIns").get(0).getAsJsonObject();
        assertEquals("u-amy", record.get("studentId").getAsString());
        assertEquals("s-fieldtrip", record.get("sessionId").getAsString());
        assertEquals("", record.get("checkOutDate").getAsString());

        scan(code("127.0.0.1", "TRIP01", "OnSite"));
        AlertDialog checkOut = awaitDialog(checkedIn);
        assertEquals(main.getString(R.string.session_check_out_info), shadowOf(checkOut).getMessage().toString());
        Button yes = checkOut.getButton(DialogInterface.BUTTON_POSITIVE);
        // The dialog's yes may sit on either button, so the negative one is taken when the
        // positive one is not labelled yes.
        if (!yes.getText().toString().equals(main.getString(R.string.operation_yes))) yes = checkOut.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(main.getString(R.string.operation_yes), yes.getText().toString());
        yes.performClick();
        String done = main.getString(R.string.session_check_out_success);
        for (int t = 0; t < 60000 && !ShadowToast.showedToast(done); t += 100) {
            host.run(100);
        }
        assertTrue(ShadowToast.showedToast(done));
        // Checking out updates the open record rather than adding a second one.
        assertEquals(1, cloud.data().getAsJsonArray("checkIns").size());
        // record was read before the check-out, so this passes only if the cloud fills in that
        // same object.
        assertTrue(record.get("checkOutDate").getAsString().length() > 0);
    }

    @Test
    public void aCodeForAnotherHostIsRefusedAndANormalSessionCodeOpensIt() throws Exception {
        scan(code("other.example", "TRIP01", "OnSite"));
        AlertDialog refused = awaitDialog(null);
        assertEquals(main.getString(R.string.session_check_failed_not_auth), shadowOf(refused).getMessage().toString());
        // The refusal stores nothing: the cloud data has no checkIns key at all.
        assertTrue(!cloud.data().has("checkIns"));

        scan(code("127.0.0.1", "FRAC01", "SelfPaced"));
        for (int t = 0; t < 60000 && host.held.isEmpty(); t += 100) {
            host.run(100);
        }
        Intent player = host.held.get(0);
        // The URL's sessionId is s-fieldtrip for every code, so s-fractions here follows from the
        // code FRAC01.
        assertEquals("s-fractions", player.getStringExtra("mySessionId"));
        assertEquals("SelfPaced", player.getStringExtra("mySessionType"));
    }
}
