package com.vallevel.activity.zoom;
import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.PermissionHelper;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.ServerMessage;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import microsoft.aspnet.signalr.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    boolean sketchMode = false;
    boolean fileListDirty;
    boolean dataReady;
    int actionIndex;
    int mainStatus;
    Object mainAnswerState;
    int pageIndex;
    Object dataHandle;
    private RecorderController recorderState;
    private long lastActionTime;
    private Runnable delayedTask;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "soundRecordMain")
    RelativeLayout soundRecordMain;
    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mVPaintAnswerHalf")
    View paintAnswerHalf;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText2;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView paintAnswerLarge;
    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerSmall;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mVSubBottomPaintHalf")
    View subBottomPaintHalf;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View soundRecordPlayRemoteBtn;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;
    @ViewById(resName = "soundRecordTrashLayout")
    View soundRecordTrashLayout;
    @ViewById(resName = "soundRecordStartStopLayout")
    View soundRecordStartStopLayout;
    @ViewById(resName = "soundRecordStartBtn")
    View soundRecordStartBtn;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mRecordTool")
    View recordTool;
    @ViewById(resName = "mImgTool")
    View imgTool;
    @ViewById(resName = "mFileTool")
    View fileTool;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    WebView hiddenMainWeb;
    boolean isWebSocketOpen = false;
    e.a.a.z answerAdapter;
    Animation inAnimation;
    Animation contentLeftAnimation;
    Animation fadeAnimation;
    Animation backOutAnimation;
    Animation animation2;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    String cookieHeader;
    SoundRecorderController soundRecorder;
    AudioPlayer soundPlayer;
    Boolean autoPlayAudio = true;
    boolean audioPlaying = false;
    Question2 subQuestion;
    Question2 currentQuestion;
    Question2 currentItem;
    String mainContentId;
    String subContentId;
    private Object bookmarkData;
    Integer cachedIndex;
    boolean contentReady;
    private PDFView pdfView;
    private RelativeLayout pdfContainer;
    PowerManager.WakeLock wakeLock;
    String mainAnswerState2;
    List<View> imageViews;

    /**
     * autoPlayAudio doubles as the flag for which page is shown: true means the main content,
     * false means the sub question. This method toggles between the two, so each branch first
     * saves the sketch of the page being left and then loads the sketch of the page being entered.
     */
    void switchQuestion(boolean userInitiated, boolean fromCache) {
        showAnswerStatus(false, (Object) null);
        sketchMode = false;
        bodyLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
        // Without sub questions there is nothing to switch to, and only the sketch state and the
        // question visibility are reset.
        if (currentItem.getSubQuestions().size() > 0) {
            if (autoPlayAudio) {
                // The sketch must be saved under mainContentId before the page flips, because the
                // sketch view is then cleared and reloaded for the sub content.
                sketchPaintView.saveSketch(userInfo.getId(), mySessionId, mainContentId);
                autoPlayAudio = false;
                submitTool.setVisibility(View.VISIBLE);
                typeSwitcher.setInAnimation(inAnimation);
                typeSwitcher.setOutAnimation(contentLeftAnimation);
                typeSwitcher.showNext();
                // When a main answer state exists, the main page is reloaded with an empty state
                // instead of only pausing its media.
                if (mainAnswerState2 != null) {
                    reloadWebContent(mainWebView, null, "", false, fromCache);
                } else {
                    pauseMedia(mainWebView);
                }
                if (Enum.valueOf(QuestionType.class, currentItem.getQuestionType()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                boolean createNew = false;
                // The first time through there is no sub question yet, so the first sub question
                // (index 0) is loaded and createNew keeps the sketch view from loading a sketch
                // for it below.
                if (subQuestion == null) {
                    cachedIndex = 0;
                    if (currentItem.getSubQuestions().size() > 0) {
                        createNew = true;
                        loadQuestion(currentItem.getSubQuestions().get(cachedIndex).getContent(), fromCache);
                    }
                } else {
                    currentQuestion = subQuestion;
                    QuestionType qt = Enum.valueOf(QuestionType.class, subQuestion.getQuestionType());
                    // Paint questions bring their own paint view, so the sketch tool is hidden for
                    // them.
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
                showAnswerStatus(pageIndex == 1, dataHandle);
                // The sketch is only reloaded when an existing sub question is shown again; a
                // freshly loaded question has no saved sketch.
                if (!createNew) {
                    sketchPaintView.clearSketch();
                    configurePaint(sketchPaintView);
                    sketchPaintView.loadSketch(userInfo.getId(), mySessionId, subContentId);
                }
            } else {
                // Returning to the main page: the sub page sketch is saved under subContentId
                // before the view is cleared.
                sketchPaintView.saveSketch(userInfo.getId(), mySessionId, subContentId);
                autoPlayAudio = true;
                setToolsVisible(false);
                // In an Interactive session the submit tool is hidden only when there are no sub
                // questions, which cannot hold inside this branch. Other session types always show
                // it.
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
                    // The stored main answer state is passed back when the main page is reloaded.
                    reloadWebContent(mainWebView, null, mainAnswerState2, true, fromCache);
                }
                if (Enum.valueOf(QuestionType.class, currentItem.getQuestionType()).equals(QuestionType.EBook)) {
                    ebookImage.setVisibility(View.GONE);
                }
                // subQuestion is dereferenced without a null check, so this branch assumes a sub
                // question was shown before.
                QuestionType qt2 = Enum.valueOf(QuestionType.class, subQuestion.getQuestionType());
                if (qt2.equals(QuestionType.PaintIn) || qt2.equals(QuestionType.PaintOut)) {
                    setToolsVisible(false);
                    setPaintMode2(false);
                    paintAnswerContainer.setVisibility(View.GONE);
                    paintAnswerSmall.setVisibility(View.GONE);
                }
                currentQuestion = currentItem;
                showAnswerStatus(mainStatus == 1, mainAnswerState);
                sketchTool.setVisibility(View.VISIBLE);
                // Media autoplays on the main page only for user-initiated switches and only when
                // no answer state caused a reload.
                if (mainAnswerState2 == null && userInitiated) {
                    playMedia(mainWebView);
                }
                showMainSlide(userInitiated);
                sketchPaintView.clearSketch();
                configurePaint(sketchPaintView);
                sketchPaintView.loadSketch(userInfo.getId(), mySessionId, mainContentId);
            }
        }
        setQuestionVisible(sketchMode);
    }

    void showMessage(Object[] res) {
        String msg = (String) res[0];
        runOnUiThread(new ModeUpdateTask(this, msg));
    }

    /**
     * Returns true only for a Recording tag whose remote URL is empty, which is an item not yet
     * uploaded. Tags rejected by isNotQuestion count as neither answered nor unanswered.
     */
    boolean hasNoAnswer(Object curTag) {
        if (isNotQuestion(curTag)) {
            return false;
        }
        return TextUtils.isEmpty(((Recording) curTag).getRemoteUrl());
    }

    @Override
    public boolean canHideNavigationBar() {
        return true;
    }

    @Click(resName = {"soundRecordMain"})
    void onSoundRecordMainClick() {
        // A tap on the recorder panel only finishes the recording while the recorder state is 1.
        if (recorderState.state != 1) {
            return;
        }
        finishRecording(false);
    }

    void finishCourse() {
        runOnUiThread(new ReloadTask(this));
    }

    @Click(resName = {"soundRecordPlayStopRemoteBtn"})
    void onPlayStopRemoteClick() {
        onSoundPlayStopClick();
    }

    /**
     * Indexes outside the child range are ignored. Not-yet-uploaded and already-uploaded images
     * get different prompts and listeners.
     */
    void confirmRemoveImage(int idx) {
        if (idx >= 0 && idx < imgUploadImgLayout.getChildCount()) {
            View v = imgUploadImgLayout.getChildAt(idx);
            Object curTag = v.getTag();
            if (hasNoAnswer(curTag)) {
                getBaseHelper().showTwoButtonDialog(getString(ResourceIds.StringIds.dialog_prompt), getString(ResourceIds.StringIds.img_remove_info), getString(ResourceIds.StringIds.operation_yes), getString(ResourceIds.StringIds.operation_no), new DialogPositiveListener(this, v), null);
            } else if (hasAnswer(curTag)) {
                getBaseHelper().showTwoButtonDialog(getString(ResourceIds.StringIds.dialog_prompt), getString(ResourceIds.StringIds.img_remove_info2), getString(ResourceIds.StringIds.operation_yes), getString(ResourceIds.StringIds.operation_no), new DialogYesListener(this, v), null);
            }
        }
    }

    /**
     * The record type comes from whichever question is on screen; the page flag picks currentItem
     * or subQuestion. The type falls back to Nothing when permission is missing, when action is
     * -1, or when that question is null. Exactly one of the record, image and file tools can end
     * up visible.
     */
    void updateToolVisibility(int action, boolean fromCache) {
        EnumType.EnumRecordType rt;
        if (!PermissionHelper.hasPermissionForCurrentUser("questionRecordView") || action == -1) {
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
        recordTool.setVisibility(rt == EnumType.EnumRecordType.Audio ? View.VISIBLE : View.INVISIBLE);
        imgTool.setVisibility(rt == EnumType.EnumRecordType.Image ? View.VISIBLE : View.INVISIBLE);
        fileTool.setVisibility(rt == EnumType.EnumRecordType.Documentation ? View.VISIBLE : View.INVISIBLE);
        updateView(false, fromCache);
        resetRecordTime();
        resetSoundRecord();
        stopPlayback();
        updateRecordingUi();
        updateImageList();
        updateFileList();
    }

    void playMedia(WebView wv) {
        wv.loadUrl("javascript:window.$.contentRunTime.media.play();");
    }

    public void showPdf(String path) {
        File fPDF = new File(path);
        // Missing or zero-length files are skipped.
        if (fPDF.exists() && fPDF.length() > 0) {
            // If building the configurator fails, conf stays null. The load call below then
            // throws, and the second catch swallows the exception.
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
     * cookieHeader is appended to and never reset, so each call adds to the earlier cookies. Its
     * first value is whatever the field held before the first call.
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

    void refreshTools(boolean fromCache) {
        // The flag is inverted here: fromCache true means media is not resumed in updateView.
        updateView(false, !fromCache);
    }

    /**
     * userInitiated true opens the answer panel that matches the visible tool and pauses media.
     * Otherwise all panels are closed, the paint view for the current page is shown for paint
     * questions, and media may resume. Both paths leave sketch mode off.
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
            // The hide task is only scheduled when a panel was actually open.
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
            // Media is resumed only when no audio is already playing.
            if (!audioPlaying && fromCache) {
                playMedia((autoPlayAudio ? mainWebView : subWebView));
            }
        }
        sketchMode = false;
        sketchPaintView.setVisibility(View.GONE);
    }

    boolean hasAnswer(Object curTag) {
        if (isNotQuestion(curTag)) {
            return false;
        }
        return !TextUtils.isEmpty(((Recording) curTag).getRemoteUrl());
    }

    /**
     * Copies the file and then deletes the source instead of renaming it. Any existing target is
     * deleted first. Returns false on any exception, and in that case the source is kept.
     */
    public boolean moveFile(String oldPath, String newPath) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            File oldFile = new File(oldPath);
            fis = new FileInputStream(oldFile);
            File newFile = new File(newPath);
            if (newFile.exists()) {
                newFile.delete();
            }
            fos = new FileOutputStream(newFile);
            byte[] buf = new byte[8192];
            int i;
            // read returns -1 at end of stream. A 0 return also ends the loop, which is harmless
            // for file streams.
            while ((i = fis.read(buf)) > 0) {
                fos.write(buf, 0, i);
            }
            oldFile.delete();
            return true;
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex3) {
                ex3.printStackTrace();
            }
        }
    }

    @Click(resName = {"soundRecordSubmitBtn"})
    void onSubmitClick() {
        if (!isSessionReady2()) {
            return;
        }
        submitRecording(false, true);
    }

    @UiThread
    void submitRecords() {
        getBaseHelper().resetView();
        updateImageList();
        int sfc = 0;
        // sfc counts items still lacking a remote URL after the upload. The content refreshes only
        // when all items succeeded; one failure and several failures use different messages.
        for (Object curTag : getSessionItems()) {
            if (hasNoAnswer(curTag)) {
                sfc += 1;
            }
        }
        if (sfc == 0) {
            refreshContent(currentQuestion.getContent());
            getBaseHelper().showMessageWithCode(getResources().getString(ResourceIds.StringIds.sound_record_submit_success), 0);
        } else if (sfc == 1) {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning), String.format(getResources().getString(ResourceIds.StringIds.img_submit_failed1), String.valueOf(sfc)));
        } else {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning), String.format(getResources().getString(ResourceIds.StringIds.img_submit_failed2), String.valueOf(sfc)));
        }
    }

    @Click(resName = {"soundRecordRedoBtn"})
    void onRedoClick() {
        if (!isSessionReady2()) {
            return;
        }
        currentQuestion.setRecording("");
        updateRecordingUi();
    }

    /**
     * Uploads image records one by one by index. Once the index passes the end, the submit is
     * finished. An item whose document file cannot be resolved is skipped to the next index.
     */
    @Background
    void uploadImageAt(int index) {
        if (index >= imageViews.size()) {
            setPaintMode(true);
            finishFileSubmit();
            return;
        }
        Uri uri = ((Recording) imageViews.get(index).getTag()).getUri();
        c.i.a.a_2 df = AppUtils.getDocumentFile(this, uri, false);
        if (df != null) {
            uploadImageRecord(df, index);
        } else {
            goToNextPage(index);
        }
    }

    void handleServerMessage(String msgData) {
        try {
            ServerMessage msg = fromJson4(msgData, ServerMessage.class);
            String text;
            // Control messages return right after handling them. Only the three notice types fall
            // through to run their localized text as a script.
            switch (msg.getMessageType()) {
                case CourseEnd:
                    finishCourse();
                    return;
                case SendQuestionToStudent:
                    sendQuestion(msg.getData());
                    return;
                case RedoQuestion:
                    redoQuestion(msg.getData());
                    return;
                case SetDisplayMode:
                    setDisplayMode(msg.getData());
                    return;
                case StudentLogout:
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

    void setInteractiveAnswer(String data, String serveranswer) {
        if (mySessionType.equals("Interactive")) {
            answerAdapter.clear();
            // A null or empty data string leaves the adapter cleared with no answer item.
            if (data != null && !data.equals("")) {
                Question2 item = new Question2();
                item.setId((String) null);
                item.setData(data);
                item.setContent(serveranswer);
                answerAdapter.a(item);
                answerAdapter.b(0);
            }
        }
    }

    void finishRecording(boolean userInitiated) {
        // Saving happens when the caller asks for it, when no recorder exists, or when the
        // recorder reports state 0.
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
        ColorConfig config = colorConfigs;
    }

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
     * Compresses pending images one index at a time; CompressCallback continues the chain. Past
     * the end, the temporary compress and copy directories are deleted before the records are
     * submitted.
     */
    @Background
    void compressImageAt(int index) {
        if (index >= pendingImageViews.size()) {
            File dirFile = new File(AppUtils.getCompressDir((Context) this));
            AppUtils.deleteFile(dirFile);
            File dirFile2 = new File(AppUtils.getCopyDir(this));
            AppUtils.deleteFile(dirFile2);
            setPaintMode(true);
            submitRecords();
            return;
        }
        View curView = pendingImageViews.get(index);
        Uri imgUri = ((Recording) curView.getTag()).getUri();
        String path;
        File file;
        boolean isSucceed = true;
        // Content URIs are copied to a local file before compressing
        if (AppUtils.isContentUri(imgUri)) {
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
        if (isSucceed) {
            // Output is capped at 500 for size and 1080x1920 pixels, written to the compress
            // directory.
            Luban.compress(file, new File(AppUtils.getCompressDir((Context) this)))
                    .setMaxSize(500)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .putGear(4)
                    .launch(new CompressCallback(this, index));
        } else {
            // A failed copy or a null Uri hands the index to goToPrevPage instead of compressing.
            goToPrevPage(index);
        }
    }

    void addPath(String path) {
        // pendingFiles is locked because paths may be added from background tasks.
        synchronized (this.pendingFiles) {
            this.pendingFiles.add(path);
        }
    }

    // Script bridge of the sub content page; audio may only start while the sub page is shown
    private final class SubContentJsBridge extends JsBridge {
        SubContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // Audio is refused while something already plays or while this view is inactive. On
            // the sub page it is also refused while the main page is flagged as shown. A return of
            // 1 allows playback and 0 refuses it.
            if (!activity.audioPlaying && activity.isWebViewActive(webView)) {
                if (SessionContentV3Activity.this.autoPlayAudio) {
                    return 0;
                }
                if (SessionContentV3Activity.this.canPlayAudio()) {
                    return 1;
                }
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Scripts in an inactive page cannot navigate the sub view.
            if (!SessionContentV3Activity.this.isWebViewActive(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            activity.loadContentUrl(activity.subWebView, null, url, true, false);
        }
    }

    // Script bridge of the main content page; audio may only start while the main page is shown
    private final class MainContentJsBridge extends JsBridge {
        MainContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // Main page audio requires autoPlayAudio to be true, which is the opposite of the sub
            // page rule.
            if (!activity.audioPlaying && activity.isWebViewActive(webView) && SessionContentV3Activity.this.autoPlayAudio && SessionContentV3Activity.this.canPlayAudio()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!SessionContentV3Activity.this.isWebViewActive(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            activity.loadContentUrl(activity.mainWebView, null, url, true, false);
        }
    }

    public interface OnStartListener {
        void Start();
    }

    public interface EndListener {
        void End(boolean finished);
    }

}
