package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A user role of the school (student, teacher...), looked up by name (RoleRepository).
 */
@DatabaseTable(tableName = "Role")
public class Role {
    @DatabaseField(columnName = "Id")
    private String id;
    /**
     * The name roles are looked up by.
     */
    @DatabaseField(columnName = "Name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
