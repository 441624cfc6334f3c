/*
 * Extends ContentBase with a question tree, a StudentAnswer, a list of Recording objects and a
 * recording string. The copying constructor turns a Question2 tree into a QuestionDetail tree,
 * fills defaults for three fields and converts each child in turn. The answer and recordings are
 * attached afterwards through their setters.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.vallevel.standard.service.database.enums.EnumType;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetail extends ContentBase {
    @Expose
    protected QuestionDetail parentQuestion;
    @Expose
    protected List<QuestionDetail> childQuestions;
    @Expose
    protected StudentAnswer response;
    @Expose
    protected List<Recording> recordings;
    @Expose
    protected String recording;

    /**
     * Leaves every field at its default, so Gson or a caller can create the object and fill it
     * afterwards.
     */
    public QuestionDetail() {

    }

    /**
     * Each field is a plain assignment, so objects the source holds are shared, not copied.
     * parentQuestion, response, recordings and recording are not set and stay null, on every
     * converted child as well.
     */
    public QuestionDetail(Question2 question2) {
        this.id = question2.id;
        this.dateUpdated = question2.dateUpdated;
        this.catelog = question2.catelog;
        this.title = question2.title;
        this.body = question2.body;
        this.imageUrl = question2.imageUrl;
        this.questionTypeId = question2.questionTypeId;
        this.oContent = question2.oContent;
        this.subjectId = question2.subjectId;
        this.subjectName = question2.subjectName;
        this.answer = question2.answer;
        this.isDetail = question2.isDetail;
        this.questionExplain = question2.questionExplain;
        this.answerExplain = question2.answerExplain;
        this.schoolId = question2.schoolId;
        this.customAttribute = question2.customAttribute;
        this.coreStandards = question2.coreStandards;
        this.grades = question2.grades;
        this.topics = question2.topics;
        this.sameLevelLink = question2.sameLevelLink;
        this.nextLevelLink = question2.nextLevelLink;
        this.ownerId = question2.ownerId;
        this.difficulty = question2.difficulty;
        this.version = question2.version;
        this.sequence = question2.sequence;
        this.isRead = question2.isRead;
        this.canRecord = question2.canRecord;
        this.allowDownload = question2.allowDownload;
        this.noRightAnswerFlag = question2.noRightAnswerFlag;
        // A null orientation becomes Landscape and a null recordType becomes Nothing, so neither
        // field is null after this constructor.
        this.orientation = question2.orientation==null? EnumType.EnumOrientation.Landscape:question2.orientation;
        this.recordType = question2.recordType==null? EnumType.EnumSessionRecordType.Nothing:question2.recordType;
        // A null or empty preventMode becomes "None"; any other text is kept as is.
        this.preventMode = TextUtils.isEmpty(question2.preventMode)?"None":question2.preventMode;
        this.skipMsg = question2.skipMsg;
        this.skipYesBtnLabel = question2.skipYesBtnLabel;
        this.skipNoBtnLabel = question2.skipNoBtnLabel;
        this.minTimeMsg = question2.minTimeMsg;
        this.minTime = question2.minTime;
        // Always a new list, empty when the source has no children, so callers can iterate without
        // a null check. Children keep the source order and are converted recursively to any depth.
        this.childQuestions = new ArrayList<>();
        if (question2.childQuestions != null) {
            for (Question2 childQuestion2 : question2.childQuestions) {
                this.childQuestions.add(new QuestionDetail(childQuestion2));
            }
        }
    }

    public List<QuestionDetail> getChildQuestions() {
        return childQuestions;
    }

    public void setResponse(StudentAnswer response) {
        this.response = response;
    }

    public void setRecordings(List<Recording> recordings) {
        this.recordings = recordings;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }


}
