package com.vallevel.domain;

/**
 * A student's score in a test session: passed once every answer is scored and the score reached
 * the pass mark, failed when scored and below it, neither while scoring is still pending. Scores
 * are kept as the text the server sent (null when missing).
 */
public class SessionTestResult {
	/**
	 * The scores are kept as text and never parsed here, so no number format is checked.
	 */
	private String studentTotalScore;
	private String totalScore;
	private String percentPassed;
	private boolean allScored;
	private boolean reTest;
	private boolean success;

	public void setStudentTotalScore(String studentTotalScore) {
		this.studentTotalScore = studentTotalScore;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public void setPercentPassed(String percentPassed) {
		this.percentPassed = percentPassed;
	}

	public void setAllScored(boolean allScored) {
		this.allScored = allScored;
	}

	public void setReTest(boolean reTest) {
		this.reTest = reTest;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getScore() {
		return studentTotalScore;
	}

	public String getTotalScore() {
		return totalScore;
	}

	/**
	 * The pass mark in percent.
	 */
	public String getPassStandard() {
		return percentPassed;
	}

	public boolean isPassed() {
		// isPassed and isFailed are both false until allScored is set. Before that, success has no
		// effect.
		return allScored && success;
	}

	public boolean isFailed() {
		return allScored && !success;
	}

	/**
	 * The test may be taken again.
	 */
	public boolean canRetry() {
		return reTest;
	}
}
