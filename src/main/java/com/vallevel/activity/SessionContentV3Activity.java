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

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import app.adapter.UnansweredAdapter;
import com.folioreader.FolioReader;
import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.GestureHelper;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.domain.Answer;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Member;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.RecordPayload;
import com.vallevel.domain.Recording;
import com.vallevel.domain.RpcRequest;
import com.vallevel.domain.ServerSignal;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import me.shaohui.advancedluban.Luban;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.documentfile.provider.DocumentFile;

import android.media.AudioManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.RedirectHandler;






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
	boolean flagPe;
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
	private de.tavendo.autobahn.WebSocket webSocket;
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
		// -1 marks no size limit for the recording file, as recordTimeLimit uses -1 for no time
		// limit.
		startTime = -1L;
		recordTimeLimit = -1;
		// The runnable stored in recordTimerTask is a SessionIdleTask that holds this activity, so
		// any handler posting it keeps the activity reachable until it runs or is removed.
		recordTimerTask = new SessionIdleTask(this);
		// Recording limit defaults to 30 seconds.
		recordLimitSeconds = 30;
		recordElapsedSeconds = 0L;
		recorderListener = new RecorderErrorListener(this);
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
		heightKey = "Scale";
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
	 * PageWebClient so the caller can keep it; webView leaves the parent it had.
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

    PageWebClient mainBottomHelper;
    List<View> filesToSubmit;
    List<View> imagesToSubmit;
    String recordKeyBase;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imageUploadLayout2;
    Integer currentIndex2 = -1;
    boolean contentReloaded;
    boolean contentLoading;
    Animation slideIn;
    Animation slideOut;
    Animation slideOutReverse;
    Animation slideOutShort;
    Animation slideInShort;
    Animation slideOutShortReverse;
    Animation slideInShortReverse;
    Animation fadeIn;
    Animation fadeOut;
    Animation fadeInReverse;
    Animation fadeOutReverse;
    Animation fadeInNoDurationReverse;
    Animation fadeInNoDuration;
    public static String toPrettyJson(Object obj) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        return gsonBuilder.create().toJson(obj);
    }
    /**
     * When both views have the same id, a swap cannot be shown, so the view slides out and is
     * covered instead. In that case showCallbacks serves as the revert callbacks.
     */
    private void animateViewSwap(View hideView, View showView, AnimationCallbacks hideCallbacks, AnimationCallbacks showCallbacks, boolean useSlide, boolean reverse) {
        loadAnimations();
        if (hideView.getId() == showView.getId()) {
            animateViewOut(hideView, hideCallbacks, showCallbacks, reverse);
            return;
        }

        if (useSlide) {
            // Each view's old animation is cleared before the new one starts, so a running
            // animation cannot fire its listener onto the new one.
            Animation outAnim = reverse ? slideOutShortReverse : slideOutShort;
            outAnim.setAnimationListener(hideCallbacks);
            hideView.clearAnimation();
            hideView.startAnimation(outAnim);

            Animation inAnim = reverse ? slideInShortReverse : slideInShort;
            inAnim.setAnimationListener(showCallbacks);
            showView.clearAnimation();
            showView.startAnimation(inAnim);
        } else {
            Animation outAnim = reverse ? fadeOutReverse : fadeOut;
            outAnim.setAnimationListener(hideCallbacks);
            hideView.clearAnimation();
            hideView.startAnimation(outAnim);

            Animation inAnim = reverse ? fadeInReverse : fadeIn;
            inAnim.setAnimationListener(showCallbacks);
            showView.clearAnimation();
            showView.startAnimation(inAnim);
        }
    }
    /**
     * The exit slide's end callback receives the zero-duration fade, which covers the view once
     * the slide finishes.
     */
    private void animateViewOut(final View hideView, final AnimationCallbacks normalCallbacks, final AnimationCallbacks revertCallbacks, boolean reverse) {
        loadAnimations();
        Animation exitAnim = reverse ? slideOutReverse : slideOut;
        Animation coverAnim = reverse ? fadeInNoDurationReverse : fadeInNoDuration;
        exitAnim.setAnimationListener(new AnimationCallbacks(
                new SessionContentV3AnimationStartCallback(this, normalCallbacks),
                new SessionContentV3AnimationEndCallback(this, normalCallbacks, coverAnim, revertCallbacks, hideView),
                null));
        hideView.clearAnimation();
        hideView.startAnimation(exitAnim);
    }
    /**
     * Both scale tags start at the initial scale, so the current scale begins equal to the base
     * scale.
     */
    private void applyScale(WebView webView, int scale) {
        webView.setInitialScale(scale);
        webView.setTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_scale, scale);
        webView.setTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_cur_scale, scale);
    }
    /**
     * A package that is not found is reported as not installed, after its stack trace is logged.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null;
    }
    /**
     * A file matches when the part of its name before the last dot equals fileName, ignoring case.
     * Names without a dot never match. When checkExtension is set, the text after the last dot
     * must also equal ext. The method returns "" when nothing matches.
     */
    private String findCachedFile(String fileName, String ext, boolean checkExtension) {
        String dirPath = com.vallevel.core.AppUtils.getCacheDirPath(this);
        File dir = new File(dirPath);
        if (dir.exists()) {
            String[] files = dir.list();
            if (files.length > 0) {
                for (String file : files) {
                    File f = new File(file);
                    String name = f.getName();
                    int dotIndex = name.lastIndexOf(".");
                    if (dotIndex >= 0 && name.substring(0, dotIndex).equalsIgnoreCase(fileName)) {
                        String path = dirPath + File.separator + file;
                        if (checkExtension && name.substring(dotIndex + 1).equalsIgnoreCase(ext)) {
                            return path;
                        }
                        if (!checkExtension) {
                            return path;
                        }
                    }
                }
            }
        }
        return "";
    }
    /**
     * Missing directories are created on each call, so callers receive a path that exists if
     * mkdirs succeeded.
     */
    private String getTempDirectory() {
        String baseDir = com.vallevel.core.AppUtils.getDataDirPath(this);
        File baseFile = new File(baseDir);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        String tempPath = baseDir + "/Temp";
        File tempFile = new File(tempPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        return tempPath;
    }
    /**
     * Sound submission needs the "questionRecordSubmit" permission. A missing recording file shows
     * a different message depending on whether the record button or the submit button triggered
     * the check.
     */
    private void checkSoundSubmit(boolean isRecordBtn, boolean isSubmitBtn) {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit")) return;
        if (!canSubmitSound()) return;

        String fileName = buildSoundFileName();
        boolean exists = soundRecorder.recordingExists(fileName);
        if (!exists) {
            if (isRecordBtn) {
                getBaseHelper().showToast(getResources().getString(com.vallevel.standard.activity.ResourceIds.StringIds.sound_record_record_failed), 0);
            } else {
                getBaseHelper().showToast(getResources().getString(com.vallevel.standard.activity.ResourceIds.StringIds.sound_record_submit_file_not_existed), 0);
            }
        } else if (isSubmitBtn) {
            submitSoundRecord();
        }
    }
    /**
     * Only children tagged as attachments whose file exists locally are offered for submission. No
     * dialog is shown when there are none.
     */
    private void promptFileSubmit() {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit")) return;
        updateFileList();
        filesToSubmit = new ArrayList<>();
        for (int i = 0; i < fileUploadFileContainer.getChildCount(); i++) {
            View child = fileUploadFileContainer.getChildAt(i);
            Object tag = child.getTag();
            if (isInvalidItem(tag)) continue;
            com.vallevel.domain.Recording record = (com.vallevel.domain.Recording) tag;
            if (com.vallevel.core.AppUtils.findLocalFile(this, record.getContentUri(), false) != null) {
                filesToSubmit.add(child);
            }
        }
        if (filesToSubmit.size() > 0) {
            getBaseHelper().showConfirmDialog(
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.dialog_prompt),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.file_submit_alert),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_yes),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_no),
                    new SessionExitDialogListener(this), null);
        }
    }
    /**
     * Returns true only if both score keys resolve to values and the first is numerically lower.
     * For example, "3.5" and "4.0" give true, but "3" and "4.5" give false because only one of
     * them has a decimal point.
     */
    final boolean isScoreLower(String scoreKey1, String scoreKey2) {
        String value1 = "";
        String value2 = "";
        if (questionList != null && !TextUtils.isEmpty(scoreKey1) && !TextUtils.isEmpty(scoreKey2)) {
            for (int i = 0; i < questionList.size(); i++) {
                Question2 q = questionList.get(i);
                // Scanning stops once both values are found. A key found in a later question
                // replaces nothing already set, because only non-empty results are kept.
                String val1 = q.getQuestionNumber(i, scoreKey1);
                if (!TextUtils.isEmpty(val1)) value1 = val1;
                String val2 = q.getQuestionNumber(i, scoreKey2);
                if (!TextUtils.isEmpty(val2)) value2 = val2;
                if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) {
                    break;
                }
            }
        }

        // Both values must be found and written in the same form (with or without a decimal point).
        return !TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)
                && value1.contains(".") == value2.contains(".")
                && Float.valueOf(value1).floatValue() < Float.valueOf(value2).floatValue();
    }
    /**
     * Images are checked by their URL as a local file path, unlike files, which are looked up by
     * content URI.
     */
    private void promptImageSubmit() {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit")) return;
        updateImageList();
        imagesToSubmit = new ArrayList<>();
        for (int i = 0; i < imageUploadImageContainer.getChildCount(); i++) {
            View child = imageUploadImageContainer.getChildAt(i);
            Object tag = child.getTag();
            if (isInvalidItem(tag)) continue;
            com.vallevel.domain.Recording record = (com.vallevel.domain.Recording) tag;
            if (new File(record.getUrl()).exists()) {
                imagesToSubmit.add(child);
            }
        }
        if (imagesToSubmit.size() > 0) {
            getBaseHelper().showConfirmDialog(
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.dialog_prompt),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.img_submit_alert),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_yes),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_no),
                    new SessionContentDialogListener(this), null);
        }
    }
    /**
     * This counts remaining slots for the question being shown and returns 0 when there is none.
     */
    final int getCurrentCount() {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        return question == null ? 0 : question.getRemainingSlots();
    }
    /**
     * This is the image-slot counterpart of getCurrentCount.
     */
    private int getTotalCount() {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        return question == null ? 0 : question.getRemainingImageSlots();
    }
    /**
     * cancel(true) may interrupt a running task. The reference is cleared so a second call does
     * nothing.
     */
    private void cancelScheduledTask() {
        try {
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
        } catch (Exception ignored) {}
    }
    /**
     * Returns false when there is no current question. It also returns false when the question
     * already has an answer and the session is disabled; in every other case it returns true.
     */
    private boolean canSubmitSound() {
        if (isMainContent) {
            if (currentQuestion == null) return false;
            if (currentQuestion.hasAnswer()) {
                if (!currentQuestion.hasAnswer() || !isSessionEnabled()) return false;
            }
        } else {
            if (subQuestion == null) return false;
            if (subQuestion.hasAnswer()) {
                if (!subQuestion.hasAnswer() || !isSessionEnabled()) return false;
            }
        }
        return true;
    }
    /**
     * The flags are set before the login messages are sent, so any response handled afterwards
     * sees the reloaded state.
     */
    final void reloadContent() {
        contentReloaded = true;
        contentLoading = false;
        sendStudentLogin();
        sendStudentLoginMessage();
    }
    /**
     * The key is settings id, then "_", then question id. It stays "" when settings, the question
     * or its id is missing, and it is also stored in recordKeyBase.
     */
    private String buildRecordKey() {
        recordKeyBase = "";
        if (isMainContent && settings != null && currentQuestion != null && currentQuestion.getQuestionId() != null) {
            recordKeyBase = settings.getId() + "_" + currentQuestion.getQuestionId();
        } else if (!isMainContent && settings != null && subQuestion != null && subQuestion.getQuestionId() != null) {
            recordKeyBase = settings.getId() + "_" + subQuestion.getQuestionId();
        }
        return recordKeyBase;
    }
    /**
     * The result is never null; it is empty when there is no question or no valid recording.
     */
    final List<com.vallevel.domain.Recording> getContentList() {
        List<com.vallevel.domain.Recording> list = null;
        if (isMainContent) {
            list = currentQuestion == null ? null : currentQuestion.getValidRecordings();
        } else {
            list = subQuestion == null ? null : subQuestion.getValidRecordings();
        }
        if (list == null) list = new ArrayList<>();
        return list;
    }
    /**
     * The name is the record key plus an extension picked from audioMimeType. For example,
     * settings id 12 and question id 34 with "audio/amr" give "12_34.amr". When no key can be
     * built the name is just the extension, such as ".amr".
     */
    private String buildSoundFileName() {
        String base = buildRecordKey();
        return base + ("audio/mp3".equals(audioMimeType) ? ".mp3" : ("audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp"));
    }
    /**
     * A missing input service or window token is ignored, because hiding the keyboard is best
     * effort.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception ignored) {}
    }
    /**
     * Animations are loaded lazily, once each, and then reused. fillAfter keeps each view in its
     * final state after the animation ends. Only fadeInNoDurationReverse and the other reverse
     * variants are added to animationList, and that list must exist before the first call.
     */
    private void loadAnimations() {
        if (fadeInNoDurationReverse == null) {
            fadeInNoDurationReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in_no_duration_reverse);
            // Fill-after matters here. Without it the view would snap back to its starting
            // position or alpha when the animation ends.
            fadeInNoDurationReverse.setFillAfter(true);
            fadeInNoDurationReverse.setDetachWallpaper(true);
            animationList.add(fadeInNoDurationReverse);
        }
        if (fadeInNoDuration == null) {
            fadeInNoDuration = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in_no_duration);
            fadeInNoDuration.setFillAfter(true);
            fadeInNoDuration.setDetachWallpaper(true);
        }
        if (slideOut == null) {
            slideOut = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out);
            slideOut.setFillAfter(true);
            slideOut.setDetachWallpaper(true);
        }
        if (slideOutReverse == null) {
            slideOutReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out_reverse);
            slideOutReverse.setFillAfter(true);
            slideOutReverse.setDetachWallpaper(true);
            animationList.add(slideOutReverse);
        }
        if (slideOutShort == null) {
            slideOutShort = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out_short_duration);
            slideOutShort.setFillAfter(true);
            slideOutShort.setDetachWallpaper(true);
        }
        if (slideOutShortReverse == null) {
            slideOutShortReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out_short_duration_reverse);
            slideOutShortReverse.setFillAfter(true);
            slideOutShortReverse.setDetachWallpaper(true);
            animationList.add(slideOutShortReverse);
        }
        if (slideInShort == null) {
            slideInShort = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_in_short_duration);
            slideInShort.setFillAfter(true);
            slideInShort.setDetachWallpaper(true);
        }
        if (slideInShortReverse == null) {
            slideInShortReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_in_short_duration_reverse);
            slideInShortReverse.setFillAfter(true);
            slideInShortReverse.setDetachWallpaper(true);
            animationList.add(slideInShortReverse);
        }
        if (fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_out);
            fadeOut.setFillAfter(true);
            fadeOut.setDetachWallpaper(true);
        }
        if (fadeOutReverse == null) {
            fadeOutReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_out_reverse);
            fadeOutReverse.setFillAfter(true);
            fadeOutReverse.setDetachWallpaper(true);
            animationList.add(fadeOutReverse);
        }
        if (slideIn == null) {
            slideIn = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_in);
            slideIn.setFillAfter(true);
            slideIn.setDetachWallpaper(true);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in);
            fadeIn.setFillAfter(true);
            fadeIn.setDetachWallpaper(true);
        }
        if (fadeInReverse == null) {
            fadeInReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in_reverse);
            fadeInReverse.setFillAfter(true);
            fadeInReverse.setDetachWallpaper(true);
            animationList.add(fadeInReverse);
        }
    }
    /**
     * The file name is rebuilt for both calls, so a change to the current question between them
     * would alter it.
     */
    private void playRecordedSound() {
        if (recorderHolder == null) return;
        com.vallevel.standard.SoundRecorder.SoundRecorderController recorderController = recorderHolder.recorder;
        if (recorderController.recordingExists(buildSoundFileName())) {
            recorderController.play(buildSoundFileName(), 0);
        }
    }
    /**
     * A null or empty URL, a blank page or any page under the bundled loading folder counts as
     * still loading.
     */
    private boolean isLoadingUrl(String url) {
        return url == null || url.isEmpty()
                || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank")
                || url.startsWith("file:///android_asset/loading/");
    }

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    @ViewById(resName="mExitTool")   
    View exitTool;
    PageWebClient sketchWebClient;
    Question2 currentQuestion2;
    WebView extraWebView;
    WebView auxWebView;
    private Thread recordingThread;
    boolean stopRequested;
    boolean running;
    boolean restartPending;
    boolean recordingInterrupted;
    AudioPlayer recordPlayer;
    private void showOverwriteConfirm() {
        final String name = buildSoundFileName();
        if (soundRecorder.hasLocalFile(name)) {
            try {
                if (!this.isFinishing()) {
                    CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this);
                    dialog.setCancelable(false);
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setTitle(getString(ResourceIds.StringIds.overwrite_dialog_title));
                    dialog.setPositiveButton(android.R.string.ok,
                            new SessionContentConfirmListener2(this));
                    dialog.setNegativeButton(android.R.string.cancel,
                            new SessionDismissDialogListener(this));
                    AlertDialog window = dialog.create();
                    AppUtils.beforeDialogShow(window.getWindow());
                    window.show();
                    AppUtils.afterDialogShow(window.getWindow());
                    AppUtils.adjustDialogWindow(window.getWindow());
                }
            } catch (Exception ex) {
                // do nothing.
            }
        } else {
            checkStorageAndStart();
        }
    }
    final void checkStorageAndStart() {
        recordPlayer.reset();
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            recordingInterrupted = true;
            errorMessage = getResources().getString(
                    ResourceIds.StringIds.insert_sd_card);
            getBaseHelper().showMessageWithCode(errorMessage, 0);
            refreshRecordingViews();
            return;
        }

        if (!recordPlayer.hasFreeSpace()) {
            recordingInterrupted = true;
            errorMessage = getResources().getString(
                    ResourceIds.StringIds.storage_is_full);
            getBaseHelper().showMessageWithCode(errorMessage, 0);
            refreshRecordingViews();
            return;
        }
        
        List<String> permissions = Arrays.asList(new String[] {"android.permission.RECORD_AUDIO"});
        PermissionUtils.Start(this, permissions, false,
                new RecordPermissionListener(this));

    }
    final void pauseMusicPlayback() {
        Intent command = new Intent("com.android.music.musicservicecommand");
        command.putExtra("command", "pause");
        sendBroadcast(command);
    }
    final void resetRecordingState() {
        stopRequested = true;
        running = false;
        sendStudentLogout();
        sendStudentLogoutMessage();
        closeEpubReader();
    }
    final void refreshRecordingViews() {
        if (recorderHolder == null) {
            return;
        }
    
        soundRecordTimeLayout.setVisibility(View.GONE);
        recordStartStopLayout.setVisibility(View.GONE);
        soundRecordPlayStopLayout.setVisibility(View.GONE);
        recordPlayStopLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        trashLayout.setVisibility(View.GONE);
        redoLayout.setVisibility(View.GONE);
        submittingLayout.setVisibility(View.GONE);

        setRecordButtonsEnabled(false);
        setPlayButtonsEnabled(false);
        setPlayButtonsEnabled(false);
        setSubmitButtonEnabled(false);
        setTrashButtonEnabled(false);
        setRedoButtonEnabled(false);

        
        SoundRecorderController value = recorderHolder.recorder;
        String fileName = buildSoundFileName();
        boolean localExists = value.hasLocalFile(fileName);
        
        String id = null;
        if (currentQuestion2 != null) {
            id = currentQuestion2.getRecordUrl();
        } 
    
        boolean remoteExists = id != null && !"".equals(id);
    
        if (recorderHolder.state == 1) {
            if(recordBodyBottomLayout != null)
                recordBodyBottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            
            if (value.getState() == 1) {
                soundRecordTimeLayout.setVisibility(View.VISIBLE);
                recordStartStopLayout.setVisibility(View.VISIBLE);
                recordStartButton.setVisibility(View.GONE);
                soundRecordStopButton.setVisibility(View.VISIBLE);

                setRecordButtonsEnabled(true);
            } else if (value.getState() == 2) {
                if (localExists) {
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    soundRecordPlayStopButton.setVisibility(View.VISIBLE);
                    submitLayout.setVisibility(View.VISIBLE);
                    trashLayout.setVisibility(View.VISIBLE);
                    setPlayButtonsEnabled(true);
                } else {
                    recordPlayStopLayout.setVisibility(View.VISIBLE);
                    remotePlayButton.setVisibility(View.GONE);
                    remotePlayStopButton.setVisibility(View.VISIBLE);
                    redoLayout.setVisibility(View.VISIBLE);
                    setPlayButtonsEnabled(true);
                }
            } else {
                if (localExists) {
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    soundRecordPlayStopButton.setVisibility(View.GONE);
                    submitLayout.setVisibility(View.VISIBLE);
                    trashLayout.setVisibility(View.VISIBLE);
                    setPlayButtonsEnabled(true);
                    setSubmitButtonEnabled(true);
                    setTrashButtonEnabled(true);
                } else if (remoteExists) {
                    recordPlayStopLayout.setVisibility(View.VISIBLE);
                    remotePlayButton.setVisibility(View.VISIBLE);
                    remotePlayStopButton.setVisibility(View.GONE);
                    redoLayout.setVisibility(View.VISIBLE);
                    setPlayButtonsEnabled(true);
                    setRedoButtonEnabled(true);
                } else {
                    recordStartStopLayout.setVisibility(View.VISIBLE);
                    recordStartButton.setVisibility(View.VISIBLE);
                    soundRecordStopButton.setVisibility(View.GONE);
                    setRecordButtonsEnabled(true);
                }
            }
    
            if (localExists) {
                recordImageView
                        .setImageResource(ResourceIds.DrawableIds2.sound_record_status_update_v3);
            } else if (remoteExists) {
                recordImageView
                        .setImageResource(ResourceIds.DrawableIds2.sound_record_status_uploaded_v3);
            } else {
                recordImageView
                        .setImageResource(ResourceIds.DrawableIds2.sound_record_status_normal_v3);
            }
        } else {
            if(recordBodyBottomLayout != null)
                recordBodyBottomLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
            
            recordImageView
                    .setImageResource(ResourceIds.DrawableIds2.sound_record_status_uploaded_v3);
            submittingLayout.setVisibility(View.VISIBLE);
        }
    
        updateRecordTime();
        setGroupEnabledState((ViewGroup) redoButton, canSubmitSound(), true);
    }
    @Override
    public WebView getWebView() {
        if(isMainContent) {
            return mainWebView;
        } else {
            return subWebView;
        }
    }
    void markPaintDirty() {
        if(isMainContent) {
            if(mainPaintView == null) return;
            mainPaintView.modified = true;
        } else {
            if(subPaintView == null) return;
            subPaintView.modified = true;
        }
    }
    @Click(resName="mUndoTool")
    void onUndoClicked() {
        scheduleDelayedTask();
        EQ_PaintView paintView = null;
        if(sketchMode) {
            paintView = paintSketchView;
        } else {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getType());

            if(!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) return;
            
            if(isMainContent) {
                paintView = mainPaintView;
            } else {
                paintView = subPaintView;
            }
        }
        paintView.undo();
    }
    @Override
    public Window getWindow2() {
        return this.getWindow();
    }
    @Click(resName="exitCurrentLesson")
    void onExitLessonClicked() {
        onBackButtonClicked();
    }
    public synchronized void startInitThread() {
        Log.d("session_content", "init thread");
        if (restartPending) {
            Log.d("session_content", "Thread restart waiting...");
            while (recordingThread != null && recordingThread.isAlive()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            recordingThread = null;
            stopRequested = true;
            running = false;
            busy = false;
            restartPending = false;
            Log.d("session_content", "Thread restart begin");
        }
        if (recordingThread == null) {
            Log.d("session_content", "Thread new start");
            recordingThread = new Thread(new SessionContentPollingRunnable(this));
            recordingThread.start();
        }
    }
    void confirmExitSession() {
        getBaseHelper().showTwoButtonDialog(
                getString(ResourceIds.StringIds.dialog_prompt),
                getString(ResourceIds.StringIds.message_exit_session),
                getString(ResourceIds.StringIds.operation_yes),
                getString(ResourceIds.StringIds.operation_no),
                new SessionConfirmListener(this), null);
    }
    void applyTypefaces() {
        italicTypeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/LatoItalic.ttf");
        boldTypeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/LatoBold.ttf");
        studentMenuTitle.setTypeface(this.boldTypeface);
        if (sessionTitleView != null) {
            sessionTitleView.setTypeface(this.boldTypeface);
        }
        if(sessionTitleText != null) {
            sessionTitleText.setTypeface(this.boldTypeface);
        }
        questionCurIndex.setTypeface(this.boldTypeface);
        questionIndexSplit.setTypeface(this.boldTypeface);
        questionTotalCountView.setTypeface(this.boldTypeface);
        backButtonView.setTypeface(this.italicTypeface);
        signOutButton.setTypeface(this.italicTypeface);
        menuUserName.setTypeface(this.italicTypeface);
        
        if (menuUserName2 != null) {
            menuUserName2.setTypeface(this.italicTypeface);
        }
        if (signOutButton2 != null) {
            signOutButton2.setTypeface(this.italicTypeface);
        }
        menuIpView.setTypeface(this.italicTypeface);
    }
    @Override
    public List<WebView> getWebViews() {
        List<WebView> webViews = new ArrayList<WebView>();
        webViews.add(mainWebView);
        webViews.add(extraWebView);
        webViews.add(subWebView);
        webViews.add(auxWebView);
        return webViews;
    }
    @UiThread
    void submitRecordings() {
        getBaseHelper().resetView();
        updateFileList();
        List<Recording> records = getContentList();
        int num = 0;
        for (Recording record : records) {
            boolean result = hasText(record);
            if (result) {
                num++;
            }
        }
        if (num == 0) {
            showMenuItem(currentQuestion2.getId());
            getBaseHelper().showMessageWithCode(
                    getResources().getString(
                            ResourceIds.StringIds.sound_record_submit_success),
                    0);
        } else if (num == 1) {
            getBaseHelper().showAlert(
                    getString(ResourceIds.StringIds.dialog_warning),
                    String.format(
                            getResources().getString(
                                    ResourceIds.StringIds.file_submit_failed1),
                            String.valueOf(num)));
        } else {
            getBaseHelper().showAlert(
                    getString(ResourceIds.StringIds.dialog_warning),
                    String.format(
                            getResources().getString(
                                    ResourceIds.StringIds.file_submit_failed2),
                            String.valueOf(num)));
        }
    }
    void alignFileUploadButton() {
        int[] currentLocation = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fileUploadButtonLayout
                .getLayoutParams();
        fileUploadLayout.measure(0, 0);
        fileToolView.getLocationOnScreen(currentLocation);
        int topPadding = 0;
        if (!isPortrait) {
            int w = fileToolView.getWidth();
            int h = fileToolView.getHeight();
            topPadding = (int) ((w * 1.2F / 2.0f) * 0.625F);
            int leftpadding = 0;
            if (currentLocation[0] < 0) {
                leftpadding = 0;
            } else {
                leftpadding = currentLocation[0];
            }
            fileUploadMainBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(leftpadding, 0, 0, h + 10);
        } else {
            final Point size = AppUtils.getScreenSize(this);
            final int deviceWidth = size.x;
            final int originalHeight = size.y;
            // Cap the height at the configured aspect ratio of the screen width
            final int heightLimit = (originalHeight * 1.0f / deviceWidth) > aspectRatio ? (int) (aspectRatio * deviceWidth)
                    : originalHeight;
    
            int w = fileToolView.getWidth();
            int h = fileToolView.getHeight();
            int sizeX = (int) (w * (heightLimit * 1.0f / deviceWidth) * 1.2F);
            int sizeY = sizeX / 2;
            topPadding = (int) (sizeY * 0.625F);
            int leftpadding = 0;
            int spacing = (deviceWidth - (int) (topPadding * 6.53)) / 2;
            if (spacing < 0) {
                leftpadding = 0;
            } else {
                leftpadding = spacing;
            }
    
            fileUploadMainBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(leftpadding, 0, 0, h + 10);
        }
        fileUploadButtonLayout.setLayoutParams(layoutParams);
    }
    void openDocumentFile() {
        if (currentQuestion2 != null) {
            QuestionType questionType = Enum.valueOf(QuestionType.class,
                    currentQuestion.getType());
            if (questionType == QuestionType.Documentation) {
                String testDescriptor = "";
                String documentName = "";
                try {
                    String originDes = currentQuestion.getDescription();
                    if (originDes != null) {
                        testDescriptor = originDes;
                    }
                } catch (Exception e) {
                }
    
                try {
                    JSONObject rootObject = new JSONObject(currentQuestion.getContent());
                    documentName = rootObject.getString("DocumentName");
                    String documentExt = rootObject.getString("FileExtension");
                    if (!TextUtils.isEmpty(documentExt)
                            && !documentName.toLowerCase().endsWith(
                                    "." + documentExt.toLowerCase())) {
                        documentName = documentName + "." + documentExt;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                
                int lastIndex = documentName.lastIndexOf(".");
                if (lastIndex >= 0) {
                    String id = currentQuestion.getId();
                    String contentPath = getTextFilePath(id);
                    id = AppUtils.readFile(contentPath);
                    if (TextUtils.isEmpty(id)) {
                        String ext = documentName.substring(lastIndex);
                        id = currentQuestion.getKey() + "_" + (new Date()).getTime() + ext;
                        AppUtils.writeFile(id, contentPath);
                    }
                    File dir = new File(AppUtils.getDownloadDir(this));
                    final String downloadFilePath = dir + File.separator + id;
                    final File targetFile = new File(downloadFilePath);
    
                    final String documentName_final = documentName;
                    final String testDescriptor_final = testDescriptor;
                    getBaseHelper()
                            .showCancelableTwoButtonDialog(
                                    getString(ResourceIds.StringIds.dialog_prompt),
                                    getString(targetFile.exists() ? ResourceIds.StringIds.session_content_file_download_info2
                                            : ResourceIds.StringIds.session_content_file_download_info1),
                                    getString(ResourceIds.StringIds.session_content_file_download_ok),
                                    getString(ResourceIds.StringIds.session_content_file_download_cancel),
                                    new DocumentDownloadListener(
                                            this,
                                            targetFile, downloadFilePath,
                                            testDescriptor_final, documentName_final),
                                            null, true);
                }
            }
        }
    }
    public void closeEpubReader() {

        try {
            EPubAutoActivity activity = EQLApplication.getInstance().getEpubActivity();
            if (EQLApplication.getInstance().getEpubActivity() != null) {
                activity.closeBook(null, true);
            }
        } catch (Exception e) {
        }
        try {
            FolioReader.get().close();
        } catch (Exception e) {}
    }
    void layoutMenuPanel() {
        int[] currentLocation = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageUploadButtonLayout
                .getLayoutParams();
        imageUploadLayout.measure(0, 0);
        imageToolView.getLocationOnScreen(currentLocation);
        int topPadding = 0;
        if (!isPortrait) {
            int w = imageToolView.getWidth();
            int h = imageToolView.getHeight();
            topPadding = (int) ((w * 1.2F / 2.0f) * 0.625F);
            int left = 0;
            if (currentLocation[0] < 0) {
                left = 0;
            } else {
                left = currentLocation[0];
            }
            imageUploadButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(left, 0, 0, h + 10);
        } else {
            final Point size = AppUtils.getScreenSize(this);
            final int deviceWidth = size.x;
            final int originalHeight = size.y;
            // Cap the height at the configured aspect ratio of the screen width
            final int heightLimit = (originalHeight * 1.0f / deviceWidth) > aspectRatio ? (int) (aspectRatio * deviceWidth)
                    : originalHeight;
    
            int w = imageToolView.getWidth();
            int h = imageToolView.getHeight();
            int sizeX = (int) (w * (heightLimit * 1.0f / deviceWidth) * 1.2F);
            int sizeY = sizeX / 2;
            topPadding = (int) (sizeY * 0.625F);
            int left = 0;
            int spacing = (deviceWidth - (int) (topPadding * 6.53)) / 2;
            if (spacing < 0) {
                left = 0;
            } else {
                left = spacing;
            }
    
            imageUploadButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(left, 0, 0, h + 10);
        }
        imageUploadButtonLayout.setLayoutParams(layoutParams);
    }

    private final class JsBridge extends BaseWebBridge
    {

        @JavascriptInterface
        public int audioPlayHandler()
        {
            // Returns 1 only when audio isn't blocked, the web view is ready, the sub content is
            // showing and the sound recorder is hidden. Every other case returns 0.
            return audioBlocked || !isWebViewReady(webView) || isMainContent ? 0 : isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String s)
        {
            if (!isWebViewReady(webView))
            {
                return;
            } else
            {
                // Loads into subWebView whichever bridge instance is calling, so pages in the
                // auxiliary view also navigate the sub view.
                loadUrlAsync(subWebView, null, s, true, false);
                return;
            }
        }

        JsBridge(WebView webview)
        {
            super(webview);
        }
    }
    @Click(resName = {
        "mContentLeft"
    })
    void onContentLeftClick()
    {
        scheduleDelayedTask();
    }
    /**
     * The empty handler still makes the body clickable, so taps on it are consumed and don't reach
     * the views behind it.
     */
    @Click(resName = {
        "mBodyLayout"
    })
    void onBodyLayoutClick()
    {
    }
    @Click(resName = {
        "mIVPaintAnswer_S"
    })
    void onPaintAnswerSelected()
    {
        showPaintAnswerMode(true);
    }
    @Click(resName = {
        "mIVPaintAnswer_L"
    })
    void onPaintAnswerHidden()
    {
        showPaintAnswerMode(false);
    }
    void sendStudentLogin()
    {
        if (hubConnection == null || hubProxy == null)
        {
            return;
        }
        // The check of studentLoggedIn and the send run under lock, so two concurrent calls
        // cannot both send StudentLogin.
        synchronized (lock)
        {
            if (!studentLoggedIn)
            {
                hubProxy.invoke("StudentLogin", new Object[] {
                    sessionId
                }).done(new SessionContentV3ActionRunnable(this)).onError(new SessionContentV3ErrorCallback(this));
            }
        }
    }
    void sendStudentLoginMessage()
    {
        // Does nothing unless the socket exists and is connected.
        if (webSocketConnection == null || !webSocketConnection.isConnected())
        {
            return;
        }
        synchronized (lock)
        {
            if (!studentLoggedIn)
            {
                RpcRequest rpcrequest = new RpcRequest();
                rpcrequest.setMethod("StudentLogin");
                rpcrequest.setParams(new String[] {
                    sessionId
                });
                // studentLoggedIn is set only after the write returns. A failed write is swallowed
                // and leaves the flag false, so a later call retries.
                try
                {
                    webSocketConnection.sendRawTextMessage(toPrettyJson(rpcrequest).getBytes());
                    studentLoggedIn = true;
                }
                catch (Exception exception) { }
            }
        }
    }
    void sendStudentLogout()
    {
        if (hubConnection == null || hubProxy == null)
        {
            return;
        } else
        {
            hubProxy.invoke("StudentLogout", new Object[] {
                sessionId
            }).done(new StudentLogoutDoneCallback(this)).onError(new StudentLogoutErrorCallback(this));
            return;
        }
    }
    void sendStudentLogoutMessage()
    {
        if (webSocketConnection == null || !webSocketConnection.isConnected())
        {
            return;
        }
        RpcRequest rpcrequest = new RpcRequest();
        rpcrequest.setMethod("StudentLogout");
        rpcrequest.setParams(new String[] {
            sessionId
        });
        try
        {
            // The flag is cleared only if the logout frame was written. On failure it stays true.
            webSocketConnection.sendRawTextMessage(toPrettyJson(rpcrequest).getBytes());
            studentLoggedIn = false;
        }
        catch (Exception exception) { }
    }
    void clearPendingStudents()
    {
        // Locks on the list itself, the same monitor isQueueNotFull uses, so clearing and size
        // checks don't interleave.
        synchronized (pendingFiles)
        {
            pendingFiles.clear();
        }
    }
    boolean isQueueNotFull()
    {
        synchronized (pendingFiles)
        {
            // Returns true while the queue holds 0 to 3 entries, so a fourth entry can still be
            // added before it counts as full.
            return pendingFiles.size() <= 3;
        }
    }
    /**
     * Resets each question and only one level of sub-questions, then clears student status and
     * jumps to the first page that findNextIndex finds starting from -1.
     */
    void resetSessionState()
    {
        if (questionList != null)
        {
            for (Iterator<Question2> iterator = questionList.iterator(); iterator.hasNext();)
            {
                Question2 question2 = iterator.next();
                resetQuestion(question2);
                List<Question2> list = question2.getSubQuestions();
                if (list != null)
                {
                    Iterator<Question2> iterator1 = list.iterator();
                    while (iterator1.hasNext()) 
                    {
                        Question2 question2_1 = iterator1.next();
                        resetQuestion(question2_1);
                    }
                }
            }

        }
        sessionExtend.clearSessionStudentStatus();
        if (interactiveList != null && interactiveList.getCount() > 0)
        {
            showPage(findNextIndex(-1));
        }
    }
    /**
     * These getters create their helper on first use and reuse it after that. They are not
     * synchronized.
     */
    public EQLServiceUtils getServiceUtils()
    {
        if (serviceUtils == null)
        {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }
    ApiClient getSessionHelper()
    {
        if (downloader == null)
        {
            downloader = new ApiClient(this);
        }
        return downloader;
    }
    public SessionResultDialog getSessionManager()
    {
        if (resultDialog == null)
        {
            resultDialog = new SessionResultDialog(this, getBaseHelper(), settings, new SessionContentV3ResultListener(this));
        }
        return resultDialog;
    }
    /**
     * Always ends with "_". For example, session "abc" with question 12 gives "abc_12_", and with
     * no current question gives "abc_".
     */
    public String buildSessionKey()
    {
        StringBuilder stringbuilder;
        if (currentQuestion != null)
        {
            stringbuilder = new StringBuilder();
            stringbuilder.append(sessionId).append("_").append(currentQuestion.getId());
        } else
        {
            stringbuilder = new StringBuilder();
            stringbuilder.append(sessionId);
        }
        return stringbuilder.append("_").toString();
    }
    /**
     * True only when an answer can be submitted and editing after submit is allowed.
     */
    boolean isSessionEnabled()
    {
        boolean flag;
        if (!canSubmitAnswer())
        {
            flag = false;
        } else
        {
            flag = allowEditAfterSubmit;
        }
        return flag;
    }
    void setupViews()
    {
        String s;
        TextView textview;
        if (offlineSession)
        {
            s = getString(ResourceIds.StringIds.Status_Offline);
        } else
        {
            s = String.format("(%1$s)", new Object[] {
                ipAddress
            });
        }
        menuIpView.setText(s);
        updateWebLayout(audioBlocked, false);
        textview = sessionTitleText;
        if (textview != null)
        {
            textview.setText(sessionTitle);
        }
        textview = sessionTitleView;
        if (textview != null)
        {
            textview.setText(sessionTitle);
        }
        // The numbers are View visibilities: 0 VISIBLE, 4 INVISIBLE, 8 GONE. The welcome text
        // appears only for "Interactive" sessions, and sessionType must be non-null.
        s = sessionType;
        int k1;
        if (s.equals("Interactive"))
        {
            k1 = 0;
        } else
        {
            k1 = 8;
        }
        welcomeInfo.setVisibility(k1);
        // Tools start invisible rather than gone, so they keep their layout space for when they
        // are revealed later.
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        if (exitTool != null)
        {
            exitTool.setVisibility(View.INVISIBLE);
        }
        if (sessionTitleView != null)
        {
            sessionTitleView.setAlpha(0.0F);
        }
        questionIndexLayout.setAlpha(0.0F);
        sketchToolView.setVisibility(View.INVISIBLE);
        preTool.setVisibility(View.INVISIBLE);
        s = settings.getFullName();
        menuUserName.setText(s);
        if (menuUserName2 != null)
        {
            menuUserName2.setText(s);
        }
        sessionContentList.setLayoutManager(new LinearLayoutManager(this));
        sessionContentList.setAdapter(interactiveList);
        interactiveList.setOnPageSelectListener(new SessionContentV3PageSelectListener(this));
        scaleOutInAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.scale_out_in);
        slideInAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_in);
        // The slide-in and back-in animations react when they start, while slide-out, back-out and
        // begin react when they end.
        slideInAnimation.setAnimationListener(new AnimationCallbacks(new SessionContentStartListener(this), null, null));
        slideOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_out);
        slideOutAnimation.setAnimationListener(new AnimationCallbacks(null, new com.vallevel.activity.SessionEndListener(this), null));
        backInAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_in);
        backInAnimation.setAnimationListener(new AnimationCallbacks(new SessionStartCallback(this), null, null));
        backOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_out);
        backOutAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionContentEndListener(this), null));
        beginAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.begin_hide);
        beginAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionContentV3EndListener(this), null));
        applyContentBackground();
        applyPaintColor();
        setToolsVisible(false);
        showAnswerStatus(false, null);
        setContentVisible(true);
        initReopenViews();
        registerDialogReceiver();
        initRecorder();
        setupDrawer();
        boolean flag = isFlagSet;
        welcomeInfo.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.session_content_welcome_info, this));
        studentMenuTitle.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_menu, this));
        studentMenuTitle.setVisibility(View.INVISIBLE);
        updateStatusIcon(false, null);
        setScrollListeners();
        updateQuestionCounter();
        bindMenuListeners();
    }
    /**
     * Only when the content is a PDF with neither panel visible, or when flagRe is set,
     * does this query running processes. Otherwise it returns true without checking.
     */
    public boolean isAppInForeground()
    {
        if (!isNonPdfDocument() && !isPrimaryPanelVisible() && !isSecondaryPanelVisible() || flagRe)
        {
            ActivityManager activitymanager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
            String s = getPackageName();
            // getRunningAppProcesses can return null on some devices, which would throw here.
            for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = activitymanager.getRunningAppProcesses().iterator(); iterator.hasNext();)
            {
                ActivityManager.RunningAppProcessInfo runningappprocessinfo = iterator.next();
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. A process matches if any
                // package in it equals this app's package.
                if (runningappprocessinfo.importance == 100)
                {
                    String as[] = runningappprocessinfo.pkgList;
                    int j1 = as.length;
                    for (int i1 = 0; i1 < j1; i1++)
                    {
                        if (as[i1].equals(s))
                        {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
    @Override
    public void InitImpl()
    {
        setBeginViewVisible(true);
        // The waiting dialog appears only in landscape rotation with session params present. It
        // gets a square flag when screenRatio is 1.
        if (isOrientationMatched() && sessionParams != null)
        {
            statusFlag = true;
            boolean flag;
            if (screenRatio == 1)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            getBaseHelper().scheduleProgress("", getString(ResourceIds.StringIds.action_waiting), flag, isPortrait, mainScreenMainLayout.getLayoutParams(), 0, new SessionWaitingCallback(this));
        }
    }
    /**
     * The menu is placed below the top bar's height, or at 0 when there is no top bar.
     */
    void refreshLayoutState()
    {
        boolean flag;
        if (screenRatio == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        int k1;
        if (mainScreenTop != null)
        {
            k1 = mainScreenTop.getLayoutParams().height;
        } else
        {
            k1 = 0;
        }
        getBaseHelper().showSessionFinishDialog(flag, isPortrait, mainScreenMainLayout.getLayoutParams(), k1, canShowResultButton(), isSdCardAvailableForExport(), new SessionFinishButtonListener(this));
    }
    void refreshSession()
    {
        if (!isPortrait)
        {
            applyLayoutMargins();
        } else
        {
            adjustLayoutMargins();
        }
        refreshLayoutState();
    }
    void setupWebViews()
    {
        // 0x1000000 is WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, set for this window
        // before the web views are created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mainWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        mainWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(true));
        mainWebClient = createWebView(mainWebView, mainWebViewLayout, new ContentJsBridge(mainWebView), "main", mainWebProgress);
        // The extra and auxiliary web views are created here and share their primary's layout
        // params. Their tag_status is false, while the primary views are true.
        extraWebView = new WebView(this);
        extraWebView.setId(ResourceIds.ViewIds.web_view1);
        extraWebView.setLayoutParams(mainWebView.getLayoutParams());
        extraWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        extraWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(false));
        mainBottomWebViewLayout.addView(extraWebView);
        mainWebClient2 = createWebView(extraWebView, mainBottomWebViewLayout, new ContentJsBridge(extraWebView), "main", mainWebProgress);
        subWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        subWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(true));
        subWebClient = createWebView(subWebView, subWebViewLayout, new JsBridge(subWebView), "sub", subWebProgress);
        auxWebView = new WebView(this);
        auxWebView.setId(ResourceIds.ViewIds.web_view2);
        auxWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        auxWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(false));
        auxWebView.setLayoutParams(subWebView.getLayoutParams());
        subBottomWebViewLayout.addView(auxWebView);
        subWebClient2 = createWebView(auxWebView, subBottomWebViewLayout, new JsBridge(auxWebView), "sub", subWebProgress);
        mainWebView.setOnTouchListener(touchListener);
        extraWebView.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        auxWebView.setOnTouchListener(touchListener);
        // The scale is stored as a percentage. For example, 1.5 becomes 150.
        initialScale = (int)(mainWebView.getScale() * 100F);
        // setWebContentsDebuggingEnabled exists only from API 19 onward.
        if (Build.VERSION.SDK_INT >= 19)
        {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebugEnabled(this));
        }
    }
    // Lazily builds a 200-digit zero-padded number ("000...001").
    String getPaddedSessionId()
    {
        if (cachedText == null || cachedText.equals(""))
        {
            cachedText = String.format("%0200d", new Object[] {
                Integer.valueOf(1)
            });
        }
        return cachedText;
    }
    void showSessionResultDialog()
    {
        // Any exception here is swallowed, so a failure partway leaves the dialog shown but only
        // partly set up.
        try
        {
            getBaseHelper().hideLoading();
            // Nothing is shown if the activity is already finishing, so no dialog is attached to a
            // window that is going away.
            if (isFinishing())
            {
                return;
            }
            final AlertDialog mDialog = new AlertDialog.Builder(this, ResourceIds.StyleIds.Dialog_NotTitle).create();
            Window window = mDialog.getWindow();
            AppUtils.prepareWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The dialog is shown before setContentView, so the custom layout replaces the content
            // the AlertDialog builds when it first shows. Every findViewById below depends on this
            // order.
            mDialog.show();
            AppUtils.adjustWindow(window);
            AppUtils.finishWindow(window);
            // Non-cancelable and no outside-touch dismissal, so the dialog closes only through its
            // own buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(ResourceIds.LayoutIds.dialog_session_content_result);
            TextView textview = (TextView)window.findViewById(ResourceIds.ViewIds.mTitle);
            textview.setTypeface(italicTypeface);
            textview = (TextView)window.findViewById(ResourceIds.ViewIds.mTitle);
            textview.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_summary, this));
            window.findViewById(ResourceIds.ViewIds.mBtnClose).setOnClickListener(new NotAnsweredCloseListener(this, mDialog));
            TextView textview1 = (TextView)window.findViewById(ResourceIds.ViewIds.mBtnExit);
            textview1.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_exit, this));
            textview1.setTypeface(italicTypeface);
            textview1.setOnClickListener(new SessionContentDialogConfirmListener(this, mDialog));
            boolean flag = isSdCardAvailableForExport();
            View view = window.findViewById(ResourceIds.ViewIds.mBtnResultLayout);
            int k1;
            if (canShowResultButton())
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            // The export row shows only when export is possible and the result button is hidden,
            // so the two rows never appear together.
            view = window.findViewById(ResourceIds.ViewIds.mBtnExportAnswerLayout);
            if (flag && !canShowResultButton())
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            // The result divider, text and second divider show whenever either action is
            // available.
            view = window.findViewById(ResourceIds.ViewIds.mBtnResultView1);
            if (canShowResultButton() || flag)
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            view = window.findViewById(ResourceIds.ViewIds.mBtnResultText);
            if (canShowResultButton() || flag)
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            view = window.findViewById(ResourceIds.ViewIds.mBtnResultView2);
            if (canShowResultButton() || flag)
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            textview1 = (TextView)window.findViewById(ResourceIds.ViewIds.mBtnResult);
            textview1.setTypeface(italicTypeface);
            textview1.setOnClickListener(new SessionContentV3CancelConfirmListener(this, mDialog));
            textview1 = (TextView)window.findViewById(ResourceIds.ViewIds.mBtnExportAnswer);
            textview1.setTypeface(italicTypeface);
            textview1.setOnClickListener(new SessionContentV3PauseListener(this, mDialog));
            RecyclerView recyclerview = (RecyclerView)window.findViewById(ResourceIds.ViewIds.sessionContentResultList);
            // Three grid columns in landscape, two in portrait.
            k1 = 3;
            if (isPortrait)
            {
                k1 = 2;
            }
            recyclerview.setLayoutManager(new GridLayoutManager(this, k1));
            ResultAdapter resultAdapter = new ResultAdapter(this);
            recyclerview.setAdapter(resultAdapter);
            resultAdapter.addAll(buildQuestionStats());
            recyclerview.setFocusable(false);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            Point point = AppUtils.getScreenSize(this);
            attributes.width = point.x;
            attributes.height = point.y;
            mDialog.getWindow().setAttributes(attributes);
            // measure(0, 0) uses an UNSPECIFIED spec, so these heights are the views' natural
            // sizes, taken before any layout pass.
            window.findViewById(ResourceIds.ViewIds.mTitleLayout).measure(0, 0);
            int i1 = window.findViewById(ResourceIds.ViewIds.mTitleLayout).getMeasuredHeight();
            int j1 = getResources().getDimensionPixelSize(ResourceIds.DimenIds.session_content_result_padding2_v3);
            window.findViewById(ResourceIds.ViewIds.mBtnLayout).measure(0, 0);
            k1 = window.findViewById(ResourceIds.ViewIds.mBtnLayout).getMeasuredHeight();
            View bodyLayout = window.findViewById(ResourceIds.ViewIds.mBodyLayout);
            float f;
            // The weights differ by orientation: a wide window gives the body 920 parts, a tall
            // one 300, with 40 parts on each side in both cases.
            if (attributes.width > attributes.height)
            {
                f = 920F;
            } else
            {
                f = 300F;
            }
            bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, f));
            // The body has layout weight f out of a total of f + 80 (40 above and 40 below), so
            // its share of the window height is f / (f + 80), minus the measured title, the
            // padding and the button row. For example, in landscape f = 920 gives 920/1000; with a
            // 1000 px height, a 100 px title, 20 px padding and 80 px buttons, the minimum content
            // height is 920 - 200 = 720.
            j1 = (int)Math.floor((float)attributes.height * (f / (40F + (f + 40F))) - (float)i1 - (float)j1 - (float)k1);
            window.findViewById(ResourceIds.ViewIds.mContentLayout).setMinimumHeight(j1);
        }
        catch (Exception exception) { }
    }
    String ipAddress;
    PageWebClient subWebClient2;
    PageWebClient mainWebClient2;
    int initialScale;
    int answerCount2;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImage;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleView;
    @ViewById(resName = "imgUploadLibBtn")
    ViewGroup imgUploadLibButton;
    public class AnimationCallbacks
        implements Animation.AnimationListener
    {

        /**
         * Missing listeners are skipped. End receives whether the animation was cut short (a cancelled
         * one reports its end before hasEnded() is set), or false for a null animation.
         */
        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (endListener != null)
            {
                OnEndListener onendlistener = endListener;
                boolean flag;
                if (animation == null)
                {
                    flag = false;
                } else
                {
                    flag = !animation.hasEnded();
                }
                onendlistener.End(flag);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
            if (repeatListener != null)
            {
                repeatListener.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            if (startListener != null)
            {
                startListener.Start();
            }
        }

        private OnEndListener endListener;
        private AnimationRepeatListener repeatListener;
        private OnStartListener startListener;

        public AnimationCallbacks(OnStartListener onstartlistener, OnEndListener onendlistener, AnimationRepeatListener animationrepeatlistener)
        {
            startListener = onstartlistener;
            endListener = onendlistener;
            repeatListener = animationrepeatlistener;
        }
    }

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mPVMainPaint;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView ivMainPaintBg;
    private ImagePickerHelper database;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView ivSubPaintBg;
    private ActivityResultHandler localStoreTd;
    List<String> questionTypes;
    boolean flagBe;
    @Click(resName = "contentMenu")
    void onContentMenuClicked() {

    }
    ActivityResultHandler getLocalStore() {
        if (localStoreTd == null) {
            localStoreTd = new ActivityResultHandler(this, new FileSelectedListener(this));
        }
        return localStoreTd;
    }
    @Click(resName = "mSignOutButton")
    void onmSignOutButton() {
        finishSession(true, true, false, false);
    }
    @Click(resName = "mExitTool")
    void onExitToolClicked() {
        scheduleDelayedTask();
        confirmExitSession();
    }
    ImagePickerHelper getDatabase() {
        if (database == null) {
            database = new ImagePickerHelper(this);
            database.setListener(new SessionImagePickListener(this));
        }
        return database;
    }
    boolean canShowResultButton() {
        return sessionExtend.isCanCompleteType(offlineSession, sessionType) && sessionExtend.isDisplayResultButton();
    }
    /**
     * The connecting flag is cleared and cookie credentials are set again before the restart, so
     * the new start uses the current cookies.
     */
    void reconnectHub() {
        connecting = false;
        hubConnection.setCredentials(cookieCredentials);
        hubConnection.stop();
        SignalRFuture<Void> future = hubConnection.start();
        future.done(new SessionContentV3ConnectAction(this));
        future.onError(new SessionContentErrorCallback(this));
    }
    @Click(resName = "fileUploadBtnLayout")
    void onFileUploadBtnLayoutClicked() {

    }
    @Background
    void uploadMainPaintImage() {
        answerMedia = mainPaintView.exportImage(mainWebView, mainPaintBg);
        submitAnswer2(true);
    }
    boolean isSdCardAvailableForExport() {
        // Export to the SD card needs both the session's check setting and the user's permission;
        // otherwise it is false.
        if (sessionExtend.isNeedCheckSDCard() && RolePermissions.hasPermissionForCurrentUser("exportSDCardAnswers")) {
            return sessionExtend.isSDCard();
        } else {
            return false;
        }
    }
    /**
     * Waits 5 seconds on a background thread before reconnecting.
     */
    @Background(delay = 5000L)
    void delayedReconnect() {
        reconnectHub();
    }
    @Click(resName = "fileUploadMain")
    void onFileUploadMainClicked() {
        onImgUploadMainClicked();
    }
    @Background
    void uploadSubPaintImage() {
        // Exports from the main paint view without a web view behind it, unlike
        // uploadMainPaintImage.
        answerMedia = mainPaintView.exportImage(null, mainPaintBg);
        submitAnswer2(true);
    }
    boolean isSlidingMenuOpen() {
        if (isSlidingLayoutDrawer()) {
            return ((FullDrawerLayout) slidingLayout).isDrawerOpen(slidingMenuItem);
        } else {
            return slidingMenuItem.getVisibility() == View.VISIBLE;
        }
    }
    void pauseRecorderService() {
        // The flag is set even when nothing is recording, and registerRecorderReceiver clears it
        // again.
        flagBe = true;
        if (RecorderService.isRecording()) {
            Intent intent = new Intent(this, RecorderService.class);
            // Action 3 goes to the service only while a recording is running;
            // registerRecorderReceiver sends 4 in the same case.
            intent.putExtra("action_type", 3);
            startService(intent);
        }
    }
    @Click(resName = "fileUploadSelectBtn")
    void onFileUploadSelectClicked() {
        if (getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.fileUploadSelectBtn)) {
            return;
        }

        // A file picker opens only while getCurrentCount() is above zero.
        if (getCurrentCount() > 0) {
            getLocalStore().selectFile();
        }
    }
    List<String> getQuestionTypes() {
        if (questionTypes == null) {
            questionTypes = new ArrayList<>();
            questionTypes.add(QuestionType.SingleChoice.name());
            questionTypes.add(QuestionType.MultipleChoice.name());
            questionTypes.add(QuestionType.FillBlank.name());
        }

        return questionTypes;
    }
    boolean isSlidingLayoutDrawer() {
        return slidingLayout != null && slidingLayout instanceof FullDrawerLayout;
    }
    void registerRecorderReceiver() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(RecorderService.getBroadcastAction(this));
        // The receiver is registered before the views are refreshed, so state broadcasts sent
        // after that are caught.
        registerReceiver(getRecorderReceiver(), intentfilter);
        flagBe = false;
        refreshRecordingViews();

        if (RecorderService.isRecording()) {
            Intent intent = new Intent(this, RecorderService.class);
            intent.putExtra("action_type", 4);
            startService(intent);
        }
    }
    @Click(resName = "fileUploadSubmitBtn")
    void onFileUploadSubmitClicked() {
        if (getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.fileUploadSubmitBtn)) {
            return;
        }
        promptFileSubmit();
    }
    List<Question2> getFilteredQuestions() {
        List<Question2> list = new ArrayList<>();
        if (questionList != null) {
            List<String> filteredQuestions = getQuestionTypes();
            for (int i = 0; i < questionList.size(); i++) {
                Question2 question = questionList.get(i);
                if (isQuestionIncluded(question, filteredQuestions)) {
                    // Top-level tags are 1-based positions in the full question list, so
                    // filtered-out questions still use up a number.
                    question.setTag(String.valueOf(i + 1));
                    question.setIndex(i);
                    list.add(question);
                }

                // 处理子题目
                List<Question2> subQuestions = question.getSubQuestions();
                // Sub-questions are scanned even when their parent is excluded; getSubQuestions()
                // must not return null.
                if (subQuestions.size() > 0) {
                    for (int x = 0; x < subQuestions.size(); x++) {
                        Question2 xIndex = subQuestions.get(x);
                        if (isQuestionIncluded(xIndex, filteredQuestions)) {
                            // A sub-question tag joins parent and child positions, e.g. the second
                            // child of the third question is "3.2".
                            xIndex.setTag(i + 1 + "." + (x + 1));
                            // Sub-questions store the parent's index, not their own position.
                            xIndex.setIndex(i);
                            list.add(xIndex);
                        }
                    }
                }
            }
        }
        return list;
    }
    void handleBack() {
        setControlsHidden(false);
        // With items in the interactive list, back goes to the page from findNextIndex(-1) rather
        // than leaving the screen.
        if (interactiveList != null && interactiveList.getCount() > 0) {
            showPage(findNextIndex(-1));
        } else {
            getBaseHelper().goBack();
        }
    }
    void scheduleDelayedTask() {
        scheduledTask = scheduleDelayed(new SessionAutoSaveTask(this), 5000L);
    }
    @Click(resName = "fullScreenOffBtn")
    void onFullScreenOffClicked() {
        setFullScreen(false);
    }
    void onSessionPause() {

    }
    void loadContents() {
        String url = String.format(getBaseHelper().apiBaseUrl + "api/app/session/%1$s/Contents", sessionId);
        getBaseHelper().createRequest(getCookieStore()).get(url, new SessionContentSaveCallback(this));
    }
    void pauseRecorder() {
        if (soundRecorder != null) {
            soundRecorder.pause();
        }
    }
    @Click(resName = "imgUploadBtnLayout")
    void onImgUploadBtnClicked() {

    }
    @UiThread
    void refreshContents() {
        loadContents();
    }
    void stopRecorderAndHide() {
        if (soundRecorder != null) {
            soundRecorder.stop();
        }
        updateRecordTime();
    }
    @Click(resName = "imgUploadCameraBtn")
    void onCameraUploadClicked() {
        if (getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.imgUploadCameraBtn)) {
            return;
        }

        if (getTotalCount() > 0) {
            getDatabase().takePhoto();
        }
    }
    @Click(resName = "mFileTool")
    void onFileToolClicked() {
        scheduleDelayedTask();
        clearPendingFlip();
        updateQuestionVisibility(true, false);
        alignFileUploadButton();
        updateFileList();
    }
    @Click(resName = "mHeadImg")
    void onmHeadImg2() {
        studentMenuView.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        setMenuOpen(true);
    }
    @Click(resName = "imgUploadLibBtn")
    void onImgUploadLibClicked() {
        if (getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.imgUploadLibBtn)) {
            return;
        }

        int count = getTotalCount();
        // The remaining slot count caps how many images can be picked from the gallery.
        if (count > 0) {
            getDatabase().pickFromGallery(count);
        }
    }
    RecordingStateReceiver getRecorderReceiver() {
        if (recordingStateReceiver == null) {
            recordingStateReceiver = new RecordingStateReceiver();
        }
        return recordingStateReceiver;
    }
    @Click(resName = "mImgTool")
    void onImgToolClicked() {
        scheduleDelayedTask();
        clearPendingFlip();
        updateQuestionVisibility(true, false);
        layoutMenuPanel();
        updateImageList();
    }
    // Swaps the shown web view with its buffered counterpart, together with its loader, layouts and paint halves
    void swapWebViews() {
        // The shown views get tag_status true and the buffered ones false; loader, layouts, half
        // lines and halves are swapped together so each pair stays bound to the same web view.
        boolean mainContent = isMainContent;
        Boolean hidden = false;
        Boolean shown = true;
        if (mainContent) {
            WebView webView = mainWebView;
            mainWebView = extraWebView;
            mainWebView.setTag(ResourceIds.ViewIds.tag_status, shown);
            extraWebView = webView;
            extraWebView.setTag(ResourceIds.ViewIds.tag_status, hidden);
            PageWebClient loader = mainWebClient;
            mainWebClient = mainWebClient2;
            mainWebClient2 = loader;
            RelativeLayout fullLayout = mainBottomWebFullLayout;
            mainBottomWebFullLayout = mainWebFullLayout;
            mainWebFullLayout = fullLayout;
            RelativeLayout layout = mainBottomWebViewLayout;
            mainBottomWebViewLayout = mainWebViewLayout;
            mainWebViewLayout = layout;
            View halfLine = mainBottomPaintHalfLine;
            mainBottomPaintHalfLine = mainPaintHalfLine;
            mainPaintHalfLine = halfLine;
            View half = mainBottomPaintHalf;
            mainBottomPaintHalf = mainPaintHalf;
            mainPaintHalf = half;
        } else {
            WebView webView = subWebView;
            subWebView = auxWebView;
            subWebView.setTag(ResourceIds.ViewIds.tag_status, shown);
            auxWebView = webView;
            auxWebView.setTag(ResourceIds.ViewIds.tag_status, hidden);
            PageWebClient loader = subWebClient;
            subWebClient = subWebClient2;
            subWebClient2 = loader;
            RelativeLayout fullLayout = subBottomWebFullLayout;
            subBottomWebFullLayout = subWebFullLayout;
            subWebFullLayout = fullLayout;
            RelativeLayout layout = subBottomWebViewLayout;
            subBottomWebViewLayout = subWebViewLayout;
            subWebViewLayout = layout;
            View halfLine = subBottomPaintHalfLine;
            subBottomPaintHalfLine = subPaintHalfLine;
            subPaintHalfLine = halfLine;
            View half = subBottomPaintHalf;
            subBottomPaintHalf = subPaintHalf;
            subPaintHalf = half;
        }
    }
    @Click(resName = "imgUploadMain")
    void onImgUploadMainClicked() {
        // Image upload opens only when playback state is 1, the value RecorderHolder starts with.
        if (recorderHolder.state != 1) {
            return;
        }
        updateQuestionVisibility(false, false);
    }
    List<ResultAdapter.ResultItem> buildQuestionStats() {
        List<ResultAdapter.ResultItem> json = new ArrayList<>();
        if (questionList != null) {
            List<String> questionsStats = getAnswerableQuestionTypes();
            List<String> testTypes = getQuestionTypes();
            HashMap<String, ResultAdapter.ResultItem> stats = new HashMap<>();

            for (Question2 question : questionList) {
                boolean hasRecroding = question.hasRecordType();
                // Type keys depend on the recording flag as well, so one question type can be
                // counted under two different stats.
                String type = getQuestionTypeKey(QuestionType.valueOf(question.getTypeName()), hasRecroding);
                // Questions whose key is not in the filtered type names are left out of every
                // stat.
                if (!questionsStats.contains(type)) {
                    continue;
                }

                ResultAdapter.ResultItem stat;
                if (!stats.containsKey(type)) {
                    stat = new ResultAdapter.ResultItem();
                    stat.label = resultTitleFor(type);
                    stat.correct = 0;
                    stat.total = 0;

                    stats.put(type, stat);
                } else {
                    stat = stats.get(type);
                }

                // The total is counted before the checks below, so a skipped question still counts
                // toward total but not toward correct.
                stat.total++;

                // Objective types count as correct only when a response exists and isCorrect() is
                // a true Boolean; null or false is skipped.
                if (testTypes.contains(type)) {
                    Answer answer = question.getResponse();
                    if (answer == null) {
                        continue;
                    }
                    Object correct = answer.isCorrect();
                    if (correct == null || !(Boolean) correct) {
                        continue;
                    }
                } else {
                    // Other types count as correct merely by being answered, using hasAnswer() for
                    // recording questions and isAnswered() otherwise.
                    if (hasRecroding && !question.hasAnswer()) {
                        continue;
                    } else if (!hasRecroding && !question.isAnswered()) {
                        continue;
                    }
                }

                stat.correct++;
            }

            // Results come out in the order of getAnswerableQuestionTypes(), not in the order questions
            // were seen, and types with no questions are dropped.
            for (String type : questionsStats) {
                if (stats.containsKey(type)) {
                    json.add(stats.get(type));
                }
            }
        }

        return json;
    }
    @Click(resName = "mRecordTool")
    void onRecordToolClicked() {
        scheduleDelayedTask();
        clearPendingFlip();
        updateQuestionVisibility(true, false);
        layoutSoundRecord();
        refreshRecordingViews();
    }
    @Click(resName = "imgUploadSubmitBtn")
    void onImgUploadSubmitClicked() {
        if (getBaseHelper().clickGuard.isDuplicate(ResourceIds.ViewIds.imgUploadSubmitBtn)) {
            return;
        }

        promptImageSubmit();
    }
    @Background
    void uploadImgPaint() {
        answerMedia = subPaintView.exportImage(subWebView, subPaintBg);
        submitAnswer2(true);
    }
    boolean isSecondaryPanelVisible() {
        View toolView = this.imageToolView;
        return toolView != null && toolView.getVisibility() == View.VISIBLE
                && imageUploadLayout.getVisibility() == View.VISIBLE;
    }
    @Click(resName = "mainLayout")
    void onMainL() {
        if (isNoPanelOpen()) {
            cancelScheduledTask();
            // Full screen is toggled only when no panel is open, and the pending auto-save task is
            // cancelled first.
            setFullScreen(!fullScreen);
        }
    }
    @Background
    void uploadImgPaintMain() {
        answerMedia = subPaintView.exportImage(null, subPaintBg);
        submitAnswer2(true);
    }
    boolean isNonPdfDocument() {
        if (stateFlag) {
            QuestionBase2 question = currentQuestion2;
            // QuestionType.valueOf throws on a type name that is not a constant of the enum.
            if (question != null && QuestionType.valueOf(question.getTypeName()).equals(QuestionType.Documentation)) {
                String s = "";
                try {
                    JSONObject object = new JSONObject(currentQuestion2.getContent());
                    s = object.getString("DocumentName");
                    String string = object.getString("FileExtension");
                    // The extension is appended only when the name does not already end with it,
                    // compared ignoring case, e.g. "notes" plus "PDF" gives "notes.PDF".
                    if (!TextUtils.isEmpty(string) && !s.toLowerCase().endsWith("." + string.toLowerCase())) {
                        s = s + "." + string;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any name not ending in ".pdf" counts as a non-PDF document.
                if (!s.toLowerCase().endsWith(".pdf")) {
                    return true;
                }
            }
        }
        return false;
    }
    void updateFileList() {
        List<Recording> records = getContentList();
        boolean answerEditable = canSubmitSound();
        Math.max(fileToolView.getHeight(), fileToolView.getWidth());

        boolean selectDefault = false;
        boolean showSubmit = false;
        boolean hasEmptySlot = false;

        for (int i = 0; i < fileUploadFileContainer.getChildCount(); i++) {
            View itemView = fileUploadFileContainer.getChildAt(i);
            ImageView closeButton = (ImageView) itemView
                    .findViewById(ResourceIds.ViewIds.fileClose);
            TextView fileBody = (TextView) itemView
                    .findViewById(ResourceIds.ViewIds.fileBody);
            ImageView localFile = (ImageView) itemView
                    .findViewById(ResourceIds.ViewIds.fileLocal);

            localFile.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            fileBody.setVisibility(View.VISIBLE);

            // Rows map by position to records; rows past the last record become empty slots.
            if (i < records.size()) {
                Recording record = records.get(i);
                Recording tag = (Recording) itemView.getTag();
                // The label is reset only when the file id changes, so re-running on the same
                // records keeps the current text.
                if (tag == null || !record.getFileId().equals(tag.getFileId())) {
                    itemView.setTag(record);
                    fileBody.setText(record.getFileName());
                }
                // Local, not yet sent files can always be removed and turn on the submit button;
                // sent ones are removable only while the answer can still be edited.
                if (hasText(record)) {
                    localFile.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    showSubmit = true;
                } else if (answerEditable) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                itemView.setTag(null);
                fileBody.setText("");

                // Empty slots are hidden when answers can't be edited, and the select button then
                // stays off.
                if (!answerEditable) {
                    fileBody.setVisibility(View.INVISIBLE);
                }
                hasEmptySlot = true;
            }
        }

        boolean showSelect = answerEditable ? hasEmptySlot : selectDefault;
        setGroupEnabled(fileUploadSubmitButton, showSubmit);
        setGroupEnabled(fileUploadSelectButton, showSelect);
    }
    @Click(resName = "mainScreenLayout")
    void onMainScreenLayoutClicked() {

    }
    boolean isPrimaryPanelVisible() {
        View toolView = this.fileToolView;
        return toolView != null && toolView.getVisibility() == View.VISIBLE
                && fileUploadLayout.getVisibility() == View.VISIBLE;
    }
    void updateImageList() {
        List<Recording> records = getContentList();
        boolean answerEditable = canSubmitSound();
        int maxSize = Math.max(imageToolView.getHeight(), imageToolView.getWidth());

        boolean showAdd = false;
        boolean showSubmit = false;
        boolean hasEmptySlot = false;

        for (int i = 0; i < imageUploadImageContainer.getChildCount(); i++) {
            View cell = imageUploadImageContainer.getChildAt(i);
            ImageView closeButton = (ImageView) cell
                    .findViewById(ResourceIds.ViewIds.imgClose);
            ImageView imageView = (ImageView) cell
                    .findViewById(ResourceIds.ViewIds.imgBody);
            ImageView localImage = (ImageView) cell
                    .findViewById(ResourceIds.ViewIds.imgLocal);

            localImage.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);

            if (i < records.size()) {
                Recording record = records.get(i);
                Recording tag = (Recording) cell.getTag();
                // The thumbnail is reloaded only when the cell's file id changes, which avoids
                // reloading the same image.
                if (tag == null || !record.getFileId().equals(tag.getFileId())) {
                    cell.setTag(record);
                    displayImage(record, imageView, maxSize, ResourceIds.DrawableIds
                            .shape_rectangle_dash, null);
                }
                if (hasText(record)) {
                    localImage.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    showSubmit = true;
                } else if (answerEditable) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                cell.setTag(null);
                displayImage(null, imageView, maxSize, ResourceIds.DrawableIds
                        .shape_rectangle_dash, null);

                if (!answerEditable) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                hasEmptySlot = true;
            }
        }

        // Camera and gallery buttons are turned on only when answers are editable and at least one
        // cell is empty.
        if (answerEditable) {
            showAdd = hasEmptySlot;
        }
        setGroupEnabled(imageUploadSubmitButton, showSubmit);
        setGroupEnabled(imageUploadCameraButton, showAdd);
        setGroupEnabled(imgUploadLibButton, showAdd);
    }
    @Click(resName = "mIVBackButton")
    void onBackButtonClicked() {
        finishSession(false, false, false, false);
    }
    boolean isCheckMarkSubmitEnabled() {
        // Needs the permission, and never applies to Interactive or Public sessions.
        return RolePermissions.hasPermissionForCurrentUser("questionCheckMarkSubmit")
                && !sessionType.equals("Interactive")
                && !sessionType.equals("Public");
    }

    private String heightKey;
    int countPb;
    /**
     * Shows "0" of "0" when there is no question list. Otherwise the shown index is 1-based, so
     * currentIndex2 = 2 in a list of 5 shows "3" and "5".
     */
    void updateQuestionCounter() {
        int total = 0, current = 0;
        if (questionList != null && questionList.size() > 0) {
            total = questionList.size();
            current = currentIndex2 + 1;
        }
        questionCurIndex.setText("" + current);
        questionTotalCountView.setText("" + total);
    }
    /**
     * Maps a question type to the key of its layout group. EBook uses the recording group only
     * when flag is set. Types not listed here fall back to their own enum name.
     */
    String getQuestionTypeKey(QuestionType questionType, boolean flag) {
        switch (questionType) {
            case WebPage:
            case Documentation:
                return "questionTypePage";
            case EBook:
                return flag ? "questionTypeRecording" : "questionTypePage";
            case PaintIn:
            case PaintOut:
                return "questionTypeDrawing";
        }
        return questionType.name();
    }
    /**
     * Picks which questions to preload next. The result holds at most two entries: subKey for the
     * next sub-question of the current question, and mainKey for the next question of the list.
     * The map is empty when neither exists.
     */
    HashMap<String, com.vallevel.domain.Question2> getQuestionsForIndex(int idx, int offset) {
        HashMap<String, com.vallevel.domain.Question2> map = new HashMap<>();
        boolean fallback = false;
        com.vallevel.domain.Question2 sub = null;

        // On the main content, the first sub-question comes next. The following list question is
        // also preloaded, whether or not sub-questions exist.
        if (isMainContent) {
            if (currentQuestion.getSubQuestions().size() > 0)
                map.put(subKey, (com.vallevel.domain.Question2) currentQuestion.getSubQuestions().get(0));
            fallback = true;
        } else {
            // On a sub-question, offset is the index of the one shown, so offset 0 of 3
            // sub-questions preloads index 1. Offset 2 of 3 falls back to the list.
            int next = offset + 1;
            if (next < currentQuestion.getSubQuestions().size()) {
                if (next < currentQuestion.getSubQuestions().size())
                    sub = (com.vallevel.domain.Question2) currentQuestion.getSubQuestions().get(next);
            } else {
                fallback = true;
            }
        }

        // Past the last sub-question: take the next question of the list instead
        if (fallback && questionList != null) {
            int nextIdx = findNextIndex(idx);
            if (nextIdx >= 0 && nextIdx < questionList.size()) sub = questionList.get(nextIdx);
        }

        // A list question found through the fallback is always stored under mainKey, even when
        // reached from a sub-question.
        if (sub != null) map.put(fallback ? mainKey : subKey, sub);
        return map;
    }
    /**
     * Returns the URL and the scaled height for a question under heightKey and urlKey. The URL
     * stays "" for types that do not get a page.
     */
    HashMap<String, Object> buildQuestionParams(com.vallevel.domain.Question2 question) {
        HashMap<String, Object> out = new HashMap<>();
        // Enum.valueOf throws IllegalArgumentException if the stored type string matches no
        // QuestionType constant.
        QuestionType type = Enum.valueOf(QuestionType.class, question.getType());
        String url = "";
        int height = computeScaledSize(isMainContent);

        switch (type) {
            case SingleChoice:
            case MultipleChoice:
            case Game:
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        question.getContentId(), sessionId, settings.getId());
                break;
            case FillBlank:
            case OpenEnded:
                // With results shown to the client, the page is asked for with source=result.
                url = String.format(getBaseHelper().serverUrl + (Session2.isAll(clientShowResult) ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" : "content/html/%1$s?sessionid=%2$s&userId=%3$s"),
                        question.getContentId(), sessionId, settings.getId());
                break;
            case PaintIn:
            case PaintOut:
                // Drawing questions use countPb as height instead of the scaled size, and their
                // URL carries no session or user.
                height = countPb;
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s", question.getContentId());
                break;
            case EBook:
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        question.getContentId(), sessionId, settings.getId());
                break;
            case WebPage:
                // This URL is built from currentQuestion2, not from the question passed in.
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        currentQuestion2.getContentId(), sessionId, settings.getId());
                break;
            case Documentation:
                try {
                    String filePath = question.getFilePath();
                    if (filePath != null) URLEncoder.encode(filePath, "utf-8");
                    String docName = "";
                    try {
                        JSONObject obj = new JSONObject(question.getDocumentJson());
                        // The extension is appended only when the name lacks it, compared without
                        // case. "notes" with "pdf" becomes "notes.pdf", while "Notes.PDF" stays as
                        // is.
                        docName = obj.getString("DocumentName");
                        String ext = obj.getString("FileExtension");
                        if (!TextUtils.isEmpty(ext) && !docName.toLowerCase().endsWith("." + ext.toLowerCase()))
                            docName = docName + "." + ext;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    // PDF and EPUB documents, and any document while audioRecording is set, get no
                    // page URL, so url stays "".
                    if (!(audioRecording || docName.toLowerCase().endsWith(".pdf") || docName.toLowerCase().endsWith(".epub"))) {
                        url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc",
                                question.getContentId(), sessionId, settings.getId());
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            default:
                break;
        }

        out.put(heightKey, height);
        out.put(urlKey, url);
        return out;
    }
    /**
     * Only one delayed task is pending at a time. Scheduling a new one cancels the previous one
     * first.
     */
    public ScheduledFuture<?> scheduleDelayed(Runnable runnable, long delay) {
        cancelScheduledTask();
        scheduledTask = scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        return scheduledTask;
    }
    /**
     * The sub-question is loaded before the next main question. Each goes into its own spare web
     * view.
     */
    void loadQuestionsAt(int idx, int offset, boolean visible) {
        HashMap<String, com.vallevel.domain.Question2> data = getQuestionsForIndex(idx, offset);
        if (data.containsKey(subKey)) loadQuestion(data.get(subKey), auxWebView, visible);
        if (data.containsKey(mainKey)) loadQuestion(data.get(mainKey), extraWebView, visible);
    }
    void loadMainContent(int idx, boolean visible) {
        String url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                currentQuestion.getContentId(), sessionId, settings.getId());
        int scaled = computeScaledSize(true);
        applyScale(mainWebView, scaled);
        showWebPage(mainWebView, null, url, true, visible);
        ebookImageView.setVisibility(View.GONE);
        // Interactive sessions hide the submit tool on the first question (idx 0 or less) but keep
        // its space (INVISIBLE). All other cases show it.
        if (sessionType.equals("Interactive") && idx <= 0) submitTool.setVisibility(View.INVISIBLE);
        else submitTool.setVisibility(View.VISIBLE);
        getBaseHelper().hideLoadingView();
    }
    @UiThread
    void showCourseBookLogo(Bitmap bitmap) {
        // The logo is drawn into a bitmap the size of the view, aligned to the top-right. For a
        // 40x20 logo in a 100x50 view, it lands at x 60..100, y 0..20. A logo larger than the view
        // in either dimension is left as already set, and the view is only made visible.
        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();
        int w2 = courseBookLogo.getWidth();
        int h2 = courseBookLogo.getHeight();
        if (w1 <= w2 && h1 <= h2) {
            Bitmap canvasBmp = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
            new Canvas(canvasBmp).drawBitmap(bitmap, new Rect(0, 0, w1, h1), new RectF(w2 - w1, 0, w2, h1), null);
            courseBookLogo.setImageBitmap(canvasBmp);
        }
        courseBookLogo.setVisibility(View.VISIBLE);
    }
    /**
     * Views with no valid Recording in their tag are ignored.
     */
    void handleTaggedView(View view, boolean showPlayback) {
        final Object holder = view.getTag();
        if (!isInvalidItem(holder)) {
            setSelectedRecording((Recording) holder);
            if (showPlayback) {
                showRecordPlayback();
            } else {
                hideRecordPlayback();
            }
        }
    }
    /**
     * Only direct children are changed, not deeper descendants. With skip set, the group itself
     * keeps its state.
     */
    void setGroupEnabledState(ViewGroup group, boolean enabled, boolean skip) {
        if (!skip) group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }
    void enableEditAnswer(WebView view) {
        if (view == null) {
            view = isMainContent ? mainWebView : subWebView;
        }
        // The script checks that each part of $.contentRunTime exists before calling it, so pages
        // without that runtime do nothing.
        view.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
    }
    /**
     * A null or empty url clears the color and url tags and loads "". For a URL already loaded,
     * the page is only revealed if its client has not shown it yet, and its progress bar is forced
     * to done.
     */
    void loadWebUrl(WebView web, ViewGroup parent, String url, boolean animate) {
        if (url == null || "".equals(url)) {
            web.setTag(R.id.tag_color, 0);
            web.setTag(R.id.tag_url, "");
            web.loadUrl("");
        } else {
            updateSlideVisibility(true);
            if (!matchesUrl(web, url)) {
                web.setTag(R.id.tag_color, 0);
                web.setTag(R.id.tag_url, url);
                web.loadUrl(url);
                Log.d("web_view_url", web.getId() + ":active_" + url);
            } else {
                if (isMainContent) {
                    if (!mainWebClient.finished) {
                        mainWebClient.finishLoading(mainWebView, parent, animate);
                        setProgressBar(mainWebProgress, 100);
                    }
                } else if (!subWebClient.finished) {
                    subWebClient.finishLoading(subWebView, parent, animate);
                    setProgressBar(subWebProgress, 100);
                }
            }
        }
        // flagPe is cleared on every path.
        flagPe = false;
    }
    void showWebPage(WebView web, ViewGroup parent, String url, boolean load, boolean animate) {
        // A web view whose tag_status is not exactly true is only loaded, with its tags set, and
        // nothing is shown or animated. The later branches assume the view is ready.
        Object status = web.getTag(R.id.tag_status);
        boolean ready = true;
        if (status == null || !web.getTag(R.id.tag_status).equals(true)) {
            web.setTag(R.id.tag_color, 0);
            if (url != null) {
                web.setTag(R.id.tag_url, url);
                web.loadUrl(url);
                Log.d("web_view_url", web.getId() + ":unactive_" + url);
            } else {
                web.setTag(R.id.tag_url, "");
                web.loadUrl("");
            }
            return;
        }

        flagPe = false;
        ViewGroup targetGroup = parent;
        // With no parent given, the layout of the content currently active is used.
        if (parent == null) targetGroup = isMainContent ? mainWebViewLayout : subWebViewLayout;

        if (isLoadingUrl(url)) {
            if (url != null && !"".equals(url)) {
                if (!matchesUrl(web, url)) {
                    updateSlideVisibility(true);
                    web.setTag(R.id.tag_color, 0);
                    web.setTag(R.id.tag_url, url);
                    web.loadUrl(url);
                }
            } else {
                web.setTag(R.id.tag_color, 0);
                web.setTag(R.id.tag_url, "");
                web.loadUrl("");
            }

            // With load set, the page is shown at once without animation. Otherwise the animation
            // layer is hidden (GONE).
            if (load) {
                if (isMainContent) {
                    mainWebClient.finishLoading(mainWebView, targetGroup, false);
                    setProgressBar(mainWebProgress, 100);
                } else {
                    subWebClient.finishLoading(subWebView, targetGroup, false);
                    setProgressBar(subWebProgress, 100);
                }
            } else {
                webAnimLayout.setVisibility(View.GONE);
            }
        } else {
            // When the URL is not loading, flagPe marks this path. A different URL blanks the view
            // before the swap.
            flagPe = true;
            if (url != null && !"".equals(url)) {
                if (matchesUrl(web, url)) {
                    ready = (isMainContent ? mainWebClient : subWebClient).finished;
                    if (ready) updateSlideVisibility(true);
                } else {
                    web.setTag(R.id.tag_color, 0);
                    web.setTag(R.id.tag_url, "");
                    web.loadUrl("");
                }
            }

            // The animation layer is visible only while the page is ready for the swap. The end
            // callback gets the web view, group and url to finish it.
            webAnimLayout.setVisibility(ready ? 0 : 8);
            if (ready) {
                if (url != null && !"".equals(url) && !matchesUrl(web, url)) {
                    updateSlideVisibility(true);
                }
                setMaskVisible(web, true);
                animateViewSwap(targetGroup, webAnimLayout, null,
                        new AnimationCallbacks(new NoOpSessionStartListener(this),
                                new SessionContentEndCallback(this, web, targetGroup, url),
                                null),
                        true, animate);
            } else {
                // A page not yet shown is loaded or revealed directly, without animation.
                loadWebUrl(web, targetGroup, url, false);
            }
        }
    }
    /**
     * Any value of 100 or more counts as done: progress is pinned to 100 and the bar hidden
     * (GONE).
     */
    void setProgressBar(ProgressBar bar, int percent) {
        if (percent >= 100) {
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(percent);
        }
    }
    /**
     * Posts the picked document as a Base64 record of type Documentation. If reading or encoding
     * throws, the flow moves to the next item and nothing is posted.
     */
    void uploadDocument(DocumentFile docFile, int item) {
        String questionId = (isMainContent ? currentQuestion : subQuestion).getContentId();
        String sessionIdLocal = sessionId;
        String userId = settings.getId();
        StringEntity entity = null;
        RecordPayload payload = new RecordPayload();
        try {
            byte[] bytes = AppUtils.readFileBytes(docFile.getUri().getPath());
            payload.setSessionId(sessionIdLocal);
            payload.setContentId(questionId);
            payload.setUserId(userId);
            payload.setFileName(docFile.getName());
            payload.setRecordType("Documentation");
            // Flag 0 is Base64.DEFAULT, which wraps lines at 76 characters.
            payload.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toPrettyJson(payload), "UTF-8");
        } catch (Exception e) {
            goToNextItem(item);
        }
        if (entity == null) return;
        postRecord(entity, item);
    }
    /**
     * Runs next only when leaving is allowed. PreventSkipping asks for confirmation first.
     * MinViewTime shows a tip until the client's viewTime reaches the minimum. A null question
     * always allows leaving. A null next is allowed and simply skipped.
     */
    void checkSkipping(SuccessCallback next) {
        com.vallevel.domain.QuestionBase2 question = null;
        PageWebClient client = null;
        if (isMainContent) {
            question = currentQuestion;
            client = mainWebClient;
        } else {
            question = subQuestion;
            client = subWebClient;
        }

        if (question != null) {
            String tip = question.getSkipMode();
            if ("PreventSkipping".equalsIgnoreCase(tip)) {
                getBaseHelper().showConfirmDialog(getString(R.string.dialog_prompt),
                        question.getSkipMessage(),
                        question.getConfirmText(),
                        question.getCancelText(),
                        new SessionDialogClickListener(this, next),
                        new SessionContentDialogClickListener2(this));
            } else if ("MinViewTime".equalsIgnoreCase(tip)) {
                if (!question.isMinViewTimeReached(client.loadTime)) {
                    getBaseHelper().showToast(question.getMinViewTimeTip(), 1);
                } else if (next != null) {
                    next.onSuccess();
                }
            } else if (next != null) {
                next.onSuccess();
            }
        } else if (next != null) {
            next.onSuccess();
        }
    }
    @UiThread
    void reloadWebView(PageWebClient client, String url) {
        WebView view2 = client.getWebView();
        // Only pages that have not finished loading are reloaded. The client is first marked as
        // not shown, so the page is revealed again when it completes.
        if (view2.getProgress() < 100) {
            client.finished = false;
            client.setTimerEnabled(false);
            loadPageWithFallback(view2, client.getGroup(), url, isAnimating(view2, client.getGroup()));
        }
    }
    void loadQuestion(com.vallevel.domain.Question2 question, WebView view, boolean animate) {
        HashMap<String, Object> params = buildQuestionParams(question);
        int h2 = (Integer) params.get(heightKey);
        String url2 = (String) params.get(urlKey);
        applyScale(view, h2);
        showWebPage(view, null, url2, true, animate);
    }
    void resetPaintView(EQ_PaintView v) {
        v.setEraser();
        setBrushSelected(false);
    }
    @UiThread
    void postRecord(StringEntity entity, int item) {
        String url = getBaseHelper().serverUrl + "api/Session/addRecord";
        getBaseHelper().getHttpClient(initCookieStore()).post(this, url, entity, "application/json",
                new SessionContentResponseHandler(this, item));
    }
    /**
     * Same flow as the document upload, but with record type Image and no file name. A read
     * failure moves to the next page instead of posting.
     */
    void uploadImage(File file, int item) {
        String questionId = (isMainContent ? currentQuestion : subQuestion).getContentId();
        String sessionIdLocal = sessionId;
        String userId = settings.getId();
        String url = getBaseHelper().serverUrl + "api/Session/addRecord";
        StringEntity entity = null;
        RecordPayload payload = new RecordPayload();
        try {
            byte[] bytes = AppUtils.readFileBytes(file.getPath());
            payload.setSessionId(sessionIdLocal);
            payload.setContentId(questionId);
            payload.setUserId(userId);
            payload.setRecordType("Image");
            payload.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toPrettyJson(payload), "UTF-8");
        } catch (Exception e) {
            goToNextPage(item);
        }
        if (entity == null) return;
        getBaseHelper().getHttpClient(initCookieStore()).post(this, url, entity, "application/json",
                new SessionResponseHandler2(this, item));
    }
    @UiThread
    void onFileDownloaded(File file, boolean ok) {
        // On failure, a partly written file is deleted and nothing is opened.
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showToast(
                getString(ok ? R.string.session_content_file_download_success : R.string.session_content_file_download_failed),
                1);
        if (!ok) {
            if (file.exists()) file.delete();
            return;
        }
        AppUtils.scanFile(this, file.getPath());
        openFile(file.getPath());
    }
    @UiThread
    void playCorrectAnimation(Object isCorrect, boolean isRecordingType) {
        boolean handled = false;
        if (sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
            com.vallevel.domain.QuestionBase2 question = null;
            if (isMainContent) {
                // Without a current question, the method returns before the recording-state
                // refresh at the end.
                if (currentQuestion == null) return;
                question = currentQuestion;
            } else {
                if (subQuestion == null) return;
                question = subQuestion;
            }
            QuestionType type = Enum.valueOf(QuestionType.class, question.getType());
            switch (type) {
                case FillBlank:
                case OpenEnded:
                case Game:
                case SingleChoice:
                case MultipleChoice:
                    if (isCorrect != null && Session2.isAll(clientShowResult)) {
                        handled = true;
                        SessionAnim.AnimationFileSet imageProperty = null, audioProperty = null;
                        AnswerAnimationCallback cb = new AnswerAnimationCallback(this, isRecordingType);
                        if (((Boolean) isCorrect).booleanValue()) {
                            imageProperty = sessionAnim.getCorrectImageProperty();
                            audioProperty = sessionAnim.getCorrectAudioProperty();
                        } else {
                            imageProperty = sessionAnim.getInCorrectImageProperty();
                            audioProperty = sessionAnim.getInCorrectAudioProperty();
                        }
                        String imagePath = findCachedFile(imageProperty.getFileName(), imageProperty.getFileType(), imageProperty.getLocalPath());
                        String audioPath = findCachedFile(audioProperty.getFileName(), audioProperty.getFileType(), audioProperty.getLocalPath());
                        // The loading view is hidden only when the overlay actually starts.
                        if (OverlayView.show(this, imagePath, audioPath, isPortrait, cb)) {
                            getBaseHelper().hideLoadingView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Recording types refresh their state here when no animation took over. The animation
        // callback receives isRecordingType for the other case.
        if (!handled && isRecordingType) refreshState();
    }
    interface SuccessCallback {
        void onSuccess();
    }

    private RelativeLayout contentLayout;
    boolean switchingContent;
    boolean pageLoadHandled;
    boolean pageShowHandled;
    @UiThread
    public void loadContent(String itemKey) {
        pageLoadHandled = false;
        pageShowHandled = false;

        // Blank the main page, clear its URL tag and stamp the load time before the new item is
        // chosen, so the old page cannot reappear.
        if (mainWebView != null) {
            mainWebView.loadUrl("");
            mainWebView.setTag(ResourceIds.ViewIds.tag_url, "");
            mainWebClient.loadTime = new Date().getTime();
        }
        // The PDF and content layouts are detached from the web view and from any other parent.
        // Each step swallows its exception, so a layout that was never attached, or is null, does
        // not stop the load.
        try {
            mainWebView.removeView(pdfContainer);
        } catch (Exception e2) {
        }
        try {
            if (pdfContainer.getParent() != null) {
                ((ViewGroup) pdfContainer.getParent()).removeView(pdfContainer);
            }
        } catch (Exception e2) {
        }

        try {
            mainWebView.removeView(contentLayout);
        } catch (Exception e2) {
        }
        try {
            if (contentLayout.getParent() != null) {
                ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
            }
        } catch (Exception e2) {
        }

        // The extension match ignores case. Anything that is not EPUB or PDF goes to openInWps.
        if (itemKey.toLowerCase().endsWith(".epub")) {
            openEPub();
        } else if (itemKey.toLowerCase().endsWith(".pdf")) {
            loadPdf(itemKey);
        } else {
            openInWps(itemKey);
        }
    }
    @Background
    void downloadToFile(String fileUrl, File destFile) {
        getSecondaryMediaHelper().download(fileUrl, destFile, false, new FileDownloadCallback(this, destFile, destFile));
    }
    void downloadToCache(String fileUrl, String filePath) {
        File cacheDir = new File(AppUtils.getCacheRoot(this));
        File destFile = new File(cacheDir + File.separator + filePath);
        // Keep an existing file by giving the new one a timestamped name.
        if (destFile.exists()) {
            int dot = filePath.lastIndexOf(".");
            String renamed = (dot >= 0)
                    ? filePath.substring(0, dot) + "_" + new Date().getTime() + filePath.substring(dot)
                    : filePath + "_" + new Date().getTime();
            destFile = new File(cacheDir + File.separator + renamed);
        }
        downloadToFile(fileUrl, destFile);
    }
    void loadHistory(String contentId, String questionId, ResultCallback callback) {
        try {
            // When check-mark submit is off, no history is fetched and the callback reports
            // success straight away.
            if (!isCheckMarkSubmitEnabled()) {
                callback.Success();
                return;
            }
            String url = String.format(
                    getBaseHelper().courseBookLogoUrl + "api/Session/%1$s/content/%2$s/history",
                    contentId, questionId);
            getBaseHelper().client(initCookieStore())
                    .get(url, null, new HistoryResponseHandler(this, questionId, callback));
        } catch (Exception e) {
            callback.Failed();
        }
    }
    void loadHistoryIfNeeded(final String contentId, final String questionId, QuestionType questionType, boolean correct, boolean purchased, ResultCallback callback) {
        // Interactive types and locked e-books skip the history request and succeed immediately.
        if (isInteractiveType(questionType) || isEBookLocked(questionType, correct, purchased)) {
            callback.Success();
        } else {
            loadHistory(contentId, questionId, callback);
        }
    }
    @Background
    public void fetchFile(String itemKey, String filePath, String fileUrl, boolean forceDownload, ProgressListener progress) {
        File destFile = new File(filePath);
        progress.onStart();
        // An existing file counts as done unless forceDownload is set, in which case it is deleted
        // and fetched again.
        if (destFile.exists()) {
            if (forceDownload) {
                destFile.delete();
            } else {
                progress.onComplete(true);
                return;
            }
        }
        // A one-element array, so DownloadFileCallback can write the outcome that is checked and
        // reported after the download call.
        boolean[] result = {true};
        boolean handled = false;
        String tempPath = null;
        if (fileUrl.toLowerCase().endsWith(".pdf")) {
            // The PDF fileUrl is used directly as a relative name inside the temp directory. A
            // copy already there is reused instead of downloading again.
            tempPath = getTempDirectory() + File.separator + fileUrl;
            if (new File(tempPath).exists()) {
                handled = true;
                result[0] = AppUtils.copyFile(tempPath, filePath);
            }
        } else if (fileUrl.toLowerCase().endsWith(".epub")) {
            // EPUB copies are looked up under the session directory, per user id, at the base-URL
            // form of fileUrl.
            tempPath = AppUtils.getSessionDir(this) + File.separator + settings.getId() + File.separator + withBaseUrl(fileUrl);
            if (new File(tempPath).exists()) {
                handled = true;
                result[0] = AppUtils.copyFile(tempPath, filePath);
            }
        }
        if (!handled) {
            // The token is appended directly to itemKey with no separator, so itemKey must already
            // end where the token belongs.
            String downloadUrl = itemKey + settings.getEqlToken();
            File target = new File(filePath);
            getPrimaryMediaHelper().download(downloadUrl, target, false,
                    new DownloadFileCallback(this, target, result, progress));
        }
        // On failure any partial destination file is removed. Only a successful file is handed to
        // the media scanner.
        if (!result[0]) {
            if (destFile.exists()) {
                destFile.delete();
            }
        } else {
            AppUtils.scanFile(this, filePath);
        }
        progress.onComplete(result[0]);
    }
    @UiThread
    void onDownloadResult(String fileUrl, String filePath, boolean success) {
        if (success) {
            downloadToCache(fileUrl, filePath);
        } else {
            getBaseHelper().dismissProgress();
            getBaseHelper().showToast(getString(ResourceIds.StringIds.session_content_file_download_failed), 1);
        }
    }
    void showContent(String questionId, boolean isMain) {
        // Resets the shared view state, paint views, menus and tools before the new question is
        // looked up, so nothing from the previous question carries over.
        updateQuestionCounter();
        getBaseHelper().showLoading();
        updateStatusIcon(false, (Question2) null);

        if (sessionType.equals("Interactive")) {
            preTool.setVisibility(View.INVISIBLE);
        } else {
            preTool.setVisibility(View.VISIBLE);
        }
        pageLoadHandled = false;
        pageShowHandled = false;

        webAnimLayout.clearAnimation();
        mainWebViewLayout.clearAnimation();
        mainWebFullLayout.clearAnimation();
        subWebViewLayout.clearAnimation();
        subWebFullLayout.clearAnimation();

        cleanup();

        setMenuOpen(false);
        welcomeInfo.setVisibility(View.GONE);

        updateRecordTools(-1, false);

        setInteractiveItem(null, null);
        sketchMode = false;

        showQuestionPaint(sketchMode);
        subQuestion = null;

        showAnswerStatus(false, (Object) null);

        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        applyPaintColor();

        setToolsVisible(false);

        mainPaintView.reset();
        resetPaintView2(mainPaintView);

        subPaintView.reset();
        resetPaintView2(subPaintView);

        paintSketchView.reset();
        resetPaintView2(paintSketchView);
        // The sketch layer is reloaded per user, session and question after the reset above.
        paintSketchView.load(settings.getId(), sessionId, questionId);

        // Computed before answerPath or answerPathAlt is overwritten below. It is true when this
        // question differs from the one last shown on the same side, so moving this line after the
        // assignments would always make it false.
        boolean showAnswer = isMainContent ? !answerPath.equalsIgnoreCase(questionId) : !answerPathAlt.equalsIgnoreCase(questionId);

        // The main side clears the sub web view and all main answer state. The sub side only
        // records its question and clears its own extra data.
        if (isMainContent) {
            showWebPage(subWebView, null, "", false, isMain);
            answerPath = questionId;
            answerPathAlt = "";
            setLeftStatus(0);
            answerContent = null;
            currentUrl = null;
            try {
                mainWebView.removeView(pdfContainer);
            } catch (Exception e2) {
            }
            try {
                if (pdfContainer.getParent() != null) {
                    ((ViewGroup) pdfContainer.getParent()).removeView(pdfContainer);
                }
            } catch (Exception e2) {
            }
            try {
                mainWebView.removeView(contentLayout);
            } catch (Exception e2) {
            }
            try {
                if (contentLayout.getParent() != null) {
                    ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
                }
            } catch (Exception e2) {
            }
        } else {
            answerPathAlt = questionId;
            setRightStatus(0);
            extraData = null;
        }
        switchingContent = false;

        // If the question is missing, or any step below throws, control falls through to the load
        // error at the end.
        Question2 question = Question2.findQuestion(questionList, questionId);
        if (question != null) {
            try {
                QuestionType type = Enum.valueOf(QuestionType.class, question.getTypeName());
                loadHistoryIfNeeded(sessionId, questionId, type, question.hasAnswer(), question.hasRecordType(), new SessionStateListener(this));

                currentQuestion2 = question;
                if (isMainContent) {
                    currentQuestion = currentQuestion2;
                } else {
                    subQuestion = currentQuestion2;
                }

                // The count of sub-questions of the current main question, or 0 when there is
                // none, is passed on to content pages.
                int currentIdx = 0;
                if (currentQuestion != null && currentQuestion.getSubQuestions() != null) {
                    currentIdx = currentQuestion.getSubQuestions().size();
                }

                WebView target = isMainContent ? mainWebView : subWebView;
                pauseMedia(target);
                updateSlideVisibility(false);

                // When the target web view is already on a loading URL, no animation runs and the
                // result is shown at once, with the bottom layout in front when showAnswer is set.
                if (isLoadingUrl(target.getUrl())) {
                    RelativeLayout bottomLayout = showAnswer
                            ? (isMainContent ? mainBottomWebFullLayout : subBottomWebFullLayout)
                            : (isMainContent ? mainWebFullLayout : subWebFullLayout);
                    bottomLayout.bringToFront();
                    applyContentBackground();
                    showQuestionResult(showAnswer, currentIdx, isMain);
                    return;
                }

                getBaseHelper().hideLoading();

                // switchingContent stays true while the out-animation runs, and was reset to false
                // above for the direct path.
                switchingContent = true;
                RelativeLayout layoutToAnimate = isMainContent ? mainWebFullLayout : subWebFullLayout;
                // The end callback finishes the session step and the start callback shows the
                // question result once the layout has animated out.
                AnimationCallbacks animEnd = new AnimationCallbacks(null, new SessionEndCallback(this, isMain, showAnswer), null);
                AnimationCallbacks animStart = new AnimationCallbacks(null, new AnimationEndCallback(this, layoutToAnimate, showAnswer, currentIdx, isMain), null);
                animateViewOut(layoutToAnimate, animEnd, animStart, isMain);
                return;
            } catch (Exception e2) {
            }
        }

        // Reached only when the question was not found or an exception was swallowed above.
        getBaseHelper().hideLoading();
        onDocumentLoadFailed(questionId, isMain);
    }
    void setControlsHidden(boolean hidden) {
        menuContentTool.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        if (sessionTitleText != null) {
            sessionTitleText.setAlpha(hidden ? 0f : 1f);
        }
        questionIndexLayout.setAlpha(hidden ? 0f : 1f);
        // The list-begin layout behaves the opposite way to the other controls: it is visible
        // exactly when they are hidden.
        listBeginLayout.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }
    @UiThread
    void showQuestionResult(boolean showAnswer, int subQuestions, boolean isMain) {
        WebView target = isMainContent ? mainWebView : subWebView;
        setMaskVisible(target, false);
        pageLoadHandled = false;
        pageShowHandled = false;

        // A changed question swaps the web views before the full layout is brought to the front.
        if (showAnswer) {
            swapWebViews();
        }

        (isMainContent ? mainWebFullLayout : subWebFullLayout).bringToFront();
        // The answer timing starts when the result view is shown, not when loading began.
        currentQuestion2.setStartTime(new Date().getTime());

        isSoundRecordHidden();
        sketchToolView.setVisibility(View.VISIBLE);

        setInteractiveItem(currentQuestion2.getItemKey(), currentQuestion2.getTypeName());

        updateWebLayout(audioBlocked, false);

        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getTypeName());
        ebookImageView.setVisibility(View.GONE);

        WebView scaleTarget = isMainContent ? mainWebView : subWebView;
        applyScale(scaleTarget, computeScaledSize(isMainContent));

        // Types not listed leave the page as is, but the content is still made visible and the
        // question list reloaded below.
        switch (type) {
            case PaintOut:
                sketchToolView.setVisibility(View.INVISIBLE);
                showPaintContentWithHalves(isMain);
                setLeftStatus(currentQuestion2.getStatusIndex());
                break;
            case PaintIn:
                sketchToolView.setVisibility(View.INVISIBLE);
                showPaintMode(isMain);
                setLeftStatus(currentQuestion2.getStatusIndex());
                break;
            case SingleChoice:
            case MultipleChoice:
                loadSessionPage(false, isMain);
                break;
            case CustomedCar:
            case CustomedCoin:
            case CustomedShape:
            case CustomedFruit:
                getBaseHelper().hideLoading();
                break;
            case OpenEnded:
            case FillBlank:
                loadSessionPage(true, isMain);
                break;
            case Documentation:
            case Video:
            case WebPage:
            case EBook:
                loadContentPage(subQuestions, isMain);
                break;
            case Game:
                loadSessionPage(showAnswer, isMain);
                break;
        }

        setContentVisible(true);
        loadQuestionsAt(currentIndex2, currentIndex, isMain);
    }
    @UiThread
    void onOfflineDeleted(boolean success, View view, boolean isMain) {
        getBaseHelper().hideLoading();
        if (success) {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.offline_delete_success), 1);
            handleTaggedView(view, isMain);
            return;
        }
        getBaseHelper().showMessage(getString(ResourceIds.StringIds.dialog_sorry), getString(ResourceIds.StringIds.offline_delete_failed));
    }
    void updateStatusIcon(boolean visible, Question2 responseItem) {
        // The download tool is shown only outside Interactive sessions and only when visible is
        // requested.
        if (!sessionType.equals("Interactive") ? visible : false) {
            downloadTool.setVisibility(View.VISIBLE);
            return;
        }
        downloadTool.setVisibility(View.INVISIBLE);
    }
    void showAnswerStatus(boolean visible, Object status) {
        // Starts with the icon hidden and submit enabled. Submit is turned off only at the end,
        // for a correct answer in an Interactive session.
        answerStatusIcon.setVisibility(View.GONE);
        updateSubmitState(true);

        if ((sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) && visible) {
            Question2 item;
            QuestionType type;
            if (isMainContent) {
                if (currentQuestion == null) {
                    return;
                }
                type = Enum.valueOf(QuestionType.class, currentQuestion.getTypeName());
                item = currentQuestion;
            } else {
                if (subQuestion == null) {
                    return;
                }
                type = Enum.valueOf(QuestionType.class, subQuestion.getTypeName());
                item = subQuestion;
            }

            boolean isCorrectAnswer = item.isCorrect();

            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                boolean shouldReset = false;
                if (sessionType.equals("Interactive") && isCorrectAnswer) {
                    shouldReset = true;
                }
                if (!shouldReset) {
                    return;
                }
            } else if (type.equals(QuestionType.SingleChoice)
                    || type.equals(QuestionType.MultipleChoice)
                    || type.equals(QuestionType.FillBlank)
                    || type.equals(QuestionType.Game)
                    || type.equals(QuestionType.OpenEnded)) {
                // The right or wrong icon appears only when a status exists and results are shown
                // in full. A screenRatio of 1 selects the _l drawable variants, any other value
                // the _p variants.
                if (status != null && Session2.isAll(clientShowResult)) {
                    int iconResId;
                    if ((Boolean) status) {
                        iconResId = screenRatio == 1
                                ? ResourceIds.DrawableIds2.tool_status_right_l
                                : ResourceIds.DrawableIds2.tool_status_right_p;
                    } else {
                        iconResId = screenRatio == 1
                                ? ResourceIds.DrawableIds2.tool_status_error_l
                                : ResourceIds.DrawableIds2.tool_status_error_p;
                    }
                    answerStatusImage.setImageResource(iconResId);
                    answerStatusIcon.setVisibility(View.VISIBLE);
                }
                boolean shouldReset = false;
                if (sessionType.equals("Interactive") && isCorrectAnswer) {
                    shouldReset = true;
                }
                if (!shouldReset) {
                    return;
                }
            } else {
                // Other question types leave the submit state enabled.
                return;
            }
            updateSubmitState(false);
        }
    }
    @UiThread
    void onFileDownloaded(boolean success, String filePath) {
        getBaseHelper().hideLoading();
        getBaseHelper().showToast(getString(success ? ResourceIds.StringIds.session_content_file_download_success : ResourceIds.StringIds.session_content_file_download_failed), 1);
        if (success) {
            openFile(filePath);
        }
    }
    void updateWebLayout(boolean visible, boolean reload) {
        mainScreenLayout.setVisibility(View.GONE);
        if (currentQuestion2 != null) {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getTypeName());
            // Video and WebPage show the main screen layout only when visible is requested, and
            // optionally reload. Other types pause main media only when both reload and visible
            // are set.
            if (type == QuestionType.Video || type == QuestionType.WebPage) {
                mainScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (reload) {
                    loadMainContent(currentQuestion2.getStatusIndex(), false);
                    return;
                }
                return;
            }
            if (reload && visible) {
                pauseMedia(mainWebView);
            }
        }
    }
    void endSession(boolean showResult, boolean allowSubmit, boolean doCert) {
        getBaseHelper().showWaiting("", getString(ResourceIds.StringIds.action_waiting));

        // Submitting adds status=IsFinished to the end call. Otherwise the session is only ended.
        String endUrl = allowSubmit
                ? "api/session/%1$s/student/%2$s/end?status=IsFinished"
                : "api/session/%1$s/student/%2$s/end";
        String url = String.format(getBaseHelper().courseBookLogoUrl + endUrl, sessionId, settings.getId());

        getBaseHelper()
                .client(initCookieStore())
                .post(url, null, new SessionContentResponseHandler2(this, showResult, allowSubmit, doCert));
    }
    @UiThread
    void onSessionSubmitted(boolean showResult, boolean allowSubmit, boolean submitted, boolean doCert) {
        boolean shouldClose;
        // A failed submit keeps the activity open and falls back to the result dialog or a layout
        // refresh. A certificate session defers closing to finishResult.
        if (allowSubmit) {
            if (submitted) {
                CertificateCache.clear(this, sessionId);
                setResult(RESULT_OK);
                sessionExtend.finishSessionStudentStatus();
                if (sessionExtend.isCertificate()) {
                    shouldClose = false;
                    getSessionManager().sendFeedback(sessionId, sessionTitle);
                } else {
                    getBaseHelper().dismissWaiting();
                    ActivityStart.StartSessionResultsActivity(this, sessionId, settings.getId(), isPortrait);
                    shouldClose = true;
                }
            } else {
                getBaseHelper().showMessage(getString(ResourceIds.StringIds.dialog_sorry),
                        getString(ResourceIds.StringIds.answer_submit_failed));
                if (doCert) {
                    showSessionResultDialog();
                } else {
                    refreshLayoutState();
                }
                getBaseHelper().dismissWaiting();
                shouldClose = false;
            }
        } else {
            getBaseHelper().dismissWaiting();
            if (submitted) {
                setResult(RESULT_OK);
            }
            if (showResult) {
                getBaseHelper().dismissDialog();
                restartActivity();
            }
            shouldClose = true;
        }
        if (shouldClose) {
            closeSession();
        }
    }
    void onHubMessage(Object[] message) {
        // The message must hold at least three strings, or the casts and indexing throw before the
        // UI runnable is posted.
        String contentId = (String) message[0];
        String userId = (String) message[1];
        String payload = (String) message[2];
        runOnUiThread(new SessionContentShowRunnable(this));
    }
    public boolean isClickAllowed(int id) {
        // Debounce repeated taps; the stop-recording button needs a longer gap.
        if (System.currentTimeMillis() - lastTouchTime < 300L) {
            return false;
        }
        // The stop-recording button needs 1500 ms since the last accepted tap, so a recording
        // cannot be stopped right after it starts.
        if (id == ResourceIds.ViewIds.soundRecordStopBtn && System.currentTimeMillis() - lastTouchTime < 1500L) {
            return false;
        }
        lastTouchTime = System.currentTimeMillis();
        return true;
    }
    public interface ProgressListener {
        void onComplete(boolean z);

        void onProgress(int i);

        void onStart();
    }

    boolean externalDocShown;
    boolean externalDocClosed;
    boolean documentLoaded;
    int recordTimeLimit;
    ProgressDialog progressDialog;
    ApiClient downloader;
    Object documentLock;
    public boolean isAnimating(WebView wv, ViewGroup vg) {
        boolean flag = false;
        if (wv != null) {
            Animation anim = wv.getAnimation();
            if (anim == null)
                anim = vg.getAnimation();
            if (anim == null) {
                anim = this.webAnimLayout.getAnimation();
            }

            if (anim != null)
                flag = this.animationList.contains(anim);
        }
        return flag;
    }
    /**
     * 检查WebView的原始URL是否与指定的URL匹配。
     */
    boolean matchesUrl(WebView wv, String targetUrl) {
        wv.getOriginalUrl();
        if (isSameOrigin(wv.getOriginalUrl(), targetUrl, wv.getTag(ResourceIds.ViewIds.tag_url))) {
            return true;
        }
        return false;
    }
    boolean isQuestionIncluded(Question2 q, List<String> lst){
        boolean isFileType = q.hasRecordType();
        String typeStr = getQuestionTypeKey(Enum.valueOf(QuestionType.class, q.getQuestionType()), isFileType);
        if (lst.contains(typeStr)) {
            Answer ans = q.getResponse();
            if (ans == null) {
                if (q.isSkipped()) {
                    return false;
                }
                return true;
            }
            if (q.isSkipped()) {
                return false;
            }
            if (!TextUtils.isEmpty(ans.getText()) && ans.getFileList() == null) {
                return true;
            }
        }
        return false;
    }
    boolean isInteractiveType(QuestionType type) {
        boolean flag = true;
        if (type != QuestionType.FillBlank &&
                type != QuestionType.OpenEnded &&
                type != QuestionType.SingleChoice &&
                type != QuestionType.MultipleChoice &&
                type != QuestionType.PaintIn &&
                type != QuestionType.PaintOut) {
            return false;
        }
        return flag;
    }
    boolean isEBookLocked(QuestionType qt, boolean finished, boolean showBlock) {
        boolean flag = false;
        if (isCheckMarkSubmitEnabled())
        {
            if (qt == QuestionType.EBook && !audioRecording && showBlock)
                flag = !finished;
            else
                flag = false;
        }
        return flag;
    }
    boolean isSameOrigin(String originalUrl, String targetUrl, Object tagUrl) {
        boolean flag = true;
        boolean flag2 = false;
        boolean flag3 = false;
        String currentHost = null;

        if (originalUrl != null && targetUrl != null) {
            // 1. 规范化目标URL（去掉末尾的 "/" 和默认端口）
            String targetHost = (targetUrl.endsWith("/")) ? targetUrl.substring(0, targetUrl.lastIndexOf("/")) : targetUrl;
            targetHost = targetHost.replace(":443", "");
            targetHost = targetHost.replace(":80", "");

            // 2. 规范化当前URL
            currentHost = (originalUrl.endsWith("/")) ? originalUrl.substring(0, originalUrl.lastIndexOf("/")) : originalUrl;
            currentHost = currentHost.replace(":443", "");
            currentHost = currentHost.replace(":80", "");

            // 3. 检查方向 1：Target -> Current
            flag = targetHost.equalsIgnoreCase(currentHost);
            flag2 = false;

            // 4. 检查方向 2：Current -> URL (如果提供了 URL)
            if (tagUrl != null && !isLoadingUrl(currentHost)) {
                // 规范化 tag 中的 URL
                String urlHostRaw = (String) tagUrl;
                String urlHost = (urlHostRaw.endsWith("/")) ? urlHostRaw.substring(0, urlHostRaw.lastIndexOf("/")) : urlHostRaw;
                urlHost = urlHost.replace(":443", "");
                urlHost = urlHost.replace(":80", "");

                // 检查 Target 是否等于 tag 中的 URL
                flag2 = targetHost.equalsIgnoreCase(urlHost);
            }

            // 5. 最终判定
            if (flag && flag2) flag3 = true;
        }
        return flag3;
    }
    @Click(resName = "mRLContentBottom")
    void onContentBottomClick() {
        scheduleDelayedTask();
    }
    void startStudentRegister() {
        Session session = new Session();
        session.setSchoolId(sessionExtend.getSchoolId());
        session.setSessionId(sessionId);
        session.setSessionType(sessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(offlineSession);
        session.setTitle(sessionTitle);
        session.setSessionExtend(sessionExtend);
        ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
    }
    @UiThread
    void markCurrentItemDone() {
        if (!isMainContent || sessionType.equals("Interactive")) {
            return;
        }
        if (questionList != null) {
            questionList.get(currentIndex2).setViewed(Boolean.valueOf(true));
        }
    }
    void updateRecordTime() {
        SoundRecorderController recorder = soundRecorder;
        if (recorder == null) {
            return;
        }
        int state = recorder.getState();
        boolean recording = state == 1;
        long seconds = soundRecorder.getElapsedSeconds();
        // 录音中且设置了时长上限时显示剩余秒数
        if (state == 1) {
            int limit = this.recordTimeLimit;
            if (limit != -1) {
                seconds = limit - seconds;
                if (seconds < 0L) {
                    seconds = 0L;
                }
            }
        }
        timeCalculator.setText(String.format(getString(ResourceIds.StringIds.sound_record_time_calculator),
                String.valueOf(seconds)));
        if (state == 1) {
            if (this.recordTimeLimit != -1 && seconds == 0L) {
                soundRecorder.stopRecording();
                checkSoundSubmit(true, false);
            } else {
                handleRecordingLimit();
            }
        }
        if (recording) {
            handler.postDelayed(recordTimerTask, 500L);
        }
    }
    /**
     * 按题目类型加载主内容页面。
     */
    void loadContentPage(int index, boolean hide) {
        externalDocShown = false;
        externalDocClosed = false;
        if (isMainContent) {
            setLeftStatus(2);
        } else {
            setRightStatus(2);
        }

        updateSubmitState(true);
        if (sessionType.equals("Interactive") && index <= 0) {
            submitTool.setVisibility(View.INVISIBLE);
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }

        currentIndex = 0;
        String bodyFormat;
        switch (Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType())) {
            case EBook:
                loadMainContent(index, hide);
                break;
            case WebPage:
                bodyFormat = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion2.getId(), sessionId, settings.getId());
                int documentWidth = computeScaledSize(true);
                applyScale(mainWebView, documentWidth);
                if (audioBlocked) {
                    bodyFormat = "file:///android_asset/loading/empty.html";
                }

                showWebPage(mainWebView, null, bodyFormat, true, hide);
                break;
            case Video:
                String videoUrl = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion2.getId(), sessionId, settings.getId());
                currentUrl = videoUrl;
                applyScale(mainWebView, this.computeScaledSize(true));
                if (this.audioBlocked) {
                    videoUrl = "file:///android_asset/loading/empty.html";
                }

                showWebPage(mainWebView, null, videoUrl, true, hide);
                break;
            case Documentation:
                openDocument(currentQuestion.getDocumentUrl(), currentQuestion.getContentName(), false);

                try {
                    String documentBody = currentQuestion.getBody() != null ? URLEncoder.encode(currentQuestion.getBody(), "utf-8") : "";
                    String documentName = "";

                    try {
                        JSONObject jsonObject2 = new JSONObject(currentQuestion.getDocumentInfo());
                        documentName = jsonObject2.getString("DocumentName");
                        String extension = jsonObject2.getString("FileExtension");
                        if (!TextUtils.isEmpty(extension) && !documentName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                            documentName = documentName + "." + extension;
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }

                    if (audioRecording) {
                        mainWebView.loadUrl("");
                        showWebPage(mainWebView, null, "", true, hide);
                        openDocument(URLDecoder.decode(documentBody), documentName, hide);
                    } else if (!documentName.toLowerCase().endsWith(".pdf") && !documentName.toLowerCase().endsWith(".epub")) {
                        bodyFormat = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc", currentQuestion2.getId(), sessionId, settings.getId());
                        documentWidth = computeScaledSize(true);
                        applyScale(mainWebView, documentWidth);
                        showWebPage(mainWebView, null, bodyFormat, true, hide);
                    } else {
                        showWebPage(mainWebView, null, "", true, hide);
                        openDocument(URLDecoder.decode(documentBody), documentName, hide);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }

        getBaseHelper().hideLoading();
    }
    @UiThread
    void applyItemState(boolean isFill, Object answer) {
        showAnswerStatus(isFill, answer);
    }
    void setSubmitEnabled(boolean enabled) {
        updateQuestionVisibility(false, !enabled);
    }
    @UiThread
    void showSchoolLogo(Bitmap logo) {
        int logoW = logo.getWidth(), logoH = logo.getHeight();
        int viewW = schoolLogoView.getWidth(), viewH = schoolLogoView.getHeight();
        if (logoW <= viewW && logoH <= viewH) {
            Bitmap b2 = Bitmap.createBitmap(viewW, viewH, Bitmap.Config.ARGB_8888);
            new Canvas(b2).drawBitmap(logo, new Rect(0, 0, logoW, logoH),
                    new RectF(viewW - logoW, viewH - logoH, viewW, viewH), null);
            schoolLogoView.setImageBitmap(b2);
        }
        schoolLogoView.setVisibility(View.VISIBLE);
    }
    void deleteRecord(View view, boolean isFill) {
        getBaseHelper().showWaiting("", "");
        String recordId = ((Recording) view.getTag()).getId();
        String url = String.format(getBaseHelper().serverUrl + "api/Session/record/%1$s/delete", recordId);
        getBaseHelper().getApiClient(initCookieStore()).delete(url,
                new SessionResponseHandler(SessionContentV3Activity.this, view, isFill));
    }
    void loadPageWithFallback(WebView wv, ViewGroup wrapper, String url, boolean showNow) {
        if (!isWebViewReady(wv)) {
            String loadUrl = String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguage(this)) + url;
            showWebPage(wv, wrapper, loadUrl, false, showNow);
        } else {
            AnimationCallbacks inA = new AnimationCallbacks(null,
                    new WebLoadRetryHandler(this, wv, wrapper, url, showNow), null);
            AnimationCallbacks outA = new AnimationCallbacks(null,
                    new SessionContentEndListener2(this), null);
            animateViewSwap(webAnimLayout, wrapper, inA, outA, false, showNow);
        }
    }
    @UiThread
    void loadUrlAsync(WebView wv, ViewGroup wrapper, String url, boolean showNow, boolean applyScale) {
        showWebPage(wv, wrapper, url, showNow, applyScale);
    }
    void setMaskVisible(WebView webView, boolean visible) {
        if (isMainContent) {
            mainPaintMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            subPaintMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        ViewGroup parent = (ViewGroup) webView.getParent().getParent().getParent();
        View mask = parent.getChildAt(1);
        int tagVal = mask.getTag() != null ? (Integer) mask.getTag() : -1;
        // tag 为 0 时始终显示
        if (tagVal == 0) visible = true;
        mask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    void resetQuestion(Question2 q) {
        q.setResponse((Answer) null);
        q.setCompleted(Boolean.valueOf(false));
        q.clearRecordings();
        if (interactiveList != null) {
            interactiveList.notifyDataSetChanged();
        }
    }
    void resetPaintView2(EQ_PaintView pv) {
        pv.setPen();
        setBrushSelected(true);
    }
    public void openInWps(String filePath) {
        this.externalDocShown = false;
        this.externalDocClosed = false;
        File file = new File(filePath);
        if (file.exists() && file.length() > 0L) {
            try {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.killBackgroundProcesses("cn.wps.moffice_eng");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("OpenMode", "ReadOnly");
            extras.putBoolean("SendCloseBroad", true);
            extras.putString("ThirdPackage", this.getPackageName());
            extras.putBoolean("ClearBuffer", true);
            extras.putBoolean("ClearTrace", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri;
            if (AppUtils.isScopedStorage()) {
                uri = DownloadFileHelper.getUriForPath(this, filePath, AppUtils.getAuthority(), false);
            } else if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setData(uri);
            intent.putExtras(extras);
            if (isPackageInstalled(this, "cn.wps.moffice_eng")) {
                try {
                    this.externalDocShown = false;
                    this.externalDocClosed = false;
                    this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 未安装 WPS 时打开其下载地址
                try {
                    Uri downloadUri = Uri.parse("https://downloads.example/pub/download/wpsoffice_android.apk");
                    Intent downloadIntent = new Intent("android.intent.action.VIEW", downloadUri);
                    this.startActivity(downloadIntent);
                } catch (Exception ignored) {
                }
            }

            try {
                mainWebView.addView(contentLayout);
            } catch (Exception e) {}
        }
    }
    @Background
    public void downloadDocument(String url, String finalCacheDir) {
        this.busy = true;
        File f = new File(finalCacheDir);
        if (f.exists()) {
            f.delete();
        }

        // 追加 token
        url = url + settings.getEqlToken();

        // 下载文件
        downloader.downloadFile(url, f, false, new SessionContentFileHandler(this, f, finalCacheDir));
    }
    public void openDocument(String documentUrl, String fileName, boolean aud) {
        getBaseHelper().hideLoading();
        getBaseHelper().showLoading();
        synchronized (this.connectionLock) {
            updateSlideVisibility(true);
            documentLoaded = false;
            mainWebClient.loadTime = 0L;
            if (mainWebClient.loading) {
                reloadWebView(mainWebClient, mainWebView.getUrl());
            }

            this.currentDocumentId = documentUrl;
            this.currentFileName = fileName;
            // 1. 隐藏加载中
            getBaseHelper().hideLoading();

            // 2. 构造文件路径
            String docPath = getTempDirectory() + "/" + new File(fileName).getName();
            File docFile = new File(docPath);

            // 3. 判断文件是否存在
            if (fileName.toLowerCase().endsWith(".epub") || (docFile.exists() && docFile.length() > 0)) {
                loadContent(docPath);
            } else {
                try {
                    if (isFinishing()) return;
                    ProgressDialog dialog = this.progressDialog;
                    dialog.setProgressStyle(1);
                    dialog.setProgress(0);
                    dialog.setIndeterminate(false);
                    dialog.setCancelable(false);
                    AppUtils.applyFullScreen(dialog.getWindow());
                    dialog.show();
                    AppUtils.hideNavigation(dialog.getWindow());
                    AppUtils.keepScreenOn(dialog.getWindow());
                    downloadDocument(documentUrl, docPath);
                } catch (Exception e) {}
            }
        }
    }

    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;
    @ViewById(resName = "mSlideBg")
    View slideBgView;
    private RelativeLayout pdfContainer; //PDF view container layout
    private Counter playbackState;
    int subAnswerCount;
    int backgroundRes;
    private de.tavendo.autobahn.WebSocket heartbeatSocket;//Heartbeat socket
    boolean heartbeatEnabled;
    // Pings the socket every five seconds while it stays connected
    @Background(delay = 5000)
    void sendHeartBeat() {
        // The recursive call schedules the next ping only while the socket check passes and the
        // queue has room. Once the queue fills, heartbeating stops, and only re-entering this
        // method restarts it.
        if (webSocketConnection != null
                && webSocketConnection.isConnected()) {
            if (isQueueNotFull()) {
                // A fresh random id for each ping lets a reply be matched to the queued entry.
                String s = UUID.randomUUID().toString();
                queuePendingFile(s);
                Log.d("webSocketHeartBeat", "ping:" + s);
                webSocketConnection.sendPing(s.getBytes());
                sendHeartBeat();
            } else {
                // When the queue is full, pending entries are dropped, the heartbeat flag is
                // turned off, and the padded session id is sent instead of a ping.
                clearPendingStudents();
                heartbeatEnabled = false;
                webSocketConnection.sendPing(getPaddedSessionId().getBytes());
            }
        } else {
            clearPendingStudents();
        }
    }
    @Override
    public boolean canHideNavigationBar() {
        return true;
    }
    @Click(resName = "mSlideBg")
    void onSlideBgClick() {
        setMenuOpen(false);
    }
    void loadSessionPage(boolean showAnswer, boolean animate) {
        String urlFormatString = getBaseHelper().baseUrl
                + (showAnswer && Session2.isAll(clientShowResult)
                ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result"
                : "content/html/%1$s?sessionid=%2$s&userId=%3$s");
        String format = String.format(urlFormatString, currentQuestion2.getPage(), sessionId, settings.getId());

        if (isMainContent) {
            applyScale(mainWebView, computeScaledSize(true));
            showWebPage(mainWebView, null, format, true, animate);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, computeScaledSize(false));
            showWebPage(subWebView, null, format, true, animate);
        }

        loadQuestion(currentQuestion2.getPage());
    }
    @Click(resName = "mSignOutButton2")
    void onSignOutClick() {
        confirmExitSession();
    }
    void subscribeCourseEnd() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("CourseEnd", new SessionContentHubHandler(this), String.class);
        }
    }
    void showSlidingMenu() {
        if (isSlidingLayoutDrawer()) {
            slideBgView.setVisibility(View.VISIBLE);
            ((FullDrawerLayout) slidingLayout).showDrawer(slidingMenuItem, false);
        } else {
            slidingMenuItem.setVisibility(View.VISIBLE);
        }
    }
    void finishSession(boolean showAnswer, boolean forcePublish, boolean closeResult, boolean forceFinish) {
        if (recorderHolder != null && playbackState != null) {
            // The method goes on only when both the recorder holder and the playback counter are
            // at 1, the value each constructor starts with. In any other state the call returns
            // without saving or closing.
            if (recorderHolder.state != 1 || playbackState.value != 1) {
                return;
            }

            // The sketch is saved to the path of whichever view is shown, main or sub question, so
            // each keeps its own drawing.
            String path = isMainContent ? answerPath : answerPathAlt;
            paintSketchView.savePaint(settings.getId(), sessionId, path);

            resetSoundRecord(true);

            setSubmitEnabled(true);

            boolean shouldClose = false;
            // When no answer can be submitted, the session closes directly, unless the certificate
            // view is shown instead. Only the results screen path and the non-closeResult path
            // call closeSession here.
            if (!canSubmitAnswer()) {
                if (closeResult) {
                    if (sessionExtend.isCertificate()) {
                        getSessionManager().sendFeedback(sessionId, sessionTitle);
                    } else {
                        ActivityStart.StartSessionResultsActivity(this, sessionId, settings.getId(), isPortrait);
                        shouldClose = true;
                    }
                } else {
                    shouldClose = true;
                }

                if (shouldClose) {
                    closeSession();
                }

                return;
            }

            // A forced publish takes priority over the role and session-type checks below.
            if (forcePublish) {
                endSession(true, closeResult, forceFinish);
                return;
            }

            // Users with the course-end permission end the session without publishing, except in
            // Interactive and Public sessions.
            if (RolePermissions.hasPermissionForCurrentUser("questionCourseEnd")
                    && !sessionType.equals("Interactive")
                    && !sessionType.equals("Public")) {
                endSession(false, closeResult, forceFinish);
                return;
            }

            if (showAnswer
                    && (goBackType == 1
                    || goBackType == 4
                    || goBackType == 5)) {
                restartActivity();
            }
        }

        // This is reached when the holders are null or when no earlier branch returned, including
        // after restartActivity.
        closeSession();
    }
    void onStatusUpdate(Object[] response) {
        String payload = (String) response[0];
		String responseId = (String) response[1];

        // The sketch is saved under the previous message before lastMessage is overwritten. The
        // score comparison also needs the old value, so these two lines must run before the
        // assignment.
        paintSketchView.savePaint(settings.getId(), sessionId, lastMessage);

        boolean scoreLower = isScoreLower(payload, lastMessage);
        lastMessage = payload;

        // UI work from the hub callback thread is posted to the main thread.
        runOnUiThread(new SessionContentStartRunnable(this, scoreLower));
    }
    protected boolean isWebViewReady(WebView webView) {
        return webView != null
                && webView.getTag(R.id.tag_status) != null
                && webView.getTag(R.id.tag_status).equals(true);
    }
    void selectQuestion(int position, boolean closeMenu) {
        setMenuOpen(false);

        if (sessionType.equals("Interactive")) {
            return;
        }

        if (questionList == null || questionList.size() <= 0) {
            return;
        }

        String url = questionList.get(position).getPage();
        if (url == null) {
            return;
        }

        // Navigating to a lower index runs the backward animation. The first selection starts from
        // -1, so it always counts as forward.
        boolean backward = position < currentIndex2;

        // Leaving a sub question first switches back to the main view. On the main view, the
        // current sketch is saved before the page changes.
        if (!isMainContent) {
            switchQuestionView(false, backward);
        } else {
            paintSketchView.savePaint(settings.getId(), sessionId, answerPath);
        }

        // Only one question stays selected: the old one is cleared before the new index is marked.
        if (currentIndex2 > -1) {
            questionList.get(currentIndex2).setSelected(false);
        }

        currentIndex2 = position;
        questionList.get(currentIndex2).setSelected(true);

        interactiveList.setSelectedPosition(position);

        showContent(url, backward);

        // The switcher is moved back and the flag is reset after the content is shown, so later
        // calls see the main view again.
        if (!isMainContent) {
            typeSwitcher.showPrevious();
            isMainContent = true;
        }
    }
    boolean isInvalidItem(Object item) {
        if (item == null) {
            return true;
        }

        return !(item instanceof Recording);
    }
    boolean hasText(Object item) {
        if (isInvalidItem(item)) {
            return false;
        }

        Recording recording = (Recording) item;
        // This returns true only for a Recording whose id is empty, which marks an item not yet
        // uploaded. Null or non-Recording tags give false.
        return (TextUtils.isEmpty(recording.getId()));
    }
    void confirmRemoveImage(int index) {
        // An out-of-range index is ignored. Each branch uses a different listener, because
        // removing a local image and removing an uploaded one are confirmed with different
        // messages.
        if (index >= 0 && index < imageUploadImageContainer.getChildCount()) {
            View child = imageUploadImageContainer.getChildAt(index);
            Object tag = child.getTag();
            if (hasText(tag)) {
                getBaseHelper().showConfirmDialog(getString(R.string.dialog_prompt),
                        getString(R.string.img_remove_info),
                        getString(R.string.operation_yes),
                        getString(R.string.operation_no), new SessionContentCancelListener(this, child), null);
            } else if (isValidAnswer(tag)) {
                getBaseHelper().showConfirmDialog(getString(R.string.dialog_prompt),
                        getString(R.string.img_remove_info2),
                        getString(R.string.operation_yes),
                        getString(R.string.operation_no), new SessionContentDialogClickListener(this, child), null);
            }
        }
    }
    @Background
    void loadImageAt(int position) {
        // Once the index passes the last file, the upload flow finishes and recordings are
        // submitted. This is the end of the chain started at position 0.
        if (position >= filesToSubmit.size()) {
            setFlowStatus(true);
            submitRecordings();
            return;
        }

        View view = filesToSubmit.get(position);
        Recording recording = (Recording) view.getTag();
        DocumentFile documentFile = AppUtils.resolveFile(this, recording.getContentUri(), false);
        // A file that cannot be resolved is skipped, not failed, so one bad entry does not stop
        // the rest of the uploads.
        if (documentFile == null) {
            goToNextItem(position);
            return;
        }

        uploadDocument(documentFile, position);
    }
    void subscribeNotify() {
        if (hubConnection != null
                && hubProxy != null) {
            hubProxy.on("Notify", new SessionSignalRHandler(this), Object.class);
        }
    }
    void updateRecordTools(int pageNo, boolean closeMenu) {
        EnumType.EnumRecordType questionType = EnumType.EnumRecordType.Nothing;

        // Without the view permission, or with page -1, all three tools are hidden, whatever type
        // the question has.
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordView")
                || pageNo == -1) {
            questionType = EnumType.EnumRecordType.Nothing;
        } else if (isMainContent) {
            questionType = currentQuestion == null ? EnumType.EnumRecordType.Nothing : currentQuestion.getRecordType();
        } else {
            questionType = subQuestion == null ? EnumType.EnumRecordType.Nothing : subQuestion.getRecordType();
        }

        int visibility = View.INVISIBLE;
        // Only the tool matching the record type is shown. Hidden tools use INVISIBLE, not GONE,
        // so the toolbar keeps its layout.
        recordToolView.setVisibility(questionType == EnumType.EnumRecordType.Audio ?
                View.VISIBLE : visibility);

        imageToolView.setVisibility(questionType == EnumType.EnumRecordType.Image ?
                View.VISIBLE : visibility);

        fileToolView.setVisibility(questionType == EnumType.EnumRecordType.Documentation ?
                View.VISIBLE : visibility);

        updateQuestionVisibility(false, closeMenu);
        resetLastTap();
        resetSubContent();
        playRecordedSound();
        refreshRecordingViews();
        updateImageList();
        updateFileList();
    }
    void resetSoundRecord(boolean forceClear) {
        // Unless the clear is forced, an active recorder (state not 0) is left untouched.
        if (!forceClear &&
                (soundRecorder != null && soundRecorder.getState() != 0)) {
            return;
        }

        stopRecorderAndHide();
        pauseRecorder();
        updateQuestionVisibility(false, !forceClear);
    }
    void showNotAnsweredDialog(List<Question2> notAns) {
        // Any failure while building the dialog is swallowed, so the progress indicator hidden on
        // the next line stays hidden even when no dialog appears.
        try {
            getBaseHelper().hideProgress();

            // Showing a dialog on a finishing activity raises a window-token error, so it returns
            // early.
            if (isFinishing()) {
                return;
            }

            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();

            Window dialogWindow = dialog.getWindow();

            AppUtils.prepareWindow(dialogWindow);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is shown before setContentView and the style calls. With AlertDialog,
            // content replaced before show() is overwritten by the default layout, so this order
            // matters.
            dialog.show();

            AppUtils.applyWindowStyle(dialogWindow);
            AppUtils.finishWindowSetup(dialogWindow);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_session_content_not_answered);

            TextView title = (TextView) dialogWindow.findViewById(R.id.mTitle);
            title.setTypeface(italicTypeface);
            dialogWindow.findViewById(R.id.mBtnClose).setOnClickListener(new NotAnsweredCloseListener(this, dialog));

            dialogWindow.findViewById(R.id.mBtnClose2).setOnClickListener(new NotAnsweredBackListener(this, dialog));

            TextView confirm = (TextView) dialogWindow.findViewById(R.id.mBtnClose2);
            confirm.setTypeface(italicTypeface);
            confirm.setOnClickListener(new NotAnsweredConfirmListener(this, dialog));

            RecyclerView recyclerView = (RecyclerView) dialogWindow.findViewById(R.id.sessionContentResultList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            UnansweredAdapter adapter = new UnansweredAdapter(this);
            adapter.setListener(new NotAnsweredItemListener(this, dialog));
            recyclerView.setAdapter(adapter);
            adapter.addAll(notAns);
            recyclerView.setFocusable(false);

            WindowManager.LayoutParams dialogLayoutParams = dialog.getWindow().getAttributes();
            Point screenSize = AppUtils.getScreenSize(this);
            dialogLayoutParams.width = screenSize.x;
            dialogLayoutParams.height = screenSize.y;
            dialog.getWindow().setAttributes(dialogLayoutParams);

            // Measuring with 0, 0 (UNSPECIFIED) gives the natural height of the title band before
            // layout has run. Without it, getMeasuredHeight would return 0 and the subtraction
            // below would be skipped.
            dialogWindow.findViewById(R.id.mTitleLayout).measure(0, 0);
            int titleHeight = dialogWindow.findViewById(R.id.mTitleLayout).getMeasuredHeight();

            int paddingHeight = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);

            dialogWindow.findViewById(R.id.mBtnLayout).measure(0, 0);
            int buttonHeight = dialogWindow.findViewById(R.id.mBtnLayout).getMeasuredHeight();

            // Together with the body weight below, this gives the denominator of the height ratio.
            // It is kept as two 40-weight parts rather than one 80 so each surrounding band stays
            // visible in the sum.
            float weightSum = 40.0F + 40.0F;

            boolean isLandscape = dialogLayoutParams.width > dialogLayoutParams.height;
            float weight = isLandscape ? 920.0F : 300.0F;
            dialogWindow.findViewById(R.id.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    weight));

            // The body's share of the dialog height is its weight over the sum of all weights. In
            // landscape that is 920 / (920 + 80), about 0.92; in portrait it is 300 / 380, about
            // 0.79. On a 1000 px tall screen in landscape the body gets about 920 px before the
            // title, padding and buttons are subtracted.
            float ratio = weight / (weight + weightSum);
            int calculatedHeight = (int) Math.floor(dialogLayoutParams.height * ratio
                    - titleHeight
                    - paddingHeight
                    - buttonHeight);
            // The minimum height can come out negative when the title, padding and buttons are
            // taller than the body's share. The outer catch does not guard against that, because
            // setMinimumHeight accepts the value without throwing.
            dialogWindow.findViewById(R.id.mContentLayout).setMinimumHeight(calculatedHeight);
        } catch (Exception ex) {
        }
    }
    void playMedia(WebView targetWebView) {
        String url = "javascript:window.$.contentRunTime.media.play();";
        targetWebView.loadUrl(url);
    }
    void pauseMedia(WebView targetWebView) {
        String url = "javascript:window.$.contentRunTime.media.pause();";
        targetWebView.loadUrl(url);
    }
    void switchQuestionView(boolean isSubContent, boolean isBack) {
        showAnswerStatus(false, null);
        sketchMode = false;
        bodyLayout.setBackgroundColor(getResources().getColor(R.color.
                session_content_bg_v4));

        // A question without sub questions never toggles the view; only the paint layer is
        // refreshed.
        if (currentQuestion.getSubQuestions().size() <= 0) {
            showQuestionPaint(sketchMode);
            return;
        }

        if (isMainContent) { //Close the main questions, open the subquestions at the same time
            // Main-view drawings go to answerPath and sub-view drawings to answerPathAlt. Every
            // switch saves one path before loading the other.
            paintSketchView.savePaint(settings.getId(), sessionId, answerPath);
            isMainContent = false;
            boolean defaultContent = false;
            submitTool.setVisibility(View.VISIBLE);
            typeSwitcher.setInAnimation(slideInAnimation);
            typeSwitcher.setOutAnimation(slideOutAnimation);
            typeSwitcher.showNext();
            // Loading an empty page stops the main page while it is hidden. When no URL is
            // tracked, only its media is paused.
            if (currentUrl != null) {
                showWebPage(mainWebView, null, "", false, isBack);
            } else {
                pauseMedia(mainWebView);
            }

            if (Enum.valueOf(QuestionType.class, currentQuestion.getType()).equals(QuestionType.EBook)) {
                ebookImageView.setVisibility(View.GONE);
            }

            // With no sub question chosen yet, the first sub question opens. Then defaultContent
            // skips reloading the sketch, because showContent handles the new page.
            if (subQuestion == null) {
                currentIndex = 0;
                if (currentQuestion.getSubQuestions().size() > 0) {
                    defaultContent = true;
                    showContent(currentQuestion.getSubQuestions().get(currentIndex).getPage(), isBack);
                }
            } else {
                currentQuestion2 = subQuestion;

                QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getType());
                if (type.equals(QuestionType.PaintIn)
                        || type.equals(QuestionType.PaintOut)) {
                    setToolsVisible(true);
                    showPaintAnswerMode(false);
                    sketchToolView.setVisibility(View.INVISIBLE);
                } else {
                    sketchToolView.setVisibility(View.VISIBLE);
                }

                if (isSubContent) {
                    playMedia(subWebView);
                }

                setContentVisible(isSubContent);
            }

            // An answer count of exactly 1 means answered, for both the sub and main counters.
            boolean isAnswer = subAnswerCount == 1;
            showAnswerStatus(isAnswer, extraData);

            if (!defaultContent) {
                paintSketchView.clearPaint();
                resetPaintView2(paintSketchView);
                paintSketchView.loadPaint(settings.getId(), sessionId, answerPathAlt);
            }
        } else { //Close the sub-problem and open the main question
            paintSketchView.savePaint(settings.getId(), sessionId, answerPathAlt);

            isMainContent = true;
            setToolsVisible(false);

            if (!sessionType.equals("Interactive")) {
                submitTool.setVisibility(View.VISIBLE);
            } else if (currentQuestion.getSubQuestions().size() <= 0) {
                submitTool.setVisibility(View.INVISIBLE);
            }

            subPaintView.setVisibility(View.GONE);
            typeSwitcher.setInAnimation(backInAnimation);
            typeSwitcher.setOutAnimation(backOutAnimation);
            typeSwitcher.showPrevious();

            pauseMedia(subWebView);

            if (currentUrl != null) {
                showWebPage(mainWebView, null, currentUrl, true, isBack);
            }

            if (Enum.valueOf(QuestionType.class, currentQuestion.getType()).equals(QuestionType.EBook)) {
                ebookImageView.setVisibility(View.GONE);
            }

            // The sub question is read here without a null check, so this branch expects one to
            // have been set while on the sub view.
            QuestionType type = Enum.valueOf(QuestionType.class, subQuestion.getType());
            if (type.equals(QuestionType.PaintIn)
                    || type.equals(QuestionType.PaintOut)) {
                setToolsVisible(false);
                showPaintAnswerMode(false);
                paintAnswerContainer.setVisibility(View.GONE);
                paintAnswerImage.setVisibility(View.GONE);
            }

            // currentQuestion2 always follows the view on screen: the sub question when entering,
            // the main question when leaving.
            currentQuestion2 = currentQuestion;
            boolean isAnswer = answerCount2 == 1;

            showAnswerStatus(isAnswer, answerContent);
            sketchToolView.setVisibility(View.VISIBLE);

            if (currentUrl == null && isSubContent) {
                playMedia(mainWebView);
            }

            setContentVisible(isSubContent);
            paintSketchView.clearPaint();
            resetPaintView2(paintSketchView);
            paintSketchView.loadPaint(settings.getId(), sessionId, answerPath);
        }

        showQuestionPaint(sketchMode);
    }
    public void loadPdf(String fileName) {
        String targetUri = fileName;

        File file = new File(targetUri);
        PDFView.Configurator configurator = null;
        // Missing or empty files are ignored. If building the configurator throws, the load call
        // below fails and that error is swallowed too.
        if (file.exists() && file.length() > 0) {
            try {
                configurator = pdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(new SessionContentV3PageChangeListener(this))
                        .enableAnnotationRendering(true)
                        .onLoad(new SessionContentV3LoadCompleteListener(this))
                        .scrollHandle(null)
                        .spacing(10)
                        .onPageError(new SessionPageErrorListener(this));
            } catch (Exception e) {
                Log.d("eqatag", "error");
            }
            try {
                mainWebView.addView(pdfContainer);
                configurator.load();
            } catch (Exception e) {

            }
        }
    }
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

    // 文件 选题列表
    void setInteractiveItem(String members, String items){
        if(!sessionType.equals("Interactive")){
            return;
        }
        interactiveList.clear();
        if(members == null || members.equals("")){
            return;
        }
        Question2 question = new Question2();
        question.setId((String)null);
        question.setTitle(members);
        question.setContentName(items);
        interactiveList.addItem(question);
        interactiveList.setSelectedIndex(0);
    }
    // 切换操作
    void updateQuestionVisibility(boolean hide, boolean loadSound) {
        QuestionType questionType = null;
        if (isMainContent) {
            if (currentQuestion != null) {
                questionType = QuestionType.valueOf(currentQuestion.getType());
            }
        } else {
            if (subQuestion != null) {
                questionType = QuestionType.valueOf(subQuestion.getType());
            }
        }
        if (hide) {
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            soundRecordLayout.setVisibility(recordToolView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            imageUploadLayout.setVisibility(imageToolView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            fileUploadLayout.setVisibility(fileToolView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

            // 暂停音频
            pauseMedia((isMainContent) ? mainWebView : subWebView);
        } else {
            // 教师答题窗口隐藏，答题区隐藏 定时隐藏
            if (soundRecordLayout.getVisibility() == View.VISIBLE
                    || imageUploadLayout.getVisibility() == View.VISIBLE
                    || fileUploadLayout.getVisibility() == View.VISIBLE) {
                scheduleDelayedTask();
            }
            soundRecordLayout.setVisibility(View.GONE);
            imageUploadLayout.setVisibility(View.GONE);
            fileUploadLayout.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);

            if (questionType != null) {
                if (questionType.equals(QuestionType.PaintIn)
                        || questionType.equals(QuestionType.PaintOut)) {
                    if (isMainContent) {
                        mainPaintView.setVisibility(View.VISIBLE);
                        subPaintView.setVisibility(View.GONE);
                    } else {
                        mainPaintView.setVisibility(View.GONE);
                        subPaintView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // With loadSound false, or while the screen lock blocks audio, the page is shown
            // without starting playback.
            if (audioBlocked || !loadSound) {
                // 不自动播放
            } else {
                // 定时显示时自动播放
                playMedia((isMainContent) ? mainWebView : subWebView);
            }
        }
        // 强制停止手写墨迹显示
        sketchMode = false;
        paintSketchView.setVisibility(View.GONE);
    }
    /**
     * Commands that only show a notice set action and break to postMessage. The other commands
     * return after handling. A JSON or handling failure is swallowed, so a bad command has no
     * effect.
     */
    void handleServerCommand(String json) {
        try {
            ServerSignal signal =
                    parseJson(json, ServerSignal.class);

            String action;
            switch (signal.getAction()) {
                case StudentLoginSuccessfully:
                    refreshUi();
                    return;
                case StudentLogout:
                    studentLoggedIn = false;
                    sendStudentLogin();
                    return;
                case SendQuestionToStudent:
                    onStatusUpdate(new Object[] {signal.getData(), null});
                    return;
                case RedoQuestion:
                    onHubMessage(new Object[] {signal.getData(), null, null});
                    return;
                case SetDisplayMode:
                    new SessionStateHandler(this).run(Integer.valueOf(signal.getData()));
                    return;
                case StudentLoginFromOtherTerminal:
                    action = getResources().getString(
                            ResourceIds.StringIds.student_login_from_other_terminal);
                    break;
                case StudentLimitOnline:
                    action = AppUtils.getResString(
                            ResourceIds.StringIds.student_limit_online, (Context) this);
                    break;
                case StudentCompletedSession:
                    action = AppUtils.getResString(
                            ResourceIds.StringIds.student_completed_session, (Context) this);
                    break;
                case CourseEnd:
                    showCourseEnd();
                    return;
                default:
                    return;
            }
            postMessage(action);
        } catch (Exception ignored) {
        }
    }
    void showCourseEnd(){
        this.runOnUiThread(new SessionRefreshTask(SessionContentV3Activity.this));
    }
    @Click(resName = "soundRecordMain")
    void onSoundRecordMainClick() {
        // Tapping the panel background resets the recording only in recorder state 1.
        if (recorderHolder.state != 1) {
            return;
        }
        resetSoundRecord(false);
    }
    @Click(resName = "soundRecordBtnLayout")
    void onSoundRecordBtnLayoutClick() {

    }
    @Click(resName = "soundRecordStartBtn")
    void onSoundRecordStartClick() {
        if (!canSubmitSound()) {
            return;
        }
        if (isClickAllowed(ResourceIds.ViewIds.soundRecordStartBtn)) {
            showOverwriteConfirm();
        }
    }
    @Click(resName = "soundRecordPlayBtn")
    void onSoundRecordPlayClick() {
        SoundRecorderController recorder = soundRecorder;
        // Plays the local recording, and only if the controller prepared it.
        if (recorder != null && recorder.prepare(null,
                buildSoundFileName(), 0)) {
            soundRecorder.play(0.0F);
        }
    }
    @Click(resName = "soundRecordPlayStopBtn")
    void onSoundRecordPlayStopClick() {
        stopRecorderAndHide();
    }
    @Click(resName = "soundRecordPlayRemoteBtn")
    void onSoundRecordPlayRemoteClick() {
        SoundRecorderController recorder = soundRecorder;
        // Plays the submitted recording from the server, using the path stored on the question.
        if (recorder != null && recorder.prepare(
                getBaseHelper().title + currentQuestion2.getRecording(), null, 0)) {
            soundRecorder.play(0.0F);
        }
    }
    @Click(resName = "soundRecordSubmitBtn")
    void onSoundRecordSubmitClick() {
        if (!canSubmitSound()) {
            return;
        }
        checkSoundSubmit(false, true);
    }
    @Click(resName = "soundRecordPlayStopRemoteBtn")
    void onSoundRecordPlayStopRemoteClick() {
        onSoundRecordPlayStopClick();
    }
    @Click(resName = "soundRecordRedoBtn")
    void onSoundRecordRedoClick() {
        if (!canSubmitSound()) {
            return;
        }
        // Redo clears the stored recording so the views show an unrecorded state again.
        currentQuestion2.setRecording("");
        refreshRecordingViews();
    }
    // 关闭教材
    void closeSession() {
        // Both pages are blanked before finish so their content stops loading. Errors while
        // closing are ignored.
        try {
            onSessionFinish();

            // 清空所有页面
            showWebPage(mainWebView, null, "", false, false);
            showWebPage(subWebView, null, "", false, false);
            finish();
        } catch (Exception ex) {
        }
    }
    @Click(resName = "studentMenu")
    void onStudentMenuClick(){

    }
    @Click(resName = "mSlideHeadImg")
    void onSlideHeadClick(){
        setMenuOpen(false);
    }
    @Click(resName = "mSlideMenuContentTool")
    void onSlideMenuToolClick(){
        setMenuOpen(false);
    }
    // 显示题目内容
    void showContent(boolean animation) {
        // The content page gets the session id and user id in its query string.
        String contentUrl = String.format(getBaseHelper().title
                + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion2.getContentName(), sessionId,
                settings.getId());
        if (isMainContent) {
            applyScale(mainWebView, computeScaledSize(true));
            showWebPage(mainWebView, null, contentUrl, true, animation);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, computeScaledSize(false));
            showWebPage(subWebView, null, contentUrl, true, animation);
        }
        if (sessionType.equals("Interactive")) {
            setControlsHidden(false);
        }
        sendQuestionReceived(currentQuestion2.getContentName());
    }
    // 图片 点击浏览
    void showPaintContentWithHalves(boolean animation) {
        setToolsVisible(true);
        String paintMainFileName = String.format(getBaseHelper().title
                + "content/html/%1$s", currentQuestion2.getContentName());

        if (isMainContent) {
            showWebPage(mainWebView, null, paintMainFileName, true, animation);
            ebookImageView.setVisibility(View.GONE);
            mainPaintHalf.setVisibility(View.VISIBLE);
            mainPaintHalfLine.setVisibility(View.VISIBLE);
            mainPaintAnswerHalf.setVisibility(View.VISIBLE);
            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            mainPaintView.reset();
        } else {
            showWebPage(subWebView, null, paintMainFileName, true, animation);
            subPaintHalf.setVisibility(View.VISIBLE);
            subPaintHalfLine.setVisibility(View.VISIBLE);
            subPaintAnswerHalf.setVisibility(View.VISIBLE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            subPaintView.reset();
        }
    }
    // 只显示图片 不显示作答区，笔 点击浏览
    void showPaintMode(boolean animation) {
        setToolsVisible(true);
        String paintMainFileName = String.format(getBaseHelper().title
                + "content/html/%1$s", currentQuestion2.getContentName());

        if (isMainContent) {
            showWebPage(mainWebView, null, paintMainFileName, true, animation);
            ebookImageView.setVisibility(View.GONE);
            mainPaintHalf.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            mainPaintView.reset();
        } else {
            showWebPage(subWebView, null, paintMainFileName, true, animation);
            subPaintHalf.setVisibility(View.GONE);
            subPaintHalfLine.setVisibility(View.GONE);
            subPaintAnswerHalf.setVisibility(View.GONE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            subPaintView.reset();
        }
    }
    /**
     * This runs once per image, starting with the index passed in. CompressListener or
     * goToNextPage moves on to the following index. Past the last image, the temporary copy and
     * compress folders are deleted and the results are shown.
     */
    @Background
    void compressAndUploadImage(final int index) {
        boolean result = true;
        // 图片提交完成
        if (index >= imagesToSubmit.size()) {
            AppUtils.deleteDir(new File(AppUtils.getCompressDir((Context) this)));
            AppUtils.deleteDir(new File(AppUtils.getImageTempDir(this)));
            setFlowStatus(true);
            submitAllAnswers();
            return;
        }
        // 获取需要处理的图片
        File file = null;
        Uri uri =
                ((Recording) imagesToSubmit
                        .get(index).getTag()).getContentUri();
        // A content URI has no usable file path, so it is copied to a local file before
        // compressing.
        if (AppUtils.isContentUri(uri)) {
            String originalFile = AppUtils.getCopyPath(this, uri);
            result = AppUtils.copyUriToFile(this, uri, originalFile);
            file = new File(originalFile);
        } else if (uri != null) {
            file = new File(uri.getPath());
        } else {
            result = false;
        }

        if (result) {
            // Images are compressed to at most 500 and within 1080x1920 before upload.
            Luban.compress(file, new File(AppUtils.getCompressDir((Context) this)))
                    .setMaxSize(500)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .putGear(4)
                    .launch(new CompressListener(this, index));
        } else {
            goToNextPage(index);
        }
    }
    void goToNextItem(int index) {
        loadImageAt(index + 1);
    }
    Member member;
    void validateMember() {
        Member current = member;
    }
    void registerRedoHandler(){
        if(hubConnection != null && hubProxy != null){
            hubProxy.on("RedoQuestion", new RedoQuestionHandler(this),
                    String.class, String.class, String.class);
        }
    }
    // 选题学生显示
    ItemListAdapter interactiveList;
    boolean studentLoggedIn;
    void registerSendQuestionHandler(){
        if(hubConnection != null && hubProxy != null) {
            hubProxy.on("SendQuestionToStudent", new SendQuestionHandler(this), String.class, String.class);
        }
    }
    @UiThread
    void moveToNextQuestion(){
        // 切换到附加问题
        boolean lastSubQuestion;
        // On the sub area this first walks through the current question's sub-questions. The main
        // question list moves on only after the last one.
        if (isMainContent
                || currentIndex.intValue() + 1 >= currentQuestion.getSubQuestions().size()) {
            lastSubQuestion = true;
        } else {
            showNextSubQuestion();
            lastSubQuestion = false;
        }
        // Interactive sessions never advance by themselves. Another step (the interactive list)
        // picks the next item.
        if (!lastSubQuestion || this.sessionType.equals("Interactive")) {
            return;
        }
        List<Question2> questions = this.questionList;
        if (questions == null) {
            return;
        }

        questions.get(this.currentIndex2).setFinished(Boolean.valueOf(true));
        int nextTaskIndex = findNextIndex(currentIndex2.intValue());
        // findNextIndex returns the list size when nothing is left. Only then does the
        // end-of-session handling below run.
        if (nextTaskIndex < this.questionList.size()) {
            showPage(nextTaskIndex);
            return;
        }

        if (this.sessionType.equals("SelfPaced")) {
            List<Question2> filteredQuestions = new ArrayList<>();
            boolean hasNotAnswered = false;
            // Unanswered questions are listed before any result is shown, but only for certificate
            // sessions.
            if (sessionExtend.isCertificate()) {
                filteredQuestions =
                        getFilteredQuestions();
                if (filteredQuestions.size() > 0) {
                    hasNotAnswered = true;
                }
            }
            if (hasNotAnswered) {
                showNotAnsweredDialog(filteredQuestions);
                return;
            }
            if (Session2.isAllOrLast(clientShowResult)) {
                showSessionResultDialog();
                return;
            }
        } else if (sessionExtend.isRemindReg()) {
            getBaseHelper().showTwoButtonDialog(
                    getString(ResourceIds.StringIds.dialog_prompt),
                    getString(ResourceIds.StringIds.message_reg_session),
                    getString(ResourceIds.StringIds.operation_yes),
                    getString(ResourceIds.StringIds.operation_no),
                    new SessionContentDialogClickListener3(this),
                    null);
            return;
        }
        refreshLayoutState();
    }
    /**
     * 异步下载文件
     */
    @Background
    void fetchFileAsync(final String url) {
        getSecondaryMediaHelper().download(url, false, new FetchFileCallback(this, url));
    }
    /**
     * Each call appends the cookies to cookieHeader rather than replacing it. The full accumulated
     * header is then given to the recorder as its Cookie header. The same cookies are also added
     * to the hub credentials.
     */
    public void syncCookies(List<Cookie> cookies){
        HashMap<String, String> cookieMap = new HashMap<>();
        for (int i = 0; i < cookies.size(); i++) {
            this.cookieHeader = this.cookieHeader + cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
            this.cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
        cookieMap.put("Cookie", cookieHeader);
        // 将Voice请求头中，追加上Cookie信息
        this.soundRecorder.setHeaders(cookieMap);
    }
    // 待处理的本地文件
    void queuePendingFile(final String filePath) {
        // pendingFiles is used as the lock, so it must be created before the first call.
        synchronized (pendingFiles) {
            pendingFiles.add(filePath);
        }
    }
    String getTextFilePath(String command){
        return AppUtils.getTextDir(this) + File.separator
                + command + ".txt";
    }
    @UiThread
    void showExportResult(boolean flag) {
        getBaseHelper().dismissProgress();

        getBaseHelper().showMessageWithCode(
                this.getString(flag ? ResourceIds.StringIds.
                        activity_session_content_v3_session_answer_export_success
                        : ResourceIds.StringIds.activity_session_content_v3_session_answer_export_failed), 1);
        // On success the screen closes after showing the message.
        if (flag) {
            onBackButtonClicked();
        }
    }
    // 图片提交结果
    @UiThread
    void submitAllAnswers() {
        getBaseHelper().hideLoading();
        updateImageList();
        int failedCount = 0;
        for (Recording item : getContentList()) {
            if (hasText(item)) {
                failedCount++;
            }
        }
        // The answer is submitted only when every image uploaded. Otherwise one warning is shown,
        // with separate wording for one failure and for several.
        if (failedCount == 0) {
            submitAnswer();
            getBaseHelper().showMessageWithCode(
                    getResources().getString(ResourceIds.StringIds.sound_record_submit_success), 0);
        } else {
            ActivityHelper baseHelper;
            String title;
            String message;
            if (failedCount == 1) {
                baseHelper = getBaseHelper();
                title = getString(ResourceIds.StringIds.dialog_warning);
                message = String.format(getResources().getString(ResourceIds.StringIds.img_submit_failed1),
                        String.valueOf(failedCount));
            } else {
                baseHelper = getBaseHelper();
                title = getString(ResourceIds.StringIds.dialog_warning);
                message = String.format(getResources().getString(ResourceIds.StringIds.img_submit_failed2),
                        String.valueOf(failedCount));
            }
            baseHelper.showAlert(title, message);
        }
    }
    boolean isValidAnswer(Object item) {
        if (isInvalidItem(item)) {
            return false;
        }
        // An answer counts only if it has a server id.
        return !TextUtils.isEmpty(((Recording) item).getId());
    }
    /**
     * Returns the first visible question after sourceIndex. If there is none, it returns
     * questionList.size(), which callers must treat as "no next question".
     */
    int findNextIndex(int sourceIndex) {
        int resultIndex;
        for (resultIndex = sourceIndex + 1; resultIndex >= 0
                && resultIndex < this.questionList.size(); resultIndex++) {
            if (isQuestionIncluded(questionList.get(resultIndex), getAnswerableQuestionTypes())) {
                break;
            }
        }
        return resultIndex;
    }
    /**
     * Returns the nearest visible question before sourceIndex. If there is none, it returns -1.
     */
    int findPreviousIndex(int sourceIndex) {
        int resultIndex = sourceIndex - 1;
        while (true) {
            if (resultIndex < 0 || resultIndex >= questionList.size()) {
                break;
            }
            if (isQuestionIncluded(questionList.get(resultIndex), getAnswerableQuestionTypes())) {
                break;
            }
            resultIndex -= 1;
        }
        return resultIndex;
    }
    @UiThread
    void setFlowStatus(boolean status){
        // 1 stands for true and 2 for false. The code never stores 0 here.
        playbackState.value = status ? 1 : 2;
    }
    public String withBaseUrl(String relativeUrl) {
        return buildSessionKey() + relativeUrl;
    }
    // 计算百分比
    int computeScaledSize(boolean isMainContent) {
        int pageHeight;
        int pageWidth;
        // A WebView that has not been laid out yet reports 0, so the size is taken from the
        // matching fallback view instead.
        if (isMainContent) {
            pageHeight = mainWebView.getHeight();
            if (pageHeight == 0)
                pageHeight = this.extraWebView.getHeight();
            pageWidth = mainWebView.getWidth();
            if (pageWidth == 0)
                pageWidth = this.extraWebView.getWidth();
        } else {
            pageHeight = subWebView.getHeight();
            if (pageHeight == 0)
                pageHeight = this.auxWebView.getHeight();
            pageWidth = subWebView.getWidth();
            if (pageWidth == 0)
                pageWidth = this.auxWebView.getWidth();
        }
        int contentHeight = pageHeight;
        if (isPortrait)
            contentHeight = pageWidth;
        // Portrait pages are scaled by width instead of height. The result is a percentage of
        // baseHeight, rounded: with 900 px and a baseHeight of 600 the zoom is 150.
        return (int) Math.round(contentHeight * 1D / this.contentHeight * 100);
    }

    int statusRight;
    boolean pendingFlip;
    boolean isAnimatingIn;
    boolean isAnimatingOut;
    @UiThread(delay = 500)
    void refreshState()
    {
        finishSubmit();
    }
    void goToNextPage(int currentIdx)
    {
        compressAndUploadImage(currentIdx + 1);
    }
    void setBeginViewVisible(boolean flag)
    {
        // 0 is VISIBLE and 4 is INVISIBLE, so the view keeps its space when hidden.
        int i = flag ?  0 : 4;
        beginView.setVisibility(i);
    }
    @Click(resName = "mIVContentGifType")
    void onGifTypeClicked()
    {
        // Ignores taps while a slide-in or slide-out animation is running, so switches cannot
        // overlap.
        if(isAnimatingOut == false && isAnimatingIn == false){} else {return;}
        if(!isSoundRecordHidden()) return;
        switchQuestionView(true, false);
    }
    void setScrollListeners()
    {
        contentMenuScroll.setOnScrollChangeListener(new MenuScrollChangeListener(this));

        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }
    @Click(resName = "soundRecordStopBtn")
    void onSoundRecordStopClicked()
    {
        if (!canSubmitSound()) {
            return;
        }

        // Checked after canSubmitSound so a click that will be rejected anyway does not use up the
        // click-throttle slot.
        if (!isClickAllowed(ViewIds.soundRecordStopBtn)) return;
        // The recorder is stopped before the submit check so the file on disk is complete when it
        // is read.
        stopRecorderAndHide();
        checkSoundSubmit(true, false);
    }
    @UiThread
    void gotoPrevious()
    {
        boolean isValid;
        // On the sub content past the second item, going back pauses the session instead of moving
        // to another page.
        if (isMainContent || currentIndex - 1 <= 0) {
            isValid = true;
        } else {
            onSessionPause();
            isValid = false;
        }
        if (isValid && !sessionType.equals("Interactive") && questionList != null) {
            int pos = findPreviousIndex(currentIndex2);
            // A position outside the list means there is no previous page, and the user is told
            // so.
            if ((pos >= 0) && (pos < questionList.size())) {
                showPage(pos);
            } else {
                getBaseHelper().showMessageWithCode(getString(StringIds.activity_session_content_v3_no_pre), 1);
            }
        }
    }
    void showPage(int pos)
    {
        selectQuestion(pos, false);
    }
    void loadQuestion(String url)
    {
        Question2 q2 = currentQuestion;
        if (null != q2) {
            boolean isMain = isMainContent.booleanValue();
            int status = 2;
            if(isMain)
                setLeftStatus(status);
            else
                setRightStatus(status);


            try {
                Answer answer = q2.getAnswer();
                boolean valid = false;
                Object obj = null;
                // An answer counts only when its content is non-empty; status 1 marks answered and
                // 2 unanswered.
                if ((null != answer) && ! answer.getContent().equals("")) {
                    obj = answer.getData();
                    valid = true;
                }
                // Main and sub panels keep separate answer slots: answerContent for main,
                // extraData for sub.
                if (isMainContent.booleanValue()) {
                    setLeftStatus(valid ? 1 : 2);
                    answerContent = obj;
                } else {
                    setRightStatus(valid ? 1 : 2);
                    extraData = obj;
                }
                showAnswerStatus(valid, obj);
            } catch (Exception e) {
                getBaseHelper().hideLoading();
            }



        }
        getBaseHelper().hideLoading();
    }
    @UiThread
    void submitAnswer2(boolean skipCheck)
    {
        JSONObject json = new JSONObject();
        Boolean isCorrect = null;
        try {
            json.put("studentId", settings.getId());
            json.put("questionId", currentQuestion.getId());
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getType());
            json.put("sessionId", sessionId);
            // Paint questions send the media path with empty content and are never graded here;
            // other types compare text ignoring case, unless skipCheck leaves isCorrect null.
            if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
                json.put("answerContent", answerText);
                if (!skipCheck) {
                    boolean correct = answerText.equalsIgnoreCase(answerE);
                    isCorrect = correct;
                    json.put("isCorrect", correct);
                } else {
                    isCorrect = null;
                }
            } else {
                json.put("answerMedia", answerMedia);
                json.put("answerContent", "");
                isCorrect = null;
            }
        } catch (Exception e) {
            getBaseHelper().hideLoading();
        }

        StringEntity entity;
        try {
            // If building the body fails the entity is null and the post still goes out.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            getBaseHelper().hideLoading();
            entity = null;
        }
        getBaseHelper().showLoading("", getString(StringIds.action_waiting));
        String url = getBaseHelper().apiBaseUrl + "api/answer";
        getBaseHelper().client(initCookieStore()).post(this, url, entity, "application/json", new SessionContentSuccessHandler(this, isCorrect));
    }
    void hideSlidingMenu()
    {
        if (isSlidingLayoutDrawer())
        {
            // 8 is GONE.
            slideBgView.setVisibility(View.GONE);
            ((FullDrawerLayout) slidingLayout).closeDrawer(slidingMenuItem, false);
        }
        else
        {
            slidingMenuItem.setVisibility(View.GONE);
        }
    }
    @UiThread
    void onSoundSubmitSuccess()
    {
        showMenuItem(currentQuestion.getId());
        layoutSoundRecord();
        refreshRecordingViews();
        soundRecorder.deleteFile(buildSoundFileName());
        refreshRecordingViews();
        getBaseHelper().showMessageWithCode(getResources().getString(StringIds.sound_record_submit_success), 0);
    }
    void setMenuOpen(boolean flag)
    {
        if(flag)
        {
            hideKeyboard();
            setPaintVisible(false);
            showSlidingMenu();
        }
        else
        {
            if(isSlidingMenuOpen())
            {
                scheduleDelayedTask();
            }

            hideSlidingMenu();

            setPaintVisible(true);
        }
    }
    void clearPendingFlip()
    {
        if(pendingFlip)
        {
            // The flag is cleared before use, so the paint view is always told false here.
            pendingFlip = false;
            showQuestionPaint(pendingFlip);
        }
    }
    void initPage()
    {
        refreshSession();

        this.initUrls();
        this.initSession();
        this.setupViews();
        applyTypefaces();

        validateMember();

        this.setupWebViews();

        // Cookies are copied into the web views' store before pages load so requests carry the
        // session.
        List cookieList = this.initCookieStore().getCookies();
        AppUtils.syncCookies(this, cookieList, new CookieSyncCallback(this, cookieList));
    }
    void submitSoundRecord()
    {
        Question2 q = isMainContent.booleanValue() ? currentQuestion : subQuestion;
        String questionId = q.getId();
        // Sound is posted against whichever question is on screen: main or sub.
        String url = getBaseHelper().apiBaseUrl + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", sessionId, questionId, settings.getId());
        if (!soundRecorder.fileExists(buildSoundFileName())) {
            getBaseHelper().showMessageWithCode(getResources().getString(StringIds.sound_record_submit_file_not_existed), 0);
            return;
        }

        // Recording controls are disabled during upload and re-enabled only if reading the file
        // fails.
        setRecordingState(false);

        StringEntity entity = null;
        try {
            byte[] arrayOfByte = AppUtils.readBytes(soundRecorder.getRecordFile(buildSoundFileName()));
            // The audio bytes go as one Base64 string wrapped in quotes, making the body a JSON
            // string literal.
            entity = new StringEntity("\"" + Base64.encodeToString(arrayOfByte, 0, arrayOfByte.length, 0) + "\"");
        } catch(Exception e) {
            setRecordingState(true);
        }

        if (entity == null) {
            getBaseHelper().showMessageWithCode(getResources().getString(StringIds.sound_record_submit_failed), 0);
            return;
        }
        getBaseHelper().client(initCookieStore()).post(this, url, entity, "application/json", new SessionContentSaveHandler(this));
    }
    @Click(resName = "list_begin")
    void onBeginClicked()
    {
        listBeginLayout.startAnimation(beginAnimation);
    }
    @Click(resName = "list_begin_layout")
    void onBeginLayoutClicked()
    {
    }
    void setLeftStatus(int status)
    {
        // When answers cannot be submitted the status is forced to 1, so nothing is shown as
        // pending.
        if(!canSubmitAnswer())
        {
            status = 1;
        }
        answerCount2 = status;
    }
    void setRightStatus(int status)
    {
        if(!canSubmitAnswer())
        {
            status = 1;
        }
        statusRight = status;
    }
    void postMessage(String value)
    {
        runOnUiThread(new WarningDialogRunnable(this, value));
    }
    @UiThread
    void setRecordingState(boolean flag)
    {
        // State 1 means controls enabled, 2 means a submit is in progress.
        recorderHolder.state = flag ? 1 : 2;
        refreshRecordingViews();
    }
    @Click(resName = "mMenuContentTool")
    void onMenuToolClicked()
    {
        scheduleDelayedTask();
        studentMenuView.setVisibility(View.GONE);
        contentMenu.setVisibility(View.VISIBLE);
        setMenuOpen(true);
        updateScrollIndicators();
    }
    void updateSlideVisibility(boolean isVisible)
    {
        String main_url = "";
        String sub_url = "";
        Question2 main_q = null;
        Question2 sub_q = null;
        int r = 0;
        if(!isVisible){

            // Clamped so the first question still yields index 0 rather than -1; e.g. currentIndex
            // 0 gives subIndex 0.
            int subIndex = currentIndex - 1;
            subIndex = subIndex < 0? 0 : subIndex;
            HashMap<String, Question2> paramsHashMap = getQuestionsForIndex(currentIndex2 - 1, subIndex);
            if(paramsHashMap.containsKey(mainKey)){
                main_q = paramsHashMap.get(mainKey);
                main_url = (String) buildQuestionParams(main_q).get(urlKey);
            }

            if(paramsHashMap.containsKey(subKey)){
                sub_q = paramsHashMap.get(subKey);
                sub_url = (String) buildQuestionParams(sub_q).get(urlKey);
            }

            if(isMainContent)
            {
                // An empty, unmatched or still loading page keeps the slide shown
                if (main_url == null || "".equals(main_url) || !matchesUrl(extraWebView, main_url) || mainWebClient2.loading) {
                    isVisible = true;
                }

                if (!isVisible) {
                    // main_q is non-null here because a non-empty main_url could only come from
                    // it; the same holds for sub_q below.
                    QuestionType type = Enum.valueOf(QuestionType.class, main_q.getType());
                    if (QuestionType.PaintOut != type) {
                    }
                    else
                        r = 1;
                }
            }
            else
            {
                if (sub_url == null || "".equals(sub_url) || !matchesUrl(auxWebView, sub_url) || subWebClient2.loading) {
                    isVisible = true;
                }

                if(!isVisible){

                    QuestionType type = Enum.valueOf(QuestionType.class, sub_q.getType());
                    if (QuestionType.PaintOut != type) {
                    }
                    else
                        r = 1;
                }
            }

        }


        // Layout is reached by position, not by id: the parent's child 0 holds the bottom panel
        // and child 1 the left panel, and inside the bottom panel child 0 holds the arrow pair at
        // indexes 1 and 2. Reordering the XML breaks these lookups silently or with a
        // ClassCastException.
        RelativeLayout relativeLayout = isMainContent ?  (RelativeLayout)mainBottomWebFullLayout:(RelativeLayout)subBottomWebFullLayout;
        ViewGroup parentLayout = (ViewGroup)relativeLayout.getParent();
        ViewGroup bottomRelativeLayout = (ViewGroup)parentLayout.getChildAt(0);
        ViewGroup leftRelativeLayout = (ViewGroup)parentLayout.getChildAt(1);
        // The tag mirrors the visibility value (4 = INVISIBLE, 0 = VISIBLE) so other code can read
        // the intended state from the view itself; keep both in step.
        leftRelativeLayout.getChildAt(1).setVisibility(View.INVISIBLE);
        leftRelativeLayout.getChildAt(1).setTag(4);


        ViewGroup leftLL = (ViewGroup) bottomRelativeLayout.getChildAt(0);
        View leftView = leftLL.getChildAt(1);
        View rightView = leftLL.getChildAt(2);
        if(isVisible){
            bottomRelativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
            bottomRelativeLayout.getChildAt(1).setTag(0);
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }else{
            bottomRelativeLayout.getChildAt(1).setVisibility(View.INVISIBLE);
            bottomRelativeLayout.getChildAt(1).setTag(4);
            // Arrows show only when the panel is hidden and the question is PaintOut (r == 1);
            // every other type keeps them gone.
            leftView.setVisibility(r==1?0:View.GONE);
            rightView.setVisibility(r==1?0:View.GONE);
        }
    }
    @Click(resName = "soundRecordTrashBtn")
    void onSoundRecordTrashClicked()
    {
        if (!canSubmitSound()) {
            return;
        }

        soundRecorder.reset();
        currentQuestion.setRecordPath("");
        refreshRecordingViews();
    }
    public void openEPub()
    {
        if(currentQuestion == null) return;


        // Both ready flags are reset so content reloads when the reader activity returns.
        mainPending = false;
        subPending = false;
        try {
            EPubAutoActivity_.intent(this).extra("url", currentDocumentId).extra("fileName", currentFileName).extra("fileNamePrefix", buildSessionKey()).extra("isPortrait", isPortrait).start();
        } catch (Exception e) {
        }

        try {
            mainWebView.addView(contentLayout);
        } catch (Exception e) {
        }
    }
    interface ResultCallback
    {
        void Success();

        void Failed();
    }

    String serverHost;
    String serverPort;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout2;
    BroadcastReceiver closeDialogsReceiver;
    int mainAnswerResult;
    int subAnswerResult;
    private WebSocketConnection webSocketConnection;
    boolean activityResumed;
    private long lastTapTime;
    boolean initialized;
    void initSession() {
        answerLocked = false;

        //--set global variables.
        this.backgroundRes = ResourceIds.DrawableIds.session_content_bg_v4;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen on and bright while the session is shown. It is released in onStop and
        // taken again in onStart.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Lessonware:MyActivity");
        wakeLock.acquire();

        imageLoader = EQLApplication.getInstance().getImageLoader(this);
        audioRecording = AppUtils.isAudioEnabled(tertiaryUrl);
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
        String wsuri = String.format("ws://%1$s:%2$s", secondaryUrl, Integer.valueOf(tertiaryUrl).intValue() + 1);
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
        // Sends only when a connection exists and is connected. Serialization or send errors
        // are swallowed, so a lost receipt is not retried.
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            RpcRequest rpcRequest = new RpcRequest();
            rpcRequest.setMethod("StudentReceivedQuestion");
            rpcRequest.setParams(new String[]{sessionId, contentId});
            try {
                String jsonRequest = toPrettyJson(rpcRequest);
                webSocketConnection.sendRawTextMessage(jsonRequest.getBytes());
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
        getDatabase().handleResult(requestCode, resultCode, intent);
        getLocalStore().handleResult(requestCode, resultCode, intent);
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
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        mainPaintView.release();
        subPaintView.release();
        paintSketchView.release();
        System.gc();
        super.onDestroy();

        // Runs after super.onDestroy.
        clearTempFiles();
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
            this.mainWebClient.setTimerEnabled(false);
        }
        if (this.subWebClient != null) {
            this.subWebClient.setTimerEnabled(false);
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
    protected void onStart() {
        super.onStart();
        if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
    }
    @Override
    protected void onStop() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
        super.onStop();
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
                webSocketConnection.disconnect();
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
                webSocketConnection.disconnect();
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
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainBodyLayout.getLayoutParams();
        params.setMargins(0, margin, 0, margin);
        mainBodyLayout.setLayoutParams(params);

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

        contentMenuScroll.smoothScrollTo(0, maxY);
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
    @Click(resName = "scrollPreBtn")
    void onScrollPrevClick() {
        // Pages back by one viewport height, stopping at the top.
        int y = contentMenuScroll.getScrollY() - contentMenuScroll.getHeight();

        if (y < 0) {
            y = 0;
        }

        contentMenuScroll.smoothScrollTo(0, y);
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

  String tertiaryUrl;
  String secondaryUrl;
  String primaryUrl;
  boolean fullScreen;
  boolean processing;
  float maxAspectRatio;
  void initUrls() {
    if (offlineSession) {
      getBaseHelper().title = ServerUrls.getOfflineTitle();
      primaryUrl = ServerUrls.getOfflinePrimaryUrl();
      secondaryUrl = ServerUrls.getOfflineSecondaryUrl();
      tertiaryUrl = ServerUrls.getOfflineTertiaryUrl();
    } else {
      getBaseHelper().title = ServerUrls.getOnlineTitle();
      primaryUrl = ServerUrls.getOnlinePrimaryUrl();
      secondaryUrl = ServerUrls.getOnlineSecondaryUrl();
      tertiaryUrl = ServerUrls.getOnlineTertiaryUrl();
      ipAddress = EQLApplication.getInstance().getServerAddress();
    }
  }
  @UiThread
  void refreshUi() {
  }
  /**
   * Sketch mode only toggles the sketch canvas. Otherwise only paint questions (PaintIn or
   * PaintOut) on the active side are affected.
   */
  void setPaintVisible(boolean visible) {
    if (sketchMode) {
      paintSketchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    } else {
      QuestionType type = null;
      QuestionBase2 question;
      if (isMainContent) {
        question = currentQuestion;
      } else {
        question = subQuestion;
      }
      if (question != null) {
        // valueOf throws when the type name is not a QuestionType constant, and this method does
        // not catch that.
        type = QuestionType.valueOf(QuestionType.class, question.getTypeName());
      }
      if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
        EQ_PaintView view;
        if (isMainContent) {
          mainPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
          view = mainPaintView;
        } else {
          subPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
          view = subPaintView;
        }
        // The disabled flag follows visibility so that a hidden canvas ignores input.
        view.disabled = !visible;
      }
    }
  }
  boolean isAnswerEditable() {
    return !answerLocked;
  }
  @Background
  void exportAnswer() {
    EQLServiceUtils exporter = getServiceUtils();
    String response = exporter.exportCourseBookSessionAnswer(sessionId, settings.getId());
    promptDownload(response);
  }
  public void initReopenViews() {
    // The PDF view and its container share one LayoutParams instance, each filling its parent.
    pdfView = new PDFView(this, null);
    contentLayout = (RelativeLayout) getLayoutInflater().inflate(
        ResourceIds.LayoutIds.document_reopen_layout, null);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    contentLayout.setLayoutParams(params);

    ImageView bgImage = (ImageView) contentLayout.findViewById(ViewIds.reopenBg);
    bgImage.setImageResource(isPortrait ? DrawableIds2.reopen_bg_p : DrawableIds2.reopen_bg);
    View btnView = contentLayout.findViewById(ViewIds.reopenBtn);
    btnView.setOnClickListener(new SessionContentPlayClickListener(this));
    pdfContainer = new RelativeLayout(this);
    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    pdfContainer.setLayoutParams(params);
    pdfView.setLayoutParams(params);
    pdfContainer.addView(pdfView);
    // Created here so later loading can reuse one progress dialog.
    progressDialog = new ProgressDialog(this);
  }
  void setFullScreen(boolean z) {
    fullScreen = z;
    fullScreenOffBtn.setVisibility(z ? View.VISIBLE : View.GONE);
    contentLeft.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    bottomContentLayout.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    // Leaving full screen restarts the delayed task, just as tool clicks do.
    if (!z) {
      scheduleDelayedTask();
    }
  }
  boolean canSubmitAnswer() {
    return sessionExtend.canSubmitAnswer(offlineSession, sessionType);
  }
  @Click(resName = "mPreTool")
  void onPreToolClick() {
    scheduleDelayedTask();
    // Repeated taps and taps while processing are dropped before any work starts.
    if (getBaseHelper().session.isRepeatClick(ViewIds.mPreTool) || processing) {
      return;
    }
    hideKeyboard();
    checkSkipping(new SessionCompleteListener(this));
  }
  void adjustLayoutMargins() {
    Point size = AppUtils.getScreenSize(this);
    int shortSide = Math.min(size.y, size.x);
    int longSide = Math.max(size.y, size.x);
    // side margin that fits the content to an aspect ratio of 1.519
    int margin = (shortSide - (int) (1.0 * longSide / 1.519)) / 2;
    // Screens already narrower than 1.519 give a negative value, which is clamped so the layouts
    // are never pushed outward.
    if (margin < 0)
      margin = 0;

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mainBodyLayout
        .getLayoutParams();
    layoutParams.setMargins(margin, 0, margin, 0);
    mainBodyLayout.setLayoutParams(layoutParams);

    layoutParams = (LinearLayout.LayoutParams) mainScreenMainLayout.getLayoutParams();
    layoutParams.setMargins(margin, 0, margin, 0);
    mainScreenMainLayout.setLayoutParams(layoutParams);

    layoutParams = (LinearLayout.LayoutParams) menuMainLayout.getLayoutParams();
    // The menu sits to one side, so it takes both side margins on its right edge instead of
    // splitting them.
    layoutParams.setMargins(0, 0, margin * 2, 0);
    menuMainLayout.setLayoutParams(layoutParams);
  }
  @LongClick(resName = "mEraserTool")
  void onEraserLongClick() {
    // Returns early when loadPaintBackground reports true. Otherwise it clears the canvas that is
    // currently active.
    if (checkPaintBackground())
      return;
    EQ_PaintView view = null;
    if (sketchMode) {
      view = paintSketchView;
    } else {
      QuestionType type = QuestionType
          .valueOf(QuestionType.class, currentQuestion2.getTypeName());
      // Clearing is only allowed on paint question types outside sketch mode.
      if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut))
        return;
      view = (isMainContent ? mainPaintView : subPaintView);
    }
    view.clear();
  }
  @Click(resName = "mSketchTool")
  void onSketchToolClick() {
    scheduleDelayedTask();
    // This uses a 1000 ms repeat window, so quick double taps cannot flip sketch mode twice.
    if (getBaseHelper().session.isRepeatClick(ViewIds.mSketchTool, 1000))
      return;
    sketchMode = !sketchMode;
    showQuestionPaint(sketchMode);
  }
  @UiThread
  void setFullScreenOnUi(boolean z) {
    setFullScreen(z);
  }
  void submitAnswer() {
    boolean flag = false;

    // Interactive sessions always submit. Public sessions never do. Other types submit only with
    // the questionAnswerSubmit permission, and then only when the active side's answer count is 2
    // or the session is enabled.
    if (sessionType.equals("Interactive")
        || (!sessionType.equals("Public")
            && RolePermissions.hasPermissionForCurrentUser("questionAnswerSubmit")
            && ((isMainContent && (answerCount2 == 2 || isSessionEnabled())) || (!isMainContent && (subAnswerCount == 2 || isSessionEnabled()))))) {
      flag = true;
    }
    // When submission is not allowed, the user simply advances, and any failure while advancing is
    // ignored.
    if (flag) {
      getBaseHelper().showMessage("", getString(StringIds.action_waiting));
      try {
        Question2 question;
        if (isMainContent) {
          question = currentQuestion;
        } else {
          question = subQuestion;
        }
        QuestionType type = QuestionType.valueOf(QuestionType.class, question.getTypeName());
        WebView webView;
        if (isMainContent) {
          if (type.equals(QuestionType.PaintIn)) {
            // Paint answers are only uploaded when the page under the canvas has finished loading.
            // Otherwise the waiting view is reset and the user stays on the question.
            if (mainWebClient.finished) {
              if (mainPaintView.hasContent()) {
                uploadMainPaintImage();
              } else {
                getBaseHelper().resetView();
                // Interactive sessions do not advance locally after an empty paint answer.
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else if (type.equals(QuestionType.PaintOut)) {
            if (mainWebClient.finished) {
              if (mainPaintView.hasContent()) {
                uploadSubPaintImage();
              } else {
                getBaseHelper().resetView();
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else if (type.equals(QuestionType.EBook) || type.equals(QuestionType.Video)
              || type.equals(QuestionType.WebPage) || type.equals(QuestionType.Documentation)) {
            getBaseHelper().resetView();

            // E-book style questions that still need a recording, image or file are blocked, and
            // the message names which kind of record is missing.
            if (isEBookLocked(type, currentQuestion.hasAnswer(),
                currentQuestion.hasRecordType())) {
              String reason = null;
              EnumType.EnumRecordType recordType = currentQuestion.getRecordType();
              if (recordType == EnumType.EnumRecordType.Audio) {
                reason = getString(StringIds.question_submit_with_recording);
              } else if (recordType == EnumType.EnumRecordType.Image) {
                reason = getString(StringIds.question_submit_with_img);
              } else {
                reason = getString(StringIds.question_submit_with_file);
              }
              getBaseHelper()
                  .showAlert(getString(StringIds.dialog_sorry), reason);
            } else {
              if (currentQuestion.hasMissingImage()) {
                getBaseHelper().showTwoButtonDialog(
                    getString(StringIds.dialog_prompt),
                    getString(StringIds.img_submit_info),
                    getString(StringIds.img_submit_btn_cancel),
                    getString(StringIds.img_submit_btn_continue),
                    new SessionContentCancelListener2(this),
                    new SessionExitDialogListener2(this));
                // The dialog listeners take over from here, so submission stops until the user
                // chooses.
                return;
              }
              if (currentQuestion.hasMissingDocumentation()) {
                getBaseHelper().showTwoButtonDialog(
                    getString(StringIds.dialog_prompt),
                    getString(StringIds.file_submit_info),
                    getString(StringIds.file_submit_btn_cancel),
                    getString(StringIds.file_submit_btn_continue),
                    new SessionContentV3ExitListener(this),
                    new SessionContentV3ExitListener2(this));
                return;
              }
              // A main question with sub-questions hands off to the sub view instead of advancing.
              if (currentQuestion.getSubQuestions().size() > 0) {
                switchQuestionView(false, false);
              } else {
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            }
          } else {
            if (!mainWebClient.finished) {
              getBaseHelper().resetView();
            } else {
              webView = mainWebView;
              // The answer is read inside the page and passed to the androidEQ bridge with four
              // arguments: the answer value, the correct-answer value, the question id, and a
              // flag. The flag is true when either field is absent. Empty strings stand in for
              // missing fields.
              String url = "javascript:window.androidEQ.getUserAnswer(";
              url += "document.getElementById('answer') ? document.getElementById('answer')"
                  + ".value : ''";
              url += ",document.getElementById('correctAnswer') ? document.getElementById"
                  + "('correctAnswer').value : ''";
              url += ",'" + currentQuestion.getQuestionId() + "'";
              url += ",document.getElementById('answer') && "
                  + "document.getElementById('correctAnswer') ? false : true)";
              webView.loadUrl(url);
            }
          }
        } else {
          if (type.equals(QuestionType.PaintIn)) {
            if (subWebClient.finished) {
              if (subPaintView.hasContent()) {
                uploadImgPaint();
              } else {
                getBaseHelper().resetView();
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else if (type.equals(QuestionType.PaintOut)) {
            if (subWebClient.finished) {
              if (subPaintView.hasContent()) {
                uploadImgPaintMain();
              } else {
                getBaseHelper().resetView();
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else {
            if (!subWebClient.finished) {
              getBaseHelper().resetView();
            } else {
              webView = subWebView;

              String javascript = "javascript:window.androidEQ.getUserAnswer";
              String str = "(";
              str += "document.getElementById('answer') ? "
                  + "document.getElementById('answer').value : ''";
              str += ",document.getElementById('correctAnswer') ? "
                  + "document.getElementById('correctAnswer').value : ''";
              str += ",'" + subQuestion.getQuestionId() + "'";
              str += ",document.getElementById('answer') && "
                  + "document.getElementById('correctAnswer') ? false : true";
              str += ");";
              javascript += str;
              webView.loadUrl(javascript);
            }
          }
        }
      } catch (Exception e) {
        getBaseHelper().resetView();
        showSubmitFailure(false);
      }
    } else {
      try {
        moveToNextQuestion();
      } catch (Exception e) {
      }
    }
  }
  void layoutSoundRecord() {
    int[] iArr = new int[2];
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundRecordButtonLayout
        .getLayoutParams();
    // measure(0, 0) gives an unspecified-size measurement before the panel is placed.
    soundRecordLayout.measure(0, 0);
    recordToolView.getLocationOnScreen(iArr);
    if (!isPortrait) {
      int width = recordToolView.getWidth();
      int height = recordToolView.getHeight();
      // Landscape uses the same 1.2 / 2 * 0.625 scaling without an aspect factor. For example,
      // width 80 gives 30.
      int i2 = (int) (width * 1.2f / 2.0f * 0.625f);
      int i3 = iArr[0];
      if (i3 < 0) {
        i3 = 0;
      }
      soundBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, i2));
      // The record panel is lifted 10 px above the tool's own height so it clears the tool bar.
      layoutParams.setMargins(i3, 0, 0, height + 10);
    } else {
      Point size = AppUtils.getScreenSize(this);
      int i4 = size.x;
      int i5 = size.y;
      // In portrait the height used for scaling is capped at width * maxAspectRatio, so very tall
      // screens do not inflate the button size. With maxAspectRatio still 0 the cap always applies
      // and f becomes 0.
      if ((i5 * 1.0f) / i4 > this.maxAspectRatio)
        i5 = (int) (i4 * this.maxAspectRatio);
      float f = (i5 * 1.0f) / i4;
      int width2 = recordToolView.getWidth();
      int height2 = recordToolView.getHeight();
      // Button height is tool width * aspect * 1.2, halved, then taken at 0.625. For example,
      // width 100 and f 1.5 give 180, then 90, then 56.
      int i7 = (int) (((int) ((width2 * f) * 1.2f)) / 2 * 0.625f);
      // The row is treated as 6.53 button heights wide and centred on the screen width. A negative
      // result, when the row is wider than the screen, is clamped to 0 on the next line.
      int i8 = (i4 - ((int) (i7 * 6.53))) / 2;
      int i9 = i8 < 0 ? 0 : i8;
      soundBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, i7));
      layoutParams.setMargins(i9, 0, 0, height2 + 10);
    }
    soundRecordButtonLayout.setLayoutParams(layoutParams);
  }
  @Click(resName = "mBrushTool")
  void onBrushToolClick() {
    scheduleDelayedTask();
    try {
      Dialog dialog;
      if (sketchMode) {
        resetPaintView2(paintSketchView);
        dialog = new ColorPickerDialog(
            this,
            new SessionContentPaintListener(this),
            paintSketchView.getColor(), paintSketchView.getSize(), "Pick a color", true);
        AppUtils.prepareDialogWindow(dialog.getWindow());
        dialog.show();
        AppUtils.applyDialogWindowFlags(dialog.getWindow());
      } else {
        QuestionType type = QuestionType.valueOf(QuestionType.class,
            currentQuestion2.getTypeName());
        if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
          return;
        }
        // Both canvases are reset so that the colour chosen applies to main and sub alike, and the
        // picker starts from the main canvas settings.
        resetPaintView2(mainPaintView);
        resetPaintView2(subPaintView);
        dialog = new ColorPickerDialog(
            this,
            new PaintColorListener(this),
            mainPaintView.getColor(), mainPaintView.getSize(), "Pick a color", true);
        AppUtils.prepareDialogWindow(dialog.getWindow());
        dialog.show();
        AppUtils.applyDialogWindowFlags(dialog.getWindow());
      }
      // The dialog window is prepared before show and flagged after show, because the window only
      // exists once shown. Errors while opening the picker are swallowed.
      AppUtils.restoreDialogWindow(dialog.getWindow());
    } catch (Exception e) {
    }
  }
  void setContentVisible(boolean z) {
    updateRecordTools(0, z);
  }
  public boolean isPaintSupported() {
    // API levels above 20 use a different foreground check.
    if (Build.VERSION.SDK_INT > 20) {
      return isAppInForeground();
    }
    return isAppInForeground();
  }
  @Click(resName = "mSubmitTool")
  void onSubmitToolClick() {
    scheduleDelayedTask();
    if (getBaseHelper().session.isRepeatClick(ViewIds.mSubmitTool)) {
      return;
    }
    if (processing) {
      return;
    }
    hideKeyboard();
    checkSkipping(new SessionContentSuccessListener(this));
  }
  @Background
  void connectHub() {
    // The Android platform component must be loaded before any HubConnection is created.
    Platform.loadPlatformComponent(new AndroidPlatformComponent());
    connectionFuture = new SignalRFuture<>();
    String url = getBaseHelper().title;
    hubConnection = new HubConnection(url);
    hubConnection.connected(new HubConnectedListener(this));
    hubConnection.error(new HubErrorListener(this));
    try {
      hubProxy = hubConnection.createHubProxy("ExamHub");
    } catch (InvalidStateException e) {
      connectionFuture.triggerError(e);
    }
    // The connection is started before the hub handlers are registered.
    reconnectHub();
    registerRedoHandler();
    subscribeNotify();
    registerDisplayModeHandler();
    registerSendQuestionHandler();
    subscribeCourseEnd();
  }

	long lastConnectTime;
	void applyContentBackground() {
		mainPaintContainer.setVisibility(View.GONE);
		mainPaintHalf.setVisibility(View.GONE);
		mainPaintHalfLine.setVisibility(View.GONE);
		mainPaintAnswerHalf.setVisibility(View.GONE);
		mainPaintView.setVisibility(View.GONE);
		subPaintContainer.setVisibility(View.GONE);
		subPaintHalf.setVisibility(View.GONE);
		subPaintHalfLine.setVisibility(View.GONE);
		subPaintAnswerHalf.setVisibility(View.GONE);
		subPaintView.setVisibility(View.GONE);
		subPaintView.setVisibility(View.GONE);
		paintAnswerContainer.setVisibility(View.GONE);
		paintAnswerImage.setVisibility(View.GONE);
		bodyLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainBottomWebMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subBottomWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		webAnimLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		int paintWhite = getResources().getColor(ResourceIds.ColorIds.session_content_bg_white_v4);
		mainPaintHalf.setBackgroundColor(paintWhite);
		mainBottomPaintHalf.setBackgroundColor(paintWhite);
		subPaintHalf.setBackgroundColor(paintWhite);
		subBottomPaintHalf.setBackgroundColor(paintWhite);
	}
	@Click(resName="mDownloadTool")
	void onDownloadClick() {
		scheduleDelayedTask();
		if (downloadTool.getAlpha() == 0.0f) return;
		openDocumentFile();
	}
	void updateSubmitState(boolean enabled) {
		QuestionType questionType = null;
		try { questionType = Enum.valueOf(QuestionType.class, currentQuestion2.getQuestionType()); } catch (Exception e) {}
		boolean subEnabled = true;
		if (sessionType.equals("Interactive")) {
			subEnabled = isSessionEnabled();
			if (isMainContent) {
				if (answerCount2 == 2) subEnabled = true;
			} else if (subAnswerCount == 2) subEnabled = true;
		}
		boolean finalEnabled = enabled && subEnabled;
		if (sessionType.equals("Interactive") && questionType != null && questionType.equals(QuestionType.Game)) finalEnabled = false;
		submitTool.setEnabled(finalEnabled);
		submitTool.setAlpha(finalEnabled ? 1.0f : 0.6f);
		if (isMainContent) {
			mainPaintView.editable = answerCount2 == 2 || isSessionEnabled();
		} else {
			subPaintView.editable = subAnswerCount == 2 || isSessionEnabled();
		}
	}
	public void cleanup() {
		try { getSessionHelper().release(); } catch (Exception e) {}
		try { getPrimaryMediaHelper().release(); } catch (Exception e) {}
		if (busy) {
			// wait until the running work has finished
			waitingForIdle = true;
			while (busy) { try { Thread.sleep(500L); } catch (Exception e) {} }
			waitingForIdle = false;
		}
		closeEpubReader();
	}
	void setupDrawer() {
		if (isSlidingLayoutDrawer()) {
			((FullDrawerLayout) slidingLayout).setDrawerLockMode(1);
			((FullDrawerLayout) slidingLayout).setDrawerListener(new SlidingDrawerListener(this));
		}
	}
	@Click(resName="mEraserTool")
	void onEraserClick() {
		scheduleDelayedTask();
		try {
			if (checkPaintBackground()) return;
			Dialog colorDialog;
			if (sketchMode) {
				resetPaintView(paintSketchView);
				colorDialog = new ColorPickerDialog(this, new SketchEraserListener(this), Color.WHITE, paintSketchView.getEraserSize(), "Eraser Size", false);
				AppUtils.beforeShow(colorDialog.getWindow());
				colorDialog.show();
				AppUtils.afterShow(colorDialog.getWindow());
			} else {
				QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getQuestionType());
				if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) return;
				if (isMainContent) {
					resetPaintView(mainPaintView);
					colorDialog = new ColorPickerDialog(this, new MainEraserListener(this), Color.WHITE, mainPaintView.getEraserSize(), "Eraser Size", false);
					AppUtils.beforeShow(colorDialog.getWindow());
					colorDialog.show();
					AppUtils.afterShow(colorDialog.getWindow());
				} else {
					resetPaintView(subPaintView);
					colorDialog = new ColorPickerDialog(this, new SubEraserListener(this), Color.WHITE, subPaintView.getEraserSize(), "Eraser Size", false);
					AppUtils.beforeShow(colorDialog.getWindow());
					colorDialog.show();
					AppUtils.afterShow(colorDialog.getWindow());
				}
			}
			AppUtils.finishShow(colorDialog.getWindow());
		} catch (Exception e) {}
	}
	@Override
	public View getContentView() {
		return this.typeSwitcher;
	}
	void showConnectStatus(boolean retry) {
		if (!isAnswerEditable()) return;
		boolean showToast = false;
		if (retry) {
			long now = new Date().getTime();
			if (now - lastConnectTime < 5000) {
				handler.postDelayed(new SessionDelayedTask(this, retry), 5000 - (now - lastConnectTime));
			} else {
				lastConnectTime = new Date().getTime();
				handler.postDelayed(new SessionCloseSocketTask(this), 5000L);
				showToast = true;
			}
		} else {
			reconnectPending = true;
			handler.post(new SessionCloseSocketRetryTask(this));
			showToast = true;
		}
		if (showToast) {
			showToast(getString(!connectFailShown ? ResourceIds.StringIds.connect_fail : ResourceIds.StringIds.connect_fail_reconnect));
			connectFailShown = true;
		}
	}
	public void dismissProgress() {
		progressDialog.cancel();
		progressDialog.setProgress(0);
	}
	@UiThread
	void showInteractiveUi() {
		hideLoading();
		if (sessionType.equals("Interactive")) {
			menuContentTool.setVisibility(View.VISIBLE);
			if (exitTool != null) exitTool.setVisibility(View.VISIBLE);
			if (sessionTitleText != null) sessionTitleText.setAlpha(1.0f);
			questionIndexLayout.setAlpha(1.0f);
			if (audioRecording) connectWebSocket();
			else connectHub();
		}
	}
	@Click(resName="mIVToolsRight")
	void onPaintToolClick() {
		if (sketchMode) {
			paintSketchView.redo();
		} else {
			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getQuestionType());
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
				(isMainContent ? mainPaintView : subPaintView).redo();
			}
		}
	}
	String answerE = "";
	private long recordDuration;
	public interface AnimationRepeatListener { void onRepeat(); }
	public class PageWebClient extends WebViewClient {
		final SessionContentV3Activity activity = SessionContentV3Activity.this;
		private ViewGroup group;
		private WebView webView;
		private int timeoutMs;
		private Timer timer;
		private WebViewSlowWatcher slowWatcher;
		public boolean loading;
		public long loadTime;
		public boolean finished;
		public ViewGroup getGroup() { return group; }
		public void finishLoading(WebView view, ViewGroup root) { finishLoading(view, root, true); }
		public void finishLoading(WebView view, ViewGroup root, boolean animate) {
			boolean wasAnimating = isAnimating(view, root);
			loading = false;
			finished = true;
			setTimerEnabled(false);
			if (animate && isWebViewReady(view)) {
				animateViewSwap(webAnimLayout, root,
					new AnimationCallbacks(null, new SwapFirstEndListener(this), null),
					new AnimationCallbacks(null, new SwapSecondEndListener(this), null),
					false, wasAnimating);
			}
		}
		public void setTimerEnabled(boolean enable) {
			try { if (timer != null) { timer.cancel(); timer.purge(); } } catch (Exception e) {}
			try { slowWatcher.cancelWatch(); } catch (Exception e) {}
			timer = enable ? new Timer() : null;
		}
		public WebView getWebView() { return webView; }
		@Override
		public void onPageFinished(WebView view, String url) {
			if (url.equals(view.getUrl()) && !isLoadingUrl(url)) {
				loadTime = new Date().getTime();
				Log.d("urlLoadTime", (isWebViewReady(view) ? "Active" : "UnActive") + "_end_" + this.loadTime + "_" + url);
				finishLoading(view, group);
			}
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (isLoadingUrl(url) || isSameOrigin(url, url, view.getTag(ResourceIds.ViewIds.tag_url))) {
				this.loadTime = 0L;
				Log.d("urlLoadTime", (isWebViewReady(view) ? "Active" : "UnActive") + "_start_" + this.loadTime + "_" + url);
			}
			super.onPageStarted(view, url, favicon);
			if (!isLoadingUrl(url)) {
				finished = false;
				setTimerEnabled(true);
				timer.schedule(new SessionContentV3DelayedTask(this, url), timeoutMs, timeoutMs);
				slowWatcher.start();
				loading = true;
			}
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			loading = false;
			setTimerEnabled(false);
			loadPageWithFallback(view, group, failingUrl, isAnimating(view, group));
		}
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			webView.setTag(ResourceIds.ViewIds.tag_cur_scale, newScale * 100.0f);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isLoadingUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
				if (isShareUrl(url)) promptDownload(url);
				else view.loadUrl(url);
			}
			return true;
		}
		public PageWebClient(WebView view, ViewGroup root) {
			super();
			this.loading = false;
			this.timeoutMs = 60000;
			this.finished = false;
			this.webView = view;
			this.group = root;
			this.slowWatcher = new WebViewSlowWatcher(SessionContentV3Activity.this, webView);
		}
	}
	class BaseWebBridge {
		protected WebView webView;
		BaseWebBridge(WebView view) { this.webView = view; }
		@JavascriptInterface
		public void getUserAnswer(String text, String html, String correct, boolean isWrong) {
			if (!isWebViewReady(webView)) return;
			answerText = text.trim();
			answerE = html.trim();
			boolean isCorrect = "true".equals(correct);
			if (!isWrong) {
				if (isCorrect) {
					submitAnswer(true);
					return;
				}
				if (!answerE.equals("")) {
					submitAnswer(false);
					return;
				}
				loadHistory(sessionId, currentQuestion2.getId(), new SessionContentV3ResultListener2(this));
			}
			moveToNextQuestion();
		}
		@JavascriptInterface
		public String getToken() { return settings.getToken(); }
		@JavascriptInterface
		public String emptyBg() { return getResources().getString(backgroundRes); }
		@JavascriptInterface
		public void setContentBg(String bg) {}
		@JavascriptInterface
		public void setEBookPage(String bookId, String pageId) {
			if (!isWebViewReady(webView)) return;
			if (!"1".equals(pageId)) getBaseHelper().savePage(bookId + "/" + pageId, 0);
		}
	}
	boolean waitingForIdle;
	boolean connectFailShown;
	boolean reconnectPending;

    HashMap<String, Boolean> mediaLoadedFlags;
    private void resolveAudioMimeType(Intent intent) {
        // After this call audioMimeType is always "audio/amr", so the branches below are not
        // reached. The intent argument is not read.
        audioMimeType = "audio/amr";
        if ("audio/*".equals(audioMimeType)) {
            audioMimeType = com.vallevel.standard.SoundRecorder.AudioFormats.getDefaultMimeType(this);
        } else if ("*/*".equals(audioMimeType)) {
            audioMimeType = "audio/3gpp";
        }
    }
    /**
     * Only the contents are removed; dir itself is left in place. Subdirectories are emptied
     * before each one is deleted.
     */
    private void deleteRecursively(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() || child.exists()) {
                    deleteRecursively(child);
                    try {
                        child.delete();
                    } catch (Exception ignored) {}
                }
            }
        }
    }
    /**
     * This is synchronized because loads can report from other threads. The put and the all-loaded
     * check must stay together so the last load to finish triggers the refresh exactly once.
     */
    synchronized void setMediaLoaded(String key, boolean loaded) {
        mediaLoadedFlags.put(key, loaded);
        checkAllMediaLoaded();
    }
    /**
     * An empty flag map counts as all loaded, so refreshContents runs straight away.
     */
    private void checkAllMediaLoaded() {
        boolean allLoaded = true;
        for (String key : mediaLoadedFlags.keySet()) {
            if (allLoaded && mediaLoadedFlags.get(key)) continue;
            allLoaded = false;
        }
        if (allLoaded) {
            refreshContents();
        }
    }
    /**
     * Each distinct, non-empty asset URL gets one false flag and one load. When any load is
     * started, the method returns early and refreshContents waits for the flags to turn true
     * through setMediaLoaded. Otherwise the refresh happens at once.
     */
    final void prepareSessionMedia() {
        if (sessionAnim != null) {
            mediaLoadedFlags = new HashMap<>();
            List<SessionAnim.AnimationAsset> pendingAssets = new ArrayList<>();
            sessionAnim.setSessionId(sessionId);

            SessionAnim.AnimationAsset animation = new SessionAnim.AnimationAsset(sessionAnim.getCorrectImageFileName(), "gif", sessionAnim.getCorrectImage());
            pendingAssets.add(animation);
            sessionAnim.setCorrectImageProperty(animation);

            animation = new SessionAnim.AnimationAsset(sessionAnim.getInCorrectImageFileName(), "gif", sessionAnim.getInCorrectImage());
            pendingAssets.add(animation);
            sessionAnim.setInCorrectImageProperty(animation);

            animation = new SessionAnim.AnimationAsset(sessionAnim.getCorrectAudioFileName(), "mp3", sessionAnim.getCorrectAudio());
            pendingAssets.add(animation);
            sessionAnim.setCorrectAudioProperty(animation);

            animation = new SessionAnim.AnimationAsset(sessionAnim.getInCorrectAudioFileName(), "mp3", sessionAnim.getInCorrectAudio());
            pendingAssets.add(animation);
            sessionAnim.setInCorrectAudioProperty(animation);

            List<SessionAnim.AnimationAsset> assetsToLoad = new ArrayList<>();
            for (SessionAnim.AnimationAsset asset : pendingAssets) {
                String resId = asset.getUrl();
                // Several assets can share a URL, for example the same audio for correct and
                // incorrect answers. They are loaded only once.
                if (resId == null || resId.equals("") || mediaLoadedFlags.containsKey(resId)) continue;
                mediaLoadedFlags.put(resId, false);
                assetsToLoad.add(asset);
            }

            if (assetsToLoad.size() > 0) {
                for (SessionAnim.AnimationAsset asset : assetsToLoad) {
                    loadCachedFile(asset.getFileName(), asset.getFileType(), asset.getUrl(), asset.getLocalPath());
                }
                return;
            }
        }
        refreshContents();
    }
    /**
     * The receiver is registered only once. Media mount intents carry file-scheme data, so without
     * addDataScheme("file") the filter would not match them.
     */
    private void registerMediaReceiver() {
        if (mediaReceiver == null) {
            mediaReceiver = new SessionContentV3ReceiverStop(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.MEDIA_EJECT");
            filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            filter.addAction("android.intent.action.MEDIA_MOUNTED");
            filter.addDataScheme("file");
            registerReceiver(mediaReceiver, filter);
        }
    }

    private long lastTime;
    private String timerFormat;
    String cachedText;
    private void handleRecordingLimit() {
        if (recordPlayer.getRemainingTime() <= 0L) {
            recordingInterrupted = true;
            int reason = recordPlayer.getLimitReason();
            switch (reason) {
            case 1:
                errorMessage = getResources().getString(
                        ResourceIds.StringIds.max_length_reached);
                break;
            case 2:
                errorMessage = getResources().getString(
                        ResourceIds.StringIds.storage_is_full);
                break;
            default:
                errorMessage = null;
            }
            if (errorMessage != null) {
                getBaseHelper().showMessageWithCode(errorMessage, 0);
            }
            soundRecorder.stop();
        }
    }
    void initRecorder() {
        soundRecorder = new SoundRecorderController(this, allowsEdit());
        recorderHolder = new RecorderHolder(soundRecorder);
        playbackState = new Counter();
        soundRecorder.setStateListener(recorderListener);
        recordPlayer = new AudioPlayer();
        timerFormat = this.getResources().getString(ResourceIds.StringIds.timer_format);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        resolveAudioMimeType(getIntent());
        registerMediaReceiver();
        lastTime = 0L;
        recordTimeLimit = recordLimitSeconds;
        bindImageListeners();
        setupFileUploadList();
    }
    void fetchRecordingTime() {
        String url = getBaseHelper().title + "api/profile/recordingTime";
        getBaseHelper().createHttpClient(initCookieStore())
                .get(url, new SessionContentProgressHandler(this));
    }

    // Returns false when the current paint view is empty or has no background image;
    // otherwise clears the background image if the paint view asks for it.
    boolean checkPaintBackground()
    {
        if (isMainContent)
        {
            if (mainPaintView.isEmpty() || mainPaintBg.getDrawable() == null)
            {
                return false;
            }
            if (mainPaintView.resetBackground)
            {
                imageLoader.displayImage("", mainPaintBg);
            }
        } else
        {
            if (subPaintView.isEmpty() || subPaintBg.getDrawable() == null)
            {
                return false;
            }
            if (subPaintView.resetBackground)
            {
                imageLoader.displayImage("", subPaintBg);
            }
        }
        return true;
    }
    /**
     * The list is built once and cached. Later changes to getQuestionTypes() are not picked up,
     * and the fixed names are appended after the base types.
     */
    List<String> getAnswerableQuestionTypes()
    {
        if (questionTypeNames == null)
        {
            questionTypeNames = new ArrayList<>();
            questionTypeNames.addAll(getQuestionTypes());
            questionTypeNames.add(QuestionType.OpenEnded.name());
            questionTypeNames.add("questionTypeDrawing");
            questionTypeNames.add("questionTypeRecording");
            questionTypeNames.add("questionTypePage");
            questionTypeNames.add(QuestionType.Video.name());
            questionTypeNames.add(QuestionType.Game.name());
        }
        return questionTypeNames;
    }
    List<String> questionTypeNames;

    boolean flagRe;
    ApiClient getSecondaryMediaHelper() {
        if (secondaryMediaHelper == null) {
            secondaryMediaHelper = new ApiClient(this);
        }
        return secondaryMediaHelper;
    }
    // Enables the up/down scroll arrows by scroll position and hides their bar when neither applies
    void updateScrollIndicators() {
        int height = contentMenu.getHeight();
        int visibility = 0;
        int scrollRange;
        if (height > 0) {
            // With a zero-height menu the range is forced to 0, so both arrows end up disabled and
            // the arrow bar is hidden.
            scrollRange = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        } else {
            scrollRange = 0;
        }
        int scrollY = contentMenuScroll.getScrollY();
        contentMenuScroll.measure(0, 0);
        // The up arrow needs content taller than the viewport and a scroll offset above zero.
        if (scrollRange > 0 && scrollY != 0) {
            setNavButtonEnabled(true, scrollPreButton);
        } else {
            setNavButtonEnabled(false, scrollPreButton);
        }
        // The down arrow stays on while the content's bottom lies below the visible bottom, e.g.
        // content 900, viewport 400, scrollY 300 gives 900 > 700.
        if (scrollRange > 0 && contentMenuScroll.getChildAt(0).getHeight() > scrollY + contentMenuScroll.getHeight()) {
            setNavButtonEnabled(true, scrollNextButton);
        } else {
            setNavButtonEnabled(false, scrollNextButton);
        }
        ViewGroup layout;
        if (!scrollPreButton.isEnabled() && !scrollNextButton.isEnabled()) {
            layout = this.scrollButtonLayout;
            // 4 is View.INVISIBLE, so the bar keeps its space in the layout while both arrows are
            // off.
            visibility = 4;
        } else {
            layout = this.scrollButtonLayout;
        }
        layout.setVisibility(visibility);
    }
    ApiClient getPrimaryMediaHelper() {
        if (primaryMediaHelper == null) {
            primaryMediaHelper = new ApiClient(this);
        }
        return primaryMediaHelper;
    }

    void setGroupEnabled(ViewGroup group, boolean enabled) {
        setGroupEnabledState(group, enabled, false);
    }
    /**
     * A local URI is preferred. A valid remote answer uses a resized server URL with the requested
     * height. Otherwise source is "", and defaultRes, when positive, is shown as the background.
     */
    void displayImage(Recording item, ImageView iv, int height, int defaultRes, ImageLoadingListener listener) {
        String source;
        DisplayImageOptions options = AppUtils.imageOptionsBuilder()
                .showImageOnLoading(R.mipmap.image_loading)
                .showImageOnFail(R.mipmap.image_picker_broken_img)
                .build();
        if (hasText(item)) {
            source = item.getLocalUri().toString();
        } else if (isValidAnswer(item)) {
            source = AppUtils.toResizedUrl(getBaseHelper().serverUrl + item.getRemotePath()) + "&height=" + height;
        } else {
            source = "";
        }
        if (!TextUtils.isEmpty(source)) {
            iv.setBackground(null);
        } else if (defaultRes > 0) {
            iv.setBackgroundResource(defaultRes);
        }
        imageLoader.displayImage(source, iv, options, listener);
    }

    public void loadCachedFile(String url, String name, String finalUrl, boolean label) {
        String cachePath = this.findCachedFile(url, name, label);
        boolean valid = false;
        File fileObj;

        if (!cachePath.equals("")) {
            fileObj = new File(cachePath);
            if (fileObj.exists() && fileObj.length() > 0L) {
                valid = true;
            }
        }

        if (!valid) {
            String temp = getCacheFilePath(url, name);
            fileObj = new File(temp);
            ApiClient2 client = new ApiClient2(this);
            client.getHttpClient().removeAllHeaders();
            client.setCookieStore(this.initCookieStore());
            client.setShowProgress(false);
            client.setTimeout(3600000);
            client.getHttpClient().setEnableRedirects(true);
            RedirectHandler rh = new RedirectHandler(true);
            client.getHttpClient().setRedirectHandler(rh);
            client.getHttpClient().get(this, finalUrl,
                    new FileDownloadHandler(this, fileObj, finalUrl, rh, name, url));
        } else {
            this.setMediaLoaded(finalUrl, true);
        }

    }
    void onDocumentLoadFailed(String cachedPath, boolean label) {
        updateSlideVisibility(true);
        if (isMainContent)
            showWebPage(mainWebView, null, null, false, label);
        else
            showWebPage(subWebView, null, null, false, label);

        getBaseHelper().showConfirmDialog(
                getString(ResourceIds.StringIds.dialog_sorry),
                getString(ResourceIds.StringIds.load_question_data_failed),
                getString(ResourceIds.StringIds.operation_retry),
                getString(ResourceIds.StringIds.operation_cancel),
                new SessionContentClickListener2(this, cachedPath, label),
                new SessionDialogCancelListener(this));
    }

    // Whether the current screen orientation fits the portrait or landscape mode of the session
    boolean isOrientationMatched() {
        int orientation = AppUtils.getScreenOrientation(this);
        if (!isPortrait) {
            // These are ActivityInfo orientation values: 0 and 8 are the landscape and reverse
            // landscape values, and 1 and 9 are the portrait ones. Either direction counts as a
            // match.
            return orientation == 0 || orientation == 8;
        }
        return orientation == 1 || orientation == 9;
    }
    public String getCacheFilePath(String fileName, String suffix) {
        String state = AppUtils.getCacheDirPath(this);
        File file = new File(state);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The cache directory is created on demand. Example: name "a1" with suffix "mp3" gives
        // <cacheDir>/a1.mp3.
        return state + File.separator + fileName + "." + suffix;
    }
    public static class Counter {
        public int value;

        {
            // This starts at 1, the state finishSession requires before it proceeds.
            this.value = 1;
        }
    }

    boolean statusFlag;
    void registerDisplayModeHandler(){
        if(hubConnection != null && hubProxy != null) {
            hubProxy.on("SetDisplayMode", new SessionStateHandler(this), Integer.class);
        }
    }
    // 电子教材翻页
    void handleEBookAction(int action) {
        if (currentQuestion2 != null
                && QuestionType.valueOf(currentQuestion2.getType()).equals(QuestionType.EBook)
                && action != 0 && action != 1) {
            if (action == 2) {
                nextEbookImage();
            } else if (action == 3) {
                prevEbookImage();
            }
        }
    }
    // 提交完成后跳转下一题
    void finishSubmit() {
        // Clears the submit button from the click tracker before going on to the next question.
        getBaseHelper().clickTracker.remove(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool));
        getBaseHelper().hideLoading();
        moveToNextQuestion();
    }
    // 下载确认
    void promptDownload(String url) {
        // A download is offered only when downloads are allowed and there is a URL (shared files
        // come from the page's links, exported answers from the on-device server).
        if (!fileDownloadAllowed) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        getBaseHelper().showCancelableTwoButtonDialog(
                getString(ResourceIds.StringIds.dialog_prompt),
                getString(ResourceIds.StringIds.session_content_file_download_info4),
                getString(ResourceIds.StringIds.session_content_file_download_ok),
                getString(ResourceIds.StringIds.session_content_file_download_cancel),
                new DownloadConfirmListener(this, url),
                null, true);
    }

    String resultTitleFor(String questionType)
    {
        if (resultTitles == null) {
            resultTitles = new HashMap<>();
            resultTitles.put(QuestionType.SingleChoice.name(), getString(StringIds.result_title_single_choice));
            resultTitles.put(QuestionType.MultipleChoice.name(), getString(StringIds.result_title_multiple_choice));
            resultTitles.put(QuestionType.FillBlank.name(), getString(StringIds.result_title_fill_blank));
            resultTitles.put(QuestionType.OpenEnded.name(), getString(StringIds.result_title_open_ended));


            // These three keys are plain strings, not QuestionType names, so callers must pass
            // exactly these spellings.
            resultTitles.put("questionTypeDrawing", getString(StringIds.result_title_drawing));
            resultTitles.put("questionTypeRecording", getString(StringIds.result_title_recording));
            resultTitles.put("questionTypePage", getString(StringIds.result_title_page));


            resultTitles.put(QuestionType.Video.name(), getString(StringIds.result_title_video));
            resultTitles.put(QuestionType.Game.name(), getString(StringIds.result_title_game));
        }
        // Unknown types fall back to the raw type name, so a title is never null for a non-null
        // key.
        return resultTitles.containsKey(questionType)?resultTitles.get(questionType):questionType;
    }
    void setupFileUploadList()
    {
        // The child count of the file container sets the shared maximum number of files for every
        // question.
        Question2.maxCount = fileUploadFileContainer.getChildCount();

        fileUploadFileContainer.setOnClickListener(new FileUploadLayoutClickListener(this));

        for(int i=0;i<fileUploadFileContainer.getChildCount();i++)
        {
            // The index is copied so each close listener keeps its own slot number.
            int j = i;
            View view = fileUploadFileContainer.getChildAt(i);
            View closeBtn = view.findViewById(ResourceIds.ViewIds.fileClose);
            closeBtn.setOnClickListener(new FileCloseClickListener(this, j));

            View childAt = view.findViewById(ResourceIds.ViewIds.fileBody);
            childAt.setOnClickListener(new FileBodyClickListener(this));

        }
        updateFileList();
    }
    void showImageDialog(int idx)
    {
        // Out-of-range indexes and items without a valid tag open no dialog.
        if(idx < 0 || idx >= imageUploadImageContainer.getChildCount()) return;
        View view = imageUploadImageContainer.getChildAt(idx);
        Object tag = view.getTag();
        if(isInvalidItem(tag)) return;

        try{
            if (null != activeDialog) {
                activeDialog.dismiss();
            }


            activeDialog = new AlertDialog.Builder((this), ResourceIds.StyleIds.Dialog_NotTitle).create();
            Window m_dialogWindowll = this.activeDialog.getWindow();
            // The window is made non-focusable while shown so immersive mode applies without the
            // system bars reappearing, then made focusable again.
            AppUtils.addNotFocusableFlag(m_dialogWindowll);
            m_dialogWindowll.setBackgroundDrawable(new ColorDrawable(0));
            m_dialogWindowll.getAttributes().windowAnimations = ResourceIds.StyleIds.Dialog_NotTitle;
            activeDialog.show();
            AppUtils.applyImmersiveMode(m_dialogWindowll);
            AppUtils.clearNotFocusableFlag(m_dialogWindowll);
            activeDialog.setCancelable(true);
            activeDialog.setCanceledOnTouchOutside(false);
            activeDialog.setOnCancelListener(new SessionCancelListener(this));
            activeDialog.setOnDismissListener(new SessionDismissListener(this));



            activeDialog.setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.img_show);



            View closeBtn = m_dialogWindowll.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.closeBtn);
            closeBtn.setOnClickListener(new DismissDialogClickListener(this));


            WindowManager.LayoutParams layoutParams = m_dialogWindowll.getAttributes();
            Point point = AppUtils.getScreenSize(this);
            // Width takes the longer screen side in landscape and the shorter in portrait,
            // whatever way the device reports its size.
            if(!isPortrait){
                layoutParams.width = Math.max(point.x, point.y);
                layoutParams.height = Math.min(point.x, point.y);
            }else{
                layoutParams.height = Math.max(point.x, point.y);
                layoutParams.width = Math.min(point.x, point.y);
            }


            ImageView imageView = (ImageView) m_dialogWindowll.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.imgBody);
            // The image is decoded for the longer dialog side so it fills either orientation.
            displayImage((Recording) tag, imageView, Math.max(layoutParams.width, layoutParams.height),-1, new SessionImageLoadListener(this));
            activeDialog.getWindow().setAttributes(layoutParams);

        }catch(Exception e){
            e.printStackTrace();
        }

    }
    public void clearTempFiles()
    {
        String path = getTempDirectory();

        File file = new File(path);
        if(file.exists())
        {
            // Temporary session files and downloaded files are both removed.
            deleteRecursively(file);
        }
        DownloadFileHelper.deleteFiles(this, AppUtils.getDownloadDirectory());
    }

    void bindImageListeners() {
        // The image limit is taken from the number of slots in the layout, one per child.
        Question2.maxImageCount = imageUploadImageContainer.getChildCount();
        imageUploadImageContainer.setOnClickListener(new ContainerClickListener(this));
        for (int i = 0; i < imageUploadImageContainer.getChildCount(); i++) {
            View imgLayout = imageUploadImageContainer.getChildAt(i);
            // Each slot's listeners capture its index i for close and open actions.
            imgLayout.findViewById(ResourceIds.ViewIds.imgClose).setOnClickListener(new SessionContentPositionClickListener(this, i));
            imgLayout.findViewById(ResourceIds.ViewIds.imgBody).setOnClickListener(new SessionContentPositionClickListener2(this, i));
        }
        updateImageList();
    }
    public void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.hide();
            }
        } catch (Exception ex) {
        }
    }

	boolean stateFlag;

    /**
     * ebookIndex stays within 0 to size - 1. At either end, a toast is shown instead (duration 0
     * is the short length).
     */
    void nextEbookImage()
    {
        if (ebookIndex.intValue() + 1 < contentItems.size())
        {
            ebookIndex = Integer.valueOf(ebookIndex.intValue() + 1);
            showEbookImage();
            return;
        } else
        {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_last), 0);
            return;
        }
    }
    void prevEbookImage()
    {
        if (ebookIndex.intValue() > 0)
        {
            ebookIndex = Integer.valueOf(ebookIndex.intValue() - 1);
            showEbookImage();
            return;
        } else
        {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_first), 0);
            return;
        }
    }
    /**
     * The image is loaded only when the main content is active, although the index still moves
     * when it is not.
     */
    void showEbookImage()
    {
        if (isMainContent.booleanValue())
        {
            imageLoader.displayImage(AppUtils.getImageUrl(contentItems.get(ebookIndex.intValue()).getPath()), ebookImageView, imageLoadingListener);
        }
    }
    ImageLoadingListener ebookLoadingListener;

	// Names the helper classes use for the listener and callback types above.
	public interface SessionEndListener extends OnEndListener {}
	public interface SessionStartListener extends OnStartListener {}
	interface SuccessFailureCallback extends ResultCallback {}

	// Members that the pieces call but that no piece holds.
	ApiClient primaryMediaHelper;
	ApiClient secondaryMediaHelper;
	boolean fileDownloadAllowed = true;
	boolean hasStarted, started, sessionEnding, waitingForEnd, uiRefreshed, recordTimePaused, sessionRunning, recordRequested;

	void setSelectedRecording(Recording recording) {
		selectedFilePath = recording.getUrl();
	}

	void showRecordPlayback() {
		soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
	}

	void hideRecordPlayback() {
		soundRecordPlayStopLayout.setVisibility(View.GONE);
	}

	void showNextSubQuestion() {
		currentIndex = currentIndex + 1;
		showContent(currentQuestion.getSubQuestions().get(currentIndex).getPage(), false);
	}

    void setNavButtonEnabled(boolean enabled, ImageButton button) {
        button.setEnabled(enabled);
        // The drawable always follows the enabled state, so the button never looks active while
        // disabled.
        button.setImageResource(enabled ? ResourceIds.DrawableIds2.scroll_btn_next_enable_true : ResourceIds.DrawableIds2.scroll_btn_next_enable_false);
    }

    void addRecord(com.vallevel.domain.Recording record) {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        // The target question follows isMainContent, so this acts on the sub-question while it is
        // shown; with no question it does nothing.
        if (question == null) return;
        question.updateRecording(record);
    }

    boolean needsReload;

    private void addRecordList(List<com.vallevel.domain.Recording> records) {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        if (question == null) return;
        question.addRecordings(records);
    }

    void sendAnswerToHub(String itemKey, String file, BooleanCallback callback) {
        // Without a hub connection the answer counts as sent, so the caller carries on rather than
        // waiting for the hub.
        if (hubConnection == null || hubProxy == null) {
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }
        try {
            hubProxy.invoke("ReceiveAnswer", itemKey, sessionId, file)
                    .done(new HubSuccessCallback(this, callback))
                    .onError(new HubErrorCallback(this, callback));
        } catch (Exception e) {
            // Only an exception thrown by invoke itself reports false here. Later hub errors go
            // through HubErrorCallback.
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }
    void applyItems(List<Recording> items) {
        addRecordList(new ArrayList<com.vallevel.domain.Recording>(items));
        updateFileList();
    }
    void onAnswerSubmitted(boolean success, Answer responseItem, Object response) {
        if (success) {
            try {
                currentQuestion2.setResponse(responseItem);

                answerMedia = null;

                String responseType = responseItem.getTypeName().toLowerCase();
                String imagePath = responseItem.getImagePath();

                if (responseType.equals(QuestionType.PaintIn.name().toLowerCase()) || responseType.equals(QuestionType.PaintOut.name().toLowerCase())) {
                    imageLoader.displayImage(AppUtils.toImageUrl(imagePath), paintAnswerImageL);
                    imageLoader.displayImage(AppUtils.toImageUrl(imagePath), paintAnswerImage);
                    showPaintAnswerMode(false);
                }

                currentQuestion2.setCompleted(true);

                if (responseType.equalsIgnoreCase(QuestionType.FillBlank.name()) || responseType.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
                    runFillBlankStatus();
                }

                // Interactive sessions also mark the item done and show the submit tool. Other
                // sessions advance the progress index instead.
                if (sessionType.equals("Interactive")) {
                    markCurrentItemDone();
                    if (isMainContent) {
                        setLeftStatus(1);
                        answerContent = response;
                    } else {
                        setRightStatus(1);
                        extraData = response;
                    }
                    applyItemState(true, response);
                    playCorrectAnimation(response, false);
                    getBaseHelper().clickTracker.remove(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool));
                    getBaseHelper().hideLoading();
                } else {
                    if (isMainContent) {
                        setLeftStatus(1);
                        answerContent = response;
                    } else {
                        setRightStatus(1);
                        extraData = response;
                    }
                    applyItemState(true, response);
                    updateQuestionCounter();
                    playCorrectAnimation(response, true);
                }
            } catch (Exception e) {
                getBaseHelper().hideLoading();
            } finally {
                showSubmitFailure(true);
            }
        } else {
            getBaseHelper().hideLoading();
            answerMedia = null;
            showSubmitFailure(false);
        }
    }

    void confirmRemoveFile(int index) {
        if (index >= 0 && index < fileUploadFileContainer.getChildCount()) {
            View child = fileUploadFileContainer.getChildAt(index);
            Object tag = child.getTag();
            if (hasText(tag)) {
                getBaseHelper().showConfirmDialog(
                        getString(ResourceIds.StringIds.dialog_prompt),
                        getString(ResourceIds.StringIds.file_remove_info),
                        getString(ResourceIds.StringIds.operation_yes),
                        getString(ResourceIds.StringIds.operation_no),
                        new SessionContentCancelListener(this, child), null);
            } else if (isValidAnswer(tag)) {
                getBaseHelper().showConfirmDialog(
                        getString(ResourceIds.StringIds.dialog_prompt),
                        getString(ResourceIds.StringIds.file_remove_info2),
                        getString(ResourceIds.StringIds.operation_yes),
                        getString(ResourceIds.StringIds.operation_no),
                        new SessionContentDialogClickListener(this, child), null);
            }
        }
    }
    void onRecordsLoaded(List<Recording> records) {
        addRecordList(records);
        updateImageList();
    }

    void closeSocket() {
        if (webSocketConnection != null) {
            webSocketConnection.disconnect();
        }
    }

    interface BooleanCallback
    {
        void onComplete(boolean flag);
    }

}
