/*
 * Maps a school row: an id and the school's JSON kept whole in a long-text column, with no other
 * fields parsed out of it.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored school; Json holds the school as the cloud sent it.
 */
@DatabaseTable(tableName = "School")
public class School {
    @DatabaseField(columnName = "Id")
    private String id;
    @DatabaseField(columnName = "Json", dataType = DataType.LONG_STRING)
    private String json;

    /**
     * No-argument constructor, for the ORM to build the rows it reads.
     */
    public School() {
    }

    public School(String id, String json) {
        this.id = id;
        this.json = json;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }
}
