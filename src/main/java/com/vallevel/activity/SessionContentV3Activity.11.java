package com.vallevel.activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    WebLoadingHelper mainWebClient;
    WebLoadingHelper subWebClient;


    Object lockObject;


    final CookieCredentials cookieCredentials = new CookieCredentials();

    private final Handler handler = new Handler();

    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadBodyTopLayout;

    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileContainer;

    @ViewById(resName = "fileUploadSelectBtn")
    ViewGroup fileUploadSelectButton;

    @ViewById(resName = "slidingLayout")
    View slidingLayout;

    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;

    @ViewById(resName = "mSlideBg")
    View slideBgView;

    @ViewById(resName = "contentMenu")
    View contentMenu;

    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;

    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;

    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;

    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;

    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomPaintHalfLine;

    com.vallevel.standard.SoundRecorder.SoundRecorderController soundRecorder;

    @ViewById(resName = "soundRecordStopBtn")
    View soundRecordStopButton;

    HashMap<String, String> resultTitles;

    @ViewById(resName = "contentMenuScroll")
    NestedScrollView contentMenuScroll;

    @ViewById(resName = "beginView")
    View beginView;

    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;

    Animation slideInAnimation;

    @ViewById(resName = "mContentLeft")
    ViewGroup contentLeft;

    Animation slideOutAnimation;

    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;

    private RecorderHolder recorderHolder;

    @ViewById(resName = "mRLContentBottom")
    ViewGroup bottomContentLayout;

    Animation backInAnimation;

    @ViewById(resName = "mainScreenTop")
    View mainScreenTop;

    Animation backOutAnimation;

    Animation beginAnimation;

    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundBtnMainLayout;

    Animation leftAnimation;

    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View recordBodyTopLayout;

    Animation rightAnimation;

    @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
    View imageUploadBodyTopLayout;

    ImageLoader imageLoader;
    List<Question2> questionList;

    Animation bounceAnim;

    private final class ContentJsBridge extends BaseWebBridge {
        ContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Called from page script; 1 lets the page play audio, 0 blocks it. Audio is allowed
            // only on the main content, when not blocked, the web view is ready and the sound
            // recorder panel is hidden.
            return audioBlocked == false && isWebViewReady(webView) && isMainContent
                    && isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Calls from the page arrive off the UI thread and may outlive the view, so nothing is
            // loaded unless the view is still ready.
            if (!isWebViewReady(webView)) return;
            loadUrlAsync(mainWebView, null, url, true, false);
        }
    }

    public static class Counter {
        public int value = 1;
    }
    Integer currentIndex2 = -1;
    Question2 mainQuestion;
    Question2 subQuestion;
    Question2 currentQuestion;
    Boolean isMainContent = true;
    String correctAnswer = "";
    String currentAnswer = "";
    boolean audioBlocked;
    Integer currentIndex;
    int answerCount2;
    Object answerContent;
    int statusRight;
    Object extraData;
    ImageLoadingListener imageLoadingListener;
    String answerMedia;
    boolean pendingFlip;
    boolean needsReload;
    boolean needsRefresh;
    String currentDocumentId;
    boolean isAnimatingIn;
    boolean isAnimatingOut;
    String cachedValue;

    public static class RecorderHolder {
        public com.vallevel.standard.SoundRecorder.SoundRecorderController recorder;
        public int state;
        public RecorderHolder(com.vallevel.standard.SoundRecorder.SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    private class RecordingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent paramIntent) {
            if (paramIntent.hasExtra("is_recording")) {
                boolean isRecording = paramIntent.getBooleanExtra("is_recording", false);
                if (isRecording) {
                    // A fresh recording restarts the shown timer at zero.
                    recordElapsedSeconds = 0L;
                }
                soundRecorder.updateRecordingState(isRecording ? 1 : 0);
            } else if (paramIntent.hasExtra("error_code")) {
                int errorCode = paramIntent.getIntExtra("error_code", 0);
                soundRecorder.showError(errorCode);
            } else if (paramIntent.hasExtra("is_recording_stop")) {
                long now = System.currentTimeMillis();
                long begin = soundRecorder.getStartTime();
                // Elapsed time is whole seconds since the recorder's start time; e.g. 12 750 ms
                // becomes 12.
                recordElapsedSeconds = (int)((now - begin) / 1000L);
                updateRecordTime();
            }
        }
    }

    String resultTitleFor(String questionType)
    {
        if (resultTitles == null) {
            resultTitles = new HashMap<>();
            resultTitles.put(QuestionType.SingleChoice.name(), getString(StringIds.result_title_single_choice));
            resultTitles.put(QuestionType.MultipleChoice.name(), getString(StringIds.result_title_multiple_choice));
            resultTitles.put(QuestionType.FillBlank.name(), getString(StringIds.result_title_fill_blank));
            resultTitles.put(QuestionType.OpenEnded.name(), getString(StringIds.result_title_open_ended));


            // These three keys are plain strings, not QuestionType names, so callers must pass
            // exactly these spellings.
            resultTitles.put("questionTypeDrawing", getString(StringIds.result_title_drawing));
            resultTitles.put("questionTypeRecording", getString(StringIds.result_title_recording));
            resultTitles.put("questionTypePage", getString(StringIds.result_title_page));


            resultTitles.put(QuestionType.Video.name(), getString(StringIds.result_title_video));
            resultTitles.put(QuestionType.Game.name(), getString(StringIds.result_title_game));
        }
        // Unknown types fall back to the raw type name, so a title is never null for a non-null
        // key.
        return resultTitles.containsKey(questionType)?resultTitles.get(questionType):questionType;
    }

    @UiThread(delay = 500)
    void refreshState()
    {
        finishCurrentStep();
    }

    void goToNextPage(int currentIdx)
    {
        compressAndUploadImage(currentIdx + 1);
    }

    void setBeginViewVisible(boolean flag)
    {
        // 0 is VISIBLE and 4 is INVISIBLE, so the view keeps its space when hidden.
        int i = flag ?  0 : 4;
        beginView.setVisibility(i);
    }

    @Click(resName = "mIVContentGifType")
    void onGifTypeClicked()
    {
        // Ignores taps while a slide-in or slide-out animation is running, so switches cannot
        // overlap.
        if(isAnimatingOut == false && isAnimatingIn == false){} else {return;}
        if(!shouldShowSoundPanel()) return;
        switchQuestionView(true, false);
    }

    void setScrollListeners()
    {
        contentMenuScroll.setOnScrollChangeListener(new MenuScrollChangeListener(this));

        sessionContentList.addOnLayoutChangeListener(new ContentListLayoutListener(this));
    }

    @Click(resName = "soundRecordStopBtn")
    void onSoundRecordStopClicked()
    {
        if (!canSubmitSound()) {
            return;
        }

        // Checked after canSubmitSound so a click that will be rejected anyway does not use up the
        // click-throttle slot.
        if (!isClickAllowed(ViewIds.soundRecordStopBtn)) return;
        // The recorder is stopped before the submit check so the file on disk is complete when it
        // is read.
        stopRecorderAndHide();
        checkSoundSubmit(true, false);
    }

    @UiThread
    void gotoPrevious()
    {
        boolean isValid;
        // On the sub content past the second item, going back pauses the session instead of moving
        // to another page.
        if (isMainContent || currentIndex - 1 <= 0) {
            isValid = true;
        } else {
            onSessionPause();
            isValid = false;
        }
        if (isValid && !sessionType.equals("Interactive") && questionList != null) {
            int pos = findPreviousIndex(currentIndex2);
            // A position outside the list means there is no previous page, and the user is told
            // so.
            if ((pos >= 0) && (pos < questionList.size())) {
                showPage(pos);
            } else {
                getBaseHelper().showMessage(getString(StringIds.activity_session_content_v3_no_pre), 1);
            }
        }
    }

    void showPage(int pos)
    {
        selectQuestion(pos, false);
    }

    void loadQuestion(String url)
    {
        Question2 q2 = currentQuestion;
        if (null != q2) {
            boolean isMain = isMainContent.booleanValue();
            int status = 2;
            if(isMain)
                setLeftStatus(status);
            else
                setRightStatus(status);


            try {
                Answer answer = q2.getAnswer();
                boolean valid = false;
                Object obj = null;
                // An answer counts only when its content is non-empty; status 1 marks answered and
                // 2 unanswered.
                if ((null != answer) && ! answer.getContent().equals("")) {
                    obj = answer.getData();
                    valid = true;
                }
                // Main and sub panels keep separate answer slots: answerContent for main,
                // extraData for sub.
                if (isMainContent.booleanValue()) {
                    setLeftStatus(valid ? 1 : 2);
                    answerContent = obj;
                } else {
                    setRightStatus(valid ? 1 : 2);
                    extraData = obj;
                }
                showAnswerStatus(valid, obj);
            } catch (Exception e) {
                getBaseHelper().hideLoading();
            }



        }
        getBaseHelper().hideLoading();
    }

    void loadPaintImage(String url)
    {
        ImageView paintBg = isMainContent ? mainPaintBg : subPaintBg;
        // The old image is cleared first so a previous question's drawing never shows while the
        // new one loads.
        imageLoader.displayImage("", paintBg);
        if (currentQuestion != null) {
            if (isMainContent)
                setLeftStatus(2);
            else
                setRightStatus(2);

            try {
                Answer answer = currentQuestion.getAnswer();
                boolean valid = false;
                if (answer != null) {
                    String imageUrl = AppUtils.buildImageUrl(answer.getMediaUrl());
                    imageLoader.displayImage(imageUrl, isMainContent ? mainPaintBg : subPaintBg);
                    applyPaintTypeLayout(false);
                    valid = true;
                    if (isMainContent) {
                        setLeftStatus(1);
                        answerContent = null;
                    } else {
                        setRightStatus(1);
                        extraData = null;
                    }
                }
                applyItemState(valid, null);
            } catch (Exception e) {
                getBaseHelper().hideLoading();
            }
        }
        getBaseHelper().hideLoading();
    }

    @UiThread
    void submitAnswer(boolean skipCheck)
    {
        JSONObject json = new JSONObject();
        Boolean isCorrect = null;
        try {
            json.put("studentId", settings.getId());
            json.put("questionId", currentQuestion.getId());
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getType());
            json.put("sessionId", sessionId);
            // Paint questions send the media path with empty content and are never graded here;
            // other types compare text ignoring case, unless skipCheck leaves isCorrect null.
            if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
                json.put("answerContent", currentAnswer);
                if (!skipCheck) {
                    boolean correct = currentAnswer.equalsIgnoreCase(correctAnswer);
                    isCorrect = correct;
                    json.put("isCorrect", correct);
                } else {
                    isCorrect = null;
                }
            } else {
                json.put("answerMedia", answerMedia);
                json.put("answerContent", "");
                isCorrect = null;
            }
        } catch (Exception e) {
            getBaseHelper().hideLoading();
        }

        StringEntity entity;
        try {
            // If building the body fails the entity is null and the post still goes out.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            getBaseHelper().hideLoading();
            entity = null;
        }
        getBaseHelper().showLoading("", getString(StringIds.action_waiting));
        String url = getBaseHelper().apiBaseUrl + "api/answer";
        getBaseHelper().createClient(initCookieStore()).post(this, url, entity, "application/json", new AnswerSubmitHandler(this, isCorrect));
    }

    void hideSlidingMenu()
    {
        if (isSlidingLayoutDrawer())
        {
            // 8 is GONE.
            slideBgView.setVisibility(8);
            ((FullDrawerLayout) slidingLayout).closeDrawer(slidingMenuItem, false);
        }
        else
        {
            slidingMenuItem.setVisibility(8);
        }
    }

    void setupUploadPanels()
    {
        setupFileSelectButton();
        setupFileUploadPanel();
        setupImageUploadPanel();
        setupFileUploadLayout();
        setupSoundRecordPanel();
    }

    @UiThread
    void onSoundSubmitSuccess()
    {
        showMenuItem(currentQuestion.getId());
        updateSoundRecordTopLayout();
        updateSoundRecordButtonLayout();
        soundRecorder.deleteFile(buildSoundFileName());
        refreshRecordingViews();
        getBaseHelper().showMessage(getResources().getString(StringIds.sound_record_submit_success), 0);
    }

    void setMenuOpen(boolean flag)
    {
        if(flag)
        {
            hideKeyboard();
            setPaintVisible(false);
            showSlidingMenu();
        }
        else
        {
            if(isSlidingMenuOpen())
            {
                scheduleDelayedTask();
            }

            hideSlidingMenu();

            setPaintVisible(true);
        }
    }

    void clearPendingFlip()
    {
        if(pendingFlip)
        {
            // The flag is cleared before use, so the paint view is always told false here.
            pendingFlip = false;
            showQuestionPaint(pendingFlip);
        }
    }

    void initPage()
    {
        refreshSession();

        this.initUrls();
        this.initSession();
        this.setupViews();
        applyTypefaces();

        validateMember();

        this.setupWebViews();

        // Cookies are copied into the web views' store before pages load so requests carry the
        // session.
        List cookieList = this.initCookieStore().getCookies();
        AppUtils.syncCookies(this, cookieList, new CookieSyncCallback(this, cookieList));
    }

    void submitSoundRecord()
    {
        Question2 q = isMainContent.booleanValue() ? mainQuestion : subQuestion;
        String questionId = q.getId();
        // Sound is posted against whichever question is on screen: main or sub.
        String url = getBaseHelper().apiBaseUrl + String.format("api/Session/%1$s/content/%2$s/student/%3$s/record", sessionId, questionId, settings.getId());
        if (!soundRecorder.fileExists(buildSoundFileName())) {
            getBaseHelper().showMessage(getResources().getString(StringIds.sound_record_submit_file_not_existed), 0);
            return;
        }

        // Recording controls are disabled during upload and re-enabled only if reading the file
        // fails.
        setRecordingState(false);

        StringEntity entity = null;
        try {
            byte[] arrayOfByte = AppUtils.readBytes(soundRecorder.getRecordFile(buildSoundFileName()));
            // The audio bytes go as one Base64 string wrapped in quotes, making the body a JSON
            // string literal.
            entity = new StringEntity("\"" + Base64.encodeToString(arrayOfByte, 0, arrayOfByte.length, 0) + "\"");
        } catch(Exception e) {
            setRecordingState(true);
        }

        if (entity == null) {
            getBaseHelper().showMessage(getResources().getString(StringIds.sound_record_submit_failed), 0);
            return;
        }
        getBaseHelper().createClient(initCookieStore()).post(this, url, entity, "application/json", new SessionContentSaveHandler(this));
    }

    @Click(resName = "list_begin")
    void onBeginClicked()
    {
        listBeginLayout.startAnimation(beginAnimation);
    }

    @Click(resName = "list_begin_layout")
    void onBeginLayoutClicked()
    {
    }

    void setLeftStatus(int status)
    {
        // When answers cannot be submitted the status is forced to 1, so nothing is shown as
        // pending.
        if(!canSubmitAnswer())
        {
            status = 1;
        }
        answerCount2 = status;
    }

    void setRightStatus(int status)
    {
        if(!canSubmitAnswer())
        {
            status = 1;
        }
        statusRight = status;
    }

    void postMessage(String value)
    {
        runOnUiThread(new WarningDialogRunnable(this, value));
    }

    @UiThread
    void setRecordingState(boolean flag)
    {
        // State 1 means controls enabled, 2 means a submit is in progress.
        recorderHolder.state = flag ? 1 : 2;
        refreshRecordingViews();
    }

    @Click(resName = "mMenuContentTool")
    void onMenuToolClicked()
    {
        scheduleDelayedTask();
        studentMenuView.setVisibility(8);
        contentMenu.setVisibility(0);
        setMenuOpen(true);
        updateScrollButtons();
    }

    void notifyReceivedQuestion(String questionId)
    {
        Object obj = hubConnection;
        // The hub call is made only when both the connection and its proxy exist; otherwise
        // receipt is not reported.
        if((obj!= null && hubProxy != null))
        {
            obj = hubProxy;
            String s = sessionId;
            ((HubProxy)obj).invoke("StudentReceivedQuestion", s, questionId)
                    .done(new ReceivedQuestionDoneAction(this))
                    .onError(new ReceivedQuestionErrorCallback(this));

        }
    }

    void setupFileUploadList()
    {
        // The child count of the file container sets the shared maximum number of files for every
        // question.
        Question2.maxCount = fileUploadFileContainer.getChildCount();

        fileUploadFileContainer.setOnClickListener(new FileUploadLayoutClickListener(this));

        for(int i=0;i<fileUploadFileContainer.getChildCount();i++)
        {
            // The index is copied so each close listener keeps its own slot number.
            int j = i;
            View view = fileUploadFileContainer.getChildAt(i);
            View closeBtn = view.findViewById(ResourceIds.ViewIds.fileClose);
            closeBtn.setOnClickListener(new FileCloseClickListener(this, j));

            View childAt = view.findViewById(ResourceIds.ViewIds.fileBody);
            childAt.setOnClickListener(new FileBodyClickListener(this));

        }
        updateFileList();
    }

    void updateSlideVisibility(boolean isVisible)
    {
        String main_url = "";
        String sub_url = "";
        Question2 main_q = null;
        Question2 sub_q = null;
        int r = 0;
        if(!isVisible){

            // Clamped so the first question still yields index 0 rather than -1; e.g. currentIndex
            // 0 gives subIndex 0.
            int subIndex = currentIndex - 1;
            subIndex = subIndex < 0? 0 : subIndex;
            HashMap<String, Question2> paramsHashMap = getQuestionsForIndex(currentIndex2 - 1, subIndex);
            if(paramsHashMap.containsKey(mainKey)){
                main_q = paramsHashMap.get(mainKey);
                main_url = (String) buildQuestionParams(main_q).get(urlKey);
            }

            if(paramsHashMap.containsKey(subKey)){
                sub_q = paramsHashMap.get(subKey);
                sub_url = (String) buildQuestionParams(sub_q).get(urlKey);
            }

            if(isMainContent)
            {
                // An empty, unmatched or still loading page keeps the slide shown
                if (main_url == null || "".equals(main_url) || !matchesUrl(extraWebView, main_url) || mainBottomHelper.isLoading) {
                    isVisible = true;
                }

                if (!isVisible) {
                    // main_q is non-null here because a non-empty main_url could only come from
                    // it; the same holds for sub_q below.
                    QuestionType type = Enum.valueOf(QuestionType.class, main_q.getType());
                    if (QuestionType.PaintOut != type) {
                    }
                    else
                        r = 1;
                }
            }
            else
            {
                if (sub_url == null || "".equals(sub_url) || !matchesUrl(auxWebView, sub_url) || sketchWebClient.isLoading) {
                    isVisible = true;
                }

                if(!isVisible){

                    QuestionType type = Enum.valueOf(QuestionType.class, sub_q.getType());
                    if (QuestionType.PaintOut != type) {
                    }
                    else
                        r = 1;
                }
            }

        }


        // Layout is reached by position, not by id: the parent's child 0 holds the bottom panel
        // and child 1 the left panel, and inside the bottom panel child 0 holds the arrow pair at
        // indexes 1 and 2. Reordering the XML breaks these lookups silently or with a
        // ClassCastException.
        RelativeLayout relativeLayout = isMainContent ?  (RelativeLayout)mainBottomWebFullLayout:(RelativeLayout)subBottomWebFullLayout;
        ViewGroup parentLayout = (ViewGroup)relativeLayout.getParent();
        ViewGroup bottomRelativeLayout = (ViewGroup)parentLayout.getChildAt(0);
        ViewGroup leftRelativeLayout = (ViewGroup)parentLayout.getChildAt(1);
        // The tag mirrors the visibility value (4 = INVISIBLE, 0 = VISIBLE) so other code can read
        // the intended state from the view itself; keep both in step.
        leftRelativeLayout.getChildAt(1).setVisibility(4);
        leftRelativeLayout.getChildAt(1).setTag(4);


        ViewGroup leftLL = (ViewGroup) bottomRelativeLayout.getChildAt(0);
        View leftView = leftLL.getChildAt(1);
        View rightView = leftLL.getChildAt(2);
        if(isVisible){
            bottomRelativeLayout.getChildAt(1).setVisibility(0);
            bottomRelativeLayout.getChildAt(1).setTag(0);
            leftView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
        }else{
            bottomRelativeLayout.getChildAt(1).setVisibility(4);
            bottomRelativeLayout.getChildAt(1).setTag(4);
            // Arrows show only when the panel is hidden and the question is PaintOut (r == 1);
            // every other type keeps them gone.
            leftView.setVisibility(r==1?0:View.GONE);
            rightView.setVisibility(r==1?0:View.GONE);
        }
    }

    @Click(resName = "soundRecordTrashBtn")
    void onSoundRecordTrashClicked()
    {
        if (!canSubmitSound()) {
            return;
        }

        soundRecorder.reset();
        currentQuestion.setRecordPath("");
        refreshRecordingViews();
    }

    public void openEPub()
    {
        if(mainQuestion == null) return;


        // Both ready flags are reset so content reloads when the reader activity returns.
        mainContentReady = false;
        subContentReady = false;
        try {
            EPubActivity_.intent(this).extra("url", currentDocumentId).extra("fileName", currentFileName).extra("fileNamePrefix", buildSessionKey()).extra("isPortrait", isPortrait).start();
        } catch (Exception e) {
        }

        try {
            mainWebView.addView(contentLayout);
        } catch (Exception e) {
        }
    }

    void showImageDialog(int idx)
    {
        // Out-of-range indexes and items without a valid tag open no dialog.
        if(idx < 0 || idx >= imageUploadLayout2.getChildCount()) return;
        View view = imageUploadLayout2.getChildAt(idx);
        Object tag = view.getTag();
        if(isInvalidItem(tag)) return;

        try{
            if (null != dialogMe) {
                dialogMe.dismiss();
            }


            dialogMe = new AlertDialog.Builder((this), ResourceIds.StyleIds.Dialog_NotTitle).create();
            Window m_dialogWindowll = this.dialogMe.getWindow();
            // The window is made non-focusable while shown so immersive mode applies without the
            // system bars reappearing, then made focusable again.
            AppUtils.addNotFocusableFlag(m_dialogWindowll);
            m_dialogWindowll.setBackgroundDrawable(new ColorDrawable(0));
            m_dialogWindowll.getAttributes().windowAnimations = ResourceIds.StyleIds.Dialog_NotTitle;
            dialogMe.show();
            AppUtils.applyImmersiveMode(m_dialogWindowll);
            AppUtils.clearNotFocusableFlag(m_dialogWindowll);
            dialogMe.setCancelable(true);
            dialogMe.setCanceledOnTouchOutside(false);
            dialogMe.setOnCancelListener(new SessionCancelListener(this));
            dialogMe.setOnDismissListener(new SessionDismissListener(this));



            dialogMe.setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.img_show);



            View closeBtn = m_dialogWindowll.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.closeBtn);
            closeBtn.setOnClickListener(new DismissDialogClickListener(this));


            WindowManager.LayoutParams layoutParams = m_dialogWindowll.getAttributes();
            Point point = AppUtils.getScreenSize(this);
            // Width takes the longer screen side in landscape and the shorter in portrait,
            // whatever way the device reports its size.
            if(!isPortrait){
                layoutParams.width = Math.max(point.x, point.y);
                layoutParams.height = Math.min(point.x, point.y);
            }else{
                layoutParams.height = Math.max(point.x, point.y);
                layoutParams.width = Math.min(point.x, point.y);
            }


            ImageView imageView = (ImageView) m_dialogWindowll.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.imgBody);
            // The image is decoded for the longer dialog side so it fills either orientation.
            displayImage((Recording) tag, imageView, Math.max(layoutParams.width, layoutParams.height),-1, new SessionImageLoadListener(this));
            dialogMe.getWindow().setAttributes(layoutParams);

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void clearTempFiles()
    {
        String path = getTempDirectory();

        File file = new File(path);
        if(file.exists())
        {
            // Temporary session files and downloaded files are both removed.
            deleteRecursively(file);
        }
        DownloadFileHelper.deleteFiles(this, AppUtils.getDownloadDirectory());
    }

    public interface OnStartListener
    {
        void Start();
    }

    public interface OnEndListener
    {
        void End(boolean flag);
    }

    interface BooleanCallback
    {
        void onComplete(boolean flag);
    }

    interface ResultCallback
    {
        void Success();

        void Failed();
    }
}
