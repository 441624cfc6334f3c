package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Body of api/Session/addRecord: a file a student attaches to a question, Base64 encoded in data;
 * recordType is "Image" or "Documentation".
 */
public class RecordPayload {
	@Expose
	private String sessionId;
	@Expose
	private String contentId;
	@Expose
	private String userId;
	/**
	 * Sent as plain text rather than EnumRecordType, so the name is not checked here.
	 */
	@Expose
	private String recordType;
	@Expose
	private String fileName;
	/**
	 * The whole file as Base64 text, so the body is about a third larger than the file; 3 MB
	 * becomes 4 MB.
	 */
	@Expose
	private String data;

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setData(String data) {
		this.data = data;
	}
}
