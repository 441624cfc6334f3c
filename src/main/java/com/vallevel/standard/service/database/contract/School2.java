package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;

/**
 * A school's settings as the client reads them (api/school/{id}).
 */
public class School2 {
    @Expose
    protected String id;
    @Expose
    protected String name;
    @Expose
    protected String logo;
    /**
     * Null when the JSON lacks it; getTimeStamp turns that into new Date(0), so code comparing
     * schools needs no null check.
     */
    @Expose
    protected Date timeStamp;
    @Expose
    protected String zoomAppKey;
    @Expose
    protected String zoomAppSecret;
    @Expose
    protected boolean isHomepageEnabled;
    @Expose
    protected boolean isNameVisible;
    @Expose
    protected boolean isSchoolLogoEnabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /** Never null, so schools can be compared by age; a school without a stamp counts as oldest. */
    public Date getTimeStamp() {
        return timeStamp == null ? new Date(0) : timeStamp;
    }
}
