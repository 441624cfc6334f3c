package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

/**
 * Base of the objects the service returns: an id and a type name.
 */
public class ResponseBase {
    @Expose
    protected String id;
    /**
     * A free-form name set through setType; nothing here checks its value.
     */
    @Expose
    protected String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
