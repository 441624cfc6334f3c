/*
 * Checks the lesson player's sound recording against a local server. Setup removes the first
 * content of s-fractions so the player opens on q-2, marks that question as taking Audio, mounts
 * external storage and grants the microphone permission before the player opens. record presses
 * start, waits for the recorder to reach RECORDING and writes the test's bytes into its output
 * file; stopAndSubmit waits out the stop button's guard, stops, submits and polls until the
 * session's records hold one entry. The tests then compare the stored record and file, the
 * player's question and the panel's state, including a later question and a recording cut off by
 * the profile's time limit.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.R;

import standin.cloud.RecordRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The lesson player's sound recording: recorded in the player's sound panel, submitted and kept by the cloud for the content */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SessionSoundTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    /**
     * Held by reference to the server's record, so records() sees what the player uploaded.
     */
    JsonObject session;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        session = cloud.server.find("sessions", "id", "s-fractions");
        session.getAsJsonArray("contents").remove(0); // the intro page left out: the player opens on the question
        session.getAsJsonArray("contents").get(0).getAsJsonObject().addProperty("recordType", "Audio");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(host.app()).grantPermissions("android.permission.RECORD_AUDIO");
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    SessionContentV3Activity openPlayer() throws Exception {
        // FractionsPlayer opens the player; the record tool then shows the sound panel, and 1 s of
        // host time lets it lay out.
        SessionContentV3Activity player = FractionsPlayer.open(host);
        player.findViewById(R.id.mRecordTool).performClick();
        host.run(1000);
        return player;
    }

    /** Presses record and waits until the recorder records (the test writes what the shadowed microphone would). */
    File record(SessionContentV3Activity player, byte[] sound) throws Exception {
        player.findViewById(R.id.soundRecordStartBtn).performClick();
        // Polls up to 200 rounds of 50 ms until the recorder reports RECORDING, so the output file
        // exists before it is written.
        for (int i = 0; i < 200 && player.soundRecorder.getState() != SoundRecorder.SoundRecorderController.RECORDING; i++) host.run(50);
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundRecordStopBtn).getVisibility());
        File output = player.soundRecorder.getOutput();
        // The file's contents become exactly these bytes, so the upload can be compared with them
        // byte for byte.
        Files.write(output.toPath(), sound);
        return output;
    }

    JsonArray records() {
        // Gives a new empty array while the session has no records key yet, so polling sees size 0
        // rather than null.
        return session.has("records") ? session.getAsJsonArray("records") : new JsonArray();
    }

    /** Stops the recording and submits it, then waits until the cloud keeps it. */
    void stopAndSubmit(SessionContentV3Activity player) throws Exception {
        // the stop button takes a tap only 1.5 s after the last one
        Thread.sleep(1600);
        // The sleep of 1600 ms is real time and clears the 1.5 s guard with 100 ms to spare;
        // stopping then shows the submit layout checked next.
        player.findViewById(R.id.soundRecordStopBtn).performClick();
        host.run(500);
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundRecordSubmitLayout).getVisibility());
        player.findViewById(R.id.soundRecordSubmitBtn).performClick();
        // Polls until the server holds the record, then runs one more second for the player to
        // take in the reply.
        for (int i = 0; i < 600 && records().size() == 0; i++) host.run(50);
        host.run(1000);
    }

    @Test
    public void aRecordingIsStoppedSubmittedAndKeptForTheContent() throws Exception {
        SessionContentV3Activity player = openPlayer();
        // Bytes starting with the AMR-WB file header, followed by some text.
        byte[] sound = "#!AMR-WB\n sound".getBytes();
        File output = record(player, sound);
        stopAndSubmit(player);

        assertEquals(1, records().size());
        JsonObject stored = records().get(0).getAsJsonObject();
        assertEquals("q-2", stored.get("contentId").getAsString());
        assertEquals("u-amy", stored.get("studentId").getAsString());
        assertEquals("Audio", stored.get("type").getAsString());
        // The server's stored file must hold exactly the bytes written to the recorder's output.
        assertArrayEquals(sound, Files.readAllBytes(RecordRoutes.file(cloud.server, stored.get("id").getAsString()).toPath()));
        // the question now holds the stored recording to play back; the local file is gone
        assertEquals(stored.get("url").getAsString(), player.currentQuestion2.getRecording());
        assertTrue(!output.exists());
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundRecordPlayStopRemoteLayout).getVisibility());
    }

    @Test
    public void aRecordingOnALaterQuestionIsKeptForThatQuestion() throws Exception {
        // Adds question q-4 after q-2 with Audio recording as well; JsonParser reads leniently, so
        // the single quotes parse.
        session.getAsJsonArray("contents").add(JsonParser.parseString("{'id':'q-4','title':'1/3 + 1/3','type':'SingleChoice',"
                + "'path':'','options':['2/3','2/6'],'correctAnswer':'2/3','recordType':'Audio'}"));
        SessionContentV3Activity player = FractionsPlayer.open(host);
        // the page's submit with no answer fields goes on to the next question
        ((SessionContentV3Activity.BaseWebBridge) shadowOf(player.mainWebView).getJavascriptInterface("androidEQ"))
                .getUserAnswer("", "", "q-2", true);
        // Waits until the player has left q-2 before the sound panel is opened.
        for (int i = 0; i < 200 && "q-2".equals(player.currentQuestion2.getId()); i++) host.run(50);
        player.findViewById(R.id.mRecordTool).performClick();
        host.run(1000);
        // The recording therefore belongs to q-4, and the record's contentId must match it.
        assertEquals("q-4", player.currentQuestion2.getId());
        record(player, "#!AMR-WB\n".getBytes());
        stopAndSubmit(player);

        assertEquals(1, records().size());
        assertEquals("q-4", records().get(0).getAsJsonObject().get("contentId").getAsString());
        assertEquals("q-4", player.currentQuestion2.getId());
    }

    @Test
    public void theRecordingTimeLimitStopsTheRecorder() throws Exception {
        // The profile's recordingTime of "1" sets a one-second limit, which the timer label shows
        // as "1 s".
        cloud.server.data().getAsJsonObject("profiles").addProperty("recordingTime", "1");
        SessionContentV3Activity player = openPlayer();
        record(player, "#!AMR-WB\n".getBytes());
        assertTrue(SoundRecorder.RecorderService.isRecording());
        assertEquals("1 s", player.timeCalculator.getText().toString());
        // the limit is counted in real time
        for (int i = 0; i < 1000 && SoundRecorder.RecorderService.isRecording(); i++) {
            host.run(50);
            Thread.sleep(20);
        }
        host.run(500);

        assertTrue(!SoundRecorder.RecorderService.isRecording());
        // When the limit stops it, the recorder is idle and the submit layout shows, as after a
        // manual stop.
        assertEquals(SoundRecorder.SoundRecorderController.IDLE, player.soundRecorder.getState());
        assertEquals(View.VISIBLE, player.findViewById(R.id.soundRecordSubmitLayout).getVisibility());
    }
}
