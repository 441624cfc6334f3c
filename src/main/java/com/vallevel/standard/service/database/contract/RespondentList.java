/*
 * Adds a list of respondent strings to the SurveyBase fields; the list is stored by reference and
 * has no getter here.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RespondentList extends SurveyBase {
    @Expose
    private List<String> respondentList;

    public void setRespondentList(List<String> respondentList) {
        this.respondentList = respondentList;
    }
}
