/*
 * Answers roster and per-school answer queries by combining SessionDao lookups with its own DAO
 * over BackupFile answer rows. getBySchoolId first gathers the school's session ids through
 * SessionDao. It then selects the answers whose SessionId is in that set.
 */
package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.SessionStudent;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads who takes part in sessions and what they answered.
 */
public class HttpResponseHandler {

    private Context context;
    private Dao<BackupFile, Integer> answerDao;

    public HttpResponseHandler(Context context) {
        this.context = context;
        try {
            answerDao = DatabaseHelper.getInstance(context).getDao(BackupFile.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The session's roster. */
    public List<SessionStudent> getSessionStudents(String sessionId) {
        return new SessionDao(context).getStudents(sessionId);
    }

    /** Answers given in the school's sessions. */
    public List<BackupFile> getBySchoolId(String schoolId) {
        // Session ids are used as stored, without lowercasing.
        List<String> sessionIds = new ArrayList<>();
        for (SessionBase session : new SessionDao(context).getSessionsBySchool(schoolId)) {
            sessionIds.add(session.getId());
        }
        try {
            // When the school has no sessions, the answer query is skipped and an empty list is
            // returned.
            return sessionIds.isEmpty() ? new ArrayList<BackupFile>()
                    : answerDao.queryBuilder().where().in("SessionId", sessionIds).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
