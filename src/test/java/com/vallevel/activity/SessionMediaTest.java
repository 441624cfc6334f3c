/*
 * Checks the lesson player's image-answer flow against a local server. Setup removes the first
 * content of the s-fractions session so the player opens on question q-2, and the test marks that
 * question as taking an Image recording. A small PNG is written to the cache, handed to the player
 * as a picked file and confirmed with the dialog's positive button; the test then polls the
 * session's records array until the server holds one, checks the stored file and the listed
 * thumbnail, deletes it the same way and polls until the array is empty.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
import java.io.FileOutputStream;

/** The lesson player's media: an image picked for a question is uploaded, listed and deleted */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SessionMediaTest {

    final AppHost host = new AppHost();
    Cloud cloud;
    /**
     * Held by reference to the server's own record, so reading it later shows what uploads and
     * deletes did.
     */
    JsonObject session;
    JsonObject question;

    @Before
    public void startCloud() throws Exception {
        cloud = new Cloud();
        session = cloud.server.find("sessions", "id", "s-fractions");
        session.getAsJsonArray("contents").remove(0); // the intro page left out: the player opens on the question
        question = session.getAsJsonArray("contents").get(0).getAsJsonObject();
    }

    @After
    public void stop() {
        host.stop();
        cloud.stop();
    }

    JsonArray records() {
        // Gives a new empty array while the session has no records key yet, so the polling loops
        // see size 0 rather than null.
        return session.has("records") ? session.getAsJsonArray("records") : new JsonArray();
    }

    void yes() {
        // Presses the positive button of the most recent alert dialog, so it must follow the click
        // that opens that dialog and a short host run.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPickedImageIsUploadedListedAndDeleted() throws Exception {
        question.addProperty("recordType", "Image");
        SessionContentV3Activity player = FractionsPlayer.open(host);
        File picked = new File(player.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 40 by 30 bitmap saved as PNG gives a small real image file to upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file back through onActivityResult as a picker's result would arrive.
        player.onActivityResult(51, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        host.run(500);
        player.findViewById(R.id.imgUploadSubmitBtn).performClick();
        host.run(200);
        yes();
        for (int i = 0; i < 600 && records().size() == 0; i++) host.run(50);
        // The extra second after the record appears gives the player time to list the upload.
        host.run(1000);
        assertEquals(1, records().size());
        JsonObject stored = records().get(0).getAsJsonObject();
        assertEquals("q-2", stored.get("contentId").getAsString());
        assertEquals("Image", stored.get("type").getAsString());
        assertTrue(RecordRoutes.file(cloud.server, stored.get("id").getAsString()).length() > 0);
        // The first thumbnail's tag holds the Recording, whose id must match the server's record.
        Recording listed = (Recording) player.imageUploadImageContainer.getChildAt(0).getTag();
        assertEquals(stored.get("id").getAsString(), listed.getId());

        // The close button on that thumbnail starts the delete, which yes then confirms.
        player.imageUploadImageContainer.getChildAt(0).findViewById(R.id.imgClose).performClick();
        host.run(200);
        yes();
        for (int i = 0; i < 600 && records().size() > 0; i++) host.run(50);
        assertEquals(0, records().size());
    }
}
