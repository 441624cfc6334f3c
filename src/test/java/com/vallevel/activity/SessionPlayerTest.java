/*
 * Exercises the lesson player on session s-fractions: answering through the page's JavaScript
 * bridge, moving on to the next question, refusing an empty answer, the result dialog's retake,
 * and ending the session into its results screen. startCloud edits the cloud's session before each
 * test, dropping its first content and appending question q-4, so the player opens on q-2 and q-4
 * comes next. Tests watch the session's answers array in the cloud to know when a submission has
 * landed.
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
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.domain.SessionTestResult;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The lesson player and its results against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land") // the device turned to the session's orientation, as the player asks
public class SessionPlayerTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    /**
     * The session object that Cloud.find returned, which the player's posts change; the tests read
     * answers and studentStatus from it.
     */
    JsonObject session;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        session = cloud.server.find("sessions", "id", "s-fractions");
        session.getAsJsonArray("contents").remove(0); // the intro page left out: the player opens on the question
        // A single-choice question whose correct option is 2/3, so answering 2/6 counts as wrong.
        session.getAsJsonArray("contents").add(JsonParser.parseString("{'id':'q-4','title':'1/3 + 1/3','type':'SingleChoice',"
                + "'path':'','body':'<p>What is 1/3 + 1/3?</p>','options':['2/3','2/6'],'correctAnswer':'2/3'}"));
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    /** Logs in as amy and opens the session as the session list does. */
    /** What the question page does on submit: hands its answer and correct answer to the app's bridge. */
    void pageAnswers(SessionContentV3Activity player, String answer, String correct, boolean fieldsMissing) throws Exception {
        // Fetches the object the player registered on its web view under androidEQ, and calls it
        // as the page's script would.
        SessionContentV3Activity.BaseWebBridge bridge =
                (SessionContentV3Activity.BaseWebBridge) shadowOf(player.mainWebView).getJavascriptInterface("androidEQ");
        // Answers always go to the player's current question.
        bridge.getUserAnswer(answer, correct, player.currentQuestion2.getId(), fieldsMissing);
    }

    JsonArray answers() {
        return session.getAsJsonArray("answers");
    }

    void answerAndWait(SessionContentV3Activity player, String answer, String correct) throws Exception {
        // Counts answers first, then polls up to 600 times 50 for one more; the trailing run lets
        // the player show the result icon.
        int before = answers().size();
        pageAnswers(player, answer, correct, false);
        for (int i = 0; i < 600 && answers().size() == before; i++) host.run(50);
        host.run(500);
    }

    /** Told of the retake once the answers are cleared. */
    static class Retake implements SessionResultDialog.SessionResultListener {
        /**
         * Stays null until the dialog reports a retake.
         */
        String retaken;

        public void onClose() {
        }

        public void onRetry(String sessionId) {
            retaken = sessionId;
        }

        public void onFeedback(String sessionId) {
        }
    }

    @Test
    public void opensOnTheFirstQuestionSubmitsAnAnswerShowsItsResultAndMovesOn() throws Exception {
        SessionContentV3Activity player = FractionsPlayer.open(host);
        assertEquals("q-2", player.currentQuestion2.getId());

        answerAndWait(player, "3/4", "3/4");
        JsonObject stored = answers().get(0).getAsJsonObject();
        assertEquals("u-amy", stored.get("studentId").getAsString());
        assertEquals("q-2", stored.get("questionId").getAsString());
        assertEquals("3/4", stored.get("answerContent").getAsString());
        assertTrue(stored.get("isCorrect").getAsBoolean());
        assertEquals(View.VISIBLE, player.answerStatusIcon.getVisibility());
        // A correct answer shows the right-answer icon.
        assertEquals(R.drawable.tool_status_right_l, shadowOf(player.answerStatusImage.getDrawable()).getCreatedFromResId());

        // An empty answer with fieldsMissing set moves on to the next question instead of being
        // refused.
        pageAnswers(player, "", "", true);
        for (int i = 0; i < 200 && "q-2".equals(player.currentQuestion2.getId()); i++) host.run(50);
        assertEquals("q-4", player.currentQuestion2.getId());
    }

    @Test
    public void testAgainOnAFailedResultResetsTheAnswersAndKeepsThePlayerOpen() throws Exception {
        SessionContentV3Activity player = FractionsPlayer.open(host);
        answerAndWait(player, "3/4", "3/4");
        assertNotNull(player.questionList.get(0).getResponse());

        // A fully scored result that allows a retest, which makes the dialog button a test-again.
        SessionTestResult failed = new SessionTestResult();
        failed.setAllScored(true);
        failed.setReTest(true);
        player.getSessionManager().showResult(failed, "s-fractions", "Fractions");
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnResultLayout).performClick();
        host.run(500);
        assertFalse(player.isFinishing());
        // The retake clears the first question's stored response while the player stays open.
        assertNull(player.questionList.get(0).getResponse());
    }

    @Test
    public void anEmptyAnswerIsRefusedWithTheMessage() throws Exception {
        SessionContentV3Activity player = FractionsPlayer.open(host);
        // A lone space counts as empty, so the message shows and nothing reaches the cloud.
        pageAnswers(player, " ", "3/4", false);
        host.run(1000);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.message_userAnswer_empty), String.valueOf(shadowOf(alert).getMessage()));
        assertEquals(0, answers().size());
    }

    @Test
    public void endingTheSessionOpensItsResultsAndARetakeClearsTheAnswers() throws Exception {
        SessionContentV3Activity player = FractionsPlayer.open(host);
        answerAndWait(player, "3/4", "3/4");
        pageAnswers(player, "", "", true);
        for (int i = 0; i < 200 && "q-2".equals(player.currentQuestion2.getId()); i++) host.run(50);
        // The second answer is wrong, so one of two answers is correct.
        answerAndWait(player, "2/6", "2/3");

        player.endSession(false, true, false);
        Activity results = host.runUntil(SessionCourseEndActivity_v2_.class, 30000);
        assertTrue(results instanceof SessionCourseEndActivity_v2_);
        assertEquals("IsFinished", session.getAsJsonObject("studentStatus").get("u-amy").getAsString());
        // The result text is formatted with "1" correct out of "2".
        assertEquals(results.getString(R.string.session_course_end_correct, "1", "2"),
                ((TextView) results.findViewById(R.id.resultText)).getText().toString());

        Retake retake = new Retake();
        SessionResultDialog dialog = new SessionResultDialog(results, ((SessionCourseEndActivity_v2) results).getBaseHelper(),
                EQLApplication.getInstance().getCurrentUser(), retake);
        dialog.showResult(new SessionTestResult(), "s-fractions", "Fractions"); // still being scored: the button clears the answers
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnResultLayout).performClick();
        // Polls until the cloud's answers are gone; only then is the listener told of the retake.
        for (int i = 0; i < 600 && answers().size() > 0; i++) host.run(50);
        assertEquals(0, answers().size());
        host.run(500);
        assertEquals("s-fractions", retake.retaken);
    }
}
