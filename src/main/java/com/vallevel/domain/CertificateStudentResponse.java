package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * A certificate as listed for a student (api/certificate/student/{studentId}). status is the
 * localized state text (earned / unearned); image is the address of the certificate's picture.
 * It goes to the sessions screen as an extra.
 */
public class CertificateStudentResponse implements Serializable {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String status;
	@Expose
	private boolean isReTest;
	/**
	 * May be null: Gson leaves fields that are absent from the reply null.
	 */
	@Expose
	private List<CertificateSession> sessions;
	@Expose
	private String image;
	/**
	 * The counts are taken as sent and are not worked out from sessions.
	 */
	@Expose
	private int finishedSessionCount;
	@Expose
	private int sessionCount;

	public CertificateStudentResponse() {
	}

	/** An entry with only a status: the list adds an empty one below the certificates. */
	public CertificateStudentResponse(String status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getStatus() {
		return status;
	}

	public boolean isReTest() {
		return isReTest;
	}

	public List<CertificateSession> getSessions() {
		return sessions;
	}

	public String getImage() {
		return image;
	}

	public int getFinishedSessionCount() {
		return finishedSessionCount;
	}

	public int getSessionCount() {
		return sessionCount;
	}
}
