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

/**
 * Base for session screens. Orientation and layout come from intent extras, and the shared user
 * and school state is loaded once the views exist.
 */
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
    @Extra
    protected String mSessionTitle;
    @Extra
    protected boolean isAllowEditAfterSubmit;
    @Extra
    protected String clientShowResult;
    @Extra
    protected boolean isOfflineSession;
    @Extra
    protected String courseBookLogoUrl;
    @Extra
    protected SessionAnim mSessionAnim;
    @Extra
    protected SessionExtend mSessionExtend;
    private PersistentCookieStore cookieStore;

    @AfterInject
    protected void AddActivity() {
        EQLApplication.o().a(this);
    }

    @Override
    public PersistentCookieStore getCookieStore() {
        // This re-reads the store from the application on each call, so callers get the current
        // instance.
        return initCookieStore();
    }

    protected PersistentCookieStore initCookieStore() {
        cookieStore = EQLApplication.o().p();
        return cookieStore;
    }

    protected int getLayoutId() {

        if (!isPortrait) {
            return ResourceIds.LayoutIds.activity_session_content_horizontal_v4;
        } else {
            return ResourceIds.LayoutIds.activity_session_content_portrait_v3;
        }
    }

    protected void restartActivity() {
        // CLEAR_TOP brings an existing instance back to the front and clears the screens above it.
        ActivityIntentBuilder builder = ((EQLApplication) this.getApplication()).a((Context) this);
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
        Bundle extras = getIntent().getExtras();
        // This must run before super.onCreate and setContentView, because getLayoutId depends on
        // it. The extras bundle is assumed to be present.
        isPortrait = extras.getBoolean("mSessionIsPortrait", false);
        screenRatio = extras.getInt("screenRatio");
        setRequestedOrientation(isPortrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceBundle);
        setContentView(getLayoutId());
    }

    @Override
    protected void startActivity() {

        cookieStore = EQLApplication.o().p();
        settings = EQLApplication.o().M();
        courseInfo = EQLApplication.o().v();
        isFlagSet = EQLApplication.o().Q();
        userProfile = EQLApplication.o().f();
        userToken = EQLApplication.o().w();
        // A fresh settings object is built each time from the application's current values.
        sessionParams = new SystemSettings();
        sessionParams.c(EQLApplication.o().D());
        sessionParams.d(EQLApplication.o().E());
        sessionParams.b(EQLApplication.o().C());
        sessionParams.e(EQLApplication.o().F());
        sessionParams.f(EQLApplication.o().k(this));
        sessionParams.g(EQLApplication.o().l(this));
        sessionParams.a(EQLApplication.o().j(this));
        sessionParams.h(EQLApplication.o().G());
        isTablet = ((EQLApplication) getApplicationContext()).R();
        getBaseHelper().y();
    }

}
