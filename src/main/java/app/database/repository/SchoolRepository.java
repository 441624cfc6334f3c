/*
 * Manages school rows through an ORMLite DAO on the shared DatabaseHelper and guards school
 * deletion with ownership and usage checks. Saving replaces by id, and lookups lower-case the id.
 * deleteSchool builds helper objects from the stored context to inspect course books, sessions and
 * responses before it removes the row.
 */
package app.database.repository;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.SchoolContract;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class SchoolRepository {

    private DatabaseHelper database;
    private Dao<School, Integer> schoolDao;
    /**
     * Kept so deleteSchool can create the course book, session and response helpers.
     */
    private Context context;

    public SchoolRepository(Context context) {
        this.context = context;
        try {
            // create instances of dao's
            database = DatabaseHelper.getInstance(context);
            schoolDao = database.getDao(School.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * schoolId must be non-null: toLowerCase runs inside the try, but only SQLException is caught.
     * Returns the first match, or null.
     */
    public School findSchool(String schoolId) {
        School school = null;

        try {
            school = schoolDao.queryBuilder().where().eq("Id", schoolId.toLowerCase())
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return school;
    }

    /**
     * Rows with the same Id are deleted first, and a failed delete is only logged. True means
     * create inserted a row.
     */
    public boolean saveSchool(School school) {

        boolean success = false;

        try {

            DeleteBuilder<School, Integer> deleteBuilder = schoolDao.deleteBuilder();
            deleteBuilder.where().eq("Id", school.getId());
            int r = deleteBuilder.delete();

            Log.d("delete", "School_" + String.valueOf(r));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (schoolDao.create(school) > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Deletes the school only when the given user owns every linked course book and session and no
     * responses exist for it.
     */
    public boolean deleteSchool(String id, String currentUserId) {
        // Each later check runs only while canDelete is still true, so the first failing check
        // skips the rest. Empty lists pass every check.
        boolean canDelete = true;

        CourseBookDao courseBookDao = new CourseBookDao(context);

        List<CourseBookBase> courseBooks = courseBookDao.getCourseBooksBySchool(id);

        for (CourseBookBase courseBook : courseBooks) {
            // Owner ids are compared ignoring case, so a currentUserId of "U1" matches an owner of
            // "u1".
            if (!currentUserId.equalsIgnoreCase(courseBook.getOwnerId())) {
                canDelete = false;
                break;
            }
        }

        if (canDelete) {
            SessionDao sessionDao = new SessionDao(context);
            List<SessionBase> sessions = sessionDao.getSessionsBySchool(id);

            for (SessionBase session : sessions) {
                if (!currentUserId.equalsIgnoreCase(session.getOwnerId())) {
                    canDelete = false;
                    break;
                }
            }
        }

        if (canDelete) {
            HttpResponseHandler responseHandler = new HttpResponseHandler(context);

            List<?> responses = responseHandler.getBySchoolId(id);

            if (responses.size() > 0) {
                canDelete = false;
            }
        }

        // Returns false if no row matched the lower-cased id or if the delete threw.
        if (canDelete) {
            boolean success = false;

            try {
                DeleteBuilder<School, Integer> deleteBuilder = schoolDao.deleteBuilder();
                deleteBuilder.where().eq("Id", id.toLowerCase());
                if (deleteBuilder.delete() > 0) {
                    success = true;
                }
            } catch (Exception ignored) {
            }

            return success;
        } else {
            return false;
        }
    }

    /**
     * Passes the lookup result straight to the mapper, including null when no school matches.
     */
    public SchoolContract getSchoolContract(String schoolId) {
        School school = findSchool(schoolId);

        SchoolContract schoolContract = RecordMapper.toSchoolContract(school);

        return schoolContract;
    }
}
