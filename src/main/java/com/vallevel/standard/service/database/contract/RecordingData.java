/*
 * Carries one recording for a session, a student and a content item, with its type, file name,
 * body and data. getFileExtension picks the extension from the type. The two data setters differ
 * in how they treat their input.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class RecordingData {
    @Expose
    private EnumType.EnumSessionRecordType type;
    @Expose
    private String sessionId;
    @Expose
    private String studentId;
    @Expose
    private String contentId;
    @Expose
    private String fileName;
    @Expose
    private String body;
    /**
     * setData stores the text unchanged. setMediaData first reads it through Utils.fromJson as a
     * String, so a quoted string literal is stored without its surrounding quotes.
     */
    @Expose
    private String data;

    public String getContentId() {
        return contentId;
    }

    public void setType(EnumType.EnumSessionRecordType type) {
        this.type = type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getData() {
        return data;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Image gives "jpg" and Audio "mp3"; Documentation takes the extension from fileName through
     * Utils.getFileExtension; any other type or null gives "".
     */
    public String getFileExtension() {
        String extension = "";
        if (type == EnumType.EnumSessionRecordType.Image) {
            extension = "jpg";
        } else if (type == EnumType.EnumSessionRecordType.Audio) {
            extension = "mp3";
        } else if (type == EnumType.EnumSessionRecordType.Documentation) {
            // Only this branch reads fileName; an Image named photo.png still gives "jpg".
            extension = Utils.getFileExtension(fileName);
        }
        return extension;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** Data posted as a JSON string literal (a quoted Base64 text), as the record route receives it. */
    public void setMediaData(String mediaData) {
        this.data = Utils.fromJson(mediaData, String.class);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public EnumType.EnumSessionRecordType getType() {
        return type;
    }
}
