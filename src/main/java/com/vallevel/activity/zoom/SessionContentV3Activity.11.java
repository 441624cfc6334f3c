package com.vallevel.activity.zoom;

import android.content.Context;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FileHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.NetworkMonitor;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Content;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.SessionUtils;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import microsoft.aspnet.signalr.client.Connection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {
    Animation alphaInReverseAnim;
    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imgUploadBtnMainBodyTopLayout;
    Animation alphaOutReverseAnim;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    Animation slideOutAnimation;
    List<Question2> questionList;
    Animation fadeAnimation2;
    @ViewById(resName = "mFileTool")
    View fileTool;
    Question2 currentItem;
    Question2 subQuestion;
    Question2 currentQuestion;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;
    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectBtn;
    WebLoadingHelper mainWebClient;
    WebLoadingHelper subWebClient;
    private PDFView pdfView;
    int backgroundResId;
    @ViewById(resName = "slidingLayout")
    View slidingLayout;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mSlideBg")
    View slideBg;
    @ViewById(resName = "contentMenu")
    View contentMenu;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mSignOutButton2")
    TextView signOutButton2;
    @ViewById(resName = "studentMenu")
    View studentMenu;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    SoundRecorderController soundRecorder;//录音控件
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView paintAnswerLarge;
    AudioPlayer soundPlayer;//播放控件
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerSmall;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName = "contentMenuScroll")
    NestedScrollView contentMenuScroll;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    @ViewById(resName = "exitCurrentLesson")
    TextView exitButton;
    List<ContentItem> contentItems;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View playStopButton;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;
    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBgLayout;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View soundRecordPlayRemoteBtn;
    private long lastClickTime;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    WebView hiddenMainWeb;
    WebView answerWebView;
    Animation soundRecordBtnMainLayoutAnimation;
    Animation soundRecordBtnMainBodyTopLayoutAnimation;
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View mainBodyBottomLayout;
    Animation alphaInAnim;
    Animation fadeOutAnim;
    Integer currentIndex = -1;
    Boolean autoPlayAudio = true;
    PowerManager.WakeLock wakeLock;
    int designWidth;
    int designHeight;
    Integer cachedScale;
    ImageLoadingListener imageLoadingListener;
    boolean sketchMode;
    boolean hubStarted;
    private Object pendingPayload;
    String lastFileName;
    String lastFilePath;
    boolean fileListDirty;
    boolean contentSwitching;
    boolean contentLoading;

    public static class Counter {
        public int count = 1;
    }

    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public interface EndListener {
        void End(boolean canFinish);
    }

    public interface OnStartListener {
        void Start();
    }

    interface SubmitCallback {
        void Failed();

        void Success();
    }

    interface ResultListener {
        void onResult(boolean success);
    }

    void showContent(boolean updatePosition) {
        String url = String.format(getBaseHelper().baseUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getContentId(), mySessionId,
                userInfo.getId());
        if (autoPlayAudio) {
            applyScale(mainWebView, calculatePageScale(true));
            reloadWebContent(mainWebView, null, url, true, updatePosition);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, calculatePageScale(false));
            reloadWebContent(subWebView, null, url, true, updatePosition);
        }
        // Interactive sessions start each content item with submitting turned off.
        if (mySessionType.equals("Interactive")) {
            updateSubmitState(false);
        }
        loadSessionAnswers(currentQuestion.getContentId());
    }

    @Click(resName = "mIVContentGifType")
    void onGifTypeClick() {
        // Taps are ignored while content is switching or loading, so two switches cannot overlap.
        if (!contentSwitching && !contentLoading) {
            if (!canSwitchContent()) {
                return;
            }
            switchQuestion(true, false);
        }
    }

    void setupContentMenuListeners() {
        contentMenuScroll.setOnScrollChangeListener(new ContentMenuScrollListener(this));
        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }

    @Click(resName = "soundRecordStopBtn")
    void onSoundRecordStopClick() {
        if (!isRecordEnabled()) {
            return;
        }
        // Repeated taps on the stop button are throttled per view ID.
        if (isClickAllowed(ResourceIds.ViewIds.soundRecordStopBtn)) {
            stopRecording();
            updateRecordButtons(true, false);
        }
    }

    void handleEbookAction(int action) {
        Content content = currentQuestion;
        // This only applies to EBook content. Enum.valueOf throws for a type name that is not a
        // QuestionType constant. Actions 0 and 1 are ignored, 2 turns forward and 3 turns back.
        if (content != null && Enum.valueOf(QuestionType.class, content.getTypeName()).equals(QuestionType.EBook) && action != 0 && action != 1) {
            if (action != 2) {
                if (action == 3) {
                    previousEbookPage();
                }
            } else {
                nextEbookPage();
            }
        }
    }

    @Background
    void downloadFile(String fileUrl) {
        getFileDownloader().download(fileUrl, false, new FileDownloadCallback(this, fileUrl));
    }

    void showDrawingContent(boolean updatePosition) {
        setToolsVisible(true);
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
        // The chosen paint view is cleared so no strokes remain from the previous item.
        paintView.reset();
    }

    void closeMenu() {
        if (sketchMode) {
            sketchMode = false;
            setQuestionVisible(sketchMode);
        }
    }

    void setupWebViews() {
        setupLayout();
        setupPaintViews();
        initSessionState();
        setupWebClients();
        setupSoundRecorder();
        setupEbook();
        setupFileUpload();
        List cookies = getCookieStoreLazy().getCookies();
        AppUtils.saveCookies(this, cookies, new CookieSyncCallback(this, cookies));
    }

    void submitSoundRecord() {
        // The content ID comes from the main item when autoPlayAudio is true and from the current
        // sub-question otherwise. The same pairing is used wherever main and sub views are chosen.
        String contentId = (autoPlayAudio.booleanValue() ? currentItem : subQuestion).getContentId();
        String url = getBaseHelper().baseUrl
                + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", mySessionId, contentId, userInfo.getId());
        // When the record file is missing, only a toast is shown and the submit button state is
        // left unchanged.
        if (!soundRecorder.exists(getRecordFilePath())) {
            getBaseHelper()
                    .showToast(getResources()
                    .getString(ResourceIds.StringIds.sound_record_submit_file_not_existed), 0);
            return;
        }
        // Submitting is disabled before the request is built so a second tap cannot send the file
        // twice. It is re-enabled only on the failure path here.
        setRecordSubmitEnabled(false);
        StringEntity entity;
        try {
            // The recording is compressed and then Base64-encoded. It is wrapped in quotes so the
            // body is a single JSON string literal, matching the "application/json" content type.
            byte[] audioBytes = AppUtils.compress(soundRecorder.readBytes(getRecordFilePath()));
            entity = new StringEntity("\"" + Base64.encodeToString(audioBytes, 0, audioBytes.length, 0) + "\"");
        } catch (Exception ignored) {
            setRecordSubmitEnabled(true);
            entity = null;
        }
        if (entity == null) {
            getBaseHelper()
                    .showToast(getResources().getString(ResourceIds.StringIds.sound_record_submit_failed), 0);
            return;
        }
        getBaseHelper().createRequest(getCookieStoreLazy()).post(this, url, entity, "application/json", new RecordSubmitHandler(this));
    }

    void selectNextPage(int index) {
        selectPage(index + 1);
    }

    void confirmFileDownload(String fileUrl) {
        if (!downloadEnabled) {
            return;
        }
        // The download dialog only appears when downloads are enabled and the file still needs
        // fetching.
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

    void showHalfDrawingContent(boolean updatePosition) {
        setToolsVisible(true);
        String url = String.format(getBaseHelper().baseUrl + "content/html/%1$s", currentQuestion.getContentId());
        EQ_PaintView paintView;
        if (autoPlayAudio) {
            reloadWebContent(mainWebView, null, url, true, updatePosition);
            ebookImage.setVisibility(View.GONE);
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

    void toggleSlidingMenu() {
        if (isDrawerLayout()) {
            slideBg.setVisibility(View.GONE);
            ((FullDrawerLayout) slidingLayout).closeDrawer(slidingMenuItem, false);
        } else {
            slidingMenuItem.setVisibility(View.GONE);
        }
    }

    void loadAnimations() {
        loadFadeOutAnimations();
        loadRecordLayoutAnimations();
        loadRedoAnimations();
        loadAlphaAnimations();
        loadToolAnimations();
    }

    @UiThread
    void onSoundRecordSubmitted() {
        refreshContentStatus(currentQuestion.getContentId());
        resetRecording();
        stopPlaying();
        // The local recording is deleted only after the server has accepted it.
        soundRecorder.delete(getRecordFilePath());
        refreshRecordButtons();
        getBaseHelper()
                .showToast(getResources().getString(ResourceIds.StringIds.sound_record_submit_success), 0);
    }

    // Skips forward over items the navigation mode does not allow.
    int nextAccessibleIndex(int index) {
        // Pre-increments and then stops at the first accessible item or at the end. When nothing
        // ahead is accessible it returns questionList.size(), so callers must check the result
        // against the size before using it. For example, index 2 in a list of 5 where items 3 and
        // 4 are blocked returns 5.
        while (++index >= 0 && index < questionList.size() && !AppUtils.isAccessible(questionList.get(index), navigationMode, this)) {}
        return index;
    }

    String getTextFilePath(String name) {
        return AppUtils.getDataDirectory(this) + File.separator + name + ".txt";
    }

    @UiThread
    void onAnswerExported(boolean success) {
        getBaseHelper().hideProgress();
        getBaseHelper()
                .showToast(getString(success
                ? ResourceIds.StringIds.activity_session_content_v3_session_answer_export_success
                : ResourceIds.StringIds.activity_session_content_v3_session_answer_export_failed), 1);
        if (success) {
            openExportedAnswers();
        }
    }

    void cleanupResources() {
        try {
            leaveMeeting();
            // An empty URL unloads both web views before finish. Any exception silently skips the
            // remaining steps.
            reloadWebContent(mainWebView, null, "", false, false);
            reloadWebContent(subWebView, null, "", false, false);
            finish();
        } catch (Exception ignored) {}
    }

    @Click(resName = "mMenuContentTool")
    void onContentToolClick() {
        hideStudentMenu();
        studentMenu.setVisibility(View.GONE);
        contentMenu.setVisibility(View.VISIBLE);
        setContentMenuVisible(true);
        scrollToCurrentContent();
    }

    void setupFileSlots() {
        // The maximum number of files is the number of slot views in the layout. It is static, so
        // it is shared by every Question2.
        Question2.maxFileCount = fileUploadLayout2.getChildCount();
        fileUploadLayout2.setOnClickListener(new FileLayoutClickListener(this));
        for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
            View child = fileUploadLayout2.getChildAt(i);
            // Each remove listener is bound to its slot index i.
            child.findViewById(ResourceIds.ViewIds.fileClose)
                    .setOnClickListener(new FileRemoveClickListener(this, i));
            child.findViewById(ResourceIds.ViewIds.fileBody)
                    .setOnClickListener(new FileBodyClickListener(this));
        }
        refreshFileSlots();
    }

    @Click(resName = "soundRecordTrashBtn")
    void onSoundRecordTrashClick() {
        if (!isRecordEnabled()) {
            return;
        }
        soundRecorder.discard();
        currentQuestion.setRecordData("");
        refreshRecordButtons();
    }

    // Skips backward over items the navigation mode does not allow.
    int previousAccessibleIndex(int index) {
        // Mirror of nextAccessibleIndex, and returns -1 when nothing earlier is accessible. The
        // upper bound check only matters if the starting index is beyond the list.
        while (--index >= 0 && index < questionList.size() && !AppUtils.isAccessible(questionList.get(index), navigationMode, this)) {}
        return index;
    }

    int calculatePageScale(boolean calcMainContetScale) {
        int height;
        int width;
        if (calcMainContetScale) {
            // A view that has not been laid out reports 0, so the hidden companion view's size is
            // used instead.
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
        // Page zoom as a percentage of the design height. It measures the view's width in
        // landscape and its height otherwise. For example, a height of 1080 with a designHeight of
        // 768 gives round(140.625) = 141. If both the visible and fallback views still measure 0,
        // the scale is 0.
        return (int) Math.round((!landscape ? (double) height : width) * 1.0 / designHeight * 100.0);
    }

    public String resolvePath(String name) {
        return getStorageRoot() + name;
    }

    @UiThread
    void advanceToNextItem() {
        boolean finished;
        // Sub-questions are only stepped through when autoPlayAudio is false. The main item, or
        // the last sub-question, counts as finished.
        if (autoPlayAudio || subQuestionIndex.intValue() + 1 >= currentItem.getSubQuestions().size()) {
            finished = true;
        } else {
            showNextSubQuestion();
            finished = false;
        }
        // Interactive sessions never auto-advance here, because navigation is left to the session
        // itself.
        if (finished && !mySessionType.equals("Interactive")) {
            List<Question2> list = questionList;
            if (list != null) {
                // The item is marked completed before navigation, so the unfinished check below
                // already sees it as done.
                list.get(currentIndex).setCompleted(Boolean.valueOf(true));
                int nextIndex = nextAccessibleIndex(currentIndex.intValue());
                // A result equal to the size means no accessible item remains, which is the
                // end-of-session path.
                if (nextIndex < questionList.size()) {
                    goToItem(nextIndex);
                } else {
                    // In self-paced sessions, unfinished items are only collected when a
                    // certificate is involved. The unfinished dialog takes priority over the
                    // evaluation, and either one returns before the result screen.
                    if (mySessionType.equals("SelfPaced")) {
                        boolean hasUnfinished = false;
                        List<Question2> unfinished = new ArrayList<>();
                        if (sessionSetting.isCertificate()) {
                            unfinished = getUnfinishedItems();
                            if (unfinished.size() > 0) {
                                hasUnfinished = true;
                            }
                        }
                        if (hasUnfinished) {
                            showUnfinishedDialog(unfinished);
                            return;
                        }
                        if (SessionUtils.hasEvaluation(sessionDetail)) {
                            showEvaluation();
                            return;
                        }
                    } else if (sessionSetting.isRemindReg()) {
                        getBaseHelper()
                                .showDialog(getString(ResourceIds.StringIds.dialog_prompt),
                                getString(ResourceIds.StringIds.message_reg_session),
                                getString(ResourceIds.StringIds.operation_yes),
                                getString(ResourceIds.StringIds.operation_no), new RegisterDialogListener(this), null);
                        return;
                    }
                    showSessionResult();
                }
            }
        }
    }

    public void clearCache() {
        String path = getCacheFilePath();
        File file = new File(path);
        if (file.exists()) {
            // The cache path may be a directory, so it is deleted recursively.
            deleteRecursively(file);
        }
        FileHelper.clearDirectory(this, AppUtils.getCacheDirectory());
    }

    void initSessionState() {
        contentReady = false;
        backgroundResId = ResourceIds.DrawableIds.session_content_bg_v4;
        // The wake lock is acquired as soon as the session state is set up.
        wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(536870922, "Classroom:MyActivity");
        wakeLock.acquire();
        userStore = EQLApplication.getInstance().getUserStore(this);
        deviceName = AppUtils.formatDeviceName(rawDeviceName);
        networkMonitor = new NetworkMonitor(this, new NetworkStateCallback(this)).start();
        contentAdapter = new app.menu.adapter.SessionContentAdapter(this, sessionDetail, mySessionType, sessionSetting.isAllowClickMenuItems());
        contentAdapter.setProgressVisible(!mySessionType.equals("Interactive"));
        contentAdapter.setNavigationMode(navigationMode);
        int backTarget = this.backTarget;
        TextView view;
        int backTextId;
        // backTarget values 1, 2 and 3 pick the back label. Any other value sets the default text
        // and returns early.
        if (backTarget == 1) {
            view = backButton;
            backTextId = ResourceIds.StringIds.activity_session_content_v3_back_student;
        } else if (backTarget == 2) {
            view = backButton;
            backTextId = ResourceIds.StringIds.activity_session_content_v3_back_lesson;
        } else {
            if (backTarget != 3) {
                backButton.setText(getBaseHelper()
                        .getStringById(ResourceIds.StringIds.activity_session_content_v3_back_default));
                return;
            }
            view = backButton;
            backTextId = ResourceIds.StringIds.activity_session_content_v3_back_coursebook;
        }
        view.setText(AppUtils.getLocalizedText(backTextId, (Context) this));
    }

    void stopPlaying() {
        stopAudioPlayer();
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
        // The map is built once, on first use. Type names without an entry are returned unchanged.
        return urlMap.containsKey(serverTypeName) ? urlMap.get(serverTypeName) : serverTypeName;
    }

    void openNextItem(int index) {
        openItem(index + 1);
    }

    @UiThread
    void setRecordState(boolean active) {
        // The count is 1 while recording is active and 2 otherwise.
        recordCounter.count = active ? 1 : 2;
    }

    void finishSubmit() {
        // The submit tool's click guard is released so it can be tapped again before moving to the
        // next item.
        getBaseHelper().clickGuard.release(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool));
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

    void bindDragListeners() {
        fullScreenOffLayout.setOnDragListener(new DragListener(this));
        fullScreenOffBtn.setOnLongClickListener(new LongClickListener(this));
        updateFullScreenButton(false);
    }

    void resetRecording() {
        recordDuration = 0L;
        stopRecording();
    }

    void goToItem(int index) {
        switchToItem(index, false);
    }

    void loadSessionAnswers(String contentId) {
        if (currentQuestion != null) {
            boolean isMain = autoPlayAudio;
            int emptyState = 2;
            // The state is set to empty first, so a failure while reading the answer leaves the
            // view in the empty state.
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
                    // An answer counts only when its text is non-empty. Otherwise the paint state
                    // stays at the empty value 2 and no answer data is kept.
                    if (answer != null && !answer.getText().equals("")) {
                        answerData = answer.getData();
                        hasAnswer = true;
                    }
                    if (autoPlayAudio) {
                        setMainPaintState(hasAnswer ? 1 : emptyState);
                        mainAnswerData = answerData;
                    } else {
                        setSubPaintState(hasAnswer ? 1 : emptyState);
                        subAnswerData = answerData;
                    }
                    applyAnswer(hasAnswer, answerData);
                } catch (Exception e) {
                    getBaseHelper().hideLoading();
                }
            } catch (Throwable e) {
                getBaseHelper().hideLoading();
                throw e;
            }
        }
        // Loading is hidden on every path, even after the catch blocks above have already hidden
        // it.
        getBaseHelper().hideLoading();
    }

    void setFloatingToolsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        floatingToolLayout.setVisibility(visibility);
    }

    /**
     * finishSubmit runs half a second later on the UI thread.
     */
    @UiThread(delay = 500L)
    void finishSubmitDelayed() {
        finishSubmit();
    }

    void releaseResources() {
        refreshRecordState();
        Connection hubConnection = this.hubConnection;
        // The proxy is cleared before stopping the connection. Errors from stop are ignored so
        // teardown continues.
        if (hubConnection != null && hubProxy != null) {
            hubProxy = null;
            try {
                hubConnection.stop();
            } catch (Exception ignored) {
            }
        }
        //处理WebSocket
        if (webSocket != null) {
            // The logout message is sent while the socket is still open, and then the socket is
            // closed and dropped.
            sendLogoutSocket();
            try {
                webSocket.disconnect();
            } catch (Exception ignored) {
            }
            webSocket = null;
        }
    }

    void registerDialogReceiver() {
        // The receiver is registered only once, because the null check prevents a second
        // registration.
        if (soundReceiver == null) {
            soundReceiver = new SystemDialogReceiver(this);
            IntentFilter intentFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            registerReceiver(soundReceiver, intentFilter);
        }
    }

    @Click(resName = "scrollNextBtn")
    void onScrollNextClick() {
        // The scroll target is clamped so it never passes the bottom. For example, with a child
        // height of 2000, a view height of 600 and scrollY 1000, the target would be 1600 but is
        // clamped to 1400.
        int maxScroll = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        int nextScroll = contentMenuScroll.getScrollY() + contentMenuScroll.getHeight();
        int target = nextScroll <= maxScroll ? nextScroll : maxScroll;
        contentMenuScroll.smoothScrollTo(0, target);
    }

    // Without answer display allowed the main paint state is forced to 1.
    void setMainPaintState(int state) {
        // When answers may not be shown, any requested state is overridden with 1.
        mainPaintState = !canShowAnswer() ? 1 : state;
    }
}
