/*
 * Runs a Zoom session screen: it initializes the Zoom SDK with the current school's app key and
 * secret, then joins the meeting named in the launching intent, returns to a meeting already in
 * progress, or, for teachers, shows a login form that signs in and starts an instant meeting.
 * Control moves through SDK callbacks: startZoom calls initialize, onZoomSDKInitializeResult
 * registers the meeting listener and routes to startOrReturnMeeting, and the login and logout
 * results drive the teacher path. The flags initializing, backAllowed and logoutPending are shared
 * between these callbacks and the back and click handlers. Most exit paths go through exitZoom,
 * which signs out first when signed in and lets the logout callback finish the activity.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.ZoomStartBaseActivity;
import com.vallevel.domain.LiveSessionInfo;
import com.vallevel.domain.School2;
import com.vallevel.domain.UserInfo2;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.R;

import us.zoom.Constants;
import us.zoom.sdk.InstantMeetingOptions;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class LiveMeetingStartActivity extends ZoomStartBaseActivity implements Constants,
        MeetingServiceListener, ZoomSDKInitializeListener, ZoomSDKAuthenticationListener,
        View.OnClickListener {

    /**
     * Assigned in startZoom and stays null until then, which is why onDestroy checks it.
     */
    EQLApplication app;
    private String meetingId;
    private String meetingPassword;
    private String displayName;

    View progressBody;
    View loginBody;
    TextView titleView;
    TextView userNameLabel;
    TextView passwordLabel;
    EditText userNameInput;
    EditText passwordInput;
    Button loginButton;
    Button backButton;

    Handler handler;
    public ProgressDialog progressDialog;

    /**
     * True from just before initialize is called until onZoomSDKInitializeResult arrives, and
     * blocks the back key meanwhile.
     */
    boolean initializing = false;
    /**
     * Cleared when the meeting reports the waiting room and set again on failure or disconnect, so
     * back is ignored while waiting to be admitted.
     */
    boolean backAllowed = true;
    /**
     * Marks a logout started by attemptLogin, so onZoomSDKLogoutResult signs in again instead of
     * finishing the activity.
     */
    boolean logoutPending = false;

    /**
     * Passing true shows the login form and hides the progress area, and passing false does the
     * reverse.
     */
    private void setLoadingVisible(boolean visible) {
        progressBody.setVisibility(visible ? View.GONE : View.VISIBLE);
        loginBody.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the trimmed fields again; a nonzero return is an immediate failure, while a real
     * result arrives later in onZoomSDKLoginResult, which also dismisses the progress dialog.
     */
    private void loginZoom() {
        String username = userNameInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        int ret = ZoomSDK.getInstance().loginWithZoom(username, pwd);
        if (ret != 0) {
            Toast.makeText(LiveMeetingStartActivity.this, getString(R.string.zoom_sdk_login_error_sdk_failed), Toast.LENGTH_LONG).show();
            dismissProgress();
        }
    }

    private void attemptLogin() {
        String username = userNameInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        // Either field empty after trimming only shows a toast, and no progress dialog is opened.
        if (username.length() == 0 || pwd.length() == 0) {
            Toast.makeText(this, getString(R.string.zoom_sdk_login_error_empty), Toast.LENGTH_LONG).show();
            return;
        }
        showProgress("", "");
        ZoomSDK zoomSdk = ZoomSDK.getInstance();
        // An existing session is signed out first, and the sign-in then continues from
        // onZoomSDKLogoutResult because logoutPending is set.
        if (zoomSdk.isLoggedIn()) {
            logoutPending = true;
            zoomSdk.logoutZoom();
        } else {
            loginZoom();
        }
    }

    private void exitZoom() {
        ZoomSDK zoomSdk = ZoomSDK.getInstance();
        // When signed in, finishing is deferred to onZoomSDKLogoutResult, which calls finish when
        // logoutPending is unset.
        boolean loggedIn = zoomSdk.isInitialized() && zoomSdk.isLoggedIn();
        if (loggedIn) {
            zoomSdk.logoutZoom();
        } else {
            finish();
        }
    }

    private void setupMeetingService() {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        if (meetingService != null) {
            // The listener is registered before the meeting starts so every status change reaches
            // onMeetingStatusChanged.
            meetingService.addListener(this);
        }
        startOrReturnMeeting();
    }

    private void startInstantMeeting() {
        // Switches from the login form back to the progress area before handing over to the SDK
        // meeting screen; the return code is only logged.
        setLoadingVisible(false);
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        InstantMeetingOptions options = new InstantMeetingOptions();
        options.no_driving_mode = true;
        options.no_meeting_error_message = true;
        int ret = meetingService.startInstantMeeting(this, options);
        Log.i("EQL Zoom", "Start a Meeting, ret=" + ret);
    }

    @Override
    protected void onPermissionDenied() {
        exitZoom();
    }

    public void showProgress(String title, String body) {
        showProgressDialog(title, body, false);
    }

    /**
     * Any open dialog is dismissed first, and any exception while building or showing it is
     * printed and swallowed.
     */
    public void showProgressDialog(String title, String body, boolean cancelable) {
        dismissProgress();
        try {
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, title, body, true, cancelable);
                    // Transparent background so only the custom progressdialog layout is visible.
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    progressDialog.setContentView(R.layout.progressdialog);
                    progressDialog.setOnCancelListener(new LiveMeetingStartCancelListener(this));
                } else {
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(body);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.show();
                }
                TextView msg = (TextView) progressDialog.getWindow().findViewById(R.id.progressText);
                // The message view is shown only for a non-empty body; null or "" hides it.
                if (body != null && !body.equals("")) {
                    msg.setText(body);
                    msg.setVisibility(View.VISIBLE);
                } else {
                    msg.setText("");
                    msg.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startZoom() {
        backAllowed = true;
        app = ((EQLApplication) getApplicationContext());

        ZoomSDK zoomSdk = ZoomSDK.getInstance();
        // Defaults to empty so a missing school leads into the error branch below.
        String clientKey ="";
        String clientSecret="";

        School2 tmpSchool = EQLApplication.getInstance().getSchool();
        if(tmpSchool != null)
        {
            clientKey = tmpSchool.getZoomAppKey();
            clientSecret = tmpSchool.getZoomAppSecret();
        }

       // Both values are required; otherwise the method toasts and exits before any views are
       // looked up or the SDK is initialized.
       if(TextUtils.isEmpty(clientKey)  ||  TextUtils.isEmpty(clientSecret))
        {
            Toast.makeText(this, AppUtils.getString(R.string.zoom_initialized_not_successfully, this), Toast.LENGTH_LONG).show();
            exitZoom();
            return;
        }
        handler = new Handler();

        progressBody = findViewById(R.id.progressBarBody);
        loginBody = findViewById(R.id.loginBody);
        titleView = (TextView) findViewById(R.id.mTextTitle);
        userNameLabel = (TextView) findViewById(R.id.mTextZoomUserName);
        passwordLabel = (TextView) findViewById(R.id.mTextZoomPassword);
        userNameInput = (EditText) findViewById(R.id.zoomUserNameText);
        passwordInput = (EditText) findViewById(R.id.zoomPasswordText);
        loginButton = (Button) findViewById(R.id.zoomLoginBtn);
        backButton = (Button) findViewById(R.id.zoomBtnBack);
        loginButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        userNameInput.setText(getSavedUserName());

        // Set before initialize so back is ignored until onZoomSDKInitializeResult clears it.
        initializing = true;
        Intent intent = getIntent();
        meetingId = intent.getStringExtra("liveMeetingId");
        meetingPassword = intent.getStringExtra("liveMeetingPwd");
        UserInfo2 user = EQLApplication.getInstance().getCurrentUser();
        // Uses a fixed display name when there is no current user.
        displayName = user != null ? user.getFullName() : "Vallevel User";
        // Clears any previous session before the new live session info is stored.
        app.setZoomSession((ZoomSession)null);

        app.setLiveSessionInfo(new LiveSessionInfo(intent.getStringExtra("mySessionId"),
                intent.getStringExtra("mSessionTitle"),
                intent.getStringExtra("mSessionDesc")));
        applyFonts();

        // The outcome is delivered to onZoomSDKInitializeResult.
        zoomSdk.initialize(this, clientKey, clientSecret, "zoom.us", this);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.live_meeting_starting_layout);
    }


    void startOrReturnMeeting() {
        ZoomSDK zoomSdk = ZoomSDK.getInstance();
        if (!zoomSdk.isInitialized()) {
            Toast.makeText(this, AppUtils.getString(R.string.zoom_initialized_not_successfully, this), Toast.LENGTH_LONG).show();
            return;
        }
        // Disabling the customized UI makes the SDK show its own meeting screen.
        zoomSdk.getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(false);
        // Needed so the login and logout results of the teacher path reach this activity.
        zoomSdk.addAuthenticationListener(this);
        MeetingService ms = zoomSdk.getMeetingService();
        if (ms == null) return;
        // An idle status means no meeting is running, so a join is attempted; any other status
        // brings the running meeting back to the front.
        if (ms.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
            joinMeeting();
        } else {
            ms.returnToMeeting(this);
        }
        // Zero animations suppress the activity transition.
        overridePendingTransition(0, 0);
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Nulling the field makes the next showProgressDialog build a new dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSavedUserName() {
        SharedPreferences sf = getSharedPreferences("ZoomSetting", Context.MODE_PRIVATE);
        // Returns "" when nothing was saved; saveUserName writes the same file and key.
        return sf.getString("ZoomUserName", "");
    }

    /**
     * Needs the views bound in startZoom, which calls it only after the lookups.
     */
    void applyFonts() {
        Typeface tych = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface tycmh = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface tych3 = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface tych2 = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");

        backButton.setTypeface(tych);
        titleView.setTypeface(tych2);
        userNameInput.setTypeface(tych3);
        passwordInput.setTypeface(tych3);
        userNameLabel.setTypeface(tych);
        passwordLabel.setTypeface(tych);
        loginButton.setTypeface(tycmh);
    }

    public void saveUserName() {
        SharedPreferences sf = getSharedPreferences("ZoomSetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor sfEditor = sf.edit();
        sfEditor.putString("ZoomUserName", userNameInput.getText().toString().trim());
        // commit writes synchronously before returning.
        sfEditor.commit();
    }

    public void joinMeeting() {
        ZoomSDK zoomSdk = ZoomSDK.getInstance();
        // Kept as the default message when the SDK is not initialized; only a null meetingId
        // replaces it.
        int errorMessage = R.string.zoom_initialized_not_successfully;
        if (!zoomSdk.isInitialized()) {
            // falls through to the "not initialized" toast below
        } else if (meetingId != null) {
            MeetingService ms = zoomSdk.getMeetingService();
            // Students join directly with driving mode, the title bar and SDK error messages
            // turned off; teachers get the login form instead, and any other role returns without
            // a message.
            if (RolePermissions.isStudent()) {
                setLoadingVisible(false);
                JoinMeetingOptions options = new JoinMeetingOptions();
                options.no_driving_mode = true;
                options.no_titlebar = true;
                options.no_meeting_error_message = true;
                JoinMeetingParams params = new JoinMeetingParams();
                params.displayName = displayName;
                params.meetingNo = meetingId;
                // The password is attached only when one was passed in the intent.
                if (!TextUtils.isEmpty(meetingPassword)) {
                    params.password = meetingPassword;
                }
                int ret = ms.joinMeetingWithParams(this, params, options);
                Log.i("EQL Zoom", "Join a Meeting, ret=" + ret);
            } else if (RolePermissions.isTeacher()) {
                setLoadingVisible(true);
            }
            return;
        } else {
            errorMessage = R.string.zoom_meeting_id_is_null;
        }
        Toast.makeText(this, AppUtils.getString(errorMessage, this), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // back is ignored while the SDK initializes or while waiting to be admitted
        if (!initializing && backAllowed) {
            exitZoom();
        }
    }

    @Override
    public void onClick(View v) {
        // The login button starts attemptLogin and the back button goes through exitZoom.
        if (v.getId() == R.id.zoomLoginBtn) {
            attemptLogin();
        } else if (v.getId() == R.id.zoomBtnBack) {
            exitZoom();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Clears the live session info stored in startZoom so it does not outlive this screen.
        if (app != null) {
            app.setLiveSessionInfo((LiveSessionInfo)null);
        }
        ZoomSDK zoomSdk = ZoomSDK.getInstance();
        // Listeners are removed and the meeting left only when the SDK was initialized, and any
        // exception from leaving is ignored.
        if (zoomSdk.isInitialized()) {
            MeetingService ms = zoomSdk.getMeetingService();
            ms.removeListener(this);
            zoomSdk.removeAuthenticationListener(this);
            try {
                ms.leaveCurrentMeeting(true);
            } catch (Exception e) {

            }
        }
        super.onDestroy();
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.d("meetingStatus", meetingStatus.toString());

        // Failure or disconnect re-enables back, and the waiting room disables it; other statuses
        // leave backAllowed unchanged.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED ||
                meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            backAllowed = true;
        } else if (meetingStatus == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
            backAllowed = false;
        }
        // A failure with errorCode 4 additionally shows the zoom_sdk_is_to_low message.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_FAILED
                && errorCode == 4) {
            Toast.makeText(this, getString(R.string.zoom_sdk_is_to_low), Toast.LENGTH_LONG).show();
        }

        // A disconnect closes the screen through exitZoom, signing out first when signed in.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            exitZoom();
        }

        // The progress area is hidden only while in the meeting and shown for every other status.
        if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING){
            progressBody.setVisibility(View.INVISIBLE);
        }else{
            progressBody.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {

    }

    @Override
    public void onZoomIdentityExpired() {

    }

    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i("EQL Zoom", "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" +
                internalErrorCode);
        // Cleared for both outcomes so the back key works again either way.
        initializing = false;
        if (errorCode != 0) {
            Toast.makeText(this, AppUtils.getString(R.string.zoom_initialized_failed, this), Toast.LENGTH_LONG).show();
            exitZoom();
        } else {
            setupMeetingService();
        }
    }

    @Override
    public void onZoomSDKLoginResult(long result) {
        // The dialog is dismissed for every result.
        dismissProgress();
        // Result 0 saves the typed user name and starts an instant meeting; 1001 and 1002 pick
        // their own messages, and every other code gets the generic one.
        if (result == 0L) {
            Toast.makeText(LiveMeetingStartActivity.this, getString(R.string.zoom_sdk_login_success), Toast.LENGTH_SHORT).show();
            saveUserName();
            startInstantMeeting();
        } else {
            Toast.makeText(LiveMeetingStartActivity.this, getString(result == 1001L ? R.string.zoom_sdk_login_error_sdk_failed_user_not_exist :
                    result == 1002L ? R.string.zoom_sdk_login_error_sdk_failed_password_incorrect :
                            R.string.zoom_sdk_login_error_sdk_failed_with_code), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onZoomSDKLogoutResult(long result) {
        // Example: a signed-in teacher taps login, attemptLogin sets logoutPending, a result of 0
        // then calls loginZoom, and a nonzero result shows an error and closes the dialog.
        if (logoutPending) {
            logoutPending = false;
            if (result == 0L) {
                loginZoom();
            } else {
                Toast.makeText(LiveMeetingStartActivity.this, getString(R.string.zoom_sdk_login_error_sdk_failed_with_code), Toast.LENGTH_SHORT).show();
                dismissProgress();
            }
        } else {
            // A logout not requested by attemptLogin comes from exitZoom, so the activity finishes
            // whatever the result.
            finish();
        }
    }
}
