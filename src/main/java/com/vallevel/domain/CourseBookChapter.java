package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A lesson of a course book; a lesson is a session, so its id is also the session's.
 */
public class CourseBookChapter {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private boolean isDownloaded;
	@Expose
	private boolean isDownloadFileSuccess;

	public String getId() {
		return id;
	}

	public String getLessonId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	/**
	 * All of the lesson's files arrived.
	 */
	public boolean isDownloadComplete() {
		return isDownloadFileSuccess;
	}
}
