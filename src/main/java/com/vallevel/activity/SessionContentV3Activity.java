package com.vallevel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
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

import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.PageRecord;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import ext.support.core.SessionComponent;
import java.lang.reflect.Type;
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
public class SessionContentV3Activity extends SessionBaseActivity implements
		KeyboardResizer.ResizeHost {

	/**
	 * Receives recording broadcasts and forwards them to soundRecorder; it runs on the thread the
	 * receiver was registered with, so soundRecorder must already be assigned before any broadcast
	 * arrives.
	 */
	private class RecordingStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The extras are checked in a fixed order, so an intent carrying both "is_recording"
			// and "error_code" is handled only as a recording-state change and the error is
			// ignored.
			if (intent.hasExtra("is_recording")) {
				// The boolean extra is turned into 1 or 0 because setRecordingState takes an int;
				// a missing value cannot occur here since hasExtra was checked first.
				int recording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
				// Only the start of a recording resets the elapsed counter; a "not recording"
				// update leaves the last measured time in place for display.
				if (recording != 0) {
					recordElapsedSeconds = 0L;
				}
				soundRecorder.setRecordingState(recording);
			} else if (intent.hasExtra("error_code")) {
				// When the extra holds a non-int value, getIntExtra falls back to 0, so
				// notifyError may receive 0 rather than the sent code.
				int errorCode = intent.getIntExtra("error_code", 0);
				soundRecorder.notifyError(errorCode);
			} else if (intent.hasExtra("is_recording_stop")) {
				// elapsed recording time in seconds
				recordElapsedSeconds = (int) ((System.currentTimeMillis()
						- soundRecorder.getRecordStartTime()) / 1000L);
				// The displayed record time is refreshed only after the stop broadcast, when the
				// elapsed seconds have just been recomputed from the recorder's start time.
				updateRecordTime();
			}
		}
	}

	/**
	 * Mutable state box whose state starts at 1; being a static nested class, it holds no
	 * reference to the activity.
	 */
	public static class StateHolder {
		public int state = 1;
	}

	/**
	 * Pairs a recorder controller with a state value that the constructor always sets to 1,
	 * matching StateHolder's initial state.
	 */
	public static class RecorderHolder {
		public SoundRecorder.SoundRecorderController recorder;
		public int state;

		public RecorderHolder(
				SoundRecorder.SoundRecorderController recorder) {
			this.recorder = recorder;
			this.state = 1;
		}
	}

	public interface OnEndListener {
		void End(boolean isSucceed);
	}

	public interface OnStartListener {
		void Start();
	}

	Question2 mainQuestion;
	@ViewById(resName = "mSketchTool")
	View sketchToolView;
	@ViewById(resName = "fileUploadBtnLayout")
	View fileUploadButtonLayout;
	Animation uploadHideAnimation;
	Question2 subQuestion;
	@ViewById(resName = "mMenuContentTool")
	View menuContentTool;
	@ViewById(resName = "fileUploadBtnMainLayout")
	View fileUploadMainBodyLayout;
	private ProgressDialog uploadProgressDialog;
	Question2 currentQuestion;
	@ViewById(resName = "mExitTool")
	View exitToolView;
	String courseName;
	@ViewById(resName = "fileUploadBtnMainBodyTopLayout")
	View fileUploadBodyTopLayout;
	@ViewById(resName = "sessionTitleTopText")
	TextView sessionTitleTopText;
	String lessonName;
	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadFileContainer;
	@ViewById(resName = "mHeadImg")
	RoundedImageView headImageView;
	String sessionName;
	@ViewById(resName = "fileUploadSelectBtn")
	ViewGroup fileUploadSelectButton;
	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView slideHeadImageView;
	PageWebClient mainWebClient;
	@ViewById(resName = "fileUploadSubmitBtn")
	ViewGroup fileUploadSubmitButton;
	private RelativeLayout pdfLayout;
	@ViewById(resName = "mMenuUserName")
	TextView menuUserName;
	PageWebClient subWebClient;
	@ViewById(resName = "mRecordImg")
	ImageView recordImageView;
	private PDFView pdfView;
	int pageCount;
	@ViewById(resName = "mMenuIP")
	TextView menuIpView;
	PageWebClient mainBottomWebClient;
	@ViewById(resName = "soundRecordTimeCalculatorLayout")
	View soundRecordTimeLayout;
	ProgressDialog loadingDialog;
	long lastActionTime;
	@ViewById(resName = "waterMarkLayout")
	View waterMarkLayout;
	@ViewById(resName = "slidingLayout")
	View slidingLayout;
	PageWebClient subBottomWebClient;
	@ViewById(resName = "time_calculator")
	TextView timeCalculator;
	private RelativeLayout pdfParentLayout;
	@ViewById(resName = "waterMarkText")
	WaterMarkText waterMark;
	@ViewById(resName = "slidingMenuItem")
	View slidingMenuItem;
	@ViewById(resName = "mLLMainPaintContainer")
	RelativeLayout mainPaintContainer;
	@ViewById(resName = "mLLMainContainer")
	FrameLayout mainContainer;
	PageRecord mainPageRecord;
	@ViewById(resName = "mIVBackButton")
	TextView backButtonView;
	@ViewById(resName = "mSlideBg")
	View mSlideBg;
	@ViewById(resName = "mLLMainPaintMask")
	View mainPaintMask;
	@ViewById(resName = "mLLSubContainer")
	FrameLayout subContainer;
	PageRecord subPageRecord;
	@ViewById(resName = "mSignOutButton")
	TextView signOutButton;
	@ViewById(resName = "contentMenu")
	View contentMenu;
	@ViewById(resName = "mVMainPaintHalf")
	View mainPaintHalf;
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	RelativeLayout mainBottomWebFullLayout;
	PageRecord sketchPageRecord;
	@ViewById(resName = "mSignOutButton2")
	TextView signOutButton2;
	@ViewById(resName = "studentMenu")
	View studentMenuView;
	@ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;
	@ViewById(resName = "mMainBottomWebViewMask")
	View mainBottomWebMask;
	@ViewById(resName = "mainScreenLayout")
	RelativeLayout mainScreenLayout;
	@ViewById(resName = "sessionContentList")
	RecyclerView sessionContentList;
	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;
	@ViewById(resName = "mMainBottomWebViewLayout")
	RelativeLayout mainBottomWebViewLayout;
	List<View> toolViewList;
	@ViewById(resName = "mVSTypeSwitcher")
	ViewSwitcher typeSwitcher;
	@ViewById(resName = "questionIndexLayout")
	View questionIndexLayout;
	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View mainBottomPaintHalfLine;
	List<View> recordViewList;
	@ViewById(resName = "mTVUserName")
	TextView userNameText;
	@ViewById(resName = "questionCurIndex")
	TextView questionCurIndex;
	@ViewById(resName = "mLLSubPaintContainer")
	RelativeLayout subPaintContainer;
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mainBottomPaintHalf;
	@ViewById(resName = "mWVMainContent")
	WebView mainWebView;
	@ViewById(resName = "questionIndexSplit")
	TextView questionIndexSplit;
	@ViewById(resName = "mLLSubPaintMask")
	View subPaintMask;
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	RelativeLayout subBottomWebFullLayout;
	HashMap<String, Boolean> answerStatusMap;
	@ViewById(resName = "mSubWebViewLayout")
	RelativeLayout subWebViewLayout;
	@ViewById(resName = "questionTotalCount")
	TextView questionTotalCountView;
	@ViewById(resName = "mVSubPaintHalf")
	View subPaintHalf;
	@ViewById(resName = "mSubBottomWebViewMask")
	View subBottomWebMask;
	private Thread workerThread;
	EQLServiceUtils serviceUtils;
	@ViewById(resName = "mSubWebViewFullLayout")
	RelativeLayout subWebFullLayout;
	@ViewById(resName = "mPVMainPaintBg")
	ImageView mainPaintBg;
	@ViewById(resName = "mVSubPaintHalfLine")
	View subPaintHalfLine;
	@ViewById(resName = "mSubBottomWebViewLayout")
	RelativeLayout subBottomWebViewLayout;
	private ImagePickerHelper imagePickerHelper;
	@ViewById(resName = "mSubWebViewMask")
	View subWebMask;
	@ViewById(resName = "mPVSubPaintBg")
	ImageView subPaintBg;
	@ViewById(resName = "mVSubPaintAnswerHalf")
	View subPaintAnswerHalf;
	@ViewById(resName = "mVSubBottomPaintHalfLine")
	View subBottomPaintHalfLine;
	private ActivityResultHandler activityResultHandler;
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;
	@ViewById(resName = "mIVAnswerStatus")
	View answerStatusIcon;
	@ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;
	@ViewById(resName = "mVSubBottomPaintHalf")
	View subBottomPaintHalf;
	@ViewById(resName = "mWVSubContent")
	WebView subWebView;
	@ViewById(resName = "mIVAnswerStatusImg")
	ImageView answerStatusImage;
	@ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;
	@ViewById(resName = "soundRecordStartStopLayout")
	View recordStartStopLayout;
	SoundRecorder.SoundRecorderController soundRecorder;
	List<String> uploadImagePaths;
	@ViewById(resName = "mMainWebViewLayout")
	RelativeLayout mainWebViewLayout;
	@ViewById(resName = "welcomeInfo")
	TextView welcomeInfo;
	@ViewById(resName = "mVPaintAnswerHalf")
	View paintAnswerHalfView;
	@ViewById(resName = "soundRecordStartBtn")
	View recordStartButton;
	private RecordingStateReceiver recordingStateReceiver;
	List<String> uploadFilePaths;
	@ViewById(resName = "mMainWebViewFullLayout")
	RelativeLayout mainWebFullLayout;
	@ViewById(resName = "sessionTitleText")
	TextView sessionTitleText;
	@ViewById(resName = "mIVPaintAnswer_L")
	ImageView paintAnswerImageL;
	@ViewById(resName = "soundRecordStopBtn")
	View soundRecordStopButton;
	HashMap<String, String> resultTitles;
	@ViewById(resName = "mMainWebViewMask")
	View mainWebMask;
	@ViewById(resName = "mMenuUserName2")
	TextView menuUserName2;
	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView paintAnswerImage;
	@ViewById(resName = "soundRecordPlayStopLayout")
	View soundRecordPlayStopLayout;
	SoundRecorder.SoundPlayer soundPlayer;
	@ViewById(resName = "scrollPreBtn")
	ImageButton scrollPreButton;
	@ViewById(resName = "subWebProgress")
	ProgressBar subWebProgress;
	@ViewById(resName = "studentMenuTitle")
	TextView studentMenuTitle;
	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView paintSketchView;
	@ViewById(resName = "soundRecordPlayBtn")
	View playButton;
	@ViewById(resName = "scrollNextBtn")
	ImageButton scrollNextButton;
	@ViewById(resName = "exitCurrentLesson")
	TextView exitLessonView;
	List<ContentItem> contentItems;
	@ViewById(resName = "soundRecordPlayStopBtn")
	View soundRecordPlayStopButton;
	@ViewById(resName = "contentMenuScroll")
	NestedScrollView contentMenuScroll;
	@ViewById(resName = "mIVMainEbook")
	ImageView ebookImageView;
	@ViewById(resName = "mainBgLayout")
	RelativeLayout mainBackground;
	@ViewById(resName = "soundRecordPlayStopRemoteLayout")
	View recordPlayStopLayout;
	@ViewById(resName = "scrollBtnLayout")
	ViewGroup scrollButtonLayout;
	@ViewById(resName = "mVBody")
	FrameLayout bodyLayout;
	@ViewById(resName = "beginView")
	View beginView;
	@ViewById(resName = "soundRecordPlayRemoteBtn")
	View remotePlayButton;
	boolean activityPaused;
	@ViewById(resName = "list_begin_layout")
	LinearLayout listBeginLayout;
	@ViewById(resName = "fullScreenOffBtn")
	View fullScreenOffBtn;
	@ViewById(resName = "soundRecordPlayStopRemoteBtn")
	View remotePlayStopButton;
	private long lastTouchTime;
	@ViewById(resName = "schoolLogo")
	ImageView schoolLogoView;
	@ViewById(resName = "fullScreenOffImg")
	View fullScreenOffImageView;
	@ViewById(resName = "soundRecordSubmitLayout")
	View submitLayout;
	private String pendingUrl;
	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;
	@ViewById(resName = "fullScreenOffLayout")
	View fullScreenOffLayout;
	@ViewById(resName = "soundRecordSubmitBtn")
	View soundRecordSubmitBtn;
	String recordFilePath;
	@ViewById(resName = "mainLayout")
	View mainLayout;
	@ViewById(resName = "soundRecordTrashLayout")
	View trashLayout;
	@ViewById(resName = "mBodyLayout")
	RelativeLayout mainBodyLayout;
	SignalRFuture<Void> connectionFuture;
	@ViewById(resName = "soundRecordTrashBtn")
	View soundRecordTrashBtn;
	@ViewById(resName = "mainScreenMainLayout")
	View mainScreenMainLayout;
	@ViewById(resName = "soundRecordRedoLayout")
	View redoLayout;
	@ViewById(resName = "menuMainLayout")
	View menuMainLayout;
	Animation rightAnimation;
	@ViewById(resName = "soundRecordRedoBtn")
	View redoButton;
	@ViewById(resName = "mContentLeft")
	ViewGroup contentLeft;
	Animation leftAnimation;
	@ViewById(resName = "soundRecordSubmittingLayout")
	View submittingLayout;
	private RecorderHolder recorderHolder;
	@ViewById(resName = "mRLContentBottom")
	ViewGroup bottomContentLayout;
	Animation scaleOutInAnimation;
	@ViewById(resName = "soundRecordSubmittingBtn")
	View soundSubmittingButton;
	private StateHolder stateHolder;
	@ViewById(resName = "mainScreenTop")
	View mainScreenTop;
	Animation slideOutAnimation;
	@ViewById(resName = "soundRecordBtnMain")
	View recordMainButton;
	@ViewById(resName = "mainScreenBottom")
	View mainScreenBottomView;
	Animation slideInAnimation;
	@ViewById(resName = "soundRecordMain")
	RelativeLayout soundRecordLayout;
	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;
	WebView mainWebView2;
	@ViewById(resName = "mSlideMenuContentTool")
	View slideMenuContentTool;
	@ViewById(resName = "soundRecordBtnLayout")
	View soundRecordButtonLayout;
	Animation backOutAnimation;
	WebView subWebView2;
	@ViewById(resName = "mSlideHeadImgLayout")
	View slideHeadImageLayout;
	GestureDetector gestureDetector;
	@ViewById(resName = "soundRecordBtnMainLayout")
	View soundBtnMainLayout;
	Animation backInAnimation;
	@ViewById(resName = "menuTop")
	View menuTopView;
	@ViewById(resName = "soundRecordBtnMainBodyTopLayout")
	View recordBodyTopLayout;
	Animation beginAnimation;
	@ViewById(resName = "menuBottom")
	View menuBottomView;
	@ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
	View recordBodyBottomLayout;
	Animation bounceAnimation;
	@ViewById(resName = "mDownloadTool")
	View downloadTool;
	@ViewById(resName = "imgUploadMain")
	RelativeLayout imageUploadLayout;
	Animation fadeOutAnimation;
	@ViewById(resName = "mEraserTool")
	View eraserTool;
	@ViewById(resName = "imgUploadBtnLayout")
	View imageUploadButtonLayout;
	Animation fadeInAnimation;
	BroadcastReceiver sessionReceiver;
	@ViewById(resName = "mBrushTool")
	View brushTool;
	@ViewById(resName = "imgUploadBtnMainLayout")
	View imageUploadButtonMainLayout;
	Animation menuShowAnimation;
	String selectedFilePath;
	@ViewById(resName = "mUndoTool")
	View undoTool;
	@ViewById(resName = "imgUploadBtnMainBodyTopLayout")
	View imageUploadBodyTopLayout;
	Animation menuHideAnimation;
	Typeface boldTypeface;
	@ViewById(resName = "mSubmitTool")
	View submitTool;
	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup imageUploadImageContainer;
	Animation toolShowAnimation;
	Typeface italicTypeface;
	ImageLoader imageLoader;
	@ViewById(resName = "mPreTool")
	View preTool;
	@ViewById(resName = "imgUploadCameraBtn")
	ViewGroup imageUploadCameraButton;
	Animation toolHideAnimation;
	List<Question2> questionList;
	@ViewById(resName = "mRecordTool")
	View recordToolView;
	@ViewById(resName = "imgUploadLibBtn")
	ViewGroup imageUploadLibraryButton;
	Animation recordShowAnimation;
	SessionComponent sessionComponent;
	@ViewById(resName = "mImgTool")
	View imageToolView;
	@ViewById(resName = "imgUploadSubmitBtn")
	ViewGroup imageUploadSubmitButton;
	Animation recordHideAnimation;
	SessionResultDialog resultDialog;
	@ViewById(resName = "mFileTool")
	View fileToolView;
	@ViewById(resName = "fileUploadMain")
	RelativeLayout fileUploadLayout;
	Animation uploadShowAnimation;
	final CookieCredentials cookieCredentials = new CookieCredentials();
	private final Handler handler = new Handler();
	Integer currentIndex = -1;
	Boolean isMainContent = true;
	String answerValue = "";
	String answerText = "";
	boolean contentLoaded;
	boolean menuOpened;
	private ScheduledFuture scheduledTask;
	private ScheduledExecutorService scheduler;
	Integer pageIndex;
	int answerCount;
	String answerPath;
	String answerPathAlt;
	int submitCount;
	Object answerContent;
	int uploadCount;
	Object extraData;
	PowerManager.WakeLock wakeLock;
	String currentUrl;
	boolean audioRecording;
	boolean firstLoad;
	// default content page size
	int contentWidth;
	int contentHeight;
	Integer ebookIndex;
	ImageLoadingListener imageLoadingListener;
	String answerMedia;
	boolean sketchMode;
	HubConnection hubConnection;
	HubProxy hubProxy;
	boolean connecting;
	String lastMessage;
	Object lock;
	boolean busy;
	boolean reconnecting;
	private de.tavendo.autobahn.h webSocket;
	boolean keepReconnecting;
	private Object connectionLock;
	String currentDocumentId;
	String currentFileName;
	boolean paintContentReady;
	boolean answerLocked;
	boolean isOnBegin;
	boolean answerSubmitted;
	boolean pageLoaded;
	boolean canGoNext;
	String audioMimeType;
	private BroadcastReceiver mediaReceiver;
	String errorMessage;
	boolean audioBlocked;
	long startTime;
	int displayIndex;
	private Runnable recordTimerTask;
	int recordLimitSeconds;
	private long recordElapsedSeconds;
	SoundRecorder.SoundRecorderController.RecorderListener recorderListener;
	boolean mainPending;
	boolean shouldAnimate;
	boolean subPending;
	boolean animating;
	boolean fullScreenMode;
	float aspectRatio;
	View.OnTouchListener touchListener;
	String cookieHeader;
	private String mainKey;
	private String subKey;
	private String scaleKey;
	private String urlKey;
	private String mainUrlKey;
	private String subUrlKey;
	List<String> pendingFiles;
	Dialog activeDialog;
	List<Animation> animationList;
	private final String drawingType;
	private final String pageType;
	private final String recordingType;

	public SessionContentV3Activity() {
		contentLoaded = false;
		menuOpened = false;
		scheduledTask = null;
		// A pool of ten threads is created with every activity instance; its threads stay alive
		// until the executor is shut down.
		scheduler = Executors.newScheduledThreadPool(10);
		pageIndex = 0;
		answerCount = 0;
		answerPath = "";
		answerPathAlt = "";
		submitCount = 0;
		answerContent = null;
		uploadCount = 0;
		extraData = null;
		wakeLock = null;
		currentUrl = null;
		audioRecording = false;
		firstLoad = true;
		// Default content page size of 696 by 458, a ratio of about 1.52, which differs from the
		// 1.778 aspectRatio set below.
		contentWidth = 696;
		contentHeight = 458;
		ebookIndex = 0;
		imageLoadingListener = new SessionContentImageListener(this);
		answerMedia = null;
		sketchMode = false;
		hubConnection = null;
		hubProxy = null;
		connecting = false;
		lastMessage = "";
		lock = new Object();
		busy = false;
		reconnecting = false;
		webSocket = null;
		keepReconnecting = false;
		connectionLock = new Object();
		currentDocumentId = null;
		currentFileName = null;
		// Starts true so paint content counts as ready before any page has loaded.
		paintContentReady = true;
		answerLocked = false;
		isOnBegin = false;
		answerSubmitted = false;
		pageLoaded = false;
		canGoNext = true;
		audioMimeType = "audio/*";
		mediaReceiver = null;
		errorMessage = null;
		audioBlocked = false;
		// -1 marks that no start time has been recorded yet, as displayIndex uses -1 for no
		// displayed item.
		startTime = -1L;
		displayIndex = -1;
		// The runnable stored in recordTimerTask is a SessionIdleTask that holds this activity, so
		// any handler posting it keeps the activity reachable until it runs or is removed.
		recordTimerTask = new SessionIdleTask(this);
		// Recording limit defaults to 30 seconds.
		recordLimitSeconds = 30;
		recordElapsedSeconds = 0L;
		recorderListener = new RecorderStateListener(this);
		mainPending = false;
		shouldAnimate = false;
		subPending = false;
		animating = false;
		fullScreenMode = false;
		// 1.778 is the 16:9 ratio, for example 1280 by 720.
		aspectRatio = 1.778F;
		touchListener = new SessionTouchListener(this);
		cookieHeader = "";
		mainKey = "main";
		subKey = "sub";
		scaleKey = "Scale";
		urlKey = "url";
		mainUrlKey = "mainUrl";
		subUrlKey = "subUrl";
		pendingFiles = new ArrayList<>();
		activeDialog = null;
		animationList = new ArrayList<>();
		// These three strings are question-type identifiers; they are final, so they are fixed for
		// the life of each instance.
		drawingType = "questionTypeDrawing";
		pageType = "questionTypePage";
		recordingType = "questionTypeRecording";
	}

	/**
	 * An empty answer never reaches submitAnswer2: the progress indicator is dismissed first so it
	 * does not stay on screen behind the alert. answerText starts as "" and must not be null, or
	 * equals would throw.
	 */
	private void submitAnswer(boolean auto) {
		if (answerText.equals("")) {
			getBaseHelper().dismissProgress();
			getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_sorry),
					getString(ResourceIds.StringIds.message_userAnswer_empty));
		} else {
			submitAnswer2(auto);
		}
	}

	private void setRemotePlayButtonsEnabled(boolean enable) {
		remotePlayButton.setEnabled(enable);
		remotePlayStopButton.setEnabled(enable);
	}

	private void setPlayButtonsEnabled(boolean enable) {
		playButton.setEnabled(enable);
		soundRecordPlayStopButton.setEnabled(enable);
	}

	private void setRedoButtonEnabled(boolean enable) {
		redoButton.setEnabled(enable);
	}

	private void setRecordButtonsEnabled(boolean enable) {
		recordStartButton.setEnabled(enable);
		soundRecordStopButton.setEnabled(enable);
	}

	private void setSubmitButtonEnabled(boolean enable) {
		soundRecordSubmitBtn.setEnabled(enable);
	}

	private void setTrashButtonEnabled(boolean enable) {
		soundRecordTrashBtn.setEnabled(enable);
	}

	/**
	 * Wraps webView in a DoubleClickWebView added to viewGroup, configures it, and returns the
	 * PageWebClient so the caller can keep it; webView must not already have a parent, or addView
	 * will throw.
	 */
	private PageWebClient createWebView(WebView webView,
			ViewGroup viewGroup, BaseWebBridge webBridge, String downloadName, ProgressBar progressBar) {
		DoubleClickWebView doubleClickWebView = new DoubleClickWebView(this);
		doubleClickWebView.setWebView(webView);
		viewGroup.addView(doubleClickWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setDomStorageEnabled(true);
		// Fixing text zoom at 100 keeps page layout independent of the system font-size setting.
		webView.getSettings().setTextZoom(100);
		// setMixedContentMode exists only from Lollipop on; older versions keep their default
		// mixed-content behaviour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// The touch tag starts as false for each new web view, before any touch has been seen.
		webView.setTag(ResourceIds.ViewIds.tag_touch, Boolean.valueOf(false));

		PageWebClient pageWebClient = new PageWebClient(webView, viewGroup);
		webView.setWebViewClient(pageWebClient);

		webView.setWebChromeClient(new ProgressWebChromeClient(this, downloadName,
				progressBar));

		// Pages reach webBridge through the global JavaScript object "androidEQ"; renaming it
		// breaks every page script that calls it.
		webView.addJavascriptInterface(webBridge, "androidEQ");
		// Transparency is set three ways, resource, color 0 and alpha 0, so the paint and
		// background layers behind the page stay visible; getBackground() returns non-null here
		// because a background was just set.
		webView.setBackgroundResource(ResourceIds.DrawableIds.transparent);
		webView.setBackgroundColor(0);
		webView.getBackground().setAlpha(0);

		WebSettings webViewSettings = webView.getSettings();
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		webViewSettings.setBuiltInZoomControls(true);
		webViewSettings.setSupportZoom(true);
		webViewSettings.setDisplayZoomControls(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Lets page audio and video start without a tap, which automatic lesson playback
			// relies on.
			webViewSettings.setMediaPlaybackRequiresUserGesture(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Third-party cookies must be accepted per WebView from Lollipop on, otherwise
			// cookie-based sessions in embedded frames would fail.
			CookieManager.getInstance().setAcceptThirdPartyCookies(
					webView, true);
		}
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		return pageWebClient;
	}

	/**
	 * Convenience overload of fromJson for non-generic classes; generic types need fromJson with a
	 * full Type.
	 */
	public static <T> T parseJson(String json, Class<T> c) {
		return fromJson(json, (Type) c);
	}

	public static <T> T fromJson(String json, Type type) {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		return gsonBuilder.create().fromJson(json, type);
	}
}
