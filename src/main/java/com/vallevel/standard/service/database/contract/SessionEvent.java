/*
 * Names an event in a session by its record type, session id, content id and student id. Only
 * studentId and type can be read back here, and the ids are plain strings with no checks. The
 * record type uses the same enum as Recording and RecordingData.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class SessionEvent {
    @Expose
    private EnumType.EnumSessionRecordType type;
    @Expose
    private String sessionId;
    @Expose
    private String contentId;
    @Expose
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setType(EnumType.EnumSessionRecordType type) {
        this.type = type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public EnumType.EnumSessionRecordType getType() {
        return type;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
