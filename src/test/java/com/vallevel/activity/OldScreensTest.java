/*
 * Builds each older activity directly with Robolectric, giving it only the extras it reads, and
 * checks that it stays open with its listed views visible. Further tests exercise a few of them
 * closely: session row reuse, the older login against a Cloud, the server setting screen, the
 * course-end results, the paint bench, the web page screens and the login chooser. open places a
 * user and cookie store again before every screen and lets 300 of host time pass after setup. The
 * server setting lives in SharedPreferences, so the setting tests read what the screen saved.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.domain.UserInfo2;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The older screens that nothing in the app starts any more: each opens when started. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

    final AppHost host = new AppHost();
    /**
     * The host's application as EQLApplication, set before each test and used for server, user and
     * preferences.
     */
    EQLApplication app;

    @Before
    public void loggedInOnLoopback() {
        app = (EQLApplication) host.app();
        // Requests go to a closed loopback port: the screens that need the cloud only open here.
        app.setServer("127.0.0.1", "9");
    }

    Activity open(Class<? extends Activity> screen, String... extras) throws Exception {
        // Signed in for each screen: the v3 login chooser signs the user out when it comes up.
        app.setCookieStore(new PersistentCookieStore(app));
        app.setUserInfo(new Gson().fromJson("{\"id\":\"u1\",\"schoolId\":\"s1\"}", UserInfo2.class), false);
        Intent intent = new Intent(app, screen);
        // Extras come as a flat list of name-value pairs: index 0 is a name, 1 its value, and so
        // on. Callers pass an even count.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() takes the activity through create, start, post-create, resume and visible.
        // host.run then lets posted work run.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        host.run(300);
        return activity;
    }

    @Test
    public void eachScreenOpensWithTheExtrasItReadsAndShowsItsViews() throws Exception {
        // Each row holds the screen class, its extras as name-value pairs, and the view ids that
        // must exist and be visible once it is open.
        Object[][] screens = {
                {LoginActivity_.class, new String[0], new int[] {R.id.mTVUserName, R.id.mTVPassword, R.id.mBtnStudent, R.id.mBtnTeacher, R.id.mBtnSetting}},
                {LoginActivity_v3_.class, new String[0], new int[] {R.id.mBtnSetting, R.id.mBtnGoByUser, R.id.mBtnGoBySessionCode, R.id.mTextSignIn}},
                {LoginExtendActivity_.class, new String[0], new int[] {R.id.usernameText, R.id.passwordText, R.id.mBtnGo}},
                {SettingActivity_.class, new String[0], new int[] {R.id.mTVSettingHost, R.id.mTVSettingPort, R.id.cloudAddressSpinner, R.id.ipModelInput, R.id.ipModelSelect}},
                {TeacherLoginActivity_.class, new String[0], new int[] {R.id.mWVLoginPage}},
                {TeacherSessionActivity_.class, new String[0], new int[] {R.id.mLVSessionList, R.id.mIVBackLeftButton}},
                {StudentListActivity_.class, new String[] {"mySessionId", "s1", "mySessionType", "SelfPaced"}, new int[] {R.id.mGVStudent}},
                {PublicSessionListActivity_.class, new String[] {"myStudentId", "u1"}, new int[] {R.id.mLVSession_Public, R.id.searchTopicText, R.id.searchTopicBtn}},
                {SessionListActivity_.class, new String[] {"myStudentId", "u1", "mySchoolId", "s1", "tagName", "Math"}, new int[] {R.id.mLVSession_Inter, R.id.mLVSession_Self}},
                {TagListActivity_.class, new String[] {"myStudentId", "u1", "mySchoolId", "s1"}, new int[] {R.id.mLVList_Tag, R.id.searchTagText, R.id.searchTagBtn}},
                {SessionCourseEndActivity_.class, new String[] {"sessionString", "{}", "answerString", "[]", "contentsString", "[]", "percentageString", "0"}, new int[] {R.id.answerList, R.id.resultText}},
                {EmptyActivity_.class, new String[0], new int[] {R.id.mEQPCView, R.id.mButton1, R.id.mButton5}},
                {QuestionActivity_.class, new String[] {"url", "http://127.0.0.1:9/q1"}, new int[] {R.id.mWVMainContent}},
                {WebPageAutoActivity_.class, new String[] {"url", "http://127.0.0.1:9/p"}, new int[] {R.id.mWebPage, R.id.closeBtn}},
                {WebPagePortraitActivity_.class, new String[] {"url", "http://127.0.0.1:9/p"}, new int[] {R.id.mWebPage, R.id.closeBtn}},
        };
        for (Object[] screen : screens) {
            Activity activity = open((Class<? extends Activity>) screen[0], (String[]) screen[1]);
            // isFinishing catches a screen that closes itself while starting.
            assertFalse(screen[0] + " closed", activity.isFinishing());
            for (int id : (int[]) screen[2]) {
                View view = activity.findViewById(id);
                // The resource entry name in the message tells which view is missing.
                assertNotNull(screen[0] + " lacks " + activity.getResources().getResourceEntryName(id), view);
                assertEquals(View.VISIBLE, view.getVisibility());
            }
        }
        // RecordActivity is built as it is, and only its content root is checked.
        Activity record = open(RecordActivity.class);
        assertFalse(record.isFinishing());
        assertNotNull(record.findViewById(android.R.id.content));
    }

    @Test
    public void aSessionRowReusedForASessionWithoutDescriptionShowsNone() throws Exception {
        PublicSessionListActivity screen = (PublicSessionListActivity) open(PublicSessionListActivity_.class, "myStudentId", "u1");
        Gson gson = new Gson();
        // Two sessions: the first has a description, the second has none. The second is then drawn
        // into the first row's view.
        screen.sessionAdapter.addSessions(Arrays.asList(
                gson.fromJson("{\"id\":\"s7\",\"title\":\"Tides\",\"description\":\"How the sea moves\"}", Session2.class),
                gson.fromJson("{\"id\":\"s8\",\"title\":\"Caves\"}", Session2.class)));
        ViewGroup list = screen.findViewById(R.id.mLVSession_Public);
        View row = screen.sessionAdapter.getView(0, null, list);
        TextView description = row.findViewById(R.id.mTVSessionDesc);
        assertEquals("How the sea moves", description.getText().toString());

        // Passing row as the reused view rebinds it. Its description must be hidden and emptied,
        // not keep the text "How the sea moves".
        screen.sessionAdapter.getView(1, row, list);
        assertEquals("Caves", ((TextView) row.findViewById(R.id.mTVSessionTitle)).getText().toString());
        assertEquals(View.GONE, description.getVisibility());
        assertEquals("", description.getText().toString());
    }

    @Test
    public void olderLoginScreenLogsInAtTheCloudAndOpensThePublicSessions() throws Exception {
        // Only this test starts a Cloud, because the older login goes to the network. finally
        // stops it even when an assertion fails.
        Cloud cloud = new Cloud();
        try {
            // The public session list is listed in host.hold. The loop below waits until host.held
            // has an intent, and that intent's student id is checked.
            host.hold.add(PublicSessionListActivity_.class.getName());
            Activity login = open(LoginActivity_.class);
            ((EditText) login.findViewById(R.id.mTVUserName)).setText("amy");
            ((EditText) login.findViewById(R.id.mTVPassword)).setText("amy-pass");
            login.findViewById(R.id.mBtnStudent).performClick();
            // Runs in slices of 100 until an intent is held or 30000 has passed in total.
            for (int t = 0; t < 30000 && host.held.isEmpty(); t += 100) host.run(100);
            assertEquals("u-amy", host.held.get(0).getStringExtra("myStudentId"));
            assertEquals("Amy Lee", app.getCurrentUser().getFullName());
        } finally {
            cloud.stop();
        }
    }

    @Test
    public void settingScreenSavesTheTypedServer() throws Exception {
        Activity screen = open(SettingActivity_.class);
        ((RadioButton) screen.findViewById(R.id.ipModelInput)).setChecked(true);
        // Typed-address mode enables the host field and disables the region spinner.
        assertTrue(screen.findViewById(R.id.mTVSettingHost).isEnabled());
        assertFalse(screen.findViewById(R.id.cloudAddressSpinner).isEnabled());
        ((EditText) screen.findViewById(R.id.mTVSettingHost)).setText("127.0.0.1");
        ((EditText) screen.findViewById(R.id.mTVSettingPort)).setText("8886");
        // Leaving by the back button saves the values and finishes the screen with RESULT_OK.
        screen.findViewById(R.id.mIVBackButton).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        SharedPreferences saved = app.getSharedPreferences(EQLApplication.SETTING, Context.MODE_PRIVATE);
        assertEquals(EQLApplication.MODEL_CUSTOM, saved.getInt(EQLApplication.SETTING_MODEL, -1));
        assertEquals("127.0.0.1", saved.getString(EQLApplication.SETTING_HOST, ""));
        assertEquals("http://127.0.0.1:8886/", app.getServerUrl());
    }

    @Test
    public void settingScreenOpenedAndLeftKeepsTheSavedCustomServer() throws Exception {
        // With the loopback server set before each test, the screen opens in typed-address mode
        // showing that host. Leaving it keeps the model and the URL on port 9.
        Activity screen = open(SettingActivity_.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.ipModelInput)).isChecked());
        assertEquals("127.0.0.1", ((EditText) screen.findViewById(R.id.mTVSettingHost)).getText().toString());
        screen.findViewById(R.id.mIVBackButton).performClick();
        assertEquals(EQLApplication.MODEL_CUSTOM, app.getModel());
        assertEquals("http://127.0.0.1:9/", app.getServerUrl());
    }

    @Test
    public void aCloudRegionFillsItsHostOnlyInTheRegionMode() throws Exception {
        Activity screen = open(SettingActivity_.class);
        ((RadioButton) screen.findViewById(R.id.ipModelSelect)).setChecked(true);
        ((Spinner) screen.findViewById(R.id.cloudAddressSpinner)).setSelection(1);
        host.run(200);
        assertEquals("cn.brightpath.example", ((EditText) screen.findViewById(R.id.mTVSettingHost)).getText().toString());
        assertEquals("80", ((EditText) screen.findViewById(R.id.mTVSettingPort)).getText().toString());

        ((RadioButton) screen.findViewById(R.id.ipModelInput)).setChecked(true);
        ((EditText) screen.findViewById(R.id.mTVSettingHost)).setText("127.0.0.1");
        ((Spinner) screen.findViewById(R.id.cloudAddressSpinner)).setSelection(0);
        host.run(200);
        // Back in typed mode, a spinner change must leave the typed host as it is.
        assertEquals("127.0.0.1", ((EditText) screen.findViewById(R.id.mTVSettingHost)).getText().toString());
    }

    @Test
    public void courseEndListsTheDeckAndShowsTheCertificateOnlyForAHighEnoughScore() throws Exception {
        // completePercentage 0.8 sets the bar for the certificate. The deck lists q1 and q2, and
        // only q1 has an answer, a correct one.
        String session = "{\"completePercentage\":0.8,\"certificate\":\"files/cert.png\",\"deck\":{\"contentIds\":[\"q1\",\"q2\"]}}";
        String contents = "[{\"id\":\"q1\",\"title\":\"One\"},{\"id\":\"q2\",\"title\":\"Two\"}]";
        String answers = "[{\"questionId\":\"q1\",\"isCorrect\":\"true\"}]";
        Activity screen = open(SessionCourseEndActivity_.class, "sessionString", session, "contentsString", contents,
                "answerString", answers, "percentageString", "85");
        ListView list = screen.findViewById(R.id.answerList);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("One", ((TextView) first.findViewById(R.id.answerTitle)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.answerStatus).getVisibility());
        // q1 has an answer, so its status shows. q2 has none, and INVISIBLE keeps its place in the
        // row.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.answerStatus).getVisibility());
        // The percentage string "85" shows as "(85.0%)" after the result label.
        assertEquals(screen.getString(R.string.result) + "(85.0%)", ((TextView) screen.findViewById(R.id.resultText)).getText().toString());
        // 85 is above 0.8 of 100, so the certificate shows. The second screen, with 75, is below
        // and hides it with GONE.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.certificateLayout).getVisibility());

        Activity low = open(SessionCourseEndActivity_.class, "sessionString", session, "contentsString", contents,
                "answerString", answers, "percentageString", "75");
        assertEquals(View.GONE, low.findViewById(R.id.certificateLayout).getVisibility());
    }

    @Test
    public void paintBenchFillsUndoesAndClears() throws Exception {
        Activity bench = open(EmptyActivity_.class);
        EQ_PaintView paint = bench.findViewById(R.id.mEQPCView);
        // Button 1 opens the colour picker. Button 5 gives the view content, and button 4 removes
        // it. After a second press of 5, button 3 removes it too.
        bench.findViewById(R.id.mButton1).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ColorPickerDialog);
        bench.findViewById(R.id.mButton5).performClick();
        assertTrue(paint.hasContent());
        bench.findViewById(R.id.mButton4).performClick();
        assertFalse(paint.hasContent());
        bench.findViewById(R.id.mButton5).performClick();
        bench.findViewById(R.id.mButton3).performClick();
        assertFalse(paint.hasContent());
    }

    @Test
    public void pageScreensShowTheirPage() throws Exception {
        Intent intent = new Intent(app, WebPageActivity_.class).putExtra("url", "http://127.0.0.1:9/about.html")
                .putExtra("mShowClose", false).putExtra("mShowClose2", true);
        // Built directly rather than through open. mShowClose false makes the first close button
        // INVISIBLE, and the second close button finishes the page.
        Activity page = Robolectric.buildActivity(WebPageActivity_.class, intent).setup().get();
        assertEquals("http://127.0.0.1:9/about.html", shadowOf((WebView) page.findViewById(R.id.mWebPage)).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.closeBtn).getVisibility());
        page.findViewById(R.id.closeBtn2).performClick();
        assertTrue(page.isFinishing());

        Activity question = open(QuestionActivity_.class, "url", "http://127.0.0.1:9/q1");
        assertEquals("http://127.0.0.1:9/q1", shadowOf((WebView) question.findViewById(R.id.mWVMainContent)).getLastLoadedUrl());
        Activity teacher = open(TeacherLoginActivity_.class);
        // The teacher login page is the server URL from the setup with Login added.
        assertEquals("http://127.0.0.1:9/Login", shadowOf((WebView) teacher.findViewById(R.id.mWVLoginPage)).getLastLoadedUrl());
    }

    @Test
    public void loginChooserOpensTheLoginByUserOrBySessionCode() throws Exception {
        Activity chooser = open(LoginActivity_v3_.class);
        // getNextStartedActivity removes each intent it returns, so the session-code start is read
        // before the user button is pressed.
        chooser.findViewById(R.id.mBtnGoBySessionCode).performClick();
        assertEquals(LoginBySessionCodeActivity_v3_.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        chooser.findViewById(R.id.mBtnGoByUser).performClick();
        Intent byUser = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LoginByUserActivity_v3_.class.getName(), byUser.getComponent().getClassName());
        // The user login is started with needAutoLogin false. The default true makes a missing
        // extra fail the check.
        assertFalse(byUser.getBooleanExtra("needAutoLogin", true));
    }
}
