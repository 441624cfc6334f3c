/*
 * Password-reset screen: the user types a user name or email, submit sends a GET to the reset
 * endpoint, and the outcome appears in the info text. applyResult is the one place that sets the
 * info text and the submit area's visibility, both for the starting state and for server results
 * through showResult. Because the layout is reloaded on a configuration change, the typed text,
 * info message and visibility are first copied into a ForgetState, so InitImpl can restore them
 * when state is non-null.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.standard.activity.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_forget_v4")
public class ForgetActivity_v4 extends BaseActivity {
    @ViewById(resName = "infoText")
    TextView infoView;
    @ViewById(resName = "usernameEdit")
    EditText usernameInput;
    @ViewById(resName = "submitLayout")
    View submitContainer;

    /**
     * Positional format: the first argument is the encoded user name and the second is the school
     * id.
     */
    public String resetUrlFormat = "api/account/ResetPasswordByEmail/v2?userNameOrEmail=%1$s&schoolId=%2$s";

    /**
     * Null until the first configuration change. Nothing shown here clears it afterwards, so later
     * InitImpl calls restore from it instead of resetting.
     */
    ForgetState state;
    @Override
    public void InitImpl() {
        if (state == null) {
            // Treated as a failure with code 0 and no alert: the submit area is shown and the info
            // text cleared, with no dialog.
            applyResult(false, 0, "", false);
        } else {
            usernameInput.setText(state.email);
            infoView.setText(state.info);
            submitContainer.setVisibility(state.visibility);
        }
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Click(resName = "mBtnBack")
    void onBackClick() {
        finish();
    }

    /**
     * Annotated to run on the UI thread. It dismisses the progress shown by onSubmitClick before
     * updating the views, and it always allows the error dialog.
     */
    @UiThread
    void showResult(boolean isSuccess, int time, String strResult) {
        EQLHelper.dismissProgress(this);
        applyResult(isSuccess, time, strResult, true);
    }

    /**
     * On failure, time carries a status code: 400 means the user name was not found. Any other
     * code, when showAlert is true, shows a dialog with strResult, or a default message if
     * strResult is empty.
     */
    void applyResult(boolean isSuccess, int time, String strResult, boolean showAlert) {
        infoView.setText("");
        if (isSuccess) {
            // Success
            submitContainer.setVisibility(View.GONE);
            // On success strResult is parsed as a ChannelSchoolResponse. A null result or an empty
            // contact falls back to the default contact text; otherwise the contact is put into
            // its format string, and the result goes into the sent message.
            ChannelSchoolResponse cs = AppUtils.parseJson(strResult,
                    ChannelSchoolResponse.class);
            String contact = "";
            if (cs != null) {
                contact = cs.getContractStr();
            }
            if (TextUtils.isEmpty(contact)) {
                contact = getString(R.string.forget_v4_info_email_contract_default);
            } else {
                contact = String.format(getString(R.string.forget_v4_info_email_contract_format), contact);
            }
            infoView.setText(String.format(getString(R.string.forget_v4_info_email_sended), contact));
        } else {
            submitContainer.setVisibility(View.VISIBLE);
            if (time == 400) {
                // User name not found
                infoView.setText(getString(R.string.forget_v4_info_username_not_found));
            } else {
                infoView.setText("");
                if(showAlert) {
                    EQLHelper.showAlertDialog(this, getString(R.string.dialog_sorry), TextUtils.isEmpty(strResult)?getString(R.string.forget_v4_submit_failed):strResult);
                }
            }
        }
    }

    @Click(resName = "submitBtn")
    void onSubmitClick() {
        String username = usernameInput.getText().toString().trim();
        // If the trimmed input is empty, a toast is shown and the field regains focus, and no
        // request is sent.
        if (TextUtils.isEmpty(username)) {
            EQLHelper.showToast(this, getString(R.string.reg_v4_empty_email), Toast.LENGTH_LONG);
            usernameInput.requestFocus();
        } else {
            // The progress dialog started here is dismissed in showResult.
            EQLHelper.showProgress(this,"","");
            EQLHelper.resetMyCookieStore(this);
            // The user name is encoded before it is placed in the query string.
            EQLHelper.doGetData(this, String.format(resetUrlFormat,
                    AppUtils.encodeParam(username),""),
                    true, new ForgetSubmitResponseHandler(this), false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The snapshot is taken before setContentView replaces the views, because the new views
        // start from the layout's defaults.
        state = new ForgetState();
        state.email = usernameInput.getText().toString();
        state.info = infoView.getText().toString();
        state.visibility = submitContainer.getVisibility();
        this.setContentView(R.layout.activity_forget_v4);
    }

    /**
     * Holds the three view values kept across a layout reload. Its defaults match a fresh screen
     * with the submit area visible.
     */
    public class ForgetState {
        public String email = "";
        public String info = "";
        public int visibility = View.VISIBLE;
    }
}
