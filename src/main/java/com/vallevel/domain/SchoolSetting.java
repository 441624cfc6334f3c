package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * School options that change the session list: hideLocalSession hides class and on-site sessions
 * (the ones run on a local hotspot box); appType "ClassSessionName" lists sessions by class.
 */
public class SchoolSetting {
	@Expose
	private boolean hideLocalSession;
	/**
	 * Null when absent; only "ClassSessionName" switches the list to sessions by class.
	 */
	@Expose
	private String appType;

	public boolean isHideLocalSession() {
		return hideLocalSession;
	}

	public String getAppType() {
		return appType;
	}
}
