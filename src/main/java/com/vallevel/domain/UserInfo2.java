package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * The signed-in user (or a roster student) as the server sends it. The password is never sent;
 * the app attaches the typed one so that it can log in again later.
 */
public class UserInfo2 {
	@Expose
	protected String id;
	@Expose
	protected String userName;
	@Expose
	protected String fullName;
	@Expose
	protected String photo;
	@Expose
	protected String schoolId;
	@Expose
	protected String role;
	@Expose
	protected String[] roles;
	@Expose
	protected String sessionStudentStatus;
	@Expose
	protected String password;
	@Expose
	protected String token;

	/**
	 * True for a user signed in through the on-device service.
	 */
	protected boolean localUser;

	/** How many of the user's certificates have no finished session yet (the certificate list counts them). */
	protected int certificateNewCount;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String[] getRoles() {
		return roles;
	}

	/**
	 * The first of roles, or the single role field when the list is missing or empty.
	 */
	public String getFirstRole() {
		// An empty array counts as missing. The result is null when the single role field is also
		// absent.
		if (roles != null && roles.length > 0) {
			return roles[0];
		}
		return role;
	}

	public String getSessionStudentStatus() {
		return sessionStudentStatus;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * The access token, appended to download URLs.
	 */
	public String getEqlToken() {
		// Returns the same field as getToken.
		return token;
	}

	public boolean isOfflineUser() {
		return localUser;
	}

	public void setCertificateNewCount(int certificateNewCount) {
		this.certificateNewCount = certificateNewCount;
	}
}
