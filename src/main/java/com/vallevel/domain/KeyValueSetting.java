/*
 * Gson model of a named setting entry; only its value has a getter, and the other fields are
 * filled from JSON only.
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class KeyValueSetting {
	@Expose
	private String dateUpdated;
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String value;
	
	public String getValue(){
		return this.value;
	}
}
