package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient;
import com.vallevel.core.DisplayUtils;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.ResizeHost;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements ResizeHost {

    @ViewById(resName = "mPreTool")
    View preTool;

    List<Question2> questionList;

    @ViewById(resName = "mImgTool")
    View imgTool;

    @ViewById(resName = "mFileTool")
    View fileTool;

    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;

    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectBtn;

    @ViewById(resName = "slidingLayout")
    View slidingLayout;

    @ViewById(resName = "time_calculator")
    TextView timeCalculatorText;

    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    ApiClient helper;

    @ViewById(resName = "mSlideBg")
    View slideBg;

    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;

    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;

    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;

    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;

    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;

    @ViewById(resName = "mVMainBottomPaintHalfLine")
    View mainBottomPaintHalfLine;

    @ViewById(resName = "questionCurIndex")
    TextView questionCurIndex;

    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;

    @ViewById(resName = "mVMainBottomPaintHalf")
    View mainBottomPaintHalf;

    @ViewById(resName = "questionIndexSplit")
    TextView questionIndexSplit;

    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;

    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebFullLayout;

    private Thread workerThread;

    @ViewById(resName = "questionTotalCount")
    TextView questionTotalCount;

    @ViewById(resName = "mVSubPaintHalf")
    View subPaintHalf;

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;

    @ViewById(resName = "mVSubPaintHalfLine")
    View subPaintHalfLine;

    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;

    SoundRecorderController soundRecorder;

    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView answerStatusImage;

    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;

    @ViewById(resName = "fullScreenOffBtn")
    View fullScreenOffBtn;

    @ViewById(resName = "mainScreenBottom")
    View mainScreenBottom;

    WebView answerWebView;
    private final Handler mHandler = new Handler();
    /**
     * Index into questionList. -1 means no question is selected yet; updateQuestionIndex shows it
     * as 0 only while the list is empty.
     */
    Integer currentIndex = -1;
    Boolean autoPlayAudio = true;

    boolean busy;

    String mainContentId;
    boolean isOffline;

    HubConnection hubConnection;
    HubProxy hubProxy;
    private de.tavendo.autobahn.WebSocket webSocket;
    private Object bookmarkData;
    boolean isRunning;
    boolean isSubmitting;
    boolean disconnecting;
    private BroadcastReceiver recordingReceiver2;
    /**
     * Recording limit in seconds. -1 means no limit, and then the timer counts up instead of down.
     */
    int maxRecordTime;
    private Runnable delayedTask;

    ApiClient getHelper() {
        if (helper == null) {
            helper = new ApiClient(this);
        }

        return helper;

    }

    @Click(resName = "mainLayout")
    void onMainLayoutClick() {
        if (contentBottomIsHidden()) {
            cancelTimeout();
            if (!busy) {
                setRecordingVisible(true);
            } else {
                setRecordingVisible(false);
            }
        }
    }

    boolean isFileUploadVisible() {

        return fileTool != null && fileTool.getVisibility() == View.VISIBLE && fileUploadLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows a one-based position, so index 2 of 5 reads "3" and "5". A null or empty list shows
     * "0" and "0" whatever currentIndex holds.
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
     * Needs the questionCheckMarkSubmit permission, and is off for Interactive and Public
     * sessions. mySessionType must not be null here.
     */
    boolean isCheckMarkSubmitEnabled() {
        return RolePermissions.hasPermissionForCurrentUser("questionCheckMarkSubmit")
                && !mySessionType.equals("Interactive") && !mySessionType.equals("Public");
    }

    /**
     * Runs again every 500 ms through delayedTask while status is 1. With maxRecordTime 60 and 45
     * seconds recorded, the text shows 15. At 0 the recording stops and is submitted, and because
     * status was read before stop, one more tick is still posted.
     */
    void updateRecordTime() {
        if (soundRecorder == null) return;
        int status = soundRecorder.getStatus();
        boolean isRecording = status == 1;
        long recordingTime = soundRecorder.getRecordSeconds();
        // while recording with a limit, show the remaining time
        if (status == 1 && maxRecordTime != -1) {
            // Clamped at zero so an overrun never shows a negative count and still meets the == 0
            // stop test.
            recordingTime = maxRecordTime - recordingTime;
            if (recordingTime < 0) recordingTime = 0;
        }
        String timeTextRaw = getString(ResourceIds.string.sound_record_time_calculator);
        String timeText = String.format(timeTextRaw, String.valueOf(recordingTime));
        timeCalculatorText.setText(timeText);
        if (status == 1) {
            if (maxRecordTime != -1 && recordingTime == 0) {//stop recording
                soundRecorder.stop();
                submitRecording(true, false);
            } else {
                checkRecordLimit();
            }
        }
        if (isRecording) {
            // Polling stops by itself once the recorder leaves status 1; nothing else cancels it.
            mHandler.postDelayed(delayedTask, 500);
        }
    }

    @Click(resName = "mRLContentBottom")
    void onContentBottomClick() {
        scheduleMenuHide();
    }

    void openStudentRegister() {
        Session session = new Session();
        session.setSchoolId(sessionExtend.getSchoolId());
        session.setSessionId(mySessionId);
        session.setSessionType(mySessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(downloaded);
        session.setTitle(sessionTitle);
        session.setSessionExtend(sessionExtend);
        ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
    }

    @UiThread
    void markCurrentAnswered() {
        // currentIndex must be a valid index here; at -1 get throws.
        if (autoPlayAudio && !mySessionType.equals("Interactive")) {
            if (questionList != null) {
                questionList.get(currentIndex).setAnswered(true);
            }
        }
    }

    /**
     * Runs off the UI thread 5 s after each call and calls itself again, so the ping repeats about
     * every 5 s for as long as the socket is connected and the pending queue stays small.
     */
    @Background(delay = 5000)
    void sendHeartBeat() {
        if (webSocket != null && webSocket.isConnected()) {

            if (isPendingQueueSmall()) {
                String uuid = UUID.randomUUID().toString();
                // Each ping id is recorded as pending before it is sent, so isPendingQueueSmall
                // can tell how many pings have gone unanswered.
                addPath(uuid);
                Log.d("webSocketHeartBeat", "ping:" + uuid);
                webSocket.sendPing(uuid.getBytes());
                sendHeartBeat();
            } else {
                // Too many unanswered pings: the pending list is cleared, the default key is sent
                // instead of a ping, and no further heartbeat is scheduled.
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
     * Both the connection and the proxy must exist, or the handler is not registered. The same
     * holds for the other register methods.
     */
    void registerCourseEndHandler() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("CourseEnd",
                    new SessionExitHelper(this), String.class);
        }
    }

    void showSlideMenu() {
        if (isDrawerLayout()) {
            slideBg.setVisibility(View.VISIBLE);
            ((FullDrawerLayout)slidingLayout).b(slidingMenuItem, false);

        } else {
            slidingMenuItem.setVisibility(View.VISIBLE);
        }
    }

    void closeWebSocket() {
        if (webSocket != null) {
            webSocket.disconnect();
        }
    }


    @Click(resName = "mSlideBg")
    void onSlideBgClick() {
        this.switchMode(false);
    }


    void registerNotifyHandler() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("Notify",
                    new ConnectionCodeHandler(this), Object.class);
        }

    }


    /**
     * The rotation codes compared here are the values DisplayUtils returns. A portrait layout
     * accepts only 1 or 9, and a landscape layout accepts only 0 or 8.
     */
    boolean isOrientationAllowed() {
        int rotation = DisplayUtils.getRotation(this);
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

    void registerRedoQuestionHandler() {
        if (hubConnection != null && hubProxy != null) {

            hubProxy.on("RedoQuestion",
                    new SessionSubscriptionHandler3(this), String.class, String.class, String.class);

        }
    }

    @Click(resName = "soundRecordPlayBtn")
    void onSoundRecordPlayClick() {
        if (soundRecorder != null && soundRecorder.prepare(null, buildAudioFileName(), 0)) {
            soundRecorder.start(0.0f);
        }
    }

    /**
     * EBook maps to the recording label only for Chinese; other languages treat it as a page. Any
     * type not listed falls back to the enum name.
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

    /**
     * Builds the content to preload. In the sub case, the next child after subQuestionIndex goes
     * under subKey. When there is no such child, or in the main case, the next valid top-level
     * question goes under mainKey. In the main case, the first child, if one exists, is also put
     * under subKey. A key is left out when nothing is found, so the map may be empty.
     */
    HashMap<String, Question2> buildQuestionMap(int index, int subQuestionIndex) {
        HashMap<String, Question2> hashMap = new HashMap<>();
        Question2 prev = null;
        boolean main = true;
        if (!autoPlayAudio) {
            int index2 = subQuestionIndex + 1;
            if (index2 < currentItem.getChildren().size()) {//next item is in the list.
                main = false;
                if (index2 < currentItem.getChildren().size()) {//next item is in the list.
                    prev = (Question2) currentItem.getChildren().get(index2);
                }
            }
        } else {
            if(currentItem.getChildren().size() > 0)
                hashMap.put(subKey, (Question2) currentItem.getChildren().get(0));
        }


        if (main && questionList != null) {
            index = findNextValidIndex(index);
            if (index >= 0 && index < questionList.size()) {
                prev = questionList.get(index);
            }

        }

        if (prev != null)
            hashMap.put(main ? mainKey : subKey, prev);

        return hashMap;
    }

    /**
     * Returns the scale under indexKey and the URL under contentKey. The URL stays "" for types
     * with no page, such as offline, PDF or EPUB documents, and for types not handled.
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
                prevUrl = String.format(getBaseHelper().contentGoBackType + prevUrl2, question.getId(), mySessionId, userInfo.getId());
                break;
            case OpenEnded:
            case FillBlank:
                prevUrl = String.format(getBaseHelper().contentGoBackType + (Session2.isAll(clientShowResult) ? prevUrl2 + "&source=result" : prevUrl2), question.getId(), mySessionId, userInfo.getId());
                break;
            case PaintIn:
            case PaintOut:
                prevUrl = String.format(getBaseHelper().contentGoBackType + "content/html/%1$s", question.getId());
                // Paint questions use actionIndex as the scale instead of the computed page scale.
                index2 = actionIndex;
                break;
            case EBook:
                prevUrl = String.format(getBaseHelper().contentGoBackType + "content/html/%1$s?sessionid=%2$s&userId=%3$s", question.getId(), mySessionId, userInfo.getId());
                break;
            case WebPage:
                // WebPage builds its URL from currentQuestion, not from the question passed in.
                prevUrl = String.format(getBaseHelper().contentGoBackType + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion.getId(), mySessionId, userInfo.getId());
                break;
            case Documentation:
                try {
                    String fileUrl2 = question.getFileUrl();
                    if (fileUrl2 != null)
                        URLEncoder.encode(fileUrl2, "utf-8");
                    String documentName = "";
                    try {
                        // If the extend data is missing a key or fails to parse, documentName
                        // keeps what it had so far and the checks below still run.
                        JSONObject jsonObject = new JSONObject(question.getExtend());
                        documentName = jsonObject.getString("DocumentName");
                        String fileExtension = jsonObject.getString("FileExtension");
                        if (!TextUtils.isEmpty(fileExtension)) {
                            // Adds the extension only when the name does not already end with it,
                            // compared without case. "Notes" with "PDF" becomes "Notes.PDF".
                            if (!documentName.toLowerCase().endsWith("." + fileExtension.toLowerCase())) {
                                documentName = documentName + "." + fileExtension;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // offline sessions, PDF and EPUB documents get no page URL here
                    if (!isOffline && !documentName.toLowerCase().endsWith(".pdf") && !documentName.toLowerCase().endsWith(".epub")) {
                        prevUrl = getBaseHelper().contentGoBackType + prevUrl2 + "&source=pc";

                        prevUrl = String.format(prevUrl, question.getId(), mySessionId, userInfo.getId());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
        hashMap.put(this.indexKey, index2);
        hashMap.put(this.contentKey, prevUrl);
        return hashMap;
    }

    /**
     * Only one scheduled task is kept: any pending one is cancelled before the new one replaces
     * scheduledTask.
     */
    public ScheduledFuture<?> scheduleTask(Runnable action, long delay) {
        cancelTimeout();
        scheduledTask = scheduler.schedule(action, delay, TimeUnit.MILLISECONDS);
        return scheduledTask;
    }

    void loadQuestionPair(int index, int subQuestionIndex, boolean keepSoundPlayLayoutStatus) {
        HashMap<String, Question2> questionHashMap = buildQuestionMap(index, subQuestionIndex);

        // Sub content loads first, into answerWebView, and then main content loads into
        // nextQuestionWebView.
        if (questionHashMap.containsKey(subKey)) {
            loadContent3(questionHashMap.get(subKey), answerWebView, keepSoundPlayLayoutStatus);
        }

        if (questionHashMap.containsKey(mainKey)) {
            loadContent3(questionHashMap.get(mainKey), nextQuestionWebView, keepSoundPlayLayoutStatus);
        }
    }

    void loadMainContent(int questionIndex, boolean keepSoundPlayLayoutStatus) {

        String contentURL = String.format(getBaseHelper().contentGoBackType + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentItem.getId(), mySessionId, userInfo.getId());

        applyScale(mainWebView, calculatePageScale(true));

        reloadWebContent(mainWebView, null, contentURL, true, keepSoundPlayLayoutStatus);
        ebookImage.setVisibility(View.GONE);
        //try show submit btn.
        if (mySessionType.equals("Interactive") && questionIndex <= 0) {
            submitTool.setVisibility(View.INVISIBLE);
        } else {
            submitTool.setVisibility(View.VISIBLE);
        }
        getBaseHelper().refresh();
    }

    /**
     * A bitmap that fits inside the logo view is drawn onto a blank canvas the size of the view. A
     * larger bitmap is not set at all, and the logo is shown either way.
     */
    @UiThread
    void setPreviewBitmap(Bitmap bitmap) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int rw = courseBookLogo.getWidth();
        int rh = courseBookLogo.getHeight();
        // pin a smaller bitmap to the top right corner
        if (bw <= rw && bh <= rh) {
            Bitmap bmResult = Bitmap.createBitmap(rw, rh, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmResult);
            Rect bitmapRect = new Rect(0, 0, bw, bh);
            // The target rect starts at x = rw - bw. A 40x20 bitmap in a 100x50 view lands at
            // 60..100 by 0..20.
            canvas.drawBitmap(bitmap, bitmapRect, new RectF(rw - bw, 0, rw, bh), null);
            courseBookLogo.setImageBitmap(bmResult);
        }
        courseBookLogo.setVisibility(View.VISIBLE);
    }

    void selectItem(View view, boolean fileUploadLayout) {
        Object tag = view.getTag();
        if (!isNotQuestion(tag)) {

            addItem((Recording) tag);
            if (fileUploadLayout)
                updateImageList();
            else
                updateFileList();
        }
    }

    void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        setGroupEnabled(viewGroup, enabled, false);
    }

    /**
     * With childrenOnly true, the group itself keeps its enabled state. This does not recurse, so
     * only direct children change.
     */
    void setGroupEnabled(ViewGroup viewGroup, boolean enabled, boolean childrenOnly) {
        if (!childrenOnly) {
            viewGroup.setEnabled(enabled);
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            viewGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    void enableEditAnswer(WebView webView) {
        if (webView == null) {
            webView = autoPlayAudio ? mainWebView : subWebView;
        }
        // The script checks each part first, so pages without the runtime or the function skip the
        // call.
        webView.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
    }

    /**
     * Loads url only when it differs from the tagged one. For the same url, it replays the finish
     * animation unless a load is still running. An empty or null url blanks the view. busy2 is
     * always cleared at the end.
     */
    void loadActiveContent(WebView webView, ViewGroup viewGroup, String url, boolean isFinished2) {

        if (url != null && !"".equals(url)) {

            updateNavButtons(true);

            if (!isSameUrl(webView, url)) {
                // The tag_url tag is what isSameUrl reads, so it must be set together with every
                // loadUrl call.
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
     * When tag_status is true, content changes go through the swipe animation or a direct load,
     * and busy2 stays true while the animated path runs. When tag_status is false, the url is
     * loaded at once with no animation and a null url blanks the view.
     */
    void reloadWebContent(WebView webView, ViewGroup viewGroup, String url, boolean reset, boolean isFinished2) {

        Object status = webView.getTag(ResourceIds.id.tag_status);
        if (status != null && webView.getTag(ResourceIds.id.tag_status).equals(true)) {
            busy2 = false;
            if (viewGroup == null) {
                viewGroup = autoPlayAudio ? mainWebLayout : subWebLayout;
            }
            boolean isBlankUrl = isBlankUrl(url);
            if (!isBlankUrl) {

                busy2 = true;
                boolean reloadPreviewPageBySwipe;
                if (url != null && !"".equals(url)) {
                    if (isSameUrl(webView, url)) {
                        reloadPreviewPageBySwipe = (autoPlayAudio ? mainWebClient : subWebClient).loading;
                        if (reloadPreviewPageBySwipe) {
                            updateNavButtons(true);
                        }
                    } else {
                        webView.setTag(ResourceIds.id.tag_color, 0);
                        webView.setTag(ResourceIds.id.tag_url, "");
                        // A different url first blanks the view, so the old page does not show
                        // during the animation. SessionAnimationEndListener receives the url to
                        // load afterwards.
                        webView.loadUrl("");
                        reloadPreviewPageBySwipe = true;
                    }
                } else {
                    reloadPreviewPageBySwipe = true;
                }

                webAnimLayout.setVisibility(reloadPreviewPageBySwipe ? View.VISIBLE : View.GONE);
                if (reloadPreviewPageBySwipe) {
                    if (url != null && !"".equals(url)) {
                        if (!isSameUrl(webView, url)) {
                            updateNavButtons(true);
                        }
                    }

                    setPaintVisibility(webView, true);
                    ChainedAnimationListener startApplyUrl =   new ChainedAnimationListener(new EmptyStartListener(this),
                            new SessionAnimationEndListener(this, webView, viewGroup, url), null);

                    animateSwitch(viewGroup, webAnimLayout, null, startApplyUrl, true, isFinished2);
                } else {
                    loadActiveContent(webView, viewGroup, url, false);
                }
            } else {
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
                // reset replays the finish animation with a full progress bar; otherwise the
                // animation layer is just hidden.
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

    public interface OnStartListener {
        void Start();
    }

    public interface EndListener {
        void End(boolean paintVisibility);
    }

    private class RecordingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                boolean isRecording = intent.getBooleanExtra("is_recording", false);
                // A new recording clears lastActionTime.
                if (isRecording)
                    lastActionTime = 0;
                // Maps the boolean to the recorder's status codes: 1 for recording, 0 otherwise,
                // matching the status == 1 tests in updateRecordTime.
                soundRecorder.onRecordingStateChanged(isRecording ? 1 : 0);

            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Stores the elapsed whole seconds since the recording started, so 12.8 s is
                // stored as 12.
                lastActionTime = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000);
                updateRecordTime();

            }
        }
    }


    private final class MainContentJsBridge extends BaseJsBridge {
        MainContentJsBridge(WebView webView) {
            super(webView);
        }

        /**
         * Called from page script. Returns 1 only when no audio is playing, the view is ready, the
         * main set is active and the record layout is hidden; otherwise it returns 0.
         */
        @JavascriptInterface
        public int audioPlayHandler() {
            if (!audioPlaying && isWebViewReady(webView) && autoPlayAudio && isRecordLayoutHidden()) {
                return 1;
            } else {
                return 0;
            }
        }

        @JavascriptInterface
        public void loadUrl(final String url) {
            // Calls from a view that is not ready are ignored.
            if (!isWebViewReady(webView)) return;

            loadContentAsync(mainWebView, null, url, true, false);

        }
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }

    /**
     * The state starts at 1, the same value the recorder uses for recording.
     */
    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            state = 1;
        }
    }
}
