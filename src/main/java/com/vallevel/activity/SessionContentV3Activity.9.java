package com.vallevel.activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.ItemListAdapter;
import app.adapter.UnansweredAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.domain.EnumType$EnumRecordType;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;
import java.util.UUID;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView paintAnswerImage;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImageView;
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View remotePlayButton;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View remotePlayStopButton;
    @ViewById(resName = "soundRecordRedoBtn")
    View redoButton;
    @ViewById(resName = "soundRecordPlayBtn")
    View playButton;
    @ViewById(resName = "soundRecordBtnMainLayout")
    View soundBtnMainLayout;
    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View recordBodyTopLayout;
    @ViewById(resName = "mVSubBottomPaintHalfLine")
    View subBottomPaintHalfLine;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;
    @ViewById(resName = "mSketchTool")
    View sketchToolView;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mRecordTool")
    View recordToolView;
    @ViewById(resName = "mImgTool")
    View imageToolView;
    @ViewById(resName = "mFileTool")
    View fileToolView;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
    @ViewById(resName = "mLLPaintAnswerContainer_L")
    LinearLayout paintAnswerContainer;
    @ViewById(resName = "beginView")
    View beginView;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "mMenuIP")
    TextView menuIpView;//IP地址
    @ViewById(resName = "slidingLayout")
    View slidingLayout;
    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;
    @ViewById(resName = "slidingMenuItem")
    View slidingMenuItem;
    @ViewById(resName = "mSlideBg")
    View slideBgView;
    @ViewById(resName = "fullScreenOffBtn")
    View fullScreenOffBtn;

    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imageUploadLayout2;

    private RelativeLayout pdfContainer; //PDF view container layout
    private PDFView pdfView; //PDF Readers

    String answerPath;
    String answerPathAlt;
    String currentUrl;
    String lastMessage;
    String answerMedia;

    HubConnection hubConnection;

    HubProxy hubProxy;

    Object answerContent;
    private RecorderHolder recorderHolder;

    List<Question2> questionList;
    Question2 currentQuestion;
    Question2 currentQuestion2;
    Question2 subQuestion;

    Integer currentIndex;
    Integer currentIndex2 = -1;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    Animation backInAnimation;
    Animation backOutAnimation;
    Animation bounceAnim;
    Animation toolAnim;
    com.vallevel.standard.SoundRecorder.SoundRecorderController soundRecorder;
    Typeface italicTypeface;
    private Counter playbackState;
    Object extraData;
    Boolean isMainContent = true;
    ItemListAdapter interactiveList;
    List<View> filesToSubmit;
    private final Handler handler = new Handler();
    int answerCount2;

    int subAnswerCount;

    ImageLoadingListener ebookLoadingListener;
    int backgroundRes;
    private de.tavendo.autobahn.h heartbeatSocket;//Heartbeat socket
    boolean sketchMode;
    boolean heartbeatEnabled;

    private String pendingUrl;

    // Pings the socket every five seconds while it stays connected
    @Background(delay = 5000)
    void sendHeartBeat() {
        // The recursive call schedules the next ping only while the socket check passes and the
        // queue has room. Once the queue fills, heartbeating stops, and only re-entering this
        // method restarts it.
        if (heartbeatSocket != null
                && heartbeatSocket.g()) {
            if (isQueueNotFull()) {
                // A fresh random id for each ping lets a reply be matched to the queued entry.
                String s = UUID.randomUUID().toString();
                queuePendingFile(s);
                Log.d("webSocketHeartBeat", "ping:" + s);
                heartbeatSocket.b(s.getBytes());
                sendHeartBeat();
            } else {
                // When the queue is full, pending entries are dropped, the heartbeat flag is
                // turned off, and the padded session id is sent instead of a ping.
                clearPendingStudents();
                heartbeatEnabled = false;
                heartbeatSocket.b(getPaddedSessionId().getBytes());
            }
        } else {
            clearPendingStudents();
        }
    }

    @Override
    public boolean canHideNavigationBar() {
        return true;
    }

    @Click(resName = "mSlideBg")
    void onSlideBgClick() {
        setMenuOpen(false);
    }

    void loadSessionPage(boolean showAnswer, boolean animate) {
        String urlFormatString = getBaseHelper().baseUrl
                + (showAnswer && Session2.isAll(clientShowResult)
                ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result"
                : "content/html/%1$s?sessionid=%2$s&userId=%3$s");
        String format = String.format(urlFormatString, currentQuestion2.getPage(), sessionId, settings.getId());

        if (isMainContent) {
            applyScale(mainWebView, computeScaledSize(true));
            showWebPage(mainWebView, null, format, true, animate);
            submitTool.setVisibility(View.VISIBLE);
        } else {
            applyScale(subWebView, computeScaledSize(false));
            showWebPage(subWebView, null, format, true, animate);
        }

        loadQuestion(currentQuestion2.getPage());
    }

    @Click(resName = "mSignOutButton2")
    void onSignOutClick() {
        confirmExitSession();
    }

    void subscribeCourseEnd() {
        if (hubConnection != null && hubProxy != null) {
            hubProxy.on("CourseEnd", new SessionContentHubHandler(this), String.class);
        }
    }

    void showSlidingMenu() {
        if (isSlidingLayoutDrawer()) {
            slideBgView.setVisibility(View.VISIBLE);
            ((FullDrawerLayout) slidingLayout).showDrawer(slidingMenuItem, false);
        } else {
            slidingMenuItem.setVisibility(View.VISIBLE);
        }
    }

    void finishSession(boolean showAnswer, boolean forcePublish, boolean closeResult, boolean forceFinish) {
        if (recorderHolder != null && playbackState != null) {
            // The method goes on only when both the recorder holder and the playback counter are
            // at 1, the value each constructor starts with. In any other state the call returns
            // without saving or closing.
            if (recorderHolder.state != 1 || playbackState.value != 1) {
                return;
            }

            // The sketch is saved to the path of whichever view is shown, main or sub question, so
            // each keeps its own drawing.
            String path = isMainContent ? answerPath : answerPathAlt;
            paintSketchView.savePaint(settings.getId(), sessionId, path);

            resetSoundRecord(true);

            setSubmitEnabled(true);

            boolean shouldClose = false;
            // When no answer can be submitted, the session closes directly, unless the certificate
            // view is shown instead. Only the results screen path and the non-closeResult path
            // call closeSession here.
            if (!canSubmitAnswer()) {
                if (closeResult) {
                    if (sessionExtend.isCertificate()) {
                        getSessionManager().showCertificate(sessionId, sessionTitle);
                    } else {
                        ActivityStart.StartSessionResultsActivity(this, sessionId, settings.getId(), isPortrait);
                        shouldClose = true;
                    }
                } else {
                    shouldClose = true;
                }

                if (shouldClose) {
                    closeSession();
                }

                return;
            }

            // A forced publish takes priority over the role and session-type checks below.
            if (forcePublish) {
                endSession(true, closeResult, forceFinish);
                return;
            }

            // Users with the course-end permission end the session without publishing, except in
            // Interactive and Public sessions.
            if (RolePermissions.hasPermissionForCurrentUser("questionCourseEnd")
                    && !sessionType.equals("Interactive")
                    && !sessionType.equals("Public")) {
                endSession(false, closeResult, forceFinish);
                return;
            }

            if (showAnswer
                    && (goBackType == 1
                    || goBackType == 4
                    || goBackType == 5)) {
                restartActivity();
            }
        }

        // This is reached when the holders are null or when no earlier branch returned, including
        // after restartActivity.
        closeSession();
    }

    void onStatusUpdate(Object[] response) {
        String payload = (String) response[0];
		String responseId = (String) response[1];

        // The sketch is saved under the previous message before lastMessage is overwritten. The
        // score comparison also needs the old value, so these two lines must run before the
        // assignment.
        paintSketchView.savePaint(settings.getId(), sessionId, lastMessage);

        boolean scoreLower = isScoreLower(payload, lastMessage);
        lastMessage = payload;

        // UI work from the hub callback thread is posted to the main thread.
        runOnUiThread(new SessionContentStartRunnable(this, scoreLower));
    }

    protected boolean isWebViewReady(WebView webView) {
        return webView != null
                && webView.getTag(R.id.tag_status) != null
                && webView.getTag(R.id.tag_status).equals(true);
    }

    void selectQuestion(int position, boolean closeMenu) {
        setMenuOpen(false);

        if (sessionType.equals("Interactive")) {
            return;
        }

        if (questionList == null || questionList.size() <= 0) {
            return;
        }

        String url = questionList.get(position).getPage();
        if (url == null) {
            return;
        }

        // Navigating to a lower index runs the backward animation. The first selection starts from
        // -1, so it always counts as forward.
        boolean backward = position < currentIndex2;

        // Leaving a sub question first switches back to the main view. On the main view, the
        // current sketch is saved before the page changes.
        if (!isMainContent) {
            switchQuestionView(false, backward);
        } else {
            paintSketchView.savePaint(settings.getId(), sessionId, answerPath);
        }

        // Only one question stays selected: the old one is cleared before the new index is marked.
        if (currentIndex2 > -1) {
            questionList.get(currentIndex2).setSelected(false);
        }

        currentIndex2 = position;
        questionList.get(currentIndex2).setSelected(true);

        interactiveList.setSelectedPosition(position);

        showContent(url, backward);

        // The switcher is moved back and the flag is reset after the content is shown, so later
        // calls see the main view again.
        if (!isMainContent) {
            typeSwitcher.showPrevious();
            isMainContent = true;
        }
    }

    boolean isInvalidItem(Object item) {
        if (item == null) {
            return true;
        }

        return !(item instanceof Recording);
    }

    boolean hasText(Object item) {
        if (isInvalidItem(item)) {
            return false;
        }

        Recording recording = (Recording) item;
        // This returns true only for a Recording whose id is empty, which marks an item not yet
        // uploaded. Null or non-Recording tags give false.
        return (TextUtils.isEmpty(recording.getId()));
    }

    void confirmRemoveImage(int index) {
        // An out-of-range index is ignored. Each branch uses a different listener, because
        // removing a local image and removing an uploaded one are confirmed with different
        // messages.
        if (index >= 0 && index < imageUploadLayout2.getChildCount()) {
            View child = imageUploadLayout2.getChildAt(index);
            Object tag = child.getTag();
            if (hasText(tag)) {
                getBaseHelper().showConfirmDialog(getString(R.string.dialog_prompt),
                        getString(R.string.img_remove_info),
                        getString(R.string.operation_yes),
                        getString(R.string.operation_no), new RemoveImageConfirmListener(this, child), null);
            } else if (isValidAnswer(tag)) {
                getBaseHelper().showConfirmDialog(getString(R.string.dialog_prompt),
                        getString(R.string.img_remove_info2),
                        getString(R.string.operation_yes),
                        getString(R.string.operation_no), new RemoveUploadedImageConfirmListener(this, child), null);
            }
        }
    }

    // Whether the current screen orientation fits the portrait or landscape mode of the session
    boolean isOrientationMatched() {
        int orientation = AppUtils.getScreenOrientation(this);
        if (!isPortrait) {
            // These are ActivityInfo orientation values: 0 and 8 are the landscape and reverse
            // landscape values, and 1 and 9 are the portrait ones. Either direction counts as a
            // match.
            return orientation == 0 || orientation == 8;
        }
        return orientation == 1 || orientation == 9;
    }

    void closeSocket() {
        if (heartbeatSocket != null) {
            heartbeatSocket.h();
        }
    }

    @Background
    void loadImageAt(int position) {
        // Once the index passes the last file, the upload flow finishes and recordings are
        // submitted. This is the end of the chain started at position 0.
        if (position >= filesToSubmit.size()) {
            setFlowStatus(true);
            submitRecordings();
            return;
        }

        View view = filesToSubmit.get(position);
        Recording recording = (Recording) view.getTag();
        c.i.a.a_2 documentFile = AppUtils.resolveFile(this, recording.getContentUri(), false);
        // A file that cannot be resolved is skipped, not failed, so one bad entry does not stop
        // the rest of the uploads.
        if (documentFile == null) {
            goToNextItem(position);
            return;
        }

        uploadDocument(documentFile, position);
    }

    public String getCacheFilePath(String fileName, String suffix) {
        String state = AppUtils.getCacheDirPath(this);
        File file = new File(state);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The cache directory is created on demand. Example: name "a1" with suffix "mp3" gives
        // <cacheDir>/a1.mp3.
        return state + File.separator + fileName + "." + suffix;
    }

    void subscribeNotify() {
        if (hubConnection != null
                && hubProxy != null) {
            hubProxy.on("Notify", new SessionSignalRHandler(this), Object.class);
        }
    }

    void onNotifyMessage(Object[] response) {
        final String message = (String) response[0];
        runOnUiThread(new SessionContentTypeRunnable(this, message));
    }

    void updateRecordTools(int pageNo, boolean closeMenu) {
        EnumType$EnumRecordType questionType = EnumType$EnumRecordType.Nothing;

        // Without the view permission, or with page -1, all three tools are hidden, whatever type
        // the question has.
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordView")
                || pageNo == -1) {
            questionType = EnumType$EnumRecordType.Nothing;
        } else if (isMainContent) {
            questionType = currentQuestion == null ? EnumType$EnumRecordType.Nothing : currentQuestion.getRecordType();
        } else {
            questionType = subQuestion == null ? EnumType$EnumRecordType.Nothing : subQuestion.getRecordType();
        }

        int visibility = View.INVISIBLE;
        // Only the tool matching the record type is shown. Hidden tools use INVISIBLE, not GONE,
        // so the toolbar keeps its layout.
        recordToolView.setVisibility(questionType == EnumType$EnumRecordType.Audio ?
                View.VISIBLE : visibility);

        imageToolView.setVisibility(questionType == EnumType$EnumRecordType.Image ?
                View.VISIBLE : visibility);

        fileToolView.setVisibility(questionType == EnumType$EnumRecordType.Documentation ?
                View.VISIBLE : visibility);

        updateQuestionVisibility(false, closeMenu);
        resetLastTap();
        resetSubContent();
        playRecordedSound();
        refreshRecordingViews();
        updateImageList();
        updateFileList();
    }

    void resetSoundRecord(boolean forceClear) {
        // Unless the clear is forced, an active recorder (state not 0) is left untouched.
        if (!forceClear &&
                (soundRecorder != null && soundRecorder.getState() != 0)) {
            return;
        }

        stopRecorderAndHide();
        pauseRecorder();
        updateQuestionVisibility(false, !forceClear);
    }

    void showNotAnsweredDialog(List<Question2> notAns) {
        // Any failure while building the dialog is swallowed, so the progress indicator hidden on
        // the next line stays hidden even when no dialog appears.
        try {
            getBaseHelper().hideProgress();

            // Showing a dialog on a finishing activity raises a window-token error, so it returns
            // early.
            if (isFinishing()) {
                return;
            }

            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Dialog_NotTitle).create();

            Window dialogWindow = dialog.getWindow();

            AppUtils.prepareWindow(dialogWindow);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is shown before setContentView and the style calls. With AlertDialog,
            // content replaced before show() is overwritten by the default layout, so this order
            // matters.
            dialog.show();

            AppUtils.applyWindowStyle(dialogWindow);
            AppUtils.finishWindowSetup(dialogWindow);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_session_content_not_answered);

            TextView title = (TextView) dialogWindow.findViewById(R.id.mTitle);
            title.setTypeface(italicTypeface);
            dialogWindow.findViewById(R.id.mBtnClose).setOnClickListener(new NotAnsweredCloseListener(this, dialog));

            dialogWindow.findViewById(R.id.mBtnClose2).setOnClickListener(new NotAnsweredBackListener(this, dialog));

            TextView confirm = (TextView) dialogWindow.findViewById(R.id.mBtnClose2);
            confirm.setTypeface(italicTypeface);
            confirm.setOnClickListener(new NotAnsweredConfirmListener(this, dialog));

            RecyclerView recyclerView = (RecyclerView) dialogWindow.findViewById(R.id.sessionContentResultList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            UnansweredAdapter adapter = new UnansweredAdapter(this);
            adapter.setListener(new NotAnsweredItemListener(this, dialog));
            recyclerView.setAdapter(adapter);
            adapter.addAll(notAns);
            recyclerView.setFocusable(false);

            WindowManager.LayoutParams dialogLayoutParams = dialog.getWindow().getAttributes();
            Point screenSize = AppUtils.getScreenSize(this);
            dialogLayoutParams.width = screenSize.x;
            dialogLayoutParams.height = screenSize.y;
            dialog.getWindow().setAttributes(dialogLayoutParams);

            // Measuring with 0, 0 (UNSPECIFIED) gives the natural height of the title band before
            // layout has run. Without it, getMeasuredHeight would return 0 and the subtraction
            // below would be skipped.
            dialogWindow.findViewById(R.id.mTitleLayout).measure(0, 0);
            int titleHeight = dialogWindow.findViewById(R.id.mTitleLayout).getMeasuredHeight();

            int paddingHeight = getResources().getDimensionPixelSize(R.dimen.session_content_result_padding2_v3);

            dialogWindow.findViewById(R.id.mBtnLayout).measure(0, 0);
            int buttonHeight = dialogWindow.findViewById(R.id.mBtnLayout).getMeasuredHeight();

            // Together with the body weight below, this gives the denominator of the height ratio.
            // It is kept as two 40-weight parts rather than one 80 so each surrounding band stays
            // visible in the sum.
            float weightSum = 40.0F + 40.0F;

            boolean isLandscape = dialogLayoutParams.width > dialogLayoutParams.height;
            float weight = isLandscape ? 920.0F : 300.0F;
            dialogWindow.findViewById(R.id.mBodyLayout).setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    weight));

            // The body's share of the dialog height is its weight over the sum of all weights. In
            // landscape that is 920 / (920 + 80), about 0.92; in portrait it is 300 / 380, about
            // 0.79. On a 1000 px tall screen in landscape the body gets about 920 px before the
            // title, padding and buttons are subtracted.
            float ratio = weight / (weight + weightSum);
            int calculatedHeight = (int) Math.floor(dialogLayoutParams.height * ratio
                    - titleHeight
                    - paddingHeight
                    - buttonHeight);
            // The minimum height can come out negative when the title, padding and buttons are
            // taller than the body's share. The outer catch does not guard against that, because
            // setMinimumHeight accepts the value without throwing.
            dialogWindow.findViewById(R.id.mContentLayout).setMinimumHeight(calculatedHeight);
        } catch (Exception ex) {
        }
    }

    void playMedia(WebView targetWebView) {
        String url = "javascript:window.$.contentRunTime.media.play();";
        targetWebView.loadUrl(url);
    }

    void pauseMedia(WebView targetWebView) {
        String url = "javascript:window.$.contentRunTime.media.pause();";
        targetWebView.loadUrl(url);
    }

    void switchQuestionView(boolean isSubContent, boolean isBack) {
        showAnswerStatus(false, null);
        sketchMode = false;
        bodyLayout.setBackgroundColor(getResources().getColor(R.color.
                session_content_bg_v4));

        // A question without sub questions never toggles the view; only the paint layer is
        // refreshed.
        if (currentQuestion.getSubQuestions().size() <= 0) {
            showQuestionPaint(sketchMode);
            return;
        }

        if (isMainContent) { //Close the main questions, open the subquestions at the same time
            // Main-view drawings go to answerPath and sub-view drawings to answerPathAlt. Every
            // switch saves one path before loading the other.
            paintSketchView.savePaint(settings.getId(), sessionId, answerPath);
            isMainContent = false;
            boolean defaultContent = false;
            submitTool.setVisibility(View.VISIBLE);
            typeSwitcher.setInAnimation(slideInAnimation);
            typeSwitcher.setOutAnimation(slideOutAnimation);
            typeSwitcher.showNext();
            // Loading an empty page stops the main page while it is hidden. When no URL is
            // tracked, only its media is paused.
            if (currentUrl != null) {
                showWebPage(mainWebView, null, "", false, isBack);
            } else {
                pauseMedia(mainWebView);
            }

            if (Enum.valueOf(QuestionType.class, currentQuestion.getType()).equals(QuestionType.EBook)) {
                ebookImageView.setVisibility(View.GONE);
            }

            // With no sub question chosen yet, the first sub question opens. Then defaultContent
            // skips reloading the sketch, because showContent handles the new page.
            if (subQuestion == null) {
                currentIndex = 0;
                if (currentQuestion.getSubQuestions().size() > 0) {
                    defaultContent = true;
                    showContent(currentQuestion.getSubQuestions().get(currentIndex).getPage(), isBack);
                }
            } else {
                currentQuestion2 = subQuestion;

                QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getType());
                if (type.equals(QuestionType.PaintIn)
                        || type.equals(QuestionType.PaintOut)) {
                    setToolsVisible(true);
                    applyPaintTypeLayout(false);
                    sketchToolView.setVisibility(View.INVISIBLE);
                } else {
                    sketchToolView.setVisibility(View.VISIBLE);
                }

                if (isSubContent) {
                    playMedia(subWebView);
                }

                setContentVisible(isSubContent);
            }

            // An answer count of exactly 1 means answered, for both the sub and main counters.
            boolean isAnswer = subAnswerCount == 1;
            showAnswerStatus(isAnswer, extraData);

            if (!defaultContent) {
                paintSketchView.clearPaint();
                resetPaintView2(paintSketchView);
                paintSketchView.loadPaint(settings.getId(), sessionId, answerPathAlt);
            }
        } else { //Close the sub-problem and open the main question
            paintSketchView.savePaint(settings.getId(), sessionId, answerPathAlt);

            isMainContent = true;
            setToolsVisible(false);

            if (!sessionType.equals("Interactive")) {
                submitTool.setVisibility(View.VISIBLE);
            } else if (currentQuestion.getSubQuestions().size() <= 0) {
                submitTool.setVisibility(View.INVISIBLE);
            }

            subPaintView.setVisibility(View.GONE);
            typeSwitcher.setInAnimation(backInAnimation);
            typeSwitcher.setOutAnimation(backOutAnimation);
            typeSwitcher.showPrevious();

            pauseMedia(subWebView);

            if (currentUrl != null) {
                showWebPage(mainWebView, null, currentUrl, true, isBack);
            }

            if (Enum.valueOf(QuestionType.class, currentQuestion.getType()).equals(QuestionType.EBook)) {
                ebookImageView.setVisibility(View.GONE);
            }

            // The sub question is read here without a null check, so this branch expects one to
            // have been set while on the sub view.
            QuestionType type = Enum.valueOf(QuestionType.class, subQuestion.getType());
            if (type.equals(QuestionType.PaintIn)
                    || type.equals(QuestionType.PaintOut)) {
                setToolsVisible(false);
                applyPaintTypeLayout(false);
                paintAnswerContainer.setVisibility(View.GONE);
                paintAnswerImage.setVisibility(View.GONE);
            }

            // currentQuestion2 always follows the view on screen: the sub question when entering,
            // the main question when leaving.
            currentQuestion2 = currentQuestion;
            boolean isAnswer = answerCount2 == 1;

            showAnswerStatus(isAnswer, answerContent);
            sketchToolView.setVisibility(View.VISIBLE);

            if (currentUrl == null && isSubContent) {
                playMedia(mainWebView);
            }

            setContentVisible(isSubContent);
            paintSketchView.clearPaint();
            resetPaintView2(paintSketchView);
            paintSketchView.loadPaint(settings.getId(), sessionId, answerPath);
        }

        showQuestionPaint(sketchMode);
    }

    public void loadPdf(String fileName) {
        String targetUri = fileName;

        File file = new File(targetUri);
        PDFView.Configurator configurator = null;
        // Missing or empty files are ignored. If building the configurator throws, the load call
        // below fails and that error is swallowed too.
        if (file.exists() && file.length() > 0) {
            try {
                configurator = pdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(new SessionContentV3PageChangeListener(this))
                        .enableAnnotationRendering(true)
                        .onLoad(new SessionContentV3LoadCompleteListener(this))
                        .scrollHandle(null)
                        .spacing(10)
                        .onPageError(new SessionPageErrorListener(this));
            } catch (Exception e) {
                Log.d("eqatag", "error");
            }
            try {
                mainWebView.addView(pdfContainer);
                configurator.load();
            } catch (Exception e) {

            }
        }
    }

    public static class Counter {
        public int value;

        {
            // This starts at 1, the state finishSession requires before it proceeds.
            this.value = 1;
        }
    }

    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            // This also starts at 1, matching the check in finishSession.
            this.state = 1;
        }
    }

    public interface OnEndListener {
        void End(boolean result);
    }

    public interface OnStartListener {
        void Start();
    }

    interface ResultCallback {
        void Success();

        void Failed();
    }

    private final class ContentJsBridge extends BaseWebBridge {

        ContentJsBridge(final WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            // Calls from the page are ignored until the web view has been tagged as loaded.
            if (!isWebViewReady(view)) {
                return;
            }

            // Pages always load into the main web view, whichever view made the call.
            loadUrlAsync(mainWebView, null, url, true, false);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (!isAudioBlocked && isWebViewReady(view)) {
                // Audio reports 1 only on the main view, when audio is not blocked and the
                // recording panel is hidden. Otherwise it reports 0.
                if (!isMainContent) {
                    return 0;
                }
                return isSoundRecordHidden() ? 1 : 0;
            }
            return 0;
        }
    }


}
