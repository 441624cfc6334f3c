/*
 * Opens single Me-tab screens directly by intent, with a user already placed in EQLApplication
 * instead of a network login, and the server set to loopback. Before a reader screen starts, the
 * file it names is written into the app's document directory. That file comes from small builders
 * for a three-page PDF and a two-chapter EPUB made in memory. Each test checks the screen's
 * refusals, the reader's state or which screen a Me-tab button opens.
 */
package com.vallevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.folioreader.FolioReader;
import com.github.barteksc.pdfviewer.PDFView;

import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.UserInfo2;
import com.vallevel.host.AppHost;
import com.vallevel.standard.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The screens of the Me tab: change password, and the PDF and EPUB readers of personal files. */
@RunWith(RobolectricTestRunner.class)
public class MeTabScreensTest {

    /**
     * Each test gets a new host, stopped in stopServices.
     */
    final AppHost host = new AppHost();

    /** A student logged in with the password "secret"; the server setting points at loopback. */
    @Before
    public void logIn() {
        EQLApplication app = EQLApplication.getInstance();
        app.setServer("127.0.0.1", "9");
        // The user is set from JSON holding an id, names and the student role. A new cookie store
        // is attached before any screen opens.
        app.setUserInfo(AppUtils.fromJson("{\"id\":\"s1\",\"userName\":\"ann\",\"fullName\":\"Ann Lee\",\"roles\":[\"student\"]}",
                UserInfo2.class), false);
        app.setCookieStore(new PersistentCookieStore(app));
    }

    @After
    public void stopServices() {
        host.stop();
    }

    /** A PDF of three pages. */
    static byte[] pdf() {
        // Written as text: object 1 is the catalog, object 2 the page tree with Count 3, then
        // objects 3 to 5 are its kids.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R 5 0 R] /Count 3 >> endobj\n");
        for (int page = 3; page <= 5; page++) {
            pdf.append(page).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n");
        }
        // ISO-8859-1 maps each char to one byte, so the text becomes the file byte for byte.
        return pdf.append("trailer << /Root 1 0 R >>\n%%EOF\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** An EPUB "Field Notes" of two chapters. */
    static byte[] epub() throws Exception {
        ByteArrayOutputStream book = new ByteArrayOutputStream();
        // Closing the zip in try-with-resources writes its central directory before toByteArray
        // reads the buffer. A read inside the block would get an incomplete archive.
        try (ZipOutputStream zip = new ZipOutputStream(book)) {
            // container.xml points at OEBPS/content.opf. The package metadata gives the title, and
            // the spine's two itemrefs give the chapter count of 2 the reader test expects.
            zip.putNextEntry(new ZipEntry("META-INF/container.xml"));
            zip.write(("<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("OEBPS/content.opf"));
            zip.write(("<package><metadata><dc:title>Field Notes</dc:title></metadata>"
                    + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>").getBytes(StandardCharsets.UTF_8));
        }
        return book.toByteArray();
    }

    Activity open(Intent intent, Class<?> screen) throws Exception {
        // Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK. The method
        // then waits up to 10000 for that screen to be on top.
        host.app().startActivity(intent.setClass(host.app(), screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Activity top = host.runUntil(screen, 10000);
        assertTrue(screen.isInstance(top));
        return top;
    }

    String typeAndChange(Activity screen, String current, String changed) throws Exception {
        ((EditText) screen.findViewById(R.id.currentPasswordText)).setText(current);
        ((EditText) screen.findViewById(R.id.newPasswordText)).setText(changed);
        // After the press and 300 of host time, the newest alert's text is returned. Repeated
        // calls on one screen each read the latest alert.
        screen.findViewById(R.id.changePasswordBtn).performClick();
        host.run(300);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void changePasswordRefusesAWrongCurrentPasswordAndAnUnchangedOne() throws Exception {
        // The extras carry the user name and the current password "secret". The refusals below are
        // judged against that password.
        Activity screen = open(new Intent().putExtra("loginUserName", "ann").putExtra("loginPassword", "secret"),
                ChangePasswordActivity_.class);
        // Three refusals in order: a wrong current password, a new password equal to the current
        // one, and an empty new password.
        assertEquals(screen.getString(R.string.change_password_error_current_password_incorrect),
                typeAndChange(screen, "guess", "better"));
        assertEquals(screen.getString(R.string.change_password_error_password_same),
                typeAndChange(screen, "secret", "secret"));
        assertEquals(screen.getString(R.string.change_password_error_new_password_empty),
                typeAndChange(screen, "secret", ""));
    }

    @Test
    public void aPdfOpensWithItsPageCount() throws Exception {
        // The PDF is written under the file name the intent passes, before the screen opens.
        Files.write(new File(AppUtils.getDocumentDir(host.app()), "notes.pdf").toPath(), pdf());

        Activity screen = open(new Intent().putExtra("fileName", "notes.pdf").putExtra("fileUrl", "http://127.0.0.1:9/api/asset/7"),
                ViewPdfActivity_.class);
        // The built PDF has three pages, and the toast "1/3" shows the first page out of three.
        assertEquals(3, ((PDFView) screen.findViewById(R.id.docViewV2)).getPageCount());
        assertTrue(ShadowToast.showedToast("1/3"));
    }

    @Test
    public void anEpubOpensInTheReader() throws Exception {
        File book = new File(AppUtils.getDocumentDir(host.app()), "book.epub");
        Files.write(book.toPath(), epub());

        Activity screen = open(new Intent().putExtra("url", "http://127.0.0.1:9/api/asset/8").putExtra("fileName", "book.epub")
                .putExtra("fileNamePrefix", "").putExtra("isPersonalFile", true), EPubAutoActivity_.class);
        // The reader must open the local copy, read "Field Notes" from the package metadata and
        // count the two spine items. The screen must also register itself as the app's EPUB
        // activity.
        assertEquals(book.getPath(), FolioReader.get().getBookPath());
        assertEquals("Field Notes", FolioReader.get().getTitle());
        assertEquals(2, FolioReader.get().getChapterCount());
        assertEquals(screen, EQLApplication.getInstance().getEpubActivity());
    }

    @Test
    public void theMeTabEntriesOpenTheirScreens() throws Exception {
        Activity main = open(new Intent().putExtra("myStudentId", "s1").putExtra("loginUserName", "ann")
                .putExtra("loginPassword", "secret"), MainActivityV4_.class);
        main.findViewById(R.id.meBtn).performClick();
        host.run(300);
        // Each row holds a button id, the screen it must open, and an extra name with its expected
        // value. A null name skips the extra check.
        Object[][] entries = {{R.id.certificatesUserBtn, CertificateListActivity_.class, "myStudentId", "s1"},
                {R.id.changePassword, ChangePasswordActivity_.class, "loginPassword", "secret"},
                {R.id.personalFile, PersonalFileListActivity_.class, null, null}};
        for (Object[] entry : entries) {
            assertEquals(View.VISIBLE, main.findViewById((Integer) entry[0]).getVisibility());
            main.findViewById((Integer) entry[0]).performClick();
            Activity screen = host.runUntil((Class<?>) entry[1], 10000);
            assertTrue(((Class<?>) entry[1]).isInstance(screen));
            if (entry[2] != null) {
                assertEquals(entry[3], screen.getIntent().getStringExtra((String) entry[2]));
            }
            // The opened screen is finished, and the loop waits for the main screen to be on top
            // again before pressing the next button.
            screen.finish();
            host.runUntil(MainActivityV4_.class, 10000);
        }
    }
}
