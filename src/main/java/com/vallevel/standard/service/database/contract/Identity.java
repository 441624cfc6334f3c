/*
 * Holds an id, a name and two string lists. getTags and getRoleList create an empty list on their
 * first call when the field is null, so callers can add to it directly. Only tags lacks @Expose,
 * so a Gson instance limited to exposed fields skips it. toString returns the name, which may be
 * null.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Identity {
    @Expose
    protected String id;

    public List<String> getTags() {
        if (tags == null) {
            tags = new ArrayList<>();
        }
        return tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRoleList() {
        if (roleList == null) {
            roleList = new ArrayList<>();
        }
        return roleList;
    }

    @Expose
    protected String name;

    protected List<String> tags;

    @Expose
    protected List<String> roleList;

    @Override
    public String toString() {
        return getName();
    }
}
