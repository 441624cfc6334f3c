/*
 * Static conversions between the ORMLite rows of the bean package and the Gson contracts.
 * Questions, schools and sessions are rebuilt from the JSON text their rows keep, while
 * recordings, answers and download records are copied field by field. Stored numbers for types and
 * statuses become enums through the enums' own valueOf(int) lookups. Recordings find their file
 * and URL through Utils, using the row's id and file extension.
 */
package com.vallevel.standard.service.database.contract;

import android.util.Base64;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionRecordingBase;
import com.vallevel.standard.service.database.enums.EnumType.EnumSessionRecordType;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.UUID;

/**
 * Turns stored rows into the contracts the service returns, and back.
 */
public class RecordMapper {

    public static QuestionContract toQuestionContract(Question question) {
        // Every value comes from the row's JSON text; none of the row's own columns is copied.
        return Utils.fromJson(question.getJson(), QuestionContract.class);
    }

    /** Null when no school is given. */
    public static SchoolContract toSchoolContract(School school) {
        return school == null ? null : Utils.fromJson(school.getJson(), SchoolContract.class);
    }

    /**
     * The stored session with its current status; downloaded tells whether it is kept on this
     * device. The labels flag, user and role are not used by the stored form.
     */
    public static SessionResponse toSessionResponse(Session session, boolean containsLabels, String userId,
                                                    boolean isStudent, boolean downloaded) {
        SessionResponse response = Utils.fromJson(session.getJson(), SessionResponse.class);
        // A null parse result becomes an empty response, so the id, status and downloaded flag
        // below are still set.
        if (response == null) response = new SessionResponse();
        // The row's id and status replace whatever the JSON held, so the stored status wins over
        // the cloud's copy.
        response.setId(session.getId());
        // valueOf(int) maps 1 to Active, 2 to Completed and 0 to All, and gives null for any other
        // number.
        response.setStatus(SessionResponse.SessionStatus.valueOf(session.getStatus()));
        response.setDownloaded(downloaded);
        return response;
    }

    public static SessionEvent toSessionEvent(SessionRecordingBase base) {
        if (base == null) return null;
        SessionEvent event = new SessionEvent();
        // An unknown type number becomes Nothing rather than failing; for example, 3 gives
        // Documentation and 9 gives Nothing.
        event.setType(EnumSessionRecordType.valueOf(base.getType()));
        event.setSessionId(base.getSessionId());
        event.setContentId(base.getContentId());
        event.setStudentId(base.getStudentId());
        return event;
    }

    /** The recording with its file as Base64, ready to post to the cloud; null when the file is gone. */
    public static RecordingData toRecordingData(SessionRecordingBase base) {
        File file = Utils.getRecordingFile(base.getId(), base.getFileExtension());
        // A row whose file is absent yields null instead of a result without data.
        if (!file.exists()) return null;
        RecordingData data = new RecordingData();
        data.setType(EnumSessionRecordType.valueOf(base.getType()));
        data.setSessionId(base.getSessionId());
        data.setContentId(base.getContentId());
        data.setStudentId(base.getStudentId());
        data.setFileName(base.getFileName());
        // The buffer is sized from the file length, and readFully either fills it completely or
        // throws; any read failure returns null.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
            // NO_WRAP keeps the text on one line; for example, 3 bytes become 4 characters with no
            // line break.
            data.setData(Base64.encodeToString(bytes, Base64.NO_WRAP));
        } catch (Exception e) {
            return null;
        }
        return data;
    }

    public static RecordingFile toRecordingFile(SessionRecordingBase base) {
        if (base == null) return null;
        RecordingFile file = new RecordingFile();
        file.setId(base.getId());
        file.setFileName(base.getFileName());
        // The URL is built from the id and extension; the file name is carried separately.
        file.setUrl(Utils.getRecordingUrl(base.getId(), base.getFileExtension()));
        file.setType(EnumSessionRecordType.valueOf(base.getType()));
        return file;
    }

    public static Recording toRecording(SessionRecordingBase base) {
        Recording recording = new Recording();
        recording.setId(base.getId());
        recording.setFileName(base.getFileName());
        recording.setUrl(Utils.getRecordingUrl(base.getId(), base.getFileExtension()));
        recording.setType(EnumSessionRecordType.valueOf(base.getType()));
        return recording;
    }

    /** An empty answer standing for a recording, so the content counts as answered. */
    public static BackupFile toStudentAnswer(String studentId, String contentId, String sessionId) {
        BackupFile answer = new BackupFile();
        // Each call makes a new random id and takes the current time, so two calls for the same
        // content give two distinct answers; the answer content and correctness stay unset.
        answer.setId(UUID.randomUUID().toString());
        answer.setStudentId(studentId);
        answer.setQuestionId(contentId);
        answer.setSessionId(sessionId);
        answer.setDateAdded(new Date());
        return answer;
    }

    public static StudentAnswer toStudentAnswer(BackupFile file) {
        StudentAnswer answer = new StudentAnswer();
        answer.setId(file.getId());
        answer.setStudentId(file.getStudentId());
        answer.setQuestionId(file.getQuestionId());
        answer.setAnswerContent(file.getAnswerContent());
        answer.setIsCorrect(file.getIsCorrect());
        // The answer's media goes into imageUrl and its question type into type.
        answer.setImageUrl(file.getAnswerMedia());
        answer.setType(file.getQuestionType());
        return answer;
    }

    /**
     * Generic, so one copy fills any DownloadRecord subclass, such as DownloadProgress, and
     * returns the same object it was given; it reads the bean's fields directly.
     */
    public static <T extends DownloadRecord> T toDownloadRecord(DownloadProgressBase base, T record) {
        record.setId(base.id);
        record.setDataId(base.dataId);
        record.setDataType(DownloadProgressBase.DataTypeEnum.valueOf(base.dataType));
        record.setTimeStamp(base.timeStamp);
        record.setProgress(base.progress);
        record.setStep(base.step);
        record.setMessage(base.message);
        record.setFileTotalCount(base.fileTotalCount);
        record.setFileDownloadedCount(base.fileDownloadedCount);
        record.setFileDownloadFailedCount(base.fileDownloadFailedCount);
        record.setDateAdded(base.dateAdded);
        return record;
    }
}
