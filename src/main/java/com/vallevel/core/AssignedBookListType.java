package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<CourseBookSimpleResponse> for Gson. The owner field is not used.
 */
class AssignedBookListType extends TypeToken<List<CourseBookSimpleResponse>> {
    /**
     * Subclassing keeps the generic list type at runtime, where Gson reads it from the superclass.
     */
    final CourseBookFetchHandler owner;

    AssignedBookListType(CourseBookFetchHandler owner) {
        this.owner = owner;
    }
}
