package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The course book itself inside a downloaded bundle, with the tags it carries.
 */
public class CourseBookSummary extends Book {
    /**
     * Null, not an empty list, when the JSON has no tags key.
     */
    @Expose
    protected List<TagResponse> tags;

    public List<TagResponse> getTags() {
        return tags;
    }
}
