/*
 * Screen where a student signs up and is then taken into a session. A sign-up tap validates the
 * form and posts a registration. loginAfterRegister logs in with the same user name and password
 * and keeps the cookies in a fresh store. onLoginSuccess uses that store to enroll the user in the
 * session, and navigateAfterRegister opens the live, Zoom or ordinary session screen unless
 * regType is 3. The helper's title holds the base URL that begins every request and is set in
 * restoreFormState; savedFormState carries the typed values across a configuration change.
 */
package com.vallevel.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserInfo2;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.ResourceIds;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation names no layout, because onCreate picks one of two layouts from sessionExtend;
 * view fields are bound only after that choice.
 */
@EActivity
public class StudentRegisterActivity extends BaseActivity {

    /**
     * Snapshot of the four trimmed text fields, taken in onConfigurationChanged and written back
     * by restoreFormState; lastName is empty when the layout has no last-name field.
     */
    private static class RegisterFormState {
        String firstName;
        String lastName;
        String userName;
        String password;
    }

    /**
     * Read once when the activity is constructed, and sent with role in the login request built by
     * performLogin.
     */
    final String clientId = EQLApplication.getInstance().getClientConfig().getClientId();
    final String role = "student";

    @Extra("mySessionId")
    String sessionId;
    @Extra("mySessionCode")
    String sessionCode;
    @Extra("schoolId")
    String schoolId;
    /**
     * Selects the flow. 1 and 2 send sourceType RegStuFromSession and 3 sends
     * RegStuAtPublicSessionEnd. With 3 the screen finishes after registering without opening a
     * session. 2 also frees the screen orientation.
     */
    @Extra("mRegType")
    int regType;
    @Extra("mySessionType")
    String sessionType;

    @Extra("isAllowEditAfterSubmit")
    boolean allowEditAfterSubmit;

    @Extra("mSessionIsPortrait")
    boolean sessionIsPortrait;
    @Extra("mIsLive")
    boolean isLive;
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
    @Extra("mSessionExtend")
    SessionExtend sessionExtend;
    @Extra("clientShowResult")
    String clientShowResult;
    @Extra("isOfflineSession")
    boolean isOfflineSession;

    /**
     * Created and cleared in performLogin and reused by enrollInSession, so enrollment sends this
     * login's cookies; it is null until a login starts.
     */
    PersistentCookieStore cookieStore;
    String email;
    /**
     * Trimmed form values stored by submitRegistration and read again by performLogin for the
     * login that follows registration.
     */
    String userName;
    String password;

    @ViewById(resName = "student_register_back")
    TextView registerBackView;
    @ViewById(resName = "edit_text_firstname")
    EditText firstNameEdit;
    @ViewById(resName = "edit_text_lastname")
    EditText lastNameEdit;
    @ViewById(resName = "edit_text_username")
    EditText usernameEdit;
    @ViewById(resName = "edit_text_password")
    EditText passwordEdit;
    @ViewById(resName = "btn_sgin_up")
    Button signUpButton;

    @ViewById(resName = "mTextSignUp")
    TextView signUpTitleView;
    @ViewById(resName = "mTextName")
    TextView nameLabel;
    @ViewById(resName = "mTextEmail")
    TextView emailLabel;
    @ViewById(resName = "mTextPassword")
    TextView passwordLabel;
    @ViewById(resName = "mBtnBack")
    Button backButton;

    /**
     * Null until the first configuration change; once set, restoreFormState fills the fields from
     * it.
     */
    protected RegisterFormState savedFormState;

    /**
     * Restores the base URL and any saved field values first. With email registration it then
     * applies the Lato fonts; lastNameEdit is left out because that field can be absent (null) in
     * this layout.
     */
    @Override
    public void InitImpl() {
        restoreFormState();
        if (sessionExtend.isUseEmailRegister()) {
            Typeface font_semibold = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
            Typeface font_medium = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
            Typeface font_heavy = android.graphics.Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
            signUpTitleView.setTypeface(font_heavy);
            nameLabel.setTypeface(font_heavy);
            emailLabel.setTypeface(font_heavy);
            passwordLabel.setTypeface(font_heavy);
            backButton.setTypeface(font_medium);
            firstNameEdit.setTypeface(font_semibold);
            usernameEdit.setTypeface(font_semibold);
            passwordEdit.setTypeface(font_semibold);
            signUpButton.setTypeface(font_semibold);
        }
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    /**
     * Runs on the UI thread. Marks the result OK, shows the success message, opens the session
     * unless regType is 3, and finishes this screen in every case. A live session goes to the
     * meeting screen when realSessionType is Zoom (case ignored) and to the live URL otherwise. A
     * non-live session with Zoom enabled starts through the Zoom start screen, and any other
     * session opens SessionContentV3Activity directly.
     */
    @UiThread
    void navigateAfterRegister() {
        setResult(RESULT_OK);
        getBaseHelper().showMessageWithCode(getString(ResourceIds.StringIds.register_success), 0);
        if (regType != 3) {
            if (isLive) {
                if ("Zoom".equalsIgnoreCase(realSessionType)) {
                    ActivityStart.StartLiveMeetingActivity(this, liveMeetingId, sessionExtend.getZoomMeetingPwd(), sessionId, sessionTitle, sessionDesc);
                } else {
                    ActivityStart.StartLiveSessionContentActivity(this, liveUrl, sessionId, sessionTitle, sessionDesc);
                }
            } else if (sessionExtend.isUseZoom()) {
                ZoomSession zoomSession = new ZoomSession();
                zoomSession.setMySessionId(sessionId);
                zoomSession.setMySessionType(sessionType);
                zoomSession.setmScreenRatio(getBaseHelper().getScreenRatio());
                // regType 1 gives go-back type 1 and regType 2 gives 4; regType 3 never reaches
                // this branch.
                zoomSession.setmSessionContentGoBackType(regType == 1 ? 1 : 4);
                zoomSession.setAllowEditAfterSubmit(allowEditAfterSubmit);
                zoomSession.setClientShowResult(clientShowResult);
                // App-wide offline mode forces an offline session here; otherwise the
                // isOfflineSession extra decides.
                zoomSession.setOfflineSession(EQLApplication.getInstance().isOfflineMode() ? true : isOfflineSession);
                zoomSession.setmSessionTitle(sessionTitle);
                zoomSession.setmSessionAnim(sessionAnim);
                zoomSession.setmSessionIsPortrait(sessionIsPortrait);
                zoomSession.setBusiness(EQLApplication.getInstance().getBusiness());
                zoomSession.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());
                zoomSession.setCourseBookLogoUrl("");
                zoomSession.setSessionExtend(sessionExtend);
                ActivityStart.StartSessionContentWithZoomStartActivity(this, sessionExtend.getZoomMeetingID(), sessionExtend.getZoomMeetingPwd(), zoomSession);
            } else {
                // Carries the same session values as the Zoom path, but the offline flag comes
                // straight from the extra.
                SessionContentV3Activity_.intent(this).extra("mySessionId", sessionId).extra("mySessionType", sessionType).extra("screenRatio", getBaseHelper().getScreenRatio()).extra("sessionContentGoBackType", regType == 1 ? 1 : 4).extra("isAllowEditAfterSubmit", allowEditAfterSubmit).extra("clientShowResult", clientShowResult).extra("isOfflineSession", isOfflineSession).extra("mSessionTitle", sessionTitle).extra("mSessionAnim", sessionAnim).extra("mSessionIsPortrait", sessionIsPortrait).extra("mSessionExtend", sessionExtend).start();
            }
        }
        finish();
    }

    /**
     * UI-thread step after login: closes the progress message and starts enrollment; userInfo is
     * not read.
     */
    @UiThread
    void onLoginSuccess(UserInfo2 userInfo) {
        getBaseHelper().dismissProgress();
        enrollInSession();
    }

    /**
     * Posts a JSON array holding only email to the session's students endpoint, using cookieStore
     * so the login cookies go along; StudentRegisterAfterCallback receives the reply. For
     * sessionId 42 the URL is the base URL followed by api/Session/42/students.
     */
    void enrollInSession() {
        getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));
        String url = String.format(getBaseHelper().title + "api/Session/%1$s/students", sessionId);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(email);
        StringEntity entity = null;
        try {
            entity = new StringEntity(jsonArray.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient2 client = new ApiClient2(this);
        client.setCookieStore(cookieStore);
        client.postEntity(this, url, entity, "application/json", new StudentRegisterAfterCallback(this));
    }

    @Click(resName = "mBtnBack")
    void onBackClicked() {
        finish();
    }

    /**
     * The session's duplicate-click check for the sign-up button id drops a repeated tap. regType
     * 3 validates and submits directly; every other type goes through register, which runs the
     * same submission on the UI thread.
     */
    @Click(resName = "btn_sgin_up")
    void onSignUpClicked() {
        if (!(getBaseHelper().session.isDuplicateClick(Integer.valueOf(ResourceIds.ViewIds.btn_sgin_up)))) {
            if (regType == 3) {
                submitRegistration();
            } else {
                register();
            }
        }
    }

    @UiThread
    void register() {
        submitRegistration();
    }

    @Click(resName = "student_register_back")
    void onRegisterBackClicked() {
        finish();
    }

    /**
     * Extras are already loaded when this runs, since the subclass reads them before calling
     * super.onCreate; sessionExtend must therefore be present to choose the layout. regType 2 lets
     * the screen follow the device orientation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(sessionExtend.isUseEmailRegister() ? ResourceIds.LayoutIds.activity_student_register_with_email : ResourceIds.LayoutIds.activity_student_register);
        if (regType == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Points the helper's base URL at the offline server for an offline session and at the normal
     * server otherwise, then refills the fields from savedFormState if one exists; lastNameEdit is
     * skipped when this layout lacks it.
     */
    void restoreFormState() {
        getBaseHelper().title = isOfflineSession ? EQLApplication.getInstance().getOfflineServerUrl() : EQLApplication.getInstance().getServerUrl(this);
        if (savedFormState != null) {
            firstNameEdit.setText(savedFormState.firstName);
            if (lastNameEdit != null) {
                lastNameEdit.setText(savedFormState.lastName);
            }
            usernameEdit.setText(savedFormState.userName);
            passwordEdit.setText(savedFormState.password);
        }
    }

    /**
     * Checks the fields in order (name, last name in the name layout only, user name, password).
     * On the first empty one it shows a message, focuses that field and returns. When all are
     * filled it posts the registration body to api/student/registerStudent, and
     * StudentIdResponseCallback receives the reply.
     */
    void submitRegistration() {
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = "";
        userName = usernameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (firstName.isEmpty()) {
            getBaseHelper().showMessageWithCode(sessionExtend.isUseEmailRegister() ? getString(ResourceIds.StringIds.name_isEmpty) : getString(ResourceIds.StringIds.first_name_isEmpty), 0);
            firstNameEdit.requestFocus();
            return;
        } else {
            if (sessionExtend.isUseEmailRegister()) {
                // The single name field holds the full name; the first word is the first name
                String[] nameFields = firstName.trim().split(" ");
                if (nameFields.length > 1) {
                    // Takes the rest of the original text after the first word rather than joining
                    // the pieces, so extra spaces are kept out by trim. For "Ann Marie Lee",
                    // firstName becomes "Ann" and lastName "Marie Lee"; a single word leaves
                    // lastName empty.
                    lastName = firstName.substring(nameFields[0].length()).trim();
                    firstName = nameFields[0];
                }
            } else {
                lastName = lastNameEdit.getText().toString().trim();
                if (lastName.isEmpty()) {
                    getBaseHelper().showMessageWithCode(getString(ResourceIds.StringIds.last_name_isEmpty), 0);
                    lastNameEdit.requestFocus();
                    return;
                }
            }
        }
        // In the email layout this field holds the email address, which is why the message
        // differs.
        if (userName.isEmpty()) {
            getBaseHelper().showMessageWithCode(sessionExtend.isUseEmailRegister() ? getString(ResourceIds.StringIds.email_isEmpty) : getString(ResourceIds.StringIds.username_isEmpty), 0);
            usernameEdit.requestFocus();
            return;
        }
        if (password.isEmpty()) {
            getBaseHelper().showMessageWithCode(getString(ResourceIds.StringIds.password_isEmpty), 0);
            passwordEdit.requestFocus();
            return;
        } else {
            JSONObject body = new JSONObject();
            try {
                String sourceType = "";
                // Any regType other than 1, 2 or 3 sends an empty sourceType.
                if (regType == 1 || regType == 2) {
                    sourceType = "RegStuFromSession";
                } else if (regType == 3) {
                    sourceType = "RegStuAtPublicSessionEnd";
                }
                body.put("sourceType", sourceType);
                body.put("userName", userName);
                body.put("firstName", firstName);
                body.put("lastName", lastName);
                body.put("password", password);
                body.put("schoolId", schoolId);
                body.put("sessionId", sessionId);
                // With email registration the user name doubles as the email; otherwise email is
                // sent empty.
                if (sessionExtend.isUseEmailRegister()) {
                    body.put("email", userName);
                } else {
                    body.put("email", "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringEntity entity = null;
            try {
                entity = new StringEntity(body.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));
            String url = getBaseHelper().title + "api/student/registerStudent";
            ApiClient2 client = new ApiClient2(this);
            client.postEntity(this, url, entity, "application/json", new StudentIdResponseCallback(this));
        }
    }

    /**
     * UI-thread step: closes the progress message and logs in with the credentials just
     * registered.
     */
    @UiThread
    void loginAfterRegister() {
        getBaseHelper().dismissProgress();
        performLogin();
    }

    /**
     * Builds the login body from the stored userName and password, an empty string, clientId and
     * the student role, and returns quietly if the body cannot be built. It creates and clears a
     * persistent cookie store so that enrollInSession sends only this login's cookies. The client
     * uses no URL encoding and a 15000 ms timeout, and adds a loginType 1 header in app-wide
     * offline mode; StudentRegisterLoginCallback receives the reply.
     */
    void performLogin() {

        StringEntity entity = null;
        try {
            entity = new StringEntity(AppUtils.toJson(new LoginWithSchoolRoleRequest(userName, password, "", clientId, role)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity == null) {
            return;
        }
        getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));
        String url = getBaseHelper().title + "api/app/login";
        cookieStore = new PersistentCookieStore(this);
        cookieStore.clear();
        ApiClient2 client = new ApiClient2(this);
        client.setUrlEncoding(false);
        client.setTimeout(15000);
        client.setCookieStore(cookieStore);
        if (EQLApplication.getInstance().isOfflineMode()) {
            client.addHeader("loginType", "1");
        }
        client.postEntity(this, url, entity, "application/json", new StudentRegisterLoginCallback(this));
    }

    /**
     * Recomputes the base URL and refills the fields after the offline status changes.
     */
    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        restoreFormState();
    }

    /**
     * Saves the trimmed field values, then reinflates the same layout. Reinflating rebinds every
     * view field to the new views, so the old text would otherwise be lost; restoreFormState
     * writes the values back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        savedFormState = new RegisterFormState();
        savedFormState.firstName = firstNameEdit.getText().toString().trim();
        savedFormState.lastName = lastNameEdit != null ? lastNameEdit.getText().toString().trim() : "";
        savedFormState.userName = usernameEdit.getText().toString().trim();
        savedFormState.password = passwordEdit.getText().toString().trim();
        setContentView(sessionExtend.isUseEmailRegister() ? ResourceIds.LayoutIds.activity_student_register_with_email : ResourceIds.LayoutIds.activity_student_register);
    }
}
