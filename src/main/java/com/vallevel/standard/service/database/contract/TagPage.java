/*
 * One page of tags plus the overall total, both filled through setters; the total need not match
 * the list size.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class TagPage {
    @Expose
    private List<TagResponse> tags;
    @Expose
    private int total;

    public void setTags(List<TagResponse> tags) {
        this.tags = tags;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
