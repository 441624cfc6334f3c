package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a question as received. Gson uses its capitalised field names as JSON keys by
 * default. It has getters only and is converted through StudentQuestion's constructor.
 */
public class StudentQuestionResponse {
	
	@Expose
	private String Id;

	@Expose
	private String SessionId;

	@Expose
	private String StudentId;

	@Expose
	private String StudentName;

	@Expose
	private String Content;
	
	@Expose
	private String Attachement;

	@Expose
	private String Answerd;

	@Expose
	private String Starred;

	@Expose
	private String DateAdded;
	
	public String getAnswerd() {
		return Answerd;
	}

	public String getAttachement() {
		return Attachement;
	}

	public String getContent() {
		return Content;
	}

	public String getDateAdded() {
		return DateAdded;
	}

	public String getId() {
		return Id;
	}

	public String getSessionId() {
		return SessionId;
	}

	public String getStarred() {
		return Starred;
	}

	public String getStudentId() {
		return StudentId;
	}

	public String getStudentName() {
		return StudentName;
	}
}
