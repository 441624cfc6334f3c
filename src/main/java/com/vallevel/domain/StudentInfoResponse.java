package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * The student login answer of older servers, which wrap the user.
 */
public class StudentInfoResponse {
	/**
	 * Null when the answer has no userInfo member.
	 */
	@Expose
	private UserInfo2 userInfo;

	public UserInfo2 getUserInfo() {
		return userInfo;
	}
}
