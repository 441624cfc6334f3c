package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A student's answer to a question (the "response" of a Question2): the answer text, the uploaded
 * media, and isCorrect (a Boolean, or null while not marked).
 */
public class Answer {
	@Expose
	private String questionId;
	@Expose
	private String answerContent;
	@Expose
	private String imageUrl;
	/**
	 * Object rather than boolean, so it can stay null until the answer is marked, and it holds
	 * whatever Gson reads.
	 */
	@Expose
	private Object isCorrect;
	@Expose
	private String questionType;

	public String getQuestionId() {
		return questionId;
	}

	public String getAnswerContent() {
		return answerContent;
	}

	/** The QuestionType name of the answered question. */
	public String getTypeName() {
		return questionType;
	}

	public String getImagePath() {
		return imageUrl;
	}

	public String getContent() {
		return answerContent;
	}

	public String getText() {
		return answerContent;
	}

	/**
	 * getContent, getText and getData all return answerContent, and getFileList returns imageUrl.
	 */
	public Object getData() {
		return answerContent;
	}

	public String getFileList() {
		return imageUrl;
	}

	public Object isCorrect() {
		return isCorrect;
	}
}
