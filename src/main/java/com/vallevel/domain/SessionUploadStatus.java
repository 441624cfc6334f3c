package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Gson model of one upload record for a session and student, with a completion percentage. Only
 * the upload date and session id have getters.
 */
public class SessionUploadStatus {
	@Expose
	private String dateUpload;
	@Expose
	private String sessionId;
	@Expose
	private String studentId;
	@Expose
	private float completePercentage;
	
	public String getDateUpload(){
		return this.dateUpload;
	}
	
	public String getSessionId(){
		return this.sessionId;
	}
}
