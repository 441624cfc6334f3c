/*
 * Stores media recordings tied to a student, session and content item, keeping each row's metadata
 * in the database and its bytes in a file keyed by the row id. Adding enforces per-type limits,
 * writes the decoded file, inserts the row and then updates the answer records. Deletion removes
 * the file before the row. Queries lower-case ids, return rows oldest first, and fall back to an
 * empty list on any exception.
 */
package app.database.repository;

import android.content.Context;
import android.util.Base64;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.SessionRecordingBase;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.RecordingData;
import com.vallevel.standard.service.database.enums.EnumType.EnumSessionRecordType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class SessionRecordingRepository {

    /**
     * Stays null if getDao throws, since the constructor only prints the exception.
     */
    private Dao<SessionRecordingBase, Integer> recordingDao;
    /**
     * Used by addRecording to create the answer history and student answer helpers.
     */
    private Context context;
    private DatabaseHelper database;

    public SessionRecordingRepository(Context context) {
        this.context = context;
        try {
            // create instances of dao's
            database = DatabaseHelper.getInstance(context);
            recordingDao = database.getDao(SessionRecordingBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the type is missing, a limit is reached, the file is absent or empty, or
     * the insert fails. Limits count existing rows with the same student, content, session and
     * type. A sixth image or a fourth document is refused; for example, five stored images make
     * canAdd false.
     */
    public SessionRecordingBase addRecording(RecordingData recordingData) {
        SessionRecordingBase recording = null;
        boolean canAdd = true;

        if (recordingData.getType() != null) {
            String contentId = recordingData.getContentId();
            String studentId = recordingData.getStudentId();
            String sessionId = recordingData.getSessionId();
            int type = recordingData.getType().value;

            List<SessionRecordingBase> existingRecordings =
                    getRecordingsByContentSessionAndType(contentId, studentId, sessionId, type);

            // Types other than these three are added without any limit or cleanup.
            if (type == EnumSessionRecordType.Image.value) {
                if (existingRecordings.size() >= 5) {
                    canAdd = false;
                }
            } else if (type == EnumSessionRecordType.Documentation.value) {
                if (existingRecordings.size() >= 3) {
                    canAdd = false;
                }
            } else if (type == EnumSessionRecordType.Audio.value) {
                for (SessionRecordingBase existingRecording : existingRecordings) {
                    // only one audio recording is kept at a time,
                    // so the old one is deleted first
                    deleteRecording(existingRecording.getId());
                    Utils.deleteRecordingFile(existingRecording.getId(), existingRecording.getFileExtension());
                }
            }

            if (canAdd) {
                recording = new SessionRecordingBase();

                recording.setContentId(contentId);
                recording.setStudentId(studentId);
                recording.setSessionId(sessionId);

                // The fresh random UUID is the row id. It is also handed to saveRecordingFile,
                // together with the extension.
                recording.setId(UUID.randomUUID().toString());
                recording.setType(type);
                recording.setFileName(recordingData.getFileName());
                recording.setFileExtension(recordingData.getFileExtension());

                recording.setAddedBy("");
                recording.setUpdatedBy("");
                recording.setDateAdded(new Date());
                recording.setDateUpdated(new Date());

                // The payload is Base64 text, decoded with flag 0 (Android's default alphabet)
                // before it is written.
                String path = Utils.saveRecordingFile(recording.getId(), recordingData.getFileExtension(), Base64.decode(recordingData.getData(), 0));

                File file = new File(path);
                // A missing or zero-length file means no data was written, so no row is inserted
                // and null is returned.
                boolean fileExists = file.exists() && file.length() > 0;

                if (fileExists) {
                    if (insertRecording(recording)) {
                        AnswerHistoryDao answerHistoryDao = new AnswerHistoryDao(context);
                        // Runs only after the row is stored. Clears the answer history for this
                        // session, content and student, then creates a student answer when none
                        // exists yet.
                        answerHistoryDao.removeAnswerHistory(recordingData.getSessionId(), recordingData.getContentId(), recordingData.getStudentId());

                        StudentAnswerDao studentAnswerDao = new StudentAnswerDao(context);

                        if (studentAnswerDao.countAnswers(studentId, contentId, sessionId) == 0) {
                            studentAnswerDao.saveStudentAnswer(RecordMapper.toStudentAnswer(studentId, contentId, sessionId));
                        }

                    } else {
                        recording = null;
                    }
                } else {
                    recording = null;
                }
            }
        }

        return recording;
    }

    /**
     * Ids are lower-cased inside the try, so a null id raises an exception that is swallowed and
     * yields an empty list. Results are ordered by DateAdded ascending.
     */
    public List<SessionRecordingBase> getRecordingsByStudentAndSession(String studentId, String sessionId) {
        List<SessionRecordingBase> recordings = null;

        try {
            recordings = recordingDao.queryBuilder()
                    .orderBy("DateAdded", true)
                    .where()
                    .eq("StudentId", studentId.toLowerCase())
                    .and()
                    .eq("SessionId", sessionId.toLowerCase())
                    .query();
        } catch (Exception ignored) {
        }

        if (recordings == null) {
            return new ArrayList<>();
        } else {
            return recordings;
        }
    }

    /**
     * Handles a null id the same way and matches all four keys. addRecording counts these rows
     * against the per-type limits.
     */
    public List<SessionRecordingBase> getRecordingsByContentSessionAndType(String contentId, String studentId,
                                                                           String sessionId, int type) {
        List<SessionRecordingBase> questionRecordings = null;

        try {
            questionRecordings =
                    recordingDao.queryBuilder().orderBy("DateAdded", true).where()
                            .eq("StudentId", studentId.toLowerCase()).and()
                            .eq("ContentId", contentId.toLowerCase()).and()
                            .eq("SessionId", sessionId.toLowerCase()).and()
                            .eq("Type", type).query();
        } catch (Exception ignore) {
        }

        if (questionRecordings == null) {
            return new ArrayList<>();
        } else {
            return questionRecordings;
        }
    }

    /**
     * Any exception, not only SQLException, is swallowed and reported as false.
     */
    public boolean insertRecording(SessionRecordingBase recording) {
        boolean success = false;

        try {
            if (recordingDao.create(recording) > 0) {
                success = true;
            }
        } catch (Exception ignore) {
        }

        return success;
    }

    /**
     * True only when at least one row with the lower-cased id is removed. A null id throws, since
     * only SQLException is caught.
     */
    public boolean deleteRecording(String id) {
        boolean success = false;

        try {
            DeleteBuilder<SessionRecordingBase, Integer> deleteBuilder = recordingDao.deleteBuilder();
            deleteBuilder.where().eq("Id", id.toLowerCase());
            success = deleteBuilder.delete() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Returns every recording of the session, oldest first. The list is empty on a null id or a
     * failure.
     */
    public List<SessionRecordingBase> getRecordingsBySession(String sessionId) {
        List<SessionRecordingBase> recordings = null;

        try {
            recordings = recordingDao.queryBuilder()
                    .orderBy("DateAdded", true)
                    .where()
                    .eq("SessionId", sessionId.toLowerCase())
                    .query();
        } catch (Exception ignored) {
        }

        if (recordings == null) {
            return new ArrayList<>();
        } else {
            return recordings;
        }
    }

    /**
     * Alias of addRecording with identical behaviour.
     */
    public SessionRecordingBase add(RecordingData recordingData) {
        return addRecording(recordingData);
    }

    /**
     * Alias of getRecordingsBySession.
     */
    public List<SessionRecordingBase> getBySession(String sessionId) {
        return getRecordingsBySession(sessionId);
    }

    /** Deletes the recording and its file. */
    public boolean delete(String id) {
        // The row is read first because deleting the file needs the stored extension. The file
        // goes before the row, and the row delete runs even if the lookup found nothing. A null id
        // throws from this lookup.
        try {
            SessionRecordingBase recording = recordingDao.queryBuilder().where().eq("Id", id.toLowerCase()).queryForFirst();
            if (recording != null) Utils.deleteRecordingFile(recording.getId(), recording.getFileExtension());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return deleteRecording(id);
    }
}
