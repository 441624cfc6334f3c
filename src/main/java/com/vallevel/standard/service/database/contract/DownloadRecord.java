/*
 * Records the state of one download: an id, a message, a timestamp string, a progress value, the
 * current step, file counters, the data item it concerns and when it was added. The class has
 * setters only and checks nothing, so every field holds exactly what the caller last set.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;
import com.google.gson.annotations.Expose;

import java.util.Date;

public class DownloadRecord {
    @Expose
    protected String id;
    @Expose
    protected String message;
    /**
     * Kept as a string, while dateAdded is a Date.
     */
    @Expose
    protected String timeStamp;
    /**
     * Stored as given; no range such as 0 to 100 is enforced here.
     */
    @Expose
    protected int progress;
    @Expose
    protected DownloadProgressDetailBase.StepEnum step;
    /**
     * The four file counters are set independently, so nothing here ensures that the downloaded
     * and failed counts together stay within fileTotalCount.
     */
    @Expose
    protected int fileDownloadFailedCount;
    @Expose
    protected int fileTotalCount;
    @Expose
    protected int fileDownloadedCount;
    @Expose
    protected int fileDownloadFailedNotFoundCount;//404
    /**
     * dataType and dataId together name the item being downloaded; both enum types come from the
     * download progress beans.
     */
    @Expose
    protected DownloadProgressBase.DataTypeEnum dataType;
    @Expose
    protected String dataId;
    @Expose
    protected Date dateAdded;

    public void setFileDownloadFailedCount(int fileDownloadFailedCount) {
        this.fileDownloadFailedCount = fileDownloadFailedCount;
    }

    public void setDataType(DownloadProgressBase.DataTypeEnum dataType) {
        this.dataType = dataType;
    }

    public void setStep(DownloadProgressDetailBase.StepEnum step) {
        this.step = step;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setFileDownloadFailedNotFoundCount(int fileDownloadFailedNotFoundCount) {
        this.fileDownloadFailedNotFoundCount = fileDownloadFailedNotFoundCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFileDownloadedCount(int fileDownloadedCount) {
        this.fileDownloadedCount = fileDownloadedCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFileTotalCount(int fileTotalCount) {
        this.fileTotalCount = fileTotalCount;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
