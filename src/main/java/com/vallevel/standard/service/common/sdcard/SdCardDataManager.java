package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.standard.service.common.Constants;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.BackupSource;
import com.vallevel.standard.service.database.contract.AppLanguageResource;
import com.vallevel.standard.service.database.contract.Book;
import com.vallevel.standard.service.database.contract.CourseBookBundle;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.CourseBookUnit;
import com.vallevel.standard.service.database.contract.School2;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.TagResponse;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Course books kept on the SD card: each one a file sdcard/coursebook/{id}.json under the app's
 * files, holding the bundle as the cloud sends it (courseBook, school, items, languages ...).
 * Together with the resources unzipped under the web root's "resources" folder this is the unzip
 * cache of the lesson packs: zip files in the folder picked for them (SdCardHelper), each holding
 * its course book as BOOK_ENTRY and its files under "Resource/".
 */
public class SdCardDataManager {
    static final String BOOK_ENTRY = "coursebook.json";
    final Context context;
    /**
     * The bundles read from the book folder, or null until getBundles next reads them. clearCache
     * and close reset it to null.
     */
    private List<CourseBookBundle> bundles;

    public SdCardDataManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private File getCacheFolder() {
        return new File(context.getFilesDir(), "sdcard");
    }

    private File getBookFolder() {
        return new File(getCacheFolder(), "coursebook");
    }

    /** Where the packs' resources are unzipped: served by the on-device server as /resources/... */
    private static File getResourceFolder() {
        return new File(Utils.getWebRoot(), "resources");
    }

    /** Records which pack folder the cache was filled from. */
    private File getImportMark() {
        return new File(getCacheFolder(), "imported");
    }

    /** The lesson packs: the zip files in the folder picked for them, a document tree or a file Uri. */
    public List<BackupSource> getEntries() {
        List<BackupSource> packs = new ArrayList<>();
        // An empty key means no folder has been picked, so there are no packs.
        String folder = SdCardHelper.getStoredDeviceKey();
        if (folder.isEmpty()) return packs;
        Uri uri = Uri.parse(folder);
        if ("file".equals(uri.getScheme())) {
            // listFiles gives null when the path is not a readable directory. That counts as an
            // empty folder.
            File[] files = new File(uri.getPath()).listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.getName().toLowerCase().endsWith(".zip")) packs.add(new BackupSource(file));
            }
        } else {
            // A null tree counts as no packs, the same as an empty folder.
            DocumentFile tree = DocumentFile.fromTreeUri(context, uri);
            for (DocumentFile document : tree == null ? new DocumentFile[0] : tree.listFiles()) {
                // Documents without a name are skipped. The extension check ignores case, so
                // "Pack.ZIP" counts.
                if (document.getName() != null && document.getName().toLowerCase().endsWith(".zip")) packs.add(new BackupSource(document));
            }
        }
        return packs;
    }

    /** Whether the picked folder holds lesson packs. */
    public boolean checkSdCard() {
        return !getEntries().isEmpty();
    }

    /** Whether every pack holds a course book that can be read. */
    public boolean verifySdCard() {
        for (BackupSource pack : getEntries()) {
            if (readBook(pack) == null) return false;
        }
        return true;
    }

    /**
     * The raw text of the pack's BOOK_ENTRY, or null when it is missing or does not parse to a
     * bundle with a course book. Only the first text read is used.
     */
    private String readBook(BackupSource pack) {
        List<UnZipTask> tasks = new ArrayList<>();
        tasks.add(new UnZipTask(BOOK_ENTRY, BOOK_ENTRY));
        List<String> texts = ZipTool.readEntryList(context, null, null, pack, tasks, Constants.getZipPassword());
        CourseBookBundle bundle = texts.isEmpty() ? null : Utils.fromJson(texts.get(0), CourseBookBundle.class);
        return bundle == null || bundle.getCourseBook() == null ? null : texts.get(0);
    }

    /** Fills the cache with the course books of the packs in the picked folder. */
    public void initSdCard() {
        for (BackupSource pack : getEntries()) {
            String json = readBook(pack);
            // A pack whose book cannot be read is skipped rather than stopping the import. Packs
            // with the same book id write the same file, so the last one listed wins.
            if (json != null) saveBundle(Utils.fromJson(json, CourseBookBundle.class).getCourseBook().getId(), json);
        }
        // The mark is written only after the books are saved. getBundles compares it with the
        // stored folder key, so a mark that fails to write makes the next read import again.
        getCacheFolder().mkdirs();
        try (FileOutputStream out = new FileOutputStream(getImportMark())) {
            out.write(SdCardHelper.getStoredDeviceKey().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unzips the file a lesson asks for as /resources/{path} from the pack holding it, unless the
     * cache has it; the file it is kept as.
     */
    public static File unzipResource(Context context, String path) {
        // A request for /resources/img/a.png is unzipped to resources/img/a.png under the web
        // root.
        File file = new File(getResourceFolder(), path);
        List<UnZipTask> tasks = new ArrayList<>();
        tasks.add(new UnZipTask(file.getPath(), "/resources/" + path));
        // The parent folders must exist before any pack can write the file.
        file.getParentFile().mkdirs();
        for (BackupSource pack : new SdCardDataManager(context).getEntries()) {
            // This is checked before each pack. A cached file therefore reads no pack, and the
            // first pack that yields the file ends the search.
            if (Utils.getTempFile(file).exists()) break;
            ZipTool.unzipBackupSource(context, null, null, pack, getResourceFolder(), tasks, Constants.getZipPassword());
        }
        // This is returned whether or not any pack held the entry.
        return Utils.getTempFile(file);
    }

    /** Empties the unzip cache; the packs are read again when next asked for. */
    public void clearCache() {
        // Deleting the cache folder also removes the import mark, so the next getBundles imports
        // the packs again.
        ZipTool.deleteRecursively(getCacheFolder());
        ZipTool.deleteRecursively(getResourceFolder());
        bundles = null;
    }

    public void saveBundle(String courseBookId, String json) {
        File folder = getBookFolder();
        folder.mkdirs();
        // Ids are lower-cased for the file name, so ids differing only in case share one file.
        try (FileOutputStream out = new FileOutputStream(new File(folder, courseBookId.toLowerCase() + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The bundles on the card, read once per manager. */
    private List<CourseBookBundle> getBundles() {
        if (bundles != null) return bundles;
        // A missing mark reads as null and never equals the key. The import runs when no mark
        // exists or when the picked folder has changed.
        if (!SdCardHelper.getStoredDeviceKey().equals(readText(getImportMark()))) initSdCard();
        bundles = new ArrayList<>();
        File[] files = getBookFolder().listFiles();
        for (File file : files == null ? new File[0] : files) {
            CourseBookBundle bundle = Utils.fromJson(readText(file), CourseBookBundle.class);
            if (bundle != null && bundle.getCourseBook() != null) bundles.add(bundle);
        }
        return bundles;
    }

    private static String readText(File file) {
        // A missing or unreadable file makes the stream throw, and the method gives null.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The books on the card; a teacher sees those they own, a student all of them. */
    public List<Book> loadBooks(String userId, boolean isTeacher) {
        List<Book> books = new ArrayList<>();
        for (CourseBookBundle bundle : getBundles()) {
            Book book = bundle.getCourseBook();
            // A book with no owner is shown to teachers as well. The owner match ignores case.
            if (!isTeacher || book.getOwnerId() == null || book.getOwnerId().equalsIgnoreCase(userId)) books.add(book);
        }
        return books;
    }

    public CourseBookResponse loadCourseBook(String courseBookId) {
        for (CourseBookBundle bundle : getBundles()) {
            if (courseBookId.equalsIgnoreCase(bundle.getCourseBook().getId())) {
                // The book and each unit go through JSON to become the response types.
                CourseBookResponse courseBook = Utils.fromJson(Utils.toJson(bundle.getCourseBook()), CourseBookResponse.class);
                List<SessionResponse> lessons = new ArrayList<>();
                if (bundle.getItems() != null) {
                    for (CourseBookUnit lesson : bundle.getItems()) lessons.add(Utils.fromJson(Utils.toJson(lesson), SessionResponse.class));
                }
                // Lessons is an empty list, never null, when the bundle has no items.
                courseBook.setLessons(lessons);
                return courseBook;
            }
        }
        return null;
    }

    public School2 findSchool(String schoolId) {
        for (CourseBookBundle bundle : getBundles()) {
            // The first bundle whose school id matches, ignoring case, is returned.
            if (bundle.getSchool() != null && schoolId.equalsIgnoreCase(bundle.getSchool().getId())) return bundle.getSchool();
        }
        return null;
    }

    public List<AppLanguageResource> loadLanguages(String schoolId) {
        List<AppLanguageResource> languages = new ArrayList<>();
        for (CourseBookBundle bundle : getBundles()) {
            if (bundle.getLanguages() == null) continue;
            for (AppLanguageResource language : bundle.getLanguages()) {
                // Languages without a school id go to every school. The same language from several
                // bundles is added each time.
                if (language.getSchoolId() == null || language.getSchoolId().equalsIgnoreCase(schoolId)) languages.add(language);
            }
        }
        return languages;
    }

    /** The tags of the books on the card, which are the same for every user. */
    public List<TagResponse> getTagsByUserId(String userId) {
        List<TagResponse> tags = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (CourseBookBundle bundle : getBundles()) {
            if (bundle.getCourseBook().getTags() == null) continue;
            for (TagResponse tag : bundle.getCourseBook().getTags()) {
                // Tags are de-duplicated by id, keeping the first one seen in bundle order.
                if (!ids.contains(tag.getId())) {
                    ids.add(tag.getId());
                    tags.add(tag);
                }
            }
        }
        return tags;
    }

    /** Forgets the bundles read, so the next manager reads the card again. */
    public void close() {
        bundles = null;
    }
}
