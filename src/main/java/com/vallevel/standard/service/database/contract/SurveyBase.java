package com.vallevel.standard.service.database.contract;

/**
 * The common part of a survey; RespondentList adds who answered it.
 */
public class SurveyBase {
}
