package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One session of a certificate: the sessions form chains through preSessionId (empty or all
 * zeros for the first), and each carries the student's result in it. canClick is set by the
 * sessions screen: whether the session may be opened yet.
 */
public class CertificateSession implements Serializable {
	@Expose
	private String sessionId;
	@Expose
	private String sessionTitle;
	@Expose
	private String preSessionId;
	@Expose
	private String dateAdded;
	@Expose
	private String dateUpdated;
	@Expose
	private boolean isFinished;
	@Expose
	private boolean isSuccess;
	@Expose
	private boolean isAllScored;
	@Expose
	private boolean isReTest;
	/**
	 * Scores and the percentage are kept as strings; parse them before comparing or doing
	 * arithmetic.
	 */
	@Expose
	private String studentTotalScore;
	@Expose
	private String totalScore;
	@Expose
	private String percentPassed;
	private boolean canClick;

	public String getSessionId() {
		return sessionId;
	}

	public String getSessionTitle() {
		return sessionTitle;
	}

	public String getPreSessionId() {
		return preSessionId;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public String getDateUpdated() {
		return dateUpdated;
	}

	public boolean isFinished() {
		return isFinished;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public boolean isAllScored() {
		return isAllScored;
	}

	public boolean isReTest() {
		return isReTest;
	}

	/**
	 * Only isReTest and canClick can change after loading.
	 */
	public void setReTest(boolean reTest) {
		this.isReTest = reTest;
	}

	public String getStudentTotalScore() {
		return studentTotalScore;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public String getPercentPassed() {
		return percentPassed;
	}

	public boolean isCanClick() {
		return canClick;
	}

	public void setCanClick(boolean canClick) {
		this.canClick = canClick;
	}
}
