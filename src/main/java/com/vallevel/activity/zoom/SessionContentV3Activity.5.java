package com.vallevel.activity.zoom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.ApiClient;
import com.vallevel.core.FeatureConfig;
import com.vallevel.core.FilePickerLegacyHelper;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;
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
public class SessionContentV3Activity extends SessionZoomBaseActivity
		implements KeyboardResizer.ResizeHost {

    List<Question2> questionList;
    ResultAdapter answerAdapter;

    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBtnMainBodyTopLayout;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;
    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectBtn;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitBtn;

    @ViewById(resName = "slidingLayout")
    View slidingLayout;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "studentMenu")
    View studentMenu;
    @ViewById(resName = "contentMenu")
    View contentMenu;

    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeLayout;
    @ViewById(resName = "time_calculator")
    TextView timeCalculatorText;
    @ViewById(resName = "mMenuIP")
    TextView menuIpText;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImage;
    @ViewById(resName = "mRecordImg")
    ImageView recordImage;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;

    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;

    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebFullLayout;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;
    @ViewById(resName = "mainScreenMainLayout")
    View mainScreenLayout;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;

    WebView hiddenMainWeb;

    boolean fileListDirty;

    Animation fileUploadBtnLayoutAnimation;

    private RelativeLayout pdfContainer;
    private RelativeLayout overlayLayout;
    private PDFView pdfView;

    ContentWebClient leftWebClient;
    ContentWebClient mainWebClient;
    ContentWebClient subWebClient;
    ContentWebClient jsBridge;
    String answerMedia;
    String mainContentId;
    String subContentId;
    String currentContentId;
    String sessionTitle;
    int designWidth;
    int designHeight;

    boolean contentReady;

    SoundRecorderController soundRecorder;

    boolean isWebSocketOpen;
    private de.tavendo.autobahn.WebSocket webSocket;

    private Object bookmarkData;

    HubConnection hubConnection;
    boolean hubStarted;
    final CookieCredentials cookieCredentials = new CookieCredentials();

    private ScheduledFuture menuHideFuture;

    boolean created;
    boolean documentLoaded;
    boolean fileUploadLayouted;

    List<String> allowedTypeNames;

    private ProgressDialog loadingDialog;
    ProgressDialog progressDialog;

    ApiClient bookHelper;
    private ImagePickerHelper contentStorage;
    private FilePickerLegacyHelper fileViewHelper;

    private final class SubContentJsBridge extends BaseJsBridge {
        SubContentJsBridge(WebView pubWebView) {
            super(pubWebView);
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView)) {
                return;
            }

            loadContentAsync(subWebView, null, url, true, false);
        }

        /**
         * This returns 1 only when no audio is playing, the web view is ready, the content is not
         * a slide, and the record layout is hidden. Every other case returns 0.
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            if (!activity.audioPlaying && activity.isWebViewReady(webView)) {
                if (SessionContentV3Activity.this.isSlide) {
                    return 0;
                }
                if (SessionContentV3Activity.this.isRecordLayoutHidden()) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * The count starts at 1. That is the value the image upload toggle requires.
     */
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

    public static interface EndListener {
        void End(boolean result);
    }

    public static interface OnStartListener {
        void Start();
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }

    /**
     * The helper is created lazily, once, and reused afterwards.
     */
    FilePickerLegacyHelper getFileUploader() {
        if (fileViewHelper == null) {
            fileViewHelper = new FilePickerLegacyHelper(this, new FilePickCompleteListener(this));
        }

        return fileViewHelper;
    }

    /**
     * This only asks the ActivityManager when no document or upload overlay is in play, or once a
     * document has loaded. Otherwise it reports foreground. In the first case it is true only if
     * this package owns the top activity of the most recent task.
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
     * hubStarted is cleared before stopping, so nothing treats the hub as live until
     * HubConnectedCallback runs. Credentials are set again before start, so the new connection
     * uses the current cookies.
     */
    void restartHubConnection() {
        hubStarted = false;
        hubConnection.setCredentials(cookieCredentials);
        hubConnection.stop();

        SignalRFuture<Void> awaitConnection = hubConnection.start();
        awaitConnection.done(new HubConnectedCallback(this));
        awaitConnection.onError(new HubErrorCallback(this));
    }

    @Override
    public void InitImpl() {
        setCloseButtonVisible(true);
        if (isOrientationAllowed() && systemSettings != null) {
            created = true;
            // A screenOrientation of 1 is treated as portrait for the waiting dialog. The dialog
            // is shown only when the orientation is allowed and system settings are loaded.
            boolean portrait = screenOrientation == 1;
            getBaseHelper().showWaitingDialog("", getString(ResourceIds.StringIds.action_waiting),
                    portrait, dialogFullScreen, mainScreenLayout.getLayoutParams(), 0, new WaitDialogCallback(this));
        }
    }

    @Click(resName = "contentMenu")
    void onContentMenuClick() {
    }

    /**
     * The helper is created lazily, and its completion listener is attached only on creation.
     */
    ImagePickerHelper getImageUploader() {
        if (contentStorage == null) {
            contentStorage = new ImagePickerHelper(this);
            contentStorage.setOnCompleteListener(new ImagePickCompleteListener(this));
        }

        return contentStorage;
    }

    boolean canShowResultButton() {
        return sessionConfig.isCanCompleteType(contentType, userType) && sessionConfig.isDisplayResultButton();
    }

    /**
     * This runs off the UI thread after a 5 second delay, so repeated hub errors do not restart
     * the connection in a tight loop.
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
     * This runs in the background, because capturing the web view and paint layer to a file is
     * slow. The path is stored in answerMedia before the answer is submitted.
     */
    @Background
    void captureContent() {
        String paintFilepath = mainPaintView.captureToFile(mainWebView, mainPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }

    /**
     * This returns the SD card setting only when the check is required and the export feature is
     * enabled. Otherwise it is always false.
     */
    boolean shouldExportToSdCard() {
        if (sessionConfig.isNeedCheckSDCard() && FeatureConfig.isEnabled("exportSDCardAnswers")) {
            return sessionConfig.isSDCard();
        }
        return false;
    }

    /**
     * Marks the content ready and sends action_type 3 to the recorder service, only if it is
     * already running.
     */
    void stopRecorderService() {
        contentReady = true;
        if (RecorderService.isRunning()) {
            Intent startIntent = new Intent(this, RecorderService.class);
            startIntent.putExtra("action_type", 3);
            startService(startIntent);
        }
    }

    @Click(resName = "fileUploadBtnLayout")
    void onFileUploadBtnClick() {
    }

    /**
     * This passes no web view, so only the paint layer and its background are captured.
     */
    @Background
    void captureContentAlt() {
        String paintFilepath = mainPaintView.captureToFile(null, mainPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }

    boolean isDrawerOpen() {
        // With a drawer layout this asks the drawer. Otherwise the menu item's visibility decides.
        return isDrawerLayout() ? ((FullDrawerLayout) slidingLayout).isDrawerOpen(slidingMenuItem) : slidingMenuItem.getVisibility() == View.VISIBLE;
    }

    /**
     * The receiver is registered before the UI refresh, so broadcasts sent by the running service
     * after action_type 4 are not missed.
     */
    void startRecorderService() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(RecorderService.getBroadcastAction(this));
        registerReceiver(getRecorderReceiver(), mIntentFilter);

        contentReady = false;

        updateRecordingUi();

        if (RecorderService.isRunning()) {
            Intent startIntent = new Intent(this, RecorderService.class);
            startIntent.putExtra("action_type", 4);
            startService(startIntent);
        }
    }

    @Click(resName = "fileUploadMain")
    void onFileUploadMainClick() {
        onImgUploadMainClick();
    }

    /**
     * The list is built once and cached. Its names are compared against question type and category
     * strings.
     */
    List<String> getAllowedTypeNames() {
        if (allowedTypeNames == null) {

            allowedTypeNames = new ArrayList<>();
            allowedTypeNames.add(QuestionType.SingleChoice.name());
            allowedTypeNames.add(QuestionType.MultipleChoice.name());
            allowedTypeNames.add(QuestionType.FillBlank.name());

        }

        return allowedTypeNames;
    }

    boolean isDrawerLayout() {
        return slidingLayout != null && slidingLayout instanceof FullDrawerLayout;
    }

    /**
     * This replaces the stored future with a new hide task due in 5 seconds.
     */
    void scheduleMenuHide() {
        menuHideFuture = scheduleTask(new MenuHideTask(this), 5000L);
    }

    @Click(resName = "fileUploadSelectBtn")
    void onFileUploadSelectClick() {
        // Repeated taps are dropped by the click guard, which is keyed on the button id.
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.fileUploadSelectBtn))) {
            return;
        }

        // The picker opens only when there is at least one item.
        int count = getItemCount();
        if (count > 0) {
            getFileUploader().openFilePicker();
        }
    }

    /**
     * This builds the numbered list of pending questions of the allowed types. A top-level
     * question gets its 1-based position, so the third one is labelled "3". A sub question is
     * labelled parent.child, so the second sub of the third question is "3.2". Both keep the
     * parent's 0-based index as their question index.
     */
    List<Question2> collectNumberedQuestions() {
        List<Question2> contents = new ArrayList<>();
        if (questionList != null) {

            List<String> supportedTypes = getAllowedTypeNames();

            for (int i = 0; i < questionList.size(); i++) {
                Question2 k = questionList.get(i);

                if (isPendingQuestion(k, supportedTypes)) {
                    k.setNumberLabel(String.valueOf(i + 1));
                    k.setQuestionIndex(i);

                    contents.add(k);
                }

                // Sub questions are visited even when the parent itself is not pending.
                // getSubQuestions must never return null here.
                List<Question2> contentSubs = k.getSubQuestions();
                if (contentSubs.size() > 0) {
                    for (int j = 0; j < contentSubs.size(); j++) {
                        Question2 k2 = contentSubs.get(j);

                        if (isPendingQuestion(k2, supportedTypes)) {
                            k2.setNumberLabel((i + 1) + "." + (j + 1));
                            k2.setQuestionIndex(i);

                            contents.add(k2);
                        }
                    }
                }
            }
        }
        return contents;
    }

    void refreshAnswerList() {
        setNavigationVisible(false);

        // With answers present, this shows the first valid page, searching from index -1. Without
        // answers, only the progress dialog is dismissed.
        if (answerAdapter != null && answerAdapter.getCount() > 0) {
            showPageAt(findNextValidIndex(-1));
        } else {
            getBaseHelper().dismissProgress();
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

    void loadSessionContents() {
        // The session id fills the %1$s slot of the contents URL.
        String url = String.format(getBaseHelper().baseUrl + "api/app/session/%1$s/Contents", mySessionId);

        getBaseHelper().getHttpClient(getCookieStoreLazy()).get(url, new ContentsResponseCallback(this));
    }

    /**
     * The recorded time is refreshed even when there is no recorder.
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

    void onStopHook() {
    }

    @SuppressWarnings("unused")
    @UiThread
    void loadSessionContentsOnUi() {
        loadSessionContents();
    }

    @Click(resName = "mHeadImg")
    void onHeadImgClick() {
        studentMenu.setVisibility(View.VISIBLE);
        contentMenu.setVisibility(View.GONE);
        showSlidingMenu(true);
    }

    @Click(resName = "imgUploadBtnLayout")
    void onImgUploadBtnClick() {
    }

    ApiClient getBookHelper() {
        if (bookHelper == null) {
            bookHelper = new ApiClient(this);
        }
        return bookHelper;

    }

    @Click(resName = "mFileTool")
    void onFileToolClick() {
        scheduleMenuHide();
        closeMenu();

        updateView(true, false);
        layoutUploadButtons();

        updateFileList();
    }

    // Exchanges the visible web view set with its hidden twin (main or sub side).
    void swapWebViews() {
        if (isSlide) {
            WebView web = mainWebView;
            mainWebView = hiddenMainWeb;
            mainWebView.setTag(ResourceIds.ViewIds.tag_status, true);

            hiddenMainWeb = web;
            hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_status, false);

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

    @Click(resName = "imgUploadCameraBtn")
    void onImgUploadCameraClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.imgUploadCameraBtn))) {
            return;
        }

        int count = getCompletedCount();
        if (count > 0) {
            getImageUploader().openCamera();
        }
    }

    RecorderReceiver getRecorderReceiver() {
        if (recordingReceiver == null) {
            recordingReceiver = new RecorderReceiver();
        }

        return recordingReceiver;
    }

    @Click(resName = "mImgTool")
    void onImgToolClick() {
        scheduleMenuHide();
        closeMenu();

        updateView(true, false);
        layoutUploadButton();

        updateImageList();
    }

    // Enables the content menu scroll arrows depending on how far the menu can still scroll.
    void updateScrollButtons() {
        // The range stays 0 until the menu has a height. This keeps both arrows disabled before
        // layout.
        int scrollRange;
        if (contentMenu.getHeight() > 0) {
            scrollRange = contentMenuScroll.getChildAt(0).getHeight() - contentMenuScroll.getHeight();
        } else {
            scrollRange = 0;
        }
        int scrollY = contentMenuScroll.getScrollY();
        contentMenuScroll.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The up arrow needs scrollable content and a position away from the top. The down arrow
        // needs content still below the visible window. The arrow bar is hidden when neither arrow
        // is enabled.
        setNextButtonEnabled(scrollRange > 0 && scrollY != 0, scrollPreBtn);

        setNextButtonEnabled(scrollRange > 0 && (contentMenuScroll.getChildAt(0).getHeight() > scrollY + contentMenuScroll.getHeight()), scrollNextBtn);

        int visibility = View.INVISIBLE;
        if (scrollPreBtn.isEnabled() || scrollNextBtn.isEnabled()) {
            visibility = View.VISIBLE;
        }
        scrollBtnLayout.setVisibility(visibility);
    }

    @Click(resName = "imgUploadLibBtn")
    void onImgUploadLibClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.imgUploadLibBtn))) {
            return;
        }

        // The gallery is opened only when the completed count is at least 1, and that count is
        // passed to it.
        int count = getCompletedCount();
        if (count < 1) {
            return;
        }

        getImageUploader().openGallery(count);
    }

    // Groups the questions by result category and counts total and finished ones per category.
    List<ItemListAdapter.ListItem> buildResultSummary() {
        List<ItemListAdapter.ListItem> items = new ArrayList<>();
        if (questionList != null) {
            List<String> categoryOrder = getResultTypeOrder();
            List<String> supportedTypes = getAllowedTypeNames();
            HashMap<String, ItemListAdapter.ListItem> itemsByCategory = new HashMap<>();
            for (Question2 question : questionList) {
                boolean grouped = question.isGroupType();
                String category = getResultCategory(Enum.valueOf(QuestionType.class, question.getType()), grouped);
                if (!categoryOrder.contains(category)) {
                    continue;
                }
                ItemListAdapter.ListItem item;
                if (!itemsByCategory.containsKey(category)) {
                    item = new ItemListAdapter.ListItem();
                    item.title = getCategoryTitle(category);
                    item.completed = 0;
                    item.total = 0;
                    itemsByCategory.put(category, item);
                } else {
                    item = itemsByCategory.get(category);
                }
                item.total++;
                // This checks the category name against the objective type names. Such questions
                // count as completed only when their answer result is Boolean true. A missing
                // answer or a null result leaves them uncounted. Other categories count as
                // completed through the answered flags, using the group flag for grouped
                // questions.
                if (supportedTypes.contains(category)) {
                    Answer answer = question.getAnswer();
                    if (answer == null) {
                        continue;
                    }
                    Object result = answer.getResult();
                    if (result == null || !(Boolean) result) {
                        continue;
                    }
                } else if (grouped ? !question.isGroupAnswered() : !question.isAnswered()) {
                    continue;
                }
                item.completed++;
            }
            for (String category : categoryOrder) {
                if (itemsByCategory.containsKey(category)) {
                    items.add(itemsByCategory.get(category));
                }
            }
        }
        return items;
    }

    @Click(resName = "mRecordTool")
    void onRecordToolClick() {
        scheduleMenuHide();
        closeMenu();
        pauseContentAudio();
        updateView(true, false);
        positionRecordButton();
        updateRecordingUi();
    }

    boolean canStartRecording() {
        return false;
    }

    /**
     * This acts only while the hub listener count is exactly 1, which is its initial value.
     */
    @Click(resName = "imgUploadMain")
    void onImgUploadMainClick() {
        if (hubListener.count != 1) {
            return;
        }

        refreshTools(false);
    }

    @Background
    void captureBottomWebView() {
        String paintFilepath = subPaintView.captureToFile(subWebView, subPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }

    boolean isFileMaskVisible() {
        return imgTool != null && imgTool.getVisibility() == View.VISIBLE && imgUploadMain.getVisibility() == View.VISIBLE;
    }

    void updateFileList() {
        List<Recording> audios = getSessionItems();

        boolean allow = isSessionReady2();

        int dim = Math.max(fileTool.getHeight(), fileTool.getWidth());

        boolean canDelete = false;
        boolean canUpload = false;

        // Slot i shows the i-th session item. Slots past the end of the list are cleared and
        // counted as free, which is what enables the select button.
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

                // The tag holds the item the slot last showed, so the text is rewritten only when
                // the local id changes.
                if (last == null || !audio.getLocalId().equals(last.getLocalId())) {
                    child.setTag(audio);
                    text.setText(audio.getDisplayName());
                }
                // Local items can be deleted and get the local marker. Other items show the remove
                // icon only while the session allows changes.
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

        setGroupEnabled(fileUploadSubmitBtn, canDelete);
        // Selecting needs both the session permission and at least one free slot.
        setGroupEnabled(fileUploadSelectBtn, allow ? canUpload : false);
    }

    @Click(resName = "imgUploadSubmitBtn")
    void onImgUploadSubmitClick() {
        if (getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.imgUploadSubmitBtn))) {
            return;
        }

        confirmImageSubmit();
    }

    /**
     * This passes no web view, so only the sub paint layer and its background are captured.
     */
    @Background
    void captureSubWebView() {
        String paintFilepath = subPaintView.captureToFile(null, subPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }

    /**
     * This is only true offline, for a Documentation question whose document name does not end in
     * ".pdf". The extension is appended unless the name already carries it, ignoring case. For
     * example, "Notes" with extension "PDF" becomes "Notes.PDF", which counts as a PDF.
     */
    boolean isNonPdfDocument() {
        if (!isOffline)
            return false;

        if (currentQuestion != null && Enum.valueOf(QuestionType.class, currentQuestion.getType()).equals(QuestionType.Documentation)) {
            String name = "";
            try {
                JSONObject json = new JSONObject(currentQuestion.getData());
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

                // The thumbnail is reloaded only when the slot's item changes, which avoids
                // redoing the image load on every refresh.
                if (last == null || !audio.getLocalId().equals(last.getLocalId())) {
                    child.setTag(audio);
                    loadThumbnail(audio, image, dim, ResourceIds.DrawableIds2.shape_rectangle_dash, null);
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
                // A free slot shows the dashed placeholder. It is hidden when the session does not
                // allow uploads.
                loadThumbnail(null, image, dim, ResourceIds.DrawableIds2.shape_rectangle_dash, null);

                if (!allow) {
                    image.setVisibility(View.INVISIBLE);
                }
                canUpload = true;
            }
        }

        // Camera and gallery are both enabled only when uploads are allowed and a free slot
        // remains.
        boolean canPick = allow ? canUpload : false;
        setGroupEnabled(imgUploadSubmitBtn, canDelete);
        setGroupEnabled(imgUploadCameraBtn, canPick);
        setGroupEnabled(imgUploadLibBtn, canPick);
    }

}
