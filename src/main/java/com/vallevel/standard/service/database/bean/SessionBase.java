/*
 * Maps the common columns of a stored session onto fields through ORMLite's DatabaseField, each
 * tied to a capitalised column name. Json is stored as LONG_STRING so the whole cloud payload
 * fits. The class carries no table annotation of its own and keeps its fields protected; only id,
 * title, status, json and owner id have getters.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * Columns of a stored session (or course-book lesson). Status holds SessionResponse.SessionStatus
 * values; Json holds the session as the cloud sent it.
 */
public class SessionBase {
    @DatabaseField(columnName = "Id")
    protected String id;
    @DatabaseField(columnName = "Code")
    protected String code;
    @DatabaseField(columnName = "Title")
    protected String title;
    @DatabaseField(columnName = "Status")
    protected int status;
    @DatabaseField(columnName = "SchoolId")
    protected String schoolId;
    @DatabaseField(columnName = "OwnerId")
    protected String ownerId;
    @DatabaseField(columnName = "CourseBookId")
    protected String courseBookId;
    @DatabaseField(columnName = "DateAdded")
    protected Date dateAdded;
    @DatabaseField(columnName = "Json", dataType = DataType.LONG_STRING)
    protected String json;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getJson() {
        return json;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
