package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One entry of a student's answer history (a content item opened again), kept until uploaded;
 * stored as a row of the AnswerHistory table.
 */
@DatabaseTable(tableName = "AnswerHistory")
public class BackupData {
    /**
     * All columns are exposed, so the whole entry goes into serialized output.
     */
    @Expose
    @DatabaseField(columnName = "SessionId")
    private String sessionId;
    @Expose
    @DatabaseField(columnName = "ContentId")
    private String contentId;
    @Expose
    @DatabaseField(columnName = "StudentId")
    private String studentId;
    @Expose
    @DatabaseField(columnName = "DateAdded")
    private Date dateAdded;

    public BackupData() {
    }

    public BackupData(String sessionId, String contentId, String studentId) {
        this.sessionId = sessionId;
        this.contentId = contentId;
        this.studentId = studentId;
        // The entry is dated when it is created.
        this.dateAdded = new Date();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getStudentId() {
        return studentId;
    }

    /** In an answer backup: the item's file name, under the lesson (backup name) and student (level) folders. */
    public String getName() {
        return contentId;
    }

    /**
     * The session id doubles as the backup name, and the student id as the level name.
     */
    public String getBackupName() {
        return sessionId;
    }

    public String getLevelName() {
        return studentId;
    }
}
