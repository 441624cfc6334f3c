/*
 * For each BackupSource in the list, in order, reads lines from the document at its source path
 * and hands them, with its target path and the manager's entries, to ZipTool.extractZipEntries.
 * The list must hold only BackupSource objects.
 */
package com.vallevel.standard.service.common.sdcard;

import com.vallevel.standard.service.database.contract.BackupSource;

import java.util.List;

class ZipFileTask implements Runnable {

	final SdCardDataManager manager;
	final List items;
	
	ZipFileTask(SdCardDataManager manager, List items) {
		this.manager = manager;
		this.items = items;
	}

	@Override
	public void run() {
		for (Object item : items) {
			BackupSource source = (BackupSource) item;
			ZipTool.extractZipEntries(manager.context,
					ZipTool.readLinesFromDocument(manager.getContext(), source.getSourcePath()),
					source.getTargetPath(), manager.getEntries());
		}
	}
}
