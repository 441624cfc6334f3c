package com.vallevel.core;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<CourseBookSimpleResponse> for Gson. The owner field is not used.
 */
class CourseBookListType extends TypeToken<List<CourseBookSimpleResponse>> {
    final CourseBookListHandler owner;

    /**
     * Being a subclass lets Gson read the list's element type at run time.
     */
    CourseBookListType(CourseBookListHandler owner) {
        this.owner = owner;
    }
}
