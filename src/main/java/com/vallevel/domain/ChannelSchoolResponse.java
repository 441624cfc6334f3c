package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A school found by its code (api/school/{code}?schoolMode=3): new students are put into its
 * default class, and contractStr is the contact shown after a password reset.
 */
public class ChannelSchoolResponse {
	/**
	 * Only id and churchDefaultClassId have setters, so callers can replace the school id or the
	 * class a newly registered student joins.
	 */
	@Expose
	private String id;
	@Expose
	private String schoolName;
	@Expose
	private String address;
	@Expose
	private String churchDefaultClassId;
	/**
	 * Has a getter only and is never written by the app.
	 */
	@Expose
	private String contractStr;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getAddress() {
		return address;
	}

	public String getChurchDefaultClassId() {
		return churchDefaultClassId;
	}

	public void setChurchDefaultClassId(String churchDefaultClassId) {
		this.churchDefaultClassId = churchDefaultClassId;
	}

	public String getContractStr() {
		return contractStr;
	}
}
