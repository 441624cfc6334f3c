/*
 * Drives the user-name login screen end to end under Robolectric, through an AppHost that launches
 * the app and a Cloud that answers it. Each test gets a fresh Cloud, and both are stopped
 * afterwards. Helpers find the login screen, type credentials and press Go. They poll the shown
 * dialogs with host.run, so a test waits for asynchronous replies instead of a fixed delay. Each
 * test then checks where the app lands (main screen, dialog text, offline flag, token or locale)
 * and the state left in EQLApplication.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonParser;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

/** Log in with user name and password (school and role pick, again when the network comes back), the update offer and the language against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class LoginByUserTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own host and
     * no host state carries over.
     */
    final AppHost host = new AppHost();
    /**
     * Created before each test and stopped after it. Tests edit its data() to shape the server's
     * replies.
     */
    Cloud cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
    }

    @After
    public void stop() {
        // Runs after every test, passed or failed, so the next test starts without a running host
        // or cloud.
        host.stop();
        cloud.stop();
    }

    /**
     * Launches the app and waits for the user-name login activity, with a limit of 30000. The
     * instanceof check fails the test if runUntil ends on some other screen.
     */
    Activity loginScreen() throws Exception {
        host.launch();
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        assertTrue(login instanceof LoginByUserActivity_v3_);
        return login;
    }

    /**
     * Sets both fields before the click, so the press sees exactly these values. Empty strings are
     * passed as they are, which the refused-login test relies on.
     */
    void go(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.usernameText)).setText(user);
        ((EditText) login.findViewById(R.id.passwordText)).setText(password);
        login.findViewById(R.id.mBtnGo).performClick();
    }

    /** The latest dialog shown that is not the waiting message. */
    AlertDialog latestDialog() {
        // Walks the shown dialogs from newest to oldest. ProgressDialog extends AlertDialog, so
        // the second check is what skips the waiting message. Returns null when no such dialog has
        // been shown.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    AlertDialog awaitDialog(AlertDialog before) throws Exception {
        // Runs the host in slices of 50, at most 1000 times, until latestDialog returns a
        // different object. The check compares identity, so a new dialog with the same text still
        // counts. With null as the argument it waits for the first dialog. On timeout it returns
        // the old dialog instead of failing, and the caller's assertion reports the mismatch.
        for (int i = 0; i < 1000 && latestDialog() == before; i++) {
            host.run(50);
        }
        return latestDialog();
    }

    String latestMessage() {
        AlertDialog dialog = latestDialog();
        // String.valueOf turns a null message into the text "null", so only a missing dialog
        // yields a real null.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    String messageAfter(Activity login, String user, String password) throws Exception {
        // The current dialog is recorded before pressing Go so awaitDialog can tell the new reply
        // from the previous one. Several refused logins run in a row on one screen, so this
        // matters.
        AlertDialog before = latestDialog();
        go(login, user, password);
        awaitDialog(before);
        Thread.sleep(2100); // the Go button takes one press per 2 s
        return latestMessage();
    }

    int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void goodLoginOpensTheMainScreenWithTheStudentsTabs() throws Exception {
        // Amy has a single school, so no pick dialog appears and the app goes straight to the main
        // screen. The test checks the id extra, the stored user, school and saved name, and which
        // tabs show: self study is hidden for her.
        go(loginScreen(), "amy", "amy-pass");
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        assertTrue(main instanceof MainActivityV4_);
        assertEquals("u-amy", main.getIntent().getStringExtra("myStudentId"));
        assertEquals("u-amy", EQLApplication.getInstance().getCurrentUser().getId());
        assertEquals("hill", EQLApplication.getInstance().getSchool().getCode());
        assertEquals("amy", EQLApplication.getInstance().getSavedUserName());
        assertEquals(View.VISIBLE, visibility(main, R.id.homeLayout));
        assertEquals(View.VISIBLE, visibility(main, R.id.publicLayout));
        assertEquals(View.GONE, visibility(main, R.id.selfStudyLayout));
        assertEquals(View.VISIBLE, visibility(main, R.id.libraryLayout));
    }

    @Test
    public void whenTheNetworkComesBackTheUserIsLoggedInAgain() throws Exception {
        LoginAs.user(host, "amy");
        // The token from this login is kept, because a different token later is the sign that a
        // new login happened.
        String token = EQLApplication.getInstance().getCurrentUser().getToken();
        ConnectivityManager network = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored. Setting null and broadcasting
        // CONNECTIVITY_ACTION makes the app see no connection.
        NetworkInfo wifi = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Polls up to 200 slices of 50 for offline mode. The assertion after it makes a timeout
        // fail here.
        for (int i = 0; i < 200 && !EQLApplication.getInstance().isOfflineMode(); i++) host.run(50);
        assertTrue(EQLApplication.getInstance().isOfflineMode());

        shadowOf(network).setActiveNetworkInfo(wifi);
        host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The loop ends as soon as the token differs, or after 400 slices.
        for (int i = 0; i < 400 && token.equals(EQLApplication.getInstance().getCurrentUser().getToken()); i++) host.run(50);
        assertFalse(EQLApplication.getInstance().isOfflineMode());
        assertNotEquals(token, EQLApplication.getInstance().getCurrentUser().getToken());
    }

    @Test
    public void refusedLoginsShowTheirMessagesOnTheLoginScreen() throws Exception {
        // Ann's only role at hill is Admin, so her correct password still gets the role refusal.
        cloud.data().getAsJsonArray("users").add(JsonParser.parseString(
                "{'id':'u-ann','userName':'ann','password':'ann-pass','schools':[{'schoolId':'hill','roles':['Admin']}]}"));
        Activity login = loginScreen();
        // An empty user or password gets the app's own string resources. A wrong password shows
        // the server's text word for word.
        assertEquals(login.getString(R.string.login_error_username_msg), messageAfter(login, "", "amy-pass"));
        assertEquals(login.getString(R.string.login_error_msg_password), messageAfter(login, "amy", ""));
        assertEquals("The user name or password is incorrect.", messageAfter(login, "amy", "wrong"));
        assertEquals(login.getString(R.string.login_role_error), messageAfter(login, "ann", "ann-pass"));
        // After all four refusals, the login screen must still be on top and nobody logged in.
        host.run(500);
        assertTrue(host.top() instanceof LoginByUserActivity_v3_);
        assertEquals(null, EQLApplication.getInstance().getCurrentUser());
    }

    @Test
    public void aUserWithTwoSchoolsPicksOneAndLogsInThere() throws Exception {
        // Kim has two schools, so a dialog with school and role spinners appears instead of the
        // main screen.
        go(loginScreen(), "kim", "kim-pass");
        AlertDialog pick = awaitDialog(null);
        Spinner schools = pick.findViewById(R.id.schoolSpinner);
        assertEquals(2, schools.getCount());
        // Picking the second school refreshes the role spinner. The run lets that update land
        // before the role is read.
        schools.setSelection(1);
        host.run(200);
        Spinner roles = pick.findViewById(R.id.roleSpinner);
        assertEquals("Teacher", roles.getSelectedItem());
        pick.findViewById(R.id.btnOK).performClick();

        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        assertTrue(main instanceof MainActivityV4_);
        // The chosen school and role reach the main screen as intent extras. The Teacher role
        // changes the tabs: home is hidden, self study and lecture are shown.
        assertEquals("river", main.getIntent().getStringExtra("loginSchool"));
        assertEquals("Teacher", main.getIntent().getStringExtra("loginRole"));
        assertEquals(View.GONE, visibility(main, R.id.homeLayout));
        assertEquals(View.VISIBLE, visibility(main, R.id.selfStudyLayout));
        assertEquals(View.VISIBLE, visibility(main, R.id.lectureLayout));
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        go(loginScreen(), "amy", "amy-pass");
        host.runUntil(MainActivityV4_.class, 60000);
        // The server's version is raised only after login, so the offer can come only from the
        // later check on the recreated login screen.
        cloud.data().getAsJsonObject("appVersion").addProperty("versionCode", 2);
        cloud.data().getAsJsonObject("appVersion").addProperty("versionName", "2.0");

        // The system brings the login screen back while the user is still logged in.
        ActivityController<? extends Activity> login = host.activities.get(1);
        // The second controller the host tracks must be the login screen below the main screen.
        // Recreating it runs its start-up again while the user stays logged in.
        assertTrue(login.get() instanceof LoginByUserActivity_v3_);
        login.recreate();
        // Polls until the newest dialog's text contains 2.0, treating no dialog as not yet.
        for (int i = 0; i < 1000 && (latestMessage() == null || !latestMessage().contains("2.0")); i++) {
            host.run(50);
        }
        assertEquals(login.get().getString(R.string.version_update_dialog_message, "2.0"), latestMessage());
    }

    @Test
    public void theLanguageSpinnerSwitchesTheAppLanguage() throws Exception {
        // The default locale is saved and restored in finally, so a switched language does not
        // leak into later tests in the same JVM.
        Locale locale = Locale.getDefault();
        try {
            Activity login = loginScreen();
            login.findViewById(R.id.languageSpinner).performClick();
            // Clicking the spinner opens its dropdown as a popup. Child 1 of the popup's content
            // view is taken as the list, and the item at position 1 is clicked; the assertions
            // expect zh.
            ListView languages = (ListView) ((ViewGroup) shadowOf(login.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
            languages.performItemClick(null, 1, 1);
            host.run(500);
            // The choice must reach three places: LanguageHelper's stored language, the
            // application's resource configuration and the value getAcceptLanguage returns.
            assertEquals("zh", LanguageHelper.getLanguage(login));
            assertEquals("zh", host.app().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("zh", EQLApplication.getInstance().getAcceptLanguage(login));
        } finally {
            Locale.setDefault(locale);
            LocaleList.setDefault(new LocaleList(locale));
        }
    }
}
