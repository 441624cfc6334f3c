/*
 * Extends the session row with a Contents column holding the cloud's question list as long text.
 * The full constructor sets every inherited field it takes and stamps the date added.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A stored session with its contents (the cloud's question list, as JSON).
 */
@DatabaseTable(tableName = "Session")
public class Session extends SessionBase {
    @DatabaseField(columnName = "Contents", dataType = DataType.LONG_STRING)
    protected String contents;

    /**
     * No-argument constructor, for the ORM to build the rows it reads.
     */
    public Session() {
    }

    public Session(String id, String code, String title, int status, String schoolId, String ownerId,
                   String courseBookId, String json, String contents) {
        this.id = id;
        this.code = code;
        this.title = title;
        this.status = status;
        this.schoolId = schoolId;
        this.ownerId = ownerId;
        this.courseBookId = courseBookId;
        this.json = json;
        this.contents = contents;
        // Set to the moment the object is built, not taken from the cloud's data.
        this.dateAdded = new Date();
    }

    public String getContents() {
        return contents;
    }
}
