/*
 * Walks the session-join flows under Robolectric: typing or scanning a session code, picking a
 * roster student and signing in, the plain login screen, an anonymous public session, and
 * registering inside a session. startCloud names the player activity in host.hold, so a start of
 * the player is kept in host.held instead of opening it, and player() waits for and takes that
 * intent. The public-session test clears hold so the player really comes up. The helpers chain in
 * order: codeScreen opens the code screen, typeAndGo submits a code, pick signs in from the
 * roster, and player returns the held start.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.vallevel.core.EQLApplication;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import cz.msebera.android.httpclient.cookie.Cookie;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Join a session by code or QR, roster sign-in, anonymous login, register inside a session. */
@RunWith(RobolectricTestRunner.class)
public class JoinSessionTest {

    final AppHost host = new AppHost();
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        // With the player held, tests check only the intent that would start it.
        host.hold.add(SessionContentV3Activity_.class.getName());
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    LoginBySessionCodeActivity_v3_ codeScreen() throws Exception {
        host.launch();
        // From the login screen, the QR code entry leads to the session code screen; the app
        // launch is given up to 60000.
        host.runUntil(LoginByUserActivity_v3_.class, 60000).findViewById(R.id.qrCodeLayout).performClick();
        return (LoginBySessionCodeActivity_v3_) host.runUntil(LoginBySessionCodeActivity_v3_.class, 30000);
    }

    /**
     * Static so it can submit any code screen the test holds, including one reused after an error.
     */
    static void typeAndGo(LoginBySessionCodeActivity_v3_ screen, String code) {
        ((EditText) screen.findViewById(R.id.sessionCodeText)).setText(code);
        screen.findViewById(R.id.mBtnGo).performClick();
    }

    /** Picks the roster's student at the index and signs in with the password; gives the player's intent. */
    Intent signIn(int index, String password) throws Exception {
        pick(index, password);
        return player();
    }

    /** Picks the roster's student at the index, once the roster shows it, and signs in with the password. */
    void pick(int index, String password) throws Exception {
        Activity roster = host.runUntil(StudentListActivity_v2_.class, 60000);
        assertTrue(roster instanceof StudentListActivity_v2_);
        // The roster grid's first child is a row whose children are the student entries, so index
        // picks within that first row.
        ViewGroup row = (ViewGroup) ((ViewGroup) roster.findViewById(R.id.mGVStudent)).getChildAt(0);
        // Re-reads the row on each step, for up to 60000 in steps of 100, because the grid fills
        // in after the roster loads.
        for (int t = 0; t < 60000 && (row == null || row.getChildCount() <= index); t += 100) {
            host.run(100);
            row = (ViewGroup) ((ViewGroup) roster.findViewById(R.id.mGVStudent)).getChildAt(0);
        }
        row.getChildAt(index).performClick();
        Activity item = host.runUntil(StudentItemLoginActivity_.class, 30000);
        ((EditText) item.findViewById(R.id.student_item_input_password)).setText(password);
        item.findViewById(R.id.btn_sgin_in).performClick();
    }

    /** The lesson player's start (the player itself is not brought up here). */
    Intent player() throws Exception {
        // Waits until the app has tried to start some held activity.
        for (int t = 0; t < 60000 && host.held.isEmpty(); t += 100) {
            host.run(100);
        }
        // The newest dialog text is the failure message, so a refused login shows why no player
        // started.
        assertEquals(latestMessage(), 1, host.held.size());
        assertEquals(SessionContentV3Activity_.class.getName(), host.held.get(0).getComponent().getClassName());
        // Removing the intent lets a later call wait for a fresh start.
        return host.held.remove(0);
    }

    static String latestMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog and skips ProgressDialog, which is itself an AlertDialog;
        // it gives null when no message dialog was shown.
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
        // The player receives the session's id, type and title as extras.
        assertEquals("SelfPaced", player.getStringExtra("mySessionType"));
        assertEquals("Fractions", player.getStringExtra("mSessionTitle"));
    }

    @Test
    public void aScannedCodeTakesItsServerAndOpensTheSameRoster() throws Exception {
        LoginBySessionCodeActivity_v3_ screen = codeScreen();
        // Points the app at port 1 first, so the later port check proves the value came from the
        // scanned code.
        EQLApplication.getInstance().setServer("127.0.0.1", "1");
        // The QR payload carries the server's host and port along with the session code and type.
        String json = "{'host':'127.0.0.1','port':" + cloud.server.port() + ",'sessionCode':'FRAC01','sessionType':'SelfPaced'}";
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes are cut or zero-padded to 16 by Arrays.copyOf, giving an
        // AES-128 key; ECB with PKCS5 padding, then Base64, forms the code text.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf("YOUR_QR_CODE_KEY".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        String code = Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));

        // The camera permission lets the tap open the scanner without a permission prompt.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.mBtnTap).performClick();
        host.run(1000);
        ZXingScannerView scanner = screen.findViewById(R.id.scannerView);
        // The scanner reports a decode as handled even for text that is not a session code; that
        // case only shows the format-error toast.
        assertTrue(scanner.onDecoded("not a session code"));
        host.run(100);
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.scan_qrcode_format_error)));
        assertTrue(scanner.onDecoded(code));
        assertEquals("FRAC01", ((EditText) screen.findViewById(R.id.sessionCodeText)).getText().toString());
        // A valid scan fills in the code and switches the app to the cloud's port.
        assertEquals(String.valueOf(cloud.server.port()), EQLApplication.getInstance().getPort());

        screen.findViewById(R.id.mBtnGo).performClick();
        assertEquals("s-fractions", signIn(0, "amy-pass").getStringExtra("mySessionId"));
    }

    @Test
    public void aSessionWithoutUserIconsLogsInOnTheLoginScreen() throws Exception {
        // With displayUserIcon off, the code leads to the username and password screen instead of
        // the roster.
        cloud.server.find("sessions", "id", "s-fractions").addProperty("displayUserIcon", false);
        typeAndGo(codeScreen(), "FRAC01");
        Activity login = host.runUntil(LoginExtendActivity_.class, 60000);
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        assertEquals("s-fractions", player().getStringExtra("mySessionId"));
        assertEquals("u-amy", EQLApplication.getInstance().getCurrentUser().getId());
    }

    @Test
    public void anUnknownCodeShowsTheServersMessageAndAWrongPasswordIsRefused() throws Exception {
        LoginBySessionCodeActivity_v3_ screen = codeScreen();
        typeAndGo(screen, "NOPE99");
        // Polls until some message dialog appears, up to 60000.
        for (int t = 0; t < 60000 && latestMessage() == null; t += 100) {
            host.run(100);
        }
        assertEquals("There is no session with the code NOPE99.", latestMessage());
        // After the error the app stays on the code screen, so the same screen can be reused.
        assertTrue(host.top() instanceof LoginBySessionCodeActivity_v3_);

        Thread.sleep(2100); // the Go button takes one press per 2 s
        typeAndGo(screen, "FRAC01");
        // Signs in on the roster entry at index 1 with amy's password, which is refused.
        pick(1, "amy-pass");
        for (int t = 0; t < 60000 && !"The user name or password is incorrect.".equals(latestMessage()); t += 100) {
            host.run(100);
        }
        assertEquals("The user name or password is incorrect.", latestMessage());
        assertTrue(host.top() instanceof StudentItemLoginActivity_);
        // The refused sign-in never tries to start the player.
        assertTrue(host.held.isEmpty());
    }

    @Test
    @Config(qualifiers = "land") // the museum session's orientation
    public void aPublicSessionLogsInAnonymouslyAndShowsItsFirstQuestion() throws Exception {
        // Clearing hold lets the player open, so the test can read its first question.
        host.hold.clear();
        typeAndGo(codeScreen(), "MUSE01");
        SessionContentV3Activity player = (SessionContentV3Activity) host.runUntil(SessionContentV3Activity_.class, 60000);
        // Polls up to 1200 times 50, about 60 s, stopping early if the player closes itself.
        for (int i = 0; i < 1200 && player.currentQuestion2 == null && !player.isFinishing(); i++) host.run(50);
        assertEquals("q-4", player.currentQuestion2.getId());
        assertEquals("Public", player.getIntent().getStringExtra("mySessionType"));
        String token = null;
        // The anonymous login must leave the same token in the signature cookie as the login user
        // holds.
        for (Cookie c : EQLApplication.getInstance().getCookieStore().getCookies()) {
            if (c.getName().equals("signature")) token = c.getValue();
        }
        assertEquals(EQLApplication.getInstance().getLoginUser().getToken(), token);
    }

    @Test
    public void aStudentRegistersInsideTheSessionAndCanThenSignIn() throws Exception {
        typeAndGo(codeScreen(), "POEM01");
        StudentListActivity_v2_ roster = (StudentListActivity_v2_) host.runUntil(StudentListActivity_v2_.class, 60000);
        // The register button shows on the roster of this session.
        assertEquals(View.VISIBLE, roster.findViewById(R.id.btn_register).getVisibility());
        roster.findViewById(R.id.btn_register).performClick();
        Activity form = host.runUntil(StudentRegisterActivity_.class, 30000);
        ((EditText) form.findViewById(R.id.edit_text_firstname)).setText("Ben");
        ((EditText) form.findViewById(R.id.edit_text_lastname)).setText("Ode");
        ((EditText) form.findViewById(R.id.edit_text_username)).setText("ben");
        ((EditText) form.findViewById(R.id.edit_text_password)).setText("ben-pass");
        form.findViewById(R.id.btn_sgin_up).performClick();
        assertEquals("s-poems", player().getStringExtra("mySessionId"));

        JsonObject ben = cloud.server.find("users", "userName", "ben");
        assertEquals(ben.get("id").getAsString(), EQLApplication.getInstance().getCurrentUser().getId());
        assertEquals("Ben Ode", ben.get("fullName").getAsString());
        // The registration also enrols ben, so studentIds serialises to a one-element array
        // holding his id.
        assertEquals("[\"" + ben.get("id").getAsString() + "\"]", cloud.server.find("sessions", "id", "s-poems").get("studentIds").toString());

        // After the player starts, the app returns to the very roster instance it came from.
        assertTrue(host.runUntil(StudentListActivity_v2_.class, 30000) == roster);
        // Reloading the session makes the roster list ben, whom the next sign-in picks at index 0.
        roster.loadSession();
        assertEquals("s-poems", signIn(0, "ben-pass").getStringExtra("mySessionId"));
        assertEquals(ben.get("id").getAsString(), EQLApplication.getInstance().getCurrentUser().getId());
    }
}
