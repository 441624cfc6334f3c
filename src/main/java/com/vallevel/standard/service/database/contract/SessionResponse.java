/*
 * Gson contract for a session or a lesson. It is parsed from the cloud's JSON, then the service
 * adjusts it through its setters: status, downloaded and online flags, course book, and whether it
 * can be downloaded. SessionStatus ties the JSON names to the numbers stored in rows.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A session (or a course-book lesson) as the client reads it.
 */
public class SessionResponse extends ResponseBase {

    public enum SessionStatus {
        @SerializedName("active") Active(1),
        @SerializedName("completed") Completed(2),
        @SerializedName("all") All(0);

        public final int value;

        SessionStatus(int value) {
            this.value = value;
        }

        /**
         * Linear search over the constants: 2 gives Completed and 5 gives null, unlike
         * EnumSessionRecordType.valueOf, which falls back to Nothing.
         */
        public static SessionStatus valueOf(int value) {
            for (SessionStatus status : values()) {
                if (status.value == value) return status;
            }
            return null;
        }
    }

    public enum ClientShowResult {
        None, Last, All
    }

    @Expose
    protected String code;
    @Expose
    protected String title;
    @Expose
    protected String description;
    @Expose
    protected SessionStatus status;
    @Expose
    protected String ownerId;
    @Expose
    protected String schoolId;
    @Expose
    protected String courseBookId;
    @Expose
    protected String sessionVisibility;
    @Expose
    protected boolean isAllowEditAfterSubmit;
    @Expose
    protected String orientation;
    @Expose
    protected ClientShowResult clientShowResult;
    @Expose
    protected boolean isDisplayResultButton;
    @Expose
    protected boolean displayUserIcon;
    @Expose
    protected boolean remindReg;
    @Expose
    protected boolean useEmailRegister;
    @Expose
    protected boolean isAllowClickMenuItems;
    @Expose
    protected String sessionStudentStatus;
    @Expose
    protected boolean useZoom;
    @Expose
    protected String zoomMeetingID;
    @Expose
    protected String zoomMeetingPwd;
    @Expose
    protected String liveUrl;
    @Expose
    protected String correctImage;
    @Expose
    protected String correctAudio;
    @Expose
    protected String inCorrectImage;
    @Expose
    protected String inCorrectAudio;
    @Expose
    protected String startDate;
    @Expose
    protected String endDate;
    @Expose
    protected String dateUpdated;
    /**
     * RecordMapper.toSessionResponse sets this after parsing, so any value the JSON carried is
     * replaced.
     */
    @Expose
    protected boolean downloaded;
    @Expose
    protected boolean online;
    /**
     * Gson creates the object through the implicit no-arg constructor, so this initializer runs
     * and a session whose JSON lacks the field stays downloadable.
     */
    @Expose
    protected boolean canDownload = true;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public SessionStatus getStatus() {
        return status;
    }

    public void setStatus(SessionStatus status) {
        this.status = status;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getCourseBookId() {
        return courseBookId;
    }

    public void setCourseBookId(String courseBookId) {
        this.courseBookId = courseBookId;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }
}
