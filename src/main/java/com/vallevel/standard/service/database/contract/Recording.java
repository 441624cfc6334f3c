/*
 * Describes a stored recording by type, id, file name, url and body; only type and url can be read
 * back through getters. RecordingFile has the same fields except body.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class Recording {
    @Expose
    protected EnumType.EnumSessionRecordType type;
    @Expose
    protected String id;
    @Expose
    protected String fileName;
    @Expose
    protected String url;
    @Expose
    protected String body;

    public EnumType.EnumSessionRecordType getType() {
        return type;
    }

    public void setType(EnumType.EnumSessionRecordType type) {
        this.type = type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
