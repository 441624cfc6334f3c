/*
 * Student registration screen. A submit click validates the fields in screen order, builds a
 * RegRequest and starts a chain of requests: the school code is resolved to a school, the email is
 * checked against that school, then the request is posted to the registration endpoint. Network
 * results return through the @UiThread methods. When several schools match, SelectSchoolActivity_
 * picks one and the chain resumes in onActivityResult under request code 10. On success, the
 * trimmed username and password go back to the caller as result extras. Entered text survives a
 * configuration change through savedForm.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.ServerList;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_reg_v4")
public class RegActivity_v4 extends BaseActivity {
    /**
     * %1$s is filled with a school GUID inside the guid'...' literal of the filter expression.
     */
    public String teacherClassUrl = "api/teacherclass?$filter=SchoolId+eq+guid'%1$s'";
    public String registerUrl = "api/student/registerStudent";
    /**
     * %1$s takes the query-encoded email and %2$s the resolved school id, both filled in
     * checkEmail.
     */
    public String checkEmailUrl = "api/account/checkemail?email=%1$s&schoolId=%2$s";
    /**
     * %1$s takes the encoded school code entered by the user, and schoolMode is fixed at 3.
     */
    public String schoolUrl = "api/school/%1$s?schoolMode=3";

    @ViewById(resName = "usernameEdit")
    EditText usernameInput;
    @ViewById(resName = "passEdit")
    EditText passwordInput;
    @ViewById(resName = "lastNameEdit")
    EditText lastNameInput;
    @ViewById(resName = "firstNameEdit")
    EditText firstNameInput;
    @ViewById(resName = "emailEdit")
    EditText emailInput;
    @ViewById(resName = "phoneEdit")
    EditText phoneInput;
    @ViewById(resName = "churchEdit")
    EditText churchInput;

    /**
     * Maps the default school ids to region names.
     */
    public static final HashMap<String, String> schoolRegions = new HashMap<String, String>() {
        {
            // Double-brace initialization makes this an anonymous HashMap subclass; the reference
            // is final but the entries stay mutable.
            put("055af629-40a0-42f3-94b2-83dd83e97ab8", "SD");
            put("e4b722a1-c8ed-47c7-8688-3684582a920b", "SBay");
            put("e0cd9570-8506-47cd-868a-1fb18d1a704a", "East");
        }
    };

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Override
    public void InitImpl() {
        AppUtils.setupInput(churchInput);

        prepareForm();

        // savedForm is only assigned in onConfigurationChanged; while it is null, as on a fresh
        // start, the fields keep their layout defaults.
        if (savedForm != null) {
            usernameInput.setText(savedForm.username);
            passwordInput.setText(savedForm.password);
            firstNameInput.setText(savedForm.firstName);
            lastNameInput.setText(savedForm.lastName);
            emailInput.setText(savedForm.email);
            phoneInput.setText(savedForm.phone);
            churchInput.setText(savedForm.church);
        }
    }

    @Click(resName = "mBtnBack")
    void onBackClick() {
        finish();
    }

    void prepareForm() {

    }

    /**
     * The progress dialog shown here stays up through checkEmail and submitRegistration in the
     * single-school path, and is dismissed by whichever step ends the chain.
     */
    void fetchSchool(final RegRequest data) {
        EQLHelper.showProgress(this, "", "");
        EQLHelper.resetMyCookieStore(this);
        String url = String.format(schoolUrl, AppUtils.encodePathPart(data.schoolCode));

        EQLHelper.doGetData(RegActivity_v4.this, url, true, new SchoolFetchCallback(this, data), false);
    }

    @UiThread
    void onSchoolsLoaded(boolean success, String churchData, RegRequest data) {
        // Starts as an empty mutable list, so an empty body or a null parse result both fall
        // through to the default-school branch below.
        List<ChannelSchoolResponse> schools = new ArrayList<>();
        if (!TextUtils.isEmpty(churchData)) {
            List<ChannelSchoolResponse> parsedList = (List<ChannelSchoolResponse>) AppUtils.fromJson(churchData,
                    new ChannelSchoolListTypeToken(this).getType());
            if (parsedList != null) {
                schools = parsedList;
            }
        }

        if (schools.size() == 0) {
            // A failed request with no schools ends the chain here; a successful request with zero
            // schools falls through to the server default.
            if (!success) {
                EQLHelper.dismissProgress(this);
                EQLHelper.showToast(this, getString(ResourceIds.StringIds.forget_v4_submit_failed_try_again), Toast.LENGTH_LONG);
                return;
            }
            // no school returned: fall back to the current server's default school
            String schoolId = ServerList.getCurrentServer().getSchoolId();
            if (TextUtils.isEmpty(schoolId)) {
                EQLHelper.dismissProgress(this);
                EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_school_not_found), Toast.LENGTH_LONG);
                return;
            }
            // The synthetic entry sets only the id and default class id, which are the two fields
            // the single-school branch reads.
            ChannelSchoolResponse result = new ChannelSchoolResponse();
            result.setId(schoolId);
            result.setChurchDefaultClassId(ServerList.getCurrentServer().getDefaultClassId());
            schools.add(result);
        }

        // With exactly one school, its id goes into the request and its default class, if any,
        // becomes the only teacher class id; with no default class, teacherClassIds keeps its
        // prior value. checkEmail gets false because the fetchSchool progress is still showing.
        if (schools.size() == 1) {
            ChannelSchoolResponse response = schools.get(0);
            data.schoolId = response.getId();
            if (!TextUtils.isEmpty(response.getChurchDefaultClassId())) {
                List<String> teacherClassIds = new ArrayList<>();
                teacherClassIds.add(response.getChurchDefaultClassId());
                data.teacherClassIds = teacherClassIds;
            }
            checkEmail(data, false);
        } else {
            // With two or more schools, the progress is dismissed and the raw JSON plus the
            // request go to the picker. onActivityResult reads the request back with
            // getSerializableExtra.
            EQLHelper.dismissProgress(this);

            SelectSchoolActivity_.intent(this)
                    .extra("churchData", churchData)
                    .extra("data", data).startForResult(10);
        }
    }

    /**
     * isInit is true only when resuming from the school picker, where the progress was dismissed
     * and must be shown again.
     */
    void checkEmail(final RegRequest data, boolean isInit) {
        if (isInit) {
            EQLHelper.showProgress(this, "", "");
        }
        // Only the email is query-encoded; the school id is inserted as it came from the school
        // response or the picker.
        String url = String.format(checkEmailUrl, AppUtils.encodeQueryValue(data.email), data.schoolId);
        EQLHelper.doGetData(RegActivity_v4.this, url, true, new RegCallbackString(this, data), false);
    }


    @UiThread
    void onEmailChecked(boolean success, String message, RegRequest data) {
        // A failure shows the server message when one is present, otherwise the generic email
        // check failure text; success goes straight on to the POST.
        if (!success) {
            EQLHelper.dismissProgress(this);
            EQLHelper.showToast(this, TextUtils.isEmpty(message) ? getString(ResourceIds.StringIds.forget_v4_email_check_failed) : message, Toast.LENGTH_LONG);
        } else {
            submitRegistration(data);
        }
    }

    void submitRegistration(final RegRequest data) {
        StringEntity e = null;
        try {
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked @Expose are serialized, so RegRequest fields without that
            // annotation are never sent.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            e = new StringEntity(gson.toJson(data), "UTF-8");

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // If building the entity threw, e is still null, and the flow ends as a failed
        // registration with an empty message, which selects the generic failure text.
        if (e == null) {
            onRegisterResult(false, "");
            return;
        }

        EQLHelper.doPostData(RegActivity_v4.this, registerUrl, e, true, new RegActivityCallback(this), true);
    }

    @UiThread
    void onRegisterResult(boolean success, String message) {
        // Progress is dismissed first because this is the last step of every path that reaches it.
        EQLHelper.dismissProgress(this);

        if (success) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_success), Toast.LENGTH_LONG);

            // Username and password are re-read and trimmed from the inputs, matching what
            // onSubmitClick put in the request. They are returned with RESULT_OK as regName and
            // regPass.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("regName", usernameInput.getText().toString().trim());
            resultIntent.putExtra("regPass", passwordInput.getText().toString().trim());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {

            // Failure is shown as a dialog rather than a toast, and an empty message falls back to
            // the generic registration failure text.
            EQLHelper.showAlertDialog(RegActivity_v4.this, getString(ResourceIds.StringIds.dialog_sorry),
                    TextUtils.isEmpty(message) ? getString(ResourceIds.StringIds.reg_v4_failed) : message);
        }
    }

    @Click(resName = "submitBtn")
    void onSubmitClick() {
        // Fields are checked in a fixed order. The first failure shows a toast, focuses that input
        // and returns, so nothing is sent until all pass.
        String username = usernameInput.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_empty_username), Toast.LENGTH_LONG);
            usernameInput.requestFocus();
            return;
        }

        String pass = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(pass)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_empty_pass), Toast.LENGTH_LONG);
            passwordInput.requestFocus();
            return;
        }

        // Length is counted after trimming; for example, "  ab12  " trims to 4 characters and is
        // rejected.
        if (pass.length() < 5) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_short_easy_pass), Toast.LENGTH_LONG);
            passwordInput.requestFocus();
            return;
        }

        String firstName = firstNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(firstName)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_empty_first_name), Toast.LENGTH_LONG);
            firstNameInput.requestFocus();
            return;
        }

        String lastName = lastNameInput.getText().toString().trim();

        if (TextUtils.isEmpty(lastName)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_empty_last_name), Toast.LENGTH_LONG);
            lastNameInput.requestFocus();
            return;
        }

        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_empty_email), Toast.LENGTH_LONG);
            emailInput.requestFocus();
            return;
        }
        if (!AppUtils.isValidEmail(email)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_incorrect_email), Toast.LENGTH_LONG);
            emailInput.requestFocus();
            return;
        }

        // phone number is optional and not validated
        String phone = phoneInput.getText().toString().trim();

        // The church field carries the school code that fetchSchool resolves, and it is required.
        String church = churchInput.getText().toString().trim();
        if (TextUtils.isEmpty(church)) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_empty_your_school_code), Toast.LENGTH_LONG);
            churchInput.requestFocus();
            return;
        }

        final RegRequest data = new RegRequest();

        data.userName = username;
        data.firstName = firstName;
        data.lastName = lastName;
        data.password = pass;
        data.email = email;
        data.phoneNumber = phone;
        data.schoolCode = church;
        // sourceType is a fixed value for every request from this screen; schoolId and
        // teacherClassIds stay unset until the school lookup fills them.
        data.sourceType = "RegStuFromAppLoginPage";

        fetchSchool(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 10, the school picker, is handled; the RegRequest returned in the
        // "data" extra is used as is, and the chain resumes at the email check with a new progress
        // dialog.
        if (resultCode == Activity.RESULT_OK && requestCode == 10 && data.hasExtra("data")) {
            RegRequest regData = (RegRequest) data.getSerializableExtra("data");
            checkEmail(regData, true);
        }
    }

    /**
     * Holder for raw, untrimmed field text captured across a configuration change; each field
     * defaults to an empty string.
     */
    public class FormData {
        public String username = "";
        public String password = "";
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String phone = "";
        public String church = "";
    }

    FormData savedForm;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // keep the entered values; they are restored after the layout is set again
        savedForm = new FormData();
        // Values are read untrimmed from the current views before setContentView replaces them.
        savedForm.username = usernameInput.getText().toString();
        savedForm.password = passwordInput.getText().toString();
        savedForm.firstName = firstNameInput.getText().toString();
        savedForm.lastName = lastNameInput.getText().toString();
        savedForm.email = emailInput.getText().toString();
        savedForm.phone = phoneInput.getText().toString();
        savedForm.church = churchInput.getText().toString();

        // Re-inflating the layout creates new views; in the generated subclass, setContentView
        // notifies the view listener, which rebinds the input fields to them.
        setContentView(ResourceIds.LayoutIds.activity_reg_v4);

    }
}
