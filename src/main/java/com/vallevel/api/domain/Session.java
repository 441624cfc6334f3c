/*
 * A plain serializable data holder in which every private field has a getter and setter that read
 * or write it directly, with no checks, defaults or conversions. Implementing Serializable lets
 * the whole session, with its two nested objects, travel as a single value; the strings start as
 * null and the flags as false until a setter runs.
 */
package com.vallevel.api.domain;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;

import java.io.Serializable;

/**
 * A session found by its code (LoginHelper.getSession), carried to the login screens. sessionType
 * is the normalized type ("Interactive", "SelfPaced", "Public", "OnSite"); realType keeps the
 * server's label for live sessions.
 */
public class Session implements Serializable {
    /**
     * Both identifiers start null, and nothing here checks them or keeps them consistent with each
     * other.
     */
    private String sessionId;
    private String sessionCode;
    private String title;
    private String description;
    private String schoolId;
    /**
     * The setter stores whatever it is given, so the normalizing of sessionType happens in the
     * caller; this class accepts any text or null.
     */
    private String sessionType;
    private String realType;
    private String sessionVisibility;
    private String clientShowResult;
    private String meetingId;
    private String meetingPwd;
    private String liveUrl;
    /**
     * The six flags start false when a Session is created, so a flag whose setter was never called
     * reads the same as one set to false.
     */
    private boolean live;
    private boolean localSession;
    private boolean downloaded;
    private boolean portrait;
    private boolean displayUserIcon;
    private boolean allowEditAfterSubmit;
    /**
     * Serializing a Session also serializes these two objects, so SessionAnim and SessionExtend
     * must be Serializable, or writing fails with NotSerializableException whenever either one is
     * non-null.
     */
    private SessionAnim sessionAnim;
    private SessionExtend sessionExtend;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getRealType() {
        return realType;
    }

    public void setRealType(String realType) {
        this.realType = realType;
    }

    public String getSessionVisibility() {
        return sessionVisibility;
    }

    public void setSessionVisibility(String sessionVisibility) {
        this.sessionVisibility = sessionVisibility;
    }

    public String getClientShowResult() {
        return clientShowResult;
    }

    public void setClientShowResult(String clientShowResult) {
        this.clientShowResult = clientShowResult;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isLocalSession() {
        return localSession;
    }

    public void setLocalSession(boolean localSession) {
        this.localSession = localSession;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isDisplayUserIcon() {
        return displayUserIcon;
    }

    public void setDisplayUserIcon(boolean displayUserIcon) {
        this.displayUserIcon = displayUserIcon;
    }

    public boolean isAllowEditAfterSubmit() {
        return allowEditAfterSubmit;
    }

    public void setAllowEditAfterSubmit(boolean allowEditAfterSubmit) {
        this.allowEditAfterSubmit = allowEditAfterSubmit;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it are seen by this
     * session and by every other holder of that reference.
     */
    public SessionAnim getSessionAnim() {
        return sessionAnim;
    }

    public void setSessionAnim(SessionAnim sessionAnim) {
        this.sessionAnim = sessionAnim;
    }

    public SessionExtend getSessionExtend() {
        return sessionExtend;
    }

    public void setSessionExtend(SessionExtend sessionExtend) {
        this.sessionExtend = sessionExtend;
    }
}
