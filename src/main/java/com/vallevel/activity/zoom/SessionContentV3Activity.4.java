package com.vallevel.activity.zoom;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTextV3;
    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mPreTool")
    View preTool;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mIVBackButton")
    TextView backButton;
    @ViewById(resName = "contentMenu")
    View contentMenu;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "mMenuIP")
    TextView menuIpText;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imgUploadBtnMainBodyTopLayout;
    @ViewById(resName = "menuTop")
    View menuTop;
    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerSmall;

    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebLayout;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebLayout;
    @ViewById(resName = "mSlideBg")
    View slideBg;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;

    View.OnTouchListener touchListener;
    int pageIndex;
    ContentWebClient mainWebClient;
    ContentWebClient leftWebClient;
    WebView hiddenMainWeb;
    int currentIndex2;
    ContentWebClient subWebClient;
    ImageLoader imageLoader;

    String fileUploadLabel;
    String answerMedia;

    ContentWebClient jsBridge;
    WebView answerWebView;
    Animation animation;
    Animation animation2;
    Animation alphaInAnim;
    Animation fadeOutAnim;
    Animation inAnimation;
    Animation backOutAnimation;
    Animation fadeAnimation;
    Animation contentLeftAnimation;
    Integer cachedScale;
    int actionIndex;

    ItemListAdapter answerAdapter;
    Object dataHandle;
    boolean isViewAnswer;
    Object connectionLock;
    Animation fileUploadBtnLayoutAnimation;
    List<ContentItem> contentItems;

    public class ChainedAnimationListener implements Animation.AnimationListener {
        private OnStartListener startCallback;
        private EndListener endCallback;
        private AnimationRepeatCallback repeatCallback;

        public ChainedAnimationListener(OnStartListener start, EndListener end, AnimationRepeatCallback repeat) {
            this.startCallback = start;
            this.endCallback = end;
            this.repeatCallback = repeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Passes hasEnded from the animation, or false when it is null.
            if (endCallback != null) {
                endCallback.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatCallback != null) {
                repeatCallback.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startCallback != null) {
                startCallback.Start();
            }
        }
    }

    public interface OnStartListener {
        void Start();
    }

    public interface EndListener {
        void End(boolean hasEnded);
    }

    SessionResultDialog contentHelper;

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundRecordBtnMainLayout;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmitBtn2;

    boolean isNotReady;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    HubConnection hubConnection;
    HubProxy hubProxy;
    SignalRFuture<Void> connectFuture;
    Boolean autoPlayAudio = true;
    boolean audioPlaying;

    /**
     * A new holder always starts in state 1.
     */
    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    void initViews() {
        // Offline sessions show a status label in place of the upload label.
        if (offlineSession) {
            menuIpText.setText(getString(ResourceIds.StringIds.Status_Offline));
        } else {
            menuIpText.setText(String.format("(%1$s)", fileUploadLabel));
        }
        updateMainScreen(audioPlaying, false);

        if (sessionTitleText != null) {
            sessionTitleText.setText(sessionTitle);
        }
        if (sessionTitleTextV3 != null) {
            sessionTitleTextV3.setText(sessionTitle);
        }

        // The welcome text is shown only for the "Interactive" session type.
        welcomeInfo.setVisibility(mySessionType.equals("Interactive") ? View.VISIBLE : View.GONE);
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(View.INVISIBLE);
        }
        // The title and question index start fully transparent, presumably so later animations can
        // fade them in.
        if (sessionTitleTextV3 != null) {
            sessionTitleTextV3.setAlpha(0.0f);
        }
        questionIndexLayout.setAlpha(0.0f);
        sketchTool.setVisibility(View.INVISIBLE);
        preTool.setVisibility(View.INVISIBLE);

        String fullName = userInfo.getFullName();
        menuUserName.setText(fullName);
        if (menuUserName2 != null) {
            menuUserName2.setText(fullName);
        }
        sessionContentList.setLayoutManager(new LinearLayoutManager(this));
        sessionContentList.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new ItemClickListener(this));

        // Animations are loaded once here and reused; each listener is bound to a single
        // animation.
        fileUploadBtnLayoutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.scale_out_in);

        inAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_in);
        inAnimation.setAnimationListener(new ChainedAnimationListener(new SlideInStartListener(this), null, null));

        contentLeftAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_out);
        contentLeftAnimation.setAnimationListener(new ChainedAnimationListener(null, new SlideTopOutEndListener(this), null));

        fadeAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_in);
        fadeAnimation.setAnimationListener(new ChainedAnimationListener(new StartListener(this), null, null));

        backOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_out);
        backOutAnimation.setAnimationListener(new ChainedAnimationListener(null, new SlideBottomOutEndListener(this), null));

        animation2 = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.begin_hide);
        animation2.setAnimationListener(new ChainedAnimationListener(null, new BeginHideEndListener(this), null));

        applyContentBackgrounds();
        setPaintColors();

        setToolbarVisible2(false);
        applyContentState(false, null);
        showMainSlide(true);
        initReopenViews();
        registerDialogReceiver();
        initSoundRecorder();
        lockDrawer();
        welcomeInfo.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.session_content_welcome_info, this));
        studentMenuTitle.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_menu, this));
        studentMenuTitle.setVisibility(View.INVISIBLE);
        updateSubmitVisibility(false, null);
        bindListeners();
        updateQuestionIndex();
        bindDragListeners();
    }

    void goToNextItem() {
        // cachedScale is used as the index into contentItems here; it is unboxed, so it must be
        // set before navigation or this throws.
        if (cachedScale + 1 < contentItems.size()) {
            cachedScale = cachedScale + 1;
            displayImage();
        } else {
            // At the last item the index is left unchanged and only a toast is shown.
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_last), 0);
        }
    }

    void goToPreviousItem() {
        // Index 0 is the lower bound; moving back from the first item only shows a toast.
        if (cachedScale > 0) {
            cachedScale = cachedScale - 1;
            displayImage();
        } else {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_first), 0);
        }
    }

    /**
     * Returns false when the active paint view has no strokes or its background has no drawable;
     * otherwise true, clearing the background image first when clearBackground is set.
     */
    boolean refreshPaintBackground() {
        boolean result;
        // autoPlayAudio picks which paint pair is checked: true uses the main view, false the sub
        // view.
        if (autoPlayAudio) {
            result = true;
            if (mainPaintView.isPaintEmpty() || mainPaintBg.getDrawable() == null) {
                result = false;
            } else if (mainPaintView.clearBackground) {
                imageLoader.displayImage("", mainPaintBg);
            }
        } else {
            result = true;
            if (subPaintView.isPaintEmpty() || subPaintBg.getDrawable() == null) {
                result = false;
            } else if (subPaintView.clearBackground) {
                imageLoader.displayImage("", subPaintBg);
            }
        }

        return result;
    }

    /**
     * Ready only when submission passes its checks and editing after submit is allowed.
     */
    boolean isSessionReady() {
        if (!checkCanSubmit()) {
            return false;
        }
        return allowEditAfterSubmit;
    }

    /**
     * Each visible WebView gets a hidden twin added behind it in the matching bottom layout,
     * sharing layout params and progress bar; tag_status marks which of the pair is shown.
     */
    void setupWebViews() {
        // Hardware acceleration is forced on the window before any WebView is configured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mainWebView.setTag(ResourceIds.ViewIds.tag_color, 0);
        mainWebView.setTag(ResourceIds.ViewIds.tag_status, true);
        mainWebClient = setupWebView(mainWebView, mainWebLayout, new MainContentJsBridge(mainWebView), "main", mainWebProgress);
        hiddenMainWeb = new WebView(this);
        hiddenMainWeb.setId(ResourceIds.ViewIds.web_view1);
        hiddenMainWeb.setLayoutParams(mainWebView.getLayoutParams());
        hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_color, 0);
        hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_status, false);
        mainBottomWebViewLayout.addView(hiddenMainWeb);
        leftWebClient = setupWebView(hiddenMainWeb, mainBottomWebViewLayout, new MainContentJsBridge(hiddenMainWeb), "main", mainWebProgress);
        subWebView.setTag(ResourceIds.ViewIds.tag_color, 0);
        subWebView.setTag(ResourceIds.ViewIds.tag_status, true);
        subWebClient = setupWebView(subWebView, subWebLayout, new SubContentJsBridge(subWebView), "sub", subWebProgress);
        answerWebView = new WebView(this);
        answerWebView.setId(ResourceIds.ViewIds.web_view2);
        answerWebView.setTag(ResourceIds.ViewIds.tag_color, 0);
        answerWebView.setTag(ResourceIds.ViewIds.tag_status, false);
        answerWebView.setLayoutParams(subWebView.getLayoutParams());
        subBottomWebViewLayout.addView(answerWebView);

        jsBridge = setupWebView(answerWebView, subBottomWebViewLayout, new SubContentJsBridge(answerWebView), "sub", subWebProgress);
        mainWebView.setOnTouchListener(touchListener);
        hiddenMainWeb.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        answerWebView.setOnTouchListener(touchListener);
        // Stores the initial scale as a percentage, e.g. a scale of 1.5 gives 150.
        actionIndex = (int) (mainWebView.getScale() * 100);
        // Web contents debugging only exists from KitKat on, and it follows the app's debuggable
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        }
    }

    @Override
    public List<WebView> getWebViews() {
        List<WebView> result = new ArrayList<WebView>();
        result.add(mainWebView);
        result.add(hiddenMainWeb);
        result.add(subWebView);
        result.add(answerWebView);
        return result;
    }

    void reloadSession() {
        if (!portrait) {
            adjustLayoutMargins();
        } else {
            adjustLayoutMargins2();
        }

        resetSession();
    }

    public SessionResultDialog getContentHelper() {
        // Created lazily on first use and then reused.
        if (contentHelper == null) {
            contentHelper = new SessionResultDialog(this, getBaseHelper(), userInfo, new ResultDialogCallback(this));
        }
        return contentHelper;
    }

    /**
     * The check of isWebSocketOpen happens under the bookmarkData lock so the hub login and the
     * socket login never both send while one is marked open.
     */
    void sendStudentLogin() {
        if (hubConnection != null && hubProxy != null) {
            synchronized (bookmarkData) {
                if (!isWebSocketOpen) {
                    // This path does not set isWebSocketOpen itself; the done and error callbacks
                    // handle the result.
                    hubProxy.invoke("StudentLogin", mySessionId).done(new SessionLoadAction(this)).onError(new StudentLoginErrorCallback(this));
                }
            }
        }
    }

    @Click(resName = "mIVPaintAnswer_S")
    void onAnswerSubClick() {
        setPaintMode2(true);
    }

    /**
     * Small means three or fewer pending files; the lock is pendingFiles itself.
     */
    boolean isPendingQueueSmall() {
        synchronized (pendingFiles) {
            return pendingFiles.size() <= 3;
        }
    }

    /**
     * Key is sessionId_questionId_ when there is a current item, otherwise sessionId_, so keys
     * always end with an underscore.
     */
    public String buildSessionKey() {
        return currentItem != null ?
                mySessionId + "_" + currentItem.getQuestionId() + "_" :
                mySessionId + "_";
    }

    void sendStudentLogout() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentLogout", mySessionId).done(new ResetFlagAction(this)).onError(new SessionErrorCallback(this));
        }
    }

    void showResultDialog() {
        try {
            getBaseHelper().hideProgress();
            // Showing a dialog on a finishing activity can throw, so this bails out after the
            // progress indicator is hidden.
            if (isFinishing()) {
                return;
            }

            AlertDialog mDialog = new AlertDialog.Builder(this, ResourceIds.StyleIds.Dialog_NotTitle)
                    .create();
            Window window = mDialog.getWindow();
            AppUtils.setupWindowBeforeShow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Window setup is split around show() because some window attributes only take effect
            // once the dialog has a decor view.
            mDialog.show();
            AppUtils.setupWindowAfterShow(window);
            AppUtils.completeWindowSetup(window);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            // setContentView is called after show(), so every findViewById below depends on this
            // ordering.
            mDialog.setContentView(ResourceIds.LayoutIds.dialog_session_content_result);
            ((TextView) window.findViewById(ResourceIds.ViewIds.mTitle)).setTypeface(titleTypeface);
            ((TextView) window.findViewById(ResourceIds.ViewIds.mTitle)).setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_summary, this));
            window.findViewById(ResourceIds.ViewIds.mBtnClose).setOnClickListener(new DialogCloseListener(this, mDialog));
            TextView btnExit = (TextView) window.findViewById(ResourceIds.ViewIds.mBtnExit);
            btnExit.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_exit, this));
            btnExit.setTypeface(titleTypeface);
            btnExit.setOnClickListener(new DialogExitListener(this, mDialog));
            boolean isExportMode = canExportToSdCard();
            window.findViewById(ResourceIds.ViewIds.mBtnResultLayout).setVisibility(isCompleteAllowed() ? View.VISIBLE : View.GONE);
            // The export button only shows when completion is not allowed; when both apply, the
            // result button takes its place.
            window.findViewById(ResourceIds.ViewIds.mBtnExportAnswerLayout).setVisibility(isExportMode && !isCompleteAllowed() ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnResultView1).setVisibility(isCompleteAllowed() || isExportMode ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnResultText).setVisibility(isCompleteAllowed() || isExportMode ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnResultView2).setVisibility(isCompleteAllowed() || isExportMode ? View.VISIBLE : View.GONE);
            TextView btnResult = (TextView) window.findViewById(ResourceIds.ViewIds.mBtnResult);
            btnResult.setTypeface(titleTypeface);
            btnResult.setOnClickListener(new DialogResultListener(this, mDialog));
            TextView btnExportAnswer = (TextView) window.findViewById(ResourceIds.ViewIds.mBtnExportAnswer);
            btnExportAnswer.setTypeface(titleTypeface);
            btnExportAnswer.setOnClickListener(new DialogExportListener(this, mDialog));
            RecyclerView resultList = ((RecyclerView) window.findViewById(ResourceIds.ViewIds.sessionContentResultList));
            resultList.setLayoutManager(new GridLayoutManager(this, portrait ? 2 : 3));
            ResultAdapter adapter = new ResultAdapter(this);
            resultList.setAdapter(adapter);
            adapter.addAll(buildAnswerStats());
            resultList.setFocusable(false);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            Point point = AppUtils.getScreenSize(this);
            lp.width = point.x;
            lp.height = point.y;
            mDialog.getWindow().setAttributes(lp);
            // The dialog must already be shown and have its content set before these views can be
            // found and measured; moving this above show() or setContentView() leaves the lookups
            // without views.
            window.findViewById(ResourceIds.ViewIds.mTitleLayout).measure(0, 0);
            int titleHeight = window.findViewById(ResourceIds.ViewIds.mTitleLayout).getMeasuredHeight();
            int paddingHeight = getResources().getDimensionPixelSize(ResourceIds.DimenIds.session_content_result_padding2_v3);
            window.findViewById(ResourceIds.ViewIds.mBtnLayout).measure(0, 0);
            int buttonHeight = window.findViewById(ResourceIds.ViewIds.mBtnLayout).getMeasuredHeight();
            // The dialog body is weighted against two 40-unit margins, so landscape gives 920/1000
            // of the height and portrait 300/380; e.g. a 1000 px landscape screen yields 920 px
            // before title, padding and buttons are subtracted.
            float weightSum = lp.width > lp.height ? 920.0f : 300.f;
            float layoutSum = weightSum + 40 + 40;
            // Title, padding and button heights come from measure(0, 0) calls made before this
            // line, so they are the unconstrained sizes of those layouts.
            float layoutHeight = lp.height * (weightSum / layoutSum) - titleHeight - paddingHeight - buttonHeight;
            window.findViewById(ResourceIds.ViewIds.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, weightSum
            ));
            window.findViewById(ResourceIds.ViewIds.mContentLayout).setMinimumHeight((int) Math.floor(layoutHeight));
        } catch (Exception e) {
            return;
        }
    }

    void clearSessionData() {
        if (questionList != null) {
            for (Question2 question : questionList) {
                resetItem(question);
                List<Question2> subQuestions = question.getSubQuestions();
                if (subQuestions != null) {
                    for (Question2 subItem : subQuestions) {
                        resetItem(subItem);
                    }
                }
            }
        }

        // After resetting every question and sub-question, the view moves to the first valid page,
        // searched from -1, only when the adapter has data.
        AnswerValidator.clearSessionStudentStatus();
        if (answerAdapter != null && answerAdapter.getDataCount() > 0) {
            int pageIndex = findNextValidIndex(-1);
            showPageAt(pageIndex);
        }
    }

    public EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }

    void sendLoginSocket() {
        // Nothing is sent unless the socket exists and is connected.
        if (webSocket == null || !webSocket.isConnected()) {
            return;
        }

        synchronized (bookmarkData) {
            if (!isWebSocketOpen) {
                RpcRequest request = new RpcRequest();
                request.setMethod("StudentLogin");
                request.setParams(new String[]{mySessionId});
                try {
                    // The open flag is set only after the send succeeds; a failed send leaves it
                    // false so a later call retries.
                    webSocket.sendRawTextMessage(toJson2(request).getBytes());
                    isWebSocketOpen = true;
                } catch (Exception e) {
                }
            }
        }

    }

    void applyLayoutMetrics() {
        boolean isPortraitOrientation = orientation == 1;
        // Without a top screen view its height counts as zero in the toolbar layout.
        int topHeight = mainScreenTop != null ? mainScreenTop.getLayoutParams().height : 0;
        getBaseHelper().layoutToolbarButtons(isPortraitOrientation, portrait, mainScreenLayout2.getLayoutParams(), topHeight,
                isCompleteAllowed(), canExportToSdCard(), new ToolbarButtonClickListener(this));
    }

    void clearPendingItems() {
        synchronized (pendingFiles) {
            pendingFiles.clear();
        }
    }

    String getDefaultKey() {
        // Empty or null names fall back to a fixed 200-digit zero-padded "1", created once and
        // then reused.
        if (uploadFileName == null || uploadFileName.equals("")) {
            uploadFileName = String.format("%0200d", 1);
        }
        return uploadFileName;
    }

    void sendLogoutSocket() {
        if (webSocket == null || !webSocket.isConnected()) {
            return;
        }
        RpcRequest request = new RpcRequest();
        request.setMethod("StudentLogout");
        request.setParams(new String[]{mySessionId});
        try {
            webSocket.sendRawTextMessage(toJson2(request).getBytes());
            // The flag is cleared only when the logout send succeeds; unlike login, this runs
            // without the bookmarkData lock.
            isWebSocketOpen = false;
        } catch (Exception e) {
        }

    }

    @Click(resName = "mIVPaintAnswer_L")
    void onPaintAnswerMainClick() {
        setPaintMode2(false);
    }

    @Click(resName = "mBodyLayout")
    void onBodyLayoutClick() {//屏蔽掉
    }

    /**
     * Creates the downloader lazily and keeps it in fileDownloader.
     */
    ApiClient getActivityHelper() {
        if (fileDownloader == null) {
            fileDownloader = new ApiClient(this);
        }

        return fileDownloader;
    }

    /**
     * During document, file mask or upload states, the app counts as foreground until the document
     * has loaded, without querying the system.
     */
    public boolean isAppInForeground() {
        if (isNonPdfDocument() || isFileMaskVisible() || isFileUploadVisible()) {
            if (!documentLoaded) {
                return true;
            }
        }

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = this.getPackageName();
        // Returns true only when a foreground-importance process lists this package.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String packageName : appProcess.pkgList) {
                    if (packageName.equals(currentPackageName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Click(resName = "mSignOutButton")
    void onSignOutClick() {
        finishSessionFlow(true, true, false, false);
    }

    @Click(resName = "mContentLeft")
    void onContentLeftClick() {
        scheduleMenuHide();
    }

}
