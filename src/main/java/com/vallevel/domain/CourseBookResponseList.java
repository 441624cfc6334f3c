package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One page of a teacher's course books.
 */
public class CourseBookResponseList {
	/**
	 * Null when the page carries no items key.
	 */
	@Expose
	private List<CourseBookSimpleResponse> items;

	public List<CourseBookSimpleResponse> getItems() {
		return items;
	}
}
