/*
 * Maps one row of the QuestionGrade table, pairing one question id with one grade id. It has
 * getters only, so the ORM fills the fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a question to a grade (QuestionGradeRepository).
 */
@DatabaseTable(tableName = "QuestionGrade")
public class QuestionGradeBase {
    @DatabaseField(columnName = "QuestionId")
    private String questionId;
    @DatabaseField(columnName = "GradeId")
    private String gradeId;

    public String getQuestionId() {
        return questionId;
    }

    public String getGradeId() {
        return gradeId;
    }
}
