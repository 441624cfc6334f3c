/*
 * Stores student answers as BackupFile rows through an ORMLite DAO taken from the shared
 * DatabaseHelper, and reads them back by id or by session. saveAnswer first deletes the row for
 * the same session, question and student. It then gives the answer a fresh random id and the
 * current time and inserts it through saveStudentAnswer, so a resubmission replaces the earlier
 * row. SQL errors are printed and turned into empty results (null, an empty list, false or 0)
 * rather than thrown.
 */
package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Answers students give while the service holds the session, kept until they are uploaded.
 */
public class StudentAnswerDao {

    /**
     * Stays null if the DAO could not be obtained in the constructor.
     */
    private Dao<BackupFile, Integer> answerDao;

    public StudentAnswerDao(Context context) {
        try {
            answerDao = DatabaseHelper.getInstance(context).getDao(BackupFile.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public StudentAnswer findAnswer(String answerId) {
        try {
            // The caller's id is lowered before matching, and the first matching row, if any, is
            // mapped to a StudentAnswer.
            BackupFile file = answerDao.queryBuilder().where().eq("Id", answerId.toLowerCase()).queryForFirst();
            return file == null ? null : RecordMapper.toStudentAnswer(file);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<BackupFile> getBySession(String sessionId) {
        try {
            // Sorted oldest first by DateAdded, and the session id is lowered before matching.
            return answerDao.queryBuilder().orderBy("DateAdded", true).where().eq("SessionId", sessionId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Keeps the answer in place of the student's earlier answer to the same question; returns the
     * stored answer, or null when there is none to store or saving fails.
     */
    public ResponseBase saveAnswer(BackupFile answer) {
        if (answer == null) return null;
        try {
            // The student's earlier answer to this question in this session is removed before the
            // insert. A failed delete is only printed, and the insert still runs.
            DeleteBuilder<BackupFile, Integer> deleteBuilder = answerDao.deleteBuilder();
            deleteBuilder.where().eq("SessionId", answer.getSessionId()).and()
                    .eq("QuestionId", answer.getQuestionId()).and().eq("StudentId", answer.getStudentId());
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A new random UUID is made on each save, so the replaced row's id is not reused and a
        // later findAnswer needs the new id.
        answer.setId(UUID.randomUUID().toString());
        answer.setDateAdded(new Date());
        return saveStudentAnswer(answer) ? RecordMapper.toStudentAnswer(answer) : null;
    }

    public boolean saveStudentAnswer(BackupFile answer) {
        try {
            // create returns the number of rows inserted, so only a positive count counts as
            // success.
            return answerDao.create(answer) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public int countAnswers(String studentId, String contentId, String sessionId) {
        try {
            // countOf yields a long, which is narrowed to int here; these ids are compared exactly
            // as passed.
            return (int) answerDao.queryBuilder().where().eq("StudentId", studentId).and()
                    .eq("QuestionId", contentId).and().eq("SessionId", sessionId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
