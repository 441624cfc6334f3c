package com.vallevel.domain;

/**
 * Enumerations shared by the session models.
 */
public class EnumType {

	/**
	 * What a student may record as an answer to a question, by the server's names.
	 */
	public enum EnumRecordType {
		/**
		 * Names must match the server's strings exactly; Gson reads an unknown name as null.
		 */
		Nothing, Audio, Image, Documentation
	}

	/**
	 * Commands and notices the server sends to a student's session screen.
	 */
	public enum NotificationCode {
		StudentLoginSuccessfully,
		StudentLogout,
		SendQuestionToStudent,
		RedoQuestion,
		SetDisplayMode,
		StudentLoginFromOtherTerminal,
		StudentLimitOnline,
		StudentCompletedSession,
		CourseEnd
	}
}
