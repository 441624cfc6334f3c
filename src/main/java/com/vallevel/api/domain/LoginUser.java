package com.vallevel.api.domain;

import com.vallevel.domain.LoginSummary;
import com.vallevel.domain.UserInfo2;
import com.google.gson.annotations.Expose;

/**
 * The user returned by a login: the user's data (with the access token), the course-book-only flag
 * and the counts shown on the home screen. The on-device service sends the counts inside
 * loginSummary; the cloud sends them beside the user (LoginResponse).
 */
public class LoginUser extends UserInfo2 {
	@Expose
	private boolean isOnlyCourseBook;
	@Expose
	private LoginSummary loginSummary;

	/**
	 * Token of the on-device service, kept beside the cloud token.
	 */
	private String localToken;

	private int courseBookCount;
	private int interactiveSessionCount;
	private int selfPacedSessionCount;
	private int publicSessionCount;
	private int offlineSessionCount;
	private int surverySessionCount;
	private int certificateNewCount;
	private int certificateCount;

	/**
	 * A user with no id, name or roles, filled in by the anonymous login.
	 */
	public static LoginUser getEmptyLoginData() {
		// id, the names and schoolId are "" and roles is an empty array, not null. Other inherited
		// fields keep their defaults.
		LoginUser user = new LoginUser();
		user.id = "";
		user.userName = "";
		user.fullName = "";
		user.schoolId = "";
		user.roles = new String[0];
		return user;
	}

	public String getRole() {
		return role;
	}

	public void setLocalToken(String localToken) {
		this.localToken = localToken;
	}

	public boolean isOnlyCourseBook() {
		return isOnlyCourseBook;
	}

	public boolean isLocalUser() {
		return localUser;
	}

	public void setLocalUser(boolean localUser) {
		this.localUser = localUser;
	}

	public LoginSummary getLoginSummary() {
		return loginSummary;
	}

	public void setCourseBookCount(int courseBookCount) {
		this.courseBookCount = courseBookCount;
	}

	public void setInteractiveSessionCount(int interactiveSessionCount) {
		this.interactiveSessionCount = interactiveSessionCount;
	}

	public void setSelfPacedSessionCount(int selfPacedSessionCount) {
		this.selfPacedSessionCount = selfPacedSessionCount;
	}

	public void setPublicSessionCount(int publicSessionCount) {
		this.publicSessionCount = publicSessionCount;
	}

	public void setOfflineSessionCount(int offlineSessionCount) {
		this.offlineSessionCount = offlineSessionCount;
	}

	public void setSurverySessionCount(int surverySessionCount) {
		this.surverySessionCount = surverySessionCount;
	}

	public void setCertificateNewCount(int certificateNewCount) {
		this.certificateNewCount = certificateNewCount;
	}

	public void setCertificateCount(int certificateCount) {
		this.certificateCount = certificateCount;
	}
}
