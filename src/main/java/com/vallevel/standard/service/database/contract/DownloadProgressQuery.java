package com.vallevel.standard.service.database.contract;

/**
 * Picks one download: the data item, the client's time stamp for the run, and the data type.
 */
public class DownloadProgressQuery {
    /**
     * Set once by the constructor and never checked, so either string may be null.
     */
    private final String dataId;
    private final String timeStamp;
    private final int dataType;

    public DownloadProgressQuery(String dataId, String timeStamp, int dataType) {
        this.dataId = dataId;
        this.timeStamp = timeStamp;
        this.dataType = dataType;
    }

    public String getDataId() {
        return dataId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public int getDataType() {
        return dataType;
    }
}
