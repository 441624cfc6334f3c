/*
 * Login screen for students, with a session-code path and buttons for settings, teacher login and
 * going back. InitImpl sets a 15000 timeout on the base helper, fills in the user name stored in
 * the application and sends a request to api/profile/IsUsingSimpleLogin.
 * updateSessionCodeVisibility shows or hides the session-code row according to a key-value
 * setting. Student login sends encoded credentials to api/login with a fresh persistent cookie
 * store, and a session code is looked up at api/session/{code}. Each request shows a waiting
 * dialog and hands the reply to a callback object built with this activity. handleLoginResponse
 * accepts only an active session and opens StudentListActivity_ with its id and type.
 */
package com.vallevel.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.KeyValueSetting;
import com.vallevel.standard.activity.R;
import com.loopj.android.http.PersistentCookieStore;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_login")
public class LoginActivity extends BaseActivity {

    @ViewById(resName = "mTVUserName")
    EditText userNameEdit;

    @ViewById(resName = "mTVPassword")
    EditText passwordEdit;

    @ViewById(resName = "mBtnSwitchLogin")
    Button switchLoginButton;

    @ViewById(resName = "sessionLayout")
    LinearLayout sessionLayout;

    /**
     * Each loginStudent call replaces this with a new store. openPublicSessionList and
     * registerCookieStore hand it to the application, and it is null until a student login has
     * run.
     */
    PersistentCookieStore cookieStore;

    /**
     * Filled from a session reply in handleLoginResponse and forwarded as the mySessionId and
     * mySessionType extras.
     */
    String sessionId;
    String sessionType;
    /**
     * lookupSession reads this, so it must be set first, as submitSessionCode does; a null value
     * throws at isEmpty().
     */
    String sessionCode;
    String studentId;

    // Lets the response handler reach the private handler below
    static void accessHandleLoginResponse(LoginActivity activity, JSONObject json) throws JSONException {
        activity.handleLoginResponse(json);
    }

    /**
     * The whole body sits in a try block that catches Exception. A missing status, id or type key
     * makes getString throw, and that ends in the generic error dialog, so the declared
     * JSONException never escapes.
     */
    private void handleLoginResponse(JSONObject json) throws JSONException {
        try {
            String sessionStatus = json.getString("status");
            // Status is compared case-insensitively: "Active" or "ACTIVE" passes, and any other
            // value shows the warning and stops.
            if (sessionStatus == null ||!"active".equals(sessionStatus.toLowerCase())) {
                getBaseHelper().showAlertDialog(
                        getString(R.string.dialog_warning),
                        getString(R.string.login_sessionCode_status));
                return;
            }

            sessionId = json.getString("id");
            // Type is compared exactly. "Interactive" gives Interactive, while "interactive" or
            // any other value gives SelfPaced.
            if (json.getString("type").equals("Interactive")) {
                sessionType = "Interactive";
            } else {
                sessionType = "SelfPaced";
            }
            StudentListActivity_.intent(this).extra("mySessionId", sessionId).extra("mySessionType", sessionType).start();
        } catch (Exception e) {
            getBaseHelper().showErrorDialog();
        }
    }

    private void checkSimpleLogin() {
        getBaseHelper().showProgressDialog("", getString(R.string.action_waiting), false);

        String url = getBaseHelper().baseUrl + "api/profile/IsUsingSimpleLogin";
        getBaseHelper().createClient(false).fetch(url, new SimpleLoginCheckCallback(this));
    }

    final void lookupSession() {
        if (sessionCode.isEmpty()) {
            getBaseHelper().showAlertDialog(
                    getString(R.string.dialog_sorry),
                    getString(R.string.message_session_empty));
        } else {
            getBaseHelper().showWaitingDialog("", getString(R.string.action_waiting));

            // Example: with code ABC, the request goes to baseUrl + "api/session/ABC".
            String url = String.format(getBaseHelper().baseUrl + "api/session/%1$s", sessionCode);
            getBaseHelper().createClient(false).fetch(url, new LoginResponseHandler(this));
        }
    }

	/**
	 * Registers the activity with the application. LoginActivity_ calls this before
	 * super.onCreate.
	 */
	@AfterInject
	void AddActivity(){
		EQLApplication.getInstance().addActivity(this);
	}

    @Override
    public void InitImpl(){
        // Set before checkSimpleLogin, which makes the first request here.
        getBaseHelper().setTimeout(15000);

        //change the font of password
        this.passwordEdit.setTypeface(Typeface.DEFAULT);

        String userName = EQLApplication.getInstance().getUserName();
        this.userNameEdit.setText(userName);

        checkSimpleLogin();
    }

    @Click(resName = "mBtnSetting")
    void openSettings(){
        SettingActivity_.intent(this).start();
    }

    @UiThread
    void updateSessionCodeVisibility(KeyValueSetting keyvalue){
        // "true" in any case shows the session-code row and focuses its field; any other value
        // hides the row and focuses the user-name field. A null value throws at toLowerCase.
        if (keyvalue.getValue().toLowerCase().equals("true")) {
            ((EditText) findViewById(R.id.mSessionCode)).requestFocus();
            sessionLayout.setVisibility(View.VISIBLE);
        } else {
            userNameEdit.requestFocus();
            sessionLayout.setVisibility(View.GONE);
        }
    }

	public  void openPublicSessionList(){
	    // Passes the current cookie store to the application, which is null if no student login
	    // has run, and opens the list with studentId as myStudentId.
	    EQLApplication.getInstance().setCookieStore(cookieStore);
	    PublicSessionListActivity_.intent(this).extra("myStudentId", this.studentId).start();
    }

    public void registerCookieStore(){
		EQLApplication.getInstance().setCookieStore(cookieStore);
	}

	@Click(resName = "mIVBackButton")
	void goBack(){
		this.finish();
	}

    @Click(resName = "mBtnSessionGo")
    void submitSessionCode(){
        // The typed text is stored without trimming, so a code made only of spaces is not empty
        // and gets looked up.
        this.sessionCode = ((EditText)findViewById(R.id.mSessionCode)).getText().toString();
        lookupSession();
    }

    @Click(resName = "mBtnSwitchLogin")
    void showSessionCodeDialog(){
        CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View sessionView  = inflater.inflate(R.layout.dialog_session_code, null);
        builder.setTitle(R.string.dialog_session);
        builder.setView(sessionView);
        builder.setPositiveButton(R.string.operation_submit, new SessionCodeDialogListener(this, sessionView));
        builder.setNegativeButton(R.string.operation_cancel, new LoginDialogOkListener(this));
        builder.create().show();
    }

    @Click(resName = "mBtnStudent")
    void loginStudent(){
        // The field and the local both get the new store, so the client below and later
        // openPublicSessionList calls share it.
        PersistentCookieStore cs = cookieStore = new PersistentCookieStore(this);

        String userName = this.userNameEdit.getText().toString();
        String password = this.passwordEdit.getText().toString();
        String sessionCode = "";
        String schoolId = "";
        String role = "";

        // Only the user name is required; an empty password is still sent.
        if(userName.isEmpty()){
           getBaseHelper().showAlertDialog(getString(R.string.error_dialog),
                   getString(R.string.login_error_username_msg));
        }else{
            getBaseHelper().showWaitingDialog("", getString(R.string.action_waiting));

            // User name and password go through AppUtils.urlEncode. sessionCode, schoolId and role
            // are always empty here, so the query always ends with sessionCode=&schoolId=&role=.
            String url = String.format(getBaseHelper().baseUrl + "api/login" +
                            "?userName=%1$s&password=%2$s&sessionCode=%3$s&schoolId=%4$s&role=%5$s",
                    AppUtils.urlEncode(userName),
                    AppUtils.urlEncode(password),
                    sessionCode,
                    schoolId,
                    role);

            // This client is built here with its own timeout and the new cookie store, unlike the
            // base helper client used by the other requests.
            ApiClient2 client = new ApiClient2(this);
            client.setUrlEncoding(false);
            client.setTimeout(15000);
            client.setCookieStore(cs);
            client.fetch(url, new StudentLoginCallback2(this));
        }
    }

	@Click(resName = "mBtnTeacher")
	void openTeacherLogin(){
        TeacherLoginActivity_.intent(this).start();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
