/*
 * A ContentBase item that forms a question tree: childQuestions lists sub-questions, and
 * parentQuestion holds another Question2 but has no accessor here.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Question2 extends ContentBase {
    @Expose
    protected Question2 parentQuestion;

    @Expose
    protected List<Question2> childQuestions;

    public List<Question2> getChildQuestions() {
        return childQuestions;
    }

    public void setChildQuestions(List<Question2> childQuestions) {
        this.childQuestions = childQuestions;
    }
}
