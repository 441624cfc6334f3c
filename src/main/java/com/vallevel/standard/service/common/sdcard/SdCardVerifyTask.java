/*
 * Runs the manager's verifySdCard on the executing thread and passes its boolean result to the
 * listener; when the listener is null the result is discarded.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.api.EQLServiceUtils;

class SdCardVerifyTask implements Runnable {

	final SdCardDataManager manager;
	final EQLServiceUtils.UnZipListener listener;
	
	SdCardVerifyTask(SdCardDataManager manager, EQLServiceUtils.UnZipListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void run() {
		boolean isSuccess = manager.verifySdCard();
		if (listener != null) {
			listener.onResult(isSuccess);
		}
	}
}
