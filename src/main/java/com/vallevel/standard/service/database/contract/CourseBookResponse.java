/*
 * A course book with the Book fields plus its lessons as SessionResponse objects; setLessons can
 * fill the lessons after the book itself is built.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A course book with its lessons (api/coursebook/{id}).
 */
public class CourseBookResponse extends Book {

    public enum CourseBookStatus {
        Draft, Published, Assigned
    }

    @Expose
    protected List<SessionResponse> lessons;

    public void setLessons(List<SessionResponse> lessons) {
        this.lessons = lessons;
    }
}
