/*
 * Lets a student picked from a list type a password and join a session. The sign-in click posts a
 * JSON login request to the current server and hands the response to StudentLoginResponseHandler.
 * Session details arrive as intent extras, and startSession passes them on when it opens either a
 * Zoom-backed session or the session content screen, after which this screen closes. The server
 * depends on the offline-session extra, and refreshServerUrl reads it at init and again whenever
 * the app's offline status changes. getLoginHelper lazily builds a SessionManager whose finish
 * listener closes this activity.
 */
package com.vallevel.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.SessionManager;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserInfo2;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.ResourceIds;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The layout and views are looked up by resource name, and StudentItemLoginActivity_ fills the
 * annotated extras and views, so start the screen through that class.
 */
@EActivity(resName = "activity_student_item_login_v2")
public class StudentItemLoginActivity extends BaseActivity {

    /**
     * Stays null until getLoginHelper first creates it, so read it through that method.
     */
    SessionManager loginHelper;

    @Extra("mySessionId")
    String sessionId;

    @Extra("mySessionCode")
    String sessionCode;

    @Extra("mySessionType")
    String sessionType;

    @Extra("name")
    String studentName;

    @Extra("photo")
    String photoUrl;

    @Extra("username")
    String username;

    @Extra("mIsLive")
    boolean live;

    @Extra("liveUrl")
    String liveUrl;

    @Extra("mSessionTitle")
    String sessionTitle;

    @Extra("mSessionDesc")
    String sessionDesc;

    @Extra("liveMeetingId")
    String liveMeetingId;

    @Extra("mRealSessionType")
    String realSessionType;

    @Extra("mSessionAnim")
    SessionAnim sessionAnim;

    @ViewById(resName = "student_item_back")
    TextView backButton;

    @ViewById(resName = "student_name")
    TextView nameView;

    @ViewById(resName = "stduent_enter_text")
    TextView enterText;

    @ViewById(resName = "student_user_image")
    ImageView userImage;

    @ViewById(resName = "student_item_input_password")
    EditText passwordInput;

    @ViewById(resName = "btn_sgin_in")
    Button signInButton;

    @ViewById(resName = "password_check")
    TextView passwordCheckView;

    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;

    @Extra("mSessionIsPortrait")
    boolean sessionIsPortrait;

    @Extra("clientShowResult")
    String clientShowResult;

    @Extra("isOfflineSession")
    boolean offlineSession;

    @Extra("mSessionExtend")
    SessionExtend sessionExtend;


    /**
     * Taken from the application singleton when the activity object is constructed, before any
     * lifecycle method runs.
     */
    ImageLoader imageLoader = EQLApplication.getInstance().getImageLoader();

    PersistentCookieStore cookieStore;

    String accountName;

    /**
     * Login state, stored user info and persisted cookies are reset before the password is
     * checked, so even an attempt rejected for an empty password leaves the app logged out.
     */
    private void submitLogin(String studentName, String photoUrl, String username) {
        EQLApplication.getInstance().resetLoginState(this);
        EQLApplication.getInstance().setUserInfo((UserInfo2) null, false);
        this.cookieStore = new PersistentCookieStore(this);
        this.cookieStore.clear();

        // Hides any password check message from an earlier attempt before the new one starts.
        passwordCheckView.setVisibility(View.INVISIBLE);

        // Surrounding spaces are trimmed, so a password made only of spaces counts as empty and
        // shows the alert instead of sending a request.
        String password = passwordInput.getText().toString().trim();
        if (password.isEmpty()) {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.error_dialog), getString(ResourceIds.StringIds.login_error_msg_password));
            return;
        }
        String devideId = EQLApplication.getInstance().getDeviceInfo().getDeviceId();
        // If building the JSON body throws, the exception is printed and the method returns below
        // with no alert and no request. No waiting message has been shown yet, so there is nothing
        // to dismiss.
        StringEntity entity = null;
        try {
            LoginWithSchoolRoleRequest sessionLogin = new LoginWithSchoolRoleRequest(this.username, password, this.sessionCode, devideId, "student");
            entity = new StringEntity(AppUtils.toJson(sessionLogin), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity == null) {
            return;
        }

        getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));

        // The base helper's title holds the server base chosen by refreshServerUrl, and the path
        // is appended directly, so the base must end with its own separator.
        String url = getBaseHelper().title + "api/app/login";
        ApiClient2 client = new ApiClient2(this);
        client.setUrlEncoding(false);
        // The timeout is 15000 ms. The cleared cookie store is attached so this login's cookies
        // start from an empty store.
        client.setTimeout(15000);
        client.setCookieStore(this.cookieStore);
        // In app-wide offline mode the request carries a loginType header of 1.
        if (EQLApplication.getInstance().isOfflineMode()) {
            client.addHeader("loginType", "1");
        }
        // The handler gets this activity, the trimmed password and the device id.
        client.postEntity(this, url, entity, "application/json",
                new StudentLoginResponseHandler(this, password, devideId));
    }

    /**
     * The SessionManager is built once, on first call, with this activity's base helper. Later
     * calls return the same instance.
     */
    final SessionManager getLoginHelper() {
        if(this.loginHelper == null) {
            this.loginHelper = new SessionManager(this, getBaseHelper(), new LoginFinishListener(this));
        }

        return this.loginHelper;
    }

    @Override
    public void InitImpl() {
        // The server URL is set first so every request from this screen uses the server that
        // matches the offline-session extra.
        refreshServerUrl();

        this.nameView.setText(this.studentName + " ");
        this.enterText.setText(AppUtils.getString(ResourceIds.StringIds.enter_your_password_to_join_session_as_name, this));
        if (this.photoUrl.isEmpty()) {
            String imagePath = "drawable://" + ResourceIds.DrawableIds2.avatar;
            this.imageLoader.displayImage(AppUtils.resolveUrl(imagePath), this.userImage);
        } else {
            this.imageLoader.displayImage(AppUtils.resolveUrl(this.photoUrl), this.userImage);
        }
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Click(resName = "student_item_back")
    void onBackClicked() {
        finish();
    }

    /**
     * Uses the offline server URL when the offline-session extra is set and otherwise the app's
     * configured server. The result is stored as the base helper's title, which submitLogin builds
     * its URL from.
     */
    void refreshServerUrl() {
        if (this.offlineSession) {
            getBaseHelper().title = EQLApplication.getInstance().getOfflineServerUrl();
        } else {
            getBaseHelper().title = EQLApplication.getInstance().getServerUrl(this);
        }
    }

    /**
     * sessionExtend must be non-null, because its Zoom flag chooses the path. Both paths pass the
     * same session fields, but only the Zoom path forces the offline flag on when the app is in
     * offline mode. The plain path passes the extra unchanged.
     */
    public void startSession() {
        if (this.sessionExtend.isUseZoom()) {
            ZoomSession session = new ZoomSession();

            session.setMySessionId(this.sessionId);
            session.setMySessionType(this.sessionType);
            session.setmScreenRatio(getBaseHelper().getDisplayMode());
            session.setmSessionContentGoBackType(1);
            session.setAllowEditAfterSubmit(this.allowEditAfterSubmit);
            session.setClientShowResult(this.clientShowResult);
            // For example, app offline mode true with the extra false gives true. With the app
            // online, the extra's value is used as is.
            session.setOfflineSession(EQLApplication.getInstance().isOfflineMode() ? true : this.offlineSession);
            session.setmSessionTitle(this.sessionTitle);
            session.setmSessionAnim(this.sessionAnim);
            session.setmSessionIsPortrait(this.sessionIsPortrait);
            session.setBusiness(EQLApplication.getInstance().getBusiness());
            session.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
            session.setCourseBookLogoUrl("");
            session.setSessionExtend(this.sessionExtend);

            ActivityStart.StartSessionContentWithZoomStartActivity(this, this.sessionExtend.getZoomMeetingID(), this.sessionExtend.getZoomMeetingPwd(), session);
        } else {
            SessionContentV3Activity_.intent((Context) this)
                    .extra("mySessionId", this.sessionId)
                    .extra("mySessionType", this.sessionType)
                    .extra("screenRatio", getBaseHelper().getDisplayMode())
                    .extra("sessionContentGoBackType", 1)
                    .extra("isAllowEditAfterSubmit", allowEditAfterSubmit)
                    .extra("clientShowResult", this.clientShowResult)
                    .extra("isOfflineSession", this.offlineSession)
                    .extra("mSessionTitle", this.sessionTitle)
                    .extra("mSessionAnim", this.sessionAnim)
                    .extra("mSessionIsPortrait", this.sessionIsPortrait)
                    .extra("mSessionExtend", this.sessionExtend)
                    .start();

        }

        // Runs after either launch, so this login screen does not stay behind the session screen.
        finish();
    }

    @Click(resName = "btn_sgin_in")
    void onSignInClicked() {
        this.submitLogin(this.studentName, this.photoUrl, this.username);
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();

        refreshServerUrl();
    }
}
