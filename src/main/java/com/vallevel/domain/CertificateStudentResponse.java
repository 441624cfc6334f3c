package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A certificate as listed for a student (api/certificate/student/{studentId}). status is the
 * localized state text (earned / unearned).
 */
public class CertificateStudentResponse {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String status;
	@Expose
	private boolean isReTest;
	@Expose
	private List<CertificateSession> sessions;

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
}
