/*
 * Carries one session's settings to another process. The sender fills it through the setters, it
 * is turned into JSON, and the receiver reads it back through the getters. Every field is marked
 * @Expose, so Gson's expose-only mode keeps all of them. The nested SessionAnim and SessionExtend
 * are also Serializable, so the whole object can travel by Java serialization as well. No method
 * checks its input or has side effects, so nulls pass through unchanged.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Everything the Zoom meeting screen needs to open a session's content beside the meeting (it
 * runs in its own process and gets this as JSON).
 */
public class ZoomSession implements Serializable {
	@Expose
	private String mySessionId;
	@Expose
	private String mySessionType;
	@Expose
	private int mScreenRatio;
	@Expose
	private int mSessionContentGoBackType;
	@Expose
	private boolean allowEditAfterSubmit;
	@Expose
	private String clientShowResult;
	/**
	 * This is only stored here. SessionExtend's canSubmitAnswer and isCanCompleteType take an
	 * offline flag and a session type as arguments instead of keeping them.
	 */
	@Expose
	private boolean offlineSession;
	@Expose
	private String mSessionTitle;
	@Expose
	private SessionAnim mSessionAnim;
	@Expose
	private boolean mSessionIsPortrait;
	@Expose
	private boolean business;
	@Expose
	private String schoolLogo;
	@Expose
	private String courseBookLogoUrl;
	@Expose
	private SessionExtend sessionExtend;

	public void setMySessionId(String mySessionId) {
		this.mySessionId = mySessionId;
	}

	public void setMySessionType(String mySessionType) {
		this.mySessionType = mySessionType;
	}

	public void setmScreenRatio(int mScreenRatio) {
		this.mScreenRatio = mScreenRatio;
	}

	public void setmSessionContentGoBackType(int mSessionContentGoBackType) {
		this.mSessionContentGoBackType = mSessionContentGoBackType;
	}

	public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
		this.allowEditAfterSubmit = allowEditAfterSubmit;
	}

	public void setClientShowResult(String clientShowResult) {
		this.clientShowResult = clientShowResult;
	}

	public void setOfflineSession(boolean offlineSession) {
		this.offlineSession = offlineSession;
	}

	public void setmSessionTitle(String mSessionTitle) {
		this.mSessionTitle = mSessionTitle;
	}

	public void setmSessionAnim(SessionAnim mSessionAnim) {
		this.mSessionAnim = mSessionAnim;
	}

	public void setmSessionIsPortrait(boolean mSessionIsPortrait) {
		this.mSessionIsPortrait = mSessionIsPortrait;
	}

	public void setBusiness(boolean business) {
		this.business = business;
	}

	public void setSchoolLogo(String schoolLogo) {
		this.schoolLogo = schoolLogo;
	}

	public void setCourseBookLogoUrl(String courseBookLogoUrl) {
		this.courseBookLogoUrl = courseBookLogoUrl;
	}

	public void setSessionExtend(SessionExtend sessionExtend) {
		this.sessionExtend = sessionExtend;
	}

	/**
	 * There is no setter for this field, so it stays false unless a value arrives through
	 * deserialization.
	 */
	@Expose
	private boolean canDownloadFileFromWeb;

	public String getMySessionId() {
		return mySessionId;
	}

	public String getMySessionType() {
		return mySessionType;
	}

	public int getmScreenRatio() {
		return mScreenRatio;
	}

	public int getmSessionContentGoBackType() {
		return mSessionContentGoBackType;
	}

	public boolean isAllowEditAfterSubmit() {
		return allowEditAfterSubmit;
	}

	public String getClientShowResult() {
		return clientShowResult;
	}

	public boolean isOfflineSession() {
		return offlineSession;
	}

	public String getmSessionTitle() {
		return mSessionTitle;
	}

	public SessionAnim getmSessionAnim() {
		return mSessionAnim;
	}

	public boolean ismSessionIsPortrait() {
		return mSessionIsPortrait;
	}

	public boolean isBusiness() {
		return business;
	}

	public String getSchoolLogo() {
		return schoolLogo;
	}

	public String getCourseBookLogoUrl() {
		return courseBookLogoUrl;
	}

	public SessionExtend getSessionExtend() {
		return sessionExtend;
	}

	public boolean isCanDownloadFileFromWeb() {
		return canDownloadFileFromWeb;
	}
}
