package com.vallevel.activity.zoom;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.RecordRequest;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionOptions;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost{

    // --- Session state ---
    Boolean autoPlayAudio = true; // true while the main viewer is the active one
    List<Question2> questionList; // All questions
    int actionIndex;

    Question2 mainQuestion, subQuestion, currentQuestion;

    String mainContentId, subContentId, fileUploadLabel;
    Object mainAnswerResult;
    Object subAnswerResult;
    String pendingUrl;
    boolean sketchMode;
    boolean contentReady;
    boolean playbackReset;
    boolean waitingForSlide;
    boolean mainSlidePending;
    boolean subSlidePending;

    // Keys of the map returned by buildQuestionParams
    private String indexKey;
    private String contentKey;
    
    // --- SignalR ---
    HubConnection hubConnection;
    HubProxy hubProxy;

    // --- UI: Left panel ---
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;

    @ViewById(resName = "mTVUserName")
    TextView userNameText;

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo2;

    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmitBtn2;
    
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;

    // --- UI: WebViews ---
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImage;

    // --- UI: Paint views ---
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView sketchPaintView;

    // --- UI: Progress ---
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebLayout;

    // --- UI: Paint containers ---
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;

    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;

    @ViewById(resName = "mPreTool")
    View preTool;

    @ViewById(resName = "mSketchTool")
    View sketchTool;

    // --- UI: WebView layouts ---
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebFullLayout;

    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebFullLayout;

    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebLayout;

    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebFullLayout;
    
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebFullLayout;

    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;

    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;

    @ViewById(resName = "questionIndexSplit")
    TextView questionIndexSplit;

    @ViewById(resName = "questionTotalCount")
    TextView questionTotalCount;

    private RelativeLayout mainAnswerOverlay;
    private RelativeLayout mainStatusOverlay;

    // --- UI: Animation ---
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    @ViewById(resName = "mainScreenTop")
    View mainScreenTop;
  
    Animation animation2;
    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;
    
    @ViewById(resName = "mRLContentBottom")
    ViewGroup contentBottom;
    
    @ViewById(resName = "menuTop")
    View menuTop;
    
    @ViewById(resName = "menuBottom")
    View menuBottom;
    
    private ImagePickerHelper contentStorage;

    ImageLoader imageLoader;

    ContentWebClient mainWebClient, subWebClient, jsBridge;

    SignalRFuture<Void> connectFuture;

    // ============================================================
    // JavaScript bridges
    // ============================================================

    private final class SubContentJsBridge extends ContentJsBridge {
        SubContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // The sub bridge returns 1 only while the answer is not correct, this WebView is
            // current, the sub viewer is active (autoPlayAudio false) and canPlayAudio allows it.
            if (!activity.answerCorrect && activity.isCurrentWebView(webView)) {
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
            // Calls from a WebView that is not the current one are ignored, so a hidden page
            // cannot replace the visible content.
            if (!SessionContentV3Activity.this.isCurrentWebView(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            activity.loadContentAsync(activity.subWebView, null, url, true, false);
        }
    }

    private final class MainContentJsBridge extends ContentJsBridge {
        MainContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            // The main bridge returns 1 only while the main viewer is active and audio may play.
            // In every other case it returns 0.
            if (!activity.answerCorrect && activity.isCurrentWebView(webView) && SessionContentV3Activity.this.autoPlayAudio && SessionContentV3Activity.this.canPlayAudio()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!SessionContentV3Activity.this.isCurrentWebView(webView)) {
                return;
            }
            SessionContentV3Activity activity = SessionContentV3Activity.this;
            activity.loadContentAsync(activity.mainWebView, null, url, true, false);
        }
    }

    // ============================================================
    // Callbacks
    // ============================================================

    public interface EndCallback {
        void End(boolean result);
    }

    public interface StartCallback {
        void Start();
    }

    interface HistoryCallback {
        void Failed();

        void Success();
    }

    public interface DownloadListener {
        void onComplete(boolean success);

        void onProgress(int progress);

        void onStart();
    }

    interface AnswerSendCallback {
        void onResult(boolean success);
    }

    interface ProceedCallback {
        void onSuccess();
    }

    // ============================================================
    // Content
    // ============================================================

    void hideFillBlankStatus(WebView view, boolean hide) {
        if (hide) {
            if (view == null) {
                // A null view means the active viewer. The script checks that each object exists
                // before calling it, so pages without the runtime are left as they are.
                if (autoPlayAudio) {
                    view = mainWebView;
                } else {
                    view = subWebView;
                }
            }
            view.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
        }
    }

    void updateProgress(ProgressBar bar, int progress) {
        // Values of 100 or more are clamped to 100 and hide the bar. Any lower value shows it.
        if (progress >= 100) {
            bar.setProgress(100);
            bar.setVisibility(View.GONE);
        } else {
            bar.setVisibility(View.VISIBLE);
            bar.setProgress(progress);
        }
    }

    void uploadDocument(c.i.a.a_2 document, int index) {
        String contentId = (autoPlayAudio.booleanValue() ? mainQuestion : subQuestion).getContentId();
        String sessionId = this.mySessionId;
        String userId = userInfo.getId();
        RecordRequest request = new RecordRequest();
        StringEntity entity;
        try {
            // Any failure while reading or encoding is reported by index, and no request is sent.
            // The data is Base64 with default flags, so line breaks are included.
            byte[] bytes = AppUtils.readBytes(this, document.e());
            request.setSessionId(sessionId);
            request.setContentId(contentId);
            request.setUserId(userId);
            request.setFileName(document.d());
            request.setType("Documentation");
            request.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toJson(request), "UTF-8");
        } catch (Exception e) {
            onDocumentUploadFailed(index);
            entity = null;
        }
        if (entity == null) {
            return;
        }
        postRecord(entity, index);
    }

    // Applies the skipping rules of the active question before moving on
    void checkCanProceed(ProceedCallback callback) {
        QuestionBase2 question;
        ContentWebClient client;
        if (autoPlayAudio) {
            question = mainQuestion;
            client = mainWebClient;
        } else {
            question = subQuestion;
            client = subWebClient;
        }
        if (question != null) {
            String rule = question.getSkipRule();
            // PreventSkipping never calls the callback here. Moving on is left to the confirm
            // listener, which receives the callback, and the method returns right after showing
            // the dialog.
            if ("PreventSkipping".equalsIgnoreCase(rule)) {
                getBaseHelper()
                        .showConfirmDialog(getString(ResourceIds.StringIds.dialog_prompt), question.getSkipMessage(), question.getConfirmText(), question.getCancelText(),
                        new SkipConfirmListener(this, callback), new SkipCancelListener(this));
                return;
            }
            // MinViewTime measures from the active client's viewStartTime. While the minimum is
            // not reached, only a toast is shown and the callback is dropped.
            if ("MinViewTime".equalsIgnoreCase(rule)) {
                if (!question.isMinViewTimeReached(client.viewStartTime)) {
                    getBaseHelper().showToast(question.getMinViewTimeMessage(), 1);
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

    @UiThread
    void reloadIfIncomplete(ContentWebClient client, String url) {
        // A page with progress under 100 is reloaded. Its finished and ready flags are cleared
        // first, so the client waits for the new load.
        if (client.getWebView().getProgress() < 100) {
            client.pageFinished = false;
            client.setReady(false);
            reloadWebContent(client.getWebView(), client.getContainer(), url, isAnimating(client.getWebView(), client.getContainer()));
        }
    }

    void loadQuestionContent(Question2 question, WebView view, boolean forceRefresh) {
        HashMap<String, Object> params = buildQuestionParams(question);
        // The map must hold an Integer under indexKey and a String under contentKey, or the casts
        // throw.
        applyScale(view, ((Integer) params.get(indexKey)).intValue());
        loadWebContent(view, null, (String) params.get(contentKey), true, forceRefresh);
    }

    void displayRecordImage(Recording recording, ImageView view, int height, int placeholderRes, ImageLoadingListener listener) {
        DisplayImageOptions options = AppUtils.imageOptionsBuilder()
                .showImageOnLoading(ResourceIds.DrawableIds2.image_loading)
                .showImageOnFail(ResourceIds.DrawableIds2.image_picker_broken_img).build();
        String imageUrl;
        if (isRemoteImage(recording)) {
            imageUrl = recording.getUri().toString();
        } else if (isServerFile(recording)) {
            imageUrl = AppUtils.thumbnailUrl(getBaseHelper().apiBaseUrl + recording.getFileName()) + "&height=" + height;
        } else {
            imageUrl = "";
        }
        // The loader is called even when the URL is empty. The placeholder background is set only
        // if its resource id is positive.
        if (TextUtils.isEmpty(imageUrl)) {
            if (placeholderRes > 0) {
                view.setBackgroundResource(placeholderRes);
            }
        } else {
            view.setBackground(null);
        }
        imageLoader.displayImage(imageUrl, view, options, listener);
    }

    void enableEraser(EQ_PaintView view) {
        view.setEraser();
        setPenMode(false);
    }

    @UiThread
    void postRecord(StringEntity entity, int index) {
        String url = getBaseHelper().apiBaseUrl + "api/Session/addRecord";
        getBaseHelper().getHttpClient(getCookieStore()).post(this, url, entity, "application/json", new DocumentUploadHandler(this, index));
    }

    void uploadImage(File file, int index) {
        String contentId = (autoPlayAudio.booleanValue() ? mainQuestion : subQuestion).getContentId();
        String sessionId = this.mySessionId;
        String userId = userInfo.getId();
        String url = getBaseHelper().apiBaseUrl + "api/Session/addRecord";
        RecordRequest request = new RecordRequest();
        StringEntity entity;
        try {
            // As with documents, a read or encoding failure is reported by index and the post is
            // skipped.
            byte[] bytes = AppUtils.readFileBytes(file.getPath());
            request.setSessionId(sessionId);
            request.setContentId(contentId);
            request.setUserId(userId);
            request.setType("Image");
            request.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toJson(request), "UTF-8");
        } catch (Exception e) {
            onImageUploadFailed(index);
            entity = null;
        }
        if (entity == null) {
            return;
        }
        getBaseHelper().getHttpClient(getCookieStore()).post(this, url, entity, "application/json", new ImageUploadHandler(this, index));
    }

    @UiThread
    void onFileDownloaded(File file, boolean success) {
        getBaseHelper().dismissProgress();
        getBaseHelper()
                .showToast(getString(success ? ResourceIds.StringIds.session_content_file_download_success
                : ResourceIds.StringIds.session_content_file_download_failed), 1);
        // A failed download deletes whatever was written. A successful one is scanned and then
        // opened.
        if (!success) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            AppUtils.scanFile(this, file.getPath());
            openDownloadedFile(file.getPath());
        }
    }

    @UiThread
    void showAnswerResult(Object result, boolean proceed) {
        int feedbackShown;
        // Feedback is shown only in Interactive or SelfPaced sessions, for answerable types, when
        // the result is non-null and feedback is enabled.
        if (mySessionType.equals("Interactive") || mySessionType.equals("SelfPaced")) {
            QuestionBase2 question;
            if (autoPlayAudio) {
                question = mainQuestion;
                if (question == null) {
                    return;
                }
            } else {
                question = subQuestion;
                if (question == null) {
                    return;
                }
            }
            // Enum.valueOf throws if the stored type name is not a QuestionType constant.
            QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionType());
            if ((type.equals(QuestionType.SingleChoice) || type.equals(QuestionType.MultipleChoice)
                    || type.equals(QuestionType.FillBlank) || type.equals(QuestionType.Game)
                    || type.equals(QuestionType.OpenEnded)) && result != null && SessionOptions.isFeedbackEnabled(sessionOptions)) {
                feedbackShown = 1;
                AnswerFeedbackListener listener = new AnswerFeedbackListener(this, proceed);
                SessionAnim.AnimProperty correctImageProperty;
                SessionAnim.AnimProperty correctAudioProperty;
                // The result is unboxed as a Boolean, so any non-null result passed in must be a
                // Boolean.
                if ((Boolean) result) {
                    correctImageProperty = sessionAnim.getCorrectImageProperty();
                    correctAudioProperty = sessionAnim.getCorrectAudioProperty();
                } else {
                    correctImageProperty = sessionAnim.getInCorrectImageProperty();
                    correctAudioProperty = sessionAnim.getInCorrectAudioProperty();
                }
                if (OverlayView.showFeedback(this,
                        resolveResourcePath(correctImageProperty.getFileName(), correctImageProperty.getUrl(), correctImageProperty.isDefault()),
                        resolveResourcePath(correctAudioProperty.getFileName(), correctAudioProperty.getUrl(), correctAudioProperty.isDefault()), overlayContainer, listener)) {
                    getBaseHelper().hideLoading();
                }
            } else {
                feedbackShown = 0;
            }
        } else {
            feedbackShown = 0;
        }
        // When feedback is shown, proceeding is left to AnswerFeedbackListener. Only when no
        // feedback is shown does this method proceed itself.
        if (feedbackShown == 0 && proceed) {
            proceedAfterAnswer();
        }
    }

    @Background
    void downloadFile(String url, File file) {
        getFileDownloader().download(url, file, false, new FileDownloadHandler(this, file, file));
    }

    // Saves into the download folder, adding a time stamp when the name is taken
    void saveToDownloads(String url, String fileName) {
        File dir = new File(AppUtils.getDownloadDir(this));
        File target = new File(dir + File.separator + fileName);
        // Only one collision check is made. The stamped name is used without testing whether it
        // also exists.
        if (target.exists()) {
            // The time stamp goes before the last dot so the extension is kept. For example
            // "notes.pdf" becomes "notes_1700000000000.pdf", and a name with no dot, such as
            // "notes", becomes "notes_1700000000000".
            int lastIndexOf = fileName.lastIndexOf(".");
            String uniqueName = lastIndexOf >= 0
                    ? fileName.substring(0, lastIndexOf) + "_" + new Date().getTime() + fileName.substring(lastIndexOf)
                    : fileName + "_" + new Date().getTime();
            target = new File(dir + File.separator + uniqueName);
        }
        downloadFile(url, target);
    }

    void sendAnswer(String questionId, String answer, AnswerSendCallback callback) {
        // With no hub connection or proxy, the answer is not sent but the callback still reports
        // true, so offline use can continue. If invoke throws, the callback reports false.
        // Otherwise the result arrives later through the done and error handlers.
        if (hubConnection != null) {
            HubProxy hubProxy = this.hubProxy;
            if (hubProxy != null) {
                try {
                    hubProxy.invoke("ReceiveAnswer", questionId, mySessionId, answer).done(new AnswerSentAction(this, callback)).onError(new AnswerErrorHandler(this, callback));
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

    void loadHistory(String sessionId, String contentId, HistoryCallback callback) {
        try {
            // When history is not required, success is reported at once. Any exception while
            // building or sending the request is reported as Failed.
            if (!isHistoryRequired()) {
                callback.Success();
            } else {
                String url = String.format(getBaseHelper().apiBaseUrl + "api/Session/%1$s/content/%2$s/history", sessionId, contentId);
                getBaseHelper().getHttpClient(getCookieStore()).get(url, null, new HistoryResponseHandler(this, contentId, callback));
            }
        } catch (Exception e) {
            callback.Failed();
        }
    }

    void loadHistoryIfNeeded(String sessionId, String contentId, QuestionType type, boolean answered, boolean submitted, HistoryCallback callback) {
        // History is fetched only for types that are not content-only and have no cached answer.
        // All other cases succeed at once.
        if (!isContentOnlyType(type) && !hasCachedAnswer(type, answered, submitted)) {
            loadHistory(sessionId, contentId, callback);
        } else {
            callback.Success();
        }
    }

    void openContentFile(String url, String fileName, String filePath, boolean overwrite) {
        getBaseHelper().showLoading();
        downloadContent(url, filePath, fileName, overwrite, new ContentDownloadListener(this, filePath));
    }

    // Copies a bundled PDF or EPUB when one exists, otherwise downloads the file
    @Background
    public void downloadContent(String url, String filePath, String fileName, boolean overwrite, DownloadListener listener) {
        File file = new File(filePath);
        listener.onStart();
        // An existing file is kept and reported as complete unless overwrite is set. With
        // overwrite, it is deleted first so the copy or download starts from nothing.
        if (file.exists()) {
            if (!overwrite) {
                listener.onComplete(true);
                return;
            }
            file.delete();
        }
        // The flag is kept in an array so the download handler it is passed to can set it. It
        // starts as true, so a copy that is skipped does not count as a failure.
        boolean[] success = {true};
        boolean exists;
        // Bundled files are checked only for the .pdf and .epub endings, compared in lower case.
        // Any other name always goes to the download branch.
        if (fileName.toLowerCase().endsWith(".pdf")) {
            String source = getPdfDir() + File.separator + fileName;
            exists = new File(source).exists();
            if (exists) {
                success[0] = AppUtils.copyFile(source, filePath);
            }
        } else if (fileName.toLowerCase().endsWith(".epub")) {
            String source = AppUtils.getEpubDir(this) + File.separator + userInfo.getId() + File.separator + getEpubFolderName(fileName);
            exists = new File(source).exists();
            if (exists) {
                success[0] = AppUtils.copyFile(source, filePath);
            }
        } else {
            exists = false;
        }
        if (!exists) {
            // The user's token is appended directly to the URL, so the URL must end where the
            // token is expected.
            String downloadUrl = url + userInfo.getEqlToken();
            File target = new File(filePath);
            getContentDownloader().download(downloadUrl, target, false, new ContentFileDownloadHandler(this, target, success, listener));
        }
        // On failure the partial target file is removed. On success it is passed to the media
        // scanner, and onComplete is always called once with the final flag.
        if (!success[0]) {
            if (file.exists()) {
                file.delete();
            }
        } else {
            AppUtils.scanFile(this, filePath);
        }
        listener.onComplete(success[0]);
    }

    void showContent(String contentId, boolean animate) {
        // Playback, animations, answers, paint views and overlays are all reset before the new
        // content is chosen, so nothing from the previous content stays visible.
        resetPlayback();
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
        setAnswerVisible(false);
        welcomeInfo.setVisibility(View.GONE);
        selectOption(-1, false);
        setInteractiveAnswer(null, null);
        sketchMode = false;
        setSketchMode(sketchMode);
        subQuestion = null;
        showAnswerResult(false, (Object) null);
        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        hideRecorderPanel();
        showSubmitFailed(false);
        mainPaintView.clear();
        resetPaintTool(mainPaintView);
        subPaintView.clear();
        resetPaintTool(subPaintView);
        sketchPaintView.clear();
        resetPaintTool(sketchPaintView);
        // The sketch view is bound to this user, session and content, after it has been cleared.
        sketchPaintView.bindContent(userInfo.getId(), mySessionId, contentId);
        boolean contentChanged;
        // contentChanged must be computed before mainContentId or subContentId is overwritten
        // below. Both ids must be non-null here, since equalsIgnoreCase is called on them.
        if (autoPlayAudio.booleanValue() ? !mainContentId.equalsIgnoreCase(contentId) : !subContentId.equalsIgnoreCase(contentId)) {
            contentChanged = true;
        } else {
            contentChanged = false;
        }
        // When the main viewer is active, the sub viewer is cleared and its id emptied. The main
        // page index, answer result and upload label are also reset.
        if (autoPlayAudio) {
            loadWebContent(subWebView, null, "", false, animate);
            mainContentId = contentId;
            subContentId = "";
            setMainPageIndex(0);
            mainAnswerResult = null;
            fileUploadLabel = null;
            // Each overlay is removed both from mainWebView and from whatever parent it now has.
            // The exceptions are ignored because an overlay may not be attached at all.
            try {
                mainWebView.removeView(mainAnswerOverlay);
            } catch (Exception e) {}
            try {
                if (mainAnswerOverlay.getParent() != null) {
                    ((ViewGroup) mainAnswerOverlay.getParent()).removeView(mainAnswerOverlay);
                }
            } catch (Exception e) {}
            try {
                mainWebView.removeView(mainStatusOverlay);
            } catch (Exception e) {}
            try {
                if (mainStatusOverlay.getParent() != null) {
                    ((ViewGroup) mainStatusOverlay.getParent()).removeView(mainStatusOverlay);
                }
            } catch (Exception e) {}
        } else {
            subContentId = contentId;
            setSubPageIndex(0);
            subAnswerResult = null;
        }
        // This is cleared first and set again only when the slide animation path is taken below.
        waitingForSlide = false;
        Question2 question = Question2.findQuestion(questionList, contentId);
        if (question != null) {
            try {
                // Enum.valueOf throws for an unknown question type. The catch below then falls
                // through to loadContent, as happens when no question matches the id.
                QuestionType type = Enum.valueOf(QuestionType.class, question.getQuestionType());
                loadHistoryIfNeeded(mySessionId, contentId, type, question.hasAnswer(), question.hasFeedback(), new ContentHistoryCallback(this));
                currentQuestion = question;
                if (autoPlayAudio) {
                    mainQuestion = currentQuestion;
                } else {
                    subQuestion = currentQuestion;
                }
                int size;
                // The option count always comes from mainQuestion, even when the sub viewer is
                // active. It is 0 when there is no question or no options.
                if (mainQuestion != null && mainQuestion.getOptions() != null) {
                    size = mainQuestion.getOptions().size();
                } else {
                    size = 0;
                }
                WebView view;
                if (autoPlayAudio) {
                    view = mainWebView;
                } else {
                    view = subWebView;
                }
                stopWebMedia(view);
                showWebLoading(false);
                // If the viewer has not loaded the content URL yet, the loading indicator is
                // hidden and the switch animation is run instead. Its show listener continues with
                // the question, so the method returns here.
                if (!isContentUrlLoaded(view.getUrl())) {
                    getBaseHelper().hideLoading();
                    waitingForSlide = true;
                    RelativeLayout layout = autoPlayAudio.booleanValue() ? mainWebFullLayout : subWebFullLayout;
                    animateSwitch(layout, new ChainedAnimationListener(null, new ContentHideAnimListener(this, animate, contentChanged), null),
                            new ChainedAnimationListener(null, new ContentShowAnimListener(this, layout, contentChanged, size, animate), null), animate);
                    return;
                }
                (contentChanged ? autoPlayAudio.booleanValue() ? mainBottomWebFullLayout : subBottomWebFullLayout : autoPlayAudio.booleanValue() ? mainWebFullLayout : subWebFullLayout).bringToFront();
                refreshToolbar();
                showQuestion(contentChanged, size, animate);
                return;
            } catch (Exception e) {}
        }
        getBaseHelper().hideLoading();
        loadContent(contentId, animate);
    }

    void loadContentList(List<Recording> list) {
        setRecordingList(list);
        updateFileList();
    }

    @UiThread
    void showQuestion(boolean contentChanged, int optionCount, boolean animate) {
        setPaintVisibility(autoPlayAudio.booleanValue() ? mainWebView : subWebView, false);
        mainSlidePending = false;
        subSlidePending = false;
        if (contentChanged) {
            resetWebLayouts();
        }
        (autoPlayAudio.booleanValue() ? mainWebFullLayout : subWebFullLayout).bringToFront();
        // The start time is set each time the question is shown, so elapsed time is counted from
        // this display.
        currentQuestion.setStartTime(new Date().getTime());
        updateQuestionIndex();
        sketchTool.setVisibility(View.VISIBLE);
        setInteractiveAnswer(currentQuestion.getQuestionContent(), currentQuestion.getQuestionType());
        showAnswerResult(answerCorrect, false);
        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
        ebookImage.setVisibility(View.GONE);
        applyScale(autoPlayAudio.booleanValue() ? mainWebView : subWebView, actionIndex);
        switch (type) {
            case SingleChoice:
            case MultipleChoice:
                showAnswerInput(false, animate);
                break;
            case Game:
                showGame(animate);
                break;
            case FillBlank:
            case OpenEnded:
                showAnswerInput(true, animate);
                break;
            // Paint questions hide the sketch tool and load the saved paint for this content id.
            case PaintIn:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintIn(animate);
                loadPaintContent(currentQuestion.getContentId());
                break;
            case PaintOut:
                sketchTool.setVisibility(View.INVISIBLE);
                showPaintOut(animate);
                loadPaintContent(currentQuestion.getContentId());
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
                showResourceContent(optionCount, animate);
                break;
            default:
                break;
        }
        setToolbarEnabled(true);
        // Resizing runs last, after the type-specific view is in place.
        resizeContent(contentWidth.intValue(), contentHeight.intValue(), animate);
    }

    @UiThread
    void onOfflineDeleted(boolean success, View view, boolean animate) {
        getBaseHelper().hideLoading();
        if (success) {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.offline_delete_success), 1);
            removeOfflineItem(view, animate);
        } else {
            getBaseHelper()
                    .showAlert(getString(ResourceIds.StringIds.dialog_sorry),
                    getString(ResourceIds.StringIds.offline_delete_failed));
        }
    }

    /**
     * The image follows the enabled state, so both always change together.
     */
    void setNextEnabled(boolean enabled, ImageButton button) {
        button.setEnabled(enabled);
        button.setImageResource(enabled ? ResourceIds.DrawableIds2.scroll_btn_next_enable_true
                : ResourceIds.DrawableIds2.scroll_btn_next_enable_false);
    }

}
