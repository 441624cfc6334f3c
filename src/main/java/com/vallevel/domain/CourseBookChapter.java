package com.vallevel.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A lesson of a course book; a lesson is a session, so its id is also the session's.
 */
public class CourseBookChapter {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	@SerializedName("downloaded") // a lesson is a session: the key the sessions carry
	private boolean isDownloaded;
	/**
	 * Kept apart from isDownloaded; isDownloadComplete reads only this flag.
	 */
	@Expose
	private boolean isDownloadFileSuccess;

	public String getId() {
		return id;
	}

	/**
	 * Returns the same value as getId, because the lesson and the session share one id.
	 */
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
