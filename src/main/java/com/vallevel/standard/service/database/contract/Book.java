/*
 * Carries a book record as exposed Gson fields on top of ResponseBase, which supplies the id that
 * getLowercaseIds reads. Almost every method stores or returns one field as is, with no checks,
 * copies or defaults, except that the two download flags start false. getLowercaseIds is the only
 * method that derives a value: it merges the source id and the book's own id into a new list of
 * lowercase strings. Several fields have setters but no getters in this class, so within it they
 * are only written: lessonCount, tagsCount, status, sourceId, isDistribute and the download flags.
 */
package com.vallevel.standard.service.database.contract;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Book extends ResponseBase {
    @Expose
    protected String title;
    @Expose
    protected String subTitle;
    @Expose
    protected String no;
    @Expose
    protected String color;
    @Expose
    protected String image;
    @Expose
    protected String author;
    @Expose
    protected List<String> bookTagIds;
    /**
     * The field keeps its is prefix, so Gson's default field mapping uses isAllowEditAfterSubmit
     * as the key. The accessors follow the bean style: setAllowEditAfterSubmit and
     * isAllowEditAfterSubmit().
     */
    @Expose
    protected boolean isAllowEditAfterSubmit;
    @Expose
    protected boolean isDownloadFileSuccess = false;
    @Expose
    protected boolean isDownloadHalf = false;
    /**
     * Private, unlike the protected fields around it, so subclasses reach the start and end dates
     * only through their getters and setters; both are kept as unparsed strings.
     */
    @Expose
    private String startDate;
    @Expose
    private String endDate;
    @Expose
    protected String description;
    @Expose
    protected String correctImage;
    @Expose
    protected String correctAudio;
    @Expose
    protected String inCorrectImage;
    @Expose
    protected String inCorrectAudio;
    @Expose
    protected String logoMark;
    @Expose
    protected String schoolId;
    @Expose
    protected String ownerId;
    @Expose
    protected String sourceId;

    @Expose
    protected boolean isDistribute;

    @Expose
    protected int lessonCount;
    @Expose
    protected int tagsCount;

    @Expose
    protected SessionResponse.ClientShowResult clientShowResult;
    @Expose
    protected CourseBookResponse.CourseBookStatus status;

    public void setLessonCount(int lessonCount) {
        this.lessonCount = lessonCount;
    }

    public void setStatus(CourseBookResponse.CourseBookStatus status) {
        this.status = status;
    }

    public void setClientShowResult(SessionResponse.ClientShowResult clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getBookTagIds. That getter returns null when nothing was set.
     */
    public void setBookTagIds(List<String> bookTagIds) {
        this.bookTagIds = bookTagIds;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        isAllowEditAfterSubmit = allowEditAfterSubmit;
    }

    public void setTagsCount(int tagsCount) {
        this.tagsCount = tagsCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDistribute(boolean distribute) {
        isDistribute = distribute;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDownloadFileSuccess(boolean downloadFileSuccess) {
        isDownloadFileSuccess = downloadFileSuccess;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setCorrectAudio(String correctAudio) {
        this.correctAudio = correctAudio;
    }

    public void setDownloadHalf(boolean downloadHalf) {
        isDownloadHalf = downloadHalf;
    }

    public List<String> getBookTagIds() {
        return bookTagIds;
    }

    public void setCorrectImage(String correctImage) {
        this.correctImage = correctImage;
    }

    public SessionResponse.ClientShowResult getClientShowResult() {
        return clientShowResult;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getColor() {
        return this.color;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCorrectAudio() {
        return correctAudio;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCorrectImage() {
        return correctImage;
    }

    public void setInCorrectAudio(String inCorrectAudio) {
        this.inCorrectAudio = inCorrectAudio;
    }

    public String getDescription() {
        return description;
    }

    public void setInCorrectImage(String inCorrectImage) {
        this.inCorrectImage = inCorrectImage;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setLogoMark(String logoMark) {
        this.logoMark = logoMark;
    }

    public String getImage() {
        return image;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getInCorrectAudio() {
        return inCorrectAudio;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getInCorrectImage() {
        return inCorrectImage;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getLogoMark() {
        return logoMark;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getNo() {
        return no;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Builds a new list on each call: sourceId first, then the inherited id, each lowercased and
     * each skipped when null or empty. For example, sourceId "AB12" and id "Cd34" give ["ab12",
     * "cd34"]; a null sourceId with id "Cd34" gives ["cd34"]; two empty values give an empty list.
     * The two values are not compared, so "X1" and "x1" yield "x1" twice.
     */
    public List<String> getLowercaseIds() {
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceId)) {
            ids.add(sourceId.toLowerCase());
        }
        if (!TextUtils.isEmpty(id)) {
            ids.add(id.toLowerCase());
        }
        return ids;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllowEditAfterSubmit() {
        return isAllowEditAfterSubmit;
    }
}
