package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a content item to a session that uses it; one content may be used by several sessions.
 */
@DatabaseTable(tableName = "SessionContent")
public class SessionContentBase {
    /**
     * A content id can appear in several rows, one per session that uses it.
     */
    @DatabaseField(columnName = "SessionId")
    protected String sessionId;
    @DatabaseField(columnName = "ContentId")
    protected String contentId;

    public String getSessionId() {
        return sessionId;
    }

    public String getContentId() {
        return contentId;
    }
}
