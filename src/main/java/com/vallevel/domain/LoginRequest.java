package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Body of api/account/schoolRoles: the account whose schools and roles are listed.
 */
public class LoginRequest {
	@Expose
	private String username;
	/**
	 * Fields left unset stay null, and Gson leaves out null fields unless configured otherwise.
	 */
	@Expose
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
