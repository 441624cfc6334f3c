/*
 * Maps one recording row of the SessionRecording table: which student made it, for which session
 * and content item, of which type, and under which file name and extension. Every column has a
 * setter, so callers fill a new row field by field before saving it. The added and updated users
 * and dates have setters but no getters, so they are written through this class but not read back
 * through it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A recording (audio, image or document) a student made for a content item; the file itself is
 * kept on disk under the id. Type holds EnumSessionRecordType values.
 */
@DatabaseTable(tableName = "SessionRecording")
public class SessionRecordingBase {
    @DatabaseField(columnName = "Id")
    private String id;
    @DatabaseField(columnName = "SessionId")
    private String sessionId;
    @DatabaseField(columnName = "ContentId")
    private String contentId;
    @DatabaseField(columnName = "StudentId")
    private String studentId;
    /**
     * An EnumSessionRecordType value stored as an int.
     */
    @DatabaseField(columnName = "Type")
    private int type;
    /**
     * The name and the extension are stored in separate columns.
     */
    @DatabaseField(columnName = "FileName")
    private String fileName;
    @DatabaseField(columnName = "FileExtension")
    private String fileExtension;
    /**
     * Who added and who last updated the row; nothing here fills these, so callers set them.
     */
    @DatabaseField(columnName = "AddedBy")
    private String addedBy;
    @DatabaseField(columnName = "UpdatedBy")
    private String updatedBy;
    /**
     * Neither date is stamped here; a row saved without calling the setters keeps both null.
     */
    @DatabaseField(columnName = "DateAdded")
    private Date dateAdded;
    @DatabaseField(columnName = "DateUpdated")
    private Date dateUpdated;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateUpdated(Date dateUpdated) {
        this.dateUpdated = dateUpdated;
    }
}
