package com.vallevel.domain;

import com.vallevel.api.domain.LoginUser;
import com.google.gson.annotations.Expose;

/**
 * The cloud's answer to api/app/login: the user and the counts side by side.
 */
public class LoginResponse {
	@Expose
	private LoginUser loginUser;
	/**
	 * The counts come beside the user, not inside it, so they must be copied onto it.
	 */
	@Expose
	private LoginSummary loginSummary;

	public LoginUser getLoginUser() {
		return loginUser;
	}

	public LoginSummary getLoginSummary() {
		return loginSummary;
	}
}
