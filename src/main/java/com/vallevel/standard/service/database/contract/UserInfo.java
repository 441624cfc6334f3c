/*
 * An account row mapped by ORMLite and also read and written as JSON through Gson. The password
 * hash and the valid flag are columns without @Expose, so a Gson honoring that annotation leaves
 * them out. There are no setters, so values come from a constructor, ORMLite or Gson.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An account that may log in to the service; stored as a row of the User table. Roles are kept
 * comma separated; the password only as its SHA-256 hash.
 */
@DatabaseTable(tableName = "User")
public class UserInfo {
    @Expose
    @DatabaseField(columnName = "Id")
    private String id;
    @Expose
    @DatabaseField(columnName = "UserName")
    private String userName;
    @Expose
    @DatabaseField(columnName = "FullName")
    private String fullName;
    @Expose
    @DatabaseField(columnName = "Photo")
    private String photo;
    @Expose
    @DatabaseField(columnName = "SchoolId")
    private String schoolId;
    @Expose
    @DatabaseField(columnName = "Roles")
    private String roles;
    @DatabaseField(columnName = "PasswordHash")
    private String passwordHash;
    /**
     * Starts true, so an account made with either constructor is valid until a stored row says
     * otherwise.
     */
    @DatabaseField(columnName = "IsValid")
    private boolean isValid = true;

    /**
     * ORMLite needs a no-arg constructor to build the rows it reads.
     */
    public UserInfo() {
    }

    /**
     * Takes the hash as given; nothing here computes it.
     */
    public UserInfo(String id, String userName, String fullName, String photo, String schoolId, String roles, String passwordHash) {
        this.id = id;
        this.userName = userName;
        this.fullName = fullName;
        this.photo = photo;
        this.schoolId = schoolId;
        this.roles = roles;
        this.passwordHash = passwordHash;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getRoles() {
        return roles;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public boolean isValid() {
        return isValid;
    }
}
