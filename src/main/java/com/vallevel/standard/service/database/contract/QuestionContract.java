package com.vallevel.standard.service.database.contract;

/**
 * A question read back from the service's database.
 */
public class QuestionContract extends Question2 {
}
