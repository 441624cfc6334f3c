/*
 * Reads and updates SessionStudent roster rows. containsStudent checks whether a student id
 * belongs to a session, and completeUpload sets that row's Uploaded column to true. Both
 * lower-case the session and student ids before matching, and both print SQL errors instead of
 * throwing.
 */
package app.server.web.api.data.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.contract.SessionStudent;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;

/**
 * Session rosters: who may join a session, and whose answers were uploaded.
 */
public class SessionStudentRepository {

    private Dao<SessionStudent, Integer> studentDao;

    public SessionStudentRepository(Context context) {
        try {
            studentDao = DatabaseHelper.getInstance(context).getDao(SessionStudent.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean containsStudent(String sessionId, String studentId) {
        try {
            // True when at least one row matches; a failed query also gives false.
            return studentDao.queryBuilder().where().eq("SessionId", sessionId.toLowerCase()).and()
                    .eq("Id", studentId.toLowerCase()).countOf() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Marks the student's answers in the session as uploaded; false only when that fails. */
    public boolean completeUpload(String sessionId, String studentId) {
        try {
            UpdateBuilder<SessionStudent, Integer> updateBuilder = studentDao.updateBuilder();
            updateBuilder.updateColumnValue("Uploaded", true).where().eq("SessionId", sessionId.toLowerCase())
                    .and().eq("Id", studentId.toLowerCase());
            // The count of updated rows is ignored, so true is returned even when no roster row
            // matched.
            updateBuilder.update();
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
