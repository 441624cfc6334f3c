package com.vallevel.standard.service.database.bean;

import com.j256.ormlite.table.DatabaseTable;

/**
 * A question read from the Question table.
 */
@DatabaseTable(tableName = "Question")
public class Question extends QuestionBase {
}
