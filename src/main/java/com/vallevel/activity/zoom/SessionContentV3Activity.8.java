package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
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
import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    HubConnection connection;
    HubProxy contentHub;

    @ViewById(resName = "mWVMainContent")
    WebView mWVMainContent;

    @ViewById(resName = "mainScreenLayout")
    RelativeLayout mainScreenLayout;

    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;

    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;

    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    @ViewById(resName = "mSubmitTool")
    View mSubmitTool;

    @ViewById(resName = "mVMainBottomPaintHalf")
    View mVMainBottomPaintHalf;

    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mVMainBottomPaintHalfLine;

    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View mVSubBottomPaintHalfLine;

    @ViewById(resName = "mVSubPaintAnswerHalf")
    View mVSubPaintAnswerHalf;

    @ViewById(resName = "mIVAnswerStatus")
    View mIVAnswerStatus;

    @ViewById(resName = "mLLMainPaintMask")
    View mLLMainPaintMask;

    @ViewById(resName = "mLLSubPaintMask")
    View mLLSubPaintMask;

    @ViewById(resName = "mainScreenBottom")
    View mainScreenBottom;

    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView mIVAnswerStatusImg;

    @ViewById(resName = "mPVSubPaintBg")
    ImageView mPVSubPaintBg;

    @ViewById(resName = "mTVUserName")
    TextView mTVUserName;

    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText2;

    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView mIVPaintAnswer_L;

    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView mIVPaintAnswer_S;

    @ViewById(resName = "mIVMainEbook")
    ImageView mIVMainEbook;

    @ViewById(resName = "schoolLogo")
    ImageView schoolLogo2;

    Animation mAlphaAnim;

    Animation showAnimation;

    Animation hideAnimation;

    @ViewById(resName = "mDownloadTool")
    View mDownloadTool;

    ImageLoader imageLoader;

    ItemListAdapter answerAdapter;

    SoundRecorderController soundRecorder;

    Boolean showSolution = true;

    boolean isEnglishAudioPlaying;

    private ScheduledExecutorService scheduledExecutor;

    QuestionBase2 currentItem;

    QuestionBase2 subCurrentItem;

    QuestionBase2 currentQuestion;

    Integer cachedIndex;

    // 答题结果，分别对应主页面和子页面
    Object mainResultTag;

    Object subResultTag;

    String mWVMainContent_url;

    boolean isOffline;

    String pendingAnswer;

    boolean isDocumentDisplayed;

    boolean isDocumentContentLoaded;

    List<Animation> animationList;

    /**
     * Turns recorder broadcasts into UI state: recording on or off, error codes and the end of a
     * recording.
     */
    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //isRecording
            if (intent.hasExtra("is_recording")) {
                // The extras are checked in a fixed order: is_recording wins over error_code,
                // which wins over is_recording_stop, so only one branch runs per broadcast.
                boolean argIsRecording = intent.getBooleanExtra("is_recording",
                        false);

                // A new recording resets lastActionTime to 0 so the recording-timeout count starts
                // fresh.
                if (argIsRecording) {
                    // 刚开始录音设置一下 校验录音超时的计数
                    SessionContentV3Activity.this.lastActionTime = 0L;
                }
                // 更新按钮状态
                SessionContentV3Activity.this.soundRecorder.setRecording(argIsRecording);
            }
            // VoiceErrorCode
            else if (intent.hasExtra("error_code")) {

                int voiceErrorCode = intent.getIntExtra("error_code", 0);

                SessionContentV3Activity.this.soundRecorder.showError(voiceErrorCode);
            }
            // 录音结束
            else if (intent.hasExtra("is_recording_stop")) {
                // Stores the recording length in whole seconds since the recorder's start time,
                // e.g. a start 12,500 ms ago gives 12; the cast to int drops the fraction.
                SessionContentV3Activity.this.lastActionTime = (int) ((System.currentTimeMillis()
                        - SessionContentV3Activity.this.soundRecorder.getStartTime()) / 1000L);
                SessionContentV3Activity.this.updateRecordTime();
            }
        }
    }

    public interface OnEndListener {
        void End(boolean p0);
    }

    public interface OnStartListener {
        void Start();
    }

    interface OnRequestListener {
        void Failed();

        void Success();
    }

    interface OnCheckListener {
        void onCheck(boolean p0);
    }

    /**
     * 处理答案提交的结果
     */
    void onAnswerSubmitted(boolean success, Answer answer, Object tag) {
        if (success) {
            // Everything after a successful submit runs in one try; any exception skips the
            // remaining UI steps but still dismisses progress, and finally always reports
            // onSubmitFinished(true).
            try {
                currentQuestion.setAnswer(answer);
                pendingAnswer = null;
                // The question type is lower-cased before the paint checks, and the
                // FillBlank/OpenEnded checks ignore case, so server type strings in any case still
                // match.
                String answerType = answer.getQuestionType().toLowerCase();
                String imagePath = answer.getImagePath();
                if (answerType.equals(QuestionType.PaintIn.name().toLowerCase())
                        || answerType.equals(QuestionType.PaintOut.name().toLowerCase())) {
                    imageLoader.displayImage(AppUtils.getFullUrl(imagePath), mIVPaintAnswer_L);
                    imageLoader.displayImage(AppUtils.getFullUrl(imagePath), mIVPaintAnswer_S);
                    setPaintAnswerVisible(false);
                }
                currentQuestion.setAnswered(true);
                if (answerType.equalsIgnoreCase(QuestionType.FillBlank.name())
                        || answerType.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
                    refreshBlankAnswers();
                }
                if (mySessionType.equals("Interactive")) {
                    onInteractiveAnswered();
                    // showSolution picks the target: the main page gets index 1 and keeps the
                    // result in mainResultTag, otherwise pending mode 1 keeps it in subResultTag.
                    if (showSolution) {
                        setMainPageIndex(1);
                        mainResultTag = tag;
                    } else {
                        setPendingMode(1);
                        subResultTag = tag;
                    }
                    showAnswerFeedback(true, tag);
                    // Interactive sessions apply the answer with false and highlight the submit
                    // tool; other sessions first show the answer content, then apply with true.
                    applyAnswer(tag, false);
                    getBaseHelper().guide.highlight(Integer.valueOf(R.id.mSubmitTool));
                    getBaseHelper().dismissProgress();
                } else {
                    if (showSolution) {
                        setMainPageIndex(1);
                        mainResultTag = tag;
                    } else {
                        setPendingMode(1);
                        subResultTag = tag;
                    }
                    showAnswerFeedback(true, tag);
                    showAnswerContent(currentQuestion.getContentId());
                    applyAnswer(tag, true);
                }
            } catch (Exception e) {
                getBaseHelper().dismissProgress();
            } finally {
                onSubmitFinished(true);
            }
        } else {
            // A failed submit drops the pending answer too, so nothing is resubmitted
            // automatically.
            getBaseHelper().dismissProgress();
            pendingAnswer = null;
            onSubmitFinished(false);
        }
    }

    void updateDownloadTool(boolean visible, QuestionBase2 item) {
        // Interactive sessions never show the download tool, whatever visible says.
        boolean show = mySessionType.equals("Interactive") ? false : visible;
        // INVISIBLE rather than GONE keeps the tool's space in the layout.
        mDownloadTool.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
    }

    @UiThread
    void onFileDownloaded(boolean success, String path) {
        getBaseHelper().dismissProgress();
        getBaseHelper().showToast(getString(success ? R.string.session_content_file_download_success
                : R.string.session_content_file_download_failed), 1);
        if (success) {
            openDownloadedFile(path);
        }
    }

    void updateMainScreenLayout(boolean visible, boolean reload) {
        // The main layout is hidden first; only Video and WebPage questions can make it visible
        // again.
        mainScreenLayout.setVisibility(View.GONE);
        if (currentQuestion != null) {
            // Enum.valueOf throws if the stored type string is not an exact QuestionType constant
            // name.
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getType());
            if (type != QuestionType.Video && type != QuestionType.WebPage) {
                if (reload && visible) {
                    refreshWebView(mWVMainContent);
                }
            } else {
                mainScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (reload) {
                    applyAnswer(currentQuestion.getContentId(), false);
                }
            }
        }
    }

    /**
     * Posts the end request; the finished flag adds status=IsFinished to the query, and the reply
     * goes to onSessionEnded through EndSessionCallback.
     */
    void endSession(boolean reload, boolean finished, boolean mainScreen) {
        getBaseHelper().showProgress("", getString(R.string.action_waiting));
        String url = String.format(getBaseHelper().baseUrl
                + (finished ? "api/session/%1$s/student/%2$s/end?status=IsFinished" : "api/session/%1$s/student/%2$s/end"),
                mySessionId, userInfo.getId());
        getBaseHelper().createClient(getHttpContext()).post(url, null,
                new EndSessionCallback(this, reload, finished, mainScreen));
    }

    @UiThread
    void onSessionEnded(boolean reload, boolean finished, boolean success, boolean mainScreen) {
        boolean close;
        // A failed finish restores the submit button of the screen that started it and returns
        // early, so the session stays open.
        if (finished) {
            if (!success) {
                getBaseHelper().showAlert(getString(R.string.dialog_sorry),
                        getString(R.string.answer_submit_failed));
                if (mainScreen) {
                    restoreMainSubmit();
                } else {
                    restoreSubSubmit();
                }
                getBaseHelper().dismissDialog();
                return;
            }
            // Only a successful finish clears the certificate cache and marks the student status
            // finished.
            CertificateCache.clear(this, mySessionId);
            setResult(RESULT_OK);
            sessionExtend.finishSessionStudentStatus();
            // With a certificate the activity stays open to show it; otherwise the results screen
            // opens and the session closes.
            if (sessionExtend.isCertificate()) {
                close = false;
                getCertificateHelper().show(mySessionId, certificateData);
            } else {
                getBaseHelper().dismissDialog();
                ActivityStart.StartSessionResultsActivity(this, mySessionId, userInfo.getId(), sessionTitle);
                close = true;
            }
        } else {
            getBaseHelper().dismissDialog();
            if (success) {
                setResult(RESULT_OK);
            }
            // Ending without finishing always closes the session, and may reload the data before
            // that.
            if (reload) {
                getBaseHelper().resetState();
                reloadData();
            }
            close = true;
        }
        if (close) {
            closeSession();
        }
    }

    /**
     * The three pushed arguments are read as strings, so a push with fewer than three elements
     * throws; the refresh itself runs on the UI thread.
     */
    void onQuestionPushed(Object[] args) {
        String firstArg = (String) args[0];
        String secondArg = (String) args[1];
        String thirdArg = (String) args[2];
        runOnUiThread(new QuestionUpdateRunnable(this));
    }

    boolean isSameUrl(WebView view, String url) {
        view.getOriginalUrl();
        return urlsMatch(view.getOriginalUrl(), url, view.getTag(R.id.tag_url));
    }

    /**
     * 题目是否还需要作答
     */
    boolean needsAnswer(QuestionBase2 item, List<String> keys) {
        boolean required = item.isRequired();
        if (keys.contains(getQuestionKey(Enum.valueOf(QuestionType.class, item.getType()), required))) {
            Answer answer = item.getAnswer();
            if (answer == null) {
                return !item.isSubmitted();
            }
            if (item.isSubmitted()) {
                return false;
            }
            if (!TextUtils.isEmpty(answer.getContent()) && answer.getResult() == null) {
                return true;
            }
        }
        return false;
    }

    boolean isAnswerType(QuestionType type) {
        return type == QuestionType.FillBlank || type == QuestionType.OpenEnded || type == QuestionType.SingleChoice
                || type == QuestionType.MultipleChoice || type == QuestionType.PaintIn || type == QuestionType.PaintOut;
    }

    boolean shouldShowEbookTool(QuestionType type, boolean hidden, boolean enabled) {
        if (isEbookEnabled() && type == QuestionType.EBook && !isOffline && enabled) {
            return !hidden;
        }
        return false;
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
            // A match needs the tagged URL to equal the target as well, so a missing tag, or a
            // local current page, never matches.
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
        // Handlers are registered only once both the connection and the hub proxy exist; otherwise
        // the call does nothing.
        if (connection != null && contentHub != null) {
            contentHub.on("SendQuestionToStudent", new SessionSubscriptionHandler2(this),
                    String.class, String.class);
        }
    }

    void preparePaintView(EQ_PaintView sv) {
        //设置画笔样式
        sv.setPen();

        setPaintToolSelected(true);
    }

    @Click(resName = "soundRecordPlayRemoteBtn")
    void playRemoteRecording() {
        // Plays only when the recorder exists and prepare accepts the remote path built from the
        // base URL.
        if (soundRecorder != null &&
                soundRecorder.prepare(
                        getBaseHelper().baseUrl + currentQuestion.getRecordPath(), null, 0)) {
            soundRecorder.play((float) 0);
        }
    }

    /**
     * showContentType  根据页面类型展现数据
     */
    void showContentType(int questionType, boolean anim) {
        isDocumentDisplayed = false;
        isDocumentContentLoaded = false;

        // Every new content resets the document flags and sends the view to index or pending mode
        // 2 before loading.
        if (showSolution) {
            setMainPageIndex(2);
        } else {
            setPendingMode(2);
        }

        updateSubmitState(true);
        // Interactive sessions hide the submit tool for a questionType of zero or less.
        if (mySessionType.equals("Interactive") && questionType <= 0) {
            mSubmitTool.setVisibility(View.INVISIBLE);
        } else {
            mSubmitTool.setVisibility(View.VISIBLE);
        }

        // The switch uses currentItem's type, while the URLs are built from currentQuestion's
        // content id.
        cachedIndex = 0;
        switch (Enum.valueOf(
                QuestionType.class, currentItem
                        .getType())) {
            case Video:
                String urlStr = String.format(getBaseHelper().baseUrl
						+ "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        currentQuestion.getContentId(), mySessionId, userInfo.getId());
                mWVMainContent_url = urlStr;

                hideFillBlankStatus(mWVMainContent, calculatePageScale(true));

                // While English audio plays, Video and WebPage load an empty local page instead of
                // the server page.
                if (isEnglishAudioPlaying) {
                    reloadWebContent(mWVMainContent, null, "file:///android_asset/loading/empty.html",
                            true, anim);
                } else {
                    reloadWebContent(mWVMainContent,
                            null, urlStr, true, anim);
                }
                break;
            case WebPage:
                String url = String.format(getBaseHelper().baseUrl
						+ "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        currentQuestion.getContentId(), mySessionId, userInfo.getId());

                //WEBPAGE FILL
                hideFillBlankStatus(mWVMainContent, calculatePageScale(true));

                if (isEnglishAudioPlaying) {
                    reloadWebContent(mWVMainContent, null, "file:///android_asset/loading/empty.html",
                            true, anim);
                } else {
                    reloadWebContent(mWVMainContent,
                            null, url, true, anim);
                }
                break;
            case EBook:
                loadMainContent(questionType, anim);
                break;
            case Documentation:

                boolean downloadable = currentItem.isDownloadable();
                updateDownloadTool(downloadable, currentItem);

                String path;
                try {
                    String serverPath = currentItem.getServerPath();
                    //document log
                    path = (serverPath != null ? URLEncoder.encode(serverPath, "utf-8") : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                String fileName = "";
                String contentUrl;

                try {
                    try {
                        // Missing or bad extra JSON leaves fileName empty or partial; then the
                        // web-page branch below is taken.
                        JSONObject fileJson = new JSONObject(currentItem.getExtraJson());
                        fileName = fileJson.getString("DocumentName");
                        String extension = fileJson.getString("FileExtension");
                        // The extension is added only when the name does not already end with it,
                        // compared without case.
                        if (!TextUtils.isEmpty(extension) && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                            fileName = fileName + "." + extension;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String fileNameLow = fileName.toLowerCase();
                    //如果是 离线阅读
                    if (isOffline) {
                        // Offline documents clear the web view and open the decoded server path
                        // directly.
                        mWVMainContent.loadUrl("");
                        reloadWebContent(mWVMainContent, null, "", true, anim);
                        contentUrl = URLDecoder.decode(path);
                    } else if (fileNameLow.endsWith(".pdf")
                            || fileNameLow.endsWith(".epub")) {
                        reloadWebContent(mWVMainContent, null, "", true, anim);

                        contentUrl = URLDecoder.decode(path);
                    } else {
                        String pageUrl = String.format(getBaseHelper().baseUrl
								+ "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc",
                                currentQuestion.getContentId(), mySessionId, userInfo
                                        .getId());
                        hideFillBlankStatus(mWVMainContent, calculatePageScale(true));

                        reloadWebContent(mWVMainContent, null,
                                pageUrl, true, anim);
                        break;
                    }
                    loadDocument(contentUrl, fileName, anim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        getBaseHelper().dismissProgress();
    }

    @UiThread
    void showSchoolLogo(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int logoWidth = schoolLogo2.getWidth();
        int logoHeight = schoolLogo2.getHeight();
        // A logo that fits is drawn into a logo-sized bitmap at its bottom-right corner; a larger
        // one is left out, but the view is still made visible.
        if (width <= logoWidth && height <= logoHeight) {
            // 把图片画到右下角
            Bitmap logo = Bitmap.createBitmap(logoWidth, logoHeight, Bitmap.Config.ARGB_8888);
            new Canvas(logo)
                    .drawBitmap(bitmap, new Rect(0, 0, width, height),
                    new RectF(logoWidth - width, logoHeight - height, logoWidth, logoHeight), null);
            schoolLogo2.setImageBitmap(logo);
        }
        schoolLogo2.setVisibility(View.VISIBLE);
    }

    void deleteRecording(View view, boolean refresh) {
        getBaseHelper().showProgress("", "");
        String recordId = ((Recording) view.getTag()).getRecordId();
        String url = String.format(getBaseHelper().baseUrl + "api/Session/record/%1$s/delete", recordId);
        getBaseHelper().createClient(getHttpContext()).send(url, new DeleteRecordingCallback(this, view, refresh));
    }

    private final class MainContentJsBridge extends BaseJsBridge {

        MainContentJsBridge(WebView webView) {
            super(webView);
        }

        /**
         * 页面注册的方法
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            // 检测页面是否准备好
            if (!isEnglishAudioPlaying && isWebViewReady(webView)) {
                if (showSolution) {
                    if (isRecordLayoutHidden()) {
                        return 1;
                    }
                }
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Loads asked for by the page are ignored until its WebView is ready.
            if (!isWebViewReady(webView)) {
                return;
            }
            loadContentAsync(mWVMainContent, null, url, true, false);
        }
    }

    private final class SubContentJsBridge extends BaseJsBridge {

        SubContentJsBridge(WebView webView) {
            super(webView);
        }

        /**
         * 页面注册的方法
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            // 检测页面是否准备好
            if (!isEnglishAudioPlaying && isWebViewReady(webView)) {
                if (showSolution) {
                    return 0;
                }
                if (isRecordLayoutHidden()) {
                    return 1;
                }
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView)) {
                return;
            }
            loadContentAsync(mSubWebView, null, url, true, false);
        }
    }

    /**
     * Counts as animating only when the first animation found on the web view, root or
     * webAnimLayout is one this activity tracks in animationList.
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
        // When the page is ready, the switch animation runs and the load happens in its end
        // callback; otherwise the localized error page gets the target URL as a parameter.
        if (isWebViewReady(web)) {
            animateSwitch(webAnimLayout, root, new ChainedAnimationListener(
                    null, new ErrorPageEndCallback(this,
                    web, root, url, anim), null),
                    new ChainedAnimationListener(null, new NoOpEndListener(
                            this), null), false, anim);
        } else {
            // 页面不可用时显示错误页
            String contentUrl = "file:///android_asset/loading/error"
                    + EQLApplication.getInstance().getLanguageSuffix(this) + ".html?" + "url=" + url;
            reloadWebContent(web, root, contentUrl, false, anim);
        }
    }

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
        // The mask follows showSolution, but the paint half is found from the given web view three
        // parents up at child index 1.
        View paint = showSolution ? mLLMainPaintMask : mLLSubPaintMask;
        paint.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        //获取paint view
        ViewGroup paintGroup = (ViewGroup) web.getParent().getParent()
                .getParent();
        View paintHalf = paintGroup.getChildAt(1);
        int index = paintHalf.getTag() != null ? (Integer) paintHalf.getTag() : -1;
        // A paint half tagged 0 stays visible even when the mask is hidden.
        paintHalf.setVisibility(index == 0 || visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 清空提交内容
     *
     */
    void resetItem(QuestionBase2 item) {
        // Clears the answer, the submitted flag and the item's own answer state, then refreshes
        // the list if an adapter exists.
        item.setAnswer((Answer) null);
        item.setSubmitted(false);
        item.resetAnswer();
        if (answerAdapter != null) {
            answerAdapter.notifyDataSetChanged();
        }
    }

    /*
     * 列表中没有该答案的录音时返回 true
     * */
    public boolean isNotInList(List<Recording> recordingsList, String answerId) {
        if (recordingsList != null) {
            for (Recording recording : recordingsList) {
                // answerId must not be null here, or equals throws; a null list counts as not
                // found.
                if (answerId.equals(recording.getAnswerId())) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /*
     * 更新答题状态
     * */
    void showAnswerStatus(boolean isCorrect,
                                 Object tag) {
        //先隐藏对勾
        mIVAnswerStatus.setVisibility(View.GONE);
        updateSubmitState(true);
        // Only Interactive and SelfPaced sessions get a status icon, and only for a correct
        // answer.
        if ((mySessionType.equals("Interactive") || mySessionType
                .equals("SelfPaced"))) {
            if (isCorrect) {
                QuestionType currentQuestionType;
                boolean qP;
                if (showSolution) {
                    if (currentItem == null) {
                        return;
                    }
                    currentQuestionType = Enum.valueOf (
                            QuestionType.class, currentItem.getType());
                    qP = currentItem.isAnswerLocked();
                } else {
                    if (subCurrentItem == null) {
                        return;
                    }
                    currentQuestionType = Enum.valueOf (
                            QuestionType.class, subCurrentItem.getType());
                    qP = subCurrentItem.isAnswerLocked();
                }

                if (currentQuestionType.equals(QuestionType.PaintIn) || currentQuestionType.equals(QuestionType.PaintOut)) {
                    if (mySessionType.equals("Interactive")) {
                        if (qP) {
                            // Locked answers on Interactive sessions turn submitting off again
                            // after the enable above.
                            updateSubmitState(false);
                        }
                    }
                } else if (currentQuestionType.equals(QuestionType.SingleChoice)
                        || currentQuestionType.equals(QuestionType.MultipleChoice)
                        || currentQuestionType.equals(QuestionType.FillBlank)
                        || currentQuestionType.equals(QuestionType.Game)
                        || currentQuestionType.equals(QuestionType.OpenEnded)) {
                    //判断是否显示对勾
                    if (tag != null) {
                        // The right or wrong icon needs a result tag and an all-results setting;
                        // orientation 1 picks the _l drawables, anything else the _p ones.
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
                            updateSubmitState(false);
                        }
                    }
                }
            }
        }
    }
}
