/*
 * Holds one student's answer to one question on top of ResponseBase. It carries the question type,
 * id and title, the answer text, the correct answer, an image url, the student id, and flags for
 * correctness and editing. Only questionId and isCorrect can be read back here.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

public class StudentAnswer extends ResponseBase {

    @Expose
    private EnumType.EnumQuestionType questionType;
    /**
     * Typed Object, so it holds whatever value is set or deserialized. Gson maps a JSON boolean to
     * Boolean and a number to Double, so callers must check the type before use.
     */
    @Expose
    private Object isCorrect;
    @Expose
    private boolean isAllowEditAfterSubmit;
    @Expose
    private String answerContent;
    @Expose
    private String correctAnswer;
    @Expose
    private String imageUrl;
    @Expose
    private String questionId;
    @Expose
    private String questionTitle;
    @Expose
    private String studentId;

    public void setQuestionType(EnumType.EnumQuestionType questionType) {
        this.questionType = questionType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public Object getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(Object isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
