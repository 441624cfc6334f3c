package com.vallevel.activity.zoom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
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
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.cookie.Cookie;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.message.BasicNameValuePair;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {
    Boolean autoPlayAudio = true;

    Animation fadeAnimation;
    Animation inAnimation;
    Animation contentLeftAnimation;
    @ViewById(resName = "mTVUserName")
    TextView userNameText;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPreTool")
    View preTool;
    @ViewById(resName = "mBrushTool")
    View brushTool;
    @ViewById(resName = "mSketchTool")
    View sketchTool;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    @ViewById(resName = "mUndoTool")
    View undoTool;
    @ViewById(resName = "mEraserTool")
    View eraserTool;
    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;
    @ViewById(resName = "mRLContentBottom")
    ViewGroup contentBottom;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebFullLayout;

    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
    @ViewById(resName = "mBodyLayout")
    RelativeLayout bodyLayout2;
    @ViewById(resName = "mainScreenMainLayout")
    View mainScreenLayout2;
    @ViewById(resName = "menuMainLayout")
    View menuLayout;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;

    @ViewById(resName = "courseBookLogo")
    ImageView courseBookLogo;
    @ViewById(resName = "fullScreenOffImg")
    View fullScreenOffImg;

    @ViewById(resName = "mSlideHeadImgLayout")
    View slideHeadImgLayout;

    @ViewById(resName = "soundRecordRedoBtn")
    View redoButton;

    ImageLoader imageLoader;
    String fileUploadLabel;
    String fileUploadHint;
    String fileUploadStatus;

    boolean busy2;

    @Click(resName = "mPreTool")
    void onPreToolClick() {
        scheduleMenuHide();
        if (getBaseHelper().session.isViewDisabled(Integer.valueOf(ResourceIds.ViewIds.mPreTool)) || busy2)
            return;

        hideKeyboard();
        scheduleResume(new ResumeCallback(this));
    }

    String mainContentId;
    String subContentId;
    Question2 currentQuestion;
    Question2 currentItem;
    Question2 subQuestion;
    ContentWebClient mainWebClient;
    ContentWebClient subWebClient;
    List<String> pendingFiles;
    boolean sketchMode;
    boolean contentReady;

    @Background
    void exportSessionAnswer() {
        getRecordFilePath(getServiceUtils().exportCourseBookSessionAnswer(mySessionId, userInfo.getId()));
    }

    int mainStatus;
    Object mainAnswerState;
    int pageIndex;
    Object dataHandle;
    String mainAnswerState2;

    @UiThread
    public void showFillBlankStatus() {
        // Blank status is shown only when the client is set to show all results, and only in the
        // active pane's page. The script checks each step of $.contentRunTime first, so pages
        // without it do nothing.
        if (Session2.isAll(clientShowResult)) {
            if (autoPlayAudio) {
                mainWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
            } else {
                subWebView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.displayFillBlankStatus) && $.contentRunTime.displayFillBlankStatus()");
            }
        }
    }

    void loadConfig() {
        // Offline and online sessions read separate title and upload settings. connectWebSocket
        // later reuses the upload hint and status as the socket host and port.
        if (offlineSession) {
            getBaseHelper().title = systemSettings.getOfflineTitle();
            fileUploadLabel = systemSettings.getOfflineUploadLabel();
            fileUploadHint = systemSettings.getOfflineUploadHint();
            fileUploadStatus = systemSettings.getOfflineUploadStatus();
        } else {
            getBaseHelper().title = systemSettings.getOnlineTitle();
            fileUploadLabel = systemSettings.getOnlineUploadLabel();
            fileUploadHint = systemSettings.getOnlineUploadHint();
            fileUploadStatus = systemSettings.getOnlineUploadStatus();
        }
    }

    private BroadcastReceiver recordingReceiver;

    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras are checked in a fixed order, and only the first one present is handled. When
            // recording starts, lastActionTime resets to 0. When recording stops, it holds the
            // elapsed seconds since the recorder's start time.
            if (intent.hasExtra("is_recording")) {
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) {
                    lastActionTime = 0L;
                }
                soundRecorder.setRecording(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.handleError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                lastActionTime = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                updateRecordTime();
            }
        }
    }

    void showCourseBookLogo() {
        courseBookLogo.setVisibility(View.INVISIBLE);

        // The logo stays invisible until the image loads, and it stays hidden when no URL is set.
        if (courseBookLogoUrl != null && !courseBookLogoUrl.equals("")) {
            imageLoader.displayImage(
                    AppUtils.buildImageUrl(courseBookLogoUrl),
                    courseBookLogo,
                    new HeadImageLoadListener(this));
        }
    }

    void setQuestionVisible(boolean visible) {
        QuestionType qt;
        // autoPlayAudio selects which pane is active: true means the main web view and its paint
        // view, false means the sub ones. The same flag drives the matching choice in the other
        // methods. An unknown type name makes Enum.valueOf throw IllegalArgumentException.
        if (autoPlayAudio) {
            if (currentItem == null) {
                qt = null;
            } else {
                currentItem.isRequired().booleanValue();
                qt = Enum.valueOf(QuestionType.class, currentItem.getTypeName());
            }
        } else {
            if (subQuestion == null) {
                qt = null;
            } else {
                subQuestion.isRequired().booleanValue();
                qt = Enum.valueOf(QuestionType.class, subQuestion.getTypeName());
            }
        }

        // Making questions visible puts the view into sketch mode: both answer paint views are
        // hidden and the sketch layer is shown. Hiding them shows the answer paint view only for
        // PaintIn and PaintOut questions, and only in the active pane.
        if (visible) {
            setToolsVisible(true);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
            setPaintMode2(false);
            updateSubmitState(false);
        } else {
            setToolsVisible(false);
            mainPaintView.setVisibility(View.GONE);
            subPaintView.setVisibility(View.GONE);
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
            // With a question, the answer status is shown. Main pane status 1 or sub pane page
            // index 1 counts as answered. With no question, the submit control is enabled instead.
            if (qt != null) {
                showAnswerStatus(
                        autoPlayAudio ? (mainStatus == 1) : pageIndex == 1,
                        autoPlayAudio ? mainAnswerState : dataHandle
                );
            } else {
                updateSubmitState(true);
            }
        }

        sketchPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setSketchSelected(visible);
    }

    boolean isShareUrl(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().contains("/share/");
    }

    private WebSocketConnection webSocket;
    private Object syncLock;

    @Background
    public void connectWebSocket() {
        webSocket = new WebSocketConnection();
        String wsUrl = String.format("ws://%1$s:%2$s", fileUploadHint, Integer.valueOf(fileUploadStatus) + 1);
        List<Cookie> cookies = getCookieStoreLazy().getCookies();
        List<BasicNameValuePair> headers = new ArrayList<>();

        // Each stored cookie is sent as a separate handshake header named after the cookie.
        for (int i = 0; i < cookies.size(); i++) {
            headers.add(new BasicNameValuePair(cookies.get(i).getName(), cookies.get(i).getValue()));
        }

        try {
            WebSocketOptions webSocketOptions = new WebSocketOptions();
            webSocket.connect(wsUrl, null, new WebSocketListener(this), webSocketOptions, headers);
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    public static class RecorderHolder {
        public SoundRecorder.SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorder.SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }


    void resetSession() {
        getBaseHelper().showMessage("", "");
        exportSessionAnswer();
    }

    public static class Counter
    {
        public int count = 1;
    }

    private PDFView pdfView;

    private RelativeLayout overlayLayout;

    private RelativeLayout pdfContainer;

    ProgressDialog progressDialog;
    private ScheduledExecutorService scheduler;

    public void initReopenViews()
    {
        pdfView = new PDFView(this, null);
        // The reopen overlay fills its parent and uses a background chosen for portrait or
        // landscape. The PDF view fills its own container.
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

        progressDialog = new ProgressDialog(this);
    }

    private final class MainContentJsBridge extends BaseJsBridge {
        MainContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Audio may autoplay only when nothing is already playing, the page is ready, the main
            // pane is active and the record layout is hidden. The method returns 1 to allow
            // playback and 0 otherwise.
            if (audioPlaying)
                return 0;
            if (!isWebViewReady(webView))
                return 0;

            if (!autoPlayAudio)
                return 0;

            if (!isRecordLayoutHidden())
                return 0;

            return 1;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView))
                return;

            loadContentAsync(mainWebView, null, url, true, false);
        }
    }

    @LongClick(resName = "mEraserTool")
    void clearActivePaint() {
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

    void removePendingId(String id) {
        // The list is shared with other threads, so every change happens under its own lock.
        synchronized (pendingFiles) {
            if (pendingFiles.size() > 0 && id != null) {
                // Drops the given id and every id queued before it, keeping only the entries after
                // it in their original order. For example, removing "b" from [a, b, c, d] leaves
                // [c, d]. If the id is last, the list ends up empty. An unknown or null id leaves
                // the list unchanged.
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

    void setSketchSelected(boolean sketchSelected) {
        this.sketchTool.setSelected(sketchSelected);
        ((ViewGroup) sketchTool).getChildAt(0).setSelected(sketchSelected);
    }

    public interface OnStartListener {
        void Start();
    }

    public interface EndListener {
        void End(boolean music);
    }

    Object connectionLock;
    private String contentKey;

    void adjustLayoutMargins2() {
        // The body width is the long screen side divided by 1.519. Half of whatever remains of the
        // short side becomes the side margin, with a minimum of 0. For example, on 1920x1200,
        // width = 1263 and space = (1200 - 1263) / 2 < 0, so the margin is 0. On 1920x1600, width
        // = 1263 and space = 168.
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
        // The menu gets the full leftover width as its right margin, which is twice the side
        // margin.
        params2.setMargins(0,0,space*2,0);
        this.menuLayout
    			.setLayoutParams(params2);
    }

    @Click(resName = "mIVRefButton")
    void refresh() {
        // An empty content id means nothing is loaded, so the refresh does nothing. A null id
        // would throw here.
        if (autoPlayAudio) {
            if (mainContentId.equals(""))
                return;
            sketchPaintView.load(userInfo.getId(), mySessionId, mainContentId);
            loadQuestion(mainContentId, false);
        } else {
            if (subContentId.equals(""))
                return;
            sketchPaintView.load(userInfo.getId(), mySessionId, subContentId);
            loadQuestion(subContentId, false);
        }
    }

    @Click(resName = "mBrushTool")
    void onBrushToolClick() {
        scheduleMenuHide();

        Dialog dialog;
        // Both answer paint views are configured so the picked colour applies whichever pane is
        // active. Any exception while building or showing the picker is swallowed.
        try{
            if(sketchMode){
                configurePaint(sketchPaintView);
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
                    configurePaint(mainPaintView);
                    configurePaint(subPaintView);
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
            // The dialog window flags are applied before show() and cleared and restored after it.
            // This order is kept around the show call.
            AppUtils.applyDialogFlags(dialog.getWindow());
            dialog.show();
            AppUtils.clearDialogFlags(dialog.getWindow());
            AppUtils.restoreDialogFlags(dialog.getWindow());
        }
        catch (Exception e){
        }
    }

    void setPaintToolSelected(boolean brush) {
        brushTool.setSelected(brush);
        ((ViewGroup) brushTool).getChildAt(0).setSelected(brush);

        eraserTool.setSelected(!brush);
        ((ViewGroup) eraserTool).getChildAt(0).setSelected(!brush);
    }

    @UiThread
    void showMessage(String text){
        if(isNewLayout())
            getBaseHelper().showMessageWithCode(text, 0);
    }

    void resetContentState() {
        setBusyState(false);
        showPage(0);
    }

    void submitAnswer() {
        // Interactive sessions always submit; otherwise the role must allow it and the answer state must permit it
        if (sessionType.equals("Interactive")
                || (!sessionType.equals("Public") && RolePermissions.hasPermission("questionAnswerSubmit")
                && (autoPlayAudio ? mainStatus == 2 || canSubmitAnswer() : pageIndex == 2 || canSubmitAnswer()))) {
            getBaseHelper().showMessage("", getString(ResourceIds.StringIds.action_waiting));
            try {
                WebView view;
                StringBuilder builder;
                if (autoPlayAudio) {
                    QuestionType type = Enum.valueOf(QuestionType.class, currentItem.getTypeName());
                    if (type.equals(QuestionType.PaintIn)) {
                        // Paint answers are drawn over the loaded page, so an unloaded page gives
                        // nothing to submit. The waiting message is cleared with resetView() and
                        // the method stops without advancing.
                        if (!mainWebClient.pageLoaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (mainPaintView.hasDrawing()) {
                            submitMainPaintIn();
                            return;
                        }
                        // No drawing was made. Interactive sessions stay on the current item;
                        // other session types move on as if the item were done.
                        getBaseHelper().resetView();
                        if (sessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (type.equals(QuestionType.PaintOut)) {
                        if (!mainWebClient.pageLoaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (mainPaintView.hasDrawing()) {
                            submitMainPaintOut();
                            return;
                        }
                        getBaseHelper().resetView();
                        if (sessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (type.equals(QuestionType.EBook) || type.equals(QuestionType.Video)
                            || type.equals(QuestionType.WebPage) || type.equals(QuestionType.Documentation)) {
                        getBaseHelper().resetView();
                        // Reading-style items (EBook, Video, WebPage, Documentation) need any
                        // required recording, image or file before submitting. The alert text
                        // follows the record type: Audio and Image have their own messages, and
                        // every other type falls back to the file message.
                        if (isRecordMissing(type, currentItem.getRecordData(), currentItem.getRecordSetting())) {
                            EnumType.EnumRecordType recordType = currentItem.getRecordType();
                            int messageId = recordType == EnumType.EnumRecordType.Audio
                                    ? ResourceIds.StringIds.question_submit_with_recording
                                    : recordType == EnumType.EnumRecordType.Image
                                    ? ResourceIds.StringIds.question_submit_with_img
                                    : ResourceIds.StringIds.question_submit_with_file;
                            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_sorry), getString(messageId));
                            return;
                        }
                        // Image and file submissions ask for confirmation first. The listeners
                        // continue or cancel the flow, so this method returns without advancing.
                        if (currentItem.isImageSubmit()) {
                            getBaseHelper().showConfirm(
                                    getString(ResourceIds.StringIds.dialog_prompt),
                                    getString(ResourceIds.StringIds.img_submit_info),
                                    getString(ResourceIds.StringIds.img_submit_btn_cancel),
                                    getString(ResourceIds.StringIds.img_submit_btn_continue),
                                    new ImageSubmitCancelListener(this),
                                    new ImageSubmitContinueListener(this));
                            return;
                        }
                        if (currentItem.isFileSubmit()) {
                            getBaseHelper().showConfirm(
                                    getString(ResourceIds.StringIds.dialog_prompt),
                                    getString(ResourceIds.StringIds.file_submit_info),
                                    getString(ResourceIds.StringIds.file_submit_btn_cancel),
                                    getString(ResourceIds.StringIds.file_submit_btn_continue),
                                    new FileSubmitCancelListener(this),
                                    new FileSubmitContinueListener(this));
                            return;
                        }
                        // Answers that are already collected are submitted. With no answers, an
                        // Interactive session stays put and any other session advances.
                        if (currentItem.getAnswers().size() > 0) {
                            submitAnswers(false, false);
                            return;
                        }
                        if (sessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    // For every other question type, the answer is read from the page by script.
                    // window.androidEQ.getUserAnswer receives the answer and correctAnswer field
                    // values, with '' when a field is missing. It also gets the answer key, and a
                    // last flag that is true when either field is absent.
                    if (!mainWebClient.pageLoaded) {
                        getBaseHelper().resetView();
                        return;
                    }
                    view = mainWebView;
                    builder = new StringBuilder();
                    builder.append("javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','");
                    // The answer key is placed inside single quotes in the script, so a quote in
                    // the key would end the string early.
                    builder.append(currentItem.getAnswerKey());
                    builder.append("',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true)");
                } else {
                    QuestionType type = Enum.valueOf(QuestionType.class, subQuestion.getTypeName());
                    if (type.equals(QuestionType.PaintIn)) {
                        if (!subWebClient.pageLoaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (subPaintView.hasDrawing()) {
                            submitSubPaintIn();
                            return;
                        }
                        getBaseHelper().resetView();
                        if (sessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (type.equals(QuestionType.PaintOut)) {
                        if (!subWebClient.pageLoaded) {
                            getBaseHelper().resetView();
                            return;
                        }
                        if (subPaintView.hasDrawing()) {
                            submitSubPaintOut();
                            return;
                        }
                        getBaseHelper().resetView();
                        if (sessionType.equals("Interactive"))
                            return;
                        advanceToNextItem();
                        return;
                    }
                    if (!subWebClient.pageLoaded) {
                        getBaseHelper().resetView();
                        return;
                    }
                    view = subWebView;
                    builder = new StringBuilder();
                    builder.append("javascript:window.androidEQ.getUserAnswer(document.getElementById('answer') ? document.getElementById('answer').value : '',document.getElementById('correctAnswer') ? document.getElementById('correctAnswer').value : '','");
                    builder.append(subQuestion.getAnswerKey());
                    builder.append("',document.getElementById('answer') && document.getElementById('correctAnswer') ? false : true);");
                }
                view.loadUrl(builder.toString());
            } catch (Exception e) {
                getBaseHelper().resetView();
                setSubmitEnabled(false);
            }
        } else {
            try {
                // Exceptions from advancing here are swallowed.
                advanceToNextItem();
            } catch (Exception e) {
            }
        }
    }
}
