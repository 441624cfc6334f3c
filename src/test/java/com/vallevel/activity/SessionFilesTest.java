/*
 * Works on the cloud's Fractions session with its intro page removed, so the player opens on
 * question q-2, now marked with recordType Documentation. pick() writes a zero-filled file of the
 * given size and hands its URI to the player's onActivityResult, as the document picker's answer
 * would be. The upload test submits a picked file and reads the stored record and file back from
 * the cloud. The limit test picks a file one byte over 20 MB and then one of exactly 20 MB. The
 * last test turns the same question into a document page and uses its download tool.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.core.AppUtils;
import com.vallevel.domain.Recording;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.standard.activity.R;

import standin.cloud.RecordRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The lesson player's documents: a document picked for a question is uploaded and listed; one too large is refused */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SessionFilesTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    /**
     * session and question are the cloud's own objects, edited before the player opens.
     */
    JsonObject session;
    JsonObject question;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        session = cloud.server.find("sessions", "id", "s-fractions");
        session.getAsJsonArray("contents").remove(0); // the intro page left out: the player opens on the question
        question = session.getAsJsonArray("contents").get(0).getAsJsonObject();
        question.addProperty("recordType", "Documentation");
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    /**
     * Depth-first search for a PDFView anywhere under view.
     */
    static boolean showsPdf(View view) {
        if (view instanceof PDFView) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (showsPdf(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * An empty array until the cloud stores the session's first record.
     */
    JsonArray records() {
        return session.has("records") ? session.getAsJsonArray("records") : new JsonArray();
    }

    /**
     * The file is written in the player's external files folder as size zero bytes and passed with
     * request code 2301; the 500 ms run lets the player handle it.
     */
    File pick(SessionContentV3Activity player, String name, int size) throws Exception {
        File picked = new File(player.getExternalFilesDir(null), name);
        Files.write(picked.toPath(), new byte[size]);
        player.onActivityResult(2301, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.run(500);
        return picked;
    }

    @Test
    public void aPickedDocumentIsUploadedAndListed() throws Exception {
        SessionContentV3Activity player = FractionsPlayer.open(host);
        player.findViewById(R.id.fileUploadSelectBtn).performClick();
        host.run(200);
        // The select button's intent is kept by the host rather than started.
        assertEquals(Intent.ACTION_GET_CONTENT, host.held.get(0).getAction()); // the system's document picker
        pick(player, "notes.pdf", 3000);
        player.findViewById(R.id.fileUploadSubmitBtn).performClick();
        host.run(200);
        // Submitting asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 600 && records().size() == 0; i++) host.run(50);
        // After the record appears, 1000 ms more let the player list it.
        host.run(1000);
        assertEquals(1, records().size());
        JsonObject stored = records().get(0).getAsJsonObject();
        // q-2 is the first content once the intro is removed.
        assertEquals("q-2", stored.get("contentId").getAsString());
        assertEquals("Documentation", stored.get("type").getAsString());
        assertEquals("notes.pdf", stored.get("fileName").getAsString());
        // The stored file has all 3000 bytes of the picked file.
        assertEquals(3000, RecordRoutes.file(cloud.server, stored.get("id").getAsString()).length());
        // Each listed row carries its Recording as its tag.
        Recording listed = (Recording) player.fileUploadFileContainer.getChildAt(0).getTag();
        assertEquals(stored.get("id").getAsString(), listed.getId());
    }

    @Test
    public void aDocumentOver20MbIsRefusedWithTheLimitMessage() throws Exception {
        SessionContentV3Activity player = FractionsPlayer.open(host);
        // 20 * 1024 * 1024 + 1 is 20971521 bytes, one over the limit, and is refused with an
        // alert.
        pick(player, "big.pdf", 20 * 1024 * 1024 + 1);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.file_limit_large), shadowOf(alert).getMessage().toString());
        // After the refusal, the first row has no Recording.
        assertEquals(null, player.fileUploadFileContainer.getChildAt(0).getTag());
        // Exactly 20971520 bytes is accepted and listed.
        pick(player, "small.pdf", 20 * 1024 * 1024);
        assertEquals("small.pdf", ((Recording) player.fileUploadFileContainer.getChildAt(0).getTag()).getFileName());
    }

    /** The lesson's document: its page shows it; the tool's click saves and opens it (the code never shows the tool, as in the first commit). */
    @Test
    public void theLessonDocumentIsDownloadedAndOpened() throws Exception {
        JsonObject page = question;
        page.addProperty("type", "Documentation");
        page.addProperty("customAttribute", "{'DocumentName':'Guide','FileExtension':'pdf'}");
        // The page's body is the cloud's record URL for guide, whose file is written next with a
        // short PDF header.
        page.addProperty("body", "http://127.0.0.1:" + cloud.server.port() + "/api/Session/record/guide");
        Files.write(RecordRoutes.file(cloud.server, "guide").toPath(), "%PDF-1.4 guide".getBytes());
        SessionContentV3Activity player = FractionsPlayer.open(host);
        assertEquals("q-2", player.currentQuestion2.getId());
        // Allows up to 30000 ms for a PDFView to show inside the web view.
        for (int i = 0; i < 600 && !showsPdf(player.mainWebView); i++) host.run(50); // the page opens its document
        host.run(500);

        player.findViewById(R.id.mDownloadTool).performClick();
        host.run(200);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.session_content_file_download_info1), String.valueOf(shadowOf(ask).getMessage()));
        // Confirming saves the file and asks the system to open it; the host keeps that
        // ACTION_VIEW intent.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 600 && host.held.isEmpty(); i++) host.run(50);
        Intent view = host.held.get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File[] saved = new File(AppUtils.getDownloadDir(player)).listFiles();
        assertEquals(1, saved.length);
        // The saved name starts with the question id and an underscore, and ends with the pdf
        // extension from customAttribute.
        assertTrue(saved[0].getName().startsWith("q-2_") && saved[0].getName().endsWith(".pdf"));
        assertEquals("%PDF-1.4 guide", new String(Files.readAllBytes(saved[0].toPath())));

        // asked again, the app says it is already there
        player.findViewById(R.id.mDownloadTool).performClick();
        host.run(200);
        // This time the dialog shows info2, where the first click showed info1.
        assertEquals(player.getString(R.string.session_content_file_download_info2),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }
}
