package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A session tag of a school (api/Session/tag/{schoolId}).
 */
public class TagItem {
	/**
	 * Filled only by Gson. With no setters, a missing member stays null.
	 */
	@Expose
	private String id;
	@Expose
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
