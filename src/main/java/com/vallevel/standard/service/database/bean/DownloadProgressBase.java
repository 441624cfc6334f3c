/*
 * Maps one download run to a row of the DownloadProgress table: which item was fetched, the run's
 * time stamp, its step and message, and its file counters. DataTypeEnum gives the integer stored
 * in the DataType column and turns it back into a type.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * Progress of one download run (a session or a course book fetched from the cloud), one row per
 * run, keyed by the client's time stamp.
 */
@DatabaseTable(tableName = "DownloadProgress")
public class DownloadProgressBase {

    public enum DataTypeEnum {
        Session(0), CourseBook(1);

        public final int value;

        DataTypeEnum(int value) {
            this.value = value;
        }

        /**
         * Any value other than 1 gives Session, unknown values included: 1 gives CourseBook, 0 or
         * 7 give Session.
         */
        public static DataTypeEnum valueOf(int value) {
            return value == CourseBook.value ? CourseBook : Session;
        }
    }

    @DatabaseField(columnName = "Id")
    public String id;
    @DatabaseField(columnName = "DataId")
    public String dataId;
    /**
     * Holds DataTypeEnum.value, 0 or 1; convert it back with DataTypeEnum.valueOf(int).
     */
    @DatabaseField(columnName = "DataType")
    public int dataType;
    @DatabaseField(columnName = "TimeStamp")
    public String timeStamp;
    @DatabaseField(columnName = "Progress")
    public int progress;
    @DatabaseField(columnName = "Step")
    public DownloadProgressDetailBase.StepEnum step;
    @DatabaseField(columnName = "Message")
    public String message;
    /**
     * The run's files: the total, how many were downloaded and how many failed, each kept in its
     * own column.
     */
    @DatabaseField(columnName = "FileTotalCount")
    public int fileTotalCount;
    @DatabaseField(columnName = "FileDownloadedCount")
    public int fileDownloadedCount;
    @DatabaseField(columnName = "FileDownloadFailedCount")
    public int fileDownloadFailedCount;
    @DatabaseField(columnName = "DateAdded")
    public Date dateAdded;
}
