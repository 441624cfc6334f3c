/*
 * Joins or starts a Zoom meeting for the current user after initializing the Zoom SDK with the
 * school's app key and secret. startZoom binds the views and calls initialize. The SDK's
 * initialize callback then registers this activity as a meeting listener, and checkMeetingStatus
 * either returns to a meeting already running or calls joinMeeting. joinMeeting joins directly for
 * students and shows the login form for teachers. A teacher's login, preceded by a logout when a
 * session is already logged in, goes through onZoomSDKLoginResult to startInstantMeeting. The
 * flags initInProgress, canLeave and logoutForRelogin carry state between these asynchronous
 * callbacks and decide what the back button and the logout result do.
 */
package com.vallevel.activity.zoom;

import android.app.ProgressDialog;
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
import com.vallevel.standard.activity.ResourceIds;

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

public class SessionContentWithZoomStartActivity extends ZoomStartBaseActivity implements Constants,
        MeetingServiceListener, ZoomSDKInitializeListener, ZoomSDKAuthenticationListener, View.OnClickListener {

    /**
     * Application instance captured in startZoom; it stays null if startZoom returned early, which
     * is why onDestroy checks it before clearing the Zoom session.
     */
    EQLApplication eqlApp;
    View progressBody;
    View loginBody;
    TextView zoomUserNameLabel;
    TextView zoomPasswordLabel;
    EditText zoomUserNameInput;
    EditText zoomPasswordInput;
    Button zoomLoginButton;
    Button zoomBackButton;

    Handler handler;

    /**
     * True from startZoom until the SDK initialize callback arrives; while true, back presses are
     * ignored.
     */
    boolean initInProgress = false;
    /**
     * Cleared when the meeting enters the waiting room, and set again by startZoom and on failure
     * or disconnect; back presses only leave while it is true.
     */
    boolean canLeave = true;
    /**
     * Set when a login is requested while already logged in, so onZoomSDKLogoutResult logs in
     * again instead of finishing the activity.
     */
    boolean logoutForRelogin = false;
    TextView titleText;

    /**
     * Read from the liveMeetingId intent extra; joinMeeting stops with a message while it is null.
     */
    private String meetingId;
    private String meetingPassword;

    private String displayName;

    /**
     * Null whenever no dialog is showing; showProgressDialog dismisses first, which nulls this, so
     * a new dialog is normally built on each call.
     */
    public ProgressDialog progressDialog;

    // true shows the login form, false shows the progress view
    private void setProgressBodyVisible(boolean visible)
    {
        progressBody.setVisibility(visible ? View.GONE : View.VISIBLE);
        loginBody.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Reads the trimmed email and password and asks the SDK to log in. A non-zero immediate return
     * is reported and closes the progress dialog, while the real outcome arrives later through
     * onZoomSDKLoginResult.
     */
    private void loginToZoom() {
        String email = zoomUserNameInput.getText().toString().trim();
        String password = zoomPasswordInput.getText().toString().trim();
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        int ret = zoomSDK.loginWithZoom(email, password);
        if(ret != 0)
        {
            Toast.makeText(this, getString(ResourceIds.StringIds.zoom_sdk_login_error_sdk_failed), Toast.LENGTH_LONG).show();
            dismissProgress();
        }
    }

    /**
     * Rejects an empty email or password before any SDK call, then shows the progress dialog and
     * either logs in directly or, if already logged in, logs out first and lets
     * onZoomSDKLogoutResult continue with loginToZoom.
     */
    private void onLoginClicked() {
        String email = zoomUserNameInput.getText().toString().trim();
        String password = zoomPasswordInput.getText().toString().trim();
        if(email.length() == 0 || password.length() == 0)
        {
            Toast.makeText(this, getString(ResourceIds.StringIds.zoom_sdk_login_error_empty), Toast.LENGTH_LONG).show();
            return;
        }
        showProgress("", "");

        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isLoggedIn())
        {
            // Must be set before logoutZoom so the asynchronous logout result is treated as a
            // relogin rather than as leaving the screen.
            logoutForRelogin = true;
            zoomSDK.logoutZoom();
            return;
        }
        loginToZoom();
    }

    /**
     * Finishes at once when the SDK is not initialized or not logged in; otherwise it only starts
     * a logout, and the finish happens later in onZoomSDKLogoutResult because logoutForRelogin is
     * false.
     */
    private void logoutOrFinish() {
        boolean ret = false;
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            if (zoomSDK.isLoggedIn())
                zoomSDK.logoutZoom();
            else ret = true;
        }else
            ret = true;
        if(ret) {
            finish();
        }
    }

    /**
     * Runs after a successful initialization; it subscribes to meeting status changes before
     * checkMeetingStatus, so the join or return that follows reports to onMeetingStatusChanged
     * here.
     */
    private void registerMeetingListener() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService != null) {
            meetingService.addListener(this);
        }
        checkMeetingStatus();
    }

    /**
     * Called after a successful login; it switches to the progress view and starts an instant
     * meeting with driving mode and the SDK's error message turned off. The return code is only
     * logged.
     */
    private void startMeeting() {
        setProgressBodyVisible(false);
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        MeetingService meetingService = zoomSDK.getMeetingService();
        InstantMeetingOptions opts = new InstantMeetingOptions();
        opts.no_driving_mode = true;
        opts.no_meeting_error_message = true;
        int ret = meetingService.startInstantMeeting(this, opts);
        Log.i("Acme Zoom", "Start a Meeting, ret=" + ret);
    }

    /**
     * Leaves the same way as the back button: logs out if logged in, otherwise finishes.
     */
    @Override
    protected void onPermissionDenied() {
        logoutOrFinish();
    }

    public void showProgress(String title, String message) {
        showProgressDialog(title, message, false);
    }


    /**
     * Dismisses any current dialog, then, unless the activity is finishing, shows a dialog with
     * the custom progress layout. Any exception is printed and swallowed, so a failure here never
     * stops the caller.
     */
    public void showProgressDialog(String title, String message, boolean cancelable) {

        dismissProgress();
        try {
            if (!isFinishing()) {
                if (null == progressDialog) {
                    progressDialog = ProgressDialog.show(this, title, message,
                            true, cancelable);
                    // ColorDrawable(0) is fully transparent, so only the custom layout shows.
                    progressDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(0));
                    progressDialog
                            .setContentView(ResourceIds.LayoutIds.progressdialog);
                    progressDialog.setOnCancelListener(new EmptyCancelListener(this));
                } else {
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.show();
                }
                // Depends on the progressdialog layout containing progressText; a null or empty
                // message hides the view instead of leaving a blank line.
                TextView txtMessage = (TextView) progressDialog
                        .getWindow().findViewById(ResourceIds.ViewIds.progressText);
                if (null != message && !message.equals("")) {
                    txtMessage.setText(message);
                    txtMessage.setVisibility(View.VISIBLE);
                } else {
                    txtMessage.setText("");
                    txtMessage.setVisibility(View.GONE);
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the credentials, binds views and listeners, captures the meeting data from the intent
     * and starts asynchronous SDK initialization; the flow continues in onZoomSDKInitializeResult.
     */
    @Override
    protected void startZoom()
    {
        this.canLeave = true;
        eqlApp = (EQLApplication) getApplicationContext();
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // Empty defaults make a missing school fail the check below the same way as missing keys.
        String appKey = "";
        String appSecret = "";
        School2 school = EQLApplication.getInstance().getSchool();
        if (school != null) {
            appKey = school.getZoomAppKey();
            appSecret = school.getZoomAppSecret();
        }

        // Without both credentials initialization cannot run, so the user is told and the activity
        // leaves through logoutOrFinish.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            Toast.makeText(this, AppUtils.getLocalizedString(ResourceIds.StringIds.zoom_initialized_not_successfully,this), Toast.LENGTH_LONG).show();
            logoutOrFinish();
            return;
        }

        Intent intent = getIntent();

        handler = new Handler();

        progressBody = (View) findViewById(ResourceIds.ViewIds.progressBarBody);
        loginBody = (View) findViewById(ResourceIds.ViewIds.loginBody);
        titleText = findViewById(ResourceIds.ViewIds.mTextTitle);
        zoomUserNameLabel = findViewById(ResourceIds.ViewIds.mTextZoomUserName);
        zoomPasswordLabel = findViewById(ResourceIds.ViewIds.mTextZoomPassword);
        zoomUserNameInput = (EditText) findViewById(ResourceIds.ViewIds.zoomUserNameText);
        zoomPasswordInput = (EditText) findViewById(ResourceIds.ViewIds.zoomPasswordText);
        zoomLoginButton = (Button) findViewById(ResourceIds.ViewIds.zoomLoginBtn);
        zoomBackButton = (Button) findViewById(ResourceIds.ViewIds.zoomBtnBack);
        zoomLoginButton.setOnClickListener(this);
        zoomBackButton.setOnClickListener(this);

        zoomUserNameInput.setText(getSavedUserName());

        // Set before initialize so back presses are ignored until the SDK reports its result.
        initInProgress = true;

        meetingId = intent.getStringExtra("liveMeetingId");
        meetingPassword = intent.getStringExtra("liveMeetingPwd");

        UserInfo2 userInfo = EQLApplication.getInstance().getUserInfo();
        // Falls back to a fixed display name when no user info is loaded.
        displayName = (userInfo != null)? userInfo.getFullName() : "Acme User";

        // Clears any previous live session and stores the zoom session passed in the intent;
        // onDestroy clears it again.
        eqlApp.setLiveSessionInfo((LiveSessionInfo) null);
        eqlApp.setZoomSession((ZoomSession) intent.getSerializableExtra("zoomSession"));
        applyFonts();

        // Passing this as the listener makes onZoomSDKInitializeResult receive the outcome once
        // initialization finishes.
        zoomSDK.initialize(this, appKey, appSecret, "zoom.us", this);
    }

    @Override
    protected void initViews() {
        setContentView(ResourceIds.LayoutIds.live_meeting_starting_layout);
    }

    /**
     * Requires an initialized SDK. It turns off the customized meeting UI and subscribes to login
     * and logout results, then joins when the SDK is idle or returns to the meeting already in
     * progress. The zero transition removes the activity animation.
     */
    void checkMeetingStatus()
    {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(!zoomSDK.isInitialized())
        {
            Toast.makeText(this, AppUtils.getLocalizedString(ResourceIds.StringIds.zoom_initialized_not_successfully,this), Toast.LENGTH_LONG).show();
            return;
        }

        zoomSDK.getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(false);

        // Registering here means login and logout results only reach this activity after
        // initialization succeeded.
        zoomSDK.addAuthenticationListener(this);

        MeetingService meetingService = zoomSDK.getMeetingService();
        if(meetingService == null)
            return;

        if(meetingService.getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
            joinMeeting();
        } else {
            meetingService.returnToMeeting(this);
        }
        this.overridePendingTransition(0, 0);
    }

    /**
     * Does nothing when no dialog is showing; nulling the reference makes the next
     * showProgressDialog build a new dialog.
     */
    public void dismissProgress() {
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the name stored by saveUserName, or an empty string when none was saved.
     */
    public String getSavedUserName()
    {
        SharedPreferences pref = getSharedPreferences("ZoomSetting", 0); // 0 - for private mode
        String savedUserName = pref.getString("ZoomUserName", "");
        return savedUserName;
    }

    /**
     * Loads four fonts from assets and applies them; it dereferences the view fields, so it must
     * run after startZoom's lookups.
     */
    void applyFonts()
    {
        Typeface blackFont = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface semiboldFont = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
        Typeface italicFont = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
        Typeface heavyFont = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        zoomBackButton.setTypeface(blackFont);
        titleText.setTypeface(heavyFont);
        zoomUserNameInput.setTypeface(italicFont);
        zoomPasswordInput.setTypeface(italicFont);
        zoomUserNameLabel.setTypeface(blackFont);
        zoomPasswordLabel.setTypeface(blackFont);
        zoomLoginButton.setTypeface(semiboldFont);
    }

    /**
     * Persists the trimmed user name after a successful login so startZoom can prefill it next
     * time; commit writes synchronously.
     */
    public void saveUserName()
    {
        SharedPreferences pref = getSharedPreferences("ZoomSetting", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        String userName = zoomUserNameInput.getText().toString().trim();
        editor.putString("ZoomUserName", userName);
        editor.commit();
    }

    /**
     * Students join directly with the intent's meeting number, optional password and display name.
     * Teachers get the login form and start a meeting after logging in. A user with neither role
     * gets no action, and a null meeting id stops both paths.
     */
    public void joinMeeting() {
        String displayName = this.displayName;

        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if (!zoomSDK.isInitialized()) {
            Toast.makeText(this, AppUtils.getLocalizedString(ResourceIds.StringIds.zoom_initialized_not_successfully,this), Toast.LENGTH_LONG).show();
            return;
        }

        String number = meetingId;
        if (number == null) {
            Toast.makeText(this, AppUtils.getLocalizedString(ResourceIds.StringIds.zoom_meeting_id_is_null,this), Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();

        if(RolePermissions.isStudent()) {
            setProgressBodyVisible(false);
            JoinMeetingOptions opts = new JoinMeetingOptions();
            JoinMeetingParams params = new JoinMeetingParams();
            params.meetingNo = number;
            // A null or empty password is left unset in the params instead of being sent.
            if (!TextUtils.isEmpty(meetingPassword)) {
                params.password = meetingPassword;
            }
            params.displayName = displayName;

            int ret = meetingService.joinMeetingWithParams(this, params, opts);
            Log.i("Acme Zoom", "Join a Meeting, ret=" + ret);
        }
        else if(RolePermissions.isTeacher())
        {
            setProgressBodyVisible(true);
        }
    }

    /**
     * Back is ignored during SDK initialization and while waiting in the meeting's waiting room.
     */
    @Override
    public void onBackPressed()
    {
        if(!this.initInProgress && this.canLeave)
        {
            logoutOrFinish();
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == ResourceIds.ViewIds.zoomLoginBtn) {
            onLoginClicked();
        } else if(v.getId() == ResourceIds.ViewIds.zoomBtnBack)
        {
            logoutOrFinish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Detaches both listeners and leaves any current meeting before destruction; exceptions from
     * the leave call are ignored so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        if(eqlApp != null)
            eqlApp.setZoomSession((ZoomSession) null);
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        if(zoomSDK.isInitialized()) {
            MeetingService meetingService = zoomSDK.getMeetingService();
            meetingService.removeListener(this);
            zoomSDK.removeAuthenticationListener(this);
            try {
                meetingService.leaveCurrentMeeting(true);
            } catch (Exception mle) {
            }
        }
        super.onDestroy();
    }

    /**
     * Tracks whether back may leave, reports failure code 4, leaves on disconnect and hides the
     * progress view only while in the meeting. Example: entering the waiting room clears canLeave,
     * so back does nothing until a failure or a disconnect sets it again.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.d("sessionMeetingStatus", meetingStatus.toString());
        if(meetingStatus == MeetingStatus.MEETING_STATUS_FAILED
                || meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            this.canLeave = true;
        } else {
            if(meetingStatus == MeetingStatus.MEETING_STATUS_IN_WAITING_ROOM) {
                this.canLeave = false;
            }
        }
        // error code 4: the client SDK version is too old for the meeting
        if(meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(this, getString(ResourceIds.StringIds.zoom_sdk_is_to_low), Toast.LENGTH_LONG).show();
        }

        if(meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
            logoutOrFinish();
        }
        if(meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING)
        {
            this.progressBody.setVisibility(View.INVISIBLE);
        } else {
            this.progressBody.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onZoomIdentityExpired() {

    }
    /**
     * Result 0 saves the user name and starts an instant meeting. Codes 1001 and 1002 pick
     * specific messages, and any other code gets the generic one. The dialog is dismissed in every
     * case.
     */
    @Override
    public void onZoomSDKLoginResult(long result) {
        dismissProgress();
        if(result == 0)
        {
            Toast.makeText(this, getString(ResourceIds.StringIds.zoom_sdk_login_success), Toast.LENGTH_SHORT).show();
            saveUserName();
            startMeeting();
        } else {
            String msg = getString(ResourceIds.StringIds.zoom_sdk_login_error_sdk_failed_with_code);
            if(result == 1001)
                msg = getString(ResourceIds.StringIds.zoom_sdk_login_error_sdk_failed_user_not_exist);
            else if(result == 1002)
                msg = getString(ResourceIds.StringIds.zoom_sdk_login_error_sdk_failed_password_incorrect);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Ends the init phase so back works again. On failure it leaves; on success it registers the
     * meeting listener, which goes on to join or return.
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
        Log.i("Acme Zoom", "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        initInProgress = false;
        if (errorCode != 0) {
            Toast.makeText(this, AppUtils.getLocalizedString(ResourceIds.StringIds.zoom_initialized_failed,this), Toast.LENGTH_LONG).show();
            logoutOrFinish();
        } else {
            registerMeetingListener();
        }
    }

    @Override
    public void onZoomAuthIdentityExpired() {
    }

    /**
     * A relogin logout continues with loginToZoom on success, or reports the failure and closes
     * the dialog. Any other logout, such as one from logoutOrFinish, finishes the activity
     * whatever the result.
     */
    @Override
    public void onZoomSDKLogoutResult(long result) {
        if(logoutForRelogin)
        {
            logoutForRelogin = false;
            if(result == 0)
            {
                loginToZoom();
            }else
            {
                String msg = getString(ResourceIds.StringIds.zoom_sdk_login_error_sdk_failed_with_code);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                dismissProgress();
            }
        } else {
            finish();
        }
    }
}
