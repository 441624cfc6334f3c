/*
 * Base screen for session content: it locks the orientation from an intent extra, picks a portrait
 * or landscape layout to match, and copies user, school, configuration and upload settings from
 * the application singleton into its fields. SessionBaseActivity_ fills the @Extra fields and
 * calls startActivity once the layout is set, and startActivity ends with checkSessionAndInit, so
 * that helper runs only after every field is loaded. onSessionReady, allowsEdit and
 * onSessionFinish are hooks for subclasses; by default they do nothing or refuse editing.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.vallevel.domain.AppConfig;
import com.vallevel.domain.School2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.SystemSettings;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;
import com.loopj.android.http.PersistentCookieStore;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.api.builder.ActivityIntentBuilder;

@EActivity
public class SessionBaseActivity extends BaseActivity implements CookieStoreProvider {

    public boolean isPortrait;
    public UserInfo2 settings;
    protected School2 courseInfo;
    protected SystemSettings sessionParams;
    protected boolean isFlagSet;
    protected String userToken;
    protected AppConfig userProfile;
    protected int screenRatio;
    protected boolean isTablet = false;
    @Extra("mySessionId")
    public String sessionId;
    @Extra("mySessionType")
    public String sessionType;
    @Extra("sessionContentGoBackType")
    protected int goBackType;
    @Extra("mSessionTitle")
    protected String sessionTitle;
    @Extra("isAllowEditAfterSubmit")
    protected boolean allowEditAfterSubmit;
    @Extra
    protected String clientShowResult;
    @Extra("isOfflineSession")
    protected boolean offlineSession;
    @Extra
    protected String courseBookLogoUrl;
    @Extra("mSessionAnim")
    protected SessionAnim sessionAnim;
    @Extra("mSessionExtend")
    protected SessionExtend sessionExtend;
    private PersistentCookieStore cookieStore;

    /**
     * Registers this screen with the application; SessionBaseActivity_ calls it from initOnCreate,
     * after the extras are loaded and before super.onCreate.
     */
    @AfterInject
    protected void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public PersistentCookieStore getCookieStore() {
        return initCookieStore();
    }

    /**
     * Re-reads the store from the application on each call rather than reusing the cached field.
     */
    protected PersistentCookieStore initCookieStore() {
        cookieStore = EQLApplication.getInstance().getCookieStore();
        return cookieStore;
    }

    protected int getLayoutId() {

        // The isPortrait flag must already be set by onCreate, since it alone picks the layout.
        if (!isPortrait) {
            return ResourceIds.LayoutIds.activity_session_content_horizontal_v4;
        } else {
            return ResourceIds.LayoutIds.activity_session_content_portrait_v3;
        }
    }

    /**
     * Starts the login screen with CLEAR_TOP, so if it is already in the task the screens above it
     * are closed.
     */
    protected void restartActivity() {
        ActivityIntentBuilder builder = ((EQLApplication) this.getApplication()).getLoginIntentBuilder(this);
        builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
    }

    protected void onSessionReady() {
    }

    protected boolean allowsEdit() {
        return false;
    }

    protected void onSessionFinish() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        // Orientation and screen ratio are read before super.onCreate and setContentView, so the
        // orientation request and getLayoutId both see the right isPortrait.
        Bundle extras = getIntent().getExtras();
        isPortrait = extras.getBoolean("mSessionIsPortrait", false);
        screenRatio = extras.getInt("screenRatio");
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceBundle);
        setContentView(getLayoutId());
    }

    @Override
    protected void startActivity() {

        // Called when the content view is set; every field is refreshed from the application
        // before checkSessionAndInit, which depends on them.
        cookieStore = EQLApplication.getInstance().getCookieStore();
        settings = EQLApplication.getInstance().getCurrentUser();
        courseInfo = EQLApplication.getInstance().getSchool();
        isFlagSet = EQLApplication.getInstance().isOfflineMode();
        userProfile = EQLApplication.getInstance().getAppConfig();
        userToken = EQLApplication.getInstance().getSchoolLogo();
        // A new SystemSettings is built on each call, so later changes in the application show up
        // the next time this runs.
        sessionParams = new SystemSettings();
        sessionParams.setOnlineUploadLabel(EQLApplication.getInstance().getOnlineUploadLabel());
        sessionParams.setOfflineUploadLabel(EQLApplication.getInstance().getOfflineUploadLabel());
        sessionParams.setOfflineTitle(EQLApplication.getInstance().getOfflineServerUrl());
        sessionParams.setOnlineUploadHint(EQLApplication.getInstance().getOnlineUploadHint());
        sessionParams.setOfflineUploadHint(EQLApplication.getInstance().getOfflineUploadHint(this));
        sessionParams.setOnlineUploadStatus(EQLApplication.getInstance().getOnlineUploadStatus(this));
        sessionParams.setOnlineTitle(EQLApplication.getInstance().getServerTitle(this));
        sessionParams.setOfflineUploadStatus(EQLApplication.getInstance().getOfflineUploadStatus());
        isTablet = ((EQLApplication) getApplicationContext()).isTablet();
        getBaseHelper().checkSessionAndInit();
    }

}
