package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Member;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.ServerSignal;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;

import app.adapter.ItemListAdapter;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import me.shaohui.advancedluban.Luban;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;

    @ViewById(resName = "mainLayout")
    View mainLayout;

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    WebView extraWebView;

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;

    // 是否主区域显示
    Boolean isMainContent = true;

    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordLayout;

    @ViewById(resName = "mRecordImg")
    ImageView recordImageView;

    @ViewById(resName = "mFileTool")
    View fileToolView;

    @ViewById(resName = "mImgTool")
    View imageToolView;

    @ViewById(resName = "mRecordTool")
    View recordToolView;

    // 显示封面
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImageView;

    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;

    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;

    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;
    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;

    public interface OnStartListener {
        void Start();
    }

    public interface OnEndListener {
        void End(boolean record);
    }

    // 录音状态广播
    private class RecordingStateReceiver extends BroadcastReceiver {
        /**
         * Only one extra is handled per broadcast, checked in this order: state, error, then stop.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean recording = intent.getBooleanExtra("is_recording", false);
                if (recording) {
                    // A new recording restarts the duration counter from zero.
                    SessionContentV3Activity.this.recordDuration = 0L;
                }
                SessionContentV3Activity.this.soundRecorder.setRecording(recording);
            } else if (intent.hasExtra("error_code")) {
                int code = intent.getIntExtra("error_code", 0);
                SessionContentV3Activity.this.soundRecorder.onError(code);
            } else if (intent.hasExtra("is_recording_stop")) {
                // The duration is stored in whole seconds since the recorder's start time.
                long stopTime =
                        (System.currentTimeMillis() - SessionContentV3Activity.this.soundRecorder.getStartTime()) / 1000L;
                SessionContentV3Activity.this.recordDuration = (int) stopTime;
                SessionContentV3Activity.this.updateRecordTime();
            }
        }
    }

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogoView;

    @ViewById(resName = "fullScreenOffImg")
    View fullScreenOffImageView;

    Question2 currentQuestion;

    Question2 subQuestion;

    Question2 currentQuestion2;

    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;

    @ViewById(resName = "fullScreenOffLayout")
    View fullScreenOffLayout;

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

    final CookieCredentials cookieCredentials = new CookieCredentials();

    private final class ContentJsBridge extends BaseWebBridge {

        ContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            return !audioBlocked
                    && isWebViewReady(webView)
                    && isMainContent
                    && isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(final String url) {
            // Calls from a page that is not ready are ignored.
            if (!isWebViewReady(webView)) {
                return;
            }
            loadUrlAsync(mainWebView, null, url, true, false);
        }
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

    @ViewById(resName = "exitCurrentLesson")
    TextView exitLessonView;

    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;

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
                    onUiReady();
                    return;
                case SendQuestionToStudent:
                    resetQuestion(signal.getData());
                    return;
                case RedoQuestion:
                    buildQuestionParams(signal.getData());
                    return;
                case SetDisplayMode:
                    confirmRemoveImage(signal.getData());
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

// ***** 录音及播放 *****

    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeLayout;

    // 是否音频时屏幕锁定中，禁止音频播放
    boolean audioBlocked;
    SoundRecorderController soundRecorder;

    private RecorderHolder recorderHolder;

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
        stopRecording();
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
                currentUser.getId());
        if (isMainContent) {
            setWebViewZoom(mainWebView, computeScaledSize(true));
            showWebPage(mainWebView, null, contentUrl, true, animation);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            setWebViewZoom(subWebView, computeScaledSize(false));
            showWebPage(subWebView, null, contentUrl, true, animation);
        }
        if (sessionType.equals("Interactive")) {
            setInteractiveListVisible(false);
        }
        onContentLoaded(currentQuestion2.getContentName());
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

    List<View> imagesToSubmit;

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

    public static class Counter {
        public int value = 1;
    }

    interface BooleanCallback {
        void onComplete(boolean result);
    }

    Member member;

    void validateMember() {
        Member current = member;
    }

    private ScheduledFuture scheduledTask;
    private ScheduledExecutorService scheduler;

    boolean sketchMode;

    boolean statusFlag;

    void registerRedoHandler(){
        if(hubConnection != null && hubProxy != null){
            hubProxy.on("RedoQuestion", new RedoQuestionHandler(this),
                    String.class, String.class, String.class);
        }
    }

    // Hub相关
    HubConnection hubConnection;
    HubProxy hubProxy;

    // 选题学生显示
    ItemListAdapter interactiveList;

    boolean studentLoggedIn;
    void registerSendQuestionHandler(){
        if(hubConnection != null && hubProxy != null) {
            hubProxy.on("SendQuestionToStudent", new SendQuestionHandler(this), String.class, String.class);
        }
    }

    void registerDisplayModeHandler(){
        if(hubConnection != null && hubProxy != null) {
            hubProxy.on("SetDisplayMode", new DisplayModeHandler(this), Integer.class);
        }
    }

    // 电子教材翻页
    void handleEbookAction(int action) {
        if (currentQuestion2 != null
                && QuestionType.valueOf(currentQuestion2.getType()).equals(QuestionType.EBook)
                && action != 0 && action != 1) {
            if (action == 2) {
                showNextEbookPage();
            } else if (action == 3) {
                showPreviousEbookPage();
            }
        }
    }

    @UiThread
    void moveToNextQuestion(){
        // 切换到附加问题
        boolean lastSubQuestion;
        // On the sub area this first walks through the current question's sub-questions. The main
        // question list moves on only after the last one.
        if (isMainContent
                || subQuestionIndex.intValue() + 1 >= currentQuestion.getSubQuestions().size()) {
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

    // 提交完成后跳转下一题
    void finishSubmit() {
        // Clears the submit button from the click tracker before going on to the next question.
        getBaseHelper().clickTracker.remove(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool));
        getBaseHelper().hideLoading();
        moveToNextQuestion();
    }

    /**
     * 异步下载文件
     */
    @Background
    void fetchFileAsync(final String url) {
        getSecondaryHelper().download(url, false, new FetchFileCallback(this, url));
    }

    // 下载确认
    void promptDownload(String url) {
        // A download is offered only when downloads are allowed and the URL is downloadable.
        if (!fileDownloadAllowed) {
            return;
        }
        if (!isDownloadable(url)) {
            return;
        }
        getBaseHelper().showTwoButtonDialog(
                getString(ResourceIds.StringIds.dialog_prompt),
                getString(ResourceIds.StringIds.session_content_file_download_info4),
                getString(ResourceIds.StringIds.session_content_file_download_ok),
                getString(ResourceIds.StringIds.session_content_file_download_cancel),
                new DownloadConfirmListener(this, url),
                null, true);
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

    List<String> pendingFiles;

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

    /**
     * The file is copied and the source deleted, so this works across directories and storage. Any
     * existing destination is removed first. On any exception it returns false and the source is
     * left in place.
     */
    public boolean moveFile(String sourcePath, String destinationPath) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            File inputFile = new File(sourcePath);
            inStream = new FileInputStream(inputFile);

            File outputFile = new File(destinationPath);
            if (outputFile.exists()) outputFile.delete();
            outStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, so the loop stops there.
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }

            // Delete the original file after successful move
            inputFile.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed even when the copy fails part way.
            try {
                if (outStream != null) outStream.close();
                if (inStream != null) inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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
        refreshImageViews();
        int failedCount = 0;
        for (Recording item : getImageItems()) {
            if (isUploadFailed(item)) {
                failedCount++;
            }
        }
        // The answer is submitted only when every image uploaded. Otherwise one warning is shown,
        // with separate wording for one failure and for several.
        if (failedCount == 0) {
            submitAnswer(currentQuestion2.getContentName());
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
            if (AppUtils.isQuestionVisible(questionList.get(resultIndex), questionFilter, this)) {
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
            if (AppUtils.isQuestionVisible(questionList.get(resultIndex), questionFilter, this)) {
                break;
            }
            resultIndex -= 1;
        }
        return resultIndex;
    }

    Animation leftAnimation;

    @UiThread
    void setFlowStatus(boolean status){
        // 1 stands for true and 2 for false. The code never stores 0 here.
        flowStatus.value = status ? 1 : 2;
    }

    String cookieHeader;

    @ViewById(resName = "imgUploadMain")
    RelativeLayout imageUploadLayout;

    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;

    @ViewById(resName = "imgUploadBtnLayout")
    View imageUploadButtonLayout;
    @ViewById(resName = "imgUploadBtnMainLayout")
    View imageUploadButtonMainLayout;

    @ViewById(resName = "mSubmitTool")
    View submitTool;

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
        return (int) Math.round(contentHeight * 1D / this.baseHeight * 100);
    }
}
