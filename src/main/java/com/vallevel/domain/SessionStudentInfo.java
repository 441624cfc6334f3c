package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Pairs a session id with a student id, set once in the constructor, as Gson-exposed fields with
 * no getters.
 */
public class SessionStudentInfo {
	@Expose
	private String sessionId;
	@Expose
	private String studentId;
	
	public SessionStudentInfo(String sessionId, String studentId){
		this.sessionId = sessionId;
		this.studentId = studentId;
	}
}
