/*
 * Reports how far an upload has got for one session and student, with the upload date and a float
 * completion value. The class has setters only, and it fixes no range for the value, such as 0 to
 * 1 or 0 to 100.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class UploadProgress {
    @Expose
    private String sessionId;
    @Expose
    private String studentId;
    @Expose
    private Date dateUpload;
    @Expose
    private float completePercentage;

    public void setCompletePercentage(float completePercentage) {
        this.completePercentage = completePercentage;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDateUpload(Date dateUpload) {
        this.dateUpload = dateUpload;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
