/*
 * Local model of a student question, copied field by field from the server response into
 * lowercase-named fields. It adds a read flag that has no Expose mark and starts false. Of the
 * copied fields, only the id and content have getters here.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class StudentQuestion {
	
	/**
	 * Kept only on this side: the constructors never set it, so it changes only through setRead.
	 */
	private boolean read = false;
	
	@Expose
	private String id;

	@Expose
	private String sessionId;

	@Expose
	private String studentId;

	@Expose
	private String studentName;

	@Expose
	private String content;
	
	@Expose
	private String attachement;

	@Expose
	private String answerd;

	@Expose
	private String starred;

	@Expose
	private String dateAdded;
	
	public StudentQuestion(){
		
	}
	
	/**
	 * response must not be null. Each exposed field is copied as is, nulls included, and read
	 * stays false.
	 */
	public StudentQuestion(StudentQuestionResponse response){
		this.id = response.getId();
		this.sessionId = response.getSessionId();
		this.studentId = response.getStudentId();
		this.studentName = response.getStudentName();
		this.content = response.getContent();
		this.attachement = response.getAttachement();
		this.answerd = response.getAnswerd();
		this.starred = response.getStarred();
		this.dateAdded = response.getDateAdded();
	}
	
	public String getContent(){
		return this.content;
	}
	
	public void setRead(boolean isRead){
		this.read = isRead;
	}
	
	public String getId(){
		return this.id;
	}
	
	public boolean isRead(){
		return this.read;
	}
}
