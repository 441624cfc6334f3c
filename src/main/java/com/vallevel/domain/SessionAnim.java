package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The animation shown after a right or wrong answer: an image and a sound for each, given as
 * URLs (empty when the session has none). The content screen caches the four files under names
 * made from the session id, and keeps each file's description as a property.
 */
public class SessionAnim implements Serializable {
	@Expose
	private String correctImage;
	@Expose
	private String correctAudio;
	@Expose
	private String inCorrectImage;
	@Expose
	private String inCorrectAudio;

	private String sessionId;
	private AnimationFileSet correctImageProperty;
	private AnimationFileSet correctAudioProperty;
	private AnimationFileSet inCorrectImageProperty;
	private AnimationFileSet inCorrectAudioProperty;

	public String getCorrectImage() {
		return correctImage;
	}

	public void setCorrectImage(String correctImage) {
		this.correctImage = correctImage;
	}

	public String getCorrectAudio() {
		return correctAudio;
	}

	public void setCorrectAudio(String correctAudio) {
		this.correctAudio = correctAudio;
	}

	public String getInCorrectImage() {
		return inCorrectImage;
	}

	public void setInCorrectImage(String inCorrectImage) {
		this.inCorrectImage = inCorrectImage;
	}

	public String getInCorrectAudio() {
		return inCorrectAudio;
	}

	public void setInCorrectAudio(String inCorrectAudio) {
		this.inCorrectAudio = inCorrectAudio;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * Cache file names (without extension), e.g. "s1_correctImage" for session "s1".
	 */
	public String getCorrectImageFileName() {
		// A null session id gives "null_correctImage", because Java string concatenation writes
		// null as "null". The same holds for the three names below.
		return sessionId + "_correctImage";
	}

	public String getCorrectAudioFileName() {
		return sessionId + "_correctAudio";
	}

	public String getInCorrectImageFileName() {
		return sessionId + "_inCorrectImage";
	}

	public String getInCorrectAudioFileName() {
		return sessionId + "_inCorrectAudio";
	}

	public AnimationFileSet getCorrectImageProperty() {
		return correctImageProperty;
	}

	public void setCorrectImageProperty(AnimationFileSet correctImageProperty) {
		this.correctImageProperty = correctImageProperty;
	}

	public AnimationFileSet getCorrectAudioProperty() {
		return correctAudioProperty;
	}

	public void setCorrectAudioProperty(AnimationFileSet correctAudioProperty) {
		this.correctAudioProperty = correctAudioProperty;
	}

	public AnimationFileSet getInCorrectImageProperty() {
		return inCorrectImageProperty;
	}

	public void setInCorrectImageProperty(AnimationFileSet inCorrectImageProperty) {
		this.inCorrectImageProperty = inCorrectImageProperty;
	}

	public AnimationFileSet getInCorrectAudioProperty() {
		return inCorrectAudioProperty;
	}

	public void setInCorrectAudioProperty(AnimationFileSet inCorrectAudioProperty) {
		this.inCorrectAudioProperty = inCorrectAudioProperty;
	}

	/**
	 * One animation file: its cache name, its type ("gif" or "mp3") and the URL it comes from.
	 */
	public static class AnimationFileSet implements Serializable {
		/**
		 * The fields are final, so a file set never changes after construction. A different URL
		 * needs a new instance.
		 */
		private final String fileName;
		private final String fileType;
		private final String url;

		public AnimationFileSet(String fileName, String fileType, String url) {
			this.fileName = fileName;
			this.fileType = fileType;
			this.url = url;
		}

		public String getFileName() {
			return fileName;
		}

		public String getFileType() {
			return fileType;
		}

		public String getUrl() {
			return url;
		}

		/**
		 * True for images: a cached copy must also have the right type to be used.
		 */
		public boolean getLocalPath() {
			// Case is ignored, so "GIF" counts. A null type gives false, because the literal is
			// the receiver.
			return "gif".equalsIgnoreCase(fileType);
		}
	}

	/**
	 * An animation file to be fetched into the cache.
	 */
	public static class AnimationAsset extends AnimationFileSet {
		/**
		 * Adds nothing to AnimationFileSet. Its only use is to mark a file as one to fetch.
		 */
		public AnimationAsset(String fileName, String fileType, String url) {
			super(fileName, fileType, url);
		}
	}
}
