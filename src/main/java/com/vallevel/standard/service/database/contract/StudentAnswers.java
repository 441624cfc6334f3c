/*
 * Pairs one SessionStudent with that student's list of Answer objects; both setters store the
 * reference they are given, and the getters return it unchanged.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class StudentAnswers {
    @Expose
    private SessionStudent student;
    @Expose
    private List<Answer> answers;

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setStudent(SessionStudent student) {
        this.student = student;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public SessionStudent getStudent() {
        return student;
    }
}
