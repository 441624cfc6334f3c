package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A course book with its lessons (api/coursebook/{id}?owner={ownerId}).
 */
public class CourseBookResponse extends CourseBookBaseResponse {
	/**
	 * Null when the server sends no lessons key.
	 */
	@Expose
	private List<CourseBookChapter> lessons;

	public List<CourseBookChapter> getLessons() {
		return lessons;
	}
}
