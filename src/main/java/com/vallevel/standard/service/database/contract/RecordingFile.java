/*
 * Describes a stored recording with its id, file name, url and type. getUrl and getContent both
 * return the same url field. Type, id and file name can be set but not read here.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class RecordingFile {
    @Expose
    private String id;
    @Expose
    private String fileName;
    @Expose
    private String url;
    @Expose
    private EnumType.EnumSessionRecordType type;

    public String getUrl() {
        return url;
    }

    /** The reply to a posted recording: its url, which the player keeps as the recording's path. */
    public String getContent() {
        return url;
    }

    public void setType(EnumType.EnumSessionRecordType type) {
        this.type = type;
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
