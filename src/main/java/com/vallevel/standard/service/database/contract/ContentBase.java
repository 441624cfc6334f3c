/*
 * Gson data holder for one question as the cloud sends it. Every field carries @Expose, so a Gson
 * set to honor that annotation reads and writes all of them. Six public getters give the id,
 * question type, body, oContent and the two level links; the other values reach the service only
 * through JSON or subclasses.
 */
package com.vallevel.standard.service.database.contract;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

/**
 * Fields every question carries, as the cloud sends them. Lists whose item shape the service never
 * reads (grades, topics, standards, custom attributes) are kept as plain JSON values.
 */
public class ContentBase {
    @Expose
    protected String id;
    @Expose
    protected String dateUpdated;
    @Expose
    protected String catelog;
    @Expose
    protected String title;
    @Expose
    protected String body;
    @Expose
    protected String imageUrl;
    @Expose
    protected String questionTypeId;
    @Expose
    protected String oContent;
    @Expose
    protected String subjectId;
    @Expose
    protected String subjectName;
    @Expose
    protected String answer;
    @Expose
    protected boolean isDetail;
    @Expose
    protected String questionExplain;
    @Expose
    protected String answerExplain;
    @Expose
    protected String schoolId;
    /**
     * Declared as Object, so Gson builds whatever the JSON holds here, such as maps, lists,
     * strings or doubles, and writes it back from those values.
     */
    @Expose
    protected Object customAttribute;
    @Expose
    protected Object coreStandards;
    @Expose
    protected Object grades;
    @Expose
    protected Object topics;
    @Expose
    protected String sameLevelLink;
    @Expose
    protected String nextLevelLink;
    @Expose
    protected String ownerId;
    /**
     * The class has an implicit no-arg constructor, so an int or boolean missing from the JSON
     * stays 0 or false; for example, a question without a difficulty reads as 0.
     */
    @Expose
    protected int difficulty;
    @Expose
    protected int version;
    @Expose
    protected int sequence;
    @Expose
    protected boolean isRead;
    @Expose
    protected boolean canRecord;
    @Expose
    protected boolean allowDownload;
    @Expose
    protected boolean noRightAnswerFlag;
    @Expose
    protected EnumType.EnumOrientation orientation;
    /**
     * Gson matches enum constants by name, such as "Audio", not by the stored number, and a name
     * it does not know leaves the field null.
     */
    @Expose
    protected EnumType.EnumSessionRecordType recordType;
    @Expose
    protected String preventMode;
    @Expose
    protected String skipMsg;
    @Expose
    protected String skipYesBtnLabel;
    @Expose
    protected String skipNoBtnLabel;
    @Expose
    protected String minTimeMsg;
    @Expose
    protected int minTime;

    public String getId() {
        return id;
    }

    public String getQuestionTypeId() {
        return questionTypeId;
    }

    public String getBody() {
        return body;
    }

    public String getOContent() {
        return oContent;
    }

    public String getSameLevelLink() {
        return sameLevelLink;
    }

    public String getNextLevelLink() {
        return nextLevelLink;
    }
}
