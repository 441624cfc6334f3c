/*
 * Saves and looks up Session rows along with their SessionStudent rosters, BackupFile answers,
 * BackupData history and recordings, all through DAOs from the shared DatabaseHelper. Session rows
 * with a CourseBookId are course-book lessons, and the listing queries leave them out. Read paths
 * parse a session's JSON contents into Question2 items. They then attach the user's latest answer
 * and recordings to each question, recursing into child questions. Deletion removes the roster
 * first, then optionally answers, history and recordings, then the session row. SQL errors are
 * printed and turned into null, false or empty results.
 */
package app.database.repository;

import android.content.Context;
import android.text.TextUtils;

import app.annotation.UserDao;
import app.database.DatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionRecordingBase;
import com.vallevel.standard.service.database.contract.BackupData;
import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.Question2;
import com.vallevel.standard.service.database.contract.QuestionDetail;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.Recording;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.SessionStudent;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.enums.EnumType.EnumSessionRecordType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stored sessions with their contents, roster and the answers given in them.
 */
public class SessionDao {

    private Context context;
    private Dao<Session, Integer> sessionDao;
    private Dao<SessionStudent, Integer> studentDao;
    private Dao<BackupFile, Integer> answerDao;
    private Dao<BackupData, Integer> historyDao;
    private Dao<SessionRecordingBase, Integer> recordingDao;

    public SessionDao(Context context) {
        this.context = context;
        try {
            DatabaseHelper database = DatabaseHelper.getInstance(context);
            sessionDao = database.getDao(Session.class);
            studentDao = database.getDao(SessionStudent.class);
            answerDao = database.getDao(BackupFile.class);
            historyDao = database.getDao(BackupData.class);
            recordingDao = database.getDao(SessionRecordingBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the stored session with the same id. */
    public boolean saveSession(Session session) {
        try {
            // The old row with this Id is deleted first, so saving an updated session leaves one
            // copy. True means the insert wrote a row.
            DeleteBuilder<Session, Integer> deleteBuilder = sessionDao.deleteBuilder();
            deleteBuilder.where().eq("Id", session.getId());
            deleteBuilder.delete();
            return sessionDao.create(session) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Replaces the session's roster. */
    public void saveStudents(String sessionId, List<SessionStudent> students) {
        try {
            // The whole roster is deleted, so an empty list clears it. An SQL error part way
            // through keeps the students inserted before it.
            DeleteBuilder<SessionStudent, Integer> deleteBuilder = studentDao.deleteBuilder();
            deleteBuilder.where().eq("SessionId", sessionId);
            deleteBuilder.delete();
            for (SessionStudent student : students) {
                // Each student is stamped with this session id before the insert, whatever id it
                // held.
                student.setSessionId(sessionId);
                studentDao.create(student);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Session findSession(String sessionId) {
        try {
            // Lowercased lookup that returns null when the row is absent or on an SQL error. A
            // null sessionId throws from toLowerCase.
            return sessionDao.queryBuilder().where().eq("Id", sessionId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public SessionResponse getById(String sessionId) {
        Session session = findSession(sessionId);
        return session == null ? null : RecordMapper.toSessionResponse(session, false, null, false, true);
    }

    public SessionResponse getByCode(String code) {
        try {
            // The code is lowercased before matching.
            Session session = sessionDao.queryBuilder().where().eq("Code", code.toLowerCase()).queryForFirst();
            return session == null ? null : RecordMapper.toSessionResponse(session, false, null, false, true);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Sessions (not course-book lessons) whose roster holds the student. */
    public List<SessionResponse> getByStudentId(String studentId) {
        List<SessionResponse> responses = new ArrayList<>();
        // Lists the sessions whose roster holds the student's id, keeping querySessions' title
        // order.
        for (Session session : querySessions(studentId, true)) {
            responses.add(RecordMapper.toSessionResponse(session, false, studentId, true, true));
        }
        return responses;
    }

    /**
     * Sessions the user may see: a student's are those on whose roster they are, a teacher's those
     * they own; without a user, all of them. Course-book lessons are left out.
     */
    public List<Session> getSessions(String userId, String role) {
        // An empty or null user id lists every non-lesson session, whatever the role.
        if (TextUtils.isEmpty(userId)) {
            return querySessions(null, false);
        }
        // Without a role, the stored user's roles decide; for example, roles "Teacher, Student"
        // take the student path. A given role counts as student only when it is "Student" in any
        // case, so "Teacher" lists owned sessions.
        boolean isStudent = TextUtils.isEmpty(role)
                ? new UserDao(context).hasRole(userId, "Student") : "Student".equalsIgnoreCase(role);
        return querySessions(userId, isStudent);
    }

    private List<Session> querySessions(String userId, boolean isStudent) {
        try {
            QueryBuilder<Session, Integer> query = sessionDao.queryBuilder();
            if (userId == null) {
                // With no user, this selects all sessions that are not course-book lessons.
                query.where().isNull("CourseBookId");
            } else if (isStudent) {
                QueryBuilder<SessionStudent, Integer> roster = studentDao.queryBuilder();
                // Subquery of the roster's SessionId values for rows whose Id is the lowercased
                // user id, used below with IN.
                roster.selectColumns("SessionId").where().eq("Id", userId.toLowerCase());
                query.where().isNull("CourseBookId").and().in("Id", roster);
            } else {
                // Any non-student role gets the sessions whose OwnerId is the lowercased user id.
                query.where().isNull("CourseBookId").and().eq("OwnerId", userId.toLowerCase());
            }
            // All three branches sort by title, ascending.
            return query.orderBy("Title", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<SessionBase> getSessionsBySchool(String schoolId) {
        try {
            // The Session list is copied into a List<SessionBase> because Java generics do not let
            // one list type be returned as the other.
            return new ArrayList<SessionBase>(sessionDao.queryBuilder().where().eq("SchoolId", schoolId.toLowerCase()).query());
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<Question2> getContents(String sessionId, String userId) {
        Session session = findSession(sessionId);
        // The contents are a JSON array stored on the session row. A missing session, or JSON that
        // parses to null, gives null.
        Question2[] contents = session == null ? null : Utils.fromJson(session.getContents(), Question2[].class);
        // Copied into an ArrayList because Arrays.asList is fixed-size; the copy can grow or
        // shrink.
        return contents == null ? null : new ArrayList<>(Arrays.asList(contents));
    }

    /** The contents with the user's latest answer and recordings on each question. */
    public List<QuestionDetail> getSessionContents(String sessionId, String userId, String role) {
        List<Question2> questions = getContents(sessionId, userId);
        // Returns null, not an empty list, when there are no contents, passing getContents' result
        // through.
        if (questions == null) return null;
        List<QuestionDetail> details = new ArrayList<>();
        for (Question2 question : questions) {
            QuestionDetail detail = new QuestionDetail(question);
            fillResponses(detail, sessionId, userId);
            details.add(detail);
        }
        return details;
    }

    private void fillResponses(QuestionDetail detail, String sessionId, String userId) {
        // Without a user there is nothing to attach, and child questions are left unfilled too.
        if (userId == null) return;
        List<StudentAnswer> answers = getStudentContentAnswers(sessionId, detail.getId(), userId, null);
        // Answers come oldest first, so the last one is the latest. With no answers, the response
        // stays unset.
        if (!answers.isEmpty()) detail.setResponse(answers.get(answers.size() - 1));
        List<Recording> recordings = new ArrayList<>();
        try {
            for (SessionRecordingBase base : recordingDao.queryBuilder().orderBy("DateAdded", true).where()
                    .eq("SessionId", sessionId.toLowerCase()).and().eq("ContentId", detail.getId())
                    .and().eq("StudentId", userId.toLowerCase()).query()) {
                Recording recording = RecordMapper.toRecording(base);
                // Recordings come oldest first, so when several are audio, the last one's URL
                // becomes the question's recording. Every recording, audio or not, goes into the
                // list.
                if (base.getType() == EnumSessionRecordType.Audio.value) detail.setRecording(recording.getUrl());
                recordings.add(recording);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        detail.setRecordings(recordings);
        // The same lookups run on each child question, with the same session and user.
        for (QuestionDetail child : detail.getChildQuestions()) {
            fillResponses(child, sessionId, userId);
        }
    }

    private List<StudentAnswer> queryAnswers(String sessionId, String contentId, String studentId) {
        List<StudentAnswer> answers = new ArrayList<>();
        try {
            // Ordering by DateAdded ascending is what lets fillResponses take the last answer as
            // the latest.
            QueryBuilder<BackupFile, Integer> query = answerDao.queryBuilder().orderBy("DateAdded", true);
            // The session id is lowercased, while content and student ids are matched as given. A
            // null contentId or studentId drops that filter, so getAllAnswers returns every answer
            // in the session.
            Where<BackupFile, Integer> where = query.where().eq("SessionId", sessionId.toLowerCase());
            if (contentId != null) where.and().eq("QuestionId", contentId);
            if (studentId != null) where.and().eq("StudentId", studentId);
            for (BackupFile file : query.query()) {
                answers.add(RecordMapper.toStudentAnswer(file));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return answers;
    }

    public List<StudentAnswer> getAnswers(String sessionId, String contentId) {
        return queryAnswers(sessionId, contentId, null);
    }

    public List<StudentAnswer> getAllAnswers(String sessionId) {
        return queryAnswers(sessionId, null, null);
    }

    /** The student's answers in the session; the role does not narrow them further. */
    public List<StudentAnswer> getStudentAnswers(String sessionId, String studentId, String role) {
        return queryAnswers(sessionId, null, studentId);
    }

    public List<StudentAnswer> getStudentContentAnswers(String sessionId, String contentId, String studentId, String role) {
        return queryAnswers(sessionId, contentId, studentId);
    }

    public List<SessionStudent> getStudents(String sessionId) {
        try {
            return studentDao.queryBuilder().where().eq("SessionId", sessionId.toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Per content item: how many answers were given and how many of them are correct. */
    public List<Map<String, Object>> getSummaries(String sessionId) {
        // LinkedHashMap keeps content items in the order of their first answer, and the returned
        // list follows that order.
        Map<String, Map<String, Object>> summaries = new LinkedHashMap<>();
        for (StudentAnswer answer : getAllAnswers(sessionId)) {
            Map<String, Object> summary = summaries.get(answer.getQuestionId());
            if (summary == null) {
                summary = new LinkedHashMap<>();
                summary.put("contentId", answer.getQuestionId());
                summary.put("answerCount", 0);
                summary.put("correctCount", 0);
                summaries.put(answer.getQuestionId(), summary);
            }
            // Example: answers q1 correct, q2 wrong, q1 wrong give q1 with answerCount 2 and
            // correctCount 1, then q2 with 1 and 0.
            summary.put("answerCount", (Integer) summary.get("answerCount") + 1);
            // Boolean.TRUE.equals counts a null or false isCorrect as not correct, without
            // unboxing.
            if (Boolean.TRUE.equals(answer.getIsCorrect())) {
                summary.put("correctCount", (Integer) summary.get("correctCount") + 1);
            }
        }
        return new ArrayList<>(summaries.values());
    }

    public void updateStatus(String sessionId, SessionResponse.SessionStatus status) {
        try {
            UpdateBuilder<Session, Integer> updateBuilder = sessionDao.updateBuilder();
            // Only the Status column is set, to status.value, on the row with the lowercased id.
            // An unknown id updates nothing.
            updateBuilder.updateColumnValue("Status", status.value).where().eq("Id", sessionId.toLowerCase());
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the session's answers, answer history and recordings (with their files). */
    public void clearAnswers(String sessionId) {
        try {
            // Answers and history are removed by lowercased session id. An SQL error in any step
            // skips the steps after it.
            DeleteBuilder<BackupFile, Integer> answers = answerDao.deleteBuilder();
            answers.where().eq("SessionId", sessionId.toLowerCase());
            answers.delete();
            DeleteBuilder<BackupData, Integer> history = historyDao.deleteBuilder();
            history.where().eq("SessionId", sessionId.toLowerCase());
            history.delete();
            SessionRecordingRepository recordings = new SessionRecordingRepository(context);
            // Recordings are deleted one by one through SessionRecordingRepository, using the
            // session id as given.
            for (SessionRecordingBase recording : recordings.getRecordingsBySession(sessionId)) {
                recordings.delete(recording.getId());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Deletes the session and its roster, and with deleteAnswers also what was answered in it. */
    public boolean deleteSession(String sessionId, boolean deleteAnswers) {
        try {
            // The roster is removed first, and answers only when asked. With deleteAnswers false,
            // the answers, history and recordings stay in their tables.
            DeleteBuilder<SessionStudent, Integer> roster = studentDao.deleteBuilder();
            roster.where().eq("SessionId", sessionId.toLowerCase());
            roster.delete();
            if (deleteAnswers) clearAnswers(sessionId);
            DeleteBuilder<Session, Integer> deleteBuilder = sessionDao.deleteBuilder();
            deleteBuilder.where().eq("Id", sessionId.toLowerCase());
            // Returns true only if the session row was deleted. The roster, and the answers when
            // requested, are cleared even when no session row exists.
            return deleteBuilder.delete() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}
