/*
 * Edits the cloud's Colours session so amy is enrolled and the player opens on one single-choice
 * question, then logs in, downloads the session from the public list and switches the app to
 * offline mode. The player is started directly, with the extras that open it as an offline SD-card
 * session. The test answers through the page's JavaScript bridge, waits until the answer is in the
 * device database, then ends the session. The end dialog's export button asks for confirmation and
 * writes the answers to a file named answer in the download folder, which is read back and
 * checked.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.core.HttpService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.adapter.SessionListAdapter2;
import app.database.repository.SessionDao;

/** A session taken offline, its answers exported from the player's end dialog into the download folder */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SessionExportTest {

    /**
     * cloud is made fresh before each test and stopped with the host after it.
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

    /** Downloads the public session titled so from its row of the public list, as OfflineListTest does. */
    void download(Activity main, String title) throws Exception {
        main.findViewById(R.id.publicBtnV2).performClick();
        host.run(500);
        SessionListNewFragment list = null;
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The last visible PublicFragment found is kept and used through
            // SessionListNewFragment.
            if (f instanceof PublicFragment && f.isVisible()) list = (SessionListNewFragment) f;
        }
        View row = null;
        for (int i = 0; i < 1200 && row == null; i++) {
            host.run(50);
            SessionListAdapter2 adapter = list.getSessionAdapter();
            for (int r = 0; r < adapter.getCount(); r++) {
                View v = adapter.getView(r, null, list.stickyListView.getWrappedList());
                if (((TextView) v.findViewById(R.id.sessionTitle)).getText().toString().equals(title)
                        && v.findViewById(R.id.sessionDownloadBtnLayout).getVisibility() == View.VISIBLE) row = v;
            }
        }
        row.findViewById(R.id.sessionDownloadBtn).performClick();
        String done = list.getString(R.string.offline_download_success);
        for (int i = 0; i < 1200 && !ShadowToast.showedToast(done); i++) host.run(50);
        assertTrue(ShadowToast.showedToast(done));
    }

    @Test
    public void theAnswersOfAnOfflineSessionAreExportedToTheDownloadFolder() throws Exception {
        // The cloud's own session object is edited, so these changes are what the app receives
        // after launch.
        JsonObject colours = cloud.server.find("sessions", "id", "s-colours");
        colours.getAsJsonArray("studentIds").add("u-amy");
        colours.getAsJsonArray("contents").remove(0); // the intro page left out: the player opens on the question
        // Gson's parser is lenient, so the single-quoted JSON is accepted; yes is the correct
        // answer.
        colours.getAsJsonArray("contents").add(JsonParser.parseString("{'id':'q-9','title':'Blue','type':'SingleChoice','path':'',"
                + "'body':'<p>Is the sky blue?</p>','options':['yes','no'],'correctAnswer':'yes'}"));
        host.launch();
        // Waits up to 20000 ms for HttpService to be running before logging in.
        for (int t = 0; t < 20000 && !HttpService.isRunning(); t += 50) host.run(50);
        Activity login = host.runUntil(LoginByUserActivity_v3_.class, 30000);
        ((StartBaseActivity) login).resetOfflineServiceSetting();
        ((EditText) login.findViewById(R.id.usernameText)).setText("amy");
        ((EditText) login.findViewById(R.id.passwordText)).setText("amy-pass");
        login.findViewById(R.id.mBtnGo).performClick();
        Activity main = host.runUntil(MainActivityV4_.class, 60000);
        download(main, "Colours");
        main.findViewById(R.id.homeBtn).performClick();
        host.run(1000);
        // Offline mode is switched on only after the download and the return home, each followed
        // by a 1000 ms run.
        EQLApplication.getInstance().setOfflineMode(true);
        host.run(1000);

        // needCheckSDCard and SDCard mark an SD-card session, which is what makes the end dialog
        // offer the export.
        SessionExtend extend = new SessionExtend();
        extend.setNeedCheckSDCard(true);
        extend.setSDCard(true);
        SessionContentV3Activity_.intent(main).extra("mySessionId", "s-colours").extra("mySessionType", "SelfPaced")
                .extra("screenRatio", 1).extra("sessionContentGoBackType", 6).extra("isAllowEditAfterSubmit", true)
                .extra("clientShowResult", "All").extra("isOfflineSession", true).extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", "Colours").extra("mSessionAnim", new SessionAnim()).extra("mSessionIsPortrait", false)
                .extra("mSessionExtend", extend).startForResult(100);
        // Cast to the base class to reach its fields currentQuestion2 and mainWebView.
        SessionContentV3Activity player = (SessionContentV3Activity) host.runUntil(SessionContentV3Activity_.class, 30000);
        // Allows up to 60000 ms for the player to load its first question.
        for (int i = 0; i < 1200 && player.currentQuestion2 == null; i++) host.run(50);
        // The object registered under androidEQ is called directly, as the page's script would
        // call it.
        SessionContentV3Activity.BaseWebBridge page =
                (SessionContentV3Activity.BaseWebBridge) shadowOf(player.mainWebView).getJavascriptInterface("androidEQ");
        page.getUserAnswer("yes", "yes", "q-9", false);
        SessionDao device = new SessionDao(player);
        // The first call saves the answer yes to q-9; this waits until the device database holds
        // an answer for s-colours and amy.
        for (int i = 0; i < 600 && device.getStudentAnswers("s-colours", "u-amy", null).isEmpty(); i++) host.run(50);
        // Called again with an empty answer and the last flag true, which leads to the end dialog
        // whose export button is polled for below.
        page.getUserAnswer("", "", "q-9", true);
        for (int i = 0; i < 600 && (ShadowAlertDialog.getLatestAlertDialog() == null
                || ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnExportAnswer) == null); i++) host.run(50);
        // the end dialog offers the export (an SD-card session, no result button offline); its button asks, then downloads
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.VISIBLE, end.findViewById(R.id.mBtnExportAnswerLayout).getVisibility());
        end.findViewById(R.id.mBtnExportAnswer).performClick();
        // Waits for a new dialog to replace the end dialog.
        for (int i = 0; i < 600 && ShadowAlertDialog.getLatestAlertDialog() == end; i++) host.run(50);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.session_content_file_download_info4), String.valueOf(shadowOf(ask).getMessage()));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String done = player.getString(R.string.session_content_file_download_success);
        for (int i = 0; i < 600 && !ShadowToast.showedToast(done); i++) host.run(50);
        assertTrue(ShadowToast.showedToast(done));
        // The export is a JSON array in a UTF-8 file named answer in the download folder.
        JsonArray exported = JsonParser.parseString(new String(Files.readAllBytes(
                new File(AppUtils.getDownloadDir(player), "answer").toPath()), "UTF-8")).getAsJsonArray();
        // One answer, for q-9, by amy, with the content given through the bridge.
        assertEquals(1, exported.size());
        JsonObject answer = exported.get(0).getAsJsonObject();
        assertEquals("q-9", answer.get("questionId").getAsString());
        assertEquals("u-amy", answer.get("studentId").getAsString());
        assertEquals("yes", answer.get("answerContent").getAsString());
    }
}
