package com.vallevel.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.OfflineCapableActivity;
import com.vallevel.domain.UserInfo2;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * "Me" tab of MainActivityV4: the user's name with the user options (remember me), the
 * certificates (shown to a logged-in user), the personal files and the password change (each shown
 * to a logged-in user whose role allows it), the calendar accounts and logout, which closes the
 * main screen. The report, session clearing and SD-card answer entries open screens that are not
 * part of this build yet, so they stay hidden and their clicks do nothing.
 */
@EFragment(resName = "activity_me")
public class MeFragment extends BaseFragment {

    @ViewById(resName = "userOptionsLayout")
    ViewGroup userOptionsLayout;
    @ViewById(resName = "headName")
    TextView headName;
    @ViewById(resName = "useroptions")
    Button userOptionsButton;
    @ViewById(resName = "rememberMeLayout")
    View rememberMeLayout;
    @ViewById(resName = "rememberMeBoxLayout")
    RelativeLayout rememberMeBoxLayout;
    @ViewById(resName = "rememberMeBoxText")
    TextView rememberMeBoxText;
    @ViewById(resName = "rememberMeText")
    TextView rememberMeText;
    @ViewById(resName = "certificatesUserBtn")
    Button certificatesUserButton;
    @ViewById(resName = "changePassword")
    Button changePasswordButton;
    @ViewById(resName = "personalFile")
    Button personalFileButton;
    @ViewById(resName = "report")
    Button reportButton;
    @ViewById(resName = "clearSession")
    Button clearSessionButton;
    @ViewById(resName = "uploadSDCardAnswer")
    Button uploadSdCardAnswerButton;
    @ViewById(resName = "logout_eql")
    Button logoutButton;
    @ViewById(resName = "headLayout")
    RelativeLayout headLayout;

    boolean rememberMe;
    String studentId;

    @Override
    public void InitImpl() {
        if (getActivity() == null) {
            return;
        }

        for (View entry : new View[]{reportButton, clearSessionButton, uploadSdCardAnswerButton}) {
            entry.setVisibility(View.GONE);
        }
        studentId = ((OfflineCapableActivity) getActivity()).getStudentId();
        certificatesUserButton.setOnClickListener(new MeFragmentCertificateClickListener(this));
        logoutButton.setOnClickListener(new MeFragmentFinishClickListener(this));

        rememberMeLayout.setVisibility(View.GONE);
        loadSettingsInBackground();
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
        refreshView();
    }

    @UiThread
    void refreshView() {
        updateLoginState(EQLApplication.getInstance().getCurrentUser() != null, rememberMe);
    }

    /** Shows the logged-in user's name and logout, and the remember-me choice. */
    @UiThread
    void updateLoginState(boolean loggedIn, boolean remember) {
        UserInfo2 user = EQLApplication.getInstance().getCurrentUser();
        headName.setText(loggedIn && user != null ? user.getFullName() : "");
        logoutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        certificatesUserButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        personalFileButton.setVisibility(loggedIn && RolePermissions.hasPermissionForCurrentUser("viewPersonalFile") ? View.VISIBLE : View.GONE);
        changePasswordButton.setVisibility(loggedIn && RolePermissions.hasPermissionForCurrentUser("changePassword") ? View.VISIBLE : View.GONE);
        updateRememberMe(remember);
    }

    @Background
    void loadSettingsInBackground() {
        rememberMe = AppUtils.getRememberMe(getActivity(), true);
        refreshView();
    }

    @Background
    void syncDataInBackground() {
        AppUtils.setRememberMe(getActivity(), rememberMe);
    }

    @UiThread
    void updateRememberMe(boolean remember) {
        rememberMeBoxLayout.setSelected(remember);
        rememberMeBoxText.setText(remember ? "\u2713" : "");
    }

    /** Opens or closes the user options under the user's name. */
    @Click(resName = "userOptionsLayout")
    void onUserAccountClicked() {
        boolean open = rememberMeLayout.getVisibility() != View.VISIBLE;
        rememberMeLayout.setVisibility(open ? View.VISIBLE : View.GONE);
        userOptionsButton.setSelected(open);
    }

    /** Remember me keeps the login for the next start; the choice is saved in the background. */
    @Click(resName = {"rememberMeLayout", "rememberMeBoxLayout"})
    void onRememberMeClicked() {
        rememberMe = !rememberMe;
        updateRememberMe(rememberMe);
        syncDataInBackground();
    }

    @Click(resName = "calendarAccounts")
    void onCalendarAccountsClick() {
        ActivityStart.StartCalendarActivity(getActivity());
    }

    /** The password change checks the current password against the one the user logged in with. */
    @Click(resName = "changePassword")
    void onChangePasswordClick() {
        OfflineCapableActivity main = (OfflineCapableActivity) getActivity();
        ChangePasswordActivity_.intent(this).extra("loginUserName", main.getLoginUserName())
                .extra("loginPassword", main.getLoginPassword()).extra("loginSchool", main.getLoginSchool())
                .extra("loginRole", main.getLoginRole()).start();
    }

    @Click(resName = "personalFile")
    void onPersonalFileClick() {
        PersonalFileListActivity_.intent(this).start();
    }

    @Click(resName = "report")
    void onReportButton() {
    }

    @Click(resName = "clearSession")
    void onClearSession() {
    }

    @Click(resName = "uploadSDCardAnswer")
    void onUploadSessionFile() {
    }
}
