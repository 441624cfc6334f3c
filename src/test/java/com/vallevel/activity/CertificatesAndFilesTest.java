/*
 * Drives the app under Robolectric through the Me tab. Each test logs a user in with LoginAs,
 * opens the certificates or personal files screen, and checks what the lists hold and which
 * screens their entries start. startCloud gives each test a fresh Cloud, and stop shuts down both
 * it and the AppHost. Tests add users or files to cloud.data() before opening a screen, because
 * the screen loads its data when it opens. Waits are polling loops that advance the host in small
 * steps up to a cap, so a slow load fails an assertion instead of hanging.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.folioreader.FolioReader;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonParser;
import com.vallevel.host.AppHost;
import com.vallevel.host.Cloud;
import com.vallevel.host.LoginAs;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Base64;

import app.adapter.CertificateAdapter;

/** Certificates and personal files from the Me tab, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class CertificatesAndFilesTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own host.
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

    /** Logs the user in and opens a Me tab entry. */
    Activity open(String user, int entry, Class<?> screen) throws Exception {
        // Steps must run in this order: log in, switch to the Me tab, pause so the tab can lay
        // out, then press the entry and wait up to 10000 for the screen.
        Activity main = LoginAs.user(host, user);
        main.findViewById(R.id.meBtn).performClick();
        host.run(300);
        main.findViewById(entry).performClick();
        Activity top = host.runUntil(screen, 10000);
        // runUntil hands back whatever is on top when it stops, so this check catches a screen
        // that never opened.
        assertTrue(screen.isInstance(top));
        // The extra run gives the opened screen time to load its list before the caller reads it.
        host.run(1000);
        return top;
    }

    /**
     * Builds the adapter's row view directly under a throwaway ListView, so a test can click a
     * row's children without the list laying it out.
     */
    View row(CertificateAdapter certificates, int position) {
        return certificates.getView(position, null, new ListView(host.app()));
    }

    @Test
    public void theCertificatesOpenTheirPictureAndTheirSessions() throws Exception {
        // The cast to the parent class gives access to getStickyAdapter on the activity that
        // runUntil returned.
        CertificateListActivity list = (CertificateListActivity) open("amy", R.id.certificatesUserBtn, CertificateListActivity_.class);
        CertificateAdapter certificates = list.getStickyAdapter();
        // the list opens on its earned section: the earned certificate and the empty entry below
        assertEquals(2, certificates.getCount());
        assertEquals("Fractions Certificate", certificates.getItem(0).getResponse().getTitle());
        // the fast scroller asks by section index: the earned section starts at row 0, the empty entry's at row 1
        assertEquals(0, certificates.getPositionForSection(0));
        assertEquals(1, certificates.getPositionForSection(1));

        // The button layout of a row opens the certificate picture; its background opens the
        // certificate's sessions.
        row(certificates, 0).findViewById(R.id.certificateBtnLayout).performClick();
        Activity picture = host.runUntil(CertificateEarnImgActivity_.class, 10000);
        assertTrue(picture instanceof CertificateEarnImgActivity_);
        // Polls up to 200 times 50, about 10 s, for the progress bar to hide before checking the
        // image.
        for (int i = 0; i < 200 && picture.findViewById(R.id.progressBarBody).getVisibility() == View.VISIBLE; i++) host.run(50);
        assertEquals(View.GONE, picture.findViewById(R.id.progressBarBody).getVisibility());
        assertEquals(4, ((ImageView) picture.findViewById(R.id.earnImg)).getDrawable().getIntrinsicWidth());
        picture.finish();
        // Returning to the list before the next click lets the same adapter be reused for the
        // second row view.
        host.runUntil(CertificateListActivity_.class, 10000);

        row(certificates, 0).findViewById(R.id.certificateBg).performClick();
        Activity sessions = host.runUntil(CertificateSessionsActivity_.class, 10000);
        assertTrue(sessions instanceof CertificateSessionsActivity_);
        host.run(1000);
        assertEquals("Fractions Certificate", ((TextView) sessions.findViewById(R.id.certificateSessionsTitle)).getText().toString());
        ListView sessionList = sessions.findViewById(R.id.certificateSessionList);
        assertEquals(1, sessionList.getAdapter().getCount());
        // Clicks the first session with no view and id 0; only the position is needed.
        sessionList.performItemClick(null, 0, 0);
        // the lesson player is asked for with the session the cloud gave (SessionPlayerTest tests the player itself)
        for (int i = 0; i < 400 && shadowOf(host.app()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        // getNextStartedActivity takes the intent without launching the player, which is enough to
        // check its target and extras.
        Intent player = shadowOf(host.app()).getNextStartedActivity();
        assertEquals(SessionContentV3Activity_.class.getName(), player.getComponent().getClassName());
        assertEquals("s-fractions", player.getStringExtra("mySessionId"));
    }

    @Test
    public void personalFilesOpenInTheirViewers() throws Exception {
        // The template uses single quotes, which Gson's lenient JsonParser accepts. Its four %s
        // fill id, fileName, fileType and base64.
        String file = "{'id':'%s','fileName':'%s','fileType':'%s','folderName':'Personal Files','ownerId':'u-amy','base64':'%s'}";
        cloud.data().getAsJsonArray("files").add(JsonParser.parseString(String.format(file, "f-pdf", "plan.pdf", "pdf",
                Base64.getEncoder().encodeToString(MeTabScreensTest.pdf()))));
        cloud.data().getAsJsonArray("files").add(JsonParser.parseString(String.format(file, "f-epub", "tales.epub", "epub",
                Base64.getEncoder().encodeToString(MeTabScreensTest.epub()))));
        // A third file goes to u-tom, by swapping the owner id, with an empty base64.
        cloud.data().getAsJsonArray("files").add(JsonParser.parseString(String.format(file, "f-tom", "tom.pdf", "pdf", "")
                .replace("u-amy", "u-tom")));
        PersonalFileListActivity list = (PersonalFileListActivity) open("amy", R.id.personalFile, PersonalFileListActivity_.class);
        RecyclerView files = list.findViewById(R.id.recyclerView);
        // Three items with plan.pdf at position 1 and the epub opened at position 2: amy's two
        // files follow position 0.
        assertEquals(3, files.getAdapter().getItemCount());
        assertEquals("plan.pdf", list.adapter.getItem(1).getFileName());

        list.openFile(1);
        Activity pdf = host.runUntil(ViewPdfActivity_.class, 10000);
        PDFView view = pdf.findViewById(R.id.docViewV2);
        // Polls until the PDF view reports pages, up to about 10 s.
        for (int i = 0; i < 200 && view.getPageCount() == 0; i++) host.run(50);
        assertEquals(3, view.getPageCount());
        pdf.finish();
        host.runUntil(PersonalFileListActivity_.class, 10000);

        list.openFile(2);
        host.runUntil(EPubAutoActivity_.class, 10000);
        // FolioReader is read through its shared instance, so the loop waits until the book's
        // title is loaded.
        for (int i = 0; i < 200 && !"Field Notes".equals(FolioReader.get().getTitle()); i++) host.run(50);
        assertEquals("Field Notes", FolioReader.get().getTitle());
        assertEquals(2, FolioReader.get().getChapterCount());
    }

    @Test
    public void aUserWithNoneSeesEmptyLists() throws Exception {
        // Ben has a school and a role but no certificates or files in the cloud.
        cloud.data().getAsJsonArray("users").add(JsonParser.parseString(
                "{'id':'u-ben','userName':'ben','password':'ben-pass','isOnlyCourseBook':false,'schools':[{'schoolId':'hill','roles':['Student']}]}"));
        CertificateListActivity certificates = (CertificateListActivity) open("ben", R.id.certificatesUserBtn, CertificateListActivity_.class);
        // Waits while the list is still empty; it then must hold exactly one entry.
        for (int i = 0; i < 200 && certificates.getStickyAdapter().getCount() == 0; i++) host.run(50);
        assertEquals(1, certificates.getStickyAdapter().getCount()); // only the empty entry
        // The empty entry carries a response with no title.
        assertEquals(null, certificates.getStickyAdapter().getItem(0).getResponse().getTitle());
        certificates.finish();
        // Finishing the certificate list returns to the main screen with the Me tab still showing,
        // so its personal files entry can be pressed directly.
        host.runUntil(MainActivityV4_.class, 10000).findViewById(R.id.personalFile).performClick();
        Activity files = host.runUntil(PersonalFileListActivity_.class, 10000);
        host.run(1000);
        assertEquals(0, ((RecyclerView) files.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
