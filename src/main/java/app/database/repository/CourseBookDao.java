/*
 * Keeps downloaded course books as CourseBookBase rows that hold JSON, and treats Session rows
 * with a matching CourseBookId as their lessons. Reads parse the JSON with Utils.fromJson and
 * attach the lessons mapped through RecordMapper. Deletes walk from a book to its lessons and hand
 * each one to SessionDao, so a book's answers go through the same cleanup as any session's. SQL
 * errors are printed and returned as null, false or an empty list.
 */
package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.Book;
import com.vallevel.standard.service.database.contract.CourseBookResponse;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloaded course books; their lessons are stored as sessions carrying the book's id.
 */
public class CourseBookDao {

    private Context context;
    private Dao<CourseBookBase, Integer> courseBookDao;
    private Dao<Session, Integer> sessionDao;

    public CourseBookDao(Context context) {
        this.context = context;
        try {
            DatabaseHelper database = DatabaseHelper.getInstance(context);
            courseBookDao = database.getDao(CourseBookBase.class);
            // Both DAOs come from the one shared helper. If getDao fails, the exception is printed
            // and the constructor still returns.
            sessionDao = database.getDao(Session.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the stored course book with the same id. */
    public boolean saveCourseBook(CourseBookBase courseBook) {
        try {
            // The Id is matched as given, and the old row is deleted before the new one is
            // created. True means the insert wrote a row.
            DeleteBuilder<CourseBookBase, Integer> deleteBuilder = courseBookDao.deleteBuilder();
            deleteBuilder.where().eq("Id", courseBook.getId());
            deleteBuilder.delete();
            return courseBookDao.create(courseBook) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private List<Session> getLessons(String bookId) {
        try {
            // Lessons are matched on the lowercased book id and sorted by title, ascending.
            return sessionDao.queryBuilder().orderBy("Title", true).where().eq("CourseBookId", bookId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The book with its downloaded lessons, or null when it is not stored. */
    public CourseBookResponse getCourseBook(String bookId) {
        try {
            CourseBookBase base = courseBookDao.queryBuilder().where().eq("Id", bookId.toLowerCase()).queryForFirst();
            if (base == null) return null;
            // The stored JSON supplies the book's fields; its lessons are then replaced with those
            // found in the session table.
            CourseBookResponse courseBook = Utils.fromJson(base.getJson(), CourseBookResponse.class);
            List<SessionResponse> lessons = new ArrayList<>();
            for (Session lesson : getLessons(bookId)) {
                lessons.add(RecordMapper.toSessionResponse(lesson, false, null, false, true));
            }
            courseBook.setLessons(lessons);
            return courseBook;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The lesson of the book; the owner does not narrow it further. */
    public SessionResponse getSession(String bookId, String lessonId, String ownerId) {
        try {
            Session lesson = sessionDao.queryBuilder().where().eq("Id", lessonId.toLowerCase()).and()
                    .eq("CourseBookId", bookId.toLowerCase()).queryForFirst();
            // The lesson must carry both ids, so a lesson id that belongs to another book returns
            // null.
            return lesson == null ? null : RecordMapper.toSessionResponse(lesson, false, ownerId, false, true);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<Book> getBooks(String column, String userId) {
        List<Book> books = new ArrayList<>();
        try {
            // String.valueOf turns a null id into the text "null", so a null user is looked up as
            // that text instead of throwing.
            for (CourseBookBase base : courseBookDao.queryBuilder().where().eq(column, String.valueOf(userId).toLowerCase()).query()) {
                Book book = Utils.fromJson(base.getJson(), Book.class);
                // Every listed book comes from local storage, so each one is marked as downloaded.
                book.setDownloadFileSuccess(true);
                books.add(book);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return books;
    }

    /** Books the student downloaded. */
    public List<Book> getBooksForStudent(String studentId) {
        return getBooks("StudentId", studentId);
    }

    /** Books the teacher owns. */
    public List<Book> getBooksForTeacher(String teacherId) {
        return getBooks("OwnerId", teacherId);
    }

    public List<CourseBookBase> getCourseBooksBySchool(String schoolId) {
        try {
            return courseBookDao.queryBuilder().where().eq("SchoolId", schoolId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Deletes every stored course book and lesson. */
    public void clearAll() {
        // The cache is cleared first, then each book is deleted along with its lessons' answers.
        // queryForAll returns a list loaded before the loop, so the deletions do not disturb the
        // iteration.
        new SdCardDataManager(context).clearCache();
        try {
            for (CourseBookBase courseBook : courseBookDao.queryForAll()) {
                deleteBook(courseBook.getId(), true, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the book and its lessons; deleteAnswers also removes what was answered in them. A
     * stored book is the same for teacher and student, so isTeacher changes nothing.
     */
    public boolean deleteBook(String bookId, boolean deleteAnswers, boolean isTeacher) {
        // Each lesson is removed with the same deleteAnswers flag, and its result is ignored. The
        // return value reflects only whether the book row itself was deleted.
        for (Session lesson : getLessons(bookId)) {
            deleteBookForLesson(bookId, lesson.getId(), deleteAnswers, isTeacher);
        }
        try {
            DeleteBuilder<CourseBookBase, Integer> deleteBuilder = courseBookDao.deleteBuilder();
            deleteBuilder.where().eq("Id", bookId.toLowerCase());
            return deleteBuilder.delete() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes one lesson of the book. */
    public boolean deleteBookForLesson(String bookId, String lessonId, boolean deleteAnswers, boolean isTeacher) {
        // Only the lesson id is used. SessionDao.deleteSession removes the lesson's roster and its
        // session row, plus its answers, history and recordings when deleteAnswers is set.
        return new SessionDao(context).deleteSession(lessonId, deleteAnswers);
    }
}
