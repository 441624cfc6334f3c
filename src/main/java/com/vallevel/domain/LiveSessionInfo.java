package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * The live session whose Zoom meeting is open: the meeting screen reads it (as JSON) to show the
 * title and description and to sign in to the session's hub.
 */
public class LiveSessionInfo {
	/**
	 * Marked Expose so the values survive the JSON trip to the meeting screen; sessionId is used
	 * to sign in to the hub.
	 */
	@Expose
	private String sessionId;
	@Expose
	private String sessionTitle;
	@Expose
	private String sessionDescription;

	public LiveSessionInfo(String sessionId, String sessionTitle, String sessionDescription) {
		this.sessionId = sessionId;
		this.sessionTitle = sessionTitle;
		this.sessionDescription = sessionDescription;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionTitle() {
		return sessionTitle;
	}

	public String getSessionDescription() {
		return sessionDescription;
	}
}
