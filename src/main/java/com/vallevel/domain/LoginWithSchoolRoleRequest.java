package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Body of api/app/login: the account, its password, the school and role picked for it, and the
 * session code when the login comes from a session link (otherwise "").
 */
public class LoginWithSchoolRoleRequest {
	@Expose
	private String accountName;
	@Expose
	private String password;
	@Expose
	private String sessionCode;
	@Expose
	private String schoolId;
	@Expose
	private String role;

	/**
	 * There are no setters, so the request cannot change once built. Every value is sent as
	 * passed, so pass "" for sessionCode when there is no session link.
	 */
	public LoginWithSchoolRoleRequest(String accountName, String password, String sessionCode, String schoolId, String role) {
		this.accountName = accountName;
		this.password = password;
		this.sessionCode = sessionCode;
		this.schoolId = schoolId;
		this.role = role;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getPassword() {
		return password;
	}

	public String getSessionCode() {
		return sessionCode;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getRole() {
		return role;
	}
}
