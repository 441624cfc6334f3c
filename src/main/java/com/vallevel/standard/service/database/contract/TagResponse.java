package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tag of a user's course books; stored as a row of the Tag table.
 */
@DatabaseTable(tableName = "Tag")
public class TagResponse {
    @Expose
    @DatabaseField(columnName = "Id")
    private String id;
    @Expose
    @DatabaseField(columnName = "Name")
    private String name;
    /**
     * Not exposed, so the JSON never carries it; the owner is set through setUserId.
     */
    @DatabaseField(columnName = "UserId")
    private String userId;

    public String getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
