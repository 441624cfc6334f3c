package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A page of a session's e-book content; path is its image.
 */
public class ContentItem {
	/**
	 * Null when the server omits the key.
	 */
	@Expose
	private String path;

	public String getPath() {
		return path;
	}
}
