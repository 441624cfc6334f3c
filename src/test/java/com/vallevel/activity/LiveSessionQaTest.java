/*
 * Tests the live session screen's question panel against a local cloud. Seeded questions are
 * filtered to the logged-in student, new questions are trimmed and sent through the hub, and
 * deleting one removes it both on screen and from the cloud's liveQuestions array. The second test
 * checks that a blank question is not sent, listed or toasted.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.vallevel.api.ActivityStart;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A live session with the student's questions, asked and deleted through LiveSessionHub. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionQaTest {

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

    /**
     * Returns an empty array while the cloud has no liveQuestions key, as in the second test, so
     * size() reads 0 instead of throwing.
     */
    JsonArray stored() {
        return cloud.data().has("liveQuestions") ? cloud.data().getAsJsonArray("liveQuestions") : new JsonArray();
    }

    int listed(LiveSessionContentActivity live) {
        return ((ListView) live.findViewById(R.id.liveSessionQuestionList)).getAdapter().getCount();
    }

    /**
     * Unlike a plain sleep, this runs the host in 50 ms steps, for up to 400 rounds, and then
     * returns without failing.
     */
    void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int t = 0; t < 20000 && !done.getAsBoolean(); t += 50) {
            host.run(50);
        }
    }

    @Test
    public void aLiveSessionListsAsksAndDeletesTheStudentsQuestions() throws Exception {
        JsonArray questions = new JsonArray();
        questions.add(JsonParser.parseString("{'id':'qa-1','sessionId':'s-fractions','studentId':'u-amy','content':'Why halves?'}"));
        // qa-2 belongs to another student, so only qa-1 should be listed for amy.
        questions.add(JsonParser.parseString("{'id':'qa-2','sessionId':'s-fractions','studentId':'u-kim','content':'Not amy'}"));
        cloud.data().add("liveQuestions", questions);
        Activity main = LoginAs.user(host, "amy");
        String liveUrl = "http://127.0.0.1:" + cloud.server.port() + "/live/s-fractions";
        ActivityStart.StartLiveSessionContentActivity(main, liveUrl, "s-fractions", "Fractions live", "Bring a ruler");
        LiveSessionContentActivity live = (LiveSessionContentActivity) host.runUntil(LiveSessionContentActivity_.class, 10000);
        // The web view is expected to load exactly the URL passed to the starter.
        assertEquals(liveUrl, shadowOf((WebView) live.findViewById(R.id.liveSessionWeb)).getLastLoadedUrl());
        waitFor(() -> listed(live) == 1);
        assertEquals("Why halves?", live.questions.get(0).getContent());
        // Waits for the hub proxy before the send below.
        waitFor(() -> live.hubProxy != null);

        live.findViewById(R.id.sessionQuestionSendBtn).performClick();
        ((EditText) live.findViewById(R.id.liveQuestionSendContent)).setText("  What is a quarter?  ");
        // The typed text has spaces on both sides; the list and the cloud both get it trimmed.
        live.findViewById(R.id.liveQuestionSendBtn).performClick();
        waitFor(() -> listed(live) == 2);
        assertEquals("What is a quarter?", live.questions.get(1).getContent());
        // Index 2 is the new question after the two seeded ones, and its id must match the one the
        // screen holds.
        JsonElement asked = stored().get(2);
        assertEquals("What is a quarter?", asked.getAsJsonObject().get("content").getAsString());
        assertEquals("u-amy", asked.getAsJsonObject().get("studentId").getAsString());
        assertEquals(live.questions.get(1).getId(), asked.getAsJsonObject().get("id").getAsString());
        // The list button's label shows how many questions amy has listed, now 2.
        assertEquals("2", ((android.widget.TextView) live.findViewById(R.id.sessionQuestionListBtn)).getText().toString());

        ListView list = live.findViewById(R.id.liveSessionQuestionList);
        // Row 0 is the seeded qa-1. Deleting it leaves the new question first on screen, and
        // leaves qa-2 first in the cloud.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.questionActionDelete).performClick();
        waitFor(() -> listed(live) == 1);
        assertEquals("What is a quarter?", live.questions.get(0).getContent());
        assertEquals(2, stored().size());
        assertEquals("qa-2", stored().get(0).getAsJsonObject().get("id").getAsString());
        // Finishing and running the host lets the screen close before teardown stops the host.
        live.finish();
        host.run(100);
    }

    @Test
    public void anEmptyQuestionIsNotSent() throws Exception {
        Activity main = LoginAs.user(host, "amy");
        // The page URL does not point at the cloud; only the question panel is exercised here.
        ActivityStart.StartLiveSessionContentActivity(main, "http://127.0.0.1:1/live", "s-fractions", "Fractions live", "");
        LiveSessionContentActivity live = (LiveSessionContentActivity) host.runUntil(LiveSessionContentActivity_.class, 10000);
        waitFor(() -> live.hubProxy != null);
        assertNotNull(live.hubProxy);
        // Clears earlier toasts so the last check sees only what this send shows.
        ShadowToast.reset();
        live.findViewById(R.id.sessionQuestionSendBtn).performClick();
        ((EditText) live.findViewById(R.id.liveQuestionSendContent)).setText("   ");
        // The text is spaces only, so nothing should reach the cloud, the list or a toast.
        live.findViewById(R.id.liveQuestionSendBtn).performClick();
        host.run(1000);
        assertEquals(0, stored().size());
        assertEquals(0, listed(live));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        live.finish();
        host.run(100);
    }
}
