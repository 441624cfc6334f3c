/*
 * Screen for changing the signed-in user's password. On submit, the fields are checked in a fixed
 * order against the password passed in at login. A passing form hides the keyboard, shows loading
 * and opens a confirmation dialog holding the two passwords and a result callback.
 * sendChangePassword posts a JSON request with the profile's user id. Its response handler feeds
 * the callback, which leads to onChangeSuccess or showError. Typed text is saved across
 * configuration changes in formData and restored by InitImpl.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.PasswordChangeRequest;
import com.vallevel.standard.activity.R;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {
	@ViewById(R.id.mBtnBack)
	Button backButton;
	@ViewById(R.id.mTextTitle)
	TextView titleText;
	@ViewById(R.id.currentPasswordText)
	EditText currentPasswordText;
	@ViewById(R.id.newPasswordText)
	EditText newPasswordText;
	@ViewById(R.id.mTextCurrentPassword)
	TextView currentPasswordLabel;
	@ViewById(R.id.mTextNewPassword)
	TextView newPasswordLabel;
	@ViewById(R.id.changePasswordBtn)
	Button changePasswordButton;
	
	@Extra("loginUserName")
    String userName;
    @Extra("loginPassword")
    String password;
    @Extra("loginSchool")
    String school;
    @Extra("loginRole")
    String role;

	/**
	 * Cached so that repeated InitImpl calls load this font from assets only once; the other fonts
	 * are created on each call.
	 */
	Typeface lightTypeface;

	/**
	 * Holds typed field values across a configuration change, since setContentView replaces the
	 * EditTexts.
	 */
	private static class PasswordForm
	{
		public String currentPassword;
		public String newPassword;
	}
	
	interface ResultCallback {
		void onResult(boolean result,  int status, String message);
	}
	
	/**
	 * Stays null until the first configuration change; while null, InitImpl does not touch the
	 * fields.
	 */
	private PasswordForm formData;
	
	@AfterInject
	void AddActivity() {
		EQLApplication.getInstance().registerActivity(this);
	}
	
	@Override
	public void InitImpl() {
		//设置控件字体
		this.getWindow().setLayout(-1, -1);
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		if(lightTypeface == null)
		{
			lightTypeface = Typeface.createFromAsset(getAssets(),"fonts/LatoLight.ttf");
		}
        Typeface blackTypeface = Typeface.createFromAsset(getAssets(),"fonts/LatoBlack.ttf");
        Typeface semiboldTypeface = Typeface.createFromAsset(getAssets(),"fonts/LatoSemibold.ttf");
        Typeface lightItalic = Typeface.createFromAsset(getAssets(),"fonts/LatoLightItalic.ttf");
        Typeface heavyTypeface =Typeface.createFromAsset(getAssets(),"fonts/LatoHeavy.ttf");

        backButton.setTypeface(blackTypeface);
        titleText.setTypeface(heavyTypeface);
        currentPasswordText.setTypeface(lightItalic);
        newPasswordText.setTypeface(lightItalic);
        currentPasswordLabel.setTypeface(blackTypeface);
		newPasswordLabel.setTypeface(blackTypeface);
		changePasswordButton.setTypeface(semiboldTypeface);
		
		if(formData != null)
		{
			currentPasswordText.setText(formData.currentPassword);
			newPasswordText.setText(formData.newPassword);
		}
	}

	
	@Click(R.id.mBtnBack)
	void onBackClicked() {
		finish();
	}

    @UiThread
	void showError(int status, String message) {
		getBaseHelper().dismissWaitingDialog();	
		// Status 404 and -1 both get the generic failure text. Other statuses show the server
		// message if it is non-empty, else the standard HTTP error for the status.
		if(status == 404 || status == -1)
		{
			getBaseHelper().showMessageDialog(getString(R.string.dialog_sorry),
                    getString(R.string.change_password_failed));
		}
		else
		{
			if(message != null && !message.equals(""))
				        getBaseHelper().showMessageDialog(getString(R.string.dialog_sorry),
                                message);
			else
					getBaseHelper().showHttpError(status);
		}
	}

    @UiThread
	void submitPasswordChange(final String currentPassword, final String newPassword, final ResultCallback callback)
	{		
		// The request is not sent here; the confirmation dialog gets the passwords and callback
		// through the holder.
		new ConfirmDialog(this).show(new ChangePasswordHolder(this, currentPassword, newPassword, callback));
	}

	@Click(R.id.changePasswordBtn)
	void onSubmitClicked() {
		String currentPassword = currentPasswordText.getText().toString();
		String newPassword = newPasswordText.getText().toString();

		// Checks run in order and stop at the first failure, focusing the field concerned. Empty
		// current, empty new, current not matching the login password, then new equal to current.
		if (currentPassword.equals("")) {
			getBaseHelper().showMessageDialog(getString(R.string.error_dialog),
                    getString(R.string.change_password_error_current_password_empty));
			currentPasswordText.requestFocus();
			return;
		}

		if (newPassword.equals("")) {
			getBaseHelper().showMessageDialog(getString(R.string.error_dialog),
                    getString(R.string.change_password_error_new_password_empty));
			newPasswordText.requestFocus();
			return;
		}

		// Checked on the device against the password extra from login, before any request goes
		// out.
		if (!currentPassword.equals(this.password)) {
            getBaseHelper().showMessageDialog(getString(R.string.error_dialog),
                    getString(R.string.change_password_error_current_password_incorrect));
            currentPasswordText.requestFocus();
            return;
        }

		if (currentPassword.equals(newPassword)) {
            getBaseHelper().showMessageDialog(getString(R.string.error_dialog),
                    getString(R.string.change_password_error_password_same));
            newPasswordText.requestFocus();
            return;
        }

		AppUtils.hideKeyboard(this);

		// Loading is shown before the confirmation dialog opens, so its dismissal depends on the
		// result path reaching onChangeSuccess or showError.
		getBaseHelper().showLoading();
		submitPasswordChange(currentPassword, newPassword, new PasswordSubmitCallback(this, currentPassword, newPassword));
    }

    @UiThread
    void sendChangePassword(String currentPassword, String newPassword, ResultCallback callback) {
        String url = getBaseHelper().baseUrl + "api/account/changePassword";
        // If building the JSON body throws, the trace is printed and the entity stays null when
        // postEntity is called.
        StringEntity entity = null;
        try {
            PasswordChangeRequest request = new PasswordChangeRequest();
            request.setUserId(EQLApplication.getInstance().getUserProfile().getId());
            request.setCurrentPassword(currentPassword);
            request.setNewPassword(newPassword);
            entity = new StringEntity(AppUtils.toJson(request), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getBaseHelper().getClient(true).postEntity(this, url, entity,
                "application/json", new PasswordHttpResponseHandler(this, callback));
    }

	@UiThread
	void onChangeSuccess() {
		getBaseHelper().dismissWaitingDialog();
		// The result is set before the prompt appears, so the caller sees RESULT_OK however the
		// screen later closes.
		this.setResult(RESULT_OK);
		getBaseHelper().showMessageDialog(getString(R.string.dialog_prompt),
                getString(R.string.change_password_success_info), new FinishOnDismissListener(this));
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish, which turns off the exit animation.
		overridePendingTransition(0,0);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Values are read from the old views before setContentView replaces them; InitImpl puts
        // them back.
        this.formData = new PasswordForm();
		this.formData.currentPassword = currentPasswordText.getText().toString();
		this.formData.newPassword = newPasswordText.getText().toString();
		
        setContentView(R.layout.activity_change_password);        
    }
}
