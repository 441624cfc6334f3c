package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One localized text of a school's app resources; stored as a row of the AppLanguageResource
 * table.
 */
@DatabaseTable(tableName = "AppLanguageResource")
public class AppLanguageResource {
    @Expose
    @DatabaseField(columnName = "Name")
    private String name;
    @Expose
    @DatabaseField(columnName = "Value")
    private String value;
    @Expose
    @DatabaseField(columnName = "Culture")
    private String culture;
    @Expose
    @DatabaseField(columnName = "SchoolId")
    private String schoolId;

    public String getSchoolId() {
        return schoolId;
    }

    /**
     * Lets a caller stamp the school before rows are stored.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
