package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Fields every session question has, as the server sends them: type is the QuestionType name,
 * path the address of its document or media, customAttribute a JSON object with details such as
 * DocumentName and FileExtension. preventMode says how leaving the question is limited:
 * "PreventSkipping" asks first (skipMsg, skipYesBtnLabel, skipNoBtnLabel), "MinViewTime" needs
 * minTime seconds on the question (minTimeMsg otherwise).
 */
public class QuestionBase2 {
	@Expose
	private String id;
	@Expose
	private String title;
	/**
	 * Read from questionTypeId, or from type when that key is absent; if both are present, the
	 * last one read wins. Always written back as questionTypeId.
	 */
	@Expose
	@com.google.gson.annotations.SerializedName(value = "questionTypeId", alternate = "type")
	private String type;
	@Expose
	private String path;
	@Expose
	private String customAttribute;
	/**
	 * Null when the key is missing or the name is unknown; getRecordType then gives Nothing.
	 */
	@Expose
	private EnumType.EnumRecordType recordType;
	/**
	 * Boxed so that a missing key (null) can be told apart from false; read it through
	 * getAnswered.
	 */
	@Expose
	private Boolean answered;
	@Expose
	private String preventMode;
	@Expose
	private String skipMsg;
	@Expose
	private String skipYesBtnLabel;
	@Expose
	private String skipNoBtnLabel;
	@Expose
	private String minTimeMsg;
	@Expose
	private int minTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * getQuestionId, getContentId, getKey, getItemKey and getPage all return this same id.
	 */
	public String getQuestionId() {
		return id;
	}

	public String getContentId() {
		return id;
	}

	public String getKey() {
		return id;
	}

	public String getItemKey() {
		return id;
	}

	/**
	 * The name of the question's content page (content/html/{page}).
	 */
	public String getPage() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	/**
	 * getTypeName and getQuestionType return the same type as getType.
	 */
	public String getTypeName() {
		return type;
	}

	public String getQuestionType() {
		return type;
	}

	public String getFilePath() {
		return path;
	}

	public String getDocumentUrl() {
		return path;
	}

	public String getContent() {
		return customAttribute;
	}

	public String getDocumentJson() {
		return customAttribute;
	}

	public String getDocumentInfo() {
		return customAttribute;
	}

	/**
	 * Nothing when the server sent no record type.
	 */
	public EnumType.EnumRecordType getRecordType() {
		return recordType == null ? EnumType.EnumRecordType.Nothing : recordType;
	}

	/** The record type by name (EnumRecordType): "Nothing" when nothing may be recorded. */
	public void setAnswerStatus(String recordType) {
		// valueOf needs the exact case, e.g. "Audio". It throws IllegalArgumentException for an
		// unknown name and NullPointerException for null.
		this.recordType = EnumType.EnumRecordType.valueOf(recordType);
	}

	/**
	 * Never null: false when the server did not say.
	 */
	public Boolean getAnswered() {
		return answered != null ? answered : Boolean.FALSE;
	}

	public boolean isAnswered() {
		return getAnswered().booleanValue();
	}

	public String getSkipMode() {
		return preventMode;
	}

	public String getSkipMessage() {
		return skipMsg;
	}

	public String getConfirmText() {
		return skipYesBtnLabel;
	}

	public String getCancelText() {
		return skipNoBtnLabel;
	}

	public String getMinViewTimeTip() {
		return minTimeMsg;
	}

	/**
	 * Whether minTime seconds have passed since viewStartTime (milliseconds).
	 */
	public boolean isMinViewTimeReached(long viewStartTime) {
		// The 1000L makes the product a long, so a large minTime cannot overflow an int. For
		// example, minTime 30 needs 30000 ms, and minTime 0 is reached at once.
		return System.currentTimeMillis() - viewStartTime >= minTime * 1000L;
	}
}
