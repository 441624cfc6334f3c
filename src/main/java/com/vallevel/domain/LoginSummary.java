/*
 * Read-only holder that Gson fills from the login JSON; there are no setters, so each getter
 * returns the parsed int unchanged.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Counts sent with a login, copied onto the LoginUser.
 */
public class LoginSummary {
	/**
	 * A count absent from the JSON stays 0, the int default, so callers cannot tell a missing
	 * count from a real zero; a non-numeric value makes Gson fail rather than default.
	 */
	@Expose
	private int courseBookCount;
	@Expose
	private int interactiveSessionCount;
	@Expose
	private int selfPacedSessionCount;
	@Expose
	private int publicSessionCount;
	@Expose
	private int offlineSessionCount;
	@Expose
	private int surveySessionCount;
	@Expose
	private int certificateNewCount;
	@Expose
	private int certificateCount;

	public int getCourseBookCount() {
		return courseBookCount;
	}

	public int getInteractiveSessionCount() {
		return interactiveSessionCount;
	}

	public int getSelfPacedSessionCount() {
		return selfPacedSessionCount;
	}

	public int getPublicSessionCount() {
		return publicSessionCount;
	}

	public int getOfflineSessionCount() {
		return offlineSessionCount;
	}

	public int getSurveySessionCount() {
		return surveySessionCount;
	}

	public int getCertificateNewCount() {
		return certificateNewCount;
	}

	public int getCertificateCount() {
		return certificateCount;
	}
}
