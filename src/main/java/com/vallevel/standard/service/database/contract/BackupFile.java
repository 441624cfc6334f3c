/*
 * Maps a student's answer to a row of the StudentAnswer table and is also sent through Gson.
 * Fields marked @Expose are serialized when Gson is set to honour that mark, while dateAdded is
 * left out. getName, getBackupName and getLevelName give the item, lesson and student names that
 * place the answer in a backup.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A student's answer as posted to the service and kept until it is uploaded to the cloud; stored
 * as a row of the StudentAnswer table.
 */
@DatabaseTable(tableName = "StudentAnswer")
public class BackupFile {
    @Expose
    @DatabaseField(columnName = "Id")
    private String id;
    @Expose
    @DatabaseField(columnName = "UserId")
    private String userId;
    @Expose
    @DatabaseField(columnName = "StudentId")
    private String studentId;
    @Expose
    @DatabaseField(columnName = "SessionId")
    private String sessionId;
    @Expose
    @DatabaseField(columnName = "QuestionId")
    private String questionId;
    @Expose
    @DatabaseField(columnName = "LessonId")
    private String lessonId;
    @Expose
    @DatabaseField(columnName = "QuestionType")
    private String questionType;
    @Expose
    @DatabaseField(columnName = "AnswerContent")
    private String answerContent;
    /**
     * Boxed, so the column can hold null as well as true or false.
     */
    @Expose
    @DatabaseField(columnName = "IsCorrect")
    private Boolean isCorrect;
    @Expose
    @DatabaseField(columnName = "AnswerMedia")
    private String answerMedia;
    @DatabaseField(columnName = "DateAdded")
    private Date dateAdded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public Boolean getIsCorrect() {
        return isCorrect;
    }

    /**
     * A null value counts as false, so callers get a plain boolean and no null is unboxed.
     */
    public boolean isCorrect() {
        return isCorrect != null && isCorrect;
    }

    public String getAnswerMedia() {
        return answerMedia;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    /** In an answer backup: the item's file name, under the lesson (backup name) and student (level) folders. */
    public String getName() {
        // Answer a1 of session s1 by student u1 gives name a1, backup name s1 and level name u1.
        return id;
    }

    public String getBackupName() {
        return sessionId;
    }

    public String getLevelName() {
        return studentId;
    }
}
