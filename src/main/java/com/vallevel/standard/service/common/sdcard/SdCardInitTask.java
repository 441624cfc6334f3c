/*
 * Runs the manager's initSdCard on the executing thread and then reports true to the listener, if
 * one is given, without checking any outcome of the initialization.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.api.EQLServiceUtils;

class SdCardInitTask implements Runnable {

	final SdCardDataManager manager;
	final EQLServiceUtils.UnZipListener listener;
	
	SdCardInitTask(SdCardDataManager manager, EQLServiceUtils.UnZipListener listener) {
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public void run() {
		manager.initSdCard();
		if (listener != null) {
			listener.onResult(true);
		}
	}
}
