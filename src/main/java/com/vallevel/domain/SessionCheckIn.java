package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a student's check-in to a session, with check-in and check-out dates and a status.
 * Only the title and status have getters, and both store an empty string in place of null.
 */
public class SessionCheckIn {
	@Expose
	private String checkInDate;
	@Expose
	private String checkOutDate;
	@Expose
	private String id;
	@Expose
	private String sessionId;
	@Expose
	private String sessionTitle;
	@Expose
	private String status;
	@Expose
	private String studentId;
	
	public String getSessionTitle() {
		if(sessionTitle == null){
			sessionTitle = "";
		}
		return sessionTitle;
	}
	
	public String getStatus() {
		if(status == null){
			status = "";
		}
		return status;
	}
}
