package com.vallevel.activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.MediaHelper;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "mExitTool")
    View mExitTool;

    String cachedStringDb;

    @ViewById(resName = "slidingLayout")
    View slidingLayout;

    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    @ViewById(resName = "mSignOutButton2")
    TextView signOutButton2;

    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;

    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;

    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;

    @ViewById(resName = "sessionContentList")
    RecyclerView rvQuestionList;

    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;

    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;

    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;

    @ViewById(resName = "questionIndexLayout")
    View rlQuestionCounter;

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mPVMainPaint;

    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;

    @ViewById(resName = "mTVUserName")
    TextView mTVUserName;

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
    View ll_sub_paint_mask;

    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebFullLayout;

    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;

    @ViewById(resName = "questionTotalCount")
    TextView questionTotalCount;

    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebFullLayout;

    @ViewById(resName = "mPVMainPaintBg")
    ImageView ivMainPaintBg;

    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;

    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;

    private ImagePickerHelper database;

    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;

    @ViewById(resName = "mPVSubPaintBg")
    ImageView ivSubPaintBg;

    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;

    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomPaintHalfLine;

    private ActivityResultHandler localStoreTd;

    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;

    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView ivAnswerStatusImg;

    SoundRecorderController soundRecorder;
    List<String> questionTypes;

    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;

    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView ivPaintAnswer_L;

    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView ivPaintAnswer_S;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView mPVPaintSketch;

    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;

    boolean flagBe;

    @ViewById(resName = "soundRecordSubmitBtn")
    View soundRecordSubmitBtn;

    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;

    List<Question2> questionList;
    ItemListAdapter interactiveList;
    Animation recordAnimation;

    final CookieCredentials cookieCredentials = new CookieCredentials();
    private final Handler handler = new Handler();
    private ScheduledFuture scheduledTask;
    String answerMedia;
    HubConnection hubConnection;
    boolean connecting;
    boolean flagRe;

    private final class ContentJsBridge extends BaseWebBridge {
        ContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // Returns 1 to the page only when audio isn't blocked, the view is ready, the main
            // content is shown and the sound recorder is hidden; 0 otherwise.
            if (!activity.audioBlocked && activity.isWebViewReady(webView)
                    && SessionContentV3Activity.this.isMainContent
                    && SessionContentV3Activity.this.isSoundRecordHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Requests from a web view that isn't ready are dropped; a ready one always loads into
            // the main web view.
            if (!SessionContentV3Activity.this.isWebViewReady(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            activity.loadUrlAsync(activity.mainWebView, null, url, true, false);
        }
    }

    public static class RecorderHolder {
        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            state = 1;
        }
        public SoundRecorderController recorder;
        public int state;
    }

    public interface OnEndListener {
        void End(boolean b);
    }

    public interface OnStartListener {
        void Start();
    }

    @Click(resName = "contentMenu")
    void onContentMenuClicked() {

    }

    ActivityResultHandler getLocalStore() {
        if (localStoreTd == null) {
            localStoreTd = new ActivityResultHandler(this, new FileSelectedListener(this));
        }
        return localStoreTd;
    }

    // Stays active while a document or an upload panel is shown; otherwise only while the app is in front
    public boolean isInForeground() {
        // Operator precedence makes this (no document or panel showing) OR flagRe, so a set flagRe
        // always falls through to the top-task check.
        if (!isNonPdfDocument() && !isSecondaryPanelVisible() && !isPrimaryPanelVisible() || flagRe) {
            ActivityManager systemService = (ActivityManager) getSystemService("activity");
            String packageName = getPackageName();
            // Only the single top task is asked for; an empty list counts as not in the
            // foreground.
            List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(1);
            return runningTasks.size() > 0 && runningTasks.get(0).topActivity.getPackageName().equals(packageName);
        }
        return true;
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
            database.setListener(new ImagePickedListener(this));
        }
        return database;
    }

    boolean canShowResultButton() {
        return sessionExtend.isCanCompleteType(sessionMode, sessionType) && sessionExtend.isDisplayResultButton();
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
        future.done(new HubStartedCallback(this));
        future.onError(new HubStartErrorCallback(this));
    }

    @Click(resName = "fileUploadBtnLayout")
    void onFileUploadBtnLayoutClicked() {

    }

    @Background
    void uploadMainPaintImage() {
        answerMedia = mPVMainPaint.exportImage(mainWebView, ivMainPaintBg);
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
        answerMedia = mPVMainPaint.exportImage(null, ivMainPaintBg);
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

    void onSessionResume() {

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

    MediaHelper getSecondaryMediaHelper() {
        if (secondaryMediaHelper == null) {
            secondaryMediaHelper = new MediaHelper(this);
        }
        return secondaryMediaHelper;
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
        if (recordingReceiverWd == null) {
            recordingReceiverWd = new RecordingStateReceiver();
        }
        return recordingReceiverWd;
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
            mainWebView = mainBottomWebView;
            mainWebView.setTag(ResourceIds.ViewIds.tag_status, shown);
            mainBottomWebView = webView;
            mainBottomWebView.setTag(ResourceIds.ViewIds.tag_status, hidden);
            WebContentLoader loader = mainContentLoader;
            mainContentLoader = mainBottomContentLoader;
            mainBottomContentLoader = loader;
            RelativeLayout fullLayout = mainBottomWebViewFullLayout;
            mainBottomWebViewFullLayout = mainWebViewFullLayout;
            mainWebViewFullLayout = fullLayout;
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
            subWebView = subBottomWebView;
            subWebView.setTag(ResourceIds.ViewIds.tag_status, shown);
            subBottomWebView = webView;
            subBottomWebView.setTag(ResourceIds.ViewIds.tag_status, hidden);
            WebContentLoader loader = subContentLoader;
            subContentLoader = subBottomContentLoader;
            subBottomContentLoader = loader;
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
        if (playbackState.state != 1) {
            return;
        }
        openImageUpload(false);
    }

    List<ResultAdapter.QuestionStat> buildQuestionStats() {
        List<ResultAdapter.QuestionStat> json = new ArrayList<>();
        if (questionList != null) {
            List<String> questionsStats = getFilteredTypeNames();
            List<String> testTypes = getQuestionTypes();
            HashMap<String, ResultAdapter.QuestionStat> stats = new HashMap<>();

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

                ResultAdapter.QuestionStat stat;
                if (!stats.containsKey(type)) {
                    stat = new ResultAdapter.QuestionStat();
                    stat.label = resultTitleTV(type);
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

            // Results come out in the order of getFilteredTypeNames(), not in the order questions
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
        prepareRecordTool();
        updateQuestionVisibility(true, false);
        layoutSoundRecord();
        refreshRecordingViews();
    }

    // Enables the up/down scroll arrows by scroll position and hides their bar when neither applies
    void updateScrollIndicators() {
        int height = contentMenu.getHeight();
        int visibility = 0;
        int scrollRange;
        if (height > 0) {
            // With a zero-height menu the range is forced to 0, so both arrows end up disabled and
            // the arrow bar is hidden.
            scrollRange = contentScrollView.getChildAt(0).getHeight() - contentScrollView.getHeight();
        } else {
            scrollRange = 0;
        }
        int scrollY = contentScrollView.getScrollY();
        contentScrollView.measure(0, 0);
        // The up arrow needs content taller than the viewport and a scroll offset above zero.
        if (scrollRange > 0 && scrollY != 0) {
            setArrowEnabled(true, scrollUpButton);
        } else {
            setArrowEnabled(false, scrollUpButton);
        }
        // The down arrow stays on while the content's bottom lies below the visible bottom, e.g.
        // content 900, viewport 400, scrollY 300 gives 900 > 700.
        if (scrollRange > 0 && contentScrollView.getChildAt(0).getHeight() > scrollY + contentScrollView.getHeight()) {
            setArrowEnabled(true, scrollDownButton);
        } else {
            setArrowEnabled(false, scrollDownButton);
        }
        ViewGroup layout;
        if (!scrollUpButton.isEnabled() && !scrollDownButton.isEnabled()) {
            layout = this.scrollArrowLayout;
            // 4 is View.INVISIBLE, so the bar keeps its space in the layout while both arrows are
            // off.
            visibility = 4;
        } else {
            layout = this.scrollArrowLayout;
        }
        layout.setVisibility(visibility);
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
        answerMedia = mPVSubPaint.exportImage(subWebView, ivSubPaintBg);
        submitAnswer2(true);
    }

    boolean isSecondaryPanelVisible() {
        View toolView = this.imageToolView;
        return toolView != null && toolView.getVisibility() == View.VISIBLE
                && imageUploadLayout.getVisibility() == View.VISIBLE;
    }

    boolean isEditLocked() {
        return false;
    }

    @Click(resName = "mainLayout")
    void onMainL() {
        if (isNoPanelOpen()) {
            cancelScheduledTask();
            // Full screen is toggled only when no panel is open, and the pending auto-save task is
            // cancelled first.
            setFullScreen(!flagFb);
        }
    }

    @Background
    void uploadImgPaintMain() {
        answerMedia = mPVSubPaint.exportImage(null, ivSubPaintBg);
        submitAnswer2(true);
    }

    boolean isNonPdfDocument() {
        if (isDocumentSession) {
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
                if (isLocalFile(record)) {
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
        setButtonEnabled(fileUploadSubmitButton, showSubmit);
        setButtonEnabled(fileUploadSelectButton, showSelect);
    }

    @Click(resName = "mainScreenLayout")
    void onMainScreenLayoutClicked() {

    }

    MediaHelper getPrimaryMediaHelper() {
        if (primaryMediaHelper == null) {
            primaryMediaHelper = new MediaHelper(this);
        }
        return primaryMediaHelper;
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

        for (int i = 0; i < imageUploadLayout2.getChildCount(); i++) {
            View cell = imageUploadLayout2.getChildAt(i);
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
                    setThumbnail(record, imageView, maxSize, ResourceIds.DrawableIds
                            .shape_rectangle_dash, null);
                }
                if (isLocalFile(record)) {
                    localImage.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.VISIBLE);
                    showSubmit = true;
                } else if (answerEditable) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else {
                cell.setTag(null);
                setThumbnail(null, imageView, maxSize, ResourceIds.DrawableIds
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
        setButtonEnabled(imageUploadSubmitButton, showSubmit);
        setButtonEnabled(imageUploadCameraButton, showAdd);
        setButtonEnabled(imgUploadLibButton, showAdd);
    }

    @Click(resName = "mIVBackButton")
    void onIVBackButtonClicked() {
        finishSession(false, false, false, false);
    }

    boolean isCheckMarkSubmitEnabled() {
        // Needs the permission, and never applies to Interactive or Public sessions.
        return RolePermissions.hasPermissionForCurrentUser("questionCheckMarkSubmit")
                && !sessionType.equals("Interactive")
                && !sessionType.equals("Public");
    }
}
