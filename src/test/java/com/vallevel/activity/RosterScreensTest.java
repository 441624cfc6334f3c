/*
 * Opens the roster, register, live session and results screens through ActivityStart or the
 * generated intent builder, starting each from the login screen. Before each test the server
 * setting is aimed at a port that was just bound and released, so every request the screens make
 * fails to connect. Tests that need a signed-in student call signIn(), which sets the app's user
 * and cookie store directly instead of logging in. session() builds the one session the roster
 * tests use, and email registration is the only thing that varies in it.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.Student;
import com.vallevel.domain.School2;
import com.vallevel.domain.UserInfo2;
import com.vallevel.host.AppHost;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

/**
 * The roster, register, live session and results screens, opened the way the app opens them. No
 * cloud runs yet: the server setting points at a closed port on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterScreensTest {

    /**
     * login is the activity each test starts its screen from.
     */
    final AppHost host = new AppHost();
    Activity login;

    @Before
    public void openLoginScreen() throws Exception {
        // Binding port 0 takes a free port, and the try closes the socket, so the port is closed
        // by the time the app uses it.
        try (ServerSocket closed = new ServerSocket(0)) {
            EQLApplication.getInstance().setServer("127.0.0.1", String.valueOf(closed.getLocalPort()));
        }
        host.launch();
        login = host.runUntil(LoginByUserActivity_v3_.class, 10000);
    }

    @After
    public void stopServices() {
        host.stop();
    }

    /**
     * A SelfPaced session s1 of school1 that allows registration; emailRegister goes into its
     * SessionExtend.
     */
    static Session session(boolean emailRegister) {
        Session session = new Session();
        session.setSessionId("s1");
        session.setSessionCode("CODE1");
        session.setSessionType("SelfPaced");
        session.setSessionVisibility("AllowReg");
        session.setSchoolId("school1");
        session.setTitle("Fractions");
        SessionExtend extend = new SessionExtend();
        extend.setUseEmailRegister(emailRegister);
        session.setSessionExtend(extend);
        return session;
    }

    /**
     * Signs the student u1 (ann) in locally: the app gets the user and a cookie store without any
     * server call.
     */
    static void signIn() {
        EQLApplication app = EQLApplication.getInstance();
        app.setStudent(new Gson().fromJson("{\"id\":\"u1\",\"userName\":\"ann\"}", UserInfo2.class), false);
        app.setCookieStore(new PersistentCookieStore(app));
    }

    @Test
    public void rosterListsStudentsAndOpensThePasswordScreen() throws Exception {
        ActivityStart.StartStudentListActivity(login, session(false));
        StudentListActivity_v2_ roster = (StudentListActivity_v2_) host.runUntil(StudentListActivity_v2_.class, 5000);
        assertEquals(View.VISIBLE, roster.findViewById(R.id.studentListSearchText).getVisibility());
        // With email registration off and no school set, the roster offers no register button.
        assertEquals(View.GONE, roster.findViewById(R.id.btn_register).getVisibility());

        List<Student> students = new Gson().fromJson("[{\"id\":\"u1\",\"userName\":\"ann\",\"name\":\"Ann Lee\",\"photo\":\"\"},"
                + "{\"id\":\"u2\",\"userName\":\"bob\",\"name\":\"Bob Ray\",\"photo\":\"\"}]", new TypeToken<List<Student>>() {}.getType());
        roster.adapter.addStudents(students);
        // The grid's first row holds both students side by side, so child 1 is Bob.
        ViewGroup row = (ViewGroup) ((ViewGroup) roster.findViewById(R.id.mGVStudent)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();

        Activity item = host.runUntil(StudentItemLoginActivity_.class, 5000);
        assertTrue(item instanceof StudentItemLoginActivity_);
        // The name is shown with a trailing space.
        assertEquals("Bob Ray ", ((TextView) item.findViewById(R.id.student_name)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.student_item_input_password).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.btn_sgin_in).getVisibility());
    }

    @Test
    public void registerInsideASessionRefusesAnEmptyEmail() throws Exception {
        // the session's school, as joining by code loads it, takes sign-ups
        EQLApplication.getInstance().setSchool(new Gson().fromJson("{\"id\":\"school1\",\"signUpSetting\":\"Open\"}", School2.class));
        ActivityStart.StartStudentListActivity(login, session(true));
        Activity roster = host.runUntil(StudentListActivity_v2_.class, 5000);
        View register = roster.findViewById(R.id.btn_register);
        // With the school's sign-up setting Open and email registration on, the register button
        // shows.
        assertEquals(View.VISIBLE, register.getVisibility());
        register.performClick();

        Activity form = host.runUntil(StudentRegisterActivity_.class, 5000);
        assertTrue(form instanceof StudentRegisterActivity_);
        assertEquals(View.VISIBLE, form.findViewById(R.id.mTextEmail).getVisibility());
        ((EditText) form.findViewById(R.id.edit_text_firstname)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.edit_text_password)).setText("secret");
        // Name and password are filled in, but the email is left empty.
        form.findViewById(R.id.btn_sgin_up).performClick();
        host.run(200);
        assertTrue(ShadowToast.showedToast(form.getString(R.string.email_isEmpty)));
        // The refusal keeps the form on top instead of returning to the roster.
        assertTrue(host.top() instanceof StudentRegisterActivity_);
    }

    @Test
    public void liveSessionShowsItsStreamAndTellsWhenAQuestionCannotBeAsked() throws Exception {
        signIn();
        // Port 1 is never served; only the URL the WebView was last asked to load is compared.
        String liveUrl = "http://127.0.0.1:1/live/s1";
        ActivityStart.StartLiveSessionContentActivity(login, liveUrl, "s1", "Fractions live", "Bring a ruler");
        Activity live = host.runUntil(LiveSessionContentActivity_.class, 5000);
        assertEquals("Fractions live", ((TextView) live.findViewById(R.id.liveSessionTitle)).getText().toString());
        assertEquals("Bring a ruler", ((TextView) live.findViewById(R.id.liveSessionDesc)).getText().toString());
        assertEquals(liveUrl, shadowOf((WebView) live.findViewById(R.id.liveSessionWeb)).getLastLoadedUrl());

        live.findViewById(R.id.sessionQuestionSendBtn).performClick();
        // The send button reveals the question form.
        assertEquals(View.VISIBLE, live.findViewById(R.id.sendQuestionLayout).getVisibility());
        ((EditText) live.findViewById(R.id.liveQuestionSendContent)).setText("Why halves?");
        live.findViewById(R.id.liveQuestionSendBtn).performClick();
        String error = live.getString(R.string.live_session_question_add_error);
        // Sending fails because the server cannot be reached; the error toast is polled for up to
        // 10000 ms in 100 ms steps.
        for (int t = 0; t < 10000 && !ShadowToast.showedToast(error); t += 100) {
            host.run(100);
        }
        assertTrue(ShadowToast.showedToast(error));
        // Finished and run briefly so the screen closes before the host stops.
        live.finish();
        host.run(100);
    }

    @Test
    public void resultsScreenShowsTheCountsItIsHanded() throws Exception {
        signIn();
        ActivityStart.StartSessionResultsActivity(login, "s1", "u1", false);
        Activity empty = host.runUntil(SessionCourseEndActivity_v2_.class, 5000);
        host.run(100);
        // Opened with no results handed to it, the screen shows its empty view.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.course_end_empty).getVisibility());
        empty.finish();

        // Results are handed in as JSON strings: three questions with one answer each, two of them
        // marked correct.
        SessionCourseEndActivity_v2_.intent(login).extra("clientShowResult", true).extra("sessionString", "{\"completePercentage\":0.8}")
                .extra("contentsString", "[{\"questionTypeId\":\"SingleChoice\",\"id\":\"q1\",\"title\":\"One\"},"
                        + "{\"questionTypeId\":\"FillBlank\",\"id\":\"q2\",\"title\":\"Two\"},"
                        + "{\"questionTypeId\":\"OpenEnded\",\"id\":\"q3\",\"title\":\"Three\"}]")
                .extra("answerString", "[{\"questionId\":\"q1\",\"isCorrect\":\"true\"},{\"questionId\":\"q2\",\"isCorrect\":\"true\"},"
                        + "{\"questionId\":\"q3\",\"isCorrect\":\"false\"}]")
                .start();
        host.run(200);
        Activity results = host.top();
        // The score comes from the answers, not from completePercentage 0.8: 2 of 3 correct is
        // 66.7%, shown rounded as 67%.
        assertEquals("Score: 67%", ((TextView) results.findViewById(R.id.scoreText)).getText().toString());
        assertEquals("2 of 3 questions correct", ((TextView) results.findViewById(R.id.resultText)).getText().toString());
        // One list row per question, the wrong answer included.
        assertEquals(3, ((ListView) results.findViewById(R.id.answerList)).getAdapter().getCount());
        assertEquals(View.GONE, results.findViewById(R.id.course_end_empty).getVisibility());
    }
}
