package com.vallevel.activity.zoom;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import vendor.lib.core.DataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRecording;
            // The three extras are checked in a fixed order and only the first one present is
            // handled. An intent that carries both "is_recording" and "error_code" reports the
            // recording state and drops the error.
            if (intent.hasExtra("is_recording")) {
                isRecording = intent.getBooleanExtra("is_recording", false);
                if(isRecording) {
                    // A new recording starts its elapsed count from zero. Until
                    // "is_recording_stop" arrives, lastActionTime does not hold a length.
                    lastActionTime = 0L;
                }
                // The recorder gets the flag on both start and stop. A false value is passed on
                // too, not ignored.
                soundRecorder.setRecording(isRecording);
            } else if (intent.hasExtra("error_code")) {
                // A missing or unreadable code reaches onError as 0, so 0 cannot be told apart
                // from "no code given".
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // recorded length in seconds
                lastActionTime = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                // The elapsed time above uses whole milliseconds divided by 1000, so the fraction
                // is dropped. A start at 10000 ms and a stop at 42900 ms gives 32 seconds.
                // updateRecordTime must run after the assignment so it shows the new length.
                updateRecordTime();
            }
        }
    }

    /**
     * Methods marked with JavascriptInterface are called from page script. Any public method added
     * with that annotation becomes reachable from loaded content.
     */
    private final class SubContentJsBridge extends BaseJsBridge {
        SubContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying) {
                return 0;
            }
            if (!isWebViewReady(webView)) {
                return 0;
            }
            // While autoPlayAudio is on, the page is always told 0, whatever state the record
            // layout is in.
            if (autoPlayAudio) {
                return 0;
            }
            if (isRecordLayoutHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView)) {
                return;
            }
            // The null argument and the two flags are passed as they stand. Changing them changes
            // how the sub view loads.
            loadContentAsync(subWebView, null, url, true, false);
        }
    }

    /**
     * The value starts at 1, not 0. Code that reads it before any write sees 1.
     */
    public static class ValueHolder {
        public int value = 1;
    }

    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        /**
         * Every holder starts in state 1, whatever the recorder's own state is.
         */
        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public interface OnEndListener {
        void End(boolean result);
    }

    public interface OnStartListener {
        void Start();
    }
    @ViewById(resName = "mEraserTool")
    View mEraserTool;
    @ViewById(resName = "imgUploadBtnLayout")
    View imgUploadBtnLayout;
    Animation fileUploadBtnLayoutAnimation;
    String contentName;
    @ViewById(resName = "mBrushTool")
    View mBrushTool;
    @ViewById(resName = "imgUploadBtnMainLayout")
    View imgUploadBtnMainLayout;
    Animation soundRecordBtnMainLayoutAnimation;
    Typeface primaryTypeface;
    @ViewById(resName = "mUndoTool")
    View mUndoTool;
    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imgUploadBtnMainBodyTopLayout;
    Animation soundRecordBtnMainBodyTopLayoutAnimation;
    Typeface secondaryTypeface;
    @ViewById(resName = "mSubmitTool")
    View mSubmitTool;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    Animation slideMenuContentToolAnimation;
    ImageLoader imageLoader;
    @ViewById(resName = "mPreTool")
    View mPreTool;
    @ViewById(resName = "imgUploadCameraBtn")
    ViewGroup imgUploadCameraBtn;
    Animation downLoadAlphaOutReverseAnim;
    List<ContentItem> contentItems;
    @ViewById(resName = "mRecordTool")
    View mRecordTool;
    @ViewById(resName = "imgUploadLibBtn")
    ViewGroup imgUploadLibBtn;
    Animation alphaInNoDuration2Anim;
    ApiClient apiClient;
    DataModel dataModel;
    @ViewById(resName = "mImgTool")
    View mImgTool;
    @ViewById(resName = "imgUploadSubmitBtn")
    ViewGroup imgUploadSubmitBtn;
    Animation volumeAnimation;
    @ViewById(resName = "mFileTool")
    View mFileTool;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadMain;
    Animation alphaInDelay;
    ContentItem currentItem;
    @ViewById(resName = "mSketchTool")
    View mSketchTool;
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    Animation animation;
    ContentItem mainItem;
    @ViewById(resName = "mMenuContentTool")
    View mMenuContentTool;
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
    private ProgressDialog progressDialog;
    ContentItem subItem;
    @ViewById(resName = "mExitTool")
    View mExitTool;
    String uploadFileName;
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBtnMainBodyTopLayout;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTopText;
    String uploadCommentText;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileLayout;
    @ViewById(resName = "mHeadImg")
    RoundedImageView mHeadImg;
    String fileUploadStatus;
    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectBtn;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView mSlideHeadImg;
    ContentWebClient mContentWebClient;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitBtn;
    private RelativeLayout overlayLayout;
    @ViewById(resName = "mMenuUserName")
    TextView mMenuUserName;
    ContentWebClient subWebClient;
    @ViewById(resName = "mRecordImg")
    ImageView mRecordImg;
    private PDFView pdfView;
    long lastClickTime;
    int historyLength;
    @ViewById(resName = "mMenuIP")
    TextView mMenuIP;
    ContentWebClient mainBottomWebClient;
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View recordHintLayout;
    ProgressDialog uploadProgressDialog;
    @ViewById(resName = "waterMarkLayout")
    View waterMarkLayout;
    @ViewById(resName = "slidingLayout")
    View slidingLayout;
    ContentWebClient subBottomWebClient;
    @ViewById(resName = "time_calculator")
    TextView timeCalculator;
    private RelativeLayout mainContainer;
    SessionResultDialog resultDialog;
    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mLLMainPaintContainer;
    @ViewById(resName = "mLLMainContainer")
    FrameLayout mLLMainContainer;
    SessionResultDialog reviewDialog;
    @ViewById(resName = "mIVBackButton")
    TextView mIVBackButton;
    @ViewById(resName = "mSlideBg")
    View mSlideBg;
    @ViewById(resName = "mLLMainPaintMask")
    View mLLMainPaintMask;
    @ViewById(resName = "mLLSubContainer")
    FrameLayout mLLSubContainer;
    SessionResultDialog reportDialog;
    @ViewById(resName = "mSignOutButton")
    TextView mSignOutButton;
    @ViewById(resName = "contentMenu")
    View contentMenu;
    @ViewById(resName = "mVMainPaintHalf")
    View mVMainPaintHalf;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mMainBottomWebViewFullLayout;
    @ViewById(resName = "mSignOutButton2")
    TextView signOutButton2;
    @ViewById(resName = "studentMenu")
    View studentMenu;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mVMainPaintHalfLine;
    @ViewById(resName = "mMainBottomWebViewMask")
    View mMainBottomWebViewMask;
    List<View> toolViews;
    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;
    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mVMainPaintAnswerHalf;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mMainBottomWebViewLayout;
    List<View> menuViews;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher mVSTypeSwitcher;
    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mPVMainPaint;
    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mVMainBottomPaintHalfLine;
    @ViewById(resName = "mTVUserName")
    TextView mTVUserName;
    @ViewById(resName = "questionCurIndex")
    TextView questionCurIndex;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout mLLSubPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mVMainBottomPaintHalf;
    HashMap<String, Boolean> loadedStates;
    @ViewById(resName = "mWVMainContent")
    WebView contentWebView;
    @ViewById(resName = "questionIndexSplit")
    TextView questionIndexSplit;
    @ViewById(resName = "mLLSubPaintMask")
    View mLLSubPaintMask;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout mSubBottomWebViewFullLayout;
    private Thread workerThread;
    EQLServiceUtils serviceUtils;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout mSubWebViewLayout;
    @ViewById(resName = "questionTotalCount")
    TextView questionTotalCount;
    @ViewById(resName = "mVSubPaintHalf")
    View mVSubPaintHalf;
    @ViewById(resName = "mSubBottomWebViewMask")
    View mSubBottomWebViewMask;
    private ActivityResultHandler contentStore;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mPVMainPaintBg;
    @ViewById(resName = "mVSubPaintHalfLine")
    View mVSubPaintHalfLine;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout mSubBottomWebViewLayout;
    private ImagePickerHelper contentStorage;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout mSubWebViewFullLayout;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView mPVSubPaintBg;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View mVSubPaintAnswerHalf;
    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View mVSubBottomPaintHalfLine;
    @ViewById(resName = "mSubWebViewMask")
    View mSubWebViewMask;
    @ViewById(resName = "mIVAnswerStatus")
    View mIVAnswerStatus;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView mPVSubPaint;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View mVSubBottomPaintHalf;
    SoundRecorderController soundRecorder;
    List<String> imagePaths;
    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView mIVAnswerStatusImg;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout mLLPaintAnswerContainer_L;
    @ViewById(resName = "soundRecordStartStopLayout")
    View startStopLayout;
    private RecordingReceiver recordingReceiver;
    List<String> filePaths;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "mVPaintAnswerHalf")
    View mVPaintAnswerHalf;
    @ViewById(resName = "soundRecordStartBtn")
    View startButton;
    HashMap<String, String> urlMap;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mMainWebViewLayout;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView mPainAnswerImg;
    @ViewById(resName = "soundRecordStopBtn")
    View stopButton;
    AudioPlayer soundPlayer;
    @ViewById(resName = "scrollPreBtn")
    ImageButton scrollPreBtn;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mMainWebViewFullLayout;
    @ViewById(resName = "mMenuUserName2")
    TextView mMenuUserName2;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView mIVPaintAnswer_S;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View playStopLayout;
    @ViewById(resName = "scrollNextBtn")
    ImageButton scrollNextBtn;
    @ViewById(resName = "mMainWebViewMask")
    View mainWebViewMask;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView mPVPaintSketch;
    @ViewById(resName = "soundRecordPlayBtn")
    View playButton;
    @ViewById(resName = "contentMenuScroll")
    NestedScrollView contentMenuScroll;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    @ViewById(resName = "exitCurrentLesson")
    TextView exitButton;
    List<Question2> questions;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View playStopButton;
    @ViewById(resName = "scrollBtnLayout")
    ViewGroup scrollBtnLayout;
    @ViewById(resName = "mIVMainEbook")
    ImageView mIVMainEbook;
    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBgLayout;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View playStopRemoteLayout;
    boolean isKeyBoardVisible;
    @ViewById(resName = "mVBody")
    FrameLayout mVBody;
    @ViewById(resName = "beginView")
    View beginView;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View playRemoteButton;
    private long lastRefreshTime;
    @ViewById(resName = "list_begin_layout")
    LinearLayout list_begin_layout;
    @ViewById(resName = "fullScreenOffBtn")
    View fullScreenOffBtn;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View stopRemoteButton;
    private String audioKey;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo;
    @ViewById(resName = "fullScreenOffImg")
    View fullScreenOffImg;
    @ViewById(resName = "soundRecordSubmitLayout")
    View submitLayout;
    String recordFilePath;
    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;
    @ViewById(resName = "fullScreenOffLayout")
    View fullScreenOffLayout;
    @ViewById(resName = "soundRecordSubmitBtn")
    View submitButton;
    @ViewById(resName = "mainLayout")
    View mainLayout;
    @ViewById(resName = "soundRecordTrashLayout")
    View trashLayout;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout mBodyLayout;
    SignalRFuture<Void> mSignalRConnectionSignalRFuture;
    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;
    @ViewById(resName = "mainScreenMainLayout")
    View mainScreenMainLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View redoLayout;
    @ViewById(resName = "menuMainLayout")
    View menuLayout;
    Animation inAnimation;
    @ViewById(resName = "soundRecordRedoBtn")
    View redoButton;
    private RecorderHolder mRecorder;
    @ViewById(resName = "mContentLeft")
    ViewGroup mContentLeft;
    Animation contentLeftAnimation;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View submittingLayout;
    private ValueHolder valueHolder;
    @ViewById(resName = "mRLContentBottom")
    ViewGroup mRLContentBottom;
    Animation alphaInAnim;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View submittingButton;
    @ViewById(resName = "mainScreenTop")
    View mainScreenTop;
    Animation alphaInReverseAnim;
    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;
    WebView mainBottomWebView;
    @ViewById(resName = "mainScreenBottom")
    View mainScreenBottom;
    Animation alphaOutAnim;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    WebView subBottomWebView;
    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;
    @ViewById(resName = "soundRecordBtnLayout")
    View soundRecordBtnLayout;
    Animation alphaOutReverseAnim;
    @ViewById(resName = "mSlideHeadImgLayout")
    View mSlideHeadImgLayout;
    GestureDetector gestureDetector;
    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundRecordBtnMainLayout;
    Animation fadeInAnim;
    @ViewById(resName = "menuTop")
    View menuTop;
    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View soundRecordBtnMainBodyTopLayout;
    Animation fadeOutAnim;
    @ViewById(resName = "menuBottom")
    View menuBottom;
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View soundRecordBtnMainBodyBottomLayout;
    Animation alphaInNoDurationAnim;
    @ViewById(resName = "mDownloadTool")
    View mDownloadTool;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    Animation alphaInNoDurationReverseAnim;
    BroadcastReceiver playbackReceiver;
    final CookieCredentials mCookieCredentials = new CookieCredentials();
    private final Handler mHandler = new Handler();
    Integer currentIndex = -1;
    Boolean autoPlayAudio = true;
    String lastAnswerText = "";
    String answerText = "";
    boolean audioPlaying;
    boolean menuOpened;
    private ScheduledFuture scheduledTask;
    private ScheduledExecutorService scheduler;
    Integer pageIndex;
    int pageCount;
    String titleText;
    String subTitleText;
    int mainState;
    Object mainTag;
    int subState;
    Object subTag;
    PowerManager.WakeLock wakeLock;
    String pendingUrl;
    boolean isFullScreen;
    boolean isFirstLoad;
    int contentWidth;
    int contentHeight;
    Integer submitCount;
    ImageLoadingListener imageLoadingListener;
    String signalRUrl;
    boolean signalRConnected;
    HubConnection hubConnection;
    HubProxy hubProxy;
    boolean isReconnecting;
    String connectionId;
    Object connectionLock;
    boolean isClosing;
    boolean isClosed;
    private de.tavendo.autobahn.WebSocket webSocket;
    boolean webSocketConnected;
    private Object webSocketLock;
    String mainPageUrl;
    String subPageUrl;
    boolean mResumed;
    boolean isSubmitting;
    boolean isUploading;
    boolean isDownloading;
    boolean isRecordingActive;
    boolean canSubmit;
    String audioMimeType;
    private BroadcastReceiver completionReceiver;
    String audioFilePath;
    boolean isPlaying;
    long recordStartTime;
    int playingIndex;
    private Runnable recordTimeRunnable;
    int maxRecordSeconds;
    private long lastActionTime;
    SoundRecorderController.Callback recorderCallback;
    boolean imageUploadShown;
    boolean fileUploadShown;
    boolean soundRecordShown;
    boolean sketchShown;
    boolean isScaled;
    float aspectRatio;
    View.OnTouchListener contentTouchListener;
    String lastMessage;
    private String mainKey;
    private String subKey;
    private String scaleKey;
    private String contentKey;
    private String mainUrlKey;
    private String subUrlKey;
    List<String> pendingUrls;
    Dialog dialog;
    List<Animation> animationList;
    private final String drawingTypeKey;
    private final String pageTypeKey;
    private final String recordingTypeKey;

    public SessionContentV3Activity() {
        // One boxed zero is shared by pageIndex and submitCount. Integer is immutable, so sharing
        // it cannot link the two fields.
        Integer zero = 0;
        audioPlaying = false;
        menuOpened = false;
        scheduledTask = null;
        // The pool of 10 threads is created as soon as the activity object is built, before any
        // lifecycle callback, and stays up until it is shut down.
        scheduler = Executors.newScheduledThreadPool(10);
        pageIndex = zero;
        pageCount = 0;
        titleText = "";
        subTitleText = "";
        mainState = 0;
        mainTag = null;
        subState = 0;
        subTag = null;
        wakeLock = null;
        pendingUrl = null;
        isFullScreen = false;
        isFirstLoad = true;
        // These 696 by 458 values are defaults that hold until the content size is set elsewhere.
        contentWidth = 696;
        contentHeight = 458;
        submitCount = zero;
        imageLoadingListener = new ContentImageLoadingListener(this);
        signalRUrl = null;
        signalRConnected = false;
        hubConnection = null;
        // hubConnection and hubProxy stay null until a connection is made, so callers must check
        // for null before use.
        hubProxy = null;
        isReconnecting = false;
        connectionId = "";
        // connectionLock and webSocketLock are made once here and never reassigned. Code that
        // synchronizes on them needs them to stay the same object.
        connectionLock = new Object();
        isClosing = false;
        isClosed = false;
        webSocket = null;
        webSocketConnected = false;
        webSocketLock = new Object();
        mainPageUrl = null;
        subPageUrl = null;
        // mResumed starts true, so the activity counts as resumed before onResume has run.
        mResumed = true;
        isSubmitting = false;
        isUploading = false;
        isDownloading = false;
        isRecordingActive = false;
        // canSubmit starts true, so a submit is allowed until something turns it off.
        canSubmit = true;
        audioMimeType = "audio/*";
        completionReceiver = null;
        audioFilePath = null;
        isPlaying = false;
        // -1 marks "no recording started". Any elapsed time worked out from it before a real start
        // is meaningless.
        recordStartTime = -1L;
        // -1 marks "nothing playing"; valid indexes start at 0.
        playingIndex = -1;
        recordTimeRunnable = new RecordingTicker(this);
        // maxRecordSeconds holds 30 seconds.
        maxRecordSeconds = 30;
        // lastActionTime is also reset to 0 when a recording starts and is set to whole seconds
        // when it stops.
        lastActionTime = 0L;
        recorderCallback = new RecorderCallback(this);
        imageUploadShown = false;
        fileUploadShown = false;
        soundRecordShown = false;
        sketchShown = false;
        isScaled = false;
        // 1.778 is about 16 divided by 9, the default width-to-height ratio.
        aspectRatio = 1.778F;
        contentTouchListener = new ContentTouchListener(this);
        lastMessage = "";
        // These keys are plain strings, so changing any of them breaks lookups that use the old
        // text.
        mainKey = "main";
        subKey = "sub";
        scaleKey = "Scale";
        contentKey = "url";
        mainUrlKey = "mainUrl";
        subUrlKey = "subUrl";
        pendingUrls = new ArrayList<>();
        dialog = null;
        animationList = new ArrayList<>();
        drawingTypeKey = "questionTypeDrawing";
        pageTypeKey = "questionTypePage";
        recordingTypeKey = "questionTypeRecording";
    }

    private void checkAnswerAndSubmit(boolean lastSubject) {
        // answerText must not be null here, or equals would throw. It starts as "" and only an
        // exact empty string is rejected, so an answer made only of spaces still goes to
        // submitAnswer.
        if (answerText.equals("")) {
            // The loading indicator is hidden before the alert, so it does not stay over the
            // dialog.
            getBaseHelper().hideLoading();
            getBaseHelper()
                    .showAlert(getString(ResourceIds.StringIds.dialog_sorry),
                    getString(ResourceIds.StringIds.message_userAnswer_empty));
        } else {
            // lastSubject is passed through unchanged; this method does not read it.
            submitAnswer(lastSubject);
        }
    }

    /**
     * Both remote buttons always switch together, so one cannot be enabled alone.
     */
    private void setRemotePlayEnabled(boolean b) {
        playRemoteButton.setEnabled(b);
        stopRemoteButton.setEnabled(b);
    }

    /**
     * Play and play-stop always switch together.
     */
    private void setSoundPlayEnabled(boolean b) {
        playButton.setEnabled(b);
        playStopButton.setEnabled(b);
    }

    private void setSoundRedoEnabled(boolean b) {
        redoButton.setEnabled(b);
    }

    /**
     * Start and stop always switch together. A caller that needs only one of them enabled must set
     * the views directly.
     */
    private void setSoundStartStopEnabled(boolean b) {
        startButton.setEnabled(b);
        stopButton.setEnabled(b);
    }

    private void setSoundSubmitEnabled(boolean b) {
        submitButton.setEnabled(b);
    }

    private void setSoundTrashEnabled(boolean b) {
        soundRecordTrashBtn.setEnabled(b);
    }

    private String getTempDirectory() {
        File file = null;
        // The base directory is created first so that Temp can be created under it.
        String absolutePath = AppUtils.p(this);
        file = new File(absolutePath);
        if (!file.exists()) {
            // The result of mkdirs is ignored. If creation fails, the path is still returned and
            // the failure only shows when a file is written there.
            file.mkdirs();
        }
        String mTempDir = absolutePath + "/Temp";
        file = new File(mTempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The path has no trailing separator, so callers must add "/" before a file name.
        return mTempDir;
    }
}
