/*
 * Wraps one answer upload so it can run on another thread: the constructor captures the manager,
 * session, lesson and listener, and run passes all four unchanged to the manager's uploadAnswers.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

class AnswerUploadTask implements Runnable {
	final SdCardDataManager manager;
	final String sessionId;
	final String lessonId;
	final AnswerUploadListener listener;
	
	AnswerUploadTask(SdCardDataManager manager, String sessionId, String lessonId, AnswerUploadListener listener) {
		this.manager = manager;
		this.sessionId = sessionId;
		this.lessonId = lessonId;
		this.listener = listener;
	}

	@Override
	public void run() {
		manager.uploadAnswers(sessionId, lessonId, listener);
	}
}
