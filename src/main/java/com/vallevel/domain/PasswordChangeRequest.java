package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Body of api/account/changePassword: the user's id, the password typed as the current one and
 * the new one.
 */
public class PasswordChangeRequest {
	@Expose
	private String userId;
	@Expose
	private String currentPassword;
	@Expose
	private String newPassword;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Holds what the user typed as the current password; the class keeps no stored value.
	 */
	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
