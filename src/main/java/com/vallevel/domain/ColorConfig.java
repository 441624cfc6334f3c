package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * One colour profile of the school (AppMyStuffColorConfig, CourseColorConfig, LogoutColorConfig):
 * value is a JSON object mapping colour keys to colours, e.g. {"mainBgColor":"#ffffff"}.
 */
public class ColorConfig {
	@Expose
	private String name;
	/**
	 * This is JSON text, not a parsed map, so callers must parse it before reading single colours.
	 */
	@Expose
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
