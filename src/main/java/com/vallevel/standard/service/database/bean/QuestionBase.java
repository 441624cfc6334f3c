/*
 * Maps a question row of the Question table, keeping the cloud's JSON whole in a long-text column
 * beside the ids used for lookup. The fields are protected, so the Question subclass reads the
 * same columns.
 */
package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A stored question; Json holds the question as the cloud sent it (children included).
 */
@DatabaseTable(tableName = "Question")
public class QuestionBase {
    @DatabaseField(columnName = "Id")
    protected String id;
    /**
     * Id of the parent question; in this class it is set only through the constructor.
     */
    @DatabaseField(columnName = "ParentQuestionId")
    protected String parentQuestionId;
    @DatabaseField(columnName = "QuestionTypeId")
    protected String questionTypeId;
    @DatabaseField(columnName = "Json", dataType = DataType.LONG_STRING)
    protected String json;

    /**
     * No-argument constructor, for the ORM to build the rows it reads.
     */
    public QuestionBase() {
    }

    public QuestionBase(String id, String parentQuestionId, String questionTypeId, String json) {
        this.id = id;
        this.parentQuestionId = parentQuestionId;
        this.questionTypeId = questionTypeId;
        this.json = json;
    }

    public String getId() {
        return id;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public String getJson() {
        return json;
    }
}
