package com.vallevel.standard.service.database.contract;

/**
 * The latest download progress of one data item (api/download/data/{dataId}).
 */
public class DownloadProgress extends DownloadRecord {
}
