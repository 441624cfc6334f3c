/*
 * Maps one row of the QuestionTopic table, pairing one question id with one topic id. It has
 * getters only, so the ORM fills the fields.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links a question to a topic (QuestionTopicRepository).
 */
@DatabaseTable(tableName = "QuestionTopic")
public class QuestionTopicBase {
    @DatabaseField(columnName = "QuestionId")
    private String questionId;
    @DatabaseField(columnName = "TopicId")
    private String topicId;

    public String getQuestionId() {
        return questionId;
    }

    public String getTopicId() {
        return topicId;
    }
}
