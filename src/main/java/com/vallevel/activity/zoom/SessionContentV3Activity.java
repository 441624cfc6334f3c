/*
 * Runs a student's view of a classroom session: each question's page is shown in one of two
 * web-view sides, main or sub (chosen by autoPlayAudio), with drawing boards laid over paint
 * questions and panels that attach audio, image and document records. Control enters through
 * showContent, which resets the panels, resolves the question and either reveals it at once or
 * after a slide, then showQuestion loads it and loadQuestionPair preloads the next questions into
 * hidden twin web views that swapWebViews later promotes. Answers leave through submitAnswer over
 * HTTP or sendAnswer over the hub. Pushed questions, redo requests and session end arrive from a
 * SignalR hub or, when isOffline, from a raw WebSocket, both started by showInteractiveView. Many
 * methods share state through fields rather than arguments: the active side flag, currentItem,
 * subQuestion and currentQuestion, the web views' tag_status and tag_url tags, the busy2 and
 * sketchMode flags, and the recorder holder objects.
 */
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
import androidx.documentfile.provider.DocumentFile;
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
import com.vallevel.domain.AppConfig;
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

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.webkit.WebViewClient;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import app.adapter.ItemListAdapter;
import com.vallevel.activity.EPubAutoActivity_;
import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FilePickerLegacyHelper;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.RpcRequest;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.activity.ResourceIds.AnimationIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Date;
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
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.adapter.ResultAdapter;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import app.adapter.UnansweredAdapter;
import java.lang.reflect.Type;
import com.vallevel.domain.RecordPayload;
import com.folioreader.FolioReader;
import com.vallevel.activity.EPubAutoActivity;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.RedirectHandler;
import java.util.Iterator;
import com.vallevel.domain.ServerSignal;
import com.vallevel.api.domain.Session;
import com.vallevel.domain.Answer;




import android.content.IntentFilter;
import android.media.AudioManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.core.NetworkMonitor;
import com.vallevel.standard.SoundRecorder.AudioFormats;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;


@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    /**
     * Receives broadcasts about recording. Only the first matching extra is handled, checked in
     * this order: is_recording updates the recorder state (1 while recording, 0 otherwise) and
     * clears lastActionTime when a take starts; error_code hands the code to the recorder;
     * is_recording_stop measures the finished take.
     */
    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRecording;
            if (intent.hasExtra("is_recording")) {
                isRecording = intent.getBooleanExtra("is_recording", false);
                if(isRecording) {
                    lastActionTime = 0L;
                }
                // The recorder's own state mirrors the broadcast, so updateRecordingUi, which
                // reads getState(), shows the stop button only while this value is 1.
                soundRecorder.setRecordingState(isRecording ? 1 : 0);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.notifyError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // recorded length in seconds
                lastActionTime = (int) ((System.currentTimeMillis() - soundRecorder.getRecordStartTime()) / 1000L);
                // Worked example: a take started 12 500 ms before the stop broadcast gives 12 500
                // / 1000 = 12, because long division truncates before the int cast;
                // updateRecordTime then redraws the timer label.
                updateRecordTime();
            }
        }
    }

    /**
     * Script bridge for the sub web view and its hidden twin. Each call first checks that its own
     * view is the active one (tag_status true), so a page preloading in the hidden twin cannot
     * play audio or navigate.
     */
    private final class SubContentJsBridge extends BaseJsBridge {
        SubContentJsBridge(WebView view) {
            super(view);
        }

        /**
         * Answers the page's question whether it may start audio. It returns 1 only when nothing
         * is playing, this view is active, the sub side is showing (autoPlayAudio false) and the
         * recording panel is closed; every other case gives 0. The main bridge reverses the side
         * test.
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying) {
                return 0;
            }
            if (!isWebViewReady(webView)) {
                return 0;
            }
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
            // Navigation requested by the page goes through loadContentAsync, so it runs on the UI
            // thread with reloadWebContent's tagging and transition; the target is the current
            // subWebView field, which follows swapWebViews rather than this bridge's own view.
            loadContentAsync(subWebView, null, url, true, false);
        }
    }

    /**
     * Mutable int box that starts at 1, usable from listener objects that need to change a shared
     * value.
     */
    public static class ValueHolder {
        public int value = 1;
    }

    /**
     * Pairs the recorder with a panel state: 1 means the recording controls are live, and
     * setRecorderState(false) stores 2, which updateRecordingUi renders as the submitting view
     * with a blue body.
     */
    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    /**
     * Callback interface that receives a single boolean when an operation ends.
     */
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
    /**
     * Animation fields start null and most are loaded lazily by loadAnimations; they are shared
     * objects, so a listener set on one replaces the listener of any earlier run still in
     * progress.
     */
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
    /**
     * Content entries shown as e-book images; displayImage indexes this list with cachedScale.
     */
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
    /**
     * The question on the main side; showContent sets it when the main side is active, and
     * getItemCount, buildAudioKey and many others read it while autoPlayAudio is true.
     */
    Question2 currentItem;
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
    /**
     * Web clients are created in setupWebClients; which field names the visible or hidden client
     * changes each time swapWebViews runs.
     */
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
    /**
     * Field kept with the other per-activity counters; nothing in the shown methods changes it.
     */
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
    /**
     * Lists of tool and menu views kept together for group changes.
     */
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
    /**
     * Map from a key to a loaded flag, kept beside the other per-page state.
     */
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
    View subBottomPaintHalfLine;
    @ViewById(resName = "mSubWebViewMask")
    View mSubWebViewMask;
    @ViewById(resName = "mIVAnswerStatus")
    View mIVAnswerStatus;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView mPVSubPaint;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View mVSubBottomPaintHalf;
    /**
     * Recorder for the audio record tool, created in initSoundRecorder; methods that use it check
     * it for null because it exists only after that setup.
     */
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
    /**
     * Cache for getLocalizedTypeName, filled on first use with localized titles keyed by type name
     * or category key.
     */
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
    /**
     * Whether the soft keyboard is on screen, for the keyboard resize host.
     */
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
    /**
     * Last key built by buildAudioKey, for example "7_q12"; it is reset to empty on every call
     * before being rebuilt.
     */
    String audioKey;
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
    /**
     * Future of a SignalR connection start kept with the other hub fields.
     */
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
    /**
     * Separate recorder holder field; the panel logic reads recorderState instead.
     */
    private RecorderHolder mRecorder;
    @ViewById(resName = "mContentLeft")
    ViewGroup mContentLeft;
    Animation contentLeftAnimation;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View submittingLayout;
    /**
     * Instance of ValueHolder kept with the other holder objects.
     */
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
    /**
     * Bottom web views kept beside the swapped layouts of each side.
     */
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
    /**
     * Receiver for playback events, kept so it can be unregistered.
     */
    BroadcastReceiver playbackReceiver;
    /**
     * Cookie credentials object created with the activity; the hub restarts use the separate
     * cookieCredentials field.
     */
    final CookieCredentials mCookieCredentials = new CookieCredentials();
    /**
     * Handler bound to the thread that builds the activity, the UI thread; updateRecordTime posts
     * the timer tick through it.
     */
    private final Handler mHandler = new Handler();
    /**
     * Zero-based position of the selected question in questionList; -1 until the first selection,
     * which selectQuestion checks before clearing the old selection.
     */
    Integer currentIndex = -1;
    /**
     * True while the main side is active and false while the sub side (sub-questions) is showing;
     * almost every method branches on it to pick currentItem or subQuestion, the main or sub web
     * view, paint view and client.
     */
    Boolean autoPlayAudio = true;
    String lastAnswerText = "";
    String answerText = "";
    boolean audioPlaying;
    boolean menuOpened;
    /**
     * Only one scheduled task is tracked; scheduleTask cancels it before storing a new one, so a
     * menu hide is dropped whenever anything else is scheduled.
     */
    private ScheduledFuture scheduledTask;
    private ScheduledExecutorService scheduler;
    /**
     * State of the sub side, written by setPendingMode: 2 lets the sub answer be submitted, 1 is
     * forced when checkCanSubmit is false, and showContent resets it with 0.
     */
    Integer pageIndex;
    int pageCount;
    String titleText;
    String subTitleText;
    /**
     * State and tag pairs for the main and sub pages, kept beside each other.
     */
    int mainState;
    Object mainTag;
    int subState;
    Object subTag;
    PowerManager.WakeLock wakeLock;
    String pendingUrl;
    /**
     * Layout flags set with defaults in the constructor.
     */
    boolean isFullScreen;
    boolean isFirstLoad;
    /**
     * Starting content size, 696 by 458, set in the constructor.
     */
    int contentWidth;
    int contentHeight;
    /**
     * Number of submissions, starting at 0.
     */
    Integer submitCount;
    ImageLoadingListener imageLoadingListener;
    /**
     * Hub connection fields: initSignalR fills hubConnection and hubProxy, and every hub call
     * checks both for null.
     */
    String signalRUrl;
    boolean signalRConnected;
    HubConnection hubConnection;
    HubProxy hubProxy;
    boolean isReconnecting;
    String connectionId;
    /**
     * Lock object for loadContent(docId, fileName, ...); it is created once in the constructor.
     */
    Object connectionLock;
    boolean isClosing;
    boolean isClosed;
    /**
     * Raw socket used instead of the hub for offline sessions; connectWebSocket creates it and
     * closeConnections or releaseResources sets it back to null.
     */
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
    /**
     * Recording MIME type; buildAudioFileName maps it to the extension of the take's file name.
     */
    String audioMimeType;
    private BroadcastReceiver completionReceiver;
    String audioFilePath;
    boolean isPlaying;
    long recordStartTime;
    int playingIndex;
    private Runnable recordTimeRunnable;
    /**
     * Default limit of 30 seconds set in the constructor; the timer reads maxRecordTime instead.
     */
    int maxRecordSeconds;
    /**
     * Seconds of the last finished take, written by the recording receiver and cleared when a new
     * take starts.
     */
    private long lastActionTime;
    SoundRecorderController.RecorderListener recorderCallback;
    boolean imageUploadShown;
    boolean fileUploadShown;
    boolean soundRecordShown;
    boolean sketchShown;
    boolean isScaled;
    /**
     * Cap on height divided by width used by the portrait layout math in layoutUploadButton,
     * positionRecordButton and layoutUploadButtons.
     */
    float aspectRatio;
    View.OnTouchListener contentTouchListener;
    String lastMessage;
    /**
     * Keys used by buildQuestionMap (main, sub) and buildQuestionParams (url) to label entries.
     */
    private String mainKey;
    private String subKey;
    private String scaleKey;
    private String contentKey;
    private String mainUrlKey;
    private String subUrlKey;
    List<String> pendingUrls;
    Dialog dialog;
    List<Animation> animationList;
    /**
     * Category keys for drawing, page and recording questions, the same strings used by
     * getQuestionTypeKey and getContentTypeNames.
     */
    private final String drawingTypeKey;
    private final String pageTypeKey;
    private final String recordingTypeKey;

    /**
     * Sets defaults before view injection, so nothing here may touch a view. It also builds the
     * helper objects that keep a reference to this activity: the image load listener, the
     * recording ticker, the recorder state listener and the touch listener.
     */
    public SessionContentV3Activity() {
        Integer zero = 0;
        audioPlaying = false;
        menuOpened = false;
        scheduledTask = null;
        // A pool of 10 threads backs scheduleTask; since only one task is tracked, most of its
        // threads stay idle.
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
        // Starting content size in pixels, 696 wide and 458 high.
        contentWidth = 696;
        contentHeight = 458;
        submitCount = zero;
        imageLoadingListener = new ImageLoadProgressListener(this);
        signalRUrl = null;
        signalRConnected = false;
        hubConnection = null;
        hubProxy = null;
        isReconnecting = false;
        connectionId = "";
        // connectionLock and bookmarkData are made once here and never reassigned. Code that
        // synchronizes on them needs them to stay the same object.
        connectionLock = new Object();
        isClosing = false;
        isClosed = false;
        webSocket = null;
        webSocketConnected = false;
        bookmarkData = new Object();
        mainPageUrl = null;
        subPageUrl = null;
        mResumed = true;
        isSubmitting = false;
        isUploading = false;
        isDownloading = false;
        isRecordingActive = false;
        canSubmit = true;
        audioMimeType = "audio/*";
        completionReceiver = null;
        audioFilePath = null;
        isPlaying = false;
        recordStartTime = -1L;
        playingIndex = -1;
        // Runnable posted every 500 ms by updateRecordTime while a take runs.
        delayedTask = new RecordingTicker(this);
        // 30 seconds is stored here, but the limit the timer uses is maxRecordTime, copied from
        // maxRetries in initSoundRecorder.
        maxRecordSeconds = 30;
        lastActionTime = 0L;
        recorderCallback = new RecorderStateListener(this);
        imageUploadShown = false;
        fileUploadShown = false;
        soundRecordShown = false;
        sketchShown = false;
        isScaled = false;
        // Ratio 1.778 caps the usable page height in portrait: a 1080-pixel-wide screen is treated
        // as at most 1920 pixels tall.
        aspectRatio = 1.778F;
        touchListener = new TouchTagListener(this);
        lastMessage = "";
        // Map keys: main and sub label the two entries of buildQuestionMap, Scale and url the two
        // entries of buildQuestionParams, and mainUrl and subUrl are kept beside them.
        mainKey = "main";
        subKey = "sub";
        indexKey = "Scale";
        contentKey = "url";
        mainUrlKey = "mainUrl";
        subUrlKey = "subUrl";
        // Ids of heartbeat pings still waiting for an answer; access is always inside synchronized
        // blocks on this list.
        pendingFiles = new ArrayList<>();
        dialog = null;
        animationList = new ArrayList<>();
        // Category keys for drawing, page and recording result groups.
        drawingTypeKey = "questionTypeDrawing";
        pageTypeKey = "questionTypePage";
        recordingTypeKey = "questionTypeRecording";
    }

    /**
     * Refuses an empty answer with an alert after hiding the loading view; any other text goes to
     * submitAnswer, where lastSubject true skips the comparison with the expected answer and sends
     * no isCorrect field.
     */
    private void checkAnswerAndSubmit(boolean lastSubject) {
        if (answerText.equals("")) {
            getBaseHelper().hideLoading();
            getBaseHelper()
                    .showAlert(getString(ResourceIds.StringIds.dialog_sorry),
                    getString(ResourceIds.StringIds.message_userAnswer_empty));
        } else {
            submitAnswer(lastSubject);
        }
    }

    /**
     * Each enable setter below controls one button or button pair of the recording panel;
     * updateRecordingUi first disables all of them and then enables only the ones that fit the
     * current state.
     */
    private void setRemotePlayEnabled(boolean b) {
        playRemoteButton.setEnabled(b);
        stopRemoteButton.setEnabled(b);
    }

    private void setSoundPlayEnabled(boolean b) {
        playButton.setEnabled(b);
        playStopButton.setEnabled(b);
    }

    private void setSoundRedoEnabled(boolean b) {
        redoButton.setEnabled(b);
    }

    private void setSoundStartStopEnabled(boolean b) {
        startButton.setEnabled(b);
        stopButton.setEnabled(b);
    }

    void setSoundSubmitEnabled(boolean b) {
        submitButton.setEnabled(b);
    }

    private void setSoundTrashEnabled(boolean b) {
        soundRecordTrashBtn.setEnabled(b);
    }

    /**
     * Creates the storage root and its Temp child when absent and returns the Temp path; the
     * result of mkdirs is not read, so the path is returned either way. loadContent and
     * downloadContent keep documents here and clearCache empties it.
     */
    private String getTempDirectory() {
        File file = null;
        String absolutePath = AppUtils.getStoragePath(this);
        file = new File(absolutePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        String mTempDir = absolutePath + "/Temp";
        file = new File(mTempDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return mTempDir;
    }

    /**
     * Injected from the same view id as fileUploadFileLayout; the file slots are its children.
     */
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;
    /**
     * These injected fields repeat view ids already bound above, so both names refer to the same
     * view object.
     */
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeLayout;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    /**
     * Snapshots taken by confirmFileSubmit (imageViews, file slots) and confirmImageSubmit
     * (pendingImageViews, image slots). uploadImageAt and compressImageAt walk them by index, so
     * rebuilding them while a chain runs changes which slot the next step reads.
     */
    List<View> imageViews, pendingImageViews;
    /**
     * Set with errorMessage when recording cannot start or must stop, for storage or length
     * limits.
     */
    boolean hasError;
    long lastSaveTime;
    String errorMessage;
    private BroadcastReceiver recordingReceiver2;
    Animation slideOutAnimation2;
    /**
     * Asks whether the pending files should be submitted.
     */
    private void confirmFileSubmit() {
        // Users without the questionRecordSubmit permission get no prompt at all.
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit"))
            return;

        // Refreshing the slots first makes each child's tag the current Recording of the active
        // question before the scan.
        updateFileList();
        imageViews = new ArrayList<>();
        for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
            View view = fileUploadLayout2.getChildAt(i);
            Object tagObject = view.getTag();
            // A slot qualifies when it holds a Recording that has no remote path yet and whose
            // content URI still resolves to a local file; uploaded slots and slots whose file has
            // gone are skipped.
            if (hasNoAnswer(tagObject)
                    && AppUtils.getLocalFile(this, ((Recording) tagObject).getContentUri(), false) != null) {
                imageViews.add(view);
            }
        }
        // With nothing to upload the dialog is not shown.
        if (imageViews.size() <= 0)
            return;


        // FileSubmitDialogListener handles the yes button; the no button is given no handler.
        getBaseHelper().showTwoButtonDialog(getString(StringIds.dialog_prompt), getString(StringIds.file_submit_alert),
                getString(StringIds.operation_yes), getString(StringIds.operation_no),
                new FileSubmitDialogListener(this),
                null);
    }
    /**
     * Asks whether the pending images should be submitted.
     */
    private void confirmImageSubmit() {
        // Same permission gate as the file submit.
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit"))
            return;

        // The image slots are refreshed first so their tags are current.
        updateImageList();
        pendingImageViews = new ArrayList<>();
        for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
            View view = imgUploadImgLayout.getChildAt(i);
            Object tagObject = view.getTag();
            // Unlike file slots, an image slot's file is checked through its url used as a path,
            // not through its content URI.
            if (hasNoAnswer(tagObject)) {
                File imageFile = new File(((Recording) tagObject).getUrl());
                if (imageFile.exists()) {
                    pendingImageViews.add(view);
                }
            }
        }
        // No pending images means no dialog.
        if (pendingImageViews.size() <= 0)
            return;

        getBaseHelper().showTwoButtonDialog(getString(StringIds.dialog_prompt), getString(StringIds.img_submit_alert),
                getString(StringIds.operation_yes), getString(StringIds.operation_no),
                new ImageSubmitDialogListener(this),
                null);
    }
    /**
     * Records the requested scale under two tags: tag_scale keeps this value, while onScaleChanged
     * later overwrites only tag_cur_scale, as a Float percent, when the user zooms.
     */
    private void applyScale(WebView webView, int scale) {
        webView.setInitialScale(scale);
        webView.setTag(ViewIds.tag_scale, scale);
        webView.setTag(ViewIds.tag_cur_scale, scale);
    }
    /**
     * Looks the package up with flags 0; NameNotFoundException means it is not installed and is
     * turned into false after logging.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }
    /**
     * Callback used by ChainedAnimationListener for the end of an animation.
     */
    public interface SessionEndListener {
        void End(boolean hasEnd);
    }
    /**
     * Free file slots of the active question, 0 when none is loaded; onFileUploadSelectClick opens
     * the picker only when this is above 0.
     */
    final int getItemCount() {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return 0;
        return tempObj.getRemainingSlots();
    }
    /**
     * Remaining image slots of the active question, 0 when none is loaded; the camera button needs
     * at least 1 and the gallery picker receives this number as its limit.
     */
    private int getCompletedCount() {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return 0;
        return tempObj.getRemainingImageSlots();
    }
    /**
     * Checks that the take for the active question exists before anything is sent. ignoreErrors
     * selects the message when the file is absent: true reports a failed recording (the stop
     * paths), false a missing file. Only hasAnswer true sends the file; the stop paths pass false,
     * so they only verify.
     */
    private void submitRecording(boolean ignoreErrors, boolean hasAnswer) {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit"))
            return;
        // Stops when no question is active or an answered question may no longer be edited.
        if (!isSessionReady2())
            return;

        String mp3File = buildAudioFileName();
        boolean exists = soundRecorder.fileExists(mp3File);
        if (!exists) {
            getBaseHelper().showMessageWithCode(ignoreErrors ?
                    getResources().getString(StringIds.sound_record_record_failed)
                    : getResources().getString(StringIds.sound_record_submit_file_not_existed), 0);
        } else {
            if (hasAnswer) {
                submitSoundRecord();
            }
        }
    }
    /**
     * Readiness of the active question for record changes. It is false when no question is active,
     * or when the question already has an answer and isSessionReady denies editing; an unanswered
     * question is always ready. Example: an answered question in a session with
     * allowEditAfterSubmit false gives false.
     */
    private boolean isSessionReady2() {
        if (autoPlayAudio) {
            if ((currentItem == null) || ((currentItem.hasAnswer()) && !(currentItem.hasAnswer() && isSessionReady()))) {
                return false;
            }
        } else {
            if ((subQuestion == null) || ((subQuestion.hasAnswer()) && !(subQuestion.hasAnswer() && isSessionReady()))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Walks questionList until some question yields a non-empty number for both arguments. The
     * value read from currentScore is kept in previous and the one read from previousScore in
     * current. It returns true only when both were found, both or neither contain a dot, and
     * previous parses lower than current: "2" and "5" give true, "2" and "5.0" give false.
     */
    final boolean isScoreImproved(String currentScore, String previousScore) {
        String current = "";
        String previous = "";
        if (questionList != null && !TextUtils.isEmpty(currentScore) && !TextUtils.isEmpty(previousScore)) {
            for (int i = 0; i < questionList.size(); i++) {
                com.vallevel.domain.Question2 question2 = questionList.get(i);
                String temp1 = question2.getQuestionNumber(i, currentScore);
                if (!TextUtils.isEmpty(temp1))
                    previous = temp1;
                String temp2 = question2.getQuestionNumber(i, previousScore);
                if (!TextUtils.isEmpty(temp2))
                    current = temp2;
                if (TextUtils.isEmpty(current) || TextUtils.isEmpty(previous))
                    continue;
                else
                    break;
            }
        }
        // Float.valueOf throws on text that is not a number, so both values must be numeric once
        // found.
        if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(previous) && (previous.contains(".") == current.contains("."))
                && Float.valueOf(previous) < Float.valueOf(current))
            return true;
        return false;
    }
    /**
     * Builds "<userId>_<questionId>" for the active question, for example user 7 and question q12
     * give "7_q12"; it stays empty when the user or the question id is absent, and the result is
     * also kept in audioKey.
     */
    private String buildAudioKey() {
        audioKey = "";
        if (autoPlayAudio) {
            if (userInfo != null) {
                if (currentItem != null && currentItem.getQuestionId() != null) {
                    audioKey = (userInfo.getId() + "_" + currentItem.getQuestionId());
                }
            }
        } else {
            if (userInfo != null) {
                if (subQuestion != null && subQuestion.getQuestionId() != null) {
                    audioKey = (userInfo.getId() + "_" + subQuestion.getQuestionId());
                }
            }
        }
        return audioKey;
    }
    /**
     * Valid recordings of the active question, or a new empty list, so callers can loop without
     * null checks.
     */
    final List<Recording> getSessionItems() {
        List<Recording> list = autoPlayAudio ? (currentItem == null ? null : currentItem.getValidRecordings()) : (subQuestion == null ? null : subQuestion.getValidRecordings());
        if (list == null)
            list = new ArrayList<>();
        return list;
    }
    /**
     * Adds the extension for audioMimeType: .mp3 for audio/mp3, .amr for audio/amr, .3gpp for
     * anything else; key 7_q12 with audio/amr gives 7_q12.amr.
     */
    private String buildAudioFileName() {
        return buildAudioKey() + ("audio/mp3".equals(audioMimeType) ? ".mp3" : "audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp");
    }
    /**
     * Plays an out animation on important and an in animation on unimportant at the same moment.
     * When both are the same view it uses animateView's two-stage sequence instead. orderImportant
     * selects the translate set over the alpha set and playFlashbacks the reverse variant of each;
     * endActionMenory listens to the out animation and endAction to the in animation.
     */
    private void animateSwitch(final View important, final View unimportant, ChainedAnimationListener endActionMenory, ChainedAnimationListener endAction, boolean orderImportant, boolean playFlashbacks) {
        loadAnimations();
        // Comparing ids rather than objects treats two views with the same id as one.
        if (important.getId() == unimportant.getId()) {
            animateView(important, endActionMenory, endAction, playFlashbacks);
        } else {
                Animation transition = null;
                // Translate out: slideOutAnimation, or slideOutAnimation2 when reversing.
                if (orderImportant) {
                    transition = playFlashbacks ? slideOutAnimation2 : slideOutAnimation;
                    transition.setAnimationListener(endActionMenory);
                    important.clearAnimation();
                    important.startAnimation(transition);
                } else {
                    transition = playFlashbacks ? alphaOutReverseAnim : alphaOutAnim;
                    transition.setAnimationListener(endActionMenory);
                    important.clearAnimation();
                    important.startAnimation(transition);
                }

                // The in animation mirrors the choice above: translate sets give fadeAnimation2 or
                // its reverse fadeOutAnim, alpha sets give alphaInAnim or alphaInReverseAnim.
                transition = orderImportant ? (playFlashbacks ? fadeOutAnim : fadeAnimation2) : (playFlashbacks ? alphaInReverseAnim : alphaInAnim);

                transition.setAnimationListener(endAction);
                unimportant.clearAnimation();
                unimportant.startAnimation(transition);
        }
    }
    /**
     * First stage translates the view out, the reverse variant when playFlashbacks. The end
     * listener receives the zero-duration alpha-in animation, the view and alphaEndAction, so the
     * second stage is started from that end callback; translationEndAction is wrapped for both the
     * start and the end of the first stage.
     */
    private void animateView(final View view, final ChainedAnimationListener translationEndAction, final ChainedAnimationListener alphaEndAction,
                             boolean playFlashbacks) {
        loadAnimations();
        Animation transition = null;

        // Reverse and forward translate-out animations.
        transition = playFlashbacks ? soundRecordBtnMainBodyTopLayoutAnimation : soundRecordBtnMainLayoutAnimation;

        Animation nextTransition = playFlashbacks ? alphaInNoDurationReverseAnim : alphaInNoDurationAnim;

        // Start and end helpers both keep a reference to this activity.
        ChainedAnimationListener alphaEndActionMenory = new ChainedAnimationListener(new AnimationStartListener(this, translationEndAction),
                new AnimationEndListener(this, translationEndAction, nextTransition, alphaEndAction, view),
                null);

        transition.setAnimationListener(alphaEndActionMenory);
        view.clearAnimation();
        view.startAnimation(transition);
    }
    /**
     * Loads each animation only once and sets fill-after, so a view stays at its last frame. Only
     * the reverse variants are added to animationList; isAnimating tests membership in that list
     * and stopAnimations cancels only those, so a running forward animation never counts as
     * animating.
     */
    private void loadAnimations() {
        if (alphaInNoDurationReverseAnim == null) {
            alphaInNoDurationReverseAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in_no_duration_reverse);
            alphaInNoDurationReverseAnim.setFillAfter(true);
            alphaInNoDurationReverseAnim.setDetachWallpaper(true);
            animationList.add(alphaInNoDurationReverseAnim);
        }

        if (alphaInNoDurationAnim == null) {
            alphaInNoDurationAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in_no_duration);
            alphaInNoDurationAnim.setFillAfter(true);
            alphaInNoDurationAnim.setDetachWallpaper(true);
        }

        if (soundRecordBtnMainLayoutAnimation == null) {
            soundRecordBtnMainLayoutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out);
            soundRecordBtnMainLayoutAnimation.setFillAfter(true);
            soundRecordBtnMainLayoutAnimation.setDetachWallpaper(true);
        }

        if (soundRecordBtnMainBodyTopLayoutAnimation == null) {
            soundRecordBtnMainBodyTopLayoutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out_reverse);
            soundRecordBtnMainBodyTopLayoutAnimation.setFillAfter(true);
            soundRecordBtnMainBodyTopLayoutAnimation.setDetachWallpaper(true);
            animationList.add(soundRecordBtnMainBodyTopLayoutAnimation);
        }

        if (slideOutAnimation == null) {
            slideOutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out_short_duration);
            slideOutAnimation.setFillAfter(true);
            slideOutAnimation.setDetachWallpaper(true);
        }

        if (slideOutAnimation2 == null) {
            slideOutAnimation2 = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out_short_duration_reverse);
            slideOutAnimation2.setFillAfter(true);
            slideOutAnimation2.setDetachWallpaper(true);
            animationList.add(slideOutAnimation2);
        }

        if (fadeAnimation2 == null) {
            fadeAnimation2 = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_in_short_duration);
            fadeAnimation2.setFillAfter(true);
            fadeAnimation2.setDetachWallpaper(true);
        }

        if (fadeOutAnim == null) {
            fadeOutAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_in_short_duration_reverse);
            fadeOutAnim.setFillAfter(true);
            fadeOutAnim.setDetachWallpaper(true);
            animationList.add(fadeOutAnim);
        }

        if (alphaOutAnim == null) {
            alphaOutAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_out);
            alphaOutAnim.setFillAfter(true);
            alphaOutAnim.setDetachWallpaper(true);
        }

        if (alphaOutReverseAnim == null) {
            alphaOutReverseAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_out_reverse);
            alphaOutReverseAnim.setFillAfter(true);
            alphaOutReverseAnim.setDetachWallpaper(true);
            animationList.add(alphaOutReverseAnim);
        }

        if (slideMenuContentToolAnimation == null) {
            slideMenuContentToolAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_in);
            slideMenuContentToolAnimation.setFillAfter(true);
            slideMenuContentToolAnimation.setDetachWallpaper(true);
        }

        if (alphaInAnim == null) {
            alphaInAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in);
            alphaInAnim.setFillAfter(true);

            alphaInAnim.setDetachWallpaper(true);
        }

        if (alphaInReverseAnim == null) {
            alphaInReverseAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in_reverse);
            alphaInReverseAnim.setFillAfter(true);
            alphaInReverseAnim.setDetachWallpaper(true);
            animationList.add(alphaInReverseAnim);
        }
    }
    /**
     * Adapts Animation.AnimationListener to three optional callbacks; any of them may be null and
     * is then skipped.
     */
    public class ChainedAnimationListener implements Animation.AnimationListener {

        private OnStartListener startCallback;
        private SessionEndListener endCallback;
        private AnimationRepeatCallback repeatCallback;

        public ChainedAnimationListener(OnStartListener startCallback, SessionEndListener endCallback,
                                        AnimationRepeatCallback repeatCallback) {
            this.startCallback = startCallback;
            this.endCallback = endCallback;
            this.repeatCallback = repeatCallback;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Reports whether the animation was cut short (it has not ended), or false when no
            // animation is passed.
            if (endCallback != null)
                endCallback.End(animation == null ? false : !animation.hasEnded());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatCallback != null)
                repeatCallback.onRepeat();
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startCallback != null)
                startCallback.Start();
        }
    }

    //Action tool buttons
    @ViewById(resName="mSubmitTool")
    View submitTool;
    /**
     * Several fields in this block repeat ids bound earlier, for example soundRecordStopBtn and
     * stopButton; both names hold the same view.
     */
    @ViewById(resName="soundRecordStopBtn")
    View soundRecordStopBtn;
    @ViewById(resName="soundRecordSubmitLayout")
    View soundRecordSubmitLayout;
    @ViewById(resName="soundRecordBtnMainBodyTopLayout")
    View mainBodyTopLayout;
    /**
     * Credentials given to the hub on each restartHubConnection; syncCookies adds every session
     * cookie to it.
     */
    final CookieCredentials cookieCredentials = new CookieCredentials();
    /**
     * Hidden twins created in setupWebClients: answerWebView preloads the next sub page and
     * hiddenMainWeb the next main page, and swapWebViews exchanges each with its visible partner.
     */
    WebView answerWebView;
    WebView hiddenMainWeb;
    /**
     * Cleared by sendHeartBeat when it stops pinging.
     */
    boolean disconnecting;
    /**
     * True while the full-screen recording state is on; setRecordingVisible keeps it equal to its
     * argument so onMainLayoutClick can toggle.
     */
    boolean busy;
    /**
     * State of the main side, written by setMainPageIndex: 2 lets the main answer be submitted and
     * enables its paint view, 1 is forced when answers can no longer be submitted.
     */
    int mainStatus;
    private Runnable delayedTask;
    /**
     * Counter whose count is 1 while tools may act and 2 after setRecordState(false);
     * finishSessionFlow and onImgUploadMainClick return early unless it is 1.
     */
    private Counter hubListener;
    public interface EndListener{
        void End(boolean success);
    }
    /**
     * When a take for the active question exists, the recorder's play method is called on it with
     * 0 as the second argument; before initSoundRecorder there is no holder and nothing happens.
     */
    private void stopPlayback(){
        if(recorderState==null) return;
        SoundRecorderController recorder = recorderState.recorder;
        if(recorder.recordingExists(buildAudioFileName()))
            recorder.play(buildAudioFileName(), 0);
    }
    private RecorderHolder recorderState;
    /**
     * A new take would replace an existing local file, so the user must confirm first; without a
     * file the storage checks start directly. No dialog is built while the activity is finishing,
     * and any exception while building it is swallowed, leaving the click without effect.
     */
    private void confirmOverwrite()
    {
        String fileName =  buildAudioFileName();
        if(soundRecorder.recordingExists(fileName))
        {
            try
            {
                if(!isFinishing()) {
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(getString(ResourceIds.StringIds.overwrite_dialog_title));
                    builder.setPositiveButton(android.R.string.ok,  new ExitDialogListener(this));
                    builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
                    AlertDialog dialog = builder.create();
                    // The window is prepared before show and adjusted twice after it, the same
                    // sequence other dialogs here use.
                    AppUtils.prepareWindow(dialog.getWindow());
                    dialog.show();
                    AppUtils.styleWindow(dialog.getWindow());
                    AppUtils.finalizeWindow(dialog.getWindow());
                }
            }
            catch(Exception ex)
            {

            }

        }
        else
        {
            checkStorageAndRecord();
        }
    }
    /**
     * Resets the player, then refuses to record when external storage is not mounted or the player
     * reports no free space: hasError and errorMessage are set, a toast is shown and the panel
     * redrawn. With storage in order the RECORD_AUDIO request is made and its result goes to
     * RecordPermissionListener.
     */
    final void checkStorageAndRecord(){
        soundPlayer.reset();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            hasError = true;
            errorMessage = getResources().getString(ResourceIds.StringIds.insert_sd_card);
            getBaseHelper().showToast(errorMessage, 0);
            updateRecordingUi();
        } else if (!soundPlayer.hasFreeSpace()){
            hasError = true;
            errorMessage = getResources().getString(ResourceIds.StringIds.storage_is_full);
            getBaseHelper().showToast(errorMessage, 0);
            updateRecordingUi();
        }else{
            PermissionUtils.Start(this, Arrays.asList(
                            Manifest.permission.RECORD_AUDIO),false,
                    new RecordPermissionListener(this));
        }
    }
    /**
     * The visible web view of the active side.
     */
    @Override
    public WebView getWebView() {
        if(autoPlayAudio)
            return mainWebView;
        return subWebView;
    }
    /**
     * Broadcasts the music service command with command pause, asking any player that listens for
     * that action to pause.
     */
    final void pauseMusicPlayer(){
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        this.sendBroadcast(intent);
    }
    /**
     * Rebuilds the recording panel from scratch: every layout is hidden and every button disabled,
     * then the layouts for the current state are shown. recorderState.state 1 means the controls
     * are live; any other value only shows the submitting layout with a blue body and the uploaded
     * icon.
     */
    final void updateRecordingUi(){
        if (recorderState == null){
            return;
        }

        // Hiding everything first means each branch below only has to turn on what it needs.
        soundRecordTimeLayout.setVisibility(View.GONE);
        soundRecordStartStopLayout.setVisibility(View.GONE);
        soundRecordPlayStopLayout.setVisibility(View.GONE);
        soundRecordPlayStopRemoteLayout.setVisibility(View.GONE);
        soundRecordSubmitLayout.setVisibility(View.GONE);
        soundRecordTrashLayout.setVisibility(View.GONE);
        soundRecordRedoLayout.setVisibility(View.GONE);
        soundRecordSubmittingLayout.setVisibility(View.GONE);

        setSoundStartStopEnabled(false);
        setSoundPlayEnabled(false);
        setRemotePlayEnabled(false);
        setSoundSubmitEnabled(false);
        setSoundTrashEnabled(false);
        setSoundRedoEnabled(false);

        // A local take is found by its file name, so switching question changes hasRecord even for
        // the same recorder.
        SoundRecorderController controller = recorderState.recorder;
        boolean hasRecord = controller.recordingExists(buildAudioFileName());
        String fileUrl = null;
        if(currentQuestion!=null){
            fileUrl = currentQuestion.getRecordUrl();
        }
        // An uploaded take is known only through currentQuestion's record url; an empty string
        // counts as none.
        boolean recordUploaded = (fileUrl!=null&&!"".equals(fileUrl));
        // Live controls: the body is white, and the recorder's own state picks between recording,
        // playing and idle views.
        if (recorderState.state == 1) {

            View topLayout = mainBodyTopLayout;
            View bottomLayout = mainBodyBottomLayout;
            if (bottomLayout != null) {
                bottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // recorder state 1: recording, 2: playing
            if (controller.getState() == 1) {
                soundRecordTimeLayout.setVisibility(View.VISIBLE);
                soundRecordStartStopLayout.setVisibility(View.VISIBLE);
                soundRecordStartBtn.setVisibility(View.GONE);
                soundRecordStopBtn.setVisibility(View.VISIBLE);
                setSoundStartStopEnabled(true);
            } else if (controller.getState() == 2) {
                // While playing, only the stop-playback control of the local or remote take is
                // enabled; submit, trash and redo stay visible but disabled until playback ends.
                if(hasRecord){
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayBtn.setVisibility(View.GONE);
                    playStopButton.setVisibility(View.VISIBLE);
                    soundRecordSubmitLayout.setVisibility(View.VISIBLE);
                    soundRecordTrashLayout.setVisibility(View.VISIBLE);
                    setSoundPlayEnabled(true);
                }
                else{
                    soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayRemoteBtn.setVisibility(View.GONE);
                    soundRecordPlayStopRemoteBtn.setVisibility(View.VISIBLE);
                    soundRecordRedoLayout.setVisibility(View.VISIBLE);
                    setRemotePlayEnabled(true);
                }
            } else {
                // Idle: a local take wins over an uploaded one, so a new unsent take can be
                // played, submitted or trashed; only when neither exists is the start button
                // offered.
                if (hasRecord) {
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayBtn.setVisibility(View.VISIBLE);
                    playStopButton.setVisibility(View.GONE);
                    soundRecordSubmitLayout.setVisibility(View.VISIBLE);
                    soundRecordTrashLayout.setVisibility(View.VISIBLE);
                    setSoundPlayEnabled(true);
                    setSoundSubmitEnabled(true);
                    setSoundTrashEnabled(true);
                } else if(recordUploaded){
                    soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayRemoteBtn.setVisibility(View.VISIBLE);
                    soundRecordPlayStopRemoteBtn.setVisibility(View.GONE);
                    soundRecordRedoLayout.setVisibility(View.VISIBLE);
                    setRemotePlayEnabled(true);
                    setSoundRedoEnabled(true);
                }else {
                    soundRecordStartStopLayout.setVisibility(View.VISIBLE);
                    soundRecordStartBtn.setVisibility(View.VISIBLE);
                    soundRecordStopBtn.setVisibility(View.GONE);
                    setSoundStartStopEnabled(true);
                }
            }

            // Status icon: updated for a local take, uploaded for a server take, normal otherwise.
            recordImage.setImageResource(hasRecord ? ResourceIds.DrawableIds2.sound_record_status_update_v3:
                    (recordUploaded?ResourceIds.DrawableIds2.sound_record_status_uploaded_v3:ResourceIds.DrawableIds2.sound_record_status_normal_v3));

        } else {
            View topLayout = mainBodyTopLayout;
            View bottomLayout = mainBodyBottomLayout;
            if (bottomLayout != null) {
                bottomLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
            }
            recordImage.setImageResource(ResourceIds.DrawableIds2.sound_record_status_uploaded_v3);
            soundRecordSubmittingLayout.setVisibility(View.VISIBLE);
        }

        updateRecordTime();

        // Only the children of the redo button follow isSessionReady2, because childrenOnly is
        // true; redoButton must be a ViewGroup in the layout or the cast throws.
        setGroupEnabled((ViewGroup)redoButton, this.isSessionReady2(), true);
    }
    /**
     * When the player reports no remaining time, an error is recorded and the recorder stopped.
     * Reason 2 shows the storage-full message and reason 1 the maximum-length message; any other
     * reason stops without a toast.
     */
    private void checkRecordLimit(){
        if (soundPlayer.getRemainingTime() <= 0) {
            hasError = true;
            int reason = soundPlayer.getLimitReason();
            errorMessage = null;
            switch (reason) {
                case 2:
                    errorMessage = getResources().getString(ResourceIds.StringIds.storage_is_full);
                    break;
                case 1:
                    errorMessage = getResources().getString(ResourceIds.StringIds.max_length_reached);
                    break;
            }
            if(errorMessage !=null) {
                getBaseHelper().showToast(errorMessage, 0);
            }
            soundRecorder.stop();
        }
    }
    @Override
    public Window getWindow2() {
        return getWindow();
    }
    /**
     * setToolsVisible hides the download tool with alpha 0 rather than visibility, so the click
     * still arrives and is ignored here.
     */
    @Click(resName = "mDownloadTool")
    void onDownloadClick(){
        scheduleMenuHide();
        if(downloadTool.getAlpha()==0){
            return;
        }
        downloadDocument();
    }
    /**
     * Places the image upload button bar above the image tool. Its height is 62.5 % of half of 1.2
     * times a width; landscape uses the tool's width and its screen x for the left margin,
     * portrait scales by the page's height/width and centres the bar. The bottom margin is the
     * tool height plus 10 pixels.
     */
    void layoutUploadButton() {
        View uploadBtn = this.imgUploadBtnLayout;
        RelativeLayout.LayoutParams myParam =  (RelativeLayout.LayoutParams) uploadBtn.getLayoutParams();
        imgUploadMain.measure(0, 0);
        final View menuImageView=this.imgTool;
        int[] top_left = new int[2];
        menuImageView.getLocationOnScreen(top_left);
        // Landscape: a 100-pixel tool gives 120 / 2 = 60, then 60 × 0.625 = 37.5, truncated to 37
        // pixels.
        if(!portrait) {
            int width = menuImageView.getWidth();
            int height = menuImageView.getHeight();
            float ratio = 1.2f;
            float screen = ratio*width;
            float containerWidth = screen / 2;
            float imgRatio = 400.0f/640.0f;
            int imgContainerHeight = (int) (containerWidth * imgRatio);
            int left = top_left[0];
            int top = 0;
            if(left<0){
                left = 0;
            }
            this.imgUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imgContainerHeight));
            myParam.setMargins(left, top, 0, height+10);
        }else{
            // Portrait example: a 1080 × 2400 screen exceeds 1.778, so the page height is 1920 and
            // the ratio 1920 / 1080 = 1.778.
            Point screen = AppUtils.getScreenSize(this);
            int width = screen.x;
            int height = screen.y;
            int webPageHeight = 0;
            if(1.0f*height/width>this.aspectRatio){
                webPageHeight = (int) (this.aspectRatio * width);
            }else{
                webPageHeight = height;
            }
            width = imgTool.getWidth();
            height = imgTool.getHeight();
            float ratio = 1.0f*webPageHeight/screen.x;
            float ratio2 = 1.2f;
            int screen2 = (int) (width*ratio*ratio2);
            int containerWidth = screen2 / 2;
            float imgRatio = 400.0f/640.0f;
            int imgContainerHeight = (int) (containerWidth * imgRatio);
            // Continuing: a 100-pixel tool gives 213 / 2 = 106, × 0.625 = 66, × 6.53 = 430 wide,
            // so left = (1080 − 430) / 2 = 325; a bar wider than the screen is clamped to 0.
            int containerWidth2 = (int) (imgContainerHeight*6.53);
            int left = (screen.x-containerWidth2)/2;
            int top = 0;
            if(left<0){
                left = 0;
            }
            this.imgUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imgContainerHeight));
            myParam.setMargins(left, top, 0,height+10);
        }
        uploadBtn.setLayoutParams(myParam);
    }
    void downloadDocument(){
        String message = "";

        if(currentQuestion == null){return;}

        // The type and document details come from currentItem; a type name outside the enum makes
        // valueOf throw.
        QuestionType type = Enum.valueOf(QuestionType.class, currentItem.getTypeName());

        if (type != QuestionType.Documentation) {
            return;
        }

        try{
            message = currentItem.getDescription();
        }catch(Exception ex){
            message = "";
        }

        if(message == null){
            message = "";
        }

        String filename = "";
        try {
            // DocumentName gets FileExtension appended unless it already ends with it, compared
            // without case: "Notes" with "PDF" becomes "Notes.PDF", while "notes.pdf" with "PDF"
            // stays. A JSON error keeps whatever name was read before it.
            JSONObject template = new JSONObject(currentItem.getDocumentJson());
            filename = template.getString("DocumentName");
            String extension = template.getString("FileExtension");
            if(TextUtils.isEmpty(extension)){
                //do nothing
            }else if(!filename.toLowerCase().endsWith("."+extension.toLowerCase())){
                filename = filename+"."+extension;
            }
        } catch (JSONException exception){
            exception.printStackTrace();
        }

        // A name without a dot has no extension to keep, and nothing is offered.
        int lastDot = filename.lastIndexOf(".");
        if(lastDot < 0){
            return;
        }

        // The per-question key points at a text file that remembers the local name chosen for this
        // document.
        String key = getTextFilePath(currentItem.getKey());

        String file = AppUtils.getCachedFileName(key);

        // The first time, the name is <questionId>_<current time in ms><ext>; later calls reuse
        // the saved name, so the same local file is found again and the dialog can say it exists.
        if(TextUtils.isEmpty(file)) {
            String ext = filename.substring(lastDot);
            // no local name for this key yet: create one and remember it
            file = currentItem.getQuestionId() + "_"
                    + (new Date().getTime()) + ext;
            AppUtils.saveCachedFileName(file,key);
        }

        // The download folder path plus the remembered name; the dialog text depends on whether
        // that file is already there.
        String path = new File(AppUtils.getDownloadFolder(this)) + File.separator +file;

        File f = new File(path);
        getBaseHelper().showConfirmDialog(getString(ResourceIds.StringIds.dialog_prompt), getString(f.exists() ?
                        ResourceIds.StringIds.session_content_file_download_info2 : ResourceIds.StringIds.session_content_file_download_info1),
                getString(ResourceIds.StringIds.session_content_file_download_ok), getString(ResourceIds.StringIds.session_content_file_download_cancel),
                new DownloadDocumentListener(this, f, path, message, filename), null, true);
    }

    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mPreTool")
    View preTool;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mIVBackButton")
    TextView backButton;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "mMenuIP")
    TextView menuIpText;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerSmall;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebLayout;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "mSlideBg")
    View slideBg;
    ContentWebClient mainWebClient;
    ContentWebClient leftWebClient;
    int currentIndex2;
    String answerMedia;
    Animation animation2;
    Animation backOutAnimation;
    Animation fadeAnimation;
    int actionIndex;
    ItemListAdapter answerAdapter;
    Object dataHandle;
    SessionResultDialog contentHelper;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmitBtn2;
    /**
     * Returns false when the active paint view is empty or its background image view holds no
     * drawable; otherwise true, after clearing the background image when the paint view asks for a
     * reset. The eraser handlers stop when this returns true.
     */
    boolean refreshPaintBackground() {
        boolean result;
        if (autoPlayAudio) {
            result = true;
            if (mainPaintView.isEmpty() || mainPaintBg.getDrawable() == null) {
                result = false;
            } else if (mainPaintView.resetBackground) {
                imageLoader.displayImage("", mainPaintBg);
            }
        } else {
            result = true;
            if (subPaintView.isEmpty() || subPaintBg.getDrawable() == null) {
                result = false;
            } else if (subPaintView.resetBackground) {
                imageLoader.displayImage("", subPaintBg);
            }
        }

        return result;
    }
    /**
     * Both the session's submit rule and allowEditAfterSubmit must agree.
     */
    boolean isSessionReady() {
        if (!checkCanSubmit()) {
            return false;
        }
        return allowEditAfterSubmit;
    }
    /**
     * All four web views, visible ones and hidden twins, in a fixed field order; after
     * swapWebViews the same four objects come back in exchanged positions.
     */
    @Override
    public List<WebView> getWebViews() {
        List<WebView> result = new ArrayList<WebView>();
        result.add(mainWebView);
        result.add(hiddenMainWeb);
        result.add(subWebView);
        result.add(answerWebView);
        return result;
    }
    /**
     * Created on first use and reused afterwards.
     */
    public SessionResultDialog getContentHelper() {
        if (contentHelper == null) {
            contentHelper = new SessionResultDialog(this, getBaseHelper(), userInfo, new ResultDialogCallback(this));
        }
        return contentHelper;
    }
    @Click(resName = "mIVPaintAnswer_S")
    void onAnswerSubClick() {
        setPaintMode2(true);
    }
    /**
     * The heartbeat keeps pinging while at most 3 ping ids are waiting; removePendingId trims the
     * list as pongs arrive.
     */
    boolean isPendingQueueSmall() {
        synchronized (pendingFiles) {
            return pendingFiles.size() <= 3;
        }
    }
    /**
     * Prefix for per-question files: session s1 with question q7 gives "s1_q7_", with no question
     * just "s1_".
     */
    public String buildSessionKey() {
        return currentItem != null ?
                mySessionId + "_" + currentItem.getQuestionId() + "_" :
                mySessionId + "_";
    }
    /**
     * Created on first use.
     */
    public EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }
    void clearPendingItems() {
        synchronized (pendingFiles) {
            pendingFiles.clear();
        }
    }
    /**
     * When no upload name is set, it becomes the number 1 formatted with %0200d, a 200-character
     * zero-padded string, and is kept; sendHeartBeat uses it as the payload of its final ping.
     */
    String getDefaultKey() {
        if (uploadFileName == null || uploadFileName.equals("")) {
            uploadFileName = String.format("%0200d", 1);
        }
        return uploadFileName;
    }
    /**
     * Sends a StudentLogout call with the session id as raw JSON text when the socket is
     * connected. isWebSocketOpen is cleared only when sending did not throw, which lets
     * sendLoginSocket log in again later.
     */
    void sendLogoutSocket() {
        if (webSocket == null || !webSocket.isConnected()) {
            return;
        }
        RpcRequest request = new RpcRequest();
        request.setMethod("StudentLogout");
        request.setParams(new String[]{mySessionId});
        try {
            webSocket.sendRawTextMessage(toJson(request).getBytes());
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
     * While a non-PDF document, the image panel or the file panel is showing and the document has
     * not reported loaded, the app counts as in the foreground without asking the system.
     * Otherwise it is in the foreground when a process with foreground importance lists this
     * package.
     */
    public boolean isAppInForeground() {
        if (isNonPdfDocument() || isFileMaskVisible() || isFileUploadVisible()) {
            if (!documentLoaded) {
                return true;
            }
        }

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String currentPackageName = this.getPackageName();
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
    /**
     * Sign-out asks for leaving with allowGoBack and forceEnd set.
     */
    @Click(resName = "mSignOutButton")
    void onSignOutClick() {
        finishSessionFlow(true, true, false, false);
    }
    @Click(resName = "mContentLeft")
    void onContentLeftClick() {
        scheduleMenuHide();
    }

    @ViewById(resName = "time_calculator")
    TextView timeCalculatorText;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImage;
    @ViewById(resName = "mRecordImg")
    ImageView recordImage;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebFullLayout;
    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;
    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    private RelativeLayout pdfContainer;
    String mainContentId = "";
    String subContentId = "";
    int designHeight;
    boolean hubStarted;
    private ScheduledFuture menuHideFuture;
    boolean created;
    boolean documentLoaded;
    private ProgressDialog loadingDialog;
    private FilePickerLegacyHelper fileViewHelper;
    interface ResultCallback {
        void Failed();

        void Success();
    }
    /**
     * Created on first use; FilePickCallback receives the picked files.
     */
    FilePickerLegacyHelper getFileUploader() {
        if (fileViewHelper == null) {
            fileViewHelper = new FilePickerLegacyHelper(this, new FilePickCallback(this));
        }

        return fileViewHelper;
    }
    /**
     * Same early answer as isAppInForeground but for older versions: it compares the package of
     * the top task's top activity. Java precedence makes the test (no document, no image panel, no
     * file panel) or documentLoaded.
     */
    public boolean isAppInForeground2() {
        if (!isNonPdfDocument() && !isFileMaskVisible() && !isFileUploadVisible() || documentLoaded) {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            String packageName = getPackageName();

            List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
            return appProcesses.size() > 0 && appProcesses.get(0).topActivity.getPackageName().equals(packageName);
        }
        return true;
    }
    /**
     * Clears hubStarted, reapplies the cookies, stops and starts again; the new start's success
     * and failure go to HubConnectedCallback and HubErrorCallback.
     */
    void restartHubConnection() {
        hubStarted = false;
        hubConnection.setCredentials(cookieCredentials);
        hubConnection.stop();

        SignalRFuture<Void> awaitConnection = hubConnection.start();
        awaitConnection.done(new HubConnectedCallback(this));
        awaitConnection.onError(new HubErrorCallback(this));
    }
    /**
     * Runs only when the device rotation matches the layout orientation and settings are loaded;
     * created is then set so onConfigurationChanged stops calling it. Until that happens every
     * configuration change retries.
     */
    @Override
    public void InitImpl() {
        setCloseButtonVisible(true);
        if (isOrientationAllowed() && systemSettings != null) {
            created = true;
            boolean portrait = this.portrait;
            getBaseHelper().scheduleProgress("", getString(ResourceIds.StringIds.action_waiting),
                    false, portrait, mainScreenLayout.getLayoutParams(), 0, new WaitDialogCallback(this));
        }
    }
    @Click(resName = "contentMenu")
    void onContentMenuClick() {
    }
    ImagePickerHelper getImageUploader() {
        if (contentStorage == null) {
            contentStorage = new ImagePickerHelper(this);
            contentStorage.setListener(new ImagePickCompleteListener(this));
        }

        return contentStorage;
    }
    /**
     * Runs restartHubConnection on a background thread 5 seconds after the call.
     */
    @Background(delay = 5000L)
    void scheduleHubReconnect() {
        restartHubConnection();
    }
    @Click(resName = "mExitTool")
    void onExitToolClick() {
        scheduleMenuHide();
        showExitDialog();
    }
    /**
     * Runs on a background thread: exports the main drawing over the main page to a file, stores
     * its path as the answer media and submits without comparison; submitAnswer is a UI-thread
     * method, so the request is built on the UI thread.
     */
    @Background
    void captureContent() {
        String paintFilepath = mainPaintView.exportImage(mainWebView, mainPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }
    @Click(resName = "fileUploadBtnLayout")
    void onFileUploadBtnClick() {
    }
    /**
     * The drawer layout reports its own state; the plain layout uses the menu's visibility.
     */
    boolean isDrawerOpen() {
        return isDrawerLayout() ? ((FullDrawerLayout) slidingLayout).isDrawerOpen(slidingMenuItem) : slidingMenuItem.getVisibility() == View.VISIBLE;
    }
    @Click(resName = "fileUploadMain")
    void onFileUploadMainClick() {
        onImgUploadMainClick();
    }
    boolean isDrawerLayout() {
        return slidingLayout != null && slidingLayout instanceof FullDrawerLayout;
    }
    /**
     * Replaces any pending scheduled task with a MenuHideTask 5 seconds away. Since only one task
     * is tracked, each call restarts the count and scheduling anything else drops the pending
     * hide.
     */
    void scheduleMenuHide() {
        menuHideFuture = scheduleTask(new MenuHideTask(this), 5000L);
    }
    @Click(resName = "fileUploadSelectBtn")
    void onFileUploadSelectClick() {
        // Repeated taps on the same button inside the guard's interval are ignored.
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.fileUploadSelectBtn))) {
            return;
        }

        int count = getItemCount();
        if (count > 0) {
            getFileUploader().openFilePicker();
        }
    }
    void pauseRecorder() {
        if (soundRecorder != null) {
            soundRecorder.pause();
        }
    }
    @Click(resName = "fileUploadSubmitBtn")
    void onFileUploadSubmitClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.fileUploadSubmitBtn))) {
            return;
        }

        confirmFileSubmit();
    }
    void onResumeHook() {
    }
    /**
     * URL example: base url + "api/app/session/s1/Contents"; ContentsResponseCallback handles the
     * answer.
     */
    void loadSessionContents() {
        String url = String.format(getBaseHelper().baseUrl + "api/app/session/%1$s/Contents", mySessionId);

        getBaseHelper().getHttpClient(getCookieStoreLazy()).get(url, new ContentsResponseCallback(this));
    }
    /**
     * Stops any take and redraws the timer, which also stops the timer loop because the state is
     * no longer 1.
     */
    void stopRecordingAndSave() {
        if (soundRecorder != null) {
            soundRecorder.stop();
        }
        updateRecordTime();
    }
    @Click(resName = "fullScreenOffBtn")
    void onFullScreenOffClick() {
        setRecordingVisible(false);
    }
    /**
     * Moves the contents request onto the UI thread for callers on other threads.
     */
    @SuppressWarnings("unused")
    @UiThread
    void loadSessionContentsOnUi() {
        loadSessionContents();
    }
    @Click(resName = "mHeadImg")
    void onHeadImgClick() {
        studentMenu.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        showSlideMenu();
    }
    @Click(resName = "imgUploadBtnLayout")
    void onImgUploadBtnClick() {
    }
    /**
     * Opens the file panel: sketch mode ends, the panel whose tool is visible is shown and media
     * paused, the button bar is placed over the file tool, and the slots are refreshed.
     */
    @Click(resName = "mFileTool")
    void onFileToolClick() {
        scheduleMenuHide();
        closeMenu();

        updateView(true, false);
        layoutUploadButtons();

        updateFileList();
    }
    @Click(resName = "imgUploadCameraBtn")
    void onImgUploadCameraClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.imgUploadCameraBtn))) {
            return;
        }

        // Camera needs at least one free image slot.
        int count = getCompletedCount();
        if (count > 0) {
            getImageUploader().takePhoto();
        }
    }
    RecordingReceiver getRecorderReceiver() {
        if (recordingReceiver == null) {
            recordingReceiver = new RecordingReceiver();
        }

        return recordingReceiver;
    }
    /**
     * Image panel counterpart of onFileToolClick.
     */
    @Click(resName = "mImgTool")
    void onImgToolClick() {
        scheduleMenuHide();
        closeMenu();

        updateView(true, false);
        layoutUploadButton();

        updateImageList();
    }
    @Click(resName = "imgUploadLibBtn")
    void onImgUploadLibClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.imgUploadLibBtn))) {
            return;
        }

        int count = getCompletedCount();
        // Gallery needs at least one free slot and receives the free count as its limit.
        if (count < 1) {
            return;
        }

        getImageUploader().pickFromGallery(count);
    }
    /**
     * Playback stops before the record panel opens so the panel starts in a non-playing state.
     */
    @Click(resName = "mRecordTool")
    void onRecordToolClick() {
        scheduleMenuHide();
        closeMenu();
        stopPlaying();
        updateView(true, false);
        positionRecordButton();
        updateRecordingUi();
    }
    @Click(resName = "imgUploadMain")
    void onImgUploadMainClick() {
        // Taps on the panel background close it only while hubListener.count is 1;
        // refreshTools(false) calls updateView(false, true), which hides the panels and may resume
        // page media.
        if (hubListener.count != 1) {
            return;
        }

        refreshTools(false);
    }
    /**
     * Sub-side counterpart of captureContent, drawing over subWebView.
     */
    @Background
    void captureBottomWebView() {
        String paintFilepath = subPaintView.exportImage(subWebView, subPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }
    /**
     * The image panel counts as open only when both its tool and its panel are visible.
     */
    boolean isFileMaskVisible() {
        return imgTool != null && imgTool.getVisibility() == View.VISIBLE && imgUploadMain.getVisibility() == View.VISIBLE;
    }
    /**
     * Maps the active question's recordings onto the fixed file slots in order. A slot whose tag
     * holds a recording with the same local id keeps its text; local entries show remove and the
     * local badge and enable submit, uploaded ones show remove only when edits are allowed. Slots
     * past the list are cleared and enable the select button when edits are allowed.
     */
    void updateFileList() {
        List<Recording> audios = getSessionItems();

        boolean allow = isSessionReady2();

        int dim = Math.max(fileTool.getHeight(), fileTool.getWidth());

        boolean canDelete = false;
        boolean canUpload = false;

        for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
            View child = fileUploadLayout2.getChildAt(i);
            ImageView remove = child.findViewById(ResourceIds.ViewIds.fileClose);
            TextView text = child.findViewById(ResourceIds.ViewIds.fileBody);
            ImageView saveLogo = child.findViewById(ResourceIds.ViewIds.fileLocal);
            saveLogo.setVisibility(View.INVISIBLE);

            remove.setVisibility(View.INVISIBLE);
            text.setVisibility(View.VISIBLE);

            if (i < audios.size()) {
                Recording audio = audios.get(i);
                Recording last = (Recording) child.getTag();

                // Comparing local ids avoids rewriting the text when the same recording stays in
                // the slot.
                if (last == null || !audio.getLocalId().equals(last.getLocalId())) {
                    child.setTag(audio);
                    text.setText(audio.getDisplayName());
                }
                if (isLocalRecording(audio)) {
                    remove.setVisibility(View.VISIBLE);
                    saveLogo.setVisibility(View.VISIBLE);
                    canDelete = true;
                } else if (allow) {
                    remove.setVisibility(View.VISIBLE);
                }
            } else {
                child.setTag(null);
                text.setText("");

                if (!allow) {
                    text.setVisibility(View.INVISIBLE);
                }
                canUpload = true;
            }
        }

        // Example: two recordings in four slots, one local: submit enabled, select enabled only
        // when isSessionReady2 is true.
        setGroupEnabled(fileUploadSubmitBtn, canDelete);
        setGroupEnabled(fileUploadSelectBtn, allow ? canUpload : false);
    }
    @Click(resName = "imgUploadSubmitBtn")
    void onImgUploadSubmitClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.imgUploadSubmitBtn))) {
            return;
        }

        confirmImageSubmit();
    }
    @Background
    void captureSubWebView() {
        String paintFilepath = subPaintView.exportImage(null, subPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }
    /**
     * Only offline sessions count. For a Documentation question the name is built the way
     * downloadDocument builds it, and the answer is true unless it ends with .pdf; a JSON error
     * leaves the name empty, which counts as non-PDF.
     */
    boolean isNonPdfDocument() {
        if (!isOffline)
            return false;

        if (currentQuestion != null && Enum.valueOf(QuestionType.class, currentQuestion.getType()).equals(QuestionType.Documentation)) {
            String name = "";
            try {
                JSONObject json = new JSONObject(currentQuestion.getDocumentJson());
                name = json.getString("DocumentName");
                String ext = json.getString("FileExtension");
                if (!TextUtils.isEmpty(ext) && !name.toLowerCase().endsWith("." + ext.toLowerCase())) {
                    name += "." + ext;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return !name.toLowerCase().endsWith(".pdf");
        }

        return false;
    }
    /**
     * Image counterpart of updateFileList: slots show thumbnails requested at the larger side of
     * the image tool, and a changed recording is loaded again with the dashed placeholder.
     */
    void updateImageList() {
        List<Recording> audios = getSessionItems();

        boolean allow = isSessionReady2();

        int dim = Math.max(imgTool.getHeight(), imgTool.getWidth());

        boolean canDelete = false;
        boolean canUpload = false;

        for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
            View child = imgUploadImgLayout.getChildAt(i);
            ImageView remove = child.findViewById(ResourceIds.ViewIds.imgClose);
            ImageView image = child.findViewById(ResourceIds.ViewIds.imgBody);
            ImageView saveLogo = child.findViewById(ResourceIds.ViewIds.imgLocal);
            saveLogo.setVisibility(View.INVISIBLE);

            remove.setVisibility(View.INVISIBLE);
            image.setVisibility(View.VISIBLE);

            if (i < audios.size()) {
                Recording audio = audios.get(i);
                Recording last = (Recording) child.getTag();

                if (last == null || !audio.getLocalId().equals(last.getLocalId())) {
                    child.setTag(audio);
                    displayRecordImage(audio, image, dim, ResourceIds.DrawableIds2.shape_rectangle_dash, null);
                }

                if (isLocalRecording(audio)) {
                    remove.setVisibility(View.VISIBLE);
                    saveLogo.setVisibility(View.VISIBLE);
                    canDelete = true;
                } else if (allow) {
                    remove.setVisibility(View.VISIBLE);
                }
            } else {
                child.setTag(null);
                displayRecordImage(null, image, dim, ResourceIds.DrawableIds2.shape_rectangle_dash, null);

                if (!allow) {
                    image.setVisibility(View.INVISIBLE);
                }
                canUpload = true;
            }
        }

        // Camera and gallery share one flag: a free slot and an editable question.
        boolean canPick = allow ? canUpload : false;
        setGroupEnabled(imgUploadSubmitBtn, canDelete);
        setGroupEnabled(imgUploadCameraBtn, canPick);
        setGroupEnabled(imgUploadLibBtn, canPick);
    }

    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mFileTool")
    View fileTool;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;
    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebFullLayout;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;
    boolean isOffline;
    int maxRecordTime;
    @Click(resName = "mainLayout")
    void onMainLayoutClick() {
        // Only when no drawer or panel covers the content: the pending task is cancelled and the
        // full-screen recording state is toggled through busy.
        if (isContentHidden()) {
            cancelScheduledTask();
            if (!busy) {
                setRecordingVisible(true);
            } else {
                setRecordingVisible(false);
            }
        }
    }
    /**
     * The file panel counts as open only when both its tool and its panel are visible.
     */
    boolean isFileUploadVisible() {

        return fileTool != null && fileTool.getVisibility() == View.VISIBLE && fileUploadLayout.getVisibility() == View.VISIBLE;
    }
    /**
     * Shows the 1-based position and the total, both 0 for an empty list; currentIndex 2 in a list
     * of 10 shows 3 and 10.
     */
    void updateQuestionIndex() {

        int itemCount = 0;
        int currentIndex2 = 0;
        if (questionList != null && questionList.size() > 0) {
            itemCount = questionList.size();
            currentIndex2 = currentIndex + 1;
        }

        questionCurIndex.setText("" + currentIndex2);
        questionTotalCount.setText("" + itemCount);
    }
    @Click(resName = "mainScreenLayout")
    void onMainScreenClick() {
    }
    @Click(resName = "mIVBackButton")
    void onBackClick() {

        finishSessionFlow(false, false, false, false);
    }
    /**
     * Needs the questionCheckMarkSubmit permission and a session that is neither Interactive nor
     * Public.
     */
    boolean isCheckMarkSubmitEnabled() {
        return RolePermissions.hasPermissionForCurrentUser("questionCheckMarkSubmit")
                && !mySessionType.equals("Interactive") && !mySessionType.equals("Public");
    }
    void updateRecordTime() {
        if (soundRecorder == null) return;
        int status = soundRecorder.getState();
        boolean isRecording = status == 1;
        long recordingTime = soundRecorder.getElapsedSeconds();
        // while recording with a limit, show the remaining time
        if (status == 1 && maxRecordTime != -1) {
            // Example: maxRecordTime 30 with 12 seconds elapsed shows 18; a negative result is
            // shown as 0. A maxRecordTime of -1 means no limit and elapsed time is shown.
            recordingTime = maxRecordTime - recordingTime;
            if (recordingTime < 0) recordingTime = 0;
        }
        String timeTextRaw = getString(ResourceIds.string.sound_record_time_calculator);
        String timeText = String.format(timeTextRaw, String.valueOf(recordingTime));
        timeCalculatorText.setText(timeText);
        if (status == 1) {
            // When the countdown reaches 0 the recorder stops and submitRecording(true, false)
            // only checks that the file was written.
            if (maxRecordTime != -1 && recordingTime == 0) {//stop recording
                soundRecorder.stop();
                submitRecording(true, false);
            } else {
                checkRecordLimit();
            }
        }
        // The tick reposts itself every 500 ms while state is 1, so the label updates twice a
        // second and stops by itself when recording ends.
        if (isRecording) {
            mHandler.postDelayed(delayedTask, 500);
        }
    }
    @Click(resName = "mRLContentBottom")
    void onContentBottomClick() {
        scheduleMenuHide();
    }
    /**
     * Marks the current main question as viewed outside interactive sessions; currentIndex must be
     * a valid position in the list.
     */
    @UiThread
    void markCurrentAnswered() {
        if (autoPlayAudio && !mySessionType.equals("Interactive")) {
            if (questionList != null) {
                questionList.get(currentIndex).setViewed(Boolean.valueOf(true));
            }
        }
    }
    /**
     * Runs 5 seconds after each call on a background thread while the socket is connected.
     */
    @Background(delay = 5000)
    void sendHeartBeat() {
        if (webSocket != null && webSocket.isConnected()) {

            // With at most 3 unanswered pings it records a new UUID, sends it as the ping payload
            // and schedules itself again.
            if (isPendingQueueSmall()) {
                String uuid = UUID.randomUUID().toString();
                addPath(uuid);
                Log.d("webSocketHeartBeat", "ping:" + uuid);
                webSocket.sendPing(uuid.getBytes());
                sendHeartBeat();
            } else {
                // Too many unanswered pings: the list is cleared, one last ping carries
                // getDefaultKey's payload and the loop is not rescheduled. A disconnected socket
                // also ends the loop.
                clearPendingItems();
                disconnecting = false;
                webSocket.sendPing(getDefaultKey().getBytes());
            }
        } else {
            clearPendingItems();
        }

    }
    @Click(resName = "mSignOutButton2")
    void onSignOutClick2() {
        showExitDialog();
    }
    /**
     * Subscribes to the hub's CourseEnd message with one string argument.
     */
    void registerCourseEndHandler() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("CourseEnd",
                    new SessionExitHelper(this), String.class);
        }
    }
    /**
     * Opens the menu as a drawer with its dim background, or just shows it in a plain layout.
     */
    void showSlideMenu() {
        if (isDrawerLayout()) {
            slideBg.setVisibility(View.VISIBLE);
            ((FullDrawerLayout)slidingLayout).showDrawer(slidingMenuItem, false);

        } else {
            slidingMenuItem.setVisibility(View.VISIBLE);
        }
    }
    @Click(resName = "mSlideBg")
    void onSlideBgClick() {
        this.switchMode(false);
    }
    /**
     * Subscribes to the hub's Notify message with one object argument.
     */
    void registerNotifyHandler() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("Notify",
                    new ConnectionCodeHandler(this), Object.class);
        }

    }
    /**
     * The rotation codes compared here are the values AppUtils.getScreenOrientation returns. A portrait layout
     * accepts only 1 or 9, and a landscape layout accepts only 0 or 8.
     */
    boolean isOrientationAllowed() {
        int rotation = AppUtils.getScreenOrientation(this);
        boolean ok = false;
        if (!this.portrait) {
            ok = rotation == 0 || rotation == 8;//landscape or reverse landscape
        } else {
            ok = rotation == 1 || rotation == 9;//portrait or reverse portrait
        }
        return ok;
    }
    @Click(resName = "mSlideHeadImg")
    void onSlideHeadClick() {
        this.switchMode(false);
    }
    /**
     * Subscribes to RedoQuestion, which carries three string arguments.
     */
    void registerRedoQuestionHandler() {
        if (hubConnection != null && hubProxy != null) {

            hubProxy.on("RedoQuestion",
                    new SessionSubscriptionHandler3(this), String.class, String.class, String.class);

        }
    }
    /**
     * Plays the local take from the start when the recorder can prepare it.
     */
    @Click(resName = "soundRecordPlayBtn")
    void onSoundRecordPlayClick() {
        if (soundRecorder != null && soundRecorder.prepare(null, buildAudioFileName(), 0)) {
            soundRecorder.play(0.0f);
        }
    }
    /**
     * Builds the preload url and starting scale for a question, stored under indexKey and
     * contentKey. Scale comes from calculatePageScale for the active side, but paint questions use
     * actionIndex, the starting scale of the main view times 100. Unlisted types, and offline, PDF
     * or EPUB documents, get an empty url, which reloadWebContent treats as a blank page.
     */
    HashMap<String, Object> buildQuestionParams(Question2 question) {
        HashMap<String, Object> hashMap = new HashMap<>();
        QuestionType questionType = QuestionType.valueOf(question.getType());

        String prevUrl = "";
        String prevUrl2 = "content/html/%1$s?sessionid=%2$s&userId=%3$s";
        int index2 = calculatePageScale(autoPlayAudio);
        switch (questionType) {
            case MultipleChoice:
            case SingleChoice:
            case Game:
                prevUrl = String.format(getBaseHelper().baseUrl + prevUrl2, question.getId(), mySessionId, userInfo.getId());
                break;
            case OpenEnded:
            case FillBlank:
                // Example: base url + "content/html/q1?sessionid=s1&userId=u1", with
                // "&source=result" added for open and fill-blank questions when every result is
                // shown to clients.
                prevUrl = String.format(getBaseHelper().baseUrl + (Session2.isAll(clientShowResult) ? prevUrl2 + "&source=result" : prevUrl2), question.getId(), mySessionId, userInfo.getId());
                break;
            case PaintIn:
            case PaintOut:
                prevUrl = String.format(getBaseHelper().baseUrl + "content/html/%1$s", question.getId());
                index2 = actionIndex;
                break;
            case EBook:
                prevUrl = String.format(getBaseHelper().baseUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), mySessionId, userInfo.getId());
                break;
            case WebPage:
                prevUrl = String.format(getBaseHelper().baseUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), mySessionId, userInfo.getId());
                break;
            case Documentation:
                try {
                    String fileUrl2 = question.getDocumentUrl();
                    if (fileUrl2 != null)
                        URLEncoder.encode(fileUrl2, "utf-8");
                    String documentName = "";
                    try {
                        JSONObject jsonObject = new JSONObject(question.getDocumentJson());
                        documentName = jsonObject.getString("DocumentName");
                        String fileExtension = jsonObject.getString("FileExtension");
                        if (!TextUtils.isEmpty(fileExtension)) {
                            if (!documentName.toLowerCase().endsWith("." + fileExtension.toLowerCase())) {
                                documentName = documentName + "." + fileExtension;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // offline sessions, PDF and EPUB documents get no page URL here
                    if (!isOffline && !documentName.toLowerCase().endsWith(".pdf") && !documentName.toLowerCase().endsWith(".epub")) {
                        // Other documents are shown as a page with source=pc added to the query.
                        prevUrl = getBaseHelper().baseUrl + prevUrl2 + "&source=pc";

                        prevUrl = String.format(prevUrl, question.getId(), mySessionId, userInfo.getId());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Both values go into the map; loadQuestionContent casts the scale back to Integer.
        hashMap.put(this.indexKey, index2);
        hashMap.put(this.contentKey, prevUrl);
        return hashMap;
    }
    /**
     * Cancels the tracked task and schedules action after delay milliseconds on the scheduler's
     * threads, not the UI thread.
     */
    public ScheduledFuture<?> scheduleTask(Runnable action, long delay) {
        cancelScheduledTask();
        scheduledTask = scheduler.schedule(action, delay, TimeUnit.MILLISECONDS);
        return scheduledTask;
    }
    @UiThread
    void setPreviewBitmap(Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int rw = courseBookLogo.getWidth();
        int rh = courseBookLogo.getHeight();
        // pin a smaller bitmap to the top right corner
        if (bw <= rw && bh <= rh) {
            // Example: a 40 × 20 bitmap in a 100 × 50 view is drawn at (60, 0) to (100, 20);
            // larger bitmaps leave the view's image unchanged, but the view is still made visible.
            Bitmap bmResult = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmResult);
            Rect bitmapRect = new Rect(0, 0, bw, bh);
            canvas.drawBitmap(bitmap, bitmapRect, new RectF(rw - bw, 0, rw, bh), null);
            courseBookLogo.setImageBitmap(bmResult);
        }
        courseBookLogo.setVisibility(View.VISIBLE);
    }
    /**
     * Enables or disables the group and all its direct children; grandchildren are not touched.
     */
    void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        setGroupEnabled(viewGroup, enabled, false);
    }
    void setGroupEnabled(ViewGroup viewGroup, boolean enabled, boolean childrenOnly) {
        if (!childrenOnly) {
            viewGroup.setEnabled(enabled);
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(enabled);
        }
    }
    /**
     * Loads url into the visible view unless it already shows it. When it does, the loaded page is
     * revealed with finishLoadWithAnim and the progress bar completed, but only if the client is
     * not still loading, since onPageFinished will reveal it then. A null or empty url blanks the
     * view. busy2 is cleared at the end, reopening the pre and submit tools.
     */
    void loadActiveContent(WebView webView, ViewGroup viewGroup, String url, boolean isFinished2) {

        if (url != null && !"".equals(url)) {

            updateNavButtons(true);

            // A new url clears the colour tag and records the url under tag_url so isSameUrl can
            // recognise it later.
            if (!isSameUrl(webView, url)) {
                webView.setTag(ResourceIds.id.tag_color, 0);
                webView.setTag(ResourceIds.id.tag_url, url);
                webView.loadUrl(url);
                Log.d("web_view_url", webView.getId() + ":active_" + url);
            } else {
                if (autoPlayAudio) {
                    if (!mainWebClient.loading) {//only reload if last request is not loading
                        mainWebClient.finishLoadWithAnim(mainWebView, viewGroup, isFinished2);
                        updateProgress(mainWebProgress, 100);
                    }
                } else {
                    if (!subWebClient.loading) {//only reload if last request is not loading
                        subWebClient.finishLoadWithAnim(subWebView, viewGroup, isFinished2);
                        updateProgress(subWebProgress, 100);
                    }
                }
            }

        } else {
            webView.setTag(ResourceIds.id.tag_color, 0);
            webView.setTag(ResourceIds.id.tag_url, "");
            webView.loadUrl("");
        }
        busy2 = false;
    }
    /**
     * Routes a url to a web view. A view not marked active (a hidden twin) just loads the url, or
     * a blank page for null. For the active view and a real url it decides whether to play a
     * transition; for a blank or loading url it loads directly and, when reset is true, finishes
     * the load at once.
     */
    void reloadWebContent(WebView webView, ViewGroup viewGroup, String url, boolean reset, boolean isFinished2) {

        Object status = webView.getTag(ResourceIds.id.tag_status);
        // tag_status true marks the visible view of a side.
        if (status != null && webView.getTag(ResourceIds.id.tag_status).equals(true)) {
            busy2 = false;
            if (viewGroup == null) {
                viewGroup = autoPlayAudio ? mainWebLayout : subWebLayout;
            }
            boolean isBlankUrl = isLoadingUrl(url);
            // busy2 is raised for the whole transition and cleared again by loadActiveContent once
            // the url is applied.
            if (!isBlankUrl) {

                busy2 = true;
                boolean reloadPreviewPageBySwipe;
                if (url != null && !"".equals(url)) {
                    // The same url needs a transition only while its previous load is still
                    // running.
                    if (isSameUrl(webView, url)) {
                        reloadPreviewPageBySwipe = (autoPlayAudio ? mainWebClient : subWebClient).loading;
                        if (reloadPreviewPageBySwipe) {
                            updateNavButtons(true);
                        }
                    } else {
                        // A different url first blanks the view so the old page is not seen during
                        // the transition.
                        webView.setTag(ResourceIds.id.tag_color, 0);
                        webView.setTag(ResourceIds.id.tag_url, "");
                        webView.loadUrl("");
                        reloadPreviewPageBySwipe = true;
                    }
                } else {
                    reloadPreviewPageBySwipe = true;
                }

                // The overlay covers the page while the transition runs.
                webAnimLayout.setVisibility(reloadPreviewPageBySwipe ? View.VISIBLE : View.GONE);
                if (reloadPreviewPageBySwipe) {
                    if (url != null && !"".equals(url)) {
                        if (!isSameUrl(webView, url)) {
                            updateNavButtons(true);
                        }
                    }

                    // The paint mask hides the drawing layers during the switch.
                    setPaintVisibility(webView, true);
                    ChainedAnimationListener startApplyUrl =   new ChainedAnimationListener(new EmptyStartListener(this),
                            new SessionAnimationEndListener(this, webView, viewGroup, url), null);

                    // Slides the content out and the overlay in; when the overlay's animation
                    // ends, SessionAnimationEndListener applies the url. The reverse flag is
                    // passed through unchanged.
                    animateSwitch(viewGroup, webAnimLayout, null, startApplyUrl, true, isFinished2);
                } else {
                    loadActiveContent(webView, viewGroup, url, false);
                }
            } else {
                // A loading or blank url on the active view loads directly without a transition.
                if (url != null && !"".equals(url)) {
                    if (!isSameUrl(webView, url)) {
                        updateNavButtons(true);
                        webView.setTag(ResourceIds.id.tag_color, 0);
                        webView.setTag(ResourceIds.id.tag_url, url);
                        webView.loadUrl(url);
                    }
                } else {
                    webView.setTag(ResourceIds.id.tag_color, 0);
                    webView.setTag(ResourceIds.id.tag_url, "");
                    webView.loadUrl("");
                }
                // reset finishes the load immediately for the active client and fills its progress
                // bar; otherwise the overlay is simply hidden.
                if (reset) {
                    if (autoPlayAudio) {
                        mainWebClient.finishLoadWithAnim(mainWebView, viewGroup, false);
                        updateProgress(mainWebProgress, 100);
                    } else {
                        subWebClient.finishLoadWithAnim(subWebView, viewGroup, false);
                        updateProgress(subWebProgress, 100);
                    }
                } else {
                    webAnimLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // Hidden twins load straight away, so their pages are ready before the swap.
            webView.setTag(ResourceIds.id.tag_color, 0);
            if (url != null) {

                webView.setTag(ResourceIds.id.tag_url, url);
                webView.loadUrl(url);

                Log.d("web_view_url", webView.getId() + ":unactive_" + url);
            } else {
                webView.setTag(ResourceIds.id.tag_url, "");
                webView.loadUrl("");
            }
        }


    }

    /**
     * All questions of the session in order; the position of the current one is currentIndex.
     */
    List<Question2> questionList; // All questions
    /**
     * Flags for a pending slide of each side, cleared whenever new content is shown.
     */
    boolean mainSlidePending;
    boolean subSlidePending;
    // Keys of the map returned by buildQuestionParams
    private String indexKey;
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo2;
    // --- UI: WebViews ---
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;
    // --- UI: Paint views ---
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    // --- UI: Progress ---
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebLayout;
    // --- UI: Paint containers ---
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    // --- UI: WebView layouts ---
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebFullLayout;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebFullLayout;
    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;
    @ViewById(resName = "mRLContentBottom")
    ViewGroup contentBottom;
    public interface DownloadListener {
        void onComplete(boolean success);

        void onProgress(int progress);

        void onStart();
    }
    interface AnswerSendCallback {
        void onResult(boolean success);
    }
    /**
     * Values of 100 or more fill and hide the bar; smaller values show it at that level.
     */
    void updateProgress(ProgressBar bar, int progress) {
        if (progress >= 100) {
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(progress);
        }
    }
    @UiThread
    void reloadIfIncomplete(ContentWebClient client, String url) {
        // Only a page under 100 % is reissued: the client is marked loading and not loaded, and
        // reloadWebContent runs with reset true, keeping the reverse-animation direction of the
        // view.
        if (client.getWebView().getProgress() < 100) {
            client.loaded = false;
            client.loading = true;
            reloadWebContent(client.getWebView(), client.getGroup(), url, true, isAnimating(client.getWebView(), client.getGroup()));
        }
    }
    /**
     * Posts a document record; DocumentUploadHandler receives the slot index so the upload chain
     * can continue with the next one.
     */
    @UiThread
    void postRecord(StringEntity entity, int index) {
        String url = getBaseHelper().apiBaseUrl + "api/Session/addRecord";
        getBaseHelper().getHttpClient(getCookieStore()).post(this, url, entity, "application/json", new DocumentUploadHandler(this, index));
    }
    /**
     * On failure any partial file is deleted; on success the file is scanned into the media store
     * and opened with a viewer.
     */
    @UiThread
    void onFileDownloaded(File file, boolean success) {
        getBaseHelper().dismissProgress();
        getBaseHelper()
                .showToast(getString(success ? ResourceIds.StringIds.session_content_file_download_success
                : ResourceIds.StringIds.session_content_file_download_failed), 1);
        if (!success) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            AppUtils.scanFile(this, file.getPath());
            openFile(file.getPath());
        }
    }
    /**
     * For interactive and self-paced sessions, choice, blank, game and open questions show a
     * correct or incorrect animation with sound when a result exists and every result is shown to
     * clients. In that case AnswerFeedbackListener receives proceed and this method does not
     * finish the submit itself; in every other case proceed true goes straight to finishSubmit.
     */
    @UiThread
    void showAnswerResult(Object result, boolean proceed) {
        int feedbackShown;
        if (mySessionType.equals("Interactive") || mySessionType.equals("SelfPaced")) {
            QuestionBase2 question;
            if (autoPlayAudio) {
                question = currentItem;
                if (question == null) {
                    return;
                }
            } else {
                question = subQuestion;
                if (question == null) {
                    return;
                }
            }
            QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionType());
            if ((type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice)
                    || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game)
                    || type.equals(QuestionType.OpenEnded)) && result != null && Session2.isAll(clientShowResult)) {
                feedbackShown = 1;
                AnswerFeedbackListener listener = new AnswerFeedbackListener(this, proceed);
                SessionAnim.AnimationFileSet correctImageProperty;
                SessionAnim.AnimationFileSet correctAudioProperty;
                // result must be a Boolean here; the cast throws otherwise.
                if ((Boolean) result) {
                    correctImageProperty = sessionAnim.getCorrectImageProperty();
                    correctAudioProperty = sessionAnim.getCorrectAudioProperty();
                } else {
                    correctImageProperty = sessionAnim.getInCorrectImageProperty();
                    correctAudioProperty = sessionAnim.getInCorrectAudioProperty();
                }
                // The feedback files are looked up in the local cache by name; loading is hidden
                // only when the overlay reports it was shown.
                if (OverlayView.show(this,
                        findLocalFile(correctImageProperty.getFileName(), correctImageProperty.getFileType(), correctImageProperty.getLocalPath()),
                        findLocalFile(correctAudioProperty.getFileName(), correctAudioProperty.getFileType(), correctAudioProperty.getLocalPath()), portrait, listener)) {
                    getBaseHelper().hideLoading();
                }
            } else {
                feedbackShown = 0;
            }
        } else {
            feedbackShown = 0;
        }
        if (feedbackShown == 0 && proceed) {
            finishSubmit();
        }
    }
    /**
     * Background download into file; FileDownloadHandler receives the file twice.
     */
    @Background
    void downloadFile(String url, File file) {
        getActivityHelper().download(url, file, false, new FileDownloadHandler(this, file, file));
    }
    /**
     * Invokes ReceiveAnswer over the hub with its three values; the callback gets the outcome
     * later from the done or error handler. If invoke throws the callback gets false. Without a
     * hub connection or proxy the callback gets true, so callers carry on as if sent.
     */
    void sendAnswer(String questionId, String answer, AnswerSendCallback callback) {
        if (hubConnection != null) {
            HubProxy hubProxy = this.hubProxy;
            if (hubProxy != null) {
                try {
                    hubProxy.invoke("ReceiveAnswer", questionId, mySessionId, answer).done(new SuccessCallbackAction(this, callback)).onError(new CallbackErrorHandler(this, callback));
                    return;
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onResult(true);
        }
    }
    /**
     * Shows loading and fetches or copies the document into filePath, replacing it when overwrite
     * is set.
     */
    void openContentFile(String url, String fileName, String filePath, boolean overwrite) {
        getBaseHelper().showLoading();
        downloadContent(url, filePath, fileName, overwrite, new ContentDownloadListener(this, filePath));
    }
    // Copies a bundled PDF or EPUB when one exists, otherwise downloads the file
    @Background
    public void downloadContent(String url, String filePath, String fileName, boolean overwrite, DownloadListener listener) {
        File file = new File(filePath);
        // onStart always runs first and onComplete exactly once at the end.
        listener.onStart();
        // An existing file is kept unless overwrite is set, in which case it is deleted and
        // fetched again.
        if (file.exists()) {
            if (!overwrite) {
                listener.onComplete(true);
                return;
            }
            file.delete();
        }
        // A one-element array lets the download handler change the result from inside its
        // callback.
        boolean[] success = {true};
        boolean exists;
        // A PDF already present in Temp is copied instead of downloaded.
        if (fileName.toLowerCase().endsWith(".pdf")) {
            String source = getTempDirectory() + File.separator + fileName;
            exists = new File(source).exists();
            if (exists) {
                success[0] = AppUtils.copyFile(source, filePath);
            }
        } else if (fileName.toLowerCase().endsWith(".epub")) {
            // An EPUB is copied from the user's EPUB folder, under the name getEpubFolderName
            // builds.
            String source = AppUtils.getEpubDir(this) + File.separator + userInfo.getId() + File.separator + getEpubFolderName(fileName);
            exists = new File(source).exists();
            if (exists) {
                success[0] = AppUtils.copyFile(source, filePath);
            }
        } else {
            exists = false;
        }
        // Without a local copy the file is downloaded, with the user's token appended to url.
        if (!exists) {
            String downloadUrl = url + userInfo.getEqlToken();
            File target = new File(filePath);
            getBookHelper().download(downloadUrl, target, false, new ContentFileDownloadHandler(this, target, success, listener));
        }
        // A failed copy or download leaves no partial file; a good one is scanned into the media
        // store.
        if (!success[0]) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            AppUtils.scanFile(this, filePath);
        }
        listener.onComplete(success[0]);
    }
    /**
     * Finishes showing currentQuestion after showContent or its slide. It hides the paint mask,
     * swaps in the preloaded twin when the content changed, brings the active layout forward,
     * stamps the start time, and dispatches by type: choice and game pages without results, blank
     * and open pages with results, paint types with their drawing page and saved paint, custom
     * types by just hiding loading, content types through loadMainContent.
     */
    @UiThread
    void showQuestion(boolean contentChanged, int optionCount, boolean animate) {
        setPaintVisibility(autoPlayAudio.booleanValue() ? mainWebView : subWebView, false);
        mainSlidePending = false;
        subSlidePending = false;
        // Swapping has to happen before the page loads below, because those loads use the renamed
        // fields.
        if (contentChanged) {
            swapWebViews();
        }
        (autoPlayAudio.booleanValue() ? mainWebFullLayout : subWebFullLayout).bringToFront();
        currentQuestion.setStartTime(new Date().getTime());
        updateQuestionIndex();
        sketchTool.setVisibility(View.VISIBLE);
        setInteractiveAnswer(currentQuestion.getBody(), currentQuestion.getQuestionType());
        showAnswerResult(mainAnswerResult, false);
        // The scale applied next uses actionIndex for every type; the page loaders below set it
        // again for their own types.
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
        ebookImage.setVisibility(View.GONE);
        applyScale(autoPlayAudio.booleanValue() ? mainWebView : subWebView, actionIndex);
        switch (type) {
            case SingleChoice:
            case MultipleChoice:
                loadQuestionPage(false, animate);
                break;
            case Game:
                loadQuestionPage(false, animate);
                break;
            case FillBlank:
            case OpenEnded:
                loadQuestionPage(true, animate);
                break;
            case PaintIn:
                sketchTool.setVisibility(View.INVISIBLE);
                showDrawingContent(animate);
                (autoPlayAudio ? mainPaintView : subPaintView).load(userInfo.getId(), mySessionId, currentQuestion.getContentId());
                break;
            case PaintOut:
                sketchTool.setVisibility(View.INVISIBLE);
                showHalfDrawingContent(animate);
                (autoPlayAudio ? mainPaintView : subPaintView).load(userInfo.getId(), mySessionId, currentQuestion.getContentId());
                break;
            case CustomedCar:
            case CustomedCoin:
            case CustomedShape:
            case CustomedFruit:
                getBaseHelper().hideLoading();
                break;
            case EBook:
            case WebPage:
            case Documentation:
            case Video:
                loadMainContent(optionCount, animate);
                break;
            default:
                break;
        }
        setNavigationVisible(false);
        // Finally the play bar is hidden and the following questions are preloaded into the hidden
        // twins.
        loadQuestionPair(currentIndex, cachedIndex, animate);
    }
    /**
     * Deletes the row only after the server confirmed; a failure shows an alert and keeps it.
     */
    @UiThread
    void onOfflineDeleted(boolean success, View view, boolean animate) {
        getBaseHelper().hideLoading();
        if (success) {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.offline_delete_success), 1);
            deleteRecording(view, animate);
        } else {
            getBaseHelper()
                    .showAlert(getString(ResourceIds.StringIds.dialog_sorry),
                    getString(ResourceIds.StringIds.offline_delete_failed));
        }
    }

    HubConnection connection;
    HubProxy contentHub;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText2;
    Boolean showSolution = true;
    boolean isEnglishAudioPlaying;
    Question2 subCurrentItem;
    /**
     * Position of the current sub-question within currentItem's sub-questions; showNextSubQuestion
     * and showPrevSubPage move it by one.
     */
    Integer cachedIndex = 0;
    /**
     * Opens the downloaded file on success; both outcomes dismiss the progress and show a toast.
     */
    @UiThread
    void onFileDownloaded(boolean success, String path) {
        getBaseHelper().dismissProgress();
        getBaseHelper().showToast(getString(success ? R.string.session_content_file_download_success
                : R.string.session_content_file_download_failed), 1);
        if (success) {
            openFile(path);
        }
    }
    /**
     * Posts the end of the student's session. URL example: base url +
     * "api/session/s1/student/u1/end", with "?status=IsFinished" when finished;
     * ActionResponseHandler reports back through onSessionEnded.
     */
    void endSession(boolean reload, boolean finished, boolean mainScreen) {
        getBaseHelper().showProgress("", getString(R.string.action_waiting));
        String url = String.format(getBaseHelper().baseUrl
                + (finished ? "api/session/%1$s/student/%2$s/end?status=IsFinished" : "api/session/%1$s/student/%2$s/end"),
                mySessionId, userInfo.getId());
        getBaseHelper().getHttpClient(getCookieStoreLazy()).post(url, null,
                new ActionResponseHandler(this, reload, finished, mainScreen));
    }
    @UiThread
    void onSessionEnded(boolean reload, boolean finished, boolean success, boolean mainScreen) {
        boolean close;
        // A finished session that failed to end alerts, shows the results or reflows the layout,
        // and keeps the connections open.
        if (finished) {
            if (!success) {
                getBaseHelper().showAlert(getString(R.string.dialog_sorry),
                        getString(R.string.answer_submit_failed));
                if (mainScreen) {
                    showResultDialog();
                } else {
                    adjustLayoutMargins();
                }
                getBaseHelper().dismissDialog();
                return;
            }
            // A successful finish clears the certificate cache and marks RESULT_OK.
            CertificateCache.clear(this, mySessionId);
            setResult(RESULT_OK);
            sessionExtend.finishSessionStudentStatus();
            // Certificate sessions send feedback and keep the connections; others open the results
            // screen and close them.
            if (sessionExtend.isCertificate()) {
                close = false;
                getContentHelper().sendFeedback(mySessionId, sessionTitle);
            } else {
                getBaseHelper().dismissDialog();
                ActivityStart.StartSessionResultsActivity(this, mySessionId, userInfo.getId(), portrait);
                close = true;
            }
        } else {
            getBaseHelper().dismissDialog();
            if (success) {
                setResult(RESULT_OK);
            }
            if (reload) {
                getBaseHelper().resetState();
                reloadSession();
            }
            close = true;
        }
        // Connections close only on the paths that leave the session.
        if (close) {
            closeConnections();
        }
    }
    /**
     * Matches only when both the view's original url and its tag_url agree with url.
     */
    boolean isSameUrl(WebView view, String url) {
        view.getOriginalUrl();
        return urlsMatch(view.getOriginalUrl(), url, view.getTag(R.id.tag_url));
    }
    /**
     * 比较网址（忽略结尾的斜杠和 :443 / :80 端口）
     */
    boolean urlsMatch(String currentUrl, String targetUrl, Object taggedUrl) {
        boolean matches = false;
        if (currentUrl != null && targetUrl != null) {
            String target = (targetUrl.endsWith("/") ? targetUrl.substring(0, targetUrl.lastIndexOf("/")) : targetUrl)
                    .replace(":443", "").replace(":80", "");
            String current = (currentUrl.endsWith("/") ? currentUrl.substring(0, currentUrl.lastIndexOf("/")) : currentUrl)
                    .replace(":443", "").replace(":80", "");
            boolean sameAsCurrent = target.equalsIgnoreCase(current);
            boolean sameAsTag;
            if (taggedUrl != null && !isLocalPage(current)) {
                String tag = (String) taggedUrl;
                sameAsTag = target.equalsIgnoreCase((tag.endsWith("/") ? tag.substring(0, tag.lastIndexOf("/")) : tag)
                        .replace(":443", "").replace(":80", ""));
            } else {
                sameAsTag = false;
            }
            if (sameAsCurrent && sameAsTag) {
                matches = true;
            }
        }
        return matches;
    }
    @Click(resName = "mSlideMenuContentTool")
    void onSlideMenuClick() {
        switchMode(false);
    }
    /**
     * 订阅服务器推送的题目
     */
    void registerHubHandlers() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("SendQuestionToStudent", new SessionSubscriptionHandler2(this),
                    String.class, String.class);
        }
    }
    /**
     * Streams the uploaded take from the server, its record url being relative to the base url.
     */
    @Click(resName = "soundRecordPlayRemoteBtn")
    void playRemoteRecording() {
        if (soundRecorder != null &&
                soundRecorder.prepare(
                        getBaseHelper().baseUrl + currentQuestion.getRecordUrl(), null, 0)) {
            soundRecorder.play((float) 0);
        }
    }
    @UiThread
    void showSchoolLogo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int logoWidth = schoolLogo2.getWidth();
        int logoHeight = schoolLogo2.getHeight();
        if (width <= logoWidth && height <= logoHeight) {
            // 把图片画到右下角
            Bitmap logo = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
            // Example: a 40 × 20 bitmap in a 100 × 50 view is drawn at (60, 30) to (100, 50);
            // larger bitmaps leave the image unchanged but the view is shown.
            new Canvas(logo)
                    .drawBitmap(bitmap, new Rect(0, 0, width, height),
                    new RectF(logoWidth - width, logoHeight - height, logoWidth, logoHeight), null);
            schoolLogo2.setImageBitmap(logo);
        }
        schoolLogo2.setVisibility(View.VISIBLE);
    }
    /**
     * Looks for a running animation on the web view, then its root, then the overlay, and reports
     * true only when the first one found is a reverse variant in animationList. Callers pass the
     * result as playFlashbacks so a transition keeps the direction of the one already running;
     * root must be non-null when the view has none.
     */
    public boolean isAnimating(WebView web, ViewGroup root) {
        if (web != null) {
            Animation ani = web.getAnimation();
            if (ani == null) {
                ani = root.getAnimation();
            }
            if (ani == null) {
                ani = webAnimLayout.getAnimation();
            }
            if (ani != null) {
                return animationList.contains(ani);
            }
        }
        return false;
    }
    /**
     * loadContent 加载网页
     *    页面可用时播放切换动画后加载，否则加载错误页
     */
    void loadContent(final WebView web, final ViewGroup root,
                            final String url, final boolean anim) {
        if (isWebViewReady(web)) {
            // Active view: the overlay animates out and root in; ErrorPageEndCallback receives the
            // view, root, url and direction and continues when the overlay's animation ends.
            animateSwitch(webAnimLayout, root, new ChainedAnimationListener(
                    null, new ErrorPageEndCallback(this,
                    web, root, url, anim), null),
                    new ChainedAnimationListener(null, new NoOpEndListener(
                            this), null), false, anim);
        } else {
            // 页面不可用时显示错误页
            String contentUrl = "file:///android_asset/loading/error"
                    + EQLApplication.getInstance().getErrorSuffix(this) + ".html?" + "url=" + url;
            reloadWebContent(web, root, contentUrl, false, anim);
        }
    }
    /**
     * UI-thread wrapper that the script bridges use, since their calls arrive on another thread.
     */
    @UiThread
    void loadContentAsync(WebView web, ViewGroup root, String url, boolean showProgress, boolean anim) {
        reloadWebContent(web, root, url, showProgress, anim);
    }
    /**
     * 显示或隐藏画板遮罩
     *
     * @param web
     */
    void setPaintVisibility(WebView web, boolean visible) {
        // The mask chosen depends on showSolution, not on the active side.
        View paint = showSolution ? mLLMainPaintMask : mLLSubPaintMask;
        paint.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        //获取paint view
        ViewGroup paintGroup = (ViewGroup) web.getParent().getParent()
                .getParent();
        // The half panel is reached by position, three parents above the web view at child index
        // 1.
        View paintHalf = paintGroup.getChildAt(1);
        // updateNavButtons stores a visibility int in that child's tag; View.VISIBLE is 0, so a
        // tag of 0 keeps the panel shown even when visible is false.
        int index = paintHalf.getTag() != null ? (Integer) paintHalf.getTag() : -1;
        paintHalf.setVisibility(index == 0 || visible ? View.VISIBLE : View.INVISIBLE);
    }
    /*
     * 更新答题状态
     * */
    void showAnswerStatus(boolean isCorrect,
                                 Object tag) {
        //先隐藏对勾
        mIVAnswerStatus.setVisibility(View.GONE);
        updateSubmitState0(true);
        if ((mySessionType.equals("Interactive") || mySessionType
                .equals("SelfPaced"))) {
            if (isCorrect) {
                QuestionType currentQuestionType;
                boolean qP;
                // showSolution picks whether the main question or the answering sub-question is
                // inspected.
                if (showSolution) {
                    if (currentItem == null) {
                        return;
                    }
                    currentQuestionType = Enum.valueOf (
                            QuestionType.class, currentItem.getType());
                    qP = currentItem.isCorrect();
                } else {
                    if (subCurrentItem == null) {
                        return;
                    }
                    currentQuestionType = Enum.valueOf (
                            QuestionType.class, subCurrentItem.getType());
                    qP = subCurrentItem.isCorrect();
                }

                // Paint questions show no mark; in interactive sessions a question already marked
                // correct disables submit.
                if (currentQuestionType.equals(QuestionType.PaintIn) || currentQuestionType.equals(QuestionType.PaintOut)) {
                    if (mySessionType.equals("Interactive")) {
                        if (qP) {
                            updateSubmitState0(false);
                        }
                    }
                } else if (currentQuestionType.equals(QuestionType.SingleChoice)
                        || currentQuestionType.equals(QuestionType.MultipleChoice)
                        || currentQuestionType.equals(QuestionType.FillBlank)
                        || currentQuestionType.equals(QuestionType.Game)
                        || currentQuestionType.equals(QuestionType.OpenEnded)) {
                    //判断是否显示对勾
                    if (tag != null) {
                        // The mark needs a Boolean tag and results shown to clients; orientation 1
                        // selects the _l images and any other value the _p ones.
                        if (Session2.isAll(clientShowResult)) {
                            mIVAnswerStatusImg
                                    .setImageResource(((boolean) (Boolean) tag) == true ? (orientation == 1 ? R.drawable.tool_status_right_l
                                            : R.drawable.tool_status_right_p) : (orientation == 1 ? R.drawable.tool_status_error_l
                                            : R.drawable.tool_status_error_p));
                            mIVAnswerStatus.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mySessionType.equals("Interactive")) {
                        if (qP) {
                            updateSubmitState0(false);
                        }
                    }
                }
            }
        }
    }

    @ViewById(resName = "mainScreenMainLayout")
    View mainScreenLayout2;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    Question2 subQuestion;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatus;
    boolean downloading;
    String contentFileName;
    /**
     * True while reloadWebContent is running a transition; the pre and submit tools ignore clicks
     * until loadActiveContent clears it.
     */
    boolean busy2;
    boolean documentOpen;
    ApiClient fileDownloader;
    /**
     * Resets the document flags, blanks the main page, and detaches the PDF container and the
     * reopen overlay from wherever they hang, each step ignoring failures when nothing is
     * attached. It then opens EPUB in the reader activity, PDF in the embedded viewer and any
     * other file in an external viewer app.
     */
    @UiThread
    public void openContentFile(String filePath) {
        documentOpen = false;
        documentLoaded = false;
        // Stamping loadTime keeps minimum-view checks counting from when the document was opened.
        if(mainWebView != null) {
            mainWebView.loadUrl("");
            mainWebView.setTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_url, "");
            mainWebClient.loadTime = (new Date()).getTime();
        }
        try {
            mainWebView.removeView(pdfContainer);
        } catch (Exception e) {
        }
        try {
            if (pdfContainer.getParent() != null) {
                ((ViewGroup)pdfContainer.getParent()).removeView(pdfContainer);
            }
        } catch (Exception e) {
        }
        try {
            mainWebView.removeView(overlayLayout);
        } catch (Exception e) {
        }
        try {
            if (overlayLayout.getParent() != null) {
                ((ViewGroup)overlayLayout.getParent()).removeView(overlayLayout);
            }
        } catch (Exception e) {
        }

        if (filePath.toLowerCase().endsWith(".epub")) {
            openEPub();
        } else if (filePath.toLowerCase().endsWith(".pdf")) {
            showPdf(filePath);
        } else {
            openWithWps(filePath);
        }
    }
    /**
     * Background download; downloading stays true until the callback clears it, and
     * releaseResources3 waits on that flag.
     */
    @Background
    public void downloadFile(String url, String localPath) {
        downloading = true;
        File targetFile = new File(localPath);
        // A previous copy is deleted so the download never appends to stale data.
        if (targetFile.exists()) targetFile.delete();
        String fileUrl = url + this.userInfo.getEqlToken();
        fileDownloader.downloadFile(fileUrl, targetFile, false, new DownloadCallback(this, targetFile, localPath));
    }
    /**
     * Under connectionLock: any load in the main client is finished, the document id and file name
     * are remembered, and either a progress dialog is shown and the file downloaded into Temp, or
     * the local copy is opened.
     */
    public void loadContent(String docId, String fileName, boolean interactiveMode) {
        this.getBaseHelper().dismissLoading();

        this.getBaseHelper().hideKeyboard();
        synchronized (this.connectionLock) {
            this.updateNavButtons(true);
            this.busy2 = false;
            this.mainWebClient.loadTime = 0;
            if (this.mainWebClient.loading) {
                this.mainWebClient.finishLoad(this.mainWebView, this.mainWebClient.getGroup());
            }
            this.contentName = docId;
            this.contentFileName = fileName;
            this.getBaseHelper().dismissLoading();
            String localPath = getTempDirectory() + "/" + fileName;
            File targetFile = new File(localPath);
            // Downloads only when the Temp copy is absent or empty; EPUB always takes the open
            // path, since the reader receives the id and name itself.
            if (!fileName.toLowerCase().endsWith(".epub") && (!targetFile.exists() || targetFile.length() <= 0)) {
                try {
                    if (!this.isFinishing()) {
                        // Horizontal, determinate and not cancellable, so the download's progress
                        // can be shown.
                        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        this.progressDialog.setProgress(0);
                        this.progressDialog.setIndeterminate(false);
                        this.progressDialog.setCancelable(false);
                        AppUtils.prepareWindow(this.progressDialog.getWindow());
                        this.progressDialog.show();
                        AppUtils.hideNavigation(this.progressDialog.getWindow());
                        AppUtils.restoreWindowFocus(this.progressDialog.getWindow());
                        this.downloadFile(docId, localPath);
                    }
                } catch (Exception e2) {
                }
            } else {
                this.openContentFile(localPath);
            }
        }
    }
    /**
     * A good download is saved into the download folder under a unique name; a failed one closes
     * the progress and shows a toast.
     */
    @UiThread
    void onDownloadResult(String progressMessage, String downloadPath, boolean success) {
        if (success) {
            saveToDownloads(progressMessage, downloadPath);
        } else {
            this.getBaseHelper().closeProgress();
            this.getBaseHelper().showToast(this.getString(com.vallevel.standard.activity.ResourceIds.Strings.session_content_file_download_failed), 1);
        }
    }
    /**
     * Moves the result onto the UI thread; success is passed as proceed.
     */
    @UiThread
    void postAnswerResult(boolean success, Object result) {
        showAnswerResult(result, success);
    }
    /**
     * Opens a non-empty file read-only in an external viewer named by package, passing options in
     * the extras bundle. If that package is not installed, its installer page is opened instead.
     * Afterwards the reopen overlay is laid over the main page so the user can come back to the
     * document.
     */
    public void openWithWps(String path) {
        documentOpen = false;
        documentLoaded = false;
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            try {
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Any background process of the viewer is ended first; a failure is only logged.
                manager.killBackgroundProcesses("cn.wps.moffice_eng");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("OpenMode", "ReadOnly");
            bundle.putBoolean("SendCloseBroad", true);
            bundle.putString("ThirdPackage", getPackageName());
            bundle.putBoolean("ClearBuffer", true);
            bundle.putBoolean("ClearTrace", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");

            Uri uri;
            // The uri comes from the shared storage helper, from the FileProvider with a read
            // grant on API 24 and later, or as a plain file uri on older versions.
            if (AppUtils.useSharedStorage()) {
                uri = DownloadFileHelper.getFileUri((Context)this, path, AppUtils.getSharedFolder(), false);
            } else if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setData(uri);
            intent.putExtras(bundle);
            if (isPackageInstalled(this, "cn.wps.moffice_eng")) {
                try {
                    documentOpen = false;
                    documentLoaded = false;
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Viewer app is missing: offer its installer instead
                try {
                    Uri uri2 = Uri.parse("https://files.example/pub/download/wpsoffice_android.apk");
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
                    startActivity(intent2);
                } catch (Exception e) {
                }
            }

            try {
                // Adding the overlay fails when it is already attached; the failure is ignored.
                mainWebView.addView(overlayLayout);
            } catch (Exception e) {

            }
        }
    }
    // Debounces clicks; the stop-record button needs a longer gap.
    public boolean isClickAllowed(int clickedViewId) {
        long clickTime = System.currentTimeMillis();
        long timeDiff = clickTime - this.lastClickTime;
        // Clicks less than 300 ms after the last accepted one are dropped.
        if (timeDiff < 300) {
            return false;
        }
        // The stop button needs 1500 ms: start at t = 0 and stop at t = 1000 is refused, at t =
        // 1600 accepted. A refused click does not move lastClickTime.
        if (clickedViewId == com.vallevel.standard.activity.ResourceIds.ViewIds.soundRecordStopBtn && clickTime - this.lastClickTime < 1500) {
            return false;
        }
        this.lastClickTime = clickTime;
        return true;
    }
    /**
     * tag_status true marks the visible view of a side; swapWebViews moves the mark with the role.
     */
    protected boolean isWebViewReady(WebView webView) {
        return webView != null && (webView.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_status) != null && webView.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_status).equals(true));
    }
    /**
     * Subscribes to SetDisplayMode, which carries one integer.
     */
    void registerDisplayModeHandler() {
        if (hubConnection != null) {
            HubProxy hubProxy = this.hubProxy;
            if (hubProxy != null) {
                hubProxy.on("SetDisplayMode", new SessionStatusHandler(this), Integer.class);
            }
        }
    }
    /**
     * Counter starting at 1, used by setRecordState and the tool gates.
     */
    public static class Counter {
        public int count;
        public Counter() {
            this.count = 1;
        }
    }
    /**
     * Handles leaving the lesson. Nothing happens while the recorder is in its submitting state or
     * tools are locked. Otherwise the sketch is saved and the panels closed, then: when answers
     * can no longer be submitted, results or certificate feedback are shown if asked and the
     * activity reinitialised; forceEnd ends and reloads; a user allowed to end courses in another
     * session type ends without reload; otherwise allowGoBack navigates back.
     */
    void finishSessionFlow(final boolean allowGoBack, final boolean forceEnd, final boolean showResults, final boolean immediateExit) {
        RecorderHolder recorderState = this.recorderState;
        if (recorderState != null) {
            Counter hubListener = this.hubListener;
            if (hubListener != null) {
                // State other than 1 means a submit is running; leaving then is ignored.
                if (recorderState.state != 1) {
                    return;
                }
                if (hubListener.count != 1) {
                    return;
                }
                // The sketch is saved under the content id of the active side.
                sketchPaintView.savePaint(userInfo.getId(), mySessionId, autoPlayAudio ? mainContentId : subContentId);
                finishRecording(true);
                refreshTools(true);
                boolean hasAnswered = checkCanSubmit();
                // With submitting no longer allowed there is nothing to end on the server.
                if (!hasAnswered) {
                    boolean shouldClean = false;
                    if (showResults) {
                        if (sessionExtend.isCertificate()) {
                            getContentHelper().sendFeedback(mySessionId, sessionTitle);
                        } else {
                            ActivityStart.StartSessionResultsActivity(this, mySessionId, userInfo.getId(), portrait);
                            shouldClean = true;
                        }
                    } else {
                        shouldClean = true;
                    }
                    if (shouldClean) {
                        onInitExtra();
                    }
                    return;
                }
                // forceEnd asks the server to end the session and reload afterwards.
                if (forceEnd) {
                    endSession(true, showResults, immediateExit);
                    return;
                }
                if (RolePermissions.hasPermissionForCurrentUser("questionCourseEnd") &&
                        !mySessionType.equals("Interactive") && !mySessionType.equals("Public")) {
                    endSession(false, showResults, immediateExit);
                    return;
                }
                // Go-back types 1, 4 and 5 navigate back; onInitExtra still runs after this.
                if (allowGoBack) {
                    int contentGoBackType = this.contentGoBackType;
                    if (contentGoBackType == 1 || contentGoBackType == 4 || contentGoBackType == 5) {
                        getBaseHelper().goBack();
                    }
                }
            }
        }
        // Reached before initSoundRecorder, without the counter, or after the go-back path.
        onInitExtra();
    }
    /**
     * The pause script acts only on pages that define window.$.contentRunTime.
     */
    void pauseMedia(WebView webView) {
        webView.loadUrl("javascript:window.$.contentRunTime.media.pause();");
    }
    @Click(resName = "soundRecordBtnLayout")
    void onSoundRecordBtnClick() {
    }
    @Click(resName = "soundRecordPlayStopBtn")
    void onSoundPlayStopClick() {
        pauseRecorder();
    }

    boolean sketchMode = false;
    Object mainAnswerState;
    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
    @ViewById(resName = "mVPaintAnswerHalf")
    View paintAnswerHalf;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView paintAnswerLarge;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View soundRecordPlayRemoteBtn;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName = "soundRecordTrashLayout")
    View soundRecordTrashLayout;
    @ViewById(resName = "soundRecordStartStopLayout")
    View soundRecordStartStopLayout;
    @ViewById(resName = "soundRecordStartBtn")
    View soundRecordStartBtn;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    boolean isWebSocketOpen = false;
    String mainAnswerState2;
    /**
     * Toggles between a question and its sub-questions when currentItem has any; otherwise only
     * the status, sketch flag and background are reset. fromCache is passed on as the animation
     * direction of the page loads.
     */
    void switchQuestion(boolean userInitiated, boolean fromCache) {
        showAnswerStatus(false, (Object) null);
        sketchMode = false;
        bodyLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
        if (currentItem.getSubQuestions().size() > 0) {
            // Going down: the main sketch is saved, the sub side slides in, and the main page is
            // blanked when a main page url was stored or paused otherwise.
            if (autoPlayAudio) {
                sketchPaintView.savePaint(userInfo.getId(), mySessionId, mainContentId);
                autoPlayAudio = false;
                submitTool.setVisibility(View.VISIBLE);
                typeSwitcher.setInAnimation(inAnimation);
                typeSwitcher.setOutAnimation(contentLeftAnimation);
                typeSwitcher.showNext();
                if (mainAnswerState2 != null) {
                    reloadWebContent(mainWebView, null, "", false, fromCache);
                } else {
                    pauseMedia(mainWebView);
                }
                if (Enum.valueOf(QuestionType.class, currentItem.getQuestionType()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                boolean createNew = false;
                // First visit shows sub-question 0 through showContent, which loads its own
                // sketch.
                if (subQuestion == null) {
                    cachedIndex = 0;
                    if (currentItem.getSubQuestions().size() > 0) {
                        createNew = true;
                        showContent(currentItem.getSubQuestions().get(cachedIndex).getContent(), fromCache);
                    }
                } else {
                    // A return visit restores subQuestion with its tools and, when the user
                    // initiated it, its media.
                    currentQuestion = subQuestion;
                    QuestionType qt = Enum.valueOf(QuestionType.class, subQuestion.getQuestionType());
                    if (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut)) {
                        setToolsVisible(true);
                        setPaintMode2(false);
                        sketchTool.setVisibility(View.INVISIBLE);
                    } else {
                        sketchTool.setVisibility(View.VISIBLE);
                    }
                    if (userInitiated) {
                        playMedia(subWebView);
                    }
                    showMainSlide(userInitiated);
                }
                // Sub answer status comes from pageIndex and dataHandle.
                showAnswerStatus(pageIndex == 1, dataHandle);
                // A fresh showContent already loaded the sketch, so it is only reloaded on a
                // return visit.
                if (!createNew) {
                    sketchPaintView.clear();
                    preparePaintView(sketchPaintView);
                    sketchPaintView.loadSketch(userInfo.getId(), mySessionId, subContentId);
                }
            } else {
                // Going up: the sub sketch is saved, the main side returns, and its stored page
                // url is reloaded when one exists.
                sketchPaintView.savePaint(userInfo.getId(), mySessionId, subContentId);
                autoPlayAudio = true;
                setToolsVisible(false);
                if (mySessionType.equals("Interactive")) {
                    if (currentItem.getSubQuestions().size() <= 0) {
                        submitTool.setVisibility(View.INVISIBLE);
                    }
                } else {
                    submitTool.setVisibility(View.VISIBLE);
                }
                subPaintView.setVisibility(View.GONE);
                typeSwitcher.setInAnimation(fadeAnimation);
                typeSwitcher.setOutAnimation(backOutAnimation);
                typeSwitcher.showPrevious();
                pauseMedia(subWebView);
                if (mainAnswerState2 != null) {
                    reloadWebContent(mainWebView, null, mainAnswerState2, true, fromCache);
                }
                if (Enum.valueOf(QuestionType.class, currentItem.getQuestionType()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                QuestionType qt2 = Enum.valueOf(QuestionType.class, subQuestion.getQuestionType());
                if (qt2.equals(QuestionType.PaintIn) || qt2.equals(QuestionType.PaintOut)) {
                    setToolsVisible(false);
                    setPaintMode2(false);
                    paintAnswerContainer.setVisibility(View.GONE);
                    paintAnswerSmall.setVisibility(View.GONE);
                }
                // The main question becomes current again with its own status and sketch.
                currentQuestion = currentItem;
                showAnswerStatus(mainStatus == 1, mainAnswerState);
                sketchTool.setVisibility(View.VISIBLE);
                if (mainAnswerState2 == null && userInitiated) {
                    playMedia(mainWebView);
                }
                showMainSlide(userInitiated);
                sketchPaintView.clear();
                preparePaintView(sketchPaintView);
                sketchPaintView.loadSketch(userInfo.getId(), mySessionId, mainContentId);
            }
        }
        setQuestionVisible(sketchMode);
    }
    /**
     * The first array element is the text; the mode change runs on the UI thread.
     */
    void showMessage(Object[] res) {
        String msg = (String) res[0];
        runOnUiThread(new ModeUpdateTask(this, msg));
    }
    /**
     * True for a Recording whose remote path is empty; false for null, for other types and for
     * uploaded recordings.
     */
    boolean hasNoAnswer(Object curTag) {
        if (isNotRecording(curTag)) {
            return false;
        }
        return TextUtils.isEmpty(((Recording) curTag).getRemotePath());
    }
    @Override
    public boolean canHideNavigationBar() {
        return true;
    }
    /**
     * A tap on the record panel background closes it only while the controls are live.
     */
    @Click(resName = {"soundRecordMain"})
    void onSoundRecordMainClick() {
        if (recorderState.state != 1) {
            return;
        }
        finishRecording(false);
    }
    @Click(resName = {"soundRecordPlayStopRemoteBtn"})
    void onPlayStopRemoteClick() {
        onSoundPlayStopClick();
    }
    /**
     * Picks the record tool from the active question's record type; action -1 or missing
     * questionRecordView permission shows none. At most one of the record, image and file tools
     * becomes visible, then the panels, timer, recording state and both slot lists are refreshed.
     */
    void updateToolVisibility(int action, boolean fromCache) {
        EnumType.EnumRecordType rt;
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordView") || action == -1) {
            rt = EnumType.EnumRecordType.Nothing;
        } else {
            QuestionBase2 curQuestion;
            if (autoPlayAudio) {
                curQuestion = currentItem;
                if (curQuestion == null) {
                    rt = EnumType.EnumRecordType.Nothing;
                } else {
                    rt = curQuestion.getRecordType();
                }
            } else {
                curQuestion = subQuestion;
                if (curQuestion == null) {
                    rt = EnumType.EnumRecordType.Nothing;
                } else {
                    rt = curQuestion.getRecordType();
                }
            }
        }
        // INVISIBLE rather than GONE keeps the toolbar positions fixed.
        recordTool.setVisibility(rt == EnumType.EnumRecordType.Audio ? View.VISIBLE : View.INVISIBLE);
        imgTool.setVisibility(rt == EnumType.EnumRecordType.Image ? View.VISIBLE : View.INVISIBLE);
        fileTool.setVisibility(rt == EnumType.EnumRecordType.Documentation ? View.VISIBLE : View.INVISIBLE);
        updateView(false, fromCache);
        updateRecordTime();
        resetRecording();
        stopPlayback();
        updateRecordingUi();
        updateImageList();
        updateFileList();
    }
    /**
     * The play script acts only on pages that define window.$.contentRunTime.
     */
    void playMedia(WebView wv) {
        wv.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }
    /**
     * Configures the embedded viewer for a non-empty file and attaches its container to the main
     * page before loading. If configuring throws, the reference stays null and the load fails
     * inside the second try, so nothing is shown.
     */
    public void showPdf(String path) {
        File fPDF = new File(path);
        if (fPDF.exists() && fPDF.length() > 0) {
            PDFView.Configurator conf = null;
            try {
                conf = pdfView.fromFile(fPDF).defaultPage(0).onPageChange(new PageChangeListener(this)).enableAnnotationRendering(true).onLoad(new LoadListener(this)).scrollHandle(null).spacing(10).onPageError(new PageErrorListener(this));
            } catch (Exception e) {
                Log.d("eqatag", "error");
            }
            try {
                mainWebView.addView(pdfContainer);
                conf.load();
            } catch (Exception e2) {
            }
        }
    }
    /**
     * Inverts the flag: true means no media resume.
     */
    void refreshTools(boolean fromCache) {
        updateView(false, !fromCache);
    }
    /**
     * userInitiated true opens the panel whose tool is visible and pauses page media. false hides
     * every panel, scheduling the menu hide when one was open, shows only the active paint view
     * for paint questions, and resumes media when fromCache is set and no audio plays. Sketch mode
     * ends either way.
     */
    void updateView(boolean userInitiated, boolean fromCache) {
        QuestionType qt;
        if (autoPlayAudio) {
            qt = currentItem == null ? null : Enum.valueOf(QuestionType.class, currentItem.getQuestionType());
        } else {
            qt = subQuestion == null ? null : Enum.valueOf(QuestionType.class, subQuestion.getQuestionType());
        }
        if (userInitiated) {
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            soundRecordMain.setVisibility(recordTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            imgUploadMain.setVisibility(imgTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            fileUploadLayout.setVisibility(fileTool.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            pauseMedia((autoPlayAudio ? mainWebView : subWebView));
        } else {
            // A panel that was open gets the menu hide scheduled as it closes.
            if (soundRecordMain.getVisibility() == View.VISIBLE || imgUploadMain.getVisibility() == View.VISIBLE
                    || fileUploadLayout.getVisibility() == View.VISIBLE) {
                scheduleMenuHide();
            }
            soundRecordMain.setVisibility(View.GONE);
            imgUploadMain.setVisibility(View.GONE);
            fileUploadLayout.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            if (qt != null && (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut))) {
                if (autoPlayAudio) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);
                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }
            if (!audioPlaying && fromCache) {
                playMedia((autoPlayAudio ? mainWebView : subWebView));
            }
        }
        sketchMode = false;
        sketchPaintView.setVisibility(View.GONE);
    }
    /**
     * Record submit is refused when the question is not ready; otherwise the file is checked and
     * sent.
     */
    @Click(resName = {"soundRecordSubmitBtn"})
    void onSubmitClick() {
        if (!isSessionReady2()) {
            return;
        }
        submitRecording(false, true);
    }
    /**
     * Reports the image upload chain: counts recordings still without a remote path; zero reloads
     * the question and shows success, one or more raise a warning with the count, using the
     * singular or plural message.
     */
    @UiThread
    void submitRecords() {
        getBaseHelper().resetView();
        updateImageList();
        int sfc = 0;
        for (Object curTag : getSessionItems()) {
            if (hasNoAnswer(curTag)) {
                sfc += 1;
            }
        }
        if (sfc == 0) {
            showContent(currentQuestion.getContent(), false);
            getBaseHelper().showMessageWithCode(getResources().getString(ResourceIds.StringIds.sound_record_submit_success), 0);
        } else if (sfc == 1) {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning), String.format(getResources().getString(ResourceIds.StringIds.img_submit_failed1), String.valueOf(sfc)));
        } else {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning), String.format(getResources().getString(ResourceIds.StringIds.img_submit_failed2), String.valueOf(sfc)));
        }
    }
    /**
     * Clears the question's uploaded record url so the panel falls back to the start state;
     * nothing is sent to the server here.
     */
    @Click(resName = {"soundRecordRedoBtn"})
    void onRedoClick() {
        if (!isSessionReady2()) {
            return;
        }
        currentQuestion.setRecording("");
        updateRecordingUi();
    }
    /**
     * One step of the document upload chain over imageViews: the slot at index is uploaded and its
     * handler continues with index + 1. Past the end, the small paint mode is restored and
     * finishFileSubmit reports.
     */
    @Background
    void uploadImageAt(int index) {
        if (index >= imageViews.size()) {
            setPaintMode2(true);
            finishFileSubmit();
            return;
        }
        Uri uri = ((Recording) imageViews.get(index).getTag()).getContentUri();
        DocumentFile df = AppUtils.getDocumentFile(this, uri, false);
        // A slot whose uri no longer resolves is skipped by going to the next index.
        if (df != null) {
            uploadDocument(df, index);
        } else {
            goToNextPage(index);
        }
    }
    /**
     * In interactive sessions the answer list is replaced by a single entry for data, selected;
     * null or empty data leaves the list empty.
     */
    void setInteractiveAnswer(String data, String serveranswer) {
        if (mySessionType.equals("Interactive")) {
            answerAdapter.clear();
            if (data != null && !data.equals("")) {
                Question2 item = new Question2();
                item.setId((String) null);
                item.setTitle(data);
                item.setTag(serveranswer);
                answerAdapter.addItem(item);
                answerAdapter.setSelectedPosition(0);
            }
        }
    }
    /**
     * Stops and closes the recording panel when the user asks, or when the recorder is absent or
     * idle (state 0); an automatic call during recording or playback leaves it running. fromCache
     * is passed as !userInitiated, so only automatic closes resume media.
     */
    void finishRecording(boolean userInitiated) {
        if (userInitiated || soundRecorder == null || soundRecorder.getState() == 0) {
            stopRecordingAndSave();
            pauseRecorder();
            updateView(false, !userInitiated);
        }
    }
    @Click(resName = {"studentMenu"})
    void onStudentMenuClick() {
    }
    void refreshRecordState() {
        AppConfig config = colorConfigs;
    }
    /**
     * Guarded by readiness and the click debounce before the overwrite check.
     */
    @Click(resName = {"soundRecordStartBtn"})
    void onStartRecordClick() {
        if (!isSessionReady2()) {
            return;
        }
        if (isClickAllowed(ResourceIds.ViewIds.soundRecordStartBtn)) {
            confirmOverwrite();
        }
    }
    /**
     * Image counterpart of uploadImageAt: each step copies a content uri to a local file when
     * needed, compresses it and lets CompressCallback upload and advance. After the last index the
     * compress and copy folders are deleted and submitRecords reports.
     */
    @Background
    void compressImageAt(int index) {
        if (index >= pendingImageViews.size()) {
            File dirFile = new File(AppUtils.getCompressDir((Context) this));
            AppUtils.deleteFile(dirFile);
            File dirFile2 = new File(AppUtils.getCopyDir(this));
            AppUtils.deleteFile(dirFile2);
            setPaintMode2(true);
            submitRecords();
            return;
        }
        View curView = pendingImageViews.get(index);
        Uri imgUri = ((Recording) curView.getTag()).getContentUri();
        String path;
        File file;
        boolean isSucceed = true;
        // Content URIs are copied to a local file before compressing
        if (AppUtils.isContentUri(imgUri)) {
            // The copy's success decides whether compression runs.
            path = AppUtils.getCopyPath(this, imgUri);
            isSucceed = AppUtils.copyUriToFile(this, imgUri, path);
            file = new File(path);
        } else {
            if (imgUri != null) {
                file = new File(imgUri.getPath());
            } else {
                file = null;
                isSucceed = false;
            }
        }
        // Limits passed to the compressor: 500 for size, 1920 height, 1080 width and gear 4.
        if (isSucceed) {
            Luban.compress(file, new File(AppUtils.getCompressDir((Context) this)))
                    .setMaxSize(500)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .putGear(4)
                    .launch(new CompressCallback(this, index));
        } else {
            // A failed copy skips to the next image.
            goToPrevPage(index);
        }
    }
    /**
     * Adds a ping id under the list's lock; sendHeartBeat calls it from a background thread.
     */
    void addPath(String path) {
        synchronized (this.pendingFiles) {
            this.pendingFiles.add(path);
        }
    }

    Animation slideOutAnimation;
    Animation fadeAnimation2;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View mainBodyBottomLayout;
    boolean contentSwitching;
    boolean contentLoading;
    /**
     * Switching is refused while content is switching or loading, and while the record panel is
     * open.
     */
    @Click(resName = "mIVContentGifType")
    void onGifTypeClick() {
        if (!contentSwitching && !contentLoading) {
            if (!isRecordLayoutHidden()) {
                return;
            }
            switchQuestion(true, false);
        }
    }
    /**
     * Stops the take, then only checks that the file was written; sending needs the submit button.
     */
    @Click(resName = "soundRecordStopBtn")
    void onSoundRecordStopClick() {
        if (!isSessionReady2()) {
            return;
        }
        if (isClickAllowed(ResourceIds.ViewIds.soundRecordStopBtn)) {
            stopRecordingAndSave();
            submitRecording(true, false);
        }
    }
    @Background
    void downloadFile(String fileUrl) {
        getActivityHelper().download(fileUrl, false, new FileDownloadCallback(this, fileUrl));
    }
    /**
     * Leaves sketch mode and restores the question layers.
     */
    void closeMenu() {
        if (sketchMode) {
            sketchMode = false;
            setQuestionVisible(sketchMode);
        }
    }
    /**
     * Posts the take for the active question. URL example: base url +
     * "api/Session/s1/content/c1/student/u1/record"; the submit button is disabled until
     * SaveResponseHandler answers.
     */
    void submitSoundRecord() {
        String contentId = (autoPlayAudio.booleanValue() ? currentItem : subQuestion).getContentId();
        String url = getBaseHelper().baseUrl
                + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", mySessionId, contentId, userInfo.getId());
        // A file deleted meanwhile is reported instead of sent.
        if (!soundRecorder.fileExists(buildAudioFileName())) {
            getBaseHelper()
                    .showToast(getResources()
                    .getString(ResourceIds.StringIds.sound_record_submit_file_not_existed), 0);
            return;
        }
        setSoundSubmitEnabled(false);
        StringEntity entity;
        try {
            // The recording is Base64-encoded and wrapped in quotes so the
            // body is a single JSON string literal, matching the "application/json" content type.
            byte[] audioBytes = AppUtils.readBytes(soundRecorder.getRecordFile(buildAudioFileName()));
            entity = new StringEntity("\"" + Base64.encodeToString(audioBytes, 0, audioBytes.length, 0) + "\"");
        } catch (Exception ignored) {
            // Only a failure to read or encode re-enables the button here.
            setSoundSubmitEnabled(true);
            entity = null;
        }
        if (entity == null) {
            getBaseHelper()
                    .showToast(getResources().getString(ResourceIds.StringIds.sound_record_submit_failed), 0);
            return;
        }
        getBaseHelper().createRequest(getCookieStoreLazy()).post(this, url, entity, "application/json", new SaveResponseHandler(this));
    }
    /**
     * Asks before downloading a shared file, only when downloads are enabled and the download
     * folder lacks a file with the url's last path segment.
     */
    void confirmFileDownload(String fileUrl) {
        if (!downloadEnabled) {
            return;
        }
        if (!needsDownload(fileUrl)) {
            return;
        }
        getBaseHelper()
                .showDialog(getString(ResourceIds.StringIds.dialog_prompt),
                getString(ResourceIds.StringIds.session_content_file_download_info4),
                getString(ResourceIds.StringIds.session_content_file_download_ok),
                getString(ResourceIds.StringIds.session_content_file_download_cancel),
                new DownloadConfirmListener(this, fileUrl), null, true);
    }
    /**
     * Closes the drawer and its dim background, or hides the plain menu.
     */
    void toggleSlidingMenu() {
        if (isDrawerLayout()) {
            slideBg.setVisibility(View.GONE);
            ((FullDrawerLayout) slidingLayout).closeDrawer(slidingMenuItem, false);
        } else {
            slidingMenuItem.setVisibility(View.GONE);
        }
    }
    // Skips forward over skipped items.
    int nextAccessibleIndex(int index) {
        // Example: skipped flags [false, true, true, false] and index 0 return 3; index 3 returns
        // 4, the list size, meaning there is no next question.
        while (++index >= 0 && index < questionList.size() && questionList.get(index).isSkipped()) {}
        return index;
    }
    /**
     * A good export leaves the session through onBackClick.
     */
    @UiThread
    void onAnswerExported(boolean success) {
        getBaseHelper().hideProgress();
        getBaseHelper()
                .showToast(getString(success
                ? ResourceIds.StringIds.activity_session_content_v3_session_answer_export_success
                : ResourceIds.StringIds.activity_session_content_v3_session_answer_export_failed), 1);
        if (success) {
            onBackClick();
        }
    }
    /**
     * Shows the content list in the sliding menu and updates its scroll arrows.
     */
    @Click(resName = "mMenuContentTool")
    void onContentToolClick() {
        hideSoftKeyboard();
        studentMenu.setVisibility(View.GONE);
        contentMenu.setVisibility(View.VISIBLE);
        switchMode(true);
        updateScrollButtons();
    }
    /**
     * Deletes the local take and the uploaded url, then redraws; nothing is sent to the server.
     */
    @Click(resName = "soundRecordTrashBtn")
    void onSoundRecordTrashClick() {
        if (!isSessionReady2()) {
            return;
        }
        soundRecorder.reset();
        currentQuestion.setRecording("");
        updateRecordingUi();
    }
    /**
     * Page scale in percent of designHeight: portrait uses the view's height and landscape its
     * width, falling back to the hidden twin when the view is not laid out yet. Example: portrait
     * height 1500 with designHeight 1000 gives 150.
     */
    int calculatePageScale(boolean calcMainContetScale) {
        int height;
        int width;
        if (calcMainContetScale) {
            height = mainWebView.getHeight();
            if (height == 0) {
                height = hiddenMainWeb.getHeight();
            }
            width = mainWebView.getWidth();
            if (width == 0) {
                width = hiddenMainWeb.getWidth();
            }
        } else {
            height = subWebView.getHeight();
            if (height == 0) {
                height = answerWebView.getHeight();
            }
            width = subWebView.getWidth();
            if (width == 0) {
                width = answerWebView.getWidth();
            }
        }
        return (int) Math.round((portrait ? (double) height : width) * 1.0 / designHeight * 100.0);
    }
    /**
     * On the sub side with more sub-questions, the next one is shown. Otherwise, outside
     * interactive sessions, the current item is marked completed and the next non-skipped question
     * opens.
     */
    @UiThread
    void advanceToNextItem() {
        boolean finished;
        if (autoPlayAudio || cachedIndex.intValue() + 1 >= currentItem.getSubQuestions().size()) {
            finished = true;
        } else {
            showNextSubQuestion();
            finished = false;
        }
        if (finished && !mySessionType.equals("Interactive")) {
            List<Question2> list = questionList;
            if (list != null) {
                list.get(currentIndex).setCompleted(Boolean.valueOf(true));
                // At the end of the list: self-paced certificate sessions list unanswered
                // questions first; other paths that do not return early show the result dialog,
                // and non-self-paced sessions that remind registration ask first.
                int nextIndex = nextAccessibleIndex(currentIndex.intValue());
                if (nextIndex < questionList.size()) {
                    goToItem(nextIndex);
                } else {
                    if (mySessionType.equals("SelfPaced")) {
                        boolean hasUnfinished = false;
                        List<Question2> unfinished = new ArrayList<>();
                        if (sessionExtend.isCertificate()) {
                            unfinished = getUnfinishedItems();
                            if (unfinished.size() > 0) {
                                hasUnfinished = true;
                            }
                        }
                        if (hasUnfinished) {
                            showNotAnsweredDialog(unfinished);
                            return;
                        }
                        if (Session2.isAllOrLast(clientShowResult)) {
                            showResultDialog();
                            return;
                        }
                    } else if (sessionExtend.isRemindReg()) {
                        getBaseHelper()
                                .showDialog(getString(ResourceIds.StringIds.dialog_prompt),
                                getString(ResourceIds.StringIds.message_reg_session),
                                getString(ResourceIds.StringIds.operation_yes),
                                getString(ResourceIds.StringIds.operation_no), new RegisterDialogListener(this), null);
                        return;
                    }
                    showResultDialog();
                }
            }
        }
    }
    @UiThread
    void setRecordState(boolean active) {
        // 1 lets tools act and 2 locks them.
        hubListener.count = active ? 1 : 2;
    }
    void finishSubmit() {
        // Clearing the guard lets the submit button be pressed again right away.
        getBaseHelper().clickGuard.remove(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool));
        getBaseHelper().hideLoading();
        advanceToNextItem();
    }
    @UiThread
    void dismissProgressBar() {
        try {
            if (dialog != null) {
                dialog.getWindow().findViewById(ResourceIds.ViewIds.progressBarBody).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {}
    }
    void goToItem(int index) {
        selectQuestion(index, false);
    }
    /**
     * Finishes the submit 500 ms later on the UI thread.
     */
    @UiThread(delay = 500L)
    void finishSubmitDelayed() {
        finishSubmit();
    }
    /**
     * The proxy is cleared before stopping so concurrent senders see it as gone; the socket sends
     * its logout before disconnecting.
     */
    void releaseResources() {
        refreshRecordState();
        HubConnection hubConnection = this.hubConnection;
        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception ignored) {
            }
        }
        //处理WebSocket
        if (webSocket != null) {
            sendLogoutSocket();
            try {
                webSocket.disconnect();
            } catch (Exception ignored) {
            }
            webSocket = null;
        }
    }
    @Click(resName = "scrollNextBtn")
    void onScrollNextClick() {
        // Example: content 2000 high in a 600-high view gives a maximum of 1400; from 1000 the
        // next page would be 1600, clamped to 1400.
        int maxScroll = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        int nextScroll = contentMenuScroll.getScrollY() + contentMenuScroll.getHeight();
        int target = nextScroll <= maxScroll ? nextScroll : maxScroll;
        contentMenuScroll.smoothScrollTo(0, target);
    }

	interface Callback {
		void Failed();

		void Success();
	}
	@UiThread
	void onAnswerSaved() {
	}
	/**
	 * Posts the answer JSON to api/answer. Paint questions send the exported drawing path and
	 * empty content; other types send answerText and, unless preCheck, an isCorrect from a
	 * case-insensitive compare with answerExtra. AnswerResponseHandler receives isCorrect, null
	 * when not computed.
	 */
	@UiThread
	void submitAnswer(boolean preCheck) {
		JSONObject jsonParams = new JSONObject();
		Boolean isCorrect = null;
		try {
			jsonParams.put("studentId", this.userInfo.getId());
			jsonParams.put("questionId", this.currentQuestion.getId());
			QuestionType myQuestionType = Enum.valueOf(QuestionType.class,
					this.currentQuestion.getType());
			jsonParams.put("sessionId", this.mySessionId);
			if (myQuestionType.equals(QuestionType.PaintIn)
					|| myQuestionType.equals(QuestionType.PaintOut)) {
				// 不检测答案是否正确，直接保存图片地址
				jsonParams.put("answerMedia", this.answerMedia);
				jsonParams.put("answerContent", "");
			} else {
				// 学生答案与参考答案对比，记录是否正确
				jsonParams.put("answerContent", this.answerText);
				if (!preCheck) {
					if (this.answerText.equalsIgnoreCase(this.answerExtra)) {
						isCorrect = true;
					} else {
						isCorrect = false;
					}
					jsonParams.put("isCorrect", isCorrect);
				}
			}
		} catch (Exception e) {
			// An exception while building only hides loading; the request below is still sent with
			// what was built.
			this.getBaseHelper().hideLoading();
		}

		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(jsonParams.toString(), "UTF-8");
		} catch (Exception e) {
			this.getBaseHelper().hideLoading();
		}

		// Loading is shown before posting and hidden by the response handler.
		this.getBaseHelper().showLoading("",
				this.getString(ResourceIds.StringIds.action_waiting));
		String answerCommitUrl = this.getBaseHelper().baseUrl + "api/answer";
		this.getBaseHelper()
				.getHttpClient(getCookieStoreLazy())
				.post(this, answerCommitUrl, stringEntity, "application/json",
						new AnswerResponseHandler(this, isCorrect));
	}
	/**
	 * Hides the loading dialog, ignoring errors from a dialog that is gone.
	 */
	public void hideProgress() {
		try {
			if (this.loadingDialog != null) {
				this.loadingDialog.hide();
			}
		} catch (Exception ex) {
		}
	}
	@UiThread
	void onSoundTrashClick() {
	}
	/**
	 * 当前显示的问题的参考答案。
	 */
	String answerExtra = "";
	ContentWebClient rightWebClient;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// On API 19 and later the status bar is covered again whenever focus returns.
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				AppUtils.coverStatusBar(getWindow());
			}
		}
	}
	@ViewById(resName = "soundRecordSubmitBtn")
	View soundRecordSubmitBtn;
	@Click(resName = "list_begin")
	void onListBeginClick() {
		this.listBeginLayout.startAnimation(this.animation2);
	}
	@Click(resName = "list_begin_layout")
	void onListBeginLayoutClick() {
	}
	public void openEPub() {
		if (this.currentItem != null) {
			this.documentOpen = false;
			this.documentLoaded = false;
			try {
				// The reader gets the document id, file name, per-question prefix and orientation;
				// the reopen overlay then covers the main page.
				EPubAutoActivity_
						.intent(this)
						.extra("url", this.contentName)
						.extra("fileName", this.contentFileName)
						.extra("fileNamePrefix",
								this.buildSessionKey())
						.extra("isPortrait", this.portrait).start();
			} catch (Exception ex) {
			}
			try {
				this.mainWebView.addView(this.overlayLayout);
			} catch (Exception ex) {
			}
		}
	}
	/**
	 * true hides the keyboard and paint and opens the menu; false closes the menu, scheduling the
	 * auto-hide when it was open, and shows paint again.
	 */
	void switchMode(boolean showSlidingMenu) {
		if (showSlidingMenu) {
			hideSoftKeyboard();
			this.setPaintVisible(false);
			showSlideMenu();
		} else {
			if (isDrawerOpen()) {
				scheduleMenuHide();
			}
			toggleSlidingMenu();
			this.setPaintVisible(true);
		}
	}
	/**
	 * On the sub side with cachedIndex above 1 the previous sub-question is shown. Otherwise,
	 * including cachedIndex 1, sessions other than interactive open the previous non-skipped
	 * question, or show a toast when there is none.
	 */
	@UiThread
	void showPrevQuestion() {
		boolean canGoBack;
		if (this.autoPlayAudio || this.cachedIndex.intValue() - 1 <= 0) {
			canGoBack = true;
		} else {
			showPrevSubPage();
			canGoBack = false;
		}
		if (canGoBack && !mySessionType.equals("Interactive") && this.questionList != null) {
			int prevIndex = previousAccessibleIndex(this.currentIndex.intValue());
			if (prevIndex >= 0 && prevIndex < this.questionList.size()) {
				selectQuestion(prevIndex, true);
			} else {
				this.getBaseHelper().showToast(
						getString(ResourceIds.StringIds.activity_session_content_v3_no_pre), 1);
			}
		}
	}
	/**
	 * Stores 1 for active or 2 for submitting and redraws the panel.
	 */
	@UiThread
	void setRecorderState(boolean active) {
		recorderState.state = active ? 1 : 2;
		updateRecordingUi();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK, which is -1, leaves the session; every result is also
		// passed to both pickers.
		if (requestCode == 1 && resultCode == -1) {
			onBackClick();
		}
		getImageUploader().onActivityResult(requestCode, resultCode, data);
		getFileUploader().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onDestroy() {

		// Teardown order: loading dialog, connections, wake lock and paint views before the
		// superclass, then the cache, receivers, client timers and web view contents.
		try {
			if (this.loadingDialog != null) {
				this.loadingDialog.dismiss();
			}
		} catch (Exception ex) {
		}

		// Marks the activity destroyed before releasing anything else.
		destroyed = true;
		releaseResources();
		PowerManager.WakeLock lock = wakeLock;
		if (lock != null && lock.isHeld()) {
			lock.release();
		}
		mainPaintView.release();
		subPaintView.release();
		sketchPaintView.release();
		System.gc();
		super.onDestroy();
		this.clearCache();
		// Unregistering a receiver that was never registered throws, which is ignored.
		try {
			this.unregisterReceiver(getRecorderReceiver());
			unregisterReceiver(recordingReceiver2);
		} catch (Exception ex) {
		}
		try {
			if (soundReceiver != null) {
				unregisterReceiver(soundReceiver);
			}
		} catch (Exception ex) {
		}
		if (mainWebClient != null) {
			mainWebClient.resetTimer(false);
		}
		if (subWebClient != null) {
			subWebClient.resetTimer(false);
		}
		// 清空各 WebView 的内容
		if (mainWebView != null) {
			// Each web view is blanked, its url tag cleared and its cache emptied, twins included.
			mainWebView.loadUrl("");
			mainWebView.setTag(ResourceIds.ViewIds.tag_url, "");
			mainWebView.clearCache(true);
		}
		if (hiddenMainWeb != null) {
			hiddenMainWeb.loadUrl("");
			hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_url, "");
			hiddenMainWeb.clearCache(true);
		}
		if (subWebView != null) {
			subWebView.loadUrl("");
			subWebView.setTag(ResourceIds.ViewIds.tag_url, "");
			subWebView.clearCache(true);
		}
		if (answerWebView != null) {
			answerWebView.loadUrl("");
			answerWebView.setTag(ResourceIds.ViewIds.tag_url, "");
			answerWebView.clearCache(true);
		}
		releaseResources2();
	}
	void releaseResources2() {
		OverlayView.clearAll();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open menu first; otherwise it leaves like the back button.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (isDrawerOpen()) {
			switchMode(false);
		} else {
			onBackClick();
		}
		return true;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The wake lock is held only while the activity is started.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}
	@Override
	protected void onStop() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		super.onStop();
	}
	@Override
	protected void onPause() {
		// mResumed turns false after the pause hook.
		onStopHook();
		super.onPause();
		mResumed = false;
	}
	@Override
	protected void onResume() {
		onResumeHook();
		super.onResume();
		mResumed = true;
	}
	@Click(resName = "scrollPreBtn")
	void onScrollPreClick() {
		// Example: at 1000 in a 600-high view the target is 400; a negative result becomes 0.
		int scrollY = contentMenuScroll.getScrollY()
				- contentMenuScroll.getHeight();
		if (scrollY < 0) {
			scrollY = 0;
		}
		contentMenuScroll.smoothScrollTo(0, scrollY);
	}
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Once InitImpl has succeeded, later configuration changes do nothing here.
		if (created) {
			return;
		}
		this.InitImpl();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// created is cleared before the superclass runs so a configuration change can still
		// trigger InitImpl.
		created = false;
		super.onCreate(savedInstanceState);
	}
	@Override
	public void offlineStatusChange() {
		// The current cookies are handed to the offline check, which continues in
		// ContentLoadedCallback.
		List cookieList = this.getCookieStoreLazy().getCookies();
		AppUtils.checkOfflineStatus(this, cookieList, new ContentLoadedCallback(this, cookieList));
	}
	/**
	 * 根据当前题目内容是否可用，切换底部按钮的显示；内容不可用时按全屏处理
	 */
	void updateNavButtons(boolean isFullScreen) {
		boolean isSketchMode = false;

		// Not full screen is only kept when the next question is already preloaded in the hidden
		// twin: its url is built and compared with what the twin holds.
		if (!isFullScreen) {
			int beginIndex = this.cachedIndex.intValue() - 1;
			if (beginIndex < 0) {
				beginIndex = 0;
			}
			HashMap<String, Question2> qM = this
					.buildQuestionMap(this.currentIndex.intValue() - 1, beginIndex);
			String mainType = "";
			String subType = "";
			Question2 q1 = null;
			Question2 q2 = null;
			// The entries come from buildQuestionMap, which prepares the next main and sub
			// question.
			if (qM.containsKey(mainKey)) {
				q1 = qM.get(mainKey);
				mainType = (String) this.buildQuestionParams(q1).get(this.contentKey);
			}
			if (qM.containsKey(subKey)) {
				q2 = qM.get(subKey);
				subType = (String) this.buildQuestionParams(q2).get(this.contentKey);
			}
			if (this.autoPlayAudio) {
				// Empty url, a different url in the twin, or a twin still loading all fall back to
				// full screen.
				if (mainType == null || "".equals(mainType)
						|| !this.isSameUrl(this.hiddenMainWeb, mainType)
						|| this.leftWebClient.loading) {
					isFullScreen = true;
				}
				// A ready PaintOut question shows the half-page sketch indicators.
				if (!isFullScreen) {
					QuestionType mainQT = Enum.valueOf(
							QuestionType.class, q1.getType());
					if (QuestionType.PaintOut == mainQT) {
						isSketchMode = true;
					}
				}
			} else {
				if (subType == null || "".equals(subType)
						|| !this.isSameUrl(this.answerWebView, subType)
						|| this.jsBridge.loading) {
					isFullScreen = true;
				}
				if (!isFullScreen) {
					QuestionType subQT = Enum.valueOf(
							QuestionType.class, q2.getType());
					if (QuestionType.PaintOut == subQT) {
						isSketchMode = true;
					}
				}
			}
		}
		// The views are reached by position: the parent's child 0 holds the tagged panel and
		// sketch row, child 1 the half panel that setPaintVisibility reads.
		final ViewGroup tagLayout = (ViewGroup) ((ViewGroup) (this.autoPlayAudio ? this.mainBottomWebFullLayout
				: this.subBottomWebFullLayout).getParent()).getChildAt(0);
		ViewGroup viewgroup = (ViewGroup) ((ViewGroup) (this.autoPlayAudio ? this.mainBottomWebFullLayout
				: this.subBottomWebFullLayout).getParent()).getChildAt(1);

		// Tags keep the chosen visibility so setPaintVisibility can restore it later.
		viewgroup.getChildAt(1).setVisibility(View.INVISIBLE);
		viewgroup.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
		ViewGroup sketchLayout = (ViewGroup) tagLayout.getChildAt(0);
		final View jinghuamianban = sketchLayout.getChildAt(1);
		final View zhuanqian = sketchLayout.getChildAt(2);
		if (!isFullScreen) {
			tagLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			tagLayout.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
			jinghuamianban.setVisibility(isSketchMode ? View.VISIBLE
					: View.GONE);
			zhuanqian.setVisibility(!isSketchMode ? View.GONE : View.VISIBLE);
		} else {
			tagLayout.getChildAt(1).setVisibility(View.VISIBLE);
			tagLayout.getChildAt(1).setTag(Integer.valueOf(View.VISIBLE));
			jinghuamianban.setVisibility(View.GONE);
			zhuanqian.setVisibility(View.GONE);
		}
	}

    @ViewById(resName = "mBrushTool")
    View brushTool;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    @ViewById(resName = "mEraserTool")
    View eraserTool;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout2;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;
    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;
    String fileUploadHint;
    @Click(resName = "mPreTool")
    void onPreToolClick() {
        scheduleMenuHide();
        // busy2 blocks the previous tool while a page transition runs.
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.mPreTool)) || busy2)
            return;

        hideSoftKeyboard();
        // The skip rules of the current question decide whether ResumeCallback runs.
        checkCanProceed(new ResumeCallback(this));
    }
    /**
     * Ids of heartbeat pings still waiting; guarded by synchronizing on the list itself.
     */
    List<String> pendingFiles;
    /**
     * Runs the export of the session's answers on a background thread.
     */
    @Background
    void exportSessionAnswer() {
        getTextFilePath(getServiceUtils().exportCourseBookSessionAnswer(mySessionId, userInfo.getId()));
    }
    /**
     * visible true enters sketch mode: paint tools on, answer paint views hidden, submit disabled.
     * false leaves it: tools off except for paint questions, where the active paint view returns,
     * and the answer status is restored from the stored state of the active side, or submit
     * enabled when no question is shown.
     */
    void setQuestionVisible(boolean visible) {
        QuestionType qt;
        if (autoPlayAudio) {
            if (currentItem == null) {
                qt = null;
            } else {
                currentItem.getAnswered().booleanValue();
                qt = Enum.valueOf(QuestionType.class, currentItem.getTypeName());
            }
        } else {
            if (subQuestion == null) {
                qt = null;
            } else {
                subQuestion.getAnswered().booleanValue();
                qt = Enum.valueOf(QuestionType.class, subQuestion.getTypeName());
            }
        }

        if (visible) {
            setToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            setPaintMode2(false);
            updateSubmitState0(false);
        } else {
            setToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            // Paint questions keep their tools and show the paint view of the active side.
            if (qt != null && (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut))) {
                setToolsVisible(true);
                if (autoPlayAudio) {
                    mainPaintView.setVisibility(View.VISIBLE);
                    subPaintView.setVisibility(View.GONE);

                } else {
                    mainPaintView.setVisibility(View.GONE);
                    subPaintView.setVisibility(View.VISIBLE);
                }
            }
            if (qt != null) {
                showAnswerStatus(
                        autoPlayAudio ? (mainStatus == 1) : pageIndex == 1,
                        autoPlayAudio ? mainAnswerState : dataHandle
                );
            } else {
                updateSubmitState0(true);
            }
        }

        // The sketch layer and the sketch tool's selection follow the mode.
        sketchPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setSketchSelected(visible);
    }
    /**
     * True for a non-empty url containing /share/ in any case.
     */
    boolean isShareUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().contains("/share/");
    }
    @Background
    public void connectWebSocket() {
        webSocket = new WebSocketConnection();
        String wsUrl = String.format("ws://%1$s:%2$s", fileUploadHint, Integer.valueOf(fileUploadStatus) + 1);
        List<Cookie> cookies = getCookieStoreLazy().getCookies();
        List<BasicNameValuePair> headers = new ArrayList<>();

        // Every cookie becomes a header of the socket handshake.
        for (int i = 0; i < cookies.size(); i++) {
            headers.add(new BasicNameValuePair(cookies.get(i).getName(), cookies.get(i).getValue()));
        }

        try {
            WebSocketOptions webSocketOptions = new WebSocketOptions();
            // WebSocketListener receives the socket's events; connect errors are only logged.
            webSocket.connect(wsUrl, null, new WebSocketListener(this), webSocketOptions, headers);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }
    /**
     * A long press on the eraser clears the whole active layer: the sketch in sketch mode,
     * otherwise the paint view of a paint question.
     */
    @LongClick(resName = "mEraserTool")
    void clearActivePaint() {
        // Nothing is cleared when refreshPaintBackground returns true.
        if (refreshPaintBackground())
            return;

        EQ_PaintView eq_PaintView;
        if (this.sketchMode) {
            eq_PaintView = this.sketchPaintView;
        } else {
            QuestionType qt = Enum.valueOf(QuestionType.class, currentQuestion.getTypeName());
            if (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut)) {
                if (autoPlayAudio) {
                    eq_PaintView = mainPaintView;
                } else {
                    eq_PaintView = subPaintView;
                }
            } else {
                return;
            }
        }
        eq_PaintView.clear();
    }
    /**
     * Marks both the sketch tool and its first child as selected.
     */
    void setSketchSelected(boolean sketchSelected) {
        this.sketchTool.setSelected(sketchSelected);
        ((ViewGroup) sketchTool).getChildAt(0).setSelected(sketchSelected);
    }
    /**
     * Reloads the active side's content and its sketch; an empty content id does nothing.
     */
    @Click(resName = "mIVRefButton")
    void refresh() {
        if (autoPlayAudio) {
            if (mainContentId.equals(""))
                return;
            sketchPaintView.load(userInfo.getId(), mySessionId, mainContentId);
            showContent(mainContentId, false);
        } else {
            if (subContentId.equals(""))
                return;
            sketchPaintView.load(userInfo.getId(), mySessionId, subContentId);
            showContent(subContentId, false);
        }
    }
    /**
     * Opens the colour picker for the sketch, or for the paint views of a paint question, seeded
     * with the current colour and size; other types show nothing.
     */
    @Click(resName = "mBrushTool")
    void onBrushToolClick() {
        scheduleMenuHide();

        Dialog dialog;
        try{
            if(sketchMode){
                preparePaintView(sketchPaintView);
                dialog = new ColorPickerDialog(
                        this,
                        new SketchColorListener(this),
                        sketchPaintView.getColor(),
                        sketchPaintView.getSize(),
                        "Pick a color",
                        true);
            }
            else{
                QuestionType qt = Enum.valueOf(QuestionType.class, currentQuestion.getTypeName());
                if (qt.equals(QuestionType.PaintIn) || qt.equals(QuestionType.PaintOut)) {
                    preparePaintView(mainPaintView);
                    preparePaintView(subPaintView);
                    dialog = new ColorPickerDialog(
                            this,
                            new MainPaintColorListener(this),
                            mainPaintView.getColor(),
                            mainPaintView.getSize(),
                            "Pick a color",
                            true);
                }
                else
                    return;
            }
            // The dialog window is prepared around show the same way as other dialogs.
            AppUtils.applyDialogFlags(dialog.getWindow());
            dialog.show();
            AppUtils.clearDialogFlags(dialog.getWindow());
            AppUtils.restoreDialogFlags(dialog.getWindow());
        }
        catch (Exception e){
        }
    }
    @UiThread
    void showMessage(String text){
        if(isNewLayout())
            getBaseHelper().showMessageWithCode(text, 0);
    }
    /**
     * Entry point of the submit tool. When the condition fails, it just advances to the next item.
     */
    void submitAnswer() {
        // Interactive sessions always submit; otherwise the role must allow it and the answer state must permit it
        if (mySessionType.equals("Interactive")
                || (!mySessionType.equals("Public") && RolePermissions.hasPermissionForCurrentUser("questionAnswerSubmit")
                && (autoPlayAudio ? mainStatus == 2 || sessionExtend.canSubmitAnswer(offlineSession, mySessionType) : pageIndex == 2 || sessionExtend.canSubmitAnswer(offlineSession, mySessionType)))) {
            // A waiting message is shown; paths that end without a request reset the view.
            getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));
            try {
                WebView view;
                StringBuilder builder;
                if (autoPlayAudio) {
                    QuestionType type = Enum.valueOf(QuestionType.class, currentItem.getTypeName());
                    if (type.equals(QuestionType.PaintIn)) {
                        // A page that has not finished loading cannot be captured, so the click is
                        // dropped.
                        if (!mainWebClient.loaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        // A drawn picture is exported and submitted on a background thread; an
                        // empty drawing simply advances.
                        if (mainPaintView.hasContent()) {
                            captureContent();
                            return;
                        }
                        getBaseHelper().resetView();
                        // Interactive sessions stay on the question instead of advancing.
                        if (mySessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (type.equals(QuestionType.PaintOut)) {
                        if (!mainWebClient.loaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (mainPaintView.hasContent()) {
                            submitMainPaintOut();
                            return;
                        }
                        getBaseHelper().resetView();
                        if (mySessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    // Content-only types send nothing themselves; they check required records and
                    // then move on.
                    if (type.equals(QuestionType.EBook) || type.equals(QuestionType.Video)
                            || type.equals(QuestionType.WebPage) || type.equals(QuestionType.Documentation)) {
                        getBaseHelper().resetView();
                        // The alert names the missing record by type: audio, image or otherwise
                        // document.
                        if (isRecordMissing(type, currentItem.hasAnswer(), currentItem.hasRecordType())) {
                            EnumType.EnumRecordType recordType = currentItem.getRecordType();
                            int messageId = recordType == EnumType.EnumRecordType.Audio
                                    ? ResourceIds.StringIds.question_submit_with_recording
                                    : recordType == EnumType.EnumRecordType.Image
                                    ? ResourceIds.StringIds.question_submit_with_img
                                    : ResourceIds.StringIds.question_submit_with_file;
                            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_sorry), getString(messageId));
                            return;
                        }
                        // Missing images or documents ask whether to continue anyway.
                        if (currentItem.hasMissingImage()) {
                            getBaseHelper().showConfirm(
                                    getString(ResourceIds.StringIds.dialog_prompt),
                                    getString(ResourceIds.StringIds.img_submit_info),
                                    getString(ResourceIds.StringIds.img_submit_btn_cancel),
                                    getString(ResourceIds.StringIds.img_submit_btn_continue),
                                    new ImageSubmitCancelListener(this),
                                    new ImageSubmitContinueListener(this));
                            return;
                        }
                        if (currentItem.hasMissingDocumentation()) {
                            getBaseHelper().showConfirm(
                                    getString(ResourceIds.StringIds.dialog_prompt),
                                    getString(ResourceIds.StringIds.file_submit_info),
                                    getString(ResourceIds.StringIds.file_submit_btn_cancel),
                                    getString(ResourceIds.StringIds.file_submit_btn_continue),
                                    new FileSubmitCancelListener(this),
                                    new ImageSubmitContinueListener(this));
                            return;
                        }
                        // A content page with sub-questions moves into them instead of advancing.
                        if (currentItem.getSubQuestions().size() > 0) {
                            switchQuestion(false, false);
                            return;
                        }
                        if (mySessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (!mainWebClient.loaded) {
                        getBaseHelper().resetView();
                        return;
                    }
                    view = mainWebView;
                    builder = new StringBuilder();
                    // The script calls androidEQ.getUserAnswer with the values of #answer and
                    // #correctAnswer (empty when absent), the question key, and true as the last
                    // argument when either field is missing.
                    builder.append("javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','");
                    builder.append(currentItem.getKey());
                    builder.append("',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)");
                } else {
                    QuestionType type = Enum.valueOf(QuestionType.class, subQuestion.getTypeName());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!subWebClient.loaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (subPaintView.hasContent()) {
                            captureBottomWebView();
                            return;
                        }
                        getBaseHelper().resetView();
                        if (mySessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (type.equals(QuestionType.PaintOut)) {
                        if (!subWebClient.loaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (subPaintView.hasContent()) {
                            captureSubWebView();
                            return;
                        }
                        getBaseHelper().resetView();
                        if (mySessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (!subWebClient.loaded) {
                        getBaseHelper().resetView();
                        return;
                    }
                    view = subWebView;
                    builder = new StringBuilder();
                    builder.append("javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','");
                    builder.append(subQuestion.getKey());
                    builder.append("',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);");
                }
                // The page answers asynchronously through the bridge's getUserAnswer.
                view.loadUrl(builder.toString());
            } catch (Exception e) {
                // An exception resets the view and disables submit.
                getBaseHelper().resetView();
                updateSubmitState0(false);
            }
        } else {
            try {
                advanceToNextItem();
            } catch (Exception e) {
            }
        }
    }

	@ViewById(resName="soundRecordBtnMain")
	View recordButtonMain;
	//---------------------------------------------------------------------------------------------
	
	Question2 currentQuestion;
	//---------------------------------------------------------------------------------------------

	SignalRFuture<Void> connectFuture;
	//=============================================================================================
	
	void positionRecordButton() {
		// Places the record button bar over the record tool with the same height rule as the
		// upload bars.
		int [] location = new int[2];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundRecordBtnLayout.getLayoutParams();

		soundRecordMain.measure(0, 0);

		recordTool.getLocationOnScreen(location);

		if (portrait) {

			Point size = AppUtils.getScreenSize(this);

			int w = size.x;
			int h = size.y;
			// Example: a 1080 × 2400 screen is capped to 1920 high; a 100-pixel tool gives 213,
			// then 106, then 66 pixels.
			if (h * 1.0f / w > aspectRatio) {
				h = (int)(aspectRatio * w);
			}

			int width = recordTool.getWidth();
			int height = recordTool.getHeight();

			// integer halving is intentional before scaling
			int btnHeight = (int)((int)(width * (h * 1.0f / w) * 1.2f) / 2 * 0.625f);

			// 66 × 6.53 = 430 wide, so the margin is (1080 − 430) / 2 = 325; negative margins
			// become 0.
			int marginX = (w - (int)(btnHeight * 6.53)) / 2;

			if (marginX < 0) {
				marginX = 0;
			}

			soundRecordBtnMainLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, btnHeight));

			layoutParams.setMargins(marginX, 0, 0, height + 10);

		} else {

			int width = recordTool.getWidth();
			int height = recordTool.getHeight();

			// Landscape: a 100-pixel tool gives 100 × 1.2 / 2 × 0.625 = 37.5, truncated to 37.
			int btnHeight = (int)(width * 1.2f / 2.0f * 0.625f);
			
			int left = location[0];

			if (left < 0) {
				left = 0;
			}

			soundRecordBtnMainLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, btnHeight));

			layoutParams.setMargins(left, 0, 0, height + 10);
		}
		
		// The bar's bottom margin is the tool's height plus 10 pixels in both orientations.
		soundRecordBtnLayout.setLayoutParams(layoutParams);

	}
	//=============================================================================================
	
	@UiThread
	void showStatus(String status) {
		if (isCheckMarkSubmitEnabled()) {
			answerAdapter.selectItem(status);
		}
	}
	/**
	 * Shows eraser, brush and undo and makes the download tool transparent; false reverses both.
	 * The title and question index hide while the brush shows.
	 */
	@SuppressLint("ResourceAsColor")
	void setToolsVisible(boolean visible) {
		if (visible) {
			eraserTool.setVisibility(View.VISIBLE);
			brushTool.setVisibility(View.VISIBLE);
			undoTool.setVisibility(View.VISIBLE);
			downloadTool.setAlpha(0f);
			
		} else {
			eraserTool.setVisibility(View.INVISIBLE);
			brushTool.setVisibility(View.INVISIBLE);
			undoTool.setVisibility(View.INVISIBLE);
			downloadTool.setAlpha(1f);
		}

		if (sessionTitleText != null) {
			sessionTitleText.setVisibility(brushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			sessionTitleText.setSelected(true);
		}
		
		questionIndexLayout.setVisibility(brushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		
	}
	@Click(resName = "mSubmitTool")
	void onSubmitClick2() {
		scheduleMenuHide();
		// busy2 and the repeat guard both block the submit; StopCallback runs once the skip rules
		// allow it.
		if (!getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool)) && !busy2) {
			hideSoftKeyboard();
			checkCanProceed(new StopCallback(this));
		}
	}
	/**
	 * Builds the hub connection on a background thread and subscribes to the five server messages
	 * after the start is requested.
	 */
	@Background
	void initSignalR() {
		Platform.loadPlatformComponent(new AndroidPlatformComponent());
		connectFuture = new SignalRFuture<Void>();
		
		//---------------------------------------------------------------------------------------------
		String url = getBaseHelper().serverUrl;
		hubConnection = new HubConnection(url);
		hubConnection.connected(new HubConnectedListener(this));
		hubConnection.error(new HubErrorListener(this));
		
		// A proxy failure is put on connectFuture and leaves hubProxy null, so every registration
		// below is skipped.
		try {
			hubProxy = hubConnection.createHubProxy("ExamHub");
		} catch (InvalidStateException e) {
			connectFuture.triggerError(e);
		}
		
		restartHubConnection();
		
		//---------------------------------------------------------------------------------------------
		registerNotifyHandler();
		registerHubHandlers();
		registerRedoQuestionHandler();
		registerCourseEndHandler();
		registerDisplayModeHandler();
	}
	//=============================================================================================

	@Click(resName = "mEraserTool")
	void onEraserClick() {
		scheduleMenuHide();
		
		try {
			
			Dialog dialog = null;
			
			// No eraser while refreshPaintBackground reports true.
			if (refreshPaintBackground()) {
				return;
			}

			if (sketchMode) {
				enableEraser(sketchPaintView);

				dialog = new ColorPickerDialog(
						this,
						new SketchEraserSizeListener(this),
						Color.WHITE,
						sketchPaintView.getEraserSize(),
						"Eraser Size",
						false);
				
				AppUtils.prepareDialogWindow(dialog.getWindow());
				dialog.show();
				AppUtils.afterDialogShown(dialog.getWindow());

			} else {
				
				QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
				
				if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
					return;
				}

				if (autoPlayAudio) {
					enableEraser(mainPaintView);

					dialog = new ColorPickerDialog(
							this,
							new MainEraserSizeListener(this),
							Color.WHITE,
							mainPaintView.getEraserSize(),
							"Eraser Size",
							false);
					
					AppUtils.prepareDialogWindow(dialog.getWindow());
					dialog.show();
					AppUtils.afterDialogShown(dialog.getWindow());

				} else {
					enableEraser(subPaintView);
					
					dialog = new ColorPickerDialog(
							this,
							new SubEraserSizeListener(this),
							Color.WHITE,
							subPaintView.getEraserSize(),
							"Eraser Size",
							false);
					
					AppUtils.prepareDialogWindow(dialog.getWindow());
					dialog.show();
					AppUtils.afterDialogShown(dialog.getWindow());
				}
			}
			
			// Runs after whichever picker was shown; an exception anywhere is ignored.
			AppUtils.finishDialogWindow(dialog.getWindow());

		} catch (Exception e) {
		}

	}
	/**
	 * Redo on the sketch or on the active paint view of a paint question; other types do nothing.
	 */
	@Click(resName = "mIVToolsRight")
	void onToolsRightClick() {
		
		EQ_PaintView p = null;

		if (sketchMode) {
			p = sketchPaintView;

		} else {

			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
			
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {

				if (autoPlayAudio) {
					p = mainPaintView;

				} else {
					p = subPaintView;
				}
			}

			if (p == null) {
				return;
			}
		}

		p.redo();
	}
	/**
	 * big true shows the large answer image and locks both paint views; false shows the small
	 * thumbnail and unlocks them. PaintOut also shows the half panel and PaintIn hides it; other
	 * types change nothing.
	 */
	@UiThread
	void setPaintMode2(boolean big) {
		QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
		
		if (big) {
			switch (type) {
				case PaintIn:
					paintAnswerHalf.setVisibility(View.GONE);
					break;
					
				case PaintOut:
					paintAnswerHalf.setVisibility(View.VISIBLE);
					break;
					
				default:
					return;
			}
			
			paintAnswerSmall.setVisibility(View.GONE);
			paintAnswerContainer.setVisibility(View.VISIBLE);

			mainPaintView.locked = true;
			subPaintView.locked = true;
			
		} else {
			switch (type) {
			case PaintIn:
				paintAnswerHalf.setVisibility(View.GONE);
				break;
				
			case PaintOut:
				paintAnswerHalf.setVisibility(View.VISIBLE);
				break;
				
			default:
				return;
			}
			
			paintAnswerSmall.setVisibility(View.VISIBLE);
			paintAnswerContainer.setVisibility(View.GONE);

			mainPaintView.locked = false;
			subPaintView.locked = false;
		}
	}
	//=============================================================================================
	
	boolean isRecordLayoutHidden() {
		return soundRecordMain == null || soundRecordMain.getVisibility() != View.VISIBLE;
	}
	/**
	 * Lays out the content, and in interactive sessions shows the menu and exit tools and opens
	 * the socket (offline) or the hub.
	 */
	@UiThread
	void showInteractiveView() {
		
		positionContentNearLogo();
		
		if (mySessionType.equals("Interactive")) {
			menuContentTool.setVisibility(View.VISIBLE);
			
			if (exitTool != null) {
				exitTool.setVisibility(View.VISIBLE);
			}
			
            if (sessionTitleText != null) {
            	sessionTitleText.setAlpha(1);
            }
			
			questionIndexLayout.setAlpha(1);
			
			if (isOffline) {
				connectWebSocket();
			} else {
				initSignalR();
			}
		}
	}
	/**
	 * Undo on the sketch or on the active paint view of a paint question; other types do nothing.
	 */
	@Click(resName = "mUndoTool")
	void onUndoClick() {
		scheduleMenuHide();
		EQ_PaintView p = null;

		if (sketchMode) {
			p = sketchPaintView;

		} else {

			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
			
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {

				if (autoPlayAudio) {
					p = mainPaintView;

				} else {
					p = subPaintView;
				}
			}

			if (p == null) {
				return;
			}
		}

		p.undo();
	}
	/**
	 * In sketch mode only the sketch layer follows visible; otherwise the active paint view of a
	 * paint question is shown and unlocked, or hidden and locked.
	 */
	void setPaintVisible(boolean visible) {
		
		if (sketchMode) {
			sketchPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
			
		} else {
			
			QuestionType type = null;
			Question2 question;
			
			if (autoPlayAudio) {
				question = currentItem;
				if (question != null) {
					type = Enum.valueOf(QuestionType.class, question.getQuestionType());
				}
			} else {
				question = subQuestion;
				if (question != null) {
					type = Enum.valueOf(QuestionType.class, question.getQuestionType());
				}
			}
			
			if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
				
				if (autoPlayAudio) {
					mainPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
					mainPaintView.locked = !visible;
					
				} else {
					subPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
					subPaintView.locked = !visible;
				}
			}
		}
	}
	//---------------------------------------------------------------------------------------------

	void setRecordingVisible(boolean visible) {
		
		busy = visible;
		
		fullScreenOffBtn.setVisibility(visible ? View.VISIBLE : View.GONE);

		contentLeft.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
		
		contentBottom.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);

		if (!visible) {
			scheduleMenuHide();
		}
	}
	/**
	 * Whether the session still accepts answers, as the session extension decides for offline and
	 * session type.
	 */
	boolean checkCanSubmit() {
		return sessionExtend.canSubmitAnswer(offlineSession, mySessionType);
	}
	//=============================================================================================

	@Click(resName = "exitCurrentLesson")
	void onExitLessonClick() {
		onBackClick();
	}
	//=============================================================================================
	
	@UiThread
	void updateRecordingVisible(boolean ongoing) {
		setRecordingVisible(ongoing);
	}
	//=============================================================================================

	@Click(resName = "mSketchTool")
	void onSketchClick() {
		scheduleMenuHide();
		// The sketch tool uses a longer 1000 ms repeat guard.
		if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.mSketchTool), 1000)) {
			return;
		}
		
		sketchMode = !sketchMode;
		setQuestionVisible(sketchMode);
	}
	//=============================================================================================
	
	void showExitDialog() {
		getBaseHelper().showConfirmDialog(
				getString(ResourceIds.StringIds.dialog_prompt),
				getString(ResourceIds.StringIds.message_exit_session),
				getString(ResourceIds.StringIds.operation_yes),
				getString(ResourceIds.StringIds.operation_no),
				new ExitDialogListener(this),
				null);
	}

    @ViewById(resName = "mHeadImg")
    RoundedImageView headImage;
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    /**
     * The view switcher holding both sides is the content view.
     */
    @Override
    public View getContentView() {
        return typeSwitcher;
    }
    /**
     * Tracks one web view's load: loading runs from onPageStarted to onPageFinished or an error,
     * loaded becomes true when finished, and loadTime holds when a real page finished, 0 while
     * starting. A timer fires SessionTimerTask every 60 seconds during a load and is cancelled
     * when it ends.
     */
    public class ContentWebClient extends WebViewClient {

        private WebView webView;
        private ViewGroup group;

        final SessionContentV3Activity activity = SessionContentV3Activity.this;

        public ContentWebClient(WebView web, ViewGroup parent) {
            webView = web;
            group = parent;
            progressHelper = new WebViewSlowWatcher(SessionContentV3Activity.this, webView);
        }

        public ViewGroup getGroup() {
            return group;
        }

        public void finishLoad(WebView webView, ViewGroup group) {
        	finishLoadWithAnim(webView, group, true);
        }
        
        /**
         * Marks the load finished and, for the visible view, animates the overlay out and the page
         * in, keeping the current direction.
         */
        public void finishLoadWithAnim(WebView webView, ViewGroup group, boolean animate) {
            boolean animating = isAnimating(webView, group);
            loading = false;
            loaded = true;
            resetTimer(false);
            if (animate && SessionContentV3Activity.this.isWebViewReady(webView)) {
                animateSwitch(webAnimLayout, group, new ChainedAnimationListener(null, new ShowAfterAnimation(this), null), new ChainedAnimationListener(null, new HideAfterAnimation(this), null), false, animating);
            }
        }
        
        private WebViewSlowWatcher progressHelper;
        public long loadTime;
        public boolean loading = false;
        private int timeoutMs = 60 * 1000;
        private Timer timer;
        public void resetTimer(boolean reset) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception ignored) { }
            try {
                progressHelper.stop();
            } catch (Exception ignored) { }
            // reset true replaces the timer, false drops it.
            timer = reset ? new Timer() : null;
        }
        
        public boolean loaded = false;
        public WebView getWebView() { return webView; }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only the final url of the view counts, and bundled loading pages are ignored.
            if (url.equals(view.getUrl()) && ! isLoadingUrl(url)) {
                loadTime = new Date().getTime();
                String pre = isWebViewReady(view) ? "Active" : "UnActive";
                String perf = pre + "_end_" + loadTime + "_" + url;
                Log.d("urlLoadTime", perf);
                finishLoad(view, group);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // loadTime is zeroed when a loading page starts or the url matches the view's tag.
            if (isLoadingUrl(url) || urlsMatch(url, url, view.getTag(ResourceIds.ViewIds.tag_url))) {
                loadTime = 0;
                String pre = isWebViewReady(view) ? "Active" : "UnActive";
                String perf = pre + "_start_" + loadTime + "_" + url;
                Log.d("urlLoadTime", perf);
            }
            super.onPageStarted(view, url, favicon);
            // A real page starts the watcher and the repeating 60-second check.
            if (! isLoadingUrl(url)) {
                loaded = false;
                resetTimer(true);
                // repeatedly checks whether the page has finished loading
                timer.schedule(new SessionTimerTask(this, url), timeoutMs, timeoutMs);
                progressHelper.start();
                loading = true;
            }
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // An error stops loading and hands the failing url to loadContent, which shows the
            // error page.
            loading = false;
            resetTimer(false);
            loadContent(view, group, failingUrl, isAnimating(view, group));
        }
        
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            // Example: a new scale of 1.5 is stored as 150.0 under tag_cur_scale.
            webView.setTag(ResourceIds.ViewIds.tag_cur_scale, Float.valueOf(newScale * 100));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading pages and http or https urls load in the same view unless they contain
            // /share/, which offers a download; other schemes are dropped. Returning true means
            // the view never navigates by itself.
            if (isLoadingUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                if (! isShareUrl(url)) {
                    view.loadUrl(url);
                } else {
                    confirmFileDownload(url);
                }
            }
            return true;
        }
    }
    /**
     * Shared part of both script bridges, registered as androidEQ.
     */
    private class BaseJsBridge {
        protected WebView webView;

        BaseJsBridge(WebView view) {
            webView = view;
        }


        @JavascriptInterface
        public String getToken() {
            // Returns the user's token to page scripts.
            return userInfo.getToken();
        }


        
        @JavascriptInterface
        public String emptyBg() {
            // Returns the string resource whose id is currentIndex2.
            return getResources().getString(currentIndex2);
        }
        
        @JavascriptInterface
        public void setContentBg(String bgUrl) {
        }


        /**
         * Stores the trimmed answer and expected answer. Unless checkOnly, result "true" submits
         * without comparison and a non-empty expected answer submits with comparison, both
         * returning; otherwise the answer goes to the hub and the method falls through to
         * advanceToNextItem, as checkOnly does.
         */
        @JavascriptInterface
        public void getUserAnswer(String answer, String audioAnswer, String result, boolean checkOnly) {
            if (! isWebViewReady(webView)) {
                return;
            }
            answerText = answer.trim();
            answerExtra = audioAnswer.trim();
            boolean resultOk = "true".equals(result);
            if (! checkOnly) {
                if (resultOk) {
                    checkAnswerAndSubmit(true);
                    return;
                } else if (! answerExtra.equals("")) {
                    checkAnswerAndSubmit(false);
                    return;
                } else {
                    sendAnswer(mySessionId, currentQuestion.getKey(), new SubmitResultCallback(SessionContentV3Activity.this));
                }
            }
            advanceToNextItem();
        }

        @JavascriptInterface
        public void setEBookPage(String page, String totPage) {
            if (! isWebViewReady(webView)) {
                return;
            }
            // A total of "1" shows no page toast.
            if (! "1".equals(totPage)) {
            	getBaseHelper().showMessageWithCode(String.format("%s/%s", page, totPage), Toast.LENGTH_SHORT);
            }
        }

    }
    /**
     * Places the file upload bar over the file tool with the same rule as layoutUploadButton.
     */
    void layoutUploadButtons() {
        int[] srcLoc = new int[2];
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) fileUploadBtnLayout.getLayoutParams();
        fileUploadLayout.measure(0, 0);
        fileTool.getLocationOnScreen(srcLoc);
        if (! portrait) {
        	int fileToolWidth = fileTool.getWidth();
        	int fileToolHeight = fileTool.getHeight();
        	// Landscape: a 100-pixel tool gives 60 × 0.625 = 37.5, truncated to 37.
        	int ratio = (int) ((fileToolWidth * 1.2f / 2) * (400 / 640f));
        	int leftMargin = srcLoc[0] < 0 ? 0 : srcLoc[0];
        	fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ratio));
        	param.setMargins(leftMargin, 0, 0, fileToolHeight + 10);
        } else {
            Point sizePoint = AppUtils.getScreenSize(this);
            int width = sizePoint.x, height = sizePoint.y;
            // height limited to the configured aspect ratio
            int limitedHeight = height * 1.0f / width > aspectRatio ? (int) (aspectRatio * width) : height;
            // Portrait example: 1080 × 2400 caps to 1920, ratio 1.778; a 100-pixel tool gives 106,
            // then 66, and the left margin (1080 − 430) / 2 = 325.
            float ratio = limitedHeight * 1.0f / width;
            int fileToolWidth = fileTool.getWidth();
            int fileToolHeight = fileTool.getHeight();
            int bigTipHeight = (int) (((int) (fileToolWidth * ratio * 1.2f) / 2) * (400 / 640f));
            int leftMargin = (width - (int) (bigTipHeight * 6.53)) / 2;
            if (leftMargin < 0) {
                leftMargin = 0;
            }
            fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bigTipHeight));
            param.setMargins(leftMargin, 0, 0, fileToolHeight + 10);
        }
        fileUploadBtnLayout.setLayoutParams(param);
    }
    /**
     * Shows the user's name as a watermark when the school enables it, and clears it otherwise.
     */
    void updateWaterMark() {
		if (schoolInfo.isNameVisible()) {
			waterMarkLayout.setVisibility(View.VISIBLE);
			waterMarkText.setText(userInfo.getUserName());
		} else {
			waterMarkLayout.setVisibility(View.GONE);
			waterMarkText.setText("");
		}
    }
    public interface AnimationRepeatCallback {
        public void onRepeat();
    }
    @ViewById(resName = "mSignOutButton")
    TextView signOutButton;
    /**
     * Refreshes the tools for the current question, action 0.
     */
    void showMainSlide(boolean animate) {
        updateToolVisibility(0, animate);
    }
    /**
     * API levels above 20 use process importance, older ones the top task.
     */
    public boolean isNewLayout() {
        return Build.VERSION.SDK_INT > 20
                ? isAppInForeground() : isAppInForeground2();
    }
    /**
     * Reports the document upload chain: counts recordings still local; zero marks the question
     * done and shows success, one or more warn with the count in the singular or plural message.
     */
    @UiThread
    void finishFileSubmit() {
        getBaseHelper().resetView();
        updateFileList();
        int failed = 0;
        for (Recording r : getSessionItems()) {
            if (isUploadFailed(r)) {
                failed = failed + 1;
            }
        }
        if (failed == 0) {
            showStatus(currentQuestion.getKey());
            getBaseHelper().showMessageWithCode(getResources().getString(ResourceIds.StringIds.sound_record_submit_success),Toast.LENGTH_SHORT);
        } else if (failed == 1) {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning),
                    String.format(getResources().getString(ResourceIds.StringIds.file_submit_failed1), String.valueOf(failed)));
        } else {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning),
                    String.format(getResources().getString(ResourceIds.StringIds.file_submit_failed2), String.valueOf(failed)));
        }
    }

    public static String toJson(Object src) {

        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();

        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        builder.excludeFieldsWithoutExposeAnnotation();

        return builder.create().toJson(src);
    }
    /**
     * Cancels with interruption; the field is cleared so a later cancel does nothing.
     */
    private void cancelScheduledTask() {
        try {
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
        } catch (Exception e) {
        }
    }
    /**
     * Hides the keyboard of the decor view's window; errors are ignored.
     */
    final void hideSoftKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the submit tool's enabled state and dimming to 0.6, and whether the active paint view
     * accepts input.
     */
    void updateSubmitState0(boolean shouldEnable){
        QuestionType type = null;
        try {
            type = Enum.valueOf(QuestionType.class, currentQuestion.getTypeName());
        }catch(Exception ex){
            type = null;
        }
        boolean sessionAllows = true;
        // Interactive sessions need isSessionReady or state 2 for the active side.
        if(mySessionType.equals("Interactive")) {
            sessionAllows = isSessionReady();
            if((autoPlayAudio?this.mainStatus==2:this.pageIndex==2)){
                sessionAllows = true;
            }
        }
        // Game questions in interactive sessions never enable submit.
        if (!sessionAllows || !shouldEnable || (mySessionType.equals("Interactive") && type != null&& type.equals(QuestionType.Game))) {
            submitTool.setEnabled(false);
            submitTool.setAlpha(0.6f);
        } else {
            submitTool.setEnabled(true);
            submitTool.setAlpha(1.0f);
        }

        // The paint view is disabled unless its side is in state 2 or the session is ready.
        if(autoPlayAudio){
            mainPaintView.disabled = !(this.mainStatus==2||isSessionReady());
        }else{
            subPaintView.disabled = !(this.pageIndex==2||isSessionReady());
        }
    }

    /**
     * Reflows the layout for the orientation, then reloads by exporting answers.
     */
    void reloadSession() {
        if (!portrait) {
            adjustLayoutMargins();
        } else {
            adjustLayoutMargins2();
        }

        resetSession();
    }
    /**
     * Builds the full-screen summary dialog: the window is shown before its content view is set,
     * so the buttons are found afterwards. Result and export buttons follow canShowResultButton
     * and shouldExportToSdCard, and the list shows buildResultSummary.
     */
    void showResultDialog() {
        try {
            getBaseHelper().hideProgress();
            if (isFinishing()) {
                return;
            }

            AlertDialog mDialog = new AlertDialog.Builder(this, ResourceIds.StyleIds.Dialog_NotTitle)
                    .create();
            Window window = mDialog.getWindow();
            AppUtils.setupWindowBeforeShow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            mDialog.show();
            AppUtils.setupWindowAfterShow(window);
            AppUtils.completeWindowSetup(window);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(ResourceIds.LayoutIds.dialog_session_content_result);
            ((TextView) window.findViewById(ResourceIds.ViewIds.mTitle)).setTypeface(titleTypeface);
            ((TextView) window.findViewById(ResourceIds.ViewIds.mTitle)).setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_summary, this));
            window.findViewById(ResourceIds.ViewIds.mBtnClose).setOnClickListener(new DialogCloseListener(this, mDialog));
            TextView btnExit = (TextView) window.findViewById(ResourceIds.ViewIds.mBtnExit);
            btnExit.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_exit, this));
            btnExit.setTypeface(titleTypeface);
            btnExit.setOnClickListener(new DialogExitListener(this, mDialog));
            boolean isExportMode = shouldExportToSdCard();
            window.findViewById(ResourceIds.ViewIds.mBtnResultLayout).setVisibility(canShowResultButton() ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnExportAnswerLayout).setVisibility(isExportMode && !canShowResultButton() ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnResultView1).setVisibility(canShowResultButton() || isExportMode ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnResultText).setVisibility(canShowResultButton() || isExportMode ? View.VISIBLE : View.GONE);
            window.findViewById(ResourceIds.ViewIds.mBtnResultView2).setVisibility(canShowResultButton() || isExportMode ? View.VISIBLE : View.GONE);
            TextView btnResult = (TextView) window.findViewById(ResourceIds.ViewIds.mBtnResult);
            btnResult.setTypeface(titleTypeface);
            btnResult.setOnClickListener(new DialogResultListener(this, mDialog));
            TextView btnExportAnswer = (TextView) window.findViewById(ResourceIds.ViewIds.mBtnExportAnswer);
            btnExportAnswer.setTypeface(titleTypeface);
            btnExportAnswer.setOnClickListener(new DialogExportListener(this, mDialog));
            RecyclerView resultList = ((RecyclerView) window.findViewById(ResourceIds.ViewIds.sessionContentResultList));
            // Two result columns in portrait, three in landscape.
            resultList.setLayoutManager(new GridLayoutManager(this, portrait ? 2 : 3));
            ResultAdapter adapter = new ResultAdapter(this);
            resultList.setAdapter(adapter);
            adapter.addAll(buildResultSummary());
            resultList.setFocusable(false);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            Point point = AppUtils.getScreenSize(this);
            lp.width = point.x;
            lp.height = point.y;
            mDialog.getWindow().setAttributes(lp);
            window.findViewById(ResourceIds.ViewIds.mTitleLayout).measure(0, 0);
            int titleHeight = window.findViewById(ResourceIds.ViewIds.mTitleLayout).getMeasuredHeight();
            int paddingHeight = getResources().getDimensionPixelSize(ResourceIds.DimenIds.session_content_result_padding2_v3);
            window.findViewById(ResourceIds.ViewIds.mBtnLayout).measure(0, 0);
            int buttonHeight = window.findViewById(ResourceIds.ViewIds.mBtnLayout).getMeasuredHeight();
            // Body weight is 920 in landscape and 300 in portrait, within a sum that adds 40
            // twice.
            float weightSum = lp.width > lp.height ? 920.0f : 300.f;
            float layoutSum = weightSum + 40 + 40;
            // Example: landscape height 1080 gives 1080 × 920 / 1000 = 993.6; minus title 120,
            // padding 40 and buttons 100 leaves 733.6, floored to 733.
            float layoutHeight = lp.height * (weightSum / layoutSum) - titleHeight - paddingHeight - buttonHeight;
            window.findViewById(ResourceIds.ViewIds.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, weightSum
            ));
            window.findViewById(ResourceIds.ViewIds.mContentLayout).setMinimumHeight((int) Math.floor(layoutHeight));
        } catch (Exception e) {
            return;
        }
    }
    /**
     * Created on first use; used for ordinary file downloads.
     */
    ApiClient getActivityHelper() {
        if (fileDownloader == null) {
            fileDownloader = new ApiClient(this);
        }

        return fileDownloader;
    }

    ApiClient bookHelper;
    void onStopHook() {
    }
    /**
     * A second client for book and document downloads, released together with the first by
     * releaseResources3.
     */
    ApiClient getBookHelper() {
        if (bookHelper == null) {
            bookHelper = new ApiClient(this);
        }
        return bookHelper;

    }

    /**
     * A recording with a content uri is shown from that uri; an uploaded one with a file name
     * shows a server thumbnail with "&height=<px>" added; otherwise the url is empty and the
     * placeholder background shows when placeholderRes is above 0.
     */
    void displayRecordImage(Recording recording, ImageView view, int height, int placeholderRes, ImageLoadingListener listener) {
        DisplayImageOptions options = AppUtils.imageOptionsBuilder()
                .showImageOnLoading(ResourceIds.DrawableIds2.image_loading)
                .showImageOnFail(ResourceIds.DrawableIds2.image_picker_broken_img).build();
        String imageUrl;
        if (isRemoteImage(recording)) {
            imageUrl = recording.getContentUri().toString();
        } else if (isServerFile(recording)) {
            imageUrl = AppUtils.thumbnailUrl(getBaseHelper().apiBaseUrl + recording.getFileName()) + "&height=" + height;
        } else {
            imageUrl = "";
        }
        if (TextUtils.isEmpty(imageUrl)) {
            if (placeholderRes > 0) {
                view.setBackgroundResource(placeholderRes);
            }
        } else {
            view.setBackground(null);
        }
        // The loader receives the empty url too, which shows the fail image.
        imageLoader.displayImage(imageUrl, view, options, listener);
    }
    /**
     * Switches the view to the eraser and selects the eraser tool.
     */
    void enableEraser(EQ_PaintView view) {
        view.setEraser();
        setPaintToolSelected(false);
    }

    void preparePaintView(EQ_PaintView sv) {
        //设置画笔样式
        sv.setPen();

        setPaintToolSelected(true);
    }
    /**
     * Asks the server to delete the record; DeleteRecordingCallback receives the slot view and
     * refresh flag.
     */
    void deleteRecording(View view, boolean refresh) {
        getBaseHelper().showProgress("", "");
        String recordId = ((Recording) view.getTag()).getId();
        String url = String.format(getBaseHelper().baseUrl + "api/Session/record/%1$s/delete", recordId);
        getBaseHelper().getHttpClient(getCookieStoreLazy()).get(url, new DeleteRecordingCallback(this, view, refresh));
    }

    Typeface titleTypeface;
    /**
     * Lists unanswered questions in a full-screen dialog laid out like the summary dialog.
     */
    public void showNotAnsweredDialog(List<Question2> list) {
        try {
            getBaseHelper().dismissLoading();
            if (isFinishing()) {
                return;
            }
            AlertDialog dialog = new AlertDialog.Builder(this, com.vallevel.standard.activity.ResourceIds.Styles.Dialog_NotTitle)
                    .create();
            Window window = dialog.getWindow();
            AppUtils.prepareWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            AppUtils.hideNavigation(window);
            AppUtils.restoreWindowFocus(window);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(com.vallevel.standard.activity.ResourceIds.Layouts.dialog_session_content_not_answered);
            ((TextView) window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTitle)).setTypeface(titleTypeface);
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnClose)
                    .setOnClickListener(new DialogCloseListener(this, dialog));
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnClose2)
                    .setOnClickListener(new DialogCloseListener(this, dialog));
            TextView secondCloseButton = (TextView) window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnClose2);
            secondCloseButton.setTypeface(titleTypeface);
            // setOnClickListener replaces the previous listener, so NotAnsweredButtonListener is
            // the one that runs for the second close button.
            secondCloseButton.setOnClickListener(new NotAnsweredButtonListener(this, dialog));
            RecyclerView resultList = (RecyclerView) window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.sessionContentResultList);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            UnansweredAdapter resultAdapter = new UnansweredAdapter(this);
            resultAdapter.setListener(new NotAnsweredItemListener(this, dialog));
            resultList.setAdapter(resultAdapter);
            resultAdapter.addAll(list);
            resultList.setFocusable(false);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            Point screenSize = AppUtils.getScreenSize(this);
            attributes.width = screenSize.x;
            attributes.height = screenSize.y;
            dialog.getWindow().setAttributes(attributes);
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTitleLayout).measure(0, 0);
            int titleHeight = window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTitleLayout)
                    .getMeasuredHeight();
            int padding = getResources()
                    .getDimensionPixelSize(com.vallevel.standard.activity.ResourceIds.Dimens.session_content_result_padding2_v3);
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnLayout).measure(0, 0);
            int buttonHeight = window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnLayout)
                    .getMeasuredHeight();
            View bodyLayout = window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBodyLayout);
            // Body weight depends on orientation
            float weight;
            // Same weights as the summary: 920 landscape, 300 portrait, plus 40 and 40.
            if (attributes.width > attributes.height) {
                weight = 920.0F;
            } else {
                weight = 300.0F;
            }
            bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, weight));
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mContentLayout)
                    .setMinimumHeight((int) Math.floor(attributes.height * (weight / (weight + 40.0F + 40.0F)) - titleHeight
                    - padding - buttonHeight));
        } catch (Exception e) {}
    }
    /**
     * True for null and for anything that is not a Recording.
     */
    boolean isNotRecording(Object item) {
        return item == null || !(item instanceof Recording);
    }

    String getTextFilePath(String name) {
        // Example: name k1 gives <data dir>/k1.txt.
        return AppUtils.getDataDirectory(this) + File.separator + name + ".txt";
    }
    // Skips backward over skipped items.
    int previousAccessibleIndex(int index) {
        // Example: from index 0 it returns -1, meaning there is no previous question.
        while (--index >= 0 && index < questionList.size() && questionList.get(index).isSkipped()) {}
        return index;
    }
    void stopPlaying() {
        stopPlayback();
    }
    void resetRecording() {
        // Clears the stored duration and stops any take.
        recordDuration = 0L;
        stopRecordingAndSave();
    }

	void closeConnections() {
		HubConnection connection = this.hubConnection;
		// Like releaseResources but without sending the socket logout.
		if (connection != null && hubProxy != null) {
			hubProxy = null;
			try {
				connection.stop();
			} catch (Exception ex) {
			}
		}
		de.tavendo.autobahn.WebSocket socket = webSocket;
		if (socket != null) {
			try {
				socket.disconnect();
			} catch (Exception ex) {
			}
			webSocket = null;
		}
	}
	/**
	 * Landscape letterbox: content height is the long side divided by 1.519, and the leftover is
	 * split top and bottom. Example: 1280 × 1024 gives 842 and (1024 − 842) / 2 = 91 pixels each;
	 * a negative leftover becomes 0.
	 */
	void adjustLayoutMargins() {
		Point pt = AppUtils.getScreenSize(this);
		int longLen = pt.y > pt.x ? pt.y : pt.x;
		int shortLen = pt.y > pt.x ? pt.x : pt.y;
		int insets = 0;
		int finalHeight = (int) (longLen * 1.0 / 1.519);
		int diff = shortLen - insets - finalHeight;
		int h = diff / 2;
		h = h < 0 ? 0 : h;
		LinearLayout.LayoutParams lp_2 = (LinearLayout.LayoutParams) this.bodyLayout2.getLayoutParams();
		lp_2.setMargins(0, h, 0, h);
		this.bodyLayout2.setLayoutParams(lp_2);
		lp_2 = (LinearLayout.LayoutParams) this.mainScreenLayout2.getLayoutParams();
		lp_2.setMargins(0, h, 0, h);
		this.mainScreenLayout2.setLayoutParams(lp_2);
		lp_2 = (LinearLayout.LayoutParams) this.menuLayout.getLayoutParams();
		lp_2.setMargins(0, h, 0, h);
		this.menuLayout.setLayoutParams(lp_2);
	}

    void resetSession() {
        getBaseHelper().showMessage("", "");
        exportSessionAnswer();
    }
    /**
     * Portrait counterpart: the same 1.519 rule gives side margins, and the menu gets twice the
     * space on its right. Example: 1024 × 1280 gives 842, so 91 on each side and 182 for the menu.
     */
    void adjustLayoutMargins2() {
        Point point = AppUtils.getScreenSize(this);

        int maxSize = Math.max(point.y, point.x);
        int minSize = Math.min(point.y, point.x);
        int width = (int) (maxSize * 1.0 / 1.519); // 宽高比

        int space = (minSize - width) / 2;
        if (space < 0)
            space = 0;

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this
                .bodyLayout2.getLayoutParams();
        params2.setMargins(space, 0, space, 0);
        this.bodyLayout2.setLayoutParams(params2);

        params2 = (LinearLayout.LayoutParams) this.mainScreenLayout2
                .getLayoutParams();
        params2.setMargins(space, 0, space, 0);
        this.mainScreenLayout2.setLayoutParams(params2);


        params2 = (LinearLayout.LayoutParams) this.menuLayout
    			.getLayoutParams();
        params2.setMargins(0,0,space*2,0);
        this.menuLayout
    			.setLayoutParams(params2);
    }
    /**
     * Brush and eraser are selected opposite each other, both the tool and its first child.
     */
    void setPaintToolSelected(boolean brush) {
        brushTool.setSelected(brush);
        ((ViewGroup) brushTool).getChildAt(0).setSelected(brush);

        eraserTool.setSelected(!brush);
        ((ViewGroup) eraserTool).getChildAt(0).setSelected(!brush);
    }

	/**
	 * Opens a non-empty file with the system viewer for its MIME type; missing or empty files do
	 * nothing and errors are ignored.
	 */
	void openFile(String path) {
		
		try {
			
			File file = new File(path);
			
			if (!file.exists() || file.length() <= 0) {
				return;
			}
			
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			
			Uri uri = null;
			
			// The uri comes from the custom provider helper, the FileProvider on N and later with
			// a read grant, or a plain file uri.
			if(AppUtils.useCustomFileProvider()) {
				uri = DownloadFileHelper.getFileUri(this, path, AppUtils.getProviderAuthority(), true);

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				} else {
					uri = Uri.fromFile(file);
				}
			}
			
			String type = AppUtils.getMimeType(path);
			intent.setDataAndType(uri, type);
            startActivity(intent);

		} catch (Exception e) {
		}
	}
	//=============================================================================================
	
	boolean isContentHidden() {
		return !isDrawerOpen()
				&& soundRecordMain.getVisibility() != View.VISIBLE
				&& imgUploadMain.getVisibility() != View.VISIBLE
				&& fileUploadLayout.getVisibility() != View.VISIBLE;
	}

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }
    public static <T> T fromJson(String json, Type typeOfT) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();

        return builder.create().fromJson(json, typeOfT);
    }

    /**
     * Index into contentItems used by displayImage.
     */
    Integer cachedScale;
    private Object bookmarkData;

    void sendStudentLogin() {
        if (hubConnection != null && hubProxy != null) {
            // Hub login is skipped while the socket session is open, so only one channel logs in
            // at a time.
            synchronized (bookmarkData) {
                if (!isWebSocketOpen) {
                    hubProxy.invoke("StudentLogin", mySessionId).done(new SessionLoadAction(this)).onError(new SessionErrorCallback(this));
                }
            }
        }
    }

    // ============================================================
    // Content
    // ============================================================

    void hideFillBlankStatus(WebView view, boolean hide) {
        // Runs the page's hide function only when it exists; false does nothing.
        if (hide) {
            if (view == null) {
                if (autoPlayAudio) {
                    view = mainWebView;
                } else {
                    view = subWebView;
                }
            }
            view.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
        }
    }

    /**
     * Reads the whole file, Base64-encodes it into a Documentation record and posts it; a read
     * failure skips to the next slot.
     */
    void uploadDocument(DocumentFile document, int index) {
        String contentId = (autoPlayAudio.booleanValue() ? currentItem : subQuestion).getContentId();
        String sessionId = this.mySessionId;
        String userId = userInfo.getId();
        RecordPayload request = new RecordPayload();
        StringEntity entity;
        try {
            byte[] bytes = AppUtils.readFileBytes(document.getUri().getPath());
            request.setSessionId(sessionId);
            request.setContentId(contentId);
            request.setUserId(userId);
            request.setFileName(document.getName());
            request.setRecordType("Documentation");
            request.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toJson(request), "UTF-8");
        } catch (Exception e) {
            goToNextPage(index);
            entity = null;
        }
        if (entity == null) {
            return;
        }
        postRecord(entity, index);
    }
    /**
     * Reads the compressed image, Base64-encodes it into an Image record and posts it;
     * ItemResponseHandler continues the chain. A read failure continues the compression at index +
     * 1.
     */
    void uploadImage(File file, int index) {
        String contentId = (autoPlayAudio.booleanValue() ? currentItem : subQuestion).getContentId();
        String sessionId = this.mySessionId;
        String userId = userInfo.getId();
        String url = getBaseHelper().apiBaseUrl + "api/Session/addRecord";
        RecordPayload request = new RecordPayload();
        StringEntity entity;
        try {
            byte[] bytes = AppUtils.readFileBytes(file.getPath());
            request.setSessionId(sessionId);
            request.setContentId(contentId);
            request.setUserId(userId);
            request.setRecordType("Image");
            request.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toJson(request), "UTF-8");
        } catch (Exception e) {
            goToPrevPage(index);
            entity = null;
        }
        if (entity == null) {
            return;
        }
        getBaseHelper().getHttpClient(getCookieStore()).post(this, url, entity, "application/json", new ItemResponseHandler(this, index));
    }
    /**
     * Stores recordings on the active question and refreshes the file slots.
     */
    void loadContentList(List<Recording> list) {
        setRecordings(list);
        updateFileList();
    }

    /*
     * 列表中没有该答案的录音时返回 true
     * */
    public boolean isNotInList(List<Recording> recordingsList, String answerId) {
        if (recordingsList != null) {
            for (Recording recording : recordingsList) {
                if (answerId.equals(recording.getId())) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    String cookieHeader;
    /**
     * Appends "name=value;" for each cookie to cookieHeader, adds it to the hub credentials, and
     * gives the recorder the header for its requests.
     */
    public void syncCookies(List<Cookie> cookies) {
        HashMap<String, String> headers = new HashMap<>();
        for (int i = 0; i < cookies.size(); i++) {
            cookieHeader = cookieHeader + cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
            cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
        }
        headers.put("Cookie", cookieHeader);
        soundRecorder.setHeaders(headers);
    }

    /**
     * Keyed by asset url, true once that asset is cached; checkAllStepsDone reads it.
     */
    HashMap<String, Boolean> answerStatusMap;
    boolean fileListDirty;
    boolean imageListDirty;
    /**
     * Removes the given recording from the active question; nothing happens without one.
     */
    private void addItem(Recording file) {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return;
        tempObj.removeRecording(file);
    }
    /**
     * synchronized on the activity, so completions update the map and check it one at a time.
     */
    synchronized void putStepStatus(String key, boolean defaultValue) {
        answerStatusMap.put(key, defaultValue);
        checkAllStepsDone();
    }
    /**
     * Looks in the local file folder for an entry whose base name equals name ignoring case; with
     * checkExtension the extension must equal suffix too. Returns the first match's full path or
     * an empty string. Example: name correct with suffix gif matches correct.GIF but not
     * correct.mp3 unless checkExtension is false.
     */
    private String findLocalFile(String name, String suffix, boolean checkExtension) {
        String absolutePath = AppUtils.getLocalFileDir(this);
        File file = new File(absolutePath);
        if (file.exists()) {
            String[] items = file.list();
            if (items.length > 0) {
                for (String item : items) {
                    String temp = new File(item).getName();
                    int index = temp.lastIndexOf(".");
                    if (index >= 0) {
                        String fileName = temp.substring(0, index);
                        if (fileName.equalsIgnoreCase(name)) {
                            String url = absolutePath + File.separator + item;
                            if (checkExtension) {
                                String extension = temp.substring(index + 1);
                                if (extension.equalsIgnoreCase(suffix)) {
                                    return url;
                                }
                            } else
                                return url;
                        }
                    }
                }
            }
        }
        return "";
    }
    /**
     * Marks the file list dirty and logs in on both channels.
     */
    final void resetContentState() {
        fileListDirty = true;
        imageListDirty = false;
        sendStudentLogin();
        sendLoginSocket();
    }
    /**
     * When every tracked asset reports true, the session contents are loaded.
     */
    private void checkAllStepsDone() {
        boolean allReady = true;
        Iterator<String> keys = answerStatusMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            if (allReady && answerStatusMap.get(key)) {
                continue;
            }
            allReady = false;
        }
        if (allReady) {
            loadSessionContentsOnUi();
        }
    }

    boolean dataReady;
    int maxRetries;
    /**
     * Prepares the four feedback assets, correct and incorrect image as gif and audio as mp3,
     * records them on sessionAnim, and fetches each distinct non-empty url once. When the last
     * fetch reports done, checkAllStepsDone loads the contents; with nothing to fetch, or no
     * sessionAnim, they load at once.
     */
    final void loadAnimations2(){
        if(sessionAnim ==null) {
            loadSessionContentsOnUi();
            return;
        }
        answerStatusMap = new HashMap<String,Boolean>();
        List<SessionAnim.AnimationAsset> clips = new  ArrayList<SessionAnim.AnimationAsset>();
        sessionAnim.setSessionId(mySessionId);
        SessionAnim.AnimationAsset asset=new SessionAnim.AnimationAsset(sessionAnim.getCorrectImageFileName(),"gif",sessionAnim.getCorrectImage());
        clips.add(asset);
        sessionAnim.setCorrectImageProperty(asset);
        asset=new SessionAnim.AnimationAsset(sessionAnim.getInCorrectImageFileName(),"gif",sessionAnim.getInCorrectImage());
        clips.add(asset);
        sessionAnim.setInCorrectImageProperty(asset);
        asset=new SessionAnim.AnimationAsset(sessionAnim.getCorrectAudioFileName(),"mp3",sessionAnim.getCorrectAudio());
        sessionAnim.setCorrectAudioProperty(asset);
        clips.add(asset);
        asset=new SessionAnim.AnimationAsset(sessionAnim.getInCorrectAudioFileName(),"mp3",sessionAnim.getInCorrectAudio());
        clips.add(asset);
        sessionAnim.setInCorrectAudioProperty(asset);
        List<SessionAnim.AnimationAsset> clipsToLoad = new ArrayList<SessionAnim.AnimationAsset>();
        for (SessionAnim.AnimationAsset sound:clips){
            String mediaName = sound.getUrl();
            if(mediaName==null||mediaName.equals("")) continue;;
            // Two assets sharing a url are fetched once.
            if(!answerStatusMap.containsKey(mediaName)){
                answerStatusMap.put(mediaName,false);
                clipsToLoad.add(sound);
            }
        }
        if(clipsToLoad.size()>0) {
            for (SessionAnim.AnimationAsset sound:clipsToLoad){
                loadCachedContent(sound.getFileName(),sound.getFileType(), sound.getUrl(),sound.getLocalPath());
            }
        }
        else
            loadSessionContentsOnUi();

    }
    /**
     * Marks data ready, logs out on both channels and closes open readers.
     */
    final void resetSession2(){
        this.dataReady = true;
        this.fileListDirty = false;
        sendStudentLogout();
        sendLogoutSocket();
        closeReaders();
    }
    /**
     * Closes the EPUB activity's book and the reader; failures are ignored.
     */
    public void closeReaders(){
    	try{
	    	EPubAutoActivity activity=EQLApplication.getInstance().getEpubActivity();
	    	if(EQLApplication.getInstance().getEpubActivity()!=null)
	    		activity.closeBook(null, true);
    	}catch(Exception ex){
    	}
    	try{
    		FolioReader.get().close();
    	}catch(Exception ex){}	
    }
    void displayImage() {
        // On the main side the e-book image at cachedScale is displayed with the progress
        // listener.
        ContentItem image = null;
        if(autoPlayAudio)
        image = contentItems.get(cachedScale);
        if(autoPlayAudio)
            imageLoader.displayImage(AppUtils.toImageUri(image.getPath()), ebookImage, this.imageLoadingListener);
    }

    /**
     * Logs out over the hub; ResetFlagAction runs when it succeeds.
     */
    void sendStudentLogout() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.invoke("StudentLogout", mySessionId).done(new ResetFlagAction(this)).onError(new SessionErrorCallback(this));
        }
    }
    /**
     * Logs in over the socket once: isWebSocketOpen is set only after a successful send, under the
     * same lock as the hub login.
     */
    void sendLoginSocket() {
        if (webSocket == null || !webSocket.isConnected()) {
            return;
        }

        synchronized (bookmarkData) {
            if (!isWebSocketOpen) {
                RpcRequest request = new RpcRequest();
                request.setMethod("StudentLogin");
                request.setParams(new String[]{mySessionId});
                try {
                    webSocket.sendRawTextMessage(toJson(request).getBytes());
                    isWebSocketOpen = true;
                } catch (Exception e) {
                }
            }
        }

    }

    // Enables the content menu scroll arrows depending on how far the menu can still scroll.
    void updateScrollButtons() {
        int scrollRange;
        // The range is 0 while the menu has no height yet, which disables both arrows. Example:
        // content 2000 in a 600 view at scroll 0 turns the previous arrow off and the next arrow
        // on.
        if (contentMenu.getHeight() > 0) {
            scrollRange = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        } else {
            scrollRange = 0;
        }
        int scrollY = contentMenuScroll.getScrollY();
        contentMenuScroll.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setNextEnabled(scrollRange > 0 && scrollY != 0, scrollPreBtn);

        setNextEnabled(scrollRange > 0 && (contentMenuScroll.getChildAt(0).getHeight() > scrollY + contentMenuScroll.getHeight()), scrollNextBtn);

        int visibility = View.INVISIBLE;
        if (scrollPreBtn.isEnabled() || scrollNextBtn.isEnabled()) {
            visibility = View.VISIBLE;
        }
        scrollBtnLayout.setVisibility(visibility);
    }

    boolean isRunning;
    /**
     * Removes the slot's recording from the active question; the flag true refreshes the image
     * list and false the file list.
     */
    void selectItem(View view, boolean fileUploadLayout) {
        Object tag = view.getTag();
        if (!isNotRecording(tag)) {

            addItem((Recording) tag);
            if (fileUploadLayout)
                updateImageList();
            else
                updateFileList();
        }
    }
    /**
     * Runs the page's enable function only when it exists, on the active view when none is given.
     */
    void enableEditAnswer(WebView webView) {
        if (webView == null) {
            webView = autoPlayAudio ? mainWebView : subWebView;
        }
        webView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
    }

    /**
     * Example: file id c1 with type gif gives <download dir>/c1.gif; the folder is created when
     * absent.
     */
    public String buildFilePath(String fileId, String mimeType) {
        String dirPath = AppUtils.getDownloadDir(this);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath + File.separator + fileId + "." + mimeType;
    }
    /**
     * Reuses a non-empty local copy and marks the step done. Otherwise downloads fileUrl into the
     * download folder as <fileId>.<mimeType>, with redirects followed and a 60 × 60 × 1000 ms,
     * that is 60-minute, timeout; ContentLoadCallback reports the result.
     */
    public void loadCachedContent(final String fileId, final String mimeType, String fileUrl, final boolean haveExtendedTime) {
        String existingFilePath = findLocalFile(fileId, mimeType, haveExtendedTime);
        boolean hasValidFile = false;

        if (!existingFilePath.equals("")) {
            File existingFile = new File(existingFilePath);
            hasValidFile = existingFile.exists() && existingFile.length() > 0;
        }

        if (hasValidFile) {
            this.putStepStatus(fileUrl, true);
            return;
        }

        String localFilePath = buildFilePath(fileId, mimeType);
        final File localFile = new File(localFilePath);
        ApiClient2 apiClient = new ApiClient2(this);

        apiClient.getHttpClient().removeAllHeaders();

        apiClient.setCookieStore(this.getCookieStoreLazy());
        apiClient.setShowProgress(false);
        apiClient.setTimeout(60 * (60 * 1000));
        apiClient.getHttpClient().setEnableRedirects(true);

        final RedirectHandler redirectHandler = new RedirectHandler(true);
        apiClient.getHttpClient().setRedirectHandler(redirectHandler);

        apiClient.getHttpClient().get(this, fileUrl, new ContentLoadCallback(this, localFile, fileUrl, redirectHandler, mimeType, fileId));
    }
    /**
     * Local slots ask to remove the file, uploaded ones ask with the second message; empty slots
     * do nothing.
     */
    void confirmRemoveFile(int fileIndex) {
        if (fileIndex >= 0 && fileIndex < this.fileUploadLayout2.getChildCount()) {
            View fileLayout = this.fileUploadLayout2.getChildAt(fileIndex);
            final Object fileTag = fileLayout.getTag();
            if (this.hasNoAnswer(fileTag)) {
                this.getBaseHelper().showConfirmDialog(this.getString(com.vallevel.standard.activity.ResourceIds.Strings.dialog_prompt), this.getString(com.vallevel.standard.activity.ResourceIds.Strings.file_remove_info), this.getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_yes), this.getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_no), new com.vallevel.activity.zoom.DialogNoListener(this, fileLayout), null);
            } else if (this.hasAnswer(fileTag)) {
                this.getBaseHelper().showConfirmDialog(this.getString(com.vallevel.standard.activity.ResourceIds.Strings.dialog_prompt), this.getString(com.vallevel.standard.activity.ResourceIds.Strings.file_remove_info2), this.getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_yes), this.getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_no), new com.vallevel.activity.zoom.DialogCancelListener(this, fileLayout), null);
            }
        }
    }

    /**
     * True for a Recording whose remote path is not empty.
     */
    boolean hasAnswer(Object curTag) {
        if (isNotRecording(curTag)) {
            return false;
        }
        return !TextUtils.isEmpty(((Recording) curTag).getRemotePath());
    }

	/**
	 * 通知服务端：学生已收到题目
	 * 
	 * @param url
	 */
	void notifyQuestionReceived(String url) {
		if (hubConnection != null) {
			HubProxy proxy = this.hubProxy;
			if (proxy != null) {
				proxy.invoke("StudentReceivedQuestion", mySessionId, url)
						.done(new NoOpAction(this))
						.onError(new NoOpErrorCallback(this));
			}
		}
	}
	Dialog imageDialog;
	/**
	 * Opens an image slot full screen; slots whose recording is still local do not open. A
	 * previous dialog is dismissed first and the window spans the screen in the layout's
	 * orientation.
	 */
	void showImageDialog(int index) {
		if (index >= 0 && index < imgUploadImgLayout.getChildCount()) {
			Object tag = imgUploadImgLayout.getChildAt(index).getTag();
			if (!hasNoAnswer(tag)) {
				try {
					if (imageDialog != null) {
						imageDialog.dismiss();
					}
					imageDialog = new AlertDialog.Builder(this,
							ResourceIds.StyleIds.Dialog_NotTitle).create();
					Window window = imageDialog.getWindow();
					AppUtils.prepareWindow(window);
					window.setBackgroundDrawable(new ColorDrawable(0));
					window.getAttributes().windowAnimations = ResourceIds.StyleIds.Dialog_NotTitle;
					imageDialog.show();
					AppUtils.coverStatusBar(window);
					AppUtils.adjustWindow(window);
					imageDialog.setCancelable(true);
					imageDialog.setCanceledOnTouchOutside(false);
					imageDialog.setOnCancelListener(new ImageDialogCancelListener(this));
					imageDialog.setOnDismissListener(new ImageDialogDismissListener(this));
					imageDialog.setContentView(ResourceIds.LayoutIds.img_show);
					window.findViewById(ResourceIds.ViewIds.closeBtn).setOnClickListener(
							new ImageDialogCloseListener(this));
					WindowManager.LayoutParams attributes = window.getAttributes();
					Point pt = AppUtils.getScreenSize(this);
					if (!this.portrait) {
						attributes.width = Math.max(pt.x, pt.y);
						attributes.height = Math.min(pt.x, pt.y);
					} else {
						attributes.height = Math.max(pt.x, pt.y);
						attributes.width = Math.min(pt.x, pt.y);
					}
					// The image is requested at the larger side of the window.
					displayRecordImage((Recording) tag,
							(ImageView) window.findViewById(ResourceIds.ViewIds.imgBody),
							Math.max(attributes.width, attributes.height), -1,
							new ImageDialogLoadListener(this));
					imageDialog.getWindow().setAttributes(attributes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	/**
	 * Sub-side state; 1 is forced when answers can no longer be submitted.
	 */
	void setPendingMode(int mode) {
		if (!this.checkCanSubmit()) {
			mode = 1;
		}
		pageIndex = mode;
	}

	public interface StartListener {
		void Start();
	}
	//=============================================================================================

	void markPaintDirty() {
		EQ_PaintView p = null;
		
		if (autoPlayAudio) {
			p = mainPaintView;
			if (p == null) {
				return;
			}
			
		} else {
			p = subPaintView;
			if (p == null) {
				return;
			}
		}
		
		p.modified = true;
	}

    /**
     * Posts ReloadTask to the UI thread when the course ends.
     */
    void finishCourse() {
        runOnUiThread(new ReloadTask(this));
    }
    /**
     * Dispatches JSON messages from the socket, mirroring the hub handlers: course end, pushed
     * question, redo, display mode, logout and login success. Three messages show a localized
     * text; parse errors and unknown actions are dropped.
     */
    void handleServerMessage(String msgData) {
        try {
            ServerSignal msg = fromJson(msgData, ServerSignal.class);
            String text;
            switch (msg.getAction()) {
                case CourseEnd:
                    finishCourse();
                    return;
                case SendQuestionToStudent:
                    onStatusChanged(new Object[]{msg.getData(), null});
                    return;
                case RedoQuestion:
                    onQuestionPushed(new Object[]{msg.getData(), null, null});
                    return;
                case SetDisplayMode:
                    new SessionStatusHandler(this).run(Integer.valueOf(msg.getData()));
                    return;
                case StudentLogout:
                    // A server logout clears the flag so the socket login can run again.
                    isWebSocketOpen = false;
                    onAnswerSaved();
                    return;
                case StudentLoginSuccessfully:
                    onSoundTrashClick();
                    return;
                case StudentLimitOnline:
                    text = AppUtils.getLocalizedString(ResourceIds.StringIds.student_limit_online, (Context) this);
                    break;
                case StudentLoginFromOtherTerminal:
                    text = getResources().getString(ResourceIds.StringIds.student_login_from_other_terminal);
                    break;
                case StudentCompletedSession:
                    text = AppUtils.getLocalizedString(ResourceIds.StringIds.student_completed_session, (Context) this);
                    break;
                default:
                    return;
            }
            runScript(text);
        } catch (Exception ignored) {
        }
    }

	/**
	 * Posts ErrorDialogTask with the text to the UI thread.
	 */
	void runScript(String jsCode) {
		runOnUiThread(new ErrorDialogTask(this, jsCode));
	}

    /**
     * Drops the given ping id and every older one, keeping only the ids sent after it. Example:
     * [a, b, c, d] with b leaves [c, d], with d leaves [], and an unknown id changes nothing.
     */
    void removePendingId(String id) {
        synchronized (pendingFiles) {
            if (pendingFiles.size() > 0 && id != null) {
                int index = pendingFiles.indexOf(id);
                if (index >= 0) {
                    if (index == pendingFiles.size() - 1)
                        pendingFiles.clear();
                    else {
                        List<String> sub = new ArrayList<>();
                        for (index++; index < pendingFiles.size(); index++) {
                            sub.add(pendingFiles.get(index));
                        }
                        pendingFiles.clear();
                        pendingFiles.addAll(sub);
                        sub.clear();
                    }
                }
            }
        }
    }

    /**
     * Adds recordings to the active question; nothing happens without one.
     */
    private void setRecordings(List<Recording> list) {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return;
        tempObj.addRecordings(list);
    }

    String fileUploadLabel;

    /**
     * Both the completion type and the display flag must allow the result button.
     */
    boolean canShowResultButton() {
        return sessionExtend.isCanCompleteType(offlineSession, mySessionType) && sessionExtend.isDisplayResultButton();
    }
    /**
     * Export needs the SD card check enabled, the exportSDCardAnswers permission and the session's
     * SD card flag.
     */
    boolean shouldExportToSdCard() {
        if (sessionExtend.isNeedCheckSDCard() && RolePermissions.hasPermissionForCurrentUser("exportSDCardAnswers")) {
            return sessionExtend.isSDCard();
        }
        return false;
    }

    /**
     * Copies the session details into a Session object for the registration screen.
     */
    void openStudentRegister() {
        Session session = new Session();
        session.setSchoolId(sessionExtend.getSchoolId());
        session.setSessionId(mySessionId);
        session.setSessionType(mySessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(offlineSession);
        session.setTitle(sessionTitle);
        session.setSessionExtend(sessionExtend);
        ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
    }

    Object mainAnswerResult;
    Object subAnswerResult;
    boolean waitingForSlide;
    private RelativeLayout mainAnswerOverlay;
    private RelativeLayout mainStatusOverlay;
    interface HistoryCallback {
        void Failed();

        void Success();
    }
    interface ProceedCallback {
        void onSuccess();
    }
    // Applies the skipping rules of the active question before moving on
    void checkCanProceed(ProceedCallback callback) {
        QuestionBase2 question;
        ContentWebClient client;
        if (autoPlayAudio) {
            question = currentItem;
            client = mainWebClient;
        } else {
            question = subQuestion;
            client = subWebClient;
        }
        if (question != null) {
            String rule = question.getSkipMode();
            if ("PreventSkipping".equalsIgnoreCase(rule)) {
                getBaseHelper()
                        .showConfirmDialog(getString(ResourceIds.StringIds.dialog_prompt), question.getSkipMessage(), question.getConfirmText(), question.getCancelText(),
                        new DialogConfirmListener2(this, callback), new DismissDialogListener(this));
                return;
            }
            if ("MinViewTime".equalsIgnoreCase(rule)) {
                if (!question.isMinViewTimeReached(client.loadTime)) {
                    getBaseHelper().showToast(question.getMinViewTimeTip(), 1);
                    return;
                }
                if (callback == null) {
                    return;
                }
            } else if (callback == null) {
                return;
            }
        } else if (callback == null) {
            return;
        }
        callback.onSuccess();
    }
    // Saves into the download folder, adding a time stamp when the name is taken
    void saveToDownloads(String url, String fileName) {
        File dir = new File(AppUtils.getDownloadDir(this));
        File target = new File(dir + File.separator + fileName);
        if (target.exists()) {
            int lastIndexOf = fileName.lastIndexOf(".");
            String uniqueName = lastIndexOf >= 0
                    ? fileName.substring(0, lastIndexOf) + "_" + new Date().getTime() + fileName.substring(lastIndexOf)
                    : fileName + "_" + new Date().getTime();
            target = new File(dir + File.separator + uniqueName);
        }
        downloadFile(url, target);
    }
    /**
     * With check-mark submit enabled the history is not fetched and Success runs at once;
     * otherwise the history url is fetched and HistoryResponseHandler decides.
     */
    void loadHistory(String sessionId, String contentId, HistoryCallback callback) {
        try {
            if (!!isCheckMarkSubmitEnabled()) {
                callback.Success();
            } else {
                String url = String.format(getBaseHelper().apiBaseUrl + "api/Session/%1$s/content/%2$s/history", sessionId, contentId);
                getBaseHelper().getHttpClient(getCookieStore()).get(url, null, new HistoryResponseHandler(this, contentId, callback));
            }
        } catch (Exception e) {
            callback.Failed();
        }
    }
    /**
     * Content-only types and EBooks with a missing record skip the history.
     */
    void loadHistoryIfNeeded(String sessionId, String contentId, QuestionType type, boolean answered, boolean submitted, HistoryCallback callback) {
        if (!isContentOnlyType(type) && !isRecordMissing(type, answered, submitted)) {
            loadHistory(sessionId, contentId, callback);
        } else {
            callback.Success();
        }
    }
    /**
     * Shows a question by content id. Every panel, paint view and animation is reset, the side's
     * stored id decides contentChanged, the question is found, its history requested and
     * currentQuestion set. An unknown id or any exception shows the retry dialog.
     */
    void showContent(String contentId, boolean animate) {
        // Waits for running downloads and closes readers before anything else.
        releaseResources3();
        getBaseHelper().showLoading();
        setAnswerQuestion(false, (Question2) null);
        if (mySessionType.equals("Interactive")) {
            preTool.setVisibility(View.INVISIBLE);
        } else {
            preTool.setVisibility(View.VISIBLE);
        }
        mainSlidePending = false;
        subSlidePending = false;
        webAnimLayout.clearAnimation();
        mainWebLayout.clearAnimation();
        mainWebFullLayout.clearAnimation();
        subWebLayout.clearAnimation();
        subWebFullLayout.clearAnimation();
        stopAnimations();
        switchMode(false);
        welcomeInfo.setVisibility(View.GONE);
        // Action -1 hides all record tools until the question is known.
        updateToolVisibility(-1, false);
        setInteractiveAnswer(null, null);
        sketchMode = false;
        setQuestionVisible(sketchMode);
        subQuestion = null;
        showAnswerStatus(false, (Object) null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        setRecordingVisible(false);
        showSubmitFailed(false);
        mainPaintView.clear();
        preparePaintView(mainPaintView);
        subPaintView.clear();
        preparePaintView(subPaintView);
        sketchPaintView.clear();
        preparePaintView(sketchPaintView);
        sketchPaintView.load(userInfo.getId(), mySessionId, contentId);
        boolean contentChanged;
        // Example: main side showing c1 and asked for C1 gives false, since the compare ignores
        // case.
        if (autoPlayAudio.booleanValue() ? !mainContentId.equalsIgnoreCase(contentId) : !subContentId.equalsIgnoreCase(contentId)) {
            contentChanged = true;
        } else {
            contentChanged = false;
        }
        // On the main side the sub page is blanked and the document layers are detached.
        if (autoPlayAudio) {
            reloadWebContent(subWebView, null, "", false, animate);
            mainContentId = contentId;
            subContentId = "";
            setMainPageIndex(0);
            mainAnswerResult = null;
            fileUploadLabel = null;
            try {
                mainWebView.removeView(pdfContainer);
            } catch (Exception e) {}
            try {
                if (pdfContainer.getParent() != null) {
                    ((ViewGroup) pdfContainer.getParent()).removeView(pdfContainer);
                }
            } catch (Exception e) {}
            try {
                mainWebView.removeView(overlayLayout);
            } catch (Exception e) {}
            try {
                if (overlayLayout.getParent() != null) {
                    ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
                }
            } catch (Exception e) {}
        } else {
            subContentId = contentId;
            setPendingMode(0);
            subAnswerResult = null;
        }
        waitingForSlide = false;
        // Question2.findQuestion looks the id up in questionList.
        Question2 question = Question2.findQuestion(questionList, contentId);
        if (question != null) {
            try {
                QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionType());
                loadHistoryIfNeeded(mySessionId, contentId, type, question.hasAnswer(), question.hasRecordType(), new ContentHistoryCallback(this));
                currentQuestion = question;
                if (autoPlayAudio) {
                    currentItem = currentQuestion;
                } else {
                    subQuestion = currentQuestion;
                }
                int size;
                // The option count always comes from currentItem, even when the sub viewer is
                // active. It is 0 when there is no question or no options.
                if (currentItem != null && currentItem.getSubQuestions() != null) {
                    size = currentItem.getSubQuestions().size();
                } else {
                    size = 0;
                }
                WebView view;
                if (autoPlayAudio) {
                    view = mainWebView;
                } else {
                    view = subWebView;
                }
                pauseMedia(view);
                showWebLoading(false);
                // While the visible view still shows a loading page, the layout slides first, and
                // the listeners continue to showQuestion.
                if (!isContentUrlLoaded(view.getUrl())) {
                    getBaseHelper().hideLoading();
                    waitingForSlide = true;
                    RelativeLayout layout = autoPlayAudio.booleanValue() ? mainWebFullLayout : subWebFullLayout;
                    animateView(layout, new ChainedAnimationListener(null, new ContentHideAnimListener(this, animate, contentChanged), null),
                            new ChainedAnimationListener(null, new ContentShowAnimListener(this, layout, contentChanged, size, animate), null), animate);
                    return;
                }
                (contentChanged ? autoPlayAudio.booleanValue() ? mainBottomWebFullLayout : subBottomWebFullLayout : autoPlayAudio.booleanValue() ? mainWebFullLayout : subWebFullLayout).bringToFront();
                // When content changed the preloaded bottom layout is brought forward, and
                // showQuestion's swapWebViews then makes it the visible one.
                applyContentBackgrounds();
                showQuestion(contentChanged, size, animate);
                return;
            } catch (Exception e) {}
        }
        getBaseHelper().hideLoading();
        showLoadFailure(contentId, animate);
    }
    /**
     * Both scroll arrows use this with the next-arrow images.
     */
    void setNextEnabled(boolean enabled, ImageButton button) {
        button.setEnabled(enabled);
        button.setImageResource(enabled ? ResourceIds.DrawableIds2.scroll_btn_next_enable_true
                : ResourceIds.DrawableIds2.scroll_btn_next_enable_false);
    }

    /**
     * Outside interactive sessions: leaves the sub side or saves the main sketch, moves the
     * selection to position, shows the content with the animation reversed when moving back, and
     * ends on the main side.
     */
    void selectQuestion(int position, boolean loadData) {
        switchMode(false);
        if (mySessionType.equals("Interactive")) return;
        if (questionList != null && questionList.size() > 0) {
            String targetId = questionList.get(position).getId();
            if (targetId != null) {
                // Moving to an earlier position reverses the animation.
                boolean isScrollUp = position < currentIndex;
                if (!autoPlayAudio) {
                    switchQuestion(false, isScrollUp);
                } else {
                    sketchPaintView.savePaint(userInfo.getId(), mySessionId, mainContentId);
                }
                if (currentIndex > -1) {
                    questionList.get(currentIndex).setSelected(false);
                }
                currentIndex = position;
                questionList.get(currentIndex).setSelected(true);
                answerAdapter.setSelectedIndex(position);
                showContent(targetId, isScrollUp);
                if (!autoPlayAudio) {
                    typeSwitcher.showPrevious();
                    autoPlayAudio = true;
                }
            }
        }
    }

	void showSubmitFailed(boolean wrongOrder) {
		
		if (!wrongOrder) {
			try {
				getBaseHelper().showToast(getString(ResourceIds.StringIds.answer_submit_failed), 0);

			} catch (Exception e) {
			}
		}
	
	}

    // Members the merged code calls that no piece defines, written from their callers and from
    // the lesson player of the activity package (which does the same jobs).
    void goToNextPage(int index) {
        // Continues the document upload chain at the next slot.
        uploadImageAt(index + 1);
    }
    void goToPrevPage(int index) {
        // Continues the image compression chain at the next slot.
        compressImageAt(index + 1);
    }
    String getEpubFolderName(String fileName) {
        // Example: session key s1_q7_ with book.epub gives s1_q7_book.epub.
        return buildSessionKey() + fileName;
    }
    /**
     * Questions not answered yet, in list order.
     */
    List<Question2> getUnfinishedItems() {
        List<Question2> unfinished = new ArrayList<>();
        if (questionList != null) {
            for (Question2 question : questionList) {
                if (!question.isAnswered()) {
                    unfinished.add(question);
                }
            }
        }
        return unfinished;
    }
    boolean isContentOnlyType(QuestionType type) {
        return type == QuestionType.EBook || type == QuestionType.WebPage
                || type == QuestionType.Documentation || type == QuestionType.Video;
    }
    boolean isRecordMissing(QuestionType type, boolean answered, boolean submitted) {
        // Only an EBook with a record type but no answer counts, and only when check-mark submit
        // applies.
        return isCheckMarkSubmitEnabled() && type == QuestionType.EBook && submitted && !answered;
    }
    boolean isContentUrlLoaded(String url) {
        return !isLoadingUrl(url);
    }
    boolean isLocalPage(String url) {
        return url != null && url.startsWith("file://");
    }
    boolean isLocalRecording(Recording recording) {
        // A recording without an id has not been saved on the server.
        return TextUtils.isEmpty(recording.getId());
    }
    boolean isRemoteImage(Recording recording) {
        // A free slot passes no recording.
        return recording != null && recording.getContentUri() != null;
    }
    boolean isServerFile(Recording recording) {
        return recording != null && !isLocalRecording(recording) && !TextUtils.isEmpty(recording.getFileName());
    }
    boolean isUploadFailed(Recording recording) {
        return isLocalRecording(recording);
    }
    boolean needsDownload(String url) {
        // Uses the url's last path segment as the file name in the download folder.
        return !new File(AppUtils.getDownloadDir(this), Uri.parse(url).getLastPathSegment()).exists();
    }
    void stopAnimations() {
        for (Animation animation : animationList) {
            // Cancels the reverse animations kept in animationList.
            animation.cancel();
        }
    }
    void showWebLoading(boolean show) {
        webAnimLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    void setMainPageIndex(int mode) {
        // As setPendingMode for the sub page: an answer that cannot be submitted forces 1.
        if (!checkCanSubmit()) {
            mode = 1;
        }
        mainStatus = mode;
    }
    void setCloseButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    void showNextSubQuestion() {
        cachedIndex = cachedIndex + 1;
        // Shows the next sub-question of currentItem.
        showContent(currentItem.getSubQuestions().get(cachedIndex).getContent(), false);
    }
    void showPrevSubPage() {
        cachedIndex = cachedIndex - 1;
        // Shows the previous sub-question with the reverse animation.
        showContent(currentItem.getSubQuestions().get(cachedIndex).getContent(), true);
    }
    void submitMainPaintOut() {
        // Exports the main drawing without a page behind it and submits.
        answerMedia = mainPaintView.exportImage(null, mainPaintBg);
        submitAnswer(true);
    }

    // true for an empty url, a blank page or one of the bundled loading pages
    boolean isLoadingUrl(String url){
        return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
    }
    List<String> getContentTypeNames() {
        // Category order for the result summary: the three choice and blank types, then open,
        // drawing, recording, page, video and game.
        if (contentNames == null) {
            contentNames = new ArrayList<String>();
            contentNames.addAll(getAllowedTypeNames());
            contentNames.add(QuestionType.OpenEnded.name());
            contentNames.add("questionTypeDrawing");
            contentNames.add("questionTypeRecording");
            contentNames.add("questionTypePage");
            contentNames.add(QuestionType.Video.name());
            contentNames.add(QuestionType.Game.name());
        }
        return contentNames;
    }

    /**
     * Client of the sub side's hidden twin, exchanged by swapWebViews.
     */
    ContentWebClient jsBridge;

    List<String> allowedTypeNames;
    List<String> getAllowedTypeNames() {
        if (allowedTypeNames == null) {

            allowedTypeNames = new ArrayList<>();
            allowedTypeNames.add(QuestionType.SingleChoice.name());
            allowedTypeNames.add(QuestionType.MultipleChoice.name());
            allowedTypeNames.add(QuestionType.FillBlank.name());

        }

        return allowedTypeNames;
    }
    // Exchanges the visible web view set with its hidden twin (main or sub side).
    void swapWebViews() {
        // tag_status moves with the role, so isWebViewReady and the script bridges follow the
        // visible view.
        if (autoPlayAudio) {
            WebView web = mainWebView;
            mainWebView = hiddenMainWeb;
            mainWebView.setTag(ResourceIds.ViewIds.tag_status, true);

            hiddenMainWeb = web;
            hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_status, false);

            // The client, layouts and half-panel views are exchanged too, so each field name keeps
            // meaning visible or hidden.
            final ContentWebClient jsHelper = mainWebClient;
            mainWebClient = leftWebClient;
            leftWebClient = jsHelper;

            RelativeLayout fullLayout = mainBottomWebFullLayout;
            mainBottomWebFullLayout = mainWebFullLayout;
            mainWebFullLayout = fullLayout;

            RelativeLayout layout = mainBottomWebViewLayout;
            mainBottomWebViewLayout = mainWebLayout;
            mainWebLayout = layout;

            View view = mainBottomPaintHalfLine;
            mainBottomPaintHalfLine = mainPaintHalfLine;
            mainPaintHalfLine = view;

            view = mainBottomPaintHalf;
            mainBottomPaintHalf = mainPaintHalf;
            mainPaintHalf = view;

        } else {
            WebView web = subWebView;
            subWebView = answerWebView;
            subWebView.setTag(ResourceIds.ViewIds.tag_status, true);

            answerWebView = web;
            answerWebView.setTag(ResourceIds.ViewIds.tag_status, false);

            final ContentWebClient jsHelper = subWebClient;
            subWebClient = jsBridge;
            jsBridge = jsHelper;

            RelativeLayout fullLayout = subBottomWebFullLayout;
            subBottomWebFullLayout = subWebFullLayout;
            subWebFullLayout = fullLayout;

            RelativeLayout layout = subBottomWebViewLayout;
            subBottomWebViewLayout = subWebLayout;
            subWebLayout = layout;

            View view = subBottomPaintHalfLine;
            subBottomPaintHalfLine = subPaintHalfLine;
            subPaintHalfLine = view;

            view = subBottomPaintHalf;
            subBottomPaintHalf = subPaintHalf;
            subPaintHalf = view;
        }
    }
    // Groups the questions by result category and counts total and finished ones per category.
    List<ResultAdapter.ResultItem> buildResultSummary() {
        List<ResultAdapter.ResultItem> items = new ArrayList<>();
        if (questionList != null) {
            List<String> categoryOrder = getContentTypeNames();
            List<String> supportedTypes = getAllowedTypeNames();
            HashMap<String, ResultAdapter.ResultItem> itemsByCategory = new HashMap<>();
            for (Question2 question : questionList) {
                // With a record type, an EBook falls into the recording category.
                boolean grouped = question.hasRecordType();
                String category = getQuestionTypeKey(Enum.valueOf(QuestionType.class, question.getType()), grouped);
                // Categories outside getContentTypeNames are left out of the summary.
                if (!categoryOrder.contains(category)) {
                    continue;
                }
                ResultAdapter.ResultItem item;
                if (!itemsByCategory.containsKey(category)) {
                    item = new ResultAdapter.ResultItem();
                    item.label = getLocalizedTypeName(category);
                    item.correct = 0;
                    item.total = 0;
                    itemsByCategory.put(category, item);
                } else {
                    item = itemsByCategory.get(category);
                }
                item.total++;
                // Choice and blank questions count as finished only when their answer is correct;
                // others when answered, or, with a record type, when hasAnswer. Example: three
                // single-choice questions with one correct give 1 of 3.
                if (supportedTypes.contains(category)) {
                    Answer answer = question.getAnswer();
                    if (answer == null) {
                        continue;
                    }
                    Object result = answer.isCorrect();
                    if (result == null || !(Boolean) result) {
                        continue;
                    }
                } else if (grouped ? !question.hasAnswer() : !question.isAnswered()) {
                    continue;
                }
                item.correct++;
            }
            // Output follows the category order, not the order questions appeared in.
            for (String category : categoryOrder) {
                if (itemsByCategory.containsKey(category)) {
                    items.add(itemsByCategory.get(category));
                }
            }
        }
        return items;
    }

    /**
     * Drawing, page and recording categories are named by key; other types keep their enum name.
     */
    String getQuestionTypeKey(QuestionType questionType, boolean isChinese) {
        if (questionType == QuestionType.PaintIn || questionType == QuestionType.PaintOut) {
            return "questionTypeDrawing";
        } else if (questionType == QuestionType.WebPage || questionType == QuestionType.Documentation) {
            return "questionTypePage";
        } else if (questionType == QuestionType.EBook) {
            return isChinese ? "questionTypeRecording" : "questionTypePage";
        } else {
            return questionType.name();
        }

    }
    void loadMainContent(int questionIndex, boolean keepSoundPlayLayoutStatus) {

        // Example: base url + "content/html/q1?sessionid=s1&userId=u1".
        String contentURL = String.format(getBaseHelper().baseUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentItem.getId(), mySessionId, userInfo.getId());

        applyScale(mainWebView, calculatePageScale(true));

        reloadWebContent(mainWebView, null, contentURL, true, keepSoundPlayLayoutStatus);
        ebookImage.setVisibility(View.GONE);
        //try show submit btn.
        if (mySessionType.equals("Interactive") && questionIndex <= 0) {
            // Interactive sessions hide submit unless there are sub-questions to continue with.
            submitTool.setVisibility(View.INVISIBLE);
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }
        // A refresh is scheduled after the page starts loading.
        getBaseHelper().scheduleRefresh();
    }

    void onQuestionPushed(Object[] args) {
        String firstArg = (String) args[0];
        String secondArg = (String) args[1];
        String thirdArg = (String) args[2];
        // The redo handler runs on the UI thread.
        runOnUiThread(new SessionAnimateRunnable(new SessionSubscriptionHandler3(this)));
    }

    void showLoadFailure(String question, boolean isSubmitted) {
        // Blanks the active page, then offers a retry that shows the same question again.
        updateNavButtons(true);
        if (autoPlayAudio) {
            reloadWebContent(mainWebView, null, null, false, isSubmitted);
        } else {
            reloadWebContent(subWebView, null, null, false, isSubmitted);
        }
        getBaseHelper().showConfirmDialog(getString(com.vallevel.standard.activity.ResourceIds.Strings.dialog_sorry), getString(com.vallevel.standard.activity.ResourceIds.Strings.load_question_data_failed), getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_retry), getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_cancel), new RetryListener(this, question, isSubmitted), new DismissDialogListener(this));
    }
    void loadQuestionPage(boolean showResult, boolean isSubmitted) {
        // Example: base url + "content/html/q1?sessionid=s1&userId=u1", with "&source=result" when
        // showResult is set and every result is shown.
        String pageUrl = String.format(new StringBuilder().append(getBaseHelper().baseUrl)
                .append(showResult && Session2.isAll(clientShowResult)
                ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result"
                : "content/html/%1$s?sessionid=%2$s&userId=%3$s").toString(), currentQuestion.getId(), mySessionId, userInfo.getId());
        if (autoPlayAudio) {
            applyScale(mainWebView, calculatePageScale(true));
            reloadWebContent(mainWebView, null, pageUrl, true, isSubmitted);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, calculatePageScale(false));
            reloadWebContent(subWebView, null, pageUrl, true, isSubmitted);
        }
        // Stored answers decide the status mark after the page starts loading.
        loadSessionAnswers(currentQuestion.getId());
    }
    void onStatusChanged(Object[] args) {
        String connectionId = (String) args[0];
        String key = (String) args[1];
        // The sketch is saved under the previous connectionId before the new value replaces it.
        this.sketchPaintView.savePaint(this.userInfo.getId(), this.mySessionId, this.connectionId);
        // Compares new and previous values; the result goes to the push handler.
        final boolean isImproved = this.isScoreImproved(connectionId, this.connectionId);
        this.connectionId = connectionId;
        this.runOnUiThread(new SessionLoadRunnable(new SessionSubscriptionHandler2(this), isImproved));
    }
    void setNavigationVisible(boolean playHidden) {
        this.menuContentTool.setVisibility(playHidden ? View.INVISIBLE : View.VISIBLE);
        if (this.exitTool != null) {
            this.exitTool.setVisibility(!playHidden ? View.VISIBLE : View.INVISIBLE);
        }
        if (this.sessionTitleText != null) {
            this.sessionTitleText.setAlpha(!playHidden ? 1.0f : 0.0f);
        }
        this.questionIndexLayout.setAlpha(!playHidden ? 1.0f : 0.0f);
        // The play bar appears only when the navigation is hidden.
        this.listBeginLayout.setVisibility(!playHidden ? View.GONE : View.VISIBLE);
    }

    void showDrawingContent(boolean updatePosition) {
        setToolsVisible(true);
        // Example: base url + "content/html/c1".
        String url = String.format(getBaseHelper().baseUrl + "content/html/%1$s", currentQuestion.getContentId());
        EQ_PaintView paintView;
        if (autoPlayAudio) {
            reloadWebContent(mainWebView, null, url, true, updatePosition);
            ebookImage.setVisibility(View.GONE);
            mainPaintHalf.setVisibility(View.GONE);
            mainPaintHalfLine.setVisibility(View.GONE);
            mainPaintAnswerHalf.setVisibility(View.GONE);
            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = mainPaintView;
        } else {
            reloadWebContent(subWebView, null, url, true, updatePosition);
            subPaintHalf.setVisibility(View.GONE);
            subPaintHalfLine.setVisibility(View.GONE);
            subPaintAnswerHalf.setVisibility(View.GONE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = subPaintView;
        }
        // Whole-page drawing: the half panel and its line stay hidden.
        paintView.reset();
    }
    void showHalfDrawingContent(boolean updatePosition) {
        setToolsVisible(true);
        String url = String.format(getBaseHelper().baseUrl + "content/html/%1$s", currentQuestion.getContentId());
        EQ_PaintView paintView;
        if (autoPlayAudio) {
            reloadWebContent(mainWebView, null, url, true, updatePosition);
            ebookImage.setVisibility(View.GONE);
            // Half-page drawing shows the half panel, its line and the answer half.
            mainPaintHalf.setVisibility(View.VISIBLE);
            mainPaintHalfLine.setVisibility(View.VISIBLE);
            mainPaintAnswerHalf.setVisibility(View.VISIBLE);
            mainPaintView.setVisibility(View.VISIBLE);
            mainPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = mainPaintView;
        } else {
            reloadWebContent(subWebView, null, url, true, updatePosition);
            subPaintHalf.setVisibility(View.VISIBLE);
            subPaintHalfLine.setVisibility(View.VISIBLE);
            subPaintAnswerHalf.setVisibility(View.VISIBLE);
            subPaintView.setVisibility(View.VISIBLE);
            subPaintContainer.setVisibility(View.VISIBLE);
            submitTool.setVisibility(View.VISIBLE);
            paintView = subPaintView;
        }
        paintView.reset();
    }
    String getLocalizedTypeName(String serverTypeName) {
        if (urlMap == null) {
            urlMap = new HashMap<>();
            urlMap.put(QuestionType.SingleChoice.name(),
                    getString(ResourceIds.StringIds.result_title_single_choice));
            urlMap.put(QuestionType.MultipleChoice.name(),
                    getString(ResourceIds.StringIds.result_title_multiple_choice));
            urlMap.put(QuestionType.FillBlank.name(),
                    getString(ResourceIds.StringIds.result_title_fill_blank));
            urlMap.put(QuestionType.OpenEnded.name(),
                    getString(ResourceIds.StringIds.result_title_open_ended));
            urlMap.put("questionTypeDrawing", getString(ResourceIds.StringIds.result_title_drawing));
            urlMap.put("questionTypeRecording", getString(ResourceIds.StringIds.result_title_recording));
            urlMap.put("questionTypePage", getString(ResourceIds.StringIds.result_title_page));
            urlMap.put(QuestionType.Video.name(), getString(ResourceIds.StringIds.result_title_video));
            urlMap.put(QuestionType.Game.name(), getString(ResourceIds.StringIds.result_title_game));
        }
        // Unknown names are returned unchanged.
        return urlMap.containsKey(serverTypeName) ? urlMap.get(serverTypeName) : serverTypeName;
    }
    void loadSessionAnswers(String contentId) {
        if (currentQuestion != null) {
            boolean isMain = autoPlayAudio;
            // Both states start at 2, answerable, and become 1 when the question has a non-empty
            // answer text.
            int emptyState = 2;
            if (isMain) {
                setMainPaintState(2);
            } else {
                setSubPaintState(2);
            }
            try {
                try {
                    Answer answer = currentQuestion.getAnswer();
                    boolean hasAnswer = false;
                    Object answerData = null;
                    if (answer != null && !answer.getText().equals("")) {
                        answerData = answer.getData();
                        hasAnswer = true;
                    }
                    if (autoPlayAudio) {
                        setMainPaintState(hasAnswer ? 1 : emptyState);
                        // The answer data is kept for showAnswerResult.
                        mainAnswerResult = answerData;
                    } else {
                        setSubPaintState(hasAnswer ? 1 : emptyState);
                        subAnswerResult = answerData;
                    }
                    showAnswerStatus(hasAnswer, answerData);
                } catch (Exception e) {
                    getBaseHelper().hideLoading();
                }
            } catch (Throwable e) {
                getBaseHelper().hideLoading();
                throw e;
            }
        }
        // Loading is hidden whether or not an answer was found.
        getBaseHelper().hideLoading();
    }
    // Without answer display allowed the main paint state is forced to 1.
    void setMainPaintState(int state) {
        mainPaintState = !checkCanSubmit() ? 1 : state;
    }

	@ViewById(resName = "mSubWebViewMask")
	View subWebViewMask;
	//=============================================================================================

	void applyContentBackgrounds() {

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
		paintAnswerSmall.setVisibility(View.GONE);
		
		// Every layer and mask gets the content background, and the half panels white.
		bodyLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainBottomWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subBottomWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		webAnimLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		
		int color = getResources().getColor(ResourceIds.ColorIds.session_content_bg_white_v4);
		
		mainPaintHalf.setBackgroundColor(color);
		mainBottomPaintHalf.setBackgroundColor(color);
		subPaintHalf.setBackgroundColor(color);
		subBottomPaintHalf.setBackgroundColor(color);
	}
    List<String> contentNames;
    int mainPaintState;
    int subPaintState;
    boolean destroyed;
    boolean downloadEnabled;
    BroadcastReceiver soundReceiver;
    long recordDuration;
    boolean isAnswerSubmitted;
    NetworkMonitor networkMonitor;
    String deviceName;
    /**
     * Device model, formatted into deviceName at setup.
     */
    String rawDeviceName = Build.MODEL;
    void setupLayout() {
        // As the lesson player of the activity package: margins for the screen's orientation.
        if (!portrait) {
            adjustLayoutMargins();
        } else {
            adjustLayoutMargins2();
        }
    }
    void refreshContentStatus(String contentId) {
        // As the lesson player of the activity package: the answered item is marked in the list.
        if (isCheckMarkSubmitEnabled()) {
            answerAdapter.selectItem(contentId);
        }
    }
    void setAnswerQuestion(boolean answering, Question2 question) {
        // Only answering keeps the question; otherwise the slot is cleared.
        subCurrentItem = answering ? question : null;
    }
    void setSubPaintState(int state) {
        // As setMainPaintState for the sub page.
        subPaintState = !checkCanSubmit() ? 1 : state;
    }

    /**
     * Deletes everything below the given directory, keeping the directory itself.
     */
    private void deleteDirectory(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                // Recurses depth first, so each directory is empty when its own delete runs.
                if (child.isDirectory() || child.exists()) {
                    deleteDirectory(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Finds what to preload next. On the sub side the next sub-question goes under subKey; only
     * when there is none does the next main question count.
     */
    HashMap<String, Question2> buildQuestionMap(int index, int subQuestionIndex) {
        HashMap<String, Question2> hashMap = new HashMap<>();
        Question2 prev = null;
        boolean main = true;
        if (!autoPlayAudio) {
            int index2 = subQuestionIndex + 1;
            if (index2 < currentItem.getSubQuestions().size()) {//next item is in the list.
                main = false;
                if (index2 < currentItem.getSubQuestions().size()) {//next item is in the list.
                    prev = (Question2) currentItem.getSubQuestions().get(index2);
                }
            }
        } else {
            // On the main side the first sub-question of currentItem is preloaded under subKey.
            if(currentItem.getSubQuestions().size() > 0)
                hashMap.put(subKey, (Question2) currentItem.getSubQuestions().get(0));
        }


        if (main && questionList != null) {
            // Example: index 2 with question 3 skipped puts question 4 under mainKey.
            index = nextAccessibleIndex(index);
            if (index >= 0 && index < questionList.size()) {
                prev = questionList.get(index);
            }

        }

        if (prev != null)
            hashMap.put(main ? mainKey : subKey, prev);

        return hashMap;
    }

    public void clearCache() {
        // Empties Temp and the download folder.
        String path = getTempDirectory();
        File file = new File(path);
        if (file.exists()) {
            deleteDirectory(file);
        }
        DownloadFileHelper.deleteFiles(this, AppUtils.getDownloadDirectory());
    }

	boolean isStarted;
	//=============================================================================================

	public void releaseResources3() {
		
		// Both download clients are released first.
		try {
			getActivityHelper().release();
		} catch (Exception e) {
		}
		
		try {
			getBookHelper().release();
		} catch (Exception e) {
		}
		
		if (downloading) {
			isStarted = true;
			
			// The caller waits in 500 ms sleeps until downloading is cleared; isStarted is true
			// meanwhile.
			while (downloading) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
			}
			
			isStarted = false;
		}
		
		closeReaders();
	}

    /**
     * Updates the given recording on the active question.
     */
    void removeItem(Recording file) {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return;
        tempObj.updateRecording(file);
    }

    @ViewById(resName = "mWVMainContent")
    WebView mWVMainContent;
    void updateMainScreenLayout(boolean visible, boolean reload) {
        // Only video and web page questions show the main screen layout; other types pause media
        // when asked to reload.
        mainScreenLayout.setVisibility(View.GONE);
        if (currentQuestion != null) {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getType());
            if (type != QuestionType.Video && type != QuestionType.WebPage) {
                if (reload && visible) {
                    pauseMedia(mWVMainContent);
                }
            } else {
                mainScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (reload) {
                    loadMainContent(currentIndex, false);
                }
            }
        }
    }

    void onRecordingsLoaded(List<Recording> list) {
        setRecordings(list);
        updateImageList();
    }

    @UiThread
    void onSoundRecordSubmitted() {
        // Marks the question done, resets the panel, deletes the local take and shows success.
        refreshContentStatus(currentQuestion.getContentId());
        resetRecording();
        stopPlaying();
        soundRecorder.deleteFile(buildAudioFileName());
        updateRecordingUi();
        getBaseHelper()
                .showToast(getResources().getString(ResourceIds.StringIds.sound_record_submit_success), 0);
    }

    void loadQuestionPair(int index, int subQuestionIndex, boolean keepSoundPlayLayoutStatus) {
        HashMap<String, Question2> questionHashMap = buildQuestionMap(index, subQuestionIndex);

        // Sub content loads first, into answerWebView, and then main content loads into
        // hiddenMainWeb.
        if (questionHashMap.containsKey(subKey)) {
            loadQuestionContent(questionHashMap.get(subKey), answerWebView, keepSoundPlayLayoutStatus);
        }

        if (questionHashMap.containsKey(mainKey)) {
            loadQuestionContent(questionHashMap.get(mainKey), hiddenMainWeb, keepSoundPlayLayoutStatus);
        }
    }

    /**
     * Applies the scale from buildQuestionParams and loads the url in the hidden view.
     */
    void loadQuestionContent(Question2 question, WebView view, boolean forceRefresh) {
        HashMap<String, Object> params = buildQuestionParams(question);
        applyScale(view, ((Integer) params.get(indexKey)).intValue());
        reloadWebContent(view, null, (String) params.get(contentKey), true, forceRefresh);
    }

    boolean contentReady;
    /**
     * Wraps the web view in a double-click container and configures it for content pages.
     */
    private ContentWebClient setupWebView(WebView view, ViewGroup contentLayout, BaseJsBridge jsBridge,
                                          String zoomInText, ProgressBar progressBar) {
        // The view is wrapped in a double-click container that joins the layout.
        DoubleClickWebView subWebView = new DoubleClickWebView(this);
        subWebView.setWebView(view);
        contentLayout.addView(subWebView);

        view.getSettings().setJavaScriptEnabled(true);

        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //提高网页渲染的优先级
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Text zoom 100 keeps system font scaling from changing page layout.
        view.getSettings().setDomStorageEnabled(true); // LocalStorage API
        view.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            //允许在https页面中加载http的图片和媒体资源
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Touch tag starts false for each view.
        view.setTag(ViewIds.tag_touch, false);

        ContentWebClient client = new ContentWebClient(view, contentLayout);
        view.setWebViewClient(client);
        // WebProgressChromeClient receives the label and bar for progress display.
        view.setWebChromeClient(new WebProgressChromeClient(this, zoomInText, progressBar));
        // Pages reach the bridge as window.androidEQ, the name the submit script calls.
        view.addJavascriptInterface(jsBridge, "androidEQ");
        view.setBackgroundResource(DrawableIds2.transparent);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.getBackground().setAlpha(0);

        WebSettings webSettings = view.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // Media may start without a user gesture, so audioPlayHandler decides instead.
        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookies are accepted so embedded content can use the session.
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);

        }

        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);

        return client;
    }
    private void resolveAudioMime(Intent data) {
        // The recording type is audio/amr, which buildAudioFileName turns into the .amr extension.
        audioMimeType = "audio/amr";
        if ("audio/*".equals(audioMimeType)) {
            audioMimeType = AudioFormats.getDefaultMimeType(this);
        } else if ("*/*".equals(audioMimeType)) {
            audioMimeType = "audio/3gpp";
        }
    }

    SoundRecorderController.RecorderListener recorderListener;
    /**
     * Registers once for eject, unmount and mount events with the file scheme.
     */
    private void registerMediaReceiver(){
        if(recordingReceiver2==null){
            recordingReceiver2 = new MediaStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addDataScheme("file");
            registerReceiver(recordingReceiver2, filter);
        }
    }

    View.OnTouchListener touchListener;
    /**
     * Creates the hidden twin of each side with the visible view's layout params, marks visible
     * views active and twins inactive, and gives each its own client and bridge.
     */
    void setupWebClients() {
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
        // actionIndex keeps the main view's starting scale times 100, used for paint pages.
        actionIndex = (int) (mainWebView.getScale() * 100);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web content debugging follows the app's debuggable flag.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        }
    }

    int backgroundResId;
    void setupWebViews() {
        // Order matters: layout, paint colours, session state, web clients, recorder and reopen
        // views, then cookies.
        setupLayout();
        initPaintColors();
        initSessionState();
        setupWebClients();
        initSoundRecorder();
        initReopenViews();
        List cookies = getCookieStoreLazy().getCookies();
        AppUtils.syncCookies(this, cookies, new CookieSyncCallback(this, cookies));
    }
    void setupFileSlots() {
        // Question2.maxCount is set to the number of file slots.
        Question2.maxCount = fileUploadLayout2.getChildCount();
        fileUploadLayout2.setOnClickListener(new FileLayoutClickListener(this));
        for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
            View child = fileUploadLayout2.getChildAt(i);
            child.findViewById(ResourceIds.ViewIds.fileClose)
                    .setOnClickListener(new ClickIndexListener(this, i));
            child.findViewById(ResourceIds.ViewIds.fileBody)
                    .setOnClickListener(new FileBodyClickListener(this));
        }
        updateFileList();
    }
    void initSessionState() {
        contentReady = false;
        backgroundResId = ResourceIds.DrawableIds.session_content_bg_v4;
        // Keeps the screen bright; the lock is acquired here and again in onStart.
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Classroom:MyActivity");
        wakeLock.acquire();
        imageLoader = EQLApplication.getInstance().getImageLoader(this);
        deviceName = AppUtils.formatDeviceName(rawDeviceName);
        networkMonitor = new NetworkMonitor(this, new NetworkStateCallback(this)).start();
        // The answer list shows item numbers except in interactive sessions.
        answerAdapter = new ItemListAdapter(this, clientShowResult, mySessionType, sessionExtend.isAllowClickMenuItems());
        answerAdapter.setShowIndex(!mySessionType.equals("Interactive"));
        answerAdapter.setOffline(offlineSession);
        int backTarget = this.contentGoBackType;
        TextView view;
        int backTextId;
        // Back button text: 1 student, 2 lesson, 3 course book, any other value the default.
        if (backTarget == 1) {
            view = backButton;
            backTextId = ResourceIds.StringIds.activity_session_content_v3_back_student;
        } else if (backTarget == 2) {
            view = backButton;
            backTextId = ResourceIds.StringIds.activity_session_content_v3_back_lesson;
        } else {
            if (backTarget != 3) {
                backButton.setText(getBaseHelper().getLocalString(ResourceIds.StringIds.activity_session_content_v3_back_default));
                return;
            }
            view = backButton;
            backTextId = ResourceIds.StringIds.activity_session_content_v3_back_coursebook;
        }
        view.setText(AppUtils.getLocalizedString(backTextId, this));
    }

	void initPaintColors() {
		// All three paint views start with the same colour.
		mainPaintView.setColor(Color.parseColor("#FF3D00"));
		subPaintView.setColor(Color.parseColor("#FF3D00"));
		sketchPaintView.setColor(Color.parseColor("#FF3D00"));
	}

    public void initReopenViews()
    {
        // Builds the embedded PDF viewer and the reopen overlay used by the document paths.
        pdfView = new PDFView(this, null);
        overlayLayout = (RelativeLayout) getLayoutInflater().inflate(ResourceIds.LayoutIds.document_reopen_layout, null);

        RelativeLayout.LayoutParams relativeParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(relativeParams);

        ((ImageView) overlayLayout.findViewById(ResourceIds.ViewIds.reopenBg)).setImageResource(
                portrait ? ResourceIds.DrawableIds2.reopen_bg_p : ResourceIds.DrawableIds2.reopen_bg);
        overlayLayout.findViewById(ResourceIds.ViewIds.reopenBtn).setOnClickListener(new RestartClickListener(this));

        pdfContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams pdfParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pdfContainer.setLayoutParams(pdfParams);
        pdfView.setLayoutParams(pdfParams);

        pdfContainer.addView(pdfView);

        // The progress dialog used by loadContent.
        progressDialog = new ProgressDialog(this);
    }

	//=============================================================================================
	
	private final class MainContentJsBridge extends BaseJsBridge {
		
		MainContentJsBridge(WebView context) {
			super(context);
		}
		
		/**
		 * Returns 1 only when nothing plays, this view is active, the main side shows and the
		 * record panel is closed.
		 */
		@JavascriptInterface
		public int audioPlayHandler() {
			if (audioPlaying) {
				return 0;
			}
			if (!isWebViewReady(webView)) {
				return 0;
			}
			if (autoPlayAudio && isRecordLayoutHidden()) {
				return 1;
			}
			return 0;
		}
		
		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(webView)) {
				return;
			}

			// Navigation always targets the current mainWebView field.
			loadContentAsync(mainWebView, null, url, true, false);
		}
		
	}
	//=============================================================================================
	
	private String pendingKey; // getString(R.string.timer_format)
	//=============================================================================================
	
	void initSoundRecorder() {
		
		// The recorder gets isSessionReady at creation.
		soundRecorder = new com.vallevel.standard.SoundRecorder.SoundRecorderController(this, isSessionReady());
		// The holder starts in state 1 and the counter at 1, so tools are live at start.
		recorderState = new RecorderHolder(soundRecorder);
		hubListener = new Counter();
		soundRecorder.setStateListener(recorderCallback);
		
		soundPlayer = new com.vallevel.standard.SoundRecorder.AudioPlayer();
		pendingKey = getResources().getString(ResourceIds.StringIds.timer_format);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The recording type is fixed before the slots are built.
		resolveAudioMime(getIntent());
		registerMediaReceiver();
		lastClickTime = 0;
		// The recording limit is taken from maxRetries.
		maxRecordTime = maxRetries;
		initImageSlots();
		setupFileSlots();
	}
	void fetchRecordingTime() {
		
		// Fetches the recording time setting; JsonResponseHandler receives it.
		String url = getBaseHelper().serverUrl + "api/profile/recordingTime";
		
		getBaseHelper().getHttpClient(getCookieStoreLazy()).get(
				url,
				new JsonResponseHandler(this)
		);
	}

	void initImageSlots() {
		// Question2.maxImageCount is set to the number of image slots.
		Question2.maxImageCount = imgUploadImgLayout.getChildCount();
		imgUploadImgLayout.setOnClickListener(new ImageLayoutClickListener(this));
		for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
			View child = imgUploadImgLayout.getChildAt(i);
			child.findViewById(ResourceIds.ViewIds.imgClose).setOnClickListener(
					new ImageCloseClickListener(this, i));
			child.findViewById(ResourceIds.ViewIds.imgBody).setOnClickListener(
					new OptionClickListener(this, i));
		}
		updateImageList();
	}

    void confirmRemoveImage(int idx) {
        if (idx >= 0 && idx < imgUploadImgLayout.getChildCount()) {
            View v = imgUploadImgLayout.getChildAt(idx);
            Object curTag = v.getTag();
            // Local images ask to remove them, uploaded ones ask with the second message; empty
            // slots do nothing.
            if (hasNoAnswer(curTag)) {
                getBaseHelper().showTwoButtonDialog(getString(ResourceIds.StringIds.dialog_prompt), getString(ResourceIds.StringIds.img_remove_info), getString(ResourceIds.StringIds.operation_yes), getString(ResourceIds.StringIds.operation_no), new DialogPositiveListener(this, v), null);
            } else if (hasAnswer(curTag)) {
                getBaseHelper().showTwoButtonDialog(getString(ResourceIds.StringIds.dialog_prompt), getString(ResourceIds.StringIds.img_remove_info2), getString(ResourceIds.StringIds.operation_yes), getString(ResourceIds.StringIds.operation_no), new DialogYesListener(this, v), null);
            }
        }
    }
}
