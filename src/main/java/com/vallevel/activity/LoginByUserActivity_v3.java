/*
 * Shows a username and password login form, chooses between an online and an offline login path,
 * and on success opens the course book list, the main screen or the session content. Control runs
 * from the Go button, or from goImpl for automatic login, through startLogin and doLogin to
 * loginOnline or loginOffline, and then to attemptLogin. attemptLogin builds a
 * LoginWithSchoolRoleRequest and passes it to LoginHelper with a LoginOnlineCallback. When doLogin
 * cannot use a saved school and role, it first asks SchoolRoleHelper with a SchoolRoleCallback.
 * The EQLApplication singleton holds the login flags and the cached user, school and role data,
 * and savedState keeps the form across configuration changes.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.activity.view.EQLCheckBoxView;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.SchoolRoleHelper;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.School2;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_login_by_user_v3")
public class LoginByUserActivity_v3 extends StartBaseActivity {
    /**
     * Snapshot of the form taken in onConfigurationChanged; once one exists, restoreFields and
     * onCreateImpl read from it instead of the application's stored login.
     */
    private static class LoginFormState {
        public String username;
        public String password;
        public boolean rememberMe;
    }

    @ViewById(resName = "usernameText")
    EditText usernameText;

    @ViewById(resName = "passwordText")
    EditText passwordText;

    @ViewById(resName = "mRememberForgetLayout")
    View rememberForgetLayout;

    @ViewById(resName = "mBtnBack")
    Button backButton;

    @ViewById(resName = "signUpLayout")
    View signUpLayout;

    @ViewById(resName = "mBtnGo")
    Button goButton;

    @ViewById(resName = "rememberMeView")
    EQLCheckBoxView rememberMeView;

    @ViewById(resName = "languageSpinner")
    NiceSpinner languageSpinner;

    @ViewById(resName = "settingLayout")
    View settingLayout;

    @ViewById(resName = "settingMainLayout")
    View settingMainLayout;

    @ViewById(resName = "body")
    View bodyLayout;

    /**
     * May be null; attemptLogin then sends an empty session code, but needsRemoteLogin
     * dereferences it whenever isOfflineMode returns true.
     */
    @Extra("sessionData")
    Session session;

    @Extra("loginRole")
    String loginRole;

    @ViewById(resName = "loginLogo")
    ImageView loginLogo;

    @ViewById(resName = "otherLayout")
    View otherLayout;
    @ViewById(resName = "otherLayout2")
    View otherLayout2;
    @ViewById(resName = "otherLayout3")
    View otherLayout3;

    /**
     * Null until the first configuration change and never cleared afterwards, so from then on
     * restoreFields always fills the fields from this snapshot.
     */
    private LoginFormState savedState;
    @ViewById(resName = "settingAddress")
    TextView settingAddress;

    @ViewById(resName = "signUpV4Btn")
    View signUpV4Button;

    @ViewById(resName = "forgetPasswordV4LandFlag")
    View forgetPasswordV4LandFlag;
    @ViewById(resName = "forgetPasswordV4Btn")
    View forgetPasswordV4Button;

    /**
     * Non-null while a dialog built by showInternetErrorDialog exists; onCreateImpl shows the
     * dialog again when it is non-null after a configuration change.
     */
    AlertDialog loginDialog;
    /**
     * Light font loaded once in onCreateImpl and reused for the text in the internet error dialog.
     */
    Typeface typeface;

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    /**
     * Called after the hotspot setting screen returns; reopens the session code screen.
     *
     * @param requestCode the request code of the finished activity
     */
    @UiThread(delay = 1000)
    protected void onSessionCodeResult(int requestCode) {
        getBaseHelper().resetView();
        // Only request 22 reopens the session code screen as request 12, which closes a loop:
        // result 12 opens the hotspot setting as 22, and result 22 comes back here after the one
        // second delay.
        if (requestCode == 22) {
            LoginBySessionCodeActivity_v3_.intent(this).startForResult(12);
        }
    }

    /**
     * Clears the disk cache first and then the memory cache; any exception is printed and the
     * login continues.
     */
    private void clearImageCache() {
        try {
            ImageLoader loader = EQLApplication.getInstance().getImageLoader();
            loader.clearDiskCache();
            loader.clearMemoryCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside offline mode this is always true; in offline mode it is true only while the session
     * is not downloaded, so an offline session that is already downloaded goes to
     * LoginHelper.LoginOffline.
     */
    private boolean needsRemoteLogin() {
        return !isOfflineMode() || isOfflineMode() && !session.isDownloaded();
    }

    /**
     * Each known code gets its own dialog: 1001 a username error, 1002 the internet error dialog,
     * 1006 a silent network error, 1003 a role error, and 1009 the message passed in. Any other
     * code falls through to the generic login failed alert.
     */
    @UiThread
    void showLoginError(int errorCode, String errorMsg) {
        final ActivityHelper baseHelper = getBaseHelper();
        if (errorCode == 1001) {
            baseHelper.showAlert(getString(R.string.error_dialog), getString(R.string.login_error_username_msg));
            return;
        }
        if (errorCode == 1002) {
            showInternetErrorDialog();
            return;
        }
        if (errorCode == 1006) {
            baseHelper.showNetworkErrorSilently(errorCode);
            return;
        }

        if (errorCode == 1003) {
            baseHelper.showAlert(getString(R.string.dialog_sorry), AppUtils.getString(R.string.login_role_error, this));
            return;
        }
        if (errorCode == 1009) {
            baseHelper.showAlert(getString(R.string.dialog_login_failed), errorMsg);
            return;
        }
        baseHelper.showAlert(getString(R.string.error_dialog), getString(R.string.login_failed));
    }

    /**
     * Outside offline mode the next screen is started with request 2, so its result reaches
     * onActivityResult, which refills the fields. In offline mode the student status is copied
     * into the session and this activity finishes.
     */
    @UiThread
    void onLoginSuccess(LoginUser user, int listType) {
        // clear image cache when new user login
        clearImageCache();

        final EQLApplication app = EQLApplication.getInstance();
        if (app.isLocalServer() || user.isLocalUser()) {
            AppUtils.onLocalLogin(this);
        }
        if (!isOfflineMode()) {
            // Users limited to course books go to the course book list with the same credentials,
            // school, role, id and list type that the main screen would receive.
            if (user.isOnlyCourseBook()) {
                ActivityStart.StartCourseBookListActivityForResult(this, user.getUserName(), user.getPassword(),
                        user.getSchoolId(), user.getFirstRole(), true, user.getId(), listType, 2);
            } else {
                MainActivityV4_.intent(this).extra("myStudentId", user.getId()).extra("listType", listType)
                        .extra("loginUserName", user.getUserName()).extra("loginPassword", user.getPassword())
                        .extra("loginSchool", user.getSchoolId()).extra("loginRole", user.getFirstRole()).startForResult(2);
            }
        } else {
            session.getSessionExtend().setSessionStudentStatus(user.getSessionStudentStatus());
            ActivityStart.StartSessionContentActivity(this, session, 4);
            finish();
        }
    }

    /**
     * Automatic login: passing true suppresses the waiting message and lets doLogin reuse a saved
     * school and role.
     */
    @Override
    protected void goImpl() {
        startLogin(true);
    }

    /**
     * Reads both fields at call time and takes the session code from the session, or uses an empty
     * string when there is none. Both branches send the same request and callback and differ only
     * in calling Login or LoginOffline.
     */
    void attemptLogin(String school, String loginRole, boolean isAutoLogin) {
        final String username = usernameText.getText().toString();
        final String password = passwordText.getText().toString();
        String sessionCode = "";
        if (!isAutoLogin)
            getBaseHelper().showMessage("", getString(R.string.action_waiting));
        if (needsRemoteLogin()) {
            LoginHelper.Login(isRememberChecked(), new LoginWithSchoolRoleRequest(username, password,
                            session != null ? session.getSessionCode() : sessionCode, school, loginRole),
                    new LoginOnlineCallback(this), this);
        } else {
            LoginHelper.LoginOffline(isRememberChecked(),
                    new LoginWithSchoolRoleRequest(username, password, session != null ? session.getSessionCode() : sessionCode, school, loginRole),
                    new LoginOnlineCallback(this), this);
        }
    }

    /**
     * The registration screen is started with the session, so without one nothing happens.
     */
    void startRegisterIfSession() {
        if (session == null) {
            return;
        }
        startStudentRegister();
    }

    @UiThread
    void startStudentRegister() {
        ActivityStart.StartStudentRegisterActivity(this, session, 1, 2);
    }

    /**
     * On first creation the form is filled from stored preferences; when savedState exists, the
     * values captured in onConfigurationChanged are restored instead.
     */
    @Override
    protected void onCreateImpl() {
        // The light face is loaded only once because showInternetErrorDialog also uses it; the
        // other faces are loaded again on each call.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/LatoLight.ttf");
        }

        Typeface typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface typefaceSemiBold = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface typefaceLatoLightItalic = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
        Typeface typefaceLatoHeavy = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");

        backButton.setTypeface(typefaceMedium);
        usernameText.setTypeface(typefaceSemiBold);
        passwordText.setTypeface(typefaceSemiBold);

        languageSpinner.setTextColor(getResources().getColor(R.color.login_v4_text_color_orange));
        languageSpinner.setTypeface(null);
        languageSpinner.setTextSize(getResources().getDimension(R.dimen.login_by_user_v4_text_size_12));

        goButton.setTypeface(typefaceSemiBold);

        getBaseHelper().setRequestRetries(15000);
        // In offline mode sign-up is shown only when isSignUpEnabled returns true; otherwise it is
        // always visible.
        if (isOfflineMode()) {
            if (isSignUpEnabled()) {
                signUpLayout.setVisibility(View.VISIBLE);
            } else {
                signUpLayout.setVisibility(View.GONE);
            }
        } else {
            signUpLayout.setVisibility(View.VISIBLE);
        }
        // This visibility also decides whether remember-me is read or written and feeds the key
        // flag in doLogin.
        rememberForgetLayout.setVisibility(isOfflineMode() ? View.GONE : View.VISIBLE);
        backButton.setVisibility(isOfflineMode() ? View.VISIBLE : View.GONE);
        // The three extra layouts are null-checked, so a layout without them still works; they are
        // hidden in offline mode.
        if (otherLayout != null) {
            otherLayout.setVisibility(isOfflineMode() ? View.GONE : View.VISIBLE);
        }
        if (otherLayout2 != null) {
            otherLayout2.setVisibility(isOfflineMode() ? View.GONE : View.VISIBLE);
        }
        if (otherLayout3 != null) {
            otherLayout3.setVisibility(isOfflineMode() ? View.GONE : View.VISIBLE);
        }

        updateSettingVisibility();

        // loadSavedLogin runs before restoreFields, which reads the application's saved user name
        // and password; the remember flag defaults to true.
        if (savedState == null) {
            setRememberChecked(AppUtils.getRememberMe(this, true));
            EQLApplication.getInstance().loadSavedLogin(this);
            restoreFields();
        } else {
            setRememberChecked(savedState.rememberMe);
            restoreFields();
            // Shows the dialog again after recreation; showInternetErrorDialog dismisses the old
            // instance first.
            if (loginDialog != null) {
                showInternetErrorDialog();
            }
        }
        updateStatusText();

        // The language spinner is set up and shown only when the application allows changing the
        // language.
        if (((EQLApplication) getApplicationContext()).isCanChangeLanguage()) {
            languageSpinner.setPopupWindowParent(bodyLayout);
            LanguageHelper.initLanguageSpinner(this, languageSpinner);

            languageSpinner.setVisibility(View.VISIBLE);
        } else {
            languageSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when the checkbox is missing or the remember layout is hidden, as it is in
     * offline mode, so in those cases remember-me is never requested.
     */
    boolean isRememberChecked() {
        if (rememberMeView != null && rememberForgetLayout.getVisibility() == View.VISIBLE) {
            return rememberMeView.getChecked();
        }
        return false;
    }

    /**
     * Ignored under the same conditions as isRememberChecked, so a hidden checkbox keeps its
     * state.
     */
    void setRememberChecked(boolean checked) {
        if (rememberMeView != null && rememberForgetLayout.getVisibility() == View.VISIBLE) {
            rememberMeView.setChecked(checked);
        }
    }

    @Click(resName = "forgetPasswordV4Btn")
    void onForgetPasswordClicked() {
        if (getBaseHelper().session.isClickBlocked(R.id.forgetPasswordV4Btn)) {
            return;
        }
        ForgetActivity_v4_.intent(this).start();
    }

    @Click(resName = "signUpV4Btn")
    void onSignUpClicked() {
        if (getBaseHelper().session.isClickBlocked(R.id.signUpV4Btn)) {
            return;
        }
        // In offline mode sign-up needs a session; online, the registration result arrives as
        // request 101, which fills in the form and logs in.
        if (isOfflineMode()) {
            startRegisterIfSession();
        } else {
            RegActivity_v4_.intent(this).startForResult(101);
        }
    }

    @Click(resName = "mBtnGo")
    void onGoClicked() {
        AppUtils.hideKeyboard(this);
        startLogin(false);
    }

    @Click(resName = "mBtnBack")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "settingLayout")
    void onSettingClicked() {
        // The click works only when settings are enabled, and it is guarded by the mBtnSetting id
        // rather than by its own layout id.
        if (!getBaseHelper().app.isSettingEnabled()) {
            return;
        }
        if (getBaseHelper().session.isClickBlocked(R.id.mBtnSetting)) {
            return;
        }
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", true).startForResult(1);
    }

    @Click(resName = "qrCodeLayout")
    void onQrCodeClicked() {
        if (getBaseHelper().session.isClickBlocked(R.id.qrCodeLayout)) {
            return;
        }
        // Its result, request 12, leads on to the hotspot setting screen in onActivityResult.
        LoginBySessionCodeActivity_v3_.intent(this).startForResult(12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled here; request 22 is handled after the super
        // call.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                // Without a snapshot restoreFields already reads the application's saved password,
                // so only an existing snapshot needs updating.
                if (savedState != null) {
                    savedState.password = EQLApplication.getInstance().getSavedPassword();
                }
                setRememberChecked(false);
                restoreFields();
            }
            // from hotspot server setting
            else if (requestCode == 1) {
                refreshServerSettings();
            } else if (requestCode == 1) {
                finish();
            } else if (requestCode == 12) { // from session code activity
                // Each return from the session code screen opens the hotspot settings as request
                // 22.
                openHotspotSetting(22);
            } else if (requestCode == 101 && data.hasExtra("regName")) {
                // Register successfully
                usernameText.setText(data.getStringExtra("regName"));
                passwordText.setText(data.getStringExtra("regPass"));
                // This takes effect only while the remember layout is visible.
                setRememberChecked(true);

                // Automatically log in
                startLogin(false);
            }
        }
        // The superclass sees the result before request 22 schedules a refresh and then, after the
        // delay, reopens the session code screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 22) {
            getBaseHelper().scheduleRefresh();
            onSessionCodeResult(requestCode);
        }
    }

    void openHotspotSetting(int requestCode) {
        boolean needSetting = true;
        // When the server key equals "8886" the cloud server is selected and the setting screen
        // opens with mNeedSetting set to false; any other key selects the hotspot server and sets
        // it to true.
        if (EQLApplication.getInstance().getServerKey().equals("8886")) {
            needSetting = false;
            SettingHotspotActivity.useCloudServer(this);
        } else {
            SettingHotspotActivity.useHotspotServer(this);
        }
        SettingHotspotActivity_.intent(this).extra("mNeedSetting", needSetting).startForResult(requestCode);
    }

    /**
     * Protected hook returning false; while it does, sign-up visibility does not depend on it.
     */
    protected boolean isSignUpEnabled() {
        return false;
    }

    /**
     * Protected hook returning false; every offline branch in this class runs only when it returns
     * true.
     */
    protected boolean isOfflineMode() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // reload layout and restore state
        savedState = new LoginFormState();
        // The text is captured before setContentView replaces the views, otherwise it would be
        // lost; rememberMe stays false if the checkbox is missing.
        savedState.username = usernameText.getText().toString();
        savedState.password = passwordText.getText().toString();
        if (rememberMeView != null) {
            savedState.rememberMe = rememberMeView.getChecked();
        }
        setContentView(R.layout.activity_login_by_user_v3);
    }

    void restoreFields() {
        usernameText.setText(savedState == null ? EQLApplication.getInstance().getSavedUserName() : savedState.username);
        passwordText.setText(savedState == null ? EQLApplication.getInstance().getSavedPassword() : savedState.password);
        // Invalidating forces both fields to redraw with the restored text.
        usernameText.invalidate();
        passwordText.invalidate();
    }

    void startLogin(boolean isAutoLogin) {
        // Manual and automatic logins share this guard on the mBtnGo id, so a blocked click stops
        // both.
        if (getBaseHelper().session.isClickBlocked(R.id.mBtnGo)) {
            return;
        }
        doLogin(isAutoLogin);
    }

    void doLogin(boolean isAutoLogin) {
        // The key is true only when the remember layout is visible and the app is not online. A
        // true key leads to loginOnline and a false one to loginOffline. For example, in offline
        // mode the layout is GONE, so the key is false and loginOffline is the only branch taken.
        boolean key = rememberForgetLayout.getVisibility() == View.VISIBLE && !getBaseHelper().app.isOnline() ? true : false;
        if (isOfflineMode()) {
            if (key) {
                loginOnline(EQLApplication.getInstance().getCurrentSchool().getCode(), loginRole, isAutoLogin);
            } else {
                loginOffline(EQLApplication.getInstance().getCurrentSchool().getCode(), loginRole, isAutoLogin);
            }
            return;
        }
        String school = EQLApplication.getInstance().getSavedSchool();
        String role = EQLApplication.getInstance().getSavedRole();

        // with a saved school and role, auto login skips the school/role lookup
        if (isAutoLogin && !TextUtils.isEmpty(school) && !TextUtils.isEmpty(role)) {
            // A saved school and role go straight to attemptLogin with no school or role lookup.
            if (key) {
                loginOnline(school, role, isAutoLogin);
            } else {
                loginOffline(school, role, isAutoLogin);
            }
        } else {
            if (!isAutoLogin) {
                getBaseHelper().showMessage("", getString(R.string.action_waiting));
            }
            // Before the lookup, offline login is enabled unless the app reports it as disabled,
            // but only when the key is false and a remote login is needed.
            if (!key && needsRemoteLogin()) {
                EQLApplication.getInstance().setOfflineLoginEnabled(!EQLApplication.isOfflineDisabled(this));
            }
            // The lookup uses the typed credentials; SchoolRoleCallback receives the key and
            // isAutoLogin so it can continue along the same path.
            SchoolRoleHelper helper = new SchoolRoleHelper(this);
            helper.getData(key, usernameText.getText().toString(), passwordText.getText().toString(),
                    new SchoolRoleCallback(this, key, isAutoLogin));
        }
    }

    void loginOffline(String school, String role, boolean isAutoLogin) {
        // Outside offline mode this path clears the online flag before logging in.
        if (!isOfflineMode()) {
            EQLApplication.getInstance().setOnlineLogin(false);
        }
        if (needsRemoteLogin()) {
            EQLApplication.getInstance().setOfflineLoginEnabled(!EQLApplication.isOfflineDisabled(this));
        }

        // A synchronous exception from attemptLogin resets the view and shows the generic login
        // failed alert.
        try {
            attemptLogin(school, role, isAutoLogin);
        } catch (Exception e) {
            getBaseHelper().resetView();
            getBaseHelper().showAlert(getString(R.string.error_dialog), getString(R.string.login_failed));
        }
    }

    void loginOnline(String school, String role, boolean isAutoLogin) {
        // Does nothing in offline mode; otherwise it sets both the online and the offline login
        // flags to true before logging in.
        if (isOfflineMode()) {
            return;
        }
        EQLApplication.getInstance().setOnlineLogin(true);
        EQLApplication.getInstance().setOfflineLoginEnabled(true);

        try {
            attemptLogin(school, role, isAutoLogin);
        } catch (Exception e) {
            getBaseHelper().resetView();
            getBaseHelper().showAlert(getString(R.string.error_dialog), getString(R.string.login_failed));
        }
    }

    @Override
    protected boolean canCheckVersion() {
        // in offline mode the new apk version is not checked
        return !isOfflineMode();
    }

    /**
     * Returns the same result as canCheckVersion: false only in offline mode.
     */
    @Override
    protected boolean canResume() {
        return !isOfflineMode();
    }

    protected void updateSettingVisibility() {
        // Follows the application's setting flag; offlineStatusChange calls it again when
        // connectivity changes.
        if (getBaseHelper().app.isSettingEnabled()) {
            settingMainLayout.setVisibility(View.VISIBLE);
        } else {
            settingMainLayout.setVisibility(View.GONE);
        }
    }

    protected void refreshServerSettings() {
        // Takes the title from the application's current server and then redraws the status line.
        getBaseHelper().title = EQLApplication.getInstance().getServerTitle(this);
        updateStatusText();
    }

    @Override
    protected void onResume() {
        // The cached user, and outside offline mode the school, the school and role lists and the
        // online flag, are cleared before super.onResume, so each return to this screen starts a
        // fresh login.
        if (!isOfflineMode()) {
            EQLApplication.getInstance().setOnlineLogin(false);
        }
        EQLApplication.getInstance().setUserInfo((UserInfo2) null, false);
        if (!isOfflineMode()) {
            EQLApplication.getInstance().setSchool((School2) null);
            ((EQLApplication) getApplicationContext()).setSchoolList((List) null);
            ((EQLApplication) getApplicationContext()).setRoleList((List) null);
        }
        super.onResume();
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        // After the base handling, both the server status text and the setting button are updated.
        refreshServerSettings();
        updateSettingVisibility();
    }

    void updateStatusText() {
        // When offline, sign-up is hidden, and the forgot-password button becomes INVISIBLE, or
        // GONE when the layout has a forgetPasswordV4LandFlag view.
        if (!getBaseHelper().app.isOnline()) {
            settingAddress.setText(getString(R.string.status_offline));
            signUpV4Button.setVisibility(View.GONE);
            forgetPasswordV4Button.setVisibility(forgetPasswordV4LandFlag == null ? View.INVISIBLE : View.GONE);
        } else {
            signUpV4Button.setVisibility(View.VISIBLE);
            forgetPasswordV4Button.setVisibility(View.VISIBLE);

            int statusServerType = EQLApplication.getInstance().getServerType();
            String statusServerIp = EQLApplication.getInstance().getServerAddress();
            String port = EQLApplication.getInstance().getServerPort();
            int hotspot_ipType = EQLApplication.getInstance().getHotspotIpType();

            String str = EQLApplication.getServerTypeName(this, statusServerType);

            // Type 1 shows the stored address as is. Type 2 appends the port unless it is 80 or
            // 443, so an address X with port 8080 becomes "X:8080", while with port 443 it stays
            // "X". Every other type replaces the address with the hotspot address for its IP type.
            if (statusServerType == 1) {
                str += "";
            } else {
                if (statusServerType == 2) {
                    if ("80".equalsIgnoreCase(port) || "443".equalsIgnoreCase(port)) {
                    } else {
                        statusServerIp += ":" + port;
                    }
                } else {
                    statusServerIp = EQLApplication.getHotspotAddress(hotspot_ipType);
                }
                str += "";
            }

            settingAddress.setText(String.format("%1$s: %2$s", str, statusServerIp));
        }
    }

    @UiThread
    public void showInternetErrorDialog() {
        try {
            // Any earlier dialog is dismissed first, so there is never more than one, and nothing
            // is shown if the activity is finishing.
            if (loginDialog != null) {
                loginDialog.dismiss();
                loginDialog = null;
            }
            if (isFinishing()) {
                return;
            }
            loginDialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();

            // show() is called before setContentView because AlertDialog installs its own content
            // when it is first shown, which would replace a layout set earlier.
            loginDialog.show();
            loginDialog.setCancelable(false);

            Window window = loginDialog.getWindow();
            loginDialog.setContentView(R.layout.activity_login_suggest_dialog);
            // change font
            TextView internet_error = (TextView) loginDialog.findViewById(R.id.dialog_internet_error);
            internet_error.setTypeface(typeface);
            TextView dialog_intenet_suggest = (TextView) loginDialog.findViewById(R.id.dialog_intenet_suggest);
            dialog_intenet_suggest.setTypeface(typeface);
            // messages for the case without hotspot
            String server = EQLApplication.getInstance().getServerKey();
            // With the server key "8886" both texts switch to the messages meant for use without a
            // hotspot.
            if (server.equals("8886")) {
                internet_error.setText(getString(R.string.setting_hs_cannot_access_internet_no_hotspot));
                dialog_intenet_suggest.setText(getString(R.string.setting_hs_use_lesson_no_hotspot));
            }

            window.findViewById(R.id.btn_yes).setOnClickListener(new YesClickListener(this));
            window.findViewById(R.id.btn_what).setOnClickListener(new LoginByUserClickListener(this));
            window.findViewById(R.id.btn_no).setOnClickListener(new LoginByUserDismissListener(this));

            // set dialog width and height

            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = loginDialog.getWindow().getAttributes();

            Point size = new Point();
            display.getSize(size);
            // Landscape uses 90% of the width and 95% of the height, and portrait uses 90% and
            // 80%. For example, a 1920 by 1080 screen gives a dialog of 1728 by 1026, with casts
            // that truncate the values.
            if (size.x > size.y) {
                // landscape
                params.width = (int) (size.x * 0.9);
                params.height = (int) (size.y * 0.95);
            } else {
                params.width = (int) (size.x * 0.9);
                params.height = (int) (size.y * 0.8);
            }
            loginDialog.getWindow().setAttributes(params);
        } catch (Exception ex) {
        }
    }

}
