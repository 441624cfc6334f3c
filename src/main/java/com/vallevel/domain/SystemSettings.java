package com.vallevel.domain;

import com.google.gson.annotations.Expose;
import com.vallevel.core.EQLApplication;

/**
 * Texts of the session screen that depend on whether it runs online or offline: the title and the
 * file-upload label, hint and status line. Built from the application's settings and handed to
 * the Zoom process as JSON.
 */
public class SystemSettings {
	/**
	 * Only the title has a getter. Gson reads the other fields directly when it writes the JSON,
	 * so these field names are the keys.
	 */
	@Expose
	private String onlineTitle;
	@Expose
	private String offlineTitle;
	@Expose
	private String onlineUploadLabel;
	@Expose
	private String offlineUploadLabel;
	@Expose
	private String onlineUploadHint;
	@Expose
	private String offlineUploadHint;
	@Expose
	private String onlineUploadStatus;
	@Expose
	private String offlineUploadStatus;

	/** The server the screen talks to: the offline one while offline, else the online one. */
	public String getTitle() {
		// The mode is checked on every call, so the title follows a switch between online and
		// offline without the object being rebuilt.
		return EQLApplication.isOffline() ? offlineTitle : onlineTitle;
	}

	public void setOnlineTitle(String onlineTitle) {
		this.onlineTitle = onlineTitle;
	}

	public void setOfflineTitle(String offlineTitle) {
		this.offlineTitle = offlineTitle;
	}

	public void setOnlineUploadLabel(String onlineUploadLabel) {
		this.onlineUploadLabel = onlineUploadLabel;
	}

	public void setOfflineUploadLabel(String offlineUploadLabel) {
		this.offlineUploadLabel = offlineUploadLabel;
	}

	public void setOnlineUploadHint(String onlineUploadHint) {
		this.onlineUploadHint = onlineUploadHint;
	}

	public void setOfflineUploadHint(String offlineUploadHint) {
		this.offlineUploadHint = offlineUploadHint;
	}

	public void setOnlineUploadStatus(String onlineUploadStatus) {
		this.onlineUploadStatus = onlineUploadStatus;
	}

	public void setOfflineUploadStatus(String offlineUploadStatus) {
		this.offlineUploadStatus = offlineUploadStatus;
	}
}
