package com.vallevel.activity.zoom;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiClient;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ContentRedirectHandler;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionChecks;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import ui.adapter.content.AnswerAdapter;
import ui.adapter.content.ResultListAdapter;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "mainScreenMainLayout")
    View mainScreenLayout2;

    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBgLayout;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;

    @ViewById(resName = "menuMainLayout")
    View menuLayout;
    @ViewById(resName = "menuTop")
    View menuTop;

    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mExitTool")
    View exitTool;
    private long lastClickTime;
    private RecorderHolder recorderState;
    AnswerAdapter answerAdapter;
    Integer currentIndex = -1;
    private Counter hubListener;
    List<Question2> questionList;
    Question2 currentQuestion;
    Question2 subQuestion;
    Boolean autoPlayAudio = true;
    String answerExtra = "";
    String hubConnectionId;
    HubConnection hubConnection;
    HubProxy hubProxy;
    String connectionId;
    String mainContentId;
    String subContentId;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatus;
    ProgressDialog progressDialog;
    private ScheduledExecutorService scheduler;
    private RelativeLayout pdfContainer;
    private ImagePickerHelper contentStorage;
    private RelativeLayout overlayLayout;
    boolean downloading;
    String contentName;
    String contentFileName;
    boolean dataReady;
    boolean busy2;
    boolean documentOpen;
    Object connectionLock;
    boolean documentLoaded;
    ApiClient fileDownloader;
    Object dataHandle;
    Typeface titleTypeface;
    ContentWebClient mainWebClient;

    interface AnswerCallback {
        void onResult(boolean processStarted);
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }

    @UiThread
    public void openContentFile(String filePath) {
        // Both flags are cleared before anything is torn down, so callbacks from the previous
        // document do not see it as open.
        documentOpen = false;
        documentLoaded = false;
        if(mainWebView != null) {
            // Loading an empty URL and clearing the url tag blanks the old page; loadTime is
            // stamped so the WebView client can tell this load apart from the previous one.
            mainWebView.loadUrl("");
            mainWebView.setTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_url, "");
            mainWebClient.loadTime = (new Date()).getTime();
        }
        // The PDF container and the overlay may sit in the WebView, in another parent, or nowhere,
        // so each removal is tried separately and failures are ignored.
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

        // The extension check ignores case: ".PDF" and ".pdf" both go to showPdf; anything that is
        // neither EPUB nor PDF goes to the external viewer.
        if (filePath.toLowerCase().endsWith(".epub")) {
            openEPub();
        } else if (filePath.toLowerCase().endsWith(".pdf")) {
            showPdf(filePath);
        } else {
            openWithWps(filePath);
        }
    }

    @Background
    public void downloadFile(String url, String localPath) {
        downloading = true;
        File targetFile = new File(localPath);
        // A stale file is removed first so a failed or partial download never leaves old content
        // that the length check in loadContent would accept.
        if (targetFile.exists()) targetFile.delete();
        // The user's token is appended straight onto the URL, so the url argument must already end
        // where the token belongs, for example with a query key and "=".
        String fileUrl = url + this.userInfo.getEqlToken();
        fileDownloader.downloadFile(fileUrl, targetFile, false, new DownloadCallback(this, targetFile, localPath));
    }

    private final class MainContentJsBridge extends BaseJsBridge {
        MainContentJsBridge(WebView webView) {
            super(webView);
        }

        // Tells the page whether it may start playing audio.
        @JavascriptInterface
        public int audioPlayHandler() {
            // Audio may play only when nothing is already playing, the page is ready,
            // autoPlayAudio is on and the record layout is hidden; 1 means allow, 0 means deny.
            if (!audioPlaying && isWebViewReady(webView) && SessionContentV3Activity.this.autoPlayAudio && isRecordLayoutHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Load requests from the page are ignored until the WebView is marked ready.
            if (!SessionContentV3Activity.this.isWebViewReady(this.webView)) {
                return;
            }
            loadContentAsync(SessionContentV3Activity.this.mainWebView, null, url, true, false);
        }
    }

    public void loadContent(String docId, String fileName, boolean interactiveMode) {
        this.getBaseHelper().dismissLoading();

        this.getBaseHelper().hideKeyboard();
        // Everything that resets load state and picks the download or open path runs under
        // connectionLock, so two content switches cannot interleave their flags.
        synchronized (this.connectionLock) {
            this.updateNavButtons(true);
            this.busy2 = false;
            this.mainWebClient.loadTime = 0;
            // A page still loading in the main WebView is finished by hand before new content
            // replaces it.
            if (this.mainWebClient.loading) {
                this.mainWebClient.finishLoad(this.mainWebView, this.mainWebClient.getGroup());
            }
            this.contentName = docId;
            this.contentFileName = fileName;
            this.getBaseHelper().dismissLoading();
            String localPath = getTempDirectory() + "/" + fileName;
            File targetFile = new File(localPath);
            // EPUB files never go through the download path; any other file is downloaded when it
            // is missing or zero bytes long, otherwise opened straight from the temp directory.
            if (!fileName.toLowerCase().endsWith(".epub") && (!targetFile.exists() || targetFile.length() <= 0)) {
                try {
                    if (!this.isFinishing()) {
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

    public String buildFilePath(String fileId, String mimeType) {
        String dirPath = AppUtils.getDownloadDir(this);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath + File.separator + fileId + "." + mimeType;
    }

    public void loadCachedContent(final String fileId, final String mimeType, String fileUrl, final boolean haveExtendedTime) {
        String existingFilePath = findLocalFile(fileId, mimeType, haveExtendedTime);
        boolean hasValidFile = false;

        // An empty path from findLocalFile means no cached copy, and any cached file must also be
        // non-empty to count.
        if (!existingFilePath.equals("")) {
            File existingFile = new File(existingFilePath);
            hasValidFile = existingFile.exists() && existingFile.length() > 0;
        }

        if (hasValidFile) {
            // A valid cached file marks this step as done without any network request.
            this.putStepStatus(fileUrl, true);
            return;
        }

        String localFilePath = buildFilePath(fileId, mimeType);
        final File localFile = new File(localFilePath);
        ApiClient2 apiClient = new ApiClient2(this);

        // All default headers are removed so the download sends only the cookie store set next.
        apiClient.getHttpClient().removeAllHeaders();

        apiClient.setCookieStore(this.getCookieStoreLazy());
        apiClient.setShowProgress(false);
        // The timeout is 60 × 60 × 1000 = 3,600,000 ms, one hour, to allow for large files.
        apiClient.setTimeout(60 * (60 * 1000));
        apiClient.getHttpClient().setEnableRedirects(true);

        // Redirects are followed through a handler that is also passed to the callback, which can
        // then read where the request ended up.
        final ContentRedirectHandler redirectHandler = new ContentRedirectHandler(true);
        apiClient.getHttpClient().setRedirectHandler(redirectHandler);

        apiClient.getHttpClient().get(this, fileUrl, new ContentLoadCallback(this, localFile, fileUrl, redirectHandler, mimeType, fileId));
    }

    @UiThread
    void onDownloadResult(String progressMessage, String downloadPath, boolean success) {
        if (success) {
            saveFileUnique(progressMessage, downloadPath);
        } else {
            this.getBaseHelper().closeProgress();
            this.getBaseHelper().showToast(this.getString(com.vallevel.standard.activity.ResourceIds.Strings.session_content_file_download_failed), 1);
        }
    }

    void showLoadFailure(String question, boolean isSubmitted) {
        updateNavButtons(true);
        // The failed load is reloaded in whichever WebView autoPlayAudio selects, and the retry
        // dialog is given the same question and submitted flag.
        if (autoPlayAudio) {
            reloadWebContent(mainWebView, null, null, false, isSubmitted);
        } else {
            reloadWebContent(subWebView, null, null, false, isSubmitted);
        }
        getBaseHelper().showConfirmDialog(getString(com.vallevel.standard.activity.ResourceIds.Strings.dialog_sorry), getString(com.vallevel.standard.activity.ResourceIds.Strings.load_question_data_failed), getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_retry), getString(com.vallevel.standard.activity.ResourceIds.Strings.operation_cancel), new RetryListener(this, question, isSubmitted), new CancelListener(this));
    }

    void onRecordingsLoaded(List<Recording> list) {
        setItems(list);
        updateImageList();
    }

    @UiThread
    void postAnswerResult(boolean success, Object result) {
        handleAnswerResult(success, result);
    }

    void loadQuestionPage(boolean showResult, boolean isSubmitted) {
        // The URL gets "&source=result" only when results are asked for and the session detail
        // allows a result source; the ids fill %1$s, %2$s and %3$s in that order.
        String pageUrl = String.format(new StringBuilder().append(getBaseHelper().baseUrl)
                .append(showResult && SessionChecks.isResultSource(sessionDetail)
                ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result"
                : "content/html/%1$s?sessionid=%2$s&userId=%3$s").toString(), subQuestion.getId(), mySessionId, userInfo.getId());
        // autoPlayAudio picks which WebView shows the question: the main one, with the submit tool
        // shown, or the sub one.
        if (autoPlayAudio) {
            applyScale(mainWebView, calculatePageScale(true));
            reloadWebContent(mainWebView, null, pageUrl, true, isSubmitted);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, calculatePageScale(false));
            reloadWebContent(subWebView, null, pageUrl, true, isSubmitted);
        }
        loadSessionAnswers(subQuestion.getId());
    }

    public void openWithWps(String path) {
        documentOpen = false;
        documentLoaded = false;
        File file = new File(path);
        // A missing or empty file does nothing here, with no message and no overlay.
        if (file.exists() && file.length() > 0) {
            try {
                // The viewer's background process is killed first so that it starts fresh with the
                // extras below rather than reusing an old session.
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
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
            // The URI scheme depends on storage and API level: a shared-storage URI, a
            // FileProvider content URI with read permission on API 24 and later, or a plain file
            // URI before that.
            if (AppUtils.useSharedStorage()) {
                uri = DownloadFileHelper.getShareUri((Context)this, path, AppUtils.getSharedFolder(), false);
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

            // The overlay is added whether or not the viewer started; an exception, such as the
            // overlay already having a parent, is ignored.
            try {
                mainWebView.addView(overlayLayout);
            } catch (Exception e) {

            }
        }
    }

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
            // The content view is set after show(), since the window is used to find the dialog's
            // views.
            dialog.setContentView(com.vallevel.standard.activity.ResourceIds.Layouts.dialog_session_content_not_answered);
            ((TextView) window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTitle)).setTypeface(titleTypeface);
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnClose)
                    .setOnClickListener(new NotAnsweredCloseListener(this, dialog));
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnClose2)
                    .setOnClickListener(new NotAnsweredSecondCloseListener(this, dialog));
            // The second close button gets a listener above, and this one replaces it.
            TextView secondCloseButton = (TextView) window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mBtnClose2);
            secondCloseButton.setTypeface(titleTypeface);
            secondCloseButton.setOnClickListener(new NotAnsweredButtonListener(this, dialog));
            RecyclerView resultList = (RecyclerView) window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.sessionContentResultList);
            resultList.setLayoutManager(new LinearLayoutManager(this));
            ResultListAdapter resultAdapter = new ResultListAdapter(this);
            resultAdapter.setOnItemClickListener(new NotAnsweredItemListener(this, dialog));
            resultList.setAdapter(resultAdapter);
            resultAdapter.addAll(list);
            resultList.setFocusable(false);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            Point screenSize = AppUtils.getScreenSize(this);
            attributes.width = screenSize.x;
            attributes.height = screenSize.y;
            dialog.getWindow().setAttributes(attributes);
            // measure(0, 0) runs an unconstrained measure so the heights can be read before the
            // first layout pass.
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
            // Landscape gives the body a weight of 920 and portrait 300; together with the two 40
            // weights this sets the body share, for example 920 / 1000 = 0.92 of the screen
            // height.
            if (attributes.width > attributes.height) {
                weight = 920.0F;
            } else {
                weight = 300.0F;
            }
            bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, weight));
            // The minimum content height is the body's share of the screen minus the measured
            // title, the padding and the button row, so the list fills the body without pushing
            // the buttons off screen.
            window.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mContentLayout)
                    .setMinimumHeight((int) Math.floor(attributes.height * (weight / (weight + 40.0F + 40.0F)) - titleHeight
                    - padding - buttonHeight));
        } catch (Exception e) {}
    }

    void onStatusChanged(Object[] args) {
        String connectionId = (String) args[0];
        String key = (String) args[1];
        // The drawing is saved under the old connectionId before it is replaced, and the score
        // comparison also uses the old and new ids before the field changes.
        this.sketchPaintView.saveDrawing(this.userInfo.getId(), this.mySessionId, this.connectionId);
        final boolean isImproved = this.isScoreImproved(connectionId, this.connectionId);
        this.connectionId = connectionId;
        this.runOnUiThread(new ScoreChangedRunnable(this, isImproved));
    }

    // Debounces clicks; the stop-record button needs a longer gap.
    public boolean isClickAllowed(int clickedViewId) {
        long clickTime = System.currentTimeMillis();
        long timeDiff = clickTime - this.lastClickTime;
        // Any click within 300 ms of the last accepted one is dropped; the stop-record button
        // needs 1500 ms. Rejected clicks do not move lastClickTime.
        if (timeDiff < 300) {
            return false;
        }
        if (clickedViewId == com.vallevel.standard.activity.ResourceIds.ViewIds.soundRecordStopBtn && clickTime - this.lastClickTime < 1500) {
            return false;
        }
        this.lastClickTime = clickTime;
        return true;
    }

    protected boolean isWebViewReady(WebView webView) {
        // A WebView counts as ready only when its status tag is exactly Boolean true; a missing
        // tag or any other value means not ready.
        return webView != null && (webView.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_status) != null && webView.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_status).equals(true));
    }

    boolean isNotRecording(Object item) {
        return item == null || !(item instanceof Recording);
    }

    void registerDisplayModeHandler() {
        if (hubConnection != null) {
            HubProxy hubProxy = this.hubProxy;
            if (hubProxy != null) {
                hubProxy.on("SetDisplayMode", new DisplayModeHandler(this), Integer.class);
            }
        }
    }

    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                // The extras are checked in order, so an intent with both is_recording and
                // error_code is handled only as a status change.
                int isRecordingStart = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecordingStart == 1) {
                    // A recording start resets the elapsed time, and a stop sets it to whole
                    // seconds since the recorder's start time.
                    lastActionTime = 0;
                }
                soundRecorder.setRecordingStatus(isRecordingStart);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.showError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                lastActionTime = (int)((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    /**
     * A new holder starts in state 1, the only state in which finishSessionFlow goes on.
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
     * A new counter starts at 1, the only count at which finishSessionFlow goes on.
     */
    public static class Counter {
        public int count;
        public Counter() {
            this.count = 1;
        }
    }

    public interface EndListener {
        void End(boolean autoStart);
    }

    public interface OnStartListener {
        void Start();
    }

    /**
     * The drawing is saved and recording finished before checkCanSubmit runs. Any early return
     * skips onInitExtra, and when either holder is null the flow goes straight to onInitExtra.
     */
    void finishSessionFlow(final boolean allowGoBack, final boolean forceEnd, final boolean showResults, final boolean immediateExit) {
        RecorderHolder recorderState = this.recorderState;
        if (recorderState != null) {
            Counter hubListener = this.hubListener;
            if (hubListener != null) {
                if (recorderState.state != 1) {
                    return;
                }
                if (hubListener.count != 1) {
                    return;
                }
                sketchPaintView.saveDrawing(userInfo.getId(), mySessionId, autoPlayAudio ? mainContentId : subContentId);
                finishRecording(true);
                refreshTools(true);
                boolean hasAnswered = checkCanSubmit();
                // When nothing can be submitted, certificate sessions send feedback and keep their
                // state, while other sessions reset, after opening the results screen when results
                // are asked for.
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
                if (forceEnd) {
                    endSession(true, showResults, immediateExit);
                    return;
                }
                // Users with the questionCourseEnd permission end the session without forcing,
                // except in Interactive and Public sessions, which fall through to the go-back
                // check.
                if (RolePermissions.hasPermissionForCurrentUser("questionCourseEnd") &&
                        !mySessionType.equals("Interactive") && !mySessionType.equals("Public")) {
                    endSession(false, showResults, immediateExit);
                    return;
                }
                if (allowGoBack) {
                    int contentGoBackType = this.contentGoBackType;
                    // Only go-back types 1, 4 and 5 return to the content.
                    if (contentGoBackType == 1 || contentGoBackType == 4 || contentGoBackType == 5) {
                        goBackContent();
                    }
                }
            }
        }
        onInitExtra();
    }

    void selectQuestion(int position, boolean loadData) {
        switchMode(false);
        // Interactive sessions leave selection alone after switching mode, and position must be a
        // valid index into questionList.
        if (mySessionType.equals("Interactive")) return;
        if (questionList != null && questionList.size() > 0) {
            String targetId = questionList.get(position).getId();
            if (targetId != null) {
                // The scroll direction is found before currentIndex changes; currentIndex is -1
                // before any selection, so there is nothing to deselect then.
                boolean isScrollUp = position < currentIndex;
                if (!autoPlayAudio) {
                    switchQuestion(false, isScrollUp);
                } else {
                    sketchPaintView.saveDrawing(userInfo.getId(), mySessionId, mainContentId);
                }
                if (currentIndex > -1) {
                    questionList.get(currentIndex).setSelected(false);
                }
                currentIndex = position;
                questionList.get(currentIndex).setSelected(true);
                answerAdapter.setSelectedIndex(position);
                loadQuestion(targetId, isScrollUp);
                // When the sub view was showing, the switcher goes back to the main view and
                // autoPlayAudio is set to true again.
                if (!autoPlayAudio) {
                    typeSwitcher.showPrevious();
                    autoPlayAudio = true;
                }
            }
        }
    }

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

    void confirmRemoveFile(int fileIndex) {
        // An index outside the file list does nothing, and a tag that is neither no-answer nor
        // answered shows no dialog.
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
     * Menu, exit and title hide while the list-begin layout shows, and the reverse; the title uses
     * alpha, so it keeps its space in the layout.
     */
    void setNavigationVisible(boolean playHidden) {
        this.menuContentTool.setVisibility(playHidden ? View.INVISIBLE : View.VISIBLE);
        if (this.exitTool != null) {
            this.exitTool.setVisibility(!playHidden ? View.VISIBLE : View.INVISIBLE);
        }
        if (this.sessionTitleText != null) {
            this.sessionTitleText.setAlpha(!playHidden ? 1.0f : 0.0f);
        }
        this.questionIndexLayout.setAlpha(!playHidden ? 1.0f : 0.0f);
        this.listBeginLayout.setVisibility(!playHidden ? View.GONE : View.VISIBLE);
    }
}
