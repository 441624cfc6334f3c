package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A student of a session's roster (api/student/session/{sessionId}): id, user name, name and
 * photo; older servers also send the password, school and class.
 */
public class Student {
	@Expose
	private String id;
	@Expose
	private String userName;
	@Expose
	private String name;
	@Expose
	private String photo;
	@Expose
	private String password;
	@Expose
	private String school;
	@Expose
	private String className;

	public String getStudentId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Returns the same field as getUserName.
	 */
	public String getUsername() {
		return userName;
	}

	public String getName() {
		return name;
	}

	/**
	 * May be null. getPhotoUrl gives "" in that case.
	 */
	public String getPhoto() {
		return photo;
	}

	/** The photo's address, "" when the student has none. */
	public String getPhotoUrl() {
		return photo == null ? "" : photo;
	}

	public String getPassword() {
		// Never null: a missing password becomes "".
		return password == null ? "" : password;
	}

	public String getSchool() {
		return school;
	}

	public String getClassName() {
		return className;
	}
}
