/*
 * Stores and reads BackupData history rows, each tying a session, a content item and a student
 * together. Access goes through an ORMLite DAO from the shared DatabaseHelper. SQL errors are
 * printed and reported as false, an empty list or no change.
 */
package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.contract.BackupData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer history (content items a student went back to), kept until it is uploaded.
 */
public class AnswerHistoryDao {

    private Dao<BackupData, Integer> historyDao;

    public AnswerHistoryDao(Context context) {
        try {
            historyDao = DatabaseHelper.getInstance(context).getDao(BackupData.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean addHistory(String sessionId, String contentId, String studentId) {
        try {
            // Each call inserts a new row, so repeats are kept. True means one row was written.
            return historyDao.create(new BackupData(sessionId, contentId, studentId)) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public List<BackupData> getBySession(String sessionId) {
        try {
            // Rows come oldest first by DateAdded. The session id is matched exactly as given, not
            // lowercased.
            return historyDao.queryBuilder().orderBy("DateAdded", true).where().eq("SessionId", sessionId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void removeAnswerHistory(String sessionId, String contentId, String studentId) {
        try {
            DeleteBuilder<BackupData, Integer> deleteBuilder = historyDao.deleteBuilder();
            // Removes every row matching all three ids, however many there are.
            deleteBuilder.where().eq("SessionId", sessionId).and().eq("ContentId", contentId).and().eq("StudentId", studentId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
