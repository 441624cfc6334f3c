package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One lesson of a downloaded course book: a session with its questions.
 */
public class CourseBookUnit extends SessionResponse {
    /**
     * Null, not an empty list, when the lesson's JSON has no questions key.
     */
    @Expose
    private List<Question2> questions;

    public List<Question2> getQuestions() {
        return questions;
    }
}
