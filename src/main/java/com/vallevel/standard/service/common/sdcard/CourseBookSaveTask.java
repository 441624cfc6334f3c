/*
 * Saves a list of pending batches through the manager on whatever thread runs it, making one
 * saveBatch call per batch in list order with that batch's key and items.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.database.contract.PendingUploadBatch;

import java.util.List;

class CourseBookSaveTask implements Runnable {

	final SdCardDataManager manager;
	final List pending;
	
	CourseBookSaveTask(SdCardDataManager manager, List pending) {
		this.manager = manager;
		this.pending = pending;
	}

	@Override
	public void run() {
		for (Object obj : pending) {
			// The raw list must hold only PendingUploadBatch objects, or the cast throws and the
			// remaining batches are not saved.
			PendingUploadBatch task = (PendingUploadBatch) obj;
			manager.saveBatch(task.getKey(), task.getItems());
		}
	}
}
