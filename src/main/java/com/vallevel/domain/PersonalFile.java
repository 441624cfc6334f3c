package com.vallevel.domain;

import android.content.Context;
import android.text.format.Formatter;

import com.google.gson.annotations.Expose;

/**
 * A file in the user's "Personal Files" folder (api/file): its asset id, title, file name, type
 * (pdf, epub, ...) and size in bytes. The content is api/asset/{id}.
 */
public class PersonalFile {
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String fileName;
	@Expose
	private String fileType;
	@Expose
	private long fileSize;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the title, not fileName.
	 */
	public String getName() {
		return title;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public String getSizeText(Context context) {
		// Formats bytes in the device locale. For example, 1536 gives about 1.5 kB; the exact text
		// depends on the Android version.
		return Formatter.formatFileSize(context, fileSize);
	}
}
