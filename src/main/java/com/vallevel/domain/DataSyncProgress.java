/*
 * Gson model of one progress report for a sync job: downloaded, total and failed file counts, a
 * progress number, a step name and a message. The factories build a first report with progress 0
 * and step "RequestingData".
 */
package com.vallevel.domain;

import com.google.gson.annotations.Expose;

public class DataSyncProgress {
	@Expose
	protected String dateAdded;
	@Expose
	protected String dataId;
	@Expose
	protected String dataType;
	@Expose
	protected String id;
	@Expose
	protected int progress;
	@Expose
	protected int fileDownloadedCount;
	@Expose
	protected int fileTotalCount;
	@Expose
	protected int fileDownloadFailedCount;
	@Expose
	protected String message;
	@Expose
	protected String step;
	@Expose
	protected String timeStamp;
	
	public static DataSyncProgress createRequestingData(){
		DataSyncProgress progress = new DataSyncProgress();
		progress.setProgress(0);
		progress.setStep("RequestingData");
		
		return progress;
	}
	
	/**
	 * Same as createRequestingData; each call returns a new object.
	 */
	public static DataSyncProgress start(){
		return createRequestingData();
	}
	
	public void setProgress(int progress){
		this.progress = progress;
	}
	
	public void setStep(String step){
		this.step = step;
	}
	
	public int getFileDownloadedCount(){
		return this.fileDownloadedCount;
	}
	
	public int getFileTotalCount(){
		return this.fileTotalCount;
	}
	
	public int getProgress(){
		return this.progress;
	}
	
	public String getStep(){
		return this.step;
	}
}
