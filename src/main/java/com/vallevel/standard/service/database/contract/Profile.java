/*
 * One named setting of a school, mapped by ORMLite to a row of the Profile table and by Gson to
 * JSON.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A named school setting (api/profile/{name}); stored as a row of the Profile table.
 */
@DatabaseTable(tableName = "Profile")
public class Profile {
    @Expose
    @DatabaseField(columnName = "Name")
    private String name;
    @Expose
    @DatabaseField(columnName = "Value")
    private String value;
    @Expose
    @DatabaseField(columnName = "SchoolId")
    private String schoolId;

    public String getName() {
        return name;
    }

    /**
     * The school id has no getter and can be set after parsing, so a row can carry the school even
     * when the JSON does not.
     */
    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
