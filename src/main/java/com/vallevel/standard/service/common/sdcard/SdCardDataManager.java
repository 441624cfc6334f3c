package com.vallevel.standard.service.common.sdcard;

import android.content.Context;

import com.vallevel.standard.service.common.Utils;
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
 */
public class SdCardDataManager {
    private final Context context;
    private List<CourseBookBundle> bundles;

    public SdCardDataManager(Context context) {
        this.context = context;
    }

    private File getBookFolder() {
        return new File(new File(context.getFilesDir(), "sdcard"), "coursebook");
    }

    public void saveBundle(String courseBookId, String json) {
        File folder = getBookFolder();
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, courseBookId.toLowerCase() + ".json"))) {
            out.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The bundles on the card, read once per manager. */
    private List<CourseBookBundle> getBundles() {
        if (bundles != null) return bundles;
        bundles = new ArrayList<>();
        File[] files = getBookFolder().listFiles();
        for (File file : files == null ? new File[0] : files) {
            byte[] bytes = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
                CourseBookBundle bundle = Utils.fromJson(new String(bytes, "UTF-8"), CourseBookBundle.class);
                if (bundle != null && bundle.getCourseBook() != null) bundles.add(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bundles;
    }

    /** The books on the card; a teacher sees those they own, a student all of them. */
    public List<Book> loadBooks(String userId, boolean isTeacher) {
        List<Book> books = new ArrayList<>();
        for (CourseBookBundle bundle : getBundles()) {
            Book book = bundle.getCourseBook();
            if (!isTeacher || book.getOwnerId() == null || book.getOwnerId().equalsIgnoreCase(userId)) books.add(book);
        }
        return books;
    }

    public CourseBookResponse loadCourseBook(String courseBookId) {
        for (CourseBookBundle bundle : getBundles()) {
            if (courseBookId.equalsIgnoreCase(bundle.getCourseBook().getId())) {
                CourseBookResponse courseBook = Utils.fromJson(Utils.toJson(bundle.getCourseBook()), CourseBookResponse.class);
                List<SessionResponse> lessons = new ArrayList<>();
                if (bundle.getItems() != null) {
                    for (CourseBookUnit lesson : bundle.getItems()) lessons.add(Utils.fromJson(Utils.toJson(lesson), SessionResponse.class));
                }
                courseBook.setLessons(lessons);
                return courseBook;
            }
        }
        return null;
    }

    public School2 findSchool(String schoolId) {
        for (CourseBookBundle bundle : getBundles()) {
            if (bundle.getSchool() != null && schoolId.equalsIgnoreCase(bundle.getSchool().getId())) return bundle.getSchool();
        }
        return null;
    }

    public List<AppLanguageResource> loadLanguages(String schoolId) {
        List<AppLanguageResource> languages = new ArrayList<>();
        for (CourseBookBundle bundle : getBundles()) {
            if (bundle.getLanguages() == null) continue;
            for (AppLanguageResource language : bundle.getLanguages()) {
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
