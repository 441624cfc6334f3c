package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * The signed-in user's school (api/school/{schoolId}).
 */
public class School2 {
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String logo;
	@Expose
	private String zoomAppKey;
	@Expose
	private String zoomAppSecret;
	@Expose
	private boolean isHomepageEnabled;
	@Expose
	private boolean isCertificateEnabled;
	@Expose
	private boolean isNameVisible;
	@Expose
	private String signUpSetting;
	@Expose
	private SchoolSetting schoolSetting;

	/**
	 * The school used when nobody has signed in with an account (anonymous login): no id, no home
	 * page.
	 */
	public static School2 getDefault() {
		School2 school = new School2();
		// Only id, name and logo are set here. zoomAppKey, signUpSetting and schoolSetting stay
		// null, and every flag stays false.
		school.id = "";
		school.name = "";
		school.logo = "";
		return school;
	}

	public String getId() {
		return id;
	}

	/**
	 * getSchoolId, getCode and getClientId all return the same id.
	 */
	public String getSchoolId() {
		return id;
	}

	/**
	 * The id the login screens pass as the school.
	 */
	public String getCode() {
		return id;
	}

	public String getClientId() {
		return id;
	}

	public String getLogo() {
		return logo;
	}

	public String getZoomAppKey() {
		return zoomAppKey;
	}

	public String getZoomAppSecret() {
		return zoomAppSecret;
	}

	public boolean isHomepageEnabled() {
		return isHomepageEnabled;
	}

	public boolean isHomeEnabled() {
		return isHomepageEnabled;
	}

	public boolean isCertificateEnabled() {
		return isCertificateEnabled;
	}

	/** Whether the player shows the user's name as a watermark over the lesson. */
	public boolean isNameVisible() {
		return isNameVisible;
	}

	/**
	 * How students may sign up in this school; empty when they may not.
	 */
	public String getSignUpSetting() {
		return signUpSetting;
	}

	public SchoolSetting getSchoolSetting() {
		// Null when the server sends no schoolSetting, so check before reading from it.
		return schoolSetting;
	}
}
