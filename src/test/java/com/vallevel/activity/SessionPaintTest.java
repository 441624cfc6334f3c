/*
 * Checks the lesson player's paint answer against a local server for the s-drawing session.
 * openPaint starts the player as amy with the extras it reads, waits until the web view reaches
 * the q-paint page, and reports that page as finished so the canvas comes up over it. The tests
 * draw with synthetic touch events through stroke, then press submit: a drawn stroke must arrive
 * on the server as an answer whose PNG has the canvas's size, while a stroke that was undone
 * leaves no answer and the player moves to its results dialog.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.paint.PaintPicker;
import com.vallevel.standard.activity.R;

import standin.cloud.RecordRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The lesson player's paint answer: a drawing on a PaintIn question is submitted and kept by the cloud */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SessionPaintTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    /**
     * Held by reference to the server's record, so answers() sees what the player submitted.
     */
    JsonObject session;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        session = cloud.server.find("sessions", "id", "s-drawing");
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    /** Opens the drawing session as amy, up to the canvas over its loaded page. */
    SessionContentV3Activity openPaint() throws Exception {
        // The player is started for a result, with request code 100, carrying the session id, type
        // and the display extras it reads on start.
        SessionContentV3Activity_.intent(LoginAs.user(host, "amy")).extra("mySessionId", "s-drawing").extra("mySessionType", "SelfPaced")
                .extra("screenRatio", 1).extra("sessionContentGoBackType", 6).extra("isAllowEditAfterSubmit", true)
                .extra("clientShowResult", "All").extra("isOfflineSession", false).extra("courseBookLogoUrl", "")
                .extra("mSessionTitle", "Drawing").extra("mSessionAnim", new SessionAnim()).extra("mSessionIsPortrait", false)
                .extra("mSessionExtend", new SessionExtend()).startForResult(100);
        SessionContentV3Activity player = (SessionContentV3Activity) host.runUntil(SessionContentV3Activity_.class, 30000);
        // Waits up to 1200 rounds of 50 ms until the web view's URL ends with the q-paint content
        // page; String.valueOf turns a null URL into "null" so the check cannot throw.
        for (int i = 0; i < 1200 && !String.valueOf(player.mainWebView.getUrl()).endsWith("content/html/q-paint"); i++) host.run(50);
        WebView page = player.mainWebView;
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl()); // the page under the canvas has loaded
        host.run(200);
        return player;
    }

    static void stroke(EQ_PaintView view, float... xy) {
        // Turns x,y pairs into one gesture: the first pair is DOWN, the last is UP and any between
        // are MOVE, each timed i ms after the start. For example 20,100, 120,100, 220,100 gives
        // DOWN at 20,100, MOVE at 120,100 and UP at 220,100; a single pair would send only DOWN.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }

    JsonArray answers() {
        return session.getAsJsonArray("answers");
    }

    @Test
    public void aDrawingIsSubmittedAndTheCloudKeepsItsImage() throws Exception {
        SessionContentV3Activity player = openPaint();
        assertEquals("q-paint", player.currentQuestion2.getId());
        assertEquals(View.VISIBLE, player.mainPaintContainer.getVisibility());
        player.findViewById(R.id.mBrushTool).performClick();
        // The brush tool opens a dialog whose content's first child is the PaintPicker.
        PaintPicker picker = (PaintPicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) picker.getChildAt(0)).getChildAt(4).performClick(); // the blue swatch
        // 0xFF2196F3 is the swatch's colour as opaque ARGB, which the paint view must now use.
        assertEquals(0xFF2196F3, player.mainPaintView.getColor());
        stroke(player.mainPaintView, 20, 100, 120, 100, 220, 100);
        player.submitTool.performClick();
        // Polls until the server has stored an answer.
        for (int i = 0; i < 600 && answers().size() == 0; i++) host.run(50);

        assertEquals(1, answers().size());
        JsonObject stored = answers().get(0).getAsJsonObject();
        assertEquals("q-paint", stored.get("questionId").getAsString());
        assertEquals("u-amy", stored.get("studentId").getAsString());
        // The image URL is the record route followed by the answer's own id.
        assertEquals("api/Session/record/" + stored.get("id").getAsString(), stored.get("imageUrl").getAsString());
        // The stored file is decoded back to a bitmap, so a missing or unreadable upload fails
        // assertNotNull.
        Bitmap image = BitmapFactory.decodeFile(RecordRoutes.file(cloud.server, stored.get("id").getAsString()).getPath());
        assertNotNull(image);
        assertEquals(player.mainPaintView.getWidth(), image.getWidth()); // the canvas, as a PNG
        assertEquals(player.mainPaintView.getHeight(), image.getHeight());
    }

    @Test
    public void anUndoneDrawingIsNotSubmitted() throws Exception {
        SessionContentV3Activity player = openPaint();
        stroke(player.mainPaintView, 20, 100, 220, 100);
        player.findViewById(R.id.mUndoTool).performClick();
        // Undo removes the only stroke, so the canvas counts as having no content before submit.
        assertFalse(player.mainPaintView.hasContent());

        player.submitTool.performClick();
        // Waits until the latest alert dialog is the one holding the exit button, since another
        // dialog may have been the latest before it.
        for (int i = 0; i < 600 && (ShadowAlertDialog.getLatestAlertDialog() == null
                || ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mBtnExit) == null); i++) host.run(50);
        AlertDialog results = ShadowAlertDialog.getLatestAlertDialog(); // the player moved on, past the last question
        assertTrue(results.isShowing());
        assertNotNull(results.findViewById(R.id.mBtnExit));
        // No answer reached the server for the empty canvas.
        assertEquals(0, answers().size());
    }
}
