package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A downloaded course book; Json holds its summary as the cloud sent it. StudentId is the user
 * who downloaded it; its lessons are stored as sessions with this CourseBookId.
 */
@DatabaseTable(tableName = "CourseBook")
public class CourseBookBase {
    @DatabaseField(columnName = "Id")
    private String id;
    @DatabaseField(columnName = "SchoolId")
    private String schoolId;
    @DatabaseField(columnName = "OwnerId")
    private String ownerId;
    @DatabaseField(columnName = "StudentId")
    private String studentId;
    @DatabaseField(columnName = "DateAdded")
    private Date dateAdded;
    @DatabaseField(columnName = "Json", dataType = DataType.LONG_STRING)
    private String json;

    public CourseBookBase() {
    }

    public CourseBookBase(String id, String schoolId, String ownerId, String studentId, String json) {
        this.id = id;
        this.schoolId = schoolId;
        this.ownerId = ownerId;
        this.studentId = studentId;
        this.json = json;
        this.dateAdded = new Date();
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    public String getOwnerId() {
        return ownerId;
    }
}
