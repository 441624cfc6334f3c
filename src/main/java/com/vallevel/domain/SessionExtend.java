package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Session settings handed to the content screen beside the main extras: meeting, registration and
 * menu options, the course book it belongs to, the student's status in it, and whether it is read
 * from the SD card.
 */
public class SessionExtend implements Serializable {
	@Expose
	private String zoomMeetingID;
	@Expose
	private String zoomMeetingPwd;
	@Expose
	private boolean remindReg;
	@Expose
	private String schoolId;
	@Expose
	private boolean useZoom;
	@Expose
	private boolean useEmailRegister;
	@Expose
	private boolean allowClickMenuItems;
	@Expose
	private String courseBookId;
	@Expose
	private String sessionStudentStatus;
	@Expose
	private boolean displayResultButton;
	@Expose
	private boolean certificate;
	/**
	 * Gson takes the JSON key from the field name, so the key is "isSDCard", while the accessors
	 * are isSDCard and setSDCard.
	 */
	@Expose
	private boolean isSDCard;
	@Expose
	private boolean needCheckSDCard;

	public String getZoomMeetingID() {
		return zoomMeetingID;
	}

	public void setZoomMeetingID(String zoomMeetingID) {
		this.zoomMeetingID = zoomMeetingID;
	}

	public String getZoomMeetingPwd() {
		return zoomMeetingPwd;
	}

	public void setZoomMeetingPwd(String zoomMeetingPwd) {
		this.zoomMeetingPwd = zoomMeetingPwd;
	}

	public boolean isRemindReg() {
		return remindReg;
	}

	public void setRemindReg(boolean remindReg) {
		this.remindReg = remindReg;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public boolean isUseZoom() {
		return useZoom;
	}

	public void setUseZoom(boolean useZoom) {
		this.useZoom = useZoom;
	}

	public boolean isUseEmailRegister() {
		return useEmailRegister;
	}

	public void setUseEmailRegister(boolean useEmailRegister) {
		this.useEmailRegister = useEmailRegister;
	}

	public boolean isAllowClickMenuItems() {
		return allowClickMenuItems;
	}

	public void setAllowClickMenuItems(boolean allowClickMenuItems) {
		this.allowClickMenuItems = allowClickMenuItems;
	}

	public void setCourseBookId(String courseBookId) {
		this.courseBookId = courseBookId;
	}

	public String getSessionStudentStatus() {
		return sessionStudentStatus;
	}

	public void setSessionStudentStatus(String sessionStudentStatus) {
		this.sessionStudentStatus = sessionStudentStatus;
	}

	/**
	 * The student has submitted the session.
	 */
	public void finishSessionStudentStatus() {
		this.sessionStudentStatus = Session2.Status_Finished;
	}

	/**
	 * The answers were cleared, so the session is open again.
	 */
	public void clearSessionStudentStatus() {
		// Sets "" rather than null. canSubmitAnswer treats both the same, as not finished.
		this.sessionStudentStatus = "";
	}

	/**
	 * Answers can still be sent: always offline (they are kept for upload) and in public sessions
	 * (one account for everybody), otherwise until the student has submitted.
	 */
	public boolean canSubmitAnswer(boolean offlineSession, String sessionType) {
		// Both comparisons ignore case. A null status never equals Status_Finished, so it allows
		// submitting. A null session type is not treated as public.
		return offlineSession || "Public".equalsIgnoreCase(sessionType)
				|| !Session2.Status_Finished.equalsIgnoreCase(sessionStudentStatus);
	}

	/**
	 * Whether the student finishes the session with a result: online sessions the student works
	 * through alone (a teacher ends interactive ones).
	 */
	public boolean isCanCompleteType(boolean offlineSession, String sessionType) {
		// A null session type counts as non-interactive. So any online session whose type is
		// missing can be completed.
		return !offlineSession && !"Interactive".equalsIgnoreCase(sessionType);
	}

	public boolean isDisplayResultButton() {
		return displayResultButton;
	}

	public void setDisplayResultButton(boolean displayResultButton) {
		this.displayResultButton = displayResultButton;
	}

	public boolean isCertificate() {
		return certificate;
	}

	public void setCertificate(boolean certificate) {
		this.certificate = certificate;
	}

	public boolean isSDCard() {
		return isSDCard;
	}

	public void setSDCard(boolean isSDCard) {
		this.isSDCard = isSDCard;
	}

	public boolean isNeedCheckSDCard() {
		return needCheckSDCard;
	}

	public void setNeedCheckSDCard(boolean needCheckSDCard) {
		this.needCheckSDCard = needCheckSDCard;
	}
}
