package com.vallevel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.GestureHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.adapter.ItemListAdapter;

import cz.msebera.android.httpclient.cookie.Cookie;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.message.BasicNameValuePair;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {
    Question2 currentQuestion;
    @ViewById(resName = "mSketchTool")
    View sketchToolView;
    Question2 subQuestion;
    private ProgressDialog loadingDialog;
    Question2 currentQuestion2;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    String serverHost;
    String serverPort;
    ContentWebViewClient mainWebClient;
    ContentWebViewClient subWebClient;
    int backgroundRes;
    ContentWebViewClient sketchWebClient;
    @ViewById(resName = "mIVBackButton")
    TextView backButtonView;
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;
    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebFullLayout;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomPaintHalfLine;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;
    @ViewById(resName = "soundRecordPlayBtn")
    View playButton;
    @ViewById(resName = "exitCurrentLesson")
    TextView exitLessonView;
    List<ContentItem> contentItems;
    @ViewById(resName = "contentMenuScroll")
    NestedScrollView contentMenuScroll;
    @ViewById(resName = "fullScreenOffBtn")
    View fullScreenOffBtn;
    private String pendingUrl;
    @ViewById(resName = "fullScreenOffLayout")
    View fullScreenOffLayout;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout2;
    @ViewById(resName = "mainScreenMainLayout")
    View mainScreenMainLayout;
    @ViewById(resName = "menuMainLayout")
    View menuMainLayout;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordLayout;
    WebView extraWebView;
    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "soundRecordBtnLayout")
    View soundRecordButtonLayout;
    WebView auxWebView;
    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImageLayout;
    GestureDetector gestureDetector;
    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundBtnMainLayout;
    @ViewById(resName = "menuTop")
    View menuTopView;
    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View recordBodyTopLayout;
    @ViewById(resName = "menuBottom")
    View menuBottomView;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imageUploadLayout;
    @ViewById(resName = "mEraserTool")
    View eraserTool;
    BroadcastReceiver closeDialogsReceiver;
    @ViewById(resName = "mBrushTool")
    View brushTool;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imageUploadLayout2;
    ImageLoader imageLoader;
    ItemListAdapter interactiveList;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;
    private final Handler handler = new Handler();
    Boolean isMainContent = true;
    Integer currentIndex;
    int pageIndex;
    String answerPath;
    String answerPathAlt;
    int mainAnswerResult;
    Object answerContent;
    int subAnswerResult;
    Object extraData;
    PowerManager.WakeLock wakeLock;
    boolean audioRecording;
    HubConnection hubConnection;
    HubProxy hubProxy;
    private WebSocketConnection webSocketConnection;
    boolean activityResumed;
    boolean answerLocked;
    private BroadcastReceiver mediaReceiver;
    private long lastTapTime;
    boolean initialized;
    List<String> pendingFiles;
    Dialog activeDialog;

    private final class ContentJsBridge extends BaseWebBridge {

        ContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 or 0 rather than a boolean for the page script. Playback is allowed only
            // in the main pane, with audio not blocked and the recorder panel hidden.
            return !audioBlocked && isWebViewReady(webView)
                    && isMainContent && isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Calls arriving before the WebView is ready are dropped.
            if (!isWebViewReady(webView)) {
                return;
            }
            loadUrlAsync(mainWebView, null, url, true, false);
        }
    }

    public static class Counter {
        public Counter() {
            this.value = 1;
        }

        public int value;
    }

    public abstract static interface OnEndListener {
        public abstract void End(boolean isOpen);
    }

    public abstract static interface OnStartListener {
        public abstract void Start();
    }

    interface SubmitCallback {
        void Failed();

        void Success();
    }

    void initSession() {
        answerLocked = false;

        //--set global variables.
        this.backgroundRes = ResourceIds.DrawableIds.session_content_bg_v4;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and bright for the whole session. It is released in onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Lessonware:MyActivity");
        wakeLock.acquire();

        imageLoader = EQLApplication.getInstance().getImageLoader(this);
        audioRecording = AppUtils.isAudioEnabled(serverPort);
        gestureDetector = new GestureHelper(this, new SessionIndexListener(this)).createDetector();
        interactiveList = new ItemListAdapter(this, clientShowResult, sessionType, sessionExtend.isAllowClickMenuItems());
        // Interactive sessions hide item indexes.
        interactiveList.setShowIndex(!sessionType.equals("Interactive"));
        interactiveList.setOffline(offlineSession);
        // goBackType 1, 2 and 3 pick specific back labels. Any other value uses the default label.
        if (goBackType == 1) {
            backButtonView.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_back_student, this));
        } else if (goBackType == 2) {
            backButtonView.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_back_lesson, this));
        } else if (goBackType == 3) {
            backButtonView.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_back_coursebook, this));
        } else {
            backButtonView.setText(getBaseHelper().getLocalString(ResourceIds.StringIds.activity_session_content_v3_back_default));
        }
    }

    @Click(resName = "mIVRefButton")
    void onRetryClick() {
        String url;
        if (isMainContent) {
            // An empty answer path means there is nothing to reload, so the click does nothing.
            if (answerPath.equals("")) return;
            paintSketchView.loadSketch(settings.getId(), sessionId, answerPath);
            url = answerPath;
        } else {
            if (answerPathAlt.equals("")) return;
            paintSketchView.loadSketch(settings.getId(), sessionId, answerPathAlt);
            url = answerPathAlt;
        }
        showContent(url, false);
    }

    @Background
    public void connectWebSocket() {
        webSocketConnection = new WebSocketConnection();
        String wsuri = String.format("ws://%1$s:%2$s", serverHost, Integer.valueOf(serverPort).intValue() + 1);
        // Each session cookie is passed to the handshake as a name/value header pair, so the
        // socket shares the HTTP login.
        List cookies = initCookieStore().getCookies();
        List<BasicNameValuePair> headers = new ArrayList<>();
        for (int i = 0; i < cookies.size(); i++) {
            headers.add(new BasicNameValuePair(((Cookie) cookies.get(i)).getName(), ((Cookie) cookies.get(i)).getValue()));
        }
        // A failed connect is only logged. webSocketConnection stays assigned, so senders must
        // check its state and not just compare it with null.
        try {
            WebSocketOptions option = new WebSocketOptions();
            webSocketConnection.connect(wsuri, null, new SessionContentSocketHandler(SessionContentV3Activity.this), option, headers);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    void sendQuestionReceived(String contentId) {
        // Sends only when a connection exists and g() returns true. Serialization or send errors
        // are swallowed, so a lost receipt is not retried.
        if (webSocketConnection != null && webSocketConnection.g()) {
            RpcRequest rpcRequest = new RpcRequest();
            rpcRequest.setMethod("StudentReceivedQuestion");
            rpcRequest.setParams(new String[]{sessionId, contentId});
            try {
                String jsonRequest = toPrettyJson(rpcRequest);
                webSocketConnection.a(jsonRequest.getBytes());
            } catch (Exception ex) {
            }
        }
    }

    void showQuestionPaint(boolean showQuestionPaint) {
        QuestionType type = null;
        // The question for the visible pane is used: the main pane when isMainContent is set,
        // otherwise the sub pane. type stays null when that pane has no question.
        if (isMainContent ? currentQuestion != null : subQuestion != null) {
            QuestionBase2 question = isMainContent ? currentQuestion : subQuestion;
            question.getAnswered().booleanValue();
            // getType() must match a QuestionType name, or valueOf throws
            // IllegalArgumentException.
            type = Enum.valueOf(QuestionType.class, question.getType());
        }
        if (showQuestionPaint) {
            setToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            showPaintAnswerMode(false);
            updateSubmitState(false);
        } else {
            setToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            // Paint surfaces appear only for PaintIn and PaintOut, and only in the active pane.
            if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
                setToolsVisible(true);
                if (isMainContent) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }

            }

            if (type != null) {
                // The stored result for the active pane is passed as true only when it equals 1.
                boolean current = isMainContent ? mainAnswerResult == 1 : subAnswerResult == 1;
                showAnswerStatus(current, isMainContent ? answerContent : extraData);
            } else {
                updateSubmitState(true);
            }
        }
        // The sketch layer and its tool highlight follow the sketch mode flag.
        paintSketchView.setVisibility(showQuestionPaint ? View.VISIBLE : View.GONE);
        setSketchSelected(showQuestionPaint);
    }

    @UiThread
    void dismiss_progress() {
        try {
            if (activeDialog != null) {
                activeDialog.getWindow().findViewById(ResourceIds.ViewIds.progressBarBody).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    void bindMenuListeners() {
        fullScreenOffLayout.setOnDragListener(new SessionContentDragListener(this));
        fullScreenOffBtn.setOnLongClickListener(new SessionContentLongClickListener(this));
        setFullScreen(false);
    }

    void resetSubContent() {
        pauseRecorder();
    }

    @Override
    public void offlineStatusChange() {
        List cookies = initCookieStore().getCookies();
        AppUtils.checkOfflineStatus(this, cookies, new SessionContentAnswersCallback(SessionContentV3Activity.this, cookies));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 with RESULT_OK leaves the screen. Every result is still forwarded to both
        // pickers, which pick out their own codes.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onBackButtonClicked();
        }
        getImagePicker().handleResult(requestCode, resultCode, intent);
        getFilePicker().handleResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A configuration change before initialization finishes triggers the initialization here.
        if (!initialized) {
            InitImpl();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so that nothing run during creation sees a stale true.
        initialized = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        try {
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } catch (Exception ex) {
        }
        // Answers are locked before the connections are torn down.
        answerLocked = true;
        // Sends the logout messages before closing the hub and the socket.
        disconnectRealtime();
        // The wake lock is created in initSession. It is released only if that ran.
        if (wakeLock != null) wakeLock.release();
        mainPaintView.release();
        subPaintView.release();
        paintSketchView.release();
        System.gc();
        super.onDestroy();

        // Runs after super.onDestroy.
        openDownloadedFile();
        try {
            // Both receivers share one try, so if the first unregister throws, the second is
            // skipped.
            unregisterReceiver(getRecorderReceiver());
            unregisterReceiver(mediaReceiver);
        } catch (Exception ex) {
        }
        try {
            // This receiver is registered lazily, so it may not exist.
            if (closeDialogsReceiver != null) {
                unregisterReceiver(closeDialogsReceiver);
            }
        } catch (Exception ex2) {
        }
        // Deactivated clients stop reacting to page callbacks that arrive after destruction.
        if (this.mainWebClient != null) {
            this.mainWebClient.setActive(false);
        }
        if (this.subWebClient != null) {
            this.subWebClient.setActive(false);
        }
        // Each WebView is blanked, its stored URL tag is cleared and its cache is dropped. The
        // same is done for every WebView that was created.
        if (this.mainWebView != null) {
            this.mainWebView.loadUrl("");
            this.mainWebView.setTag(ResourceIds.ViewIds.tag_url, "");
            this.mainWebView.clearCache(true);
        }
        if (this.extraWebView != null) {
            this.extraWebView.loadUrl("");
            this.extraWebView.setTag(ResourceIds.ViewIds.tag_url, "");
            this.extraWebView.clearCache(true);
        }
        if (this.subWebView != null) {
            this.subWebView.loadUrl("");
            this.subWebView.setTag(ResourceIds.ViewIds.tag_url, "");
            this.subWebView.clearCache(true);
        }
        if (this.auxWebView != null) {
            this.auxWebView.loadUrl("");
            this.auxWebView.setTag(ResourceIds.ViewIds.tag_url, "");
            this.auxWebView.clearCache(true);
        }
        releaseViewCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isSlidingMenuOpen()) {
                    setMenuOpen(false);
                    return true;
                }
                // Back closes an open sliding menu first. Otherwise it asks before exiting and
                // never falls through to the default finish.
                confirmExitSession();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        pauseRecorderService();
        super.onPause();
        activityResumed = false;
    }

    @Override
    protected void onResume() {
        registerRecorderReceiver();
        super.onResume();
        activityResumed = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs or other apps, which brings the system bars back, so they
        // are hidden again on API 19 and up.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            AppUtils.hideSystemBars(getWindow());
        }
    }

    void resetPage() {
        getBaseHelper().setTitles("", "");
        exportAnswer();
    }

    void setSketchSelected(boolean selected) {
        sketchToolView.setSelected(selected);
        ((ViewGroup) sketchToolView).getChildAt(0).setSelected(selected);
    }

    boolean isShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.toLowerCase().contains("/share/");
    }

    void disconnectRealtime() {
        sendStudentLogout();
        if (hubConnection != null && hubProxy != null) {
            // hubProxy is cleared before stop(), so it is null even if stop() throws.
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception ex) {
            }
        }
        if (webSocketConnection != null) {
            sendStudentLogoutMessage();
            try {
                webSocketConnection.e();
            } catch (Exception ex) {
            }
            webSocketConnection = null;
        }
    }

    void registerDialogReceiver() {
        // Registers only once. Later calls are no-ops while the receiver exists.
        if (closeDialogsReceiver == null) {
            closeDialogsReceiver = new CloseDialogReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(closeDialogsReceiver, filter);
        }
    }

    void resetLastTap() {
        lastTapTime = 0L;
        stopRecorderAndHide();
    }

    void resetNavigation() {
        setFlowStatus(false);
        loadImageAt(0);
    }

    /**
     * Removes the matched id together with every id queued before it, keeping only the later ones.
     * For example, [a,b,c,d] with "b" becomes [c,d], and with "d" becomes empty. A null id or an
     * absent id leaves the list unchanged. pendingFiles must be non-null, because it is also the
     * lock.
     */
    void removePendingId(String str) {

        synchronized (pendingFiles) {
            if (pendingFiles.size() > 0 && str != null) {
                int position = pendingFiles.indexOf(str);
                if (position >= 0) {
                    // When the match is the last entry, nothing survives, so the list is cleared
                    // without copying.
                    if (position == pendingFiles.size() - 1) {
                        pendingFiles.clear();
                    } else {
                        List<String> tmp = new ArrayList<String>();
                        for (int i = position + 1; i < pendingFiles.size(); i++) {
                            tmp.add(pendingFiles.get(i));
                        }
                        pendingFiles.clear();
                        pendingFiles.addAll(tmp);
                        tmp.clear();
                    }
                }
            }
        }
    }

    void setBrushSelected(boolean selected) {
        brushTool.setSelected(selected);
        ((ViewGroup) brushTool).getChildAt(0).setSelected(selected);
        eraserTool.setSelected(!selected);
        ((ViewGroup) eraserTool).getChildAt(0).setSelected(!selected);
    }

    /**
     * Same teardown as disconnectRealtime but without the logout messages.
     */
    void closeConnections() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception ex) {
            }
        }
        if (webSocketConnection != null) {
            try {
                webSocketConnection.e();
            } catch (Exception ex) {
            }
            webSocketConnection = null;
        }
    }

    void applyLayoutMargins() {
        Point size = AppUtils.getScreenSize(this);
        int useHeight = Math.max(size.y, size.x);
        int secondWidth = Math.min(size.y, size.x);
        // The body height is targeted at the long screen side divided by 1.519. The rest of the
        // short side is split into equal top and bottom margins. On 2560x1800, 2560/1.519 gives
        // 1685 and the margin is (1800-1685)/2 = 57. On 1920x1080 the result is negative, so it is
        // clamped to 0.
        int needHeightDiff = (int) (useHeight * 1.0 / 1.519);

        int margin = (secondWidth - needHeightDiff) / 2;

        // A negative margin would clip the layout, so it stops at zero.
        if (margin < 0) {
            margin = 0;
        }
        // The same margin goes on all three containers so that switching between them does not
        // shift the content.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bodyLayout2.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        bodyLayout2.setLayoutParams(params);

        LinearLayout.LayoutParams mainScreenMainLayoutParam = (LinearLayout.LayoutParams) mainScreenMainLayout.getLayoutParams();
        mainScreenMainLayoutParam.setMargins(0, margin, 0, margin);
        mainScreenMainLayout.setLayoutParams(mainScreenMainLayoutParam);
        LinearLayout.LayoutParams menuMainLayoutParam = (LinearLayout.LayoutParams) menuMainLayout.getLayoutParams();
        menuMainLayoutParam.setMargins(0, margin, 0, margin);
        menuMainLayout.setLayoutParams(menuMainLayoutParam);
    }

    @Click(resName = "scrollNextBtn")
    void onScrollNextClick() {
        // Pages forward by one viewport height but never past the last scroll position. With 3000
        // of content, a 1000 viewport and scrollY 1500, the target 2500 is clamped to 2000.
        int maxY = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        int y = contentMenuScroll.getScrollY() + contentMenuScroll.getHeight();

        if (y <= maxY) {
            maxY = y;
        }

        contentMenuScroll.b(0, maxY);
    }

    void resetScrollState() {
        setFlowStatus(false);
        compressAndUploadImage(0);
    }

    @UiThread
    void showToast(String changedLess30PtTip) {
        if (isPaintSupported()) {
            getBaseHelper().showToast(changedLess30PtTip, Toast.LENGTH_SHORT);
        }
    }

    @SuppressLint("ResourceAsColor")
    void setToolsVisible(boolean hasPainted) {
        eraserTool.setVisibility(hasPainted ? View.VISIBLE : View.INVISIBLE);
        brushTool.setVisibility(hasPainted ? View.VISIBLE : View.INVISIBLE);
        undoTool.setVisibility(hasPainted ? View.VISIBLE : View.INVISIBLE);

        // When the paint tools show, the download tool becomes fully transparent but keeps its
        // place in the layout.
        downloadTool.setAlpha(hasPainted ? 0 : 1);

        if (sessionTitleText != null) {
            // Reads the brush visibility set just above, so the title and the index show only
            // while the tools are hidden.
            sessionTitleText.setVisibility(brushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
            sessionTitleText.setSelected(true);
        }
        questionIndexLayout.setVisibility(brushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    void releaseViewCache() {
        OverlayView.clearAll();
    }

    void bindImageListeners() {
        // The image limit is taken from the number of slots in the layout, one per child.
        Question2.maxImageCount = imageUploadLayout2.getChildCount();
        imageUploadLayout2.setOnClickListener(new ContainerClickListener(this));
        for (int i = 0; i < imageUploadLayout2.getChildCount(); i++) {
            View imgLayout = imageUploadLayout2.getChildAt(i);
            // Each slot's listeners capture its index i for close and open actions.
            imgLayout.findViewById(ResourceIds.ViewIds.imgClose).setOnClickListener(new SessionContentPositionClickListener(this, i));
            imgLayout.findViewById(ResourceIds.ViewIds.imgBody).setOnClickListener(new SessionContentPositionClickListener2(this, i));
        }
        updateImageList();
    }

    @Click(resName = "scrollPreBtn")
    void onScrollPrevClick() {
        // Pages back by one viewport height, stopping at the top.
        int y = contentMenuScroll.getScrollY() - contentMenuScroll.getHeight();

        if (y < 0) {
            y = 0;
        }

        contentMenuScroll.b(0, y);
    }

    @UiThread
    void showMenuItem(String position) {
        if (isCheckMarkSubmitEnabled()) {
            interactiveList.selectItem(position);
        }
    }

    void showSubmitFailure(boolean success) {
        if (!success) {
            try {
                getBaseHelper().showToast(getString(ResourceIds.StringIds.answer_submit_failed), Toast.LENGTH_SHORT);
            } catch (Exception ex) {
            }
        }
    }

    boolean isNoPanelOpen() {
        return !isSlidingMenuOpen() && soundRecordLayout.getVisibility() != View.VISIBLE
                && imageUploadLayout.getVisibility() != View.VISIBLE
                && fileUploadLayout.getVisibility() != View.VISIBLE;
    }

    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
        } catch (Exception ex) {
        }
    }

    void applyPaintColor() {
        mainPaintView.setColor(Color.parseColor("#FF3D00"));
        subPaintView.setColor(Color.parseColor("#FF3D00"));
        paintSketchView.setColor(Color.parseColor("#FF3D00"));
    }

    @UiThread
    void refreshView() {
    }

    void openFile(String fullFilePath) {
        try {
            File file = new File(fullFilePath);

            // Missing or zero-length files are skipped without notice.
            if (!file.exists() || file.length() == 0)
                return;

            // Open file with user selected app
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            Uri fileUri;
            if (AppUtils.useContentUri()) {
                fileUri = DownloadFileHelper.getFileUri(this, fullFilePath, AppUtils.getStorageRoot(), true);
            } else if (Build.VERSION.SDK_INT >= 24) {
                fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                // FileProvider URIs need an explicit read grant for the receiving app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                fileUri = Uri.fromFile(file);
            }

            intent.setDataAndType(fileUri, AppUtils.getMimeType(fullFilePath));
            startActivity(intent);
        } catch (Exception ex) {
        }
    }

    @UiThread
    void showPaintAnswerMode(boolean showAnswer) {
        // currentQuestion2 must be set and its type must be a QuestionType name. Types other than
        // PaintIn or PaintOut return without touching the views or the locks.
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getType());
        if (showAnswer) {
            switch (type) {
                case PaintIn:
                    paintAnswerHalfView.setVisibility(View.GONE);
                    break;
                case PaintOut:
                    paintAnswerHalfView.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            paintAnswerImage.setVisibility(View.GONE);
            paintAnswerContainer.setVisibility(View.VISIBLE);
            // Showing the answer locks both paint views against further drawing. Hiding it unlocks
            // them.
            mainPaintView.locked = true;
            subPaintView.locked = true;
        } else {
            switch (type) {
                case PaintIn:
                    paintAnswerHalfView.setVisibility(View.GONE);
                    break;
                case PaintOut:
                    paintAnswerHalfView.setVisibility(View.VISIBLE);
                    break;
                default:
                    return;
            }
            paintAnswerImage.setVisibility(View.VISIBLE);
            paintAnswerContainer.setVisibility(View.GONE);
            mainPaintView.locked = false;
            subPaintView.locked = false;
        }
    }

    boolean isSoundRecordHidden() {
        return soundRecordLayout == null||soundRecordLayout.getVisibility() != View.VISIBLE;
    }

    @UiThread
    public void runFillBlankStatus() {
        if (Session2.isShowResult(clientShowResult)) {
            WebView webView = isMainContent ? mainWebView : subWebView;
            // The script checks that $ and contentRunTime exist before calling, so pages without
            // the runtime do nothing.
            String js = "javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus)" +
                    " && $.contentRunTime.displayFillBlankStatus()";
            webView.loadUrl(js);
        }
    }
}
