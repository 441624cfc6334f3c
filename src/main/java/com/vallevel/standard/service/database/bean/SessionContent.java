package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A session's content link with the date it was added (sorted by SessionContentDateComparator).
 */
@DatabaseTable(tableName = "SessionContent")
public class SessionContent extends SessionContentBase {
    /**
     * The ordering key for SessionContentDateComparator.
     */
    @DatabaseField(columnName = "DateAdded")
    protected Date dateAdded;

    public Date getDateAdded() {
        return dateAdded;
    }
}
