/*
 * Robolectric tests that drive the sign-up, school selection, forgot-password and change-password
 * screens through AppHost while a Cloud object answers the app's requests. After each flow the
 * tests check both the screens and the JSON records the Cloud keeps. Each test gets a new Cloud in
 * startCloud and a new host with its instance, and both are stopped afterward. The helpers wait by
 * running the host in 50 ms steps, at most 4000 times or about 200 s, until a toast, a dialog or a
 * screen appears. latestDialog lets a wait tell a new dialog from one already shown.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sign up, forgot password and change password against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with its own host.
     */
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

    Activity loginScreen() throws Exception {
        host.launch();
        // Waits up to 30000 ms for the login screen to come up.
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        assertTrue(login instanceof LoginByUserActivity_v3_);
        return login;
    }

    Activity open(Activity from, int button, Class<?> screen) throws Exception {
        from.findViewById(button).performClick();
        Activity top = host.runUntil(screen, 30000);
        // Fails when a different screen ended up on top.
        assertTrue(screen.isInstance(top));
        return top;
    }

    void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The latest dialog shown that is not the waiting message. */
    AlertDialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest; ProgressDialog is itself an AlertDialog, so it has to be
        // excluded explicitly.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    /** Presses the button and waits for a new dialog; gives its message. */
    String dialogAfter(Activity screen, int button) throws Exception {
        AlertDialog before = latestDialog();
        screen.findViewById(button).performClick();
        // The loop ends once latestDialog returns an object other than the one seen before the
        // click.
        for (int i = 0; i < 4000 && latestDialog() == before; i++) {
            host.run(50);
        }
        return String.valueOf(shadowOf(latestDialog()).getMessage());
    }

    /** Fills the sign-up form, submits it and waits for a toast or a dialog. */
    void signUp(Activity reg, String user, String email, String schoolCode) throws Exception {
        type(reg, R.id.usernameEdit, user);
        // The password is the user name plus "-pass".
        type(reg, R.id.passEdit, user + "-pass");
        type(reg, R.id.firstNameEdit, "New");
        type(reg, R.id.lastNameEdit, "Student");
        type(reg, R.id.emailEdit, email);
        // The school code goes into the field with id churchEdit.
        type(reg, R.id.churchEdit, schoolCode);
        // Clearing old toasts keeps a toast from an earlier attempt from ending the wait at once.
        ShadowToast.reset();
        AlertDialog before = latestDialog();
        reg.findViewById(R.id.submitBtn).performClick();
        // Stops on whichever comes first: any toast, a new dialog, or the form closing.
        for (int i = 0; i < 4000 && ShadowToast.getLatestToast() == null && latestDialog() == before && !reg.isFinishing(); i++) {
            host.run(50);
        }
    }

    /** A slow-network toast may come first: wait for this one. */
    void shown(String toast) throws Exception {
        for (int i = 0; i < 4000 && !ShadowToast.showedToast(toast); i++) host.run(50);
        assertTrue(toast, ShadowToast.showedToast(toast));
    }

    @Test
    public void aSignedUpStudentIsLoggedIn() throws Exception {
        Activity reg = open(loginScreen(), R.id.signUpV4Btn, RegActivity_v4_.class);
        signUp(reg, "zoe", "zoe@hill.example", "hill");
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        assertTrue(main instanceof MainActivityV4_);
        JsonObject zoe = cloud.server.find("users", "userName", "zoe");
        // The Cloud record links the new user to the school whose code was typed.
        assertEquals("hill", zoe.getAsJsonArray("schools").get(0).getAsJsonObject().get("schoolId").getAsString());
        assertEquals(zoe.get("id").getAsString(), EQLApplication.getInstance().getCurrentUser().getId());
        // The full name is the first and last name joined by a space.
        assertEquals("New Student", EQLApplication.getInstance().getCurrentUser().getFullName());
    }

    @Test
    public void aSignUpIsRefusedForATakenEmailAnUnknownCodeAndAClosedSchool() throws Exception {
        Activity reg = open(loginScreen(), R.id.signUpV4Btn, RegActivity_v4_.class);
        // Each of the three attempts is refused for one reason: first the e-mail already belongs
        // to an account, then the code matches no school, then the school refuses sign-ups.
        signUp(reg, "zoe", "amy@hill.example", "hill");
        shown("This e-mail address is already in use.");
        signUp(reg, "zoe", "zoe@hill.example", "lake");
        shown(reg.getString(R.string.reg_v4_school_not_found));
        signUp(reg, "zoe", "zoe@river.example", "river");
        for (int i = 0; i < 4000 && latestDialog() == null; i++) host.run(50); // after a slow-network toast
        assertEquals("This school does not take sign-ups.", String.valueOf(shadowOf(latestDialog()).getMessage()));
        // None of the refused attempts left a user record in the Cloud.
        assertNull(cloud.server.find("users", "userName", "zoe"));
        assertTrue(host.top() instanceof RegActivity_v4_);
    }

    @Test
    public void aChannelCodeLetsTheStudentPickTheSchool() throws Exception {
        // Giving two schools the same channel makes the typed code match both, so the app shows a
        // picker instead of signing up at once.
        cloud.server.find("schools", "id", "hill").addProperty("channel", "valley");
        cloud.server.find("schools", "id", "river").addProperty("channel", "valley");
        Activity reg = open(loginScreen(), R.id.signUpV4Btn, RegActivity_v4_.class);
        type(reg, R.id.usernameEdit, "zoe");
        type(reg, R.id.passEdit, "zoe-pass");
        type(reg, R.id.firstNameEdit, "New");
        type(reg, R.id.lastNameEdit, "Student");
        type(reg, R.id.emailEdit, "zoe@hill.example");
        type(reg, R.id.churchEdit, "valley");
        Activity pick = open(reg, R.id.submitBtn, SelectSchoolActivity_.class);
        RecyclerView schools = pick.findViewById(R.id.recyclerView);
        // Measuring and laying out the list makes RecyclerView create its rows, which getChildAt
        // needs below.
        schools.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        schools.layout(0, 0, 800, 800);
        assertEquals(2, schools.getAdapter().getItemCount());
        // nothing picked: the screen stays and says so
        pick.findViewById(R.id.submitBtn).performClick();
        shown(pick.getString(R.string.reg_v4_school_select_empty));
        assertFalse(pick.isFinishing());
        // the student is signed up at the school she picked
        assertEquals("Hill School", ((TextView) schools.getChildAt(0).findViewById(R.id.schoolNameText)).getText().toString());
        // Picks the first row, then submits.
        schools.getChildAt(0).findViewById(R.id.schoolItem).performClick();
        pick.findViewById(R.id.submitBtn).performClick();
        host.runUntil(MainActivityV4_.class, 60000);
        JsonObject zoe = cloud.server.find("users", "userName", "zoe");
        assertEquals("hill", zoe.getAsJsonArray("schools").get(0).getAsJsonObject().get("schoolId").getAsString());
    }

    @Test
    public void aResetAnswersByWhetherTheUserExists() throws Exception {
        Activity forget = open(loginScreen(), R.id.forgetPasswordV4Btn, ForgetActivity_v4_.class);
        TextView info = forget.findViewById(R.id.infoText);
        type(forget, R.id.usernameEdit, "nobody");
        forget.findViewById(R.id.submitBtn).performClick();
        // Waits for the info text to be filled.
        for (int i = 0; i < 4000 && info.getText().length() == 0; i++) {
            host.run(50);
        }
        assertEquals(forget.getString(R.string.forget_v4_info_username_not_found), info.getText().toString());
        // For an unknown user the form stays visible, so another name can be tried.
        assertEquals(View.VISIBLE, forget.findViewById(R.id.submitLayout).getVisibility());

        type(forget, R.id.usernameEdit, "amy@hill.example");
        forget.findViewById(R.id.submitBtn).performClick();
        // For a known e-mail the form hides once the request succeeds.
        for (int i = 0; i < 4000 && forget.findViewById(R.id.submitLayout).getVisibility() == View.VISIBLE; i++) {
            host.run(50);
        }
        assertEquals(View.GONE, forget.findViewById(R.id.submitLayout).getVisibility());
        String contact = forget.getString(R.string.forget_v4_info_email_contract_default);
        // The message is formatted with the default contact string.
        assertEquals(forget.getString(R.string.forget_v4_info_email_sended, contact), info.getText().toString());
    }

    @Test
    public void afterAChangeOfPasswordOnlyTheNewOneLogsIn() throws Exception {
        Activity login = loginScreen();
        type(login, R.id.usernameText, "amy");
        type(login, R.id.passwordText, "amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        main.findViewById(R.id.meBtn).performClick();
        // Lets the screen opened by the me button settle before its change-password entry is
        // clicked.
        host.run(300);
        Activity change = open(main, R.id.changePassword, ChangePasswordActivity_.class);
        type(change, R.id.currentPasswordText, "amy-pass");
        type(change, R.id.newPasswordText, "amy-new");
        assertEquals(change.getString(R.string.change_password_success_info), dialogAfter(change, R.id.changePasswordBtn));
        // The Cloud record's password field now holds the new value.
        assertEquals("amy-new", cloud.server.find("users", "userName", "amy").get("password").getAsString());

        // The main screen still holds the old password: the server refuses it as the current one.
        change.finish();
        change = open(host.runUntil(MainActivityV4_.class, 10000), R.id.changePassword, ChangePasswordActivity_.class);
        type(change, R.id.currentPasswordText, "amy-pass");
        type(change, R.id.newPasswordText, "amy-other");
        assertEquals("The current password is incorrect.", dialogAfter(change, R.id.changePasswordBtn));

        change.finish();
        // Finishing the main screen returns to the login screen.
        host.runUntil(MainActivityV4_.class, 10000).finish();
        login = host.runUntil(LoginByUserActivity_v3_.class, 10000);
        type(login, R.id.usernameText, "amy");
        type(login, R.id.passwordText, "amy-pass");
        Thread.sleep(2100); // the Go button takes one press per 2 s
        // The old password no longer logs in.
        assertEquals("The user name or password is incorrect.", dialogAfter(login, R.id.mBtnGo));
        Thread.sleep(2100);
        type(login, R.id.passwordText, "amy-new");
        login.findViewById(R.id.mBtnGo).performClick();
        // The new password reaches the main screen within 60000 ms.
        assertNotNull(host.runUntil(MainActivityV4_.class, 60000));
        assertTrue(host.top() instanceof MainActivityV4_);
    }
}
