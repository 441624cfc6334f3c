/*
 * Hosts a live class session on top of the meeting screen it extends: it binds to AIDLService,
 * reads the session, user, hub address and cookies from it, builds the session views, and keeps a
 * SignalR hub connection for student login and logout. Startup runs InitImpl (progress dialog plus
 * service bind); initSession then needs aidlService set and runs initServices and loadSessionInfo
 * before setupLiveViews, and hubUrl must be loaded before createHubConnection can use it.
 * viewState picks which of three panels updateUI shows, and the panel clicks, onBackPressed and
 * resetViewState only change that value and redraw. The wake lock, progress dialog and static
 * toastMap are shared state that the lifecycle callbacks take and release.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.QuestionAdapter;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.LiveSessionInfo;
import com.vallevel.domain.StudentQuestion;
import com.vallevel.domain.UserInfo2;
import com.vallevel.service.AIDLService;
import com.vallevel.standard.activity.IMainAidlInterface;
import com.vallevel.standard.activity.ResourceIds;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.util.ConfLocalHelper;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import us.zoom.sdk.MeetingActivity;

@EActivity
public class LiveMeetingActivity extends MeetingActivity {
    /**
     * Which panel updateUI shows: 1 none, 2 description, 3 question list, 4 send question; the
     * panel clicks only set this and call updateUI.
     */
    private int                  viewState    = 1;
    /**
     * Captured in initServices; setRequestedOrientation passes only this value through, and it
     * stays 0 until initServices runs, so until then only a request for 0 gets through.
     */
    protected int                savedOrientation;
    HubConnection                hubConnection = null;
    HubProxy                     hubProxy      = null;
    SignalRFuture<Void>          connectFuture;
    /**
     * Filled by addCookies and handed to the connection on every connectHub call, so cookies added
     * after a start are sent only on the next start or retry.
     */
    final CookieCredentials      creds         = new CookieCredentials();
    /**
     * Set in onDestroy and cleared again in setupLiveViews; isActive reports its inverse.
     */
    private boolean              destroyed     = false;
    boolean                      pendingFlag   = false;
    /**
     * Created in setupLiveViews and null before that, which is why onStart, onStop and onDestroy
     * check it first.
     */
    PowerManager.WakeLock        wakeLock      = null;
    IMainAidlInterface           aidlService;
    /**
     * Bound in InitImpl and unbound in onDestroy with this same object.
     */
    ServiceConnection            serviceConnection  = new LiveMeetingServiceConnection(this);
    String                       sessionId;
    String                       sessionTitle;
    String                       sessionDescription;
    String                       hubUrl;
    UserInfo2                    userInfo;
    public ApiClient2            sessionHelper;
    public PersistentCookieStore cookieStore;
    List<StudentQuestion>        questions;
    QuestionAdapter              questionAdapter;
    public                       RequestHandle requestHandle = null;
    /**
     * Set from the user's roles in setupLiveViews; when true, leaveMeeting calls endMeeting
     * instead of leaving the call.
     */
    boolean                      isTeacher     = false;
    public ProgressDialog        progressDialog;
    @ViewById(resName = "liveSessionLeaveBtn")
    Button                       leaveButton;
    @ViewById(resName = "liveSessionBottomBtnLayout")
    View                         bottomBtnLayout;
    @ViewById(resName = "sessionDescMenuBtn")
    ImageButton                  menuButton;
    @ViewById(resName = "sessionQuestionSendBtn")
    Button                       sendButton;
    @ViewById(resName = "sessionQuestionListBtn")
    Button                       questionListButton;
    @ViewById(resName = "liveSessionDescLayout")
    View                         descLayout;
    @ViewById(resName = "liveSessionQuestionListLayout")
    View                         questionListLayout;
    @ViewById(resName = "sendQuestionLayout")
    View                         sendQuestionLayout;
    @ViewById(resName = "liveSessionQuestionList")
    ListView                     questionList;
    @ViewById(resName = "liveQuestionSendContent")
    EditText                     questionInput;
    @ViewById(resName = "liveSessionTitle")
    TextView                     titleView;
    @ViewById(resName = "liveSessionDesc")
    TextView                     sessionDescView;
    @ViewById(resName = "liveSessionQuestionListTitle")
    TextView                     questionListTitleView;
    @ViewById(resName = "liveSessionType")
    TextView                     sessionTypeView;

    /**
     * Shorthand for showToast with LENGTH_SHORT, so it also cancels the previous short toast.
     */
    @UiThread
    void showShortToast(final String toast) {
        showToast(toast, Toast.LENGTH_SHORT);
    }

    @Click(resName = "sessionQuestionSendBtn")
    void onSendQuestionClick() {
        viewState = 4;     // SEND_QUESTION_VIEW
        updateUI();
    }

    @Click(resName = "sessionQuestionListBtn")
    void onQuestionListButtonClick() {
        viewState = 3;           // QUESTION_LIST_VIEW
        updateUI();
    }

    @Click(resName = "sessionDescMenuBtn")
    void onMenuClick() {
        viewState = 2;           // DESC_VIEW
        updateUI();
    }

    @Click(resName = "liveSessionLeaveBtn")
    void onLeaveClick() {
        leaveMeeting();
    }

    /**
     * Teachers end the call through endMeeting; others report a leave reason picked from the
     * conference status and then leave. Example: status 8 or 9 sends reason "8", any other status
     * sends "1". Exceptions from the meeting calls are dropped, so a failed leave leaves the
     * screen as it is.
     */
    void leaveMeeting() {
        try {
            if (isTeacher) {
                endMeeting();
            }
            else {
                int confStatus = ConfMgr.getInstance().getConfStatus();
                if (confStatus == 8 || confStatus == 9)
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(8), true);
                else
                    ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
                ConfLocalHelper.leaveCall(this);
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Reports leave reason "1" before ending the call; exceptions are dropped as in leaveMeeting.
     */
    void endMeeting() {
        try {
            ConfMgr.getInstance().notifyConfLeaveReason(String.valueOf(1), true);
            ConfLocalHelper.endCall(this);
        }
        catch (Exception e) {
        }
    }

    /**
     * Each close button and each outer panel layout returns to viewState 1 through resetViewState.
     * The empty body handlers make the panel body take its own clicks, so a tap inside a panel
     * does not reach the outer layout and close it.
     */
    @Click(resName = "liveQuestionSendClose")
    void onSendCloseClick() {
        resetViewState();
    }

    @Click(resName = "sessionQuestionListCloseBtn")
    void onQuestionListCloseClick() {
        resetViewState();
    }

    @Click(resName = "sessionDescCloseBtn")
    void onDescCloseClick() {
        resetViewState();
    }

    @Click(resName = "liveQuestionSendBtn")
    void onSendButtonClick() {

    }

    @Click(resName = "sendQuestionLayout")
    void onSendLayoutClick() {
        resetViewState();
    }

    @Click(resName = "sendQuestionBodyLayout")
    void onSendBodyClick() {

    }

    @Click(resName = "liveSessionQuestionListLayout")
    void onQuestionListLayoutClick() {
        resetViewState();
    }

    @Click(resName = "liveSessionQuestionListBodyLayout")
    void onQuestionListBodyClick() {

    }

    @Click(resName = "liveSessionDescLayout")
    void onDescLayoutClick()  {
        resetViewState();
    }

    @Click(resName = "liveSessionDescBodyLayout")
    void onDescBodyClick() {

    }

    /**
     * Runs once the views are bound: shows the progress dialog, binds AIDLService with
     * BIND_AUTO_CREATE and clears the fullscreen flag. It does not set aidlService itself, and
     * loadSessionInfo returns false while that field is null.
     */
    @AfterViews
    protected void InitImpl() {
        showProgress("", "");
        Intent intent = new Intent(LiveMeetingActivity.this, AIDLService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        applyFullScreenFlags();
    }

    /**
     * Sends StudentLogin with sessionId over the hub; does nothing until both the connection and
     * the proxy exist, and results and errors go to callback objects.
     */
    void studentLogin() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentLogin", sessionId)
                    .done(new LiveMeetingStudentLoginCallback(this))
                    .onError(new LiveMeetingNoOpErrorCallback(this));
        }
    }

    /**
     * Mirror of studentLogin for StudentLogout; disconnect calls it before dropping hubProxy
     * because it needs the proxy.
     */
    void studentLogout() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentLogout", sessionId)
                    .done(new LiveMeetingStudentLogoutCallback(this))
                    .onError(new LiveMeetingNoOpErrorCallback(this));
        }
    }

    boolean isActive() {
        return !destroyed;
    }

    @UiThread
    public void dismissProgressOnUiThread() {
        dismissProgress();
    }

    /**
     * Restores savedOrientation before dismissing, then clears the field so the next
     * showProgressDialog builds a new dialog; with no dialog open it does nothing.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                applyOrientation(savedOrientation);
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @UiThread
    public void applyOrientation(int recommendedOrientation) {
        if (recommendedOrientation != getRequestedOrientation()) {
            setRequestedOrientation(recommendedOrientation);
        }
    }

    @UiThread
    public void showToast(final String toast, final int length) {
        try {
            // The map is static and shared by every instance, so reads and writes are synchronized
            // on it.
            synchronized (toastMap) {
                try {
                    if (toastMap.containsKey(Integer.toString(length))) {
                        toastMap.get(Integer.toString(length)).cancel();
                    }
                }
                catch (Exception ex) {

                }
                Toast m = Toast.makeText(this, toast, length);
                toastMap.put(Integer.toString(length), m);
                m.show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return ResourceIds.LayoutIds.activity_live_meeting_content;
    }

    public void showProgress(String title, String message) {
        showProgressDialog(title, message, false);
    }

    /**
     * Dismisses any open dialog first, then shows a new one with a transparent window and the
     * progressdialog layout. A null or empty message hides the text view so the dialog shows no
     * text. Nothing is shown once the activity is finishing, and exceptions are only printed.
     */
    public void showProgressDialog(String title, String message, boolean cancelable) {
        dismissProgress();
        try {
            if (!isFinishing()) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, title, message, true, cancelable);
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            Color.TRANSPARENT));
                    progressDialog.setContentView(ResourceIds.LayoutIds.progressdialog);
                    progressDialog
                            .setOnCancelListener(new LiveMeetingCancelListener(this));
                } else {
                    progressDialog.setTitle(title);
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelable);
                    progressDialog.show();
                }

                TextView progressText = (TextView)progressDialog.getWindow().findViewById(ResourceIds.ViewIds.progressText);
                if (message == null || message.equals("")) {
                    progressText.setText("");
                    progressText.setVisibility(View.GONE);
                } else {
                    progressText.setText(message);
                    progressText.setVisibility(View.VISIBLE);
                }

                // Requests the current screen orientation while the dialog is up; the
                // setRequestedOrientation override lets it through only when it equals
                // savedOrientation.
                applyOrientation(AppUtils.getScreenOrientation(this));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Static, so it outlives any one activity and holds the last toast of each duration across
     * instances.
     */
    public static HashMap<String, Toast> toastMap = new HashMap<String, Toast>();

    /**
     * Must run before loadSessionInfo and setupLiveViews: it saves the orientation that
     * setRequestedOrientation will accept and creates the API client and cookie store they use.
     */
    public void initServices() {
        this.savedOrientation = getRequestedOrientation();
        sessionHelper  = new ApiClient2(this);
        cookieStore    = new PersistentCookieStore(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isHeld checks keep onStart from acquiring twice and onStop from releasing a lock
        // that is not held.
        if (wakeLock != null && !wakeLock.isHeld())
            wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
        // Passing 0 for both animations turns off the transition for this resume.
        overridePendingTransition(0, 0);
    }

    private void refresh() {
    }

    @Override
    protected void onMeetingConnected() {
        refresh();
    }

    /**
     * Base-class hooks answered with false here and in the next two overrides: no sensor
     * orientation, no forced full screen, no switching of the audio source.
     */
    @Override
    protected boolean isSensorOrientationEnabled() {
        return false;
    }

    @Override
    protected boolean isAlwaysFullScreen() {
        return false;
    }

    @Override
    public boolean canSwitchAudioSource() {
        return false;
    }

    /**
     * Example: with savedOrientation 1, a request for 0 returns without effect, while a request
     * for 1 reaches the base class.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 只接受 savedOrientation 所設定的螢幕方向
        if (requestedOrientation != this.savedOrientation)
            return;
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onSilentModeChanged(boolean inSilentMode) {
        refresh();
    }

    @Override
    protected void onStartShare() {
    }

    @Override
    protected void onStopShare() {
    }

    /**
     * Logs out first while hubProxy is still set, then drops the proxy and stops the connection,
     * ignoring stop failures. hubConnection keeps its value, so later login or logout calls do
     * nothing only because hubProxy is null.
     */
    void disconnect() {
        this.studentLogout();

        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Copies only each cookie's name and value into creds; domain, path and expiry are not carried
     * over.
     */
    public void addCookies(List<Cookie> cookies) {
        for (int i=0; i<cookies.size(); i++)
            this.creds.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
    }

    /**
     * initServices runs first so cookieStore and sessionHelper exist. On success the views are set
     * up and the stored cookies are synced through AppUtils with a callback; on failure the
     * progress dialog is closed and the meeting is left.
     */
    void initSession() {
        initServices();

        if (this.loadSessionInfo() == true) {
            this.setupLiveViews();
            List<Cookie> cookies = cookieStore.getCookies();
            AppUtils.syncCookies(this, cookies, new LiveMeetingCookiesCallback(this, cookies));
        }
        else {
            dismissProgressOnUiThread();
            this.leaveMeeting();
        }
    }

    /**
     * Reads four things from the service, each in its own try so one failure does not skip the
     * rest. Example: getUserInfo throws, so loaded becomes false; the cookie step still replaces
     * cookieStore, but status stays false and initSession leaves the meeting. With aidlService
     * null it returns false at once.
     */
    boolean loadSessionInfo() {
        boolean status = false;
        if (aidlService != null) {
            // only true when the live session was read and nothing after it failed
            boolean loaded = false;
            try {
                LiveSessionInfo liveSessionInfo = AppUtils.fromJson(aidlService.getLiveSession(), LiveSessionInfo.class);
                sessionId   = liveSessionInfo.getSessionId();
                sessionTitle = liveSessionInfo.getSessionTitle();
                sessionDescription = liveSessionInfo.getSessionDescription();
                loaded = true;
            }
            catch (Exception e) {
            }
            try {
                hubUrl = aidlService.getSystemSettingPath();
            }
            catch (Exception e) {
                loaded = false;
            }
            try {
                userInfo = AppUtils.fromJson(aidlService.getUserInfo(), UserInfo2.class);
            }
            catch (Exception e) {
                loaded = false;
            }
            try {
                // The new store is assigned only after every cookie was added, so a failure
                // part-way keeps the old cookieStore and status false.
                PersistentCookieStore store = new PersistentCookieStore(this);
                List<CookieEntry> cookies = AppUtils.fromJson(aidlService.getCookieStore(), new LiveMeetingCookieListType(this).getType());
                for(CookieEntry cookie : cookies) {
                    store.addCookie(cookie);
                }
                cookieStore = store;
                status = loaded;
            }
            catch (Exception e)
            {
            }
        }
        return status;
    }

    /**
     * Needs initServices and loadSessionInfo first: it uses sessionHelper, cookieStore, the
     * session texts and userInfo.
     */
    void setupLiveViews() {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        sessionTypeView.setTypeface(font);
        leaveButton.setTypeface(font);
        questionListTitleView.setTypeface(font);
        destroyed = false;
        PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright during the meeting. It is released in onStop and taken again in
        // onStart.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "SampleApp:MyActivity");
        // First acquire of the lock; onStart only acquires again after onStop released it.
        wakeLock.acquire();

        sessionHelper.setCookieStore(cookieStore);
        questions        = new ArrayList<>();
        questionAdapter  = new QuestionAdapter(this);
        questionList.setAdapter(questionAdapter);
        // The question list was just emptied, so this hides the question list button.
        updateQuestionBadge();
        // Only an exactly empty title hides the view; a null title leaves it visible with no text.
        // The description follows the same rule.
        titleView.setVisibility(("".equals(sessionTitle)) ? View.GONE : View.VISIBLE);
        titleView.setText(sessionTitle);
        sessionDescView.setVisibility(("".equals(sessionDescription)) ? View.GONE : View.VISIBLE);
        sessionDescView.setText(sessionDescription);
        questionInput.setText("");
        // updateUI keeps the end-meeting label for teachers on every later redraw.
        isTeacher = RolePermissions.hasRole(userInfo, "teacher");
        if (isTeacher)
            leaveButton.setText(ResourceIds.StringIds.zm_bo_btn_end_meeting);
    }

    /**
     * Shows the question count on the button, e.g. 3 questions give the text "3"; a null or empty
     * list hides it.
     */
    void updateQuestionBadge() {
        if (questions == null || questions.size() == 0) {
            questionListButton.setText("");
            questionListButton.setVisibility(View.GONE);
        }
        else {
             questionListButton.setText(String.valueOf(questions.size()));
            questionListButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (viewState != 1)
            resetViewState();
        else
            leaveMeeting();
    }

    void resetViewState() {
        viewState = 1;
        updateUI();
    }

    void updateUI() {
        // The texts are reset on every panel change. Teachers keep the end-meeting label that
        // setupLiveViews gives them.
        sessionTypeView.setText(AppUtils.getString(ResourceIds.StringIds.live_session_type, this));
        if (isTeacher)
            leaveButton.setText(ResourceIds.StringIds.zm_bo_btn_end_meeting);
        else
            leaveButton.setText(AppUtils.getString(ResourceIds.StringIds.live_session_leave, this));
        // All three panels are hidden first so at most one is visible; viewState 1, or any value
        // the switch does not list, leaves all hidden.
        descLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.GONE);
        sendQuestionLayout.setVisibility(View.GONE);

        switch (viewState) {
            case 2:     // DESC_VIEW = 2;
                descLayout.setVisibility(View.VISIBLE);
                break;
            case 3:     // QUESTION_LIST_VIEW = 3;
                questionListLayout.setVisibility(View.VISIBLE);
                break;
            case 4:     // SEND_QUESTION_VIEW = 4;
                sendQuestionLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Background
    void createHubConnection() {
        Platform.loadPlatformComponent(new AndroidPlatformComponent());
        connectFuture = new SignalRFuture<>();
        hubConnection = new HubConnection(hubUrl);
        try {
            hubProxy = hubConnection.createHubProxy("ExamHub");
        }
        catch (InvalidStateException ex) {
            connectFuture.triggerError(ex);
        }
        this.connectHub();
    }

    @Background(delay = 5000)
    void retryConnect() {
        this.connectHub();
    }

    void connectHub() {
        // Credentials are set before start so the cookies in creds go with this connect attempt.
        hubConnection.setCredentials(this.creds);
        SignalRFuture<Void> awaitConnection = hubConnection.start();
        hubConnection.connected(new LiveMeetingConnectedCallback(this));
        hubConnection.error(new LiveMeetingErrorCallback(this));
        awaitConnection.done(new LiveMeetingConnectAction(this));
        awaitConnection.onError(new LiveMeetingErrorReporter(this));
    }

    void resetConnection() {
        // createHubConnection only queues background work, so the view changes below happen before
        // the new connection is up; they touch views directly and need the UI thread.
        createHubConnection();
        dismissProgressOnUiThread();
        sendButton.setVisibility(View.GONE);
        questionListButton.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The fullscreen flag is cleared again after every configuration change.
        applyFullScreenFlags();
    }

    private void applyFullScreenFlags() {
        // The value has every bit except FLAG_FULLSCREEN and the mask is FLAG_FULLSCREEN alone, so
        // setFlags clears just that flag and leaves all others unchanged.
        int flag = -1 & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        // Marks the activity inactive and logs out before releasing the wake lock; the service is
        // unbound after super.onDestroy with the same connection object bound in InitImpl.
        destroyed = true;
        disconnect();
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        System.gc();
        super.onDestroy();
        unbindService(serviceConnection);
    }
}
