package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A student on a session's roster, as the cloud sends it with a downloaded session or course
 * book; stored as a row of the SessionStudent table. The password hash (SHA-256, hex) is read from
 * the cloud but never sent out.
 */
@DatabaseTable(tableName = "SessionStudent")
public class SessionStudent {
    @Expose
    @DatabaseField(columnName = "Id")
    private String id;
    /**
     * Not exposed, so it never comes from JSON; it is set only through setSessionId.
     */
    @DatabaseField(columnName = "SessionId")
    private String sessionId;
    @Expose
    @DatabaseField(columnName = "UserName")
    private String userName;
    @Expose
    @DatabaseField(columnName = "Name")
    private String name;
    @Expose
    @DatabaseField(columnName = "Photo")
    private String photo;
    /**
     * Read from JSON but never written out; it is not a column, so a row read back from the table
     * has no hash.
     */
    @Expose(serialize = false)
    private String passwordHash;
    /**
     * Stored only, never in JSON; false unless set.
     */
    @DatabaseField(columnName = "Uploaded")
    private boolean uploaded;

    public String getId() {
        return id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPasswordHash() {
        return passwordHash;
    }
}
