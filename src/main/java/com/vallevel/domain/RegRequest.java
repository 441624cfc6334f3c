package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * Body of api/student/registerStudent. schoolCode is what the user typed; schoolId is the school
 * it resolved to. sourceType tells the server which screen registered the student.
 */
public class RegRequest implements Serializable {
	/**
	 * The fields are public and set directly. Serializable lets the request travel in a Bundle or
	 * Intent.
	 */
	@Expose
	public String userName;
	@Expose
	public String firstName;
	@Expose
	public String lastName;
	@Expose
	public String password;
	@Expose
	public String email;
	@Expose
	public String phoneNumber;
	@Expose
	public String schoolCode;
	@Expose
	public String schoolId;
	@Expose
	public String sourceType;
	/**
	 * Ids of the classes the student joins.
	 */
	@Expose
	public List<String> teacherClassIds;
}
