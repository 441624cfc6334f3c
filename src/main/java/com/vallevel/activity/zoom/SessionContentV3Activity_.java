/*
 * Binds a session-content screen to its superclass fields and routes most superclass operations
 * through thread executors. During onCreate a per-instance notifier is swapped in, so the
 * setContentView overrides trigger onViewChanged. That method looks views up by id, assigns them
 * to superclass fields, attaches click listeners to those present and then calls onViewsReady.
 * Most overridden methods here do not run their superclass body: they wrap this activity and the
 * arguments in a task for BackgroundExecutor or a runnable for UiThreadExecutor and return. Paired
 * static runSuper accessors and private forwarders give code outside the class a path to those
 * superclass bodies that skips the scheduling overrides, and a nested builder creates launch
 * intents from a Context or either Fragment type.
 */
package com.vallevel.activity.zoom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds.ViewIds;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Being final, the type has no subclasses; HasViews supplies internalFindViewById for view lookup,
 * and OnViewChangedListener is the callback the notifier invokes after setContentView.
 */
public final class SessionContentV3Activity_ extends SessionContentV3Activity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers; since it is per instance, only this activity's
     * setContentView notifies it, and it keeps that listener after onCreate restores the previous
     * static notifier, so later setContentView calls rebind the views too.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the current static notifier, because
     * registerOnViewChangedListener adds to whichever notifier is current; called at another time,
     * it would attach this listener elsewhere and onViewChanged would not fire from this activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so whatever the superclass hook prepares is in place before
        // the superclass's own creation logic starts.
        onInject();
    }

    // Accessors used by the generated task and listener classes to reach the superclass implementations.
    static void runSuperLoadContentAt(SessionContentV3Activity_ activity, int index) {
        // Ends in the superclass uploadImageAt; calling activity.uploadImageAt here instead would
        // only queue another LoadContentAtTask on BackgroundExecutor.
        activity.superLoadContentAt(index);
    }

    static void runSuperShowSubPaintBackground(SessionContentV3Activity_ activity, Bitmap bitmap) {
        // Ends in the superclass showSchoolLogo with the bitmap unchanged, bypassing the override
        // that posts a ShowSubPaintBackgroundRunnable.
        activity.superShowSubPaintBackground(bitmap);
    }

    static void runSuperLoadWebView(SessionContentV3Activity_ activity, WebView webView, ViewGroup parent, String content,
            boolean visible, boolean animate) {
        // The five arguments keep their order down to the superclass loadContentAsync, skipping
        // the override that posts a WebViewLoadTask.
        activity.superLoadWebView(webView, parent, content, visible, animate);
    }

    static void runSuperHandleContentAction(SessionContentV3Activity_ activity, SessionContentV3Activity.ContentWebClient action,
            String data) {
        // Reaches the superclass reloadIfIncomplete, the body that the HandleContentActionRunnable
        // override defers to the main thread.
        activity.superHandleContentAction(action, data);
    }

    static void runSuperHandleRequestEntity(SessionContentV3Activity_ activity, StringEntity entity, int code) {
        // Reaches the superclass postRecord with the entity and code as given, rather than the
        // override that posts a SessionEntityRunnable.
        activity.superHandleRequestEntity(entity, code);
    }

    static void runSuperShowUploadFile(SessionContentV3Activity_ activity, File file, boolean success) {
        // Lands on the onFileDownloaded(File, boolean) overload; runSuperShowResultMessage reaches
        // the other overload, which takes (boolean, String).
        activity.superShowUploadFile(file, success);
    }

    static void runSuperShowAnswerContent(SessionContentV3Activity_ activity, Object answer, boolean correct) {
        // Reaches the superclass showAnswerResult; the answer stays typed as Object the whole way,
        // so nothing converts it on this path.
        activity.superShowAnswerContent(answer, correct);
    }

    static void runSuperSetSessionTitle(SessionContentV3Activity_ activity, String title) {
        // Reaches the superclass showStatus, bypassing the SetSessionTitleRunnable posted by the
        // override.
        activity.superSetSessionTitle(title);
    }

    static void runSuperUploadFile(SessionContentV3Activity_ activity, String url, File file) {
        // Reaches the superclass downloadFile(String, File), the overload whose override queues a
        // SessionFileTask.
        activity.superUploadFile(url, file);
    }

    static void runSuperDownloadFile(SessionContentV3Activity_ activity, String url, String path) {
        // Reaches downloadFile(String, String); the String second parameter keeps overload
        // resolution on this variant rather than the File one.
        activity.superDownloadFile(url, path);
    }

    static void runSuperPostRequest(SessionContentV3Activity_ activity, String url, String params, String tag,
            boolean silent, SessionContentV3Activity.DownloadListener callback) {
        // Passes the url, params, tag, silent flag and callback in order to the superclass
        // downloadContent; the callback is not invoked on this path itself.
        activity.superPostRequest(url, params, tag, silent, callback);
    }

    static void runSuperShowMessageDialog(SessionContentV3Activity_ activity, String title, String message, boolean cancelable) {
        // Reaches the superclass onDownloadResult with title, message and cancelable flag in that
        // order.
        activity.superShowMessageDialog(title, message, cancelable);
    }

    static void runSuperSetProgressShown(SessionContentV3Activity_ activity, boolean shown) {
        // Reaches the superclass submitAnswer with the boolean unchanged, bypassing the
        // SetProgressShownRunnable override.
        activity.superSetProgressShown(shown);
    }

    static void runSuperUpdatePaintState(SessionContentV3Activity_ activity, boolean enabled, int mode, boolean refresh) {
        // Reaches the superclass showQuestion with the two flags and the int mode in their
        // original order.
        activity.superUpdatePaintState(enabled, mode, refresh);
    }

    static void runSuperToggleView(SessionContentV3Activity_ activity, boolean show, View view, boolean animate) {
        // Reaches the superclass onOfflineDeleted; the view argument is passed through as given.
        activity.superToggleView(show, view, animate);
    }

    static void runSuperUpdateAnswerStatus(SessionContentV3Activity_ activity, boolean correct, Object status) {
        // Reaches the superclass postAnswerResult, the body the UpdateAnswerStatusRunnable
        // override defers.
        activity.superUpdateAnswerStatus(correct, status);
    }

    static void runSuperShowResultMessage(SessionContentV3Activity_ activity, boolean success, String message) {
        // Lands on the onFileDownloaded(boolean, String) overload, distinct from the (File,
        // boolean) one reached by runSuperShowUploadFile.
        activity.superShowResultMessage(success, message);
    }

    static void runSuperUpdateToolVisibility(SessionContentV3Activity_ activity, boolean showPaint, boolean showRecord,
            boolean showImage, boolean showFile) {
        // The four flags reach the superclass onSessionEnded in the same order; swapping two would
        // go unnoticed by the compiler since all are boolean.
        activity.superUpdateToolVisibility(showPaint, showRecord, showImage, showFile);
    }

    static void runSuperLoadQuestionAt(SessionContentV3Activity_ activity, int index) {
        // Reaches the superclass compressImageAt with the index unchanged, skipping the
        // LoadQuestionAtTask override.
        activity.superLoadQuestionAt(index);
    }

    static void runSuperShowMainPaintBackground(SessionContentV3Activity_ activity, Bitmap bitmap) {
        // Reaches the superclass setPreviewBitmap, bypassing the BitmapUpdateTask posted by the
        // override.
        activity.superShowMainPaintBackground(bitmap);
    }

    static void runSuperShowToast(SessionContentV3Activity_ activity, String message) {
        // Reaches the superclass showMessage, bypassing the TextUpdateTask posted by the override.
        activity.superShowToast(message);
    }

    static void runSuperSetPaintEnabled(SessionContentV3Activity_ activity, boolean enabled) {
        // Reaches the superclass onAnswerExported with the flag unchanged.
        activity.superSetPaintEnabled(enabled);
    }

    static void runSuperUpdateQuestionIndex(SessionContentV3Activity_ activity) {
        // Reaches the superclass updateQuestionIndex; here the accessor and the superclass method
        // share a name.
        activity.superUpdateQuestionIndex();
    }

    static void runSuperRequestByUrl(SessionContentV3Activity_ activity, String url) {
        // Reaches the single-argument downloadFile(String) overload, whose override queues a
        // SessionFetchTask.
        activity.superRequestByUrl(url);
    }

    static void runSuperSetFullScreen(SessionContentV3Activity_ activity, boolean fullScreen) {
        // Reaches the superclass setPaintMode2, bypassing the FlagTaskRunnable override.
        activity.superSetFullScreen(fullScreen);
    }

    static void runSuperSetWelcomeText(SessionContentV3Activity_ activity, String text) {
        // Reaches the superclass openContentFile, bypassing the SetWelcomeTextRunnable override.
        activity.superSetWelcomeText(text);
    }

    static void runSuperSetRecordingState(SessionContentV3Activity_ activity, boolean recording) {
        // Reaches the superclass setRecorderState, bypassing the BooleanTaskRunnable override.
        activity.superSetRecordingState(recording);
    }

    static void runSuperRefreshMenu(SessionContentV3Activity_ activity) {
        // Reaches the superclass loadSessionContentsOnUi, which the override otherwise defers
        // through an ActivityRefreshRunnable.
        activity.superRefreshMenu();
    }

    static void runSuperSetUploadPanelShown(SessionContentV3Activity_ activity, boolean shown) {
        // Reaches the superclass updateRecordingVisible, bypassing the VisibilityUpdateTask
        // override.
        activity.superSetUploadPanelShown(shown);
    }

    static void runSuperAdjustLayout(SessionContentV3Activity_ activity) {
        // Runs the superclass finishSubmitDelayed at once; the 500 ms wait exists only in the
        // override, so this path has none.
        activity.superAdjustLayout();
    }

    static void runSuperSetSlideMenuShown(SessionContentV3Activity_ activity, boolean shown) {
        // Reaches the superclass setRecordState, bypassing the BackClickRunnable override.
        activity.superSetSlideMenuShown(shown);
    }

    static void runSuperResetPaint(SessionContentV3Activity_ activity) {
        // Reaches the superclass showPrevQuestion, bypassing the ResetPaintRunnable override.
        activity.superResetPaint();
    }

    static void runSuperHideProgress(SessionContentV3Activity_ activity) {
        // Reaches the superclass hideProgress, the body the HideProgressRunnable override defers.
        activity.superHideProgress();
    }

    static void runSuperHideSoundRecordPanel(SessionContentV3Activity_ activity) {
        // Reaches the superclass onSoundTrashClick, bypassing the HideSoundRecordPanelRunnable
        // override.
        activity.superHideSoundRecordPanel();
    }

    static void runSuperShowSoundRecordPanel(SessionContentV3Activity_ activity) {
        // Reaches the superclass submitRecords, bypassing the ShowSoundRecordPanelRunnable
        // override.
        activity.superShowSoundRecordPanel();
    }

    static void runSuperShowProgress(SessionContentV3Activity_ activity) {
        // Reaches the superclass onAnswerSaved, bypassing the ShowProgressRunnable override.
        activity.superShowProgress();
    }

    static void runSuperUpdateFullScreenLayout(SessionContentV3Activity_ activity) {
        // Reaches the superclass dismissProgressBar, bypassing the UpdateFullScreenLayoutRunnable
        // override.
        activity.superUpdateFullScreenLayout();
    }

    static void runSuperRefreshContentList(SessionContentV3Activity_ activity) {
        // Reaches the superclass markCurrentAnswered, which the override otherwise defers through
        // an ActivityDestroyRunnable.
        activity.superRefreshContentList();
    }

    static void runSuperRefreshUserInfo(SessionContentV3Activity_ activity) {
        // Reaches the superclass advanceToNextItem, bypassing the RefreshUserInfoRunnable
        // override.
        activity.superRefreshUserInfo();
    }

    static void runSuperRefreshToolbar(SessionContentV3Activity_ activity) {
        // Reaches the superclass showInteractiveView, bypassing the ActivityTaskRunnable override.
        activity.superRefreshToolbar();
    }

    static void runSuperLoadSessionInfo(SessionContentV3Activity_ activity) {
        // Reaches the superclass initSignalR, the body the PullStorageTask override keeps off the
        // calling thread.
        activity.superLoadSessionInfo();
    }

    static void runSuperLoadSessionContents(SessionContentV3Activity_ activity) {
        // Reaches the superclass loadSessionContents; the override of the same name instead queues
        // a ResetKeyTrackerTask.
        activity.superLoadSessionContents();
    }

    static void runSuperLoadStudentList(SessionContentV3Activity_ activity) {
        // Reaches the superclass connectWebSocket, bypassing the SessionPollTask override.
        activity.superLoadStudentList();
    }

    static void runSuperLoadAnswerRecords(SessionContentV3Activity_ activity) {
        // Reaches the superclass captureContent, bypassing the SessionRefreshTask override.
        activity.superLoadAnswerRecords();
    }

    static void runSuperSubmitPendingAnswers(SessionContentV3Activity_ activity) {
        // Reaches the superclass exportSessionAnswer, bypassing the SubmitPendingAnswersTask
        // override.
        activity.superSubmitPendingAnswers();
    }

    static void runSuperRefreshSessionState(SessionContentV3Activity_ activity) {
        // Reaches the superclass sendHeartBeat; the 5000L given to ActivityRefreshTask in the
        // override plays no part on this path.
        activity.superRefreshSessionState();
    }

    static void runSuperUpdateWaterMark(SessionContentV3Activity_ activity) {
        // Reaches the superclass updateWaterMark, bypassing the UpdateWaterMarkRunnable override.
        activity.superUpdateWaterMark();
    }

    static void runSuperRequestSessionStatus(SessionContentV3Activity_ activity) {
        // Reaches the superclass captureSubWebView, bypassing the WaitReadyTask override.
        activity.superRequestSessionStatus();
    }

    static void runSuperSyncSessionState(SessionContentV3Activity_ activity) {
        // Reaches the superclass scheduleHubReconnect; like sendHeartBeat, its override builds its
        // task with 5000L.
        activity.superSyncSessionState();
    }

    static void runSuperRequestContentStatus(SessionContentV3Activity_ activity) {
        // Reaches the superclass captureBottomWebView, bypassing the RequestContentStatusTask
        // override.
        activity.superRequestContentStatus();
    }

    public static SessionContentIntentBuilder intent(Context context) {
        // A builder made from a plain Context starts this activity through the Activity or Context
        // branch of startForResult.
        return new SessionContentIntentBuilder(context);
    }

    public static SessionContentIntentBuilder intent(Fragment fragment) {
        // With a platform Fragment, startForResult starts through that fragment, so the result
        // returns to it.
        return new SessionContentIntentBuilder(fragment);
    }

    public static SessionContentIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        // With a support Fragment, startForResult starts through it, and that branch takes
        // precedence over the others.
        return new SessionContentIntentBuilder(supportFragment);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById; the return type is inferred from the caller's
        // target, so an id missing from the current layout yields null and a view of the wrong
        // class fails at the caller's cast.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // one it displaced, which is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Any setContentView reached from here notifies onViewChangedNotifier_, whose listener
        // init_ registered just above; reversing these two lines would lose that first binding.
        super.onCreate(savedInstanceState);
        // Putting back the displaced notifier keeps later static registrations, from components
        // created afterwards on this thread, out of this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is set so findViewById can see the new views; each call reruns
        // onViewChanged, reassigning the fields and creating new listener objects.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same notification for a view set directly; without it, the fields would stay null or
        // keep pointing at the previous layout's views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same notification when layout params accompany the view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, and the explicit casts below throw
        // ClassCastException when the view with the id is of another class; fields kept as plain
        // View need no cast.
        contentRoot = hasViews.internalFindViewById(ViewIds.meetingContentRoot);
        content = hasViews.internalFindViewById(ViewIds.meetingContent);
        btnLayout = hasViews.internalFindViewById(ViewIds.meetingBtnLayout);
        drag = hasViews.internalFindViewById(ViewIds.meetingDrag);
        waterMarkLayout = hasViews.internalFindViewById(ViewIds.waterMarkLayout);
        // The view with this id must be a WaterMarkText or a subclass, or this cast throws.
        waterMarkText = ((WaterMarkText) hasViews.internalFindViewById(ViewIds.waterMarkText));
        backButton = ((TextView) hasViews.internalFindViewById(ViewIds.mIVBackButton));
        signOutButton = ((TextView) hasViews.internalFindViewById(ViewIds.mSignOutButton));
        signOutButton2 = ((TextView) hasViews.internalFindViewById(ViewIds.mSignOutButton2));
        mainScreenLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mainScreenLayout));
        typeSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(ViewIds.mVSTypeSwitcher));
        userNameText = ((TextView) hasViews.internalFindViewById(ViewIds.mTVUserName));
        // The view with id mWVMainContent is stored three times, here and in contentWebView and
        // mWVMainContent further down, so the three fields refer to one WebView.
        mainWebView = ((WebView) hasViews.internalFindViewById(ViewIds.mWVMainContent));
        subWebLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubWebViewLayout));
        subWebFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubWebViewFullLayout));
        mSubWebViewMask = hasViews.internalFindViewById(ViewIds.mSubWebViewMask);
        mainWebProgress = ((ProgressBar) hasViews.internalFindViewById(ViewIds.mainWebProgress));
        subWebView = ((WebView) hasViews.internalFindViewById(ViewIds.mWVSubContent));
        mainWebLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainWebViewLayout));
        mainWebFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainWebViewFullLayout));
        mainWebViewMask = hasViews.internalFindViewById(ViewIds.mMainWebViewMask);
        subWebProgress = ((ProgressBar) hasViews.internalFindViewById(ViewIds.subWebProgress));
        ebookImage = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVMainEbook));
        // bodyLayout comes from id mVBody while bodyLayout2 comes from mBodyLayout; they are
        // distinct views, and only bodyLayout2 gets a click listener below.
        bodyLayout = ((FrameLayout) hasViews.internalFindViewById(ViewIds.mVBody));
        listBeginLayout = ((LinearLayout) hasViews.internalFindViewById(ViewIds.list_begin_layout));
        // Filled from id schoolLogo, the same id as the schoolLogo field further down, so both
        // names hold one ImageView.
        schoolLogo2 = ((ImageView) hasViews.internalFindViewById(ViewIds.schoolLogo));
        courseBookLogo = ((ImageView) hasViews.internalFindViewById(ViewIds.courseBookLogo));
        mainLayout = hasViews.internalFindViewById(ViewIds.mainLayout);
        bodyLayout2 = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mBodyLayout));
        mainScreenLayout2 = hasViews.internalFindViewById(ViewIds.mainScreenMainLayout);
        menuLayout = hasViews.internalFindViewById(ViewIds.menuMainLayout);
        contentLeft = ((ViewGroup) hasViews.internalFindViewById(ViewIds.mContentLeft));
        contentBottom = ((ViewGroup) hasViews.internalFindViewById(ViewIds.mRLContentBottom));
        mainScreenTop = hasViews.internalFindViewById(ViewIds.mainScreenTop);
        mainScreenBottom = hasViews.internalFindViewById(ViewIds.mainScreenBottom);
        slideMenuContentTool = hasViews.internalFindViewById(ViewIds.mSlideMenuContentTool);
        slideHeadImgLayout = hasViews.internalFindViewById(ViewIds.mSlideHeadImgLayout);
        menuTop = hasViews.internalFindViewById(ViewIds.menuTop);
        menuBottom = hasViews.internalFindViewById(ViewIds.menuBottom);
        // The tool views from here through exitTool are looked up again into m-prefixed fields
        // further down; each pair holds one object, so a listener attached through one name is
        // visible through the other.
        downloadTool = hasViews.internalFindViewById(ViewIds.mDownloadTool);
        eraserTool = hasViews.internalFindViewById(ViewIds.mEraserTool);
        brushTool = hasViews.internalFindViewById(ViewIds.mBrushTool);
        undoTool = hasViews.internalFindViewById(ViewIds.mUndoTool);
        submitTool = hasViews.internalFindViewById(ViewIds.mSubmitTool);
        preTool = hasViews.internalFindViewById(ViewIds.mPreTool);
        recordTool = hasViews.internalFindViewById(ViewIds.mRecordTool);
        imgTool = hasViews.internalFindViewById(ViewIds.mImgTool);
        fileTool = hasViews.internalFindViewById(ViewIds.mFileTool);
        sketchTool = hasViews.internalFindViewById(ViewIds.mSketchTool);
        menuContentTool = hasViews.internalFindViewById(ViewIds.mMenuContentTool);
        exitTool = hasViews.internalFindViewById(ViewIds.mExitTool);
        // Go by the id: this field gets the view with id sessionTitleTopText, also stored in
        // sessionTitleTopText below, while the view with id sessionTitleText goes to
        // sessionTitleText2.
        sessionTitleText = ((TextView) hasViews.internalFindViewById(ViewIds.sessionTitleTopText));
        headImage = ((RoundedImageView) hasViews.internalFindViewById(ViewIds.mHeadImg));
        slideHeadImage = ((RoundedImageView) hasViews.internalFindViewById(ViewIds.mSlideHeadImg));
        menuUserName = ((TextView) hasViews.internalFindViewById(ViewIds.mMenuUserName));
        menuIpText = ((TextView) hasViews.internalFindViewById(ViewIds.mMenuIP));
        slidingLayout = hasViews.internalFindViewById(ViewIds.slidingLayout);
        slidingMenuItem = hasViews.internalFindViewById(ViewIds.slidingMenuItem);
        slideBg = hasViews.internalFindViewById(ViewIds.mSlideBg);
        contentMenu = hasViews.internalFindViewById(ViewIds.contentMenu);
        studentMenu = hasViews.internalFindViewById(ViewIds.studentMenu);
        sessionContentList = ((RecyclerView) hasViews.internalFindViewById(ViewIds.sessionContentList));
        questionIndexLayout = hasViews.internalFindViewById(ViewIds.questionIndexLayout);
        questionCurIndex = ((TextView) hasViews.internalFindViewById(ViewIds.questionCurIndex));
        questionIndexSplit = ((TextView) hasViews.internalFindViewById(ViewIds.questionIndexSplit));
        questionTotalCount = ((TextView) hasViews.internalFindViewById(ViewIds.questionTotalCount));
        mainPaintBg = ((ImageView) hasViews.internalFindViewById(ViewIds.mPVMainPaintBg));
        subPaintBg = ((ImageView) hasViews.internalFindViewById(ViewIds.mPVSubPaintBg));
        answerStatus = hasViews.internalFindViewById(ViewIds.mIVAnswerStatus);
        answerStatusImage = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVAnswerStatusImg));
        welcomeInfo = ((TextView) hasViews.internalFindViewById(ViewIds.welcomeInfo));
        sessionTitleText2 = ((TextView) hasViews.internalFindViewById(ViewIds.sessionTitleText));
        menuUserName2 = ((TextView) hasViews.internalFindViewById(ViewIds.mMenuUserName2));
        studentMenuTitle = ((TextView) hasViews.internalFindViewById(ViewIds.studentMenuTitle));
        exitButton = ((TextView) hasViews.internalFindViewById(ViewIds.exitCurrentLesson));
        mainBgLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mainBgLayout));
        beginView = hasViews.internalFindViewById(ViewIds.beginView);
        fullScreenOffBtn = hasViews.internalFindViewById(ViewIds.fullScreenOffBtn);
        fullScreenOffImg = hasViews.internalFindViewById(ViewIds.fullScreenOffImg);
        fullScreenOffLayout = hasViews.internalFindViewById(ViewIds.fullScreenOffLayout);
        mainPaintContainer = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mLLMainPaintContainer));
        mainPaintMask = hasViews.internalFindViewById(ViewIds.mLLMainPaintMask);
        mainPaintHalf = hasViews.internalFindViewById(ViewIds.mVMainPaintHalf);
        mainPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVMainPaintHalfLine);
        mainPaintAnswerHalf = hasViews.internalFindViewById(ViewIds.mVMainPaintAnswerHalf);
        // Three EQ_PaintView fields are bound, main, sub and sketch, and each is stored again
        // under its m-prefixed name below.
        mainPaintView = ((EQ_PaintView) hasViews.internalFindViewById(ViewIds.mPVMainPaint));
        subPaintContainer = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mLLSubPaintContainer));
        subPaintMask = hasViews.internalFindViewById(ViewIds.mLLSubPaintMask);
        subPaintHalf = hasViews.internalFindViewById(ViewIds.mVSubPaintHalf);
        subPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVSubPaintHalfLine);
        subPaintAnswerHalf = hasViews.internalFindViewById(ViewIds.mVSubPaintAnswerHalf);
        subPaintView = ((EQ_PaintView) hasViews.internalFindViewById(ViewIds.mPVSubPaint));
        paintAnswerContainer = ((LinearLayout) hasViews.internalFindViewById(ViewIds.mLLPaintAnswerContainer_L));
        paintAnswerHalf = hasViews.internalFindViewById(ViewIds.mVPaintAnswerHalf);
        // paintAnswerLarge and the later mPainAnswerImg share id mIVPaintAnswer_L;
        // paintAnswerSmall and mIVPaintAnswer_S share id mIVPaintAnswer_S.
        paintAnswerLarge = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVPaintAnswer_L));
        paintAnswerSmall = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVPaintAnswer_S));
        sketchPaintView = ((EQ_PaintView) hasViews.internalFindViewById(ViewIds.mPVPaintSketch));
        soundRecordMain = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.soundRecordMain));
        soundRecordBtnLayout = hasViews.internalFindViewById(ViewIds.soundRecordBtnLayout);
        soundRecordBtnMainLayout = hasViews.internalFindViewById(ViewIds.soundRecordBtnMainLayout);
        soundRecordBtnMainBodyTopLayout = hasViews.internalFindViewById(ViewIds.soundRecordBtnMainBodyTopLayout);
        mainBodyBottomLayout = hasViews.internalFindViewById(ViewIds.soundRecordBtnMainBodyBottomLayout);
        imgUploadMain = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.imgUploadMain));
        imgUploadBtnLayout = hasViews.internalFindViewById(ViewIds.imgUploadBtnLayout);
        imgUploadBtnMainLayout = hasViews.internalFindViewById(ViewIds.imgUploadBtnMainLayout);
        imgUploadBtnMainBodyTopLayout = hasViews.internalFindViewById(ViewIds.imgUploadBtnMainBodyTopLayout);
        imgUploadImgLayout = ((ViewGroup) hasViews.internalFindViewById(ViewIds.imgUploadImgLayout));
        imgUploadCameraBtn = ((ViewGroup) hasViews.internalFindViewById(ViewIds.imgUploadCameraBtn));
        imgUploadLibBtn = ((ViewGroup) hasViews.internalFindViewById(ViewIds.imgUploadLibBtn));
        imgUploadSubmitBtn = ((ViewGroup) hasViews.internalFindViewById(ViewIds.imgUploadSubmitBtn));
        // fileUploadLayout and the later fileUploadMain field share id fileUploadMain, and
        // fileUploadLayout2 shares id fileUploadFileLayout with the fileUploadFileLayout field.
        fileUploadLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.fileUploadMain));
        fileUploadBtnLayout = hasViews.internalFindViewById(ViewIds.fileUploadBtnLayout);
        fileUploadBtnMainLayout = hasViews.internalFindViewById(ViewIds.fileUploadBtnMainLayout);
        fileUploadBtnMainBodyTopLayout = hasViews.internalFindViewById(ViewIds.fileUploadBtnMainBodyTopLayout);
        fileUploadLayout2 = ((ViewGroup) hasViews.internalFindViewById(ViewIds.fileUploadFileLayout));
        fileUploadSelectBtn = ((ViewGroup) hasViews.internalFindViewById(ViewIds.fileUploadSelectBtn));
        fileUploadSubmitBtn = ((ViewGroup) hasViews.internalFindViewById(ViewIds.fileUploadSubmitBtn));
        recordImage = ((ImageView) hasViews.internalFindViewById(ViewIds.mRecordImg));
        // soundRecordTimeLayout and recordHintLayout share id soundRecordTimeCalculatorLayout;
        // timeCalculatorText and timeCalculator share id time_calculator.
        soundRecordTimeLayout = hasViews.internalFindViewById(ViewIds.soundRecordTimeCalculatorLayout);
        timeCalculatorText = ((TextView) hasViews.internalFindViewById(ViewIds.time_calculator));
        mLLMainContainer = ((FrameLayout) hasViews.internalFindViewById(ViewIds.mLLMainContainer));
        mLLSubContainer = ((FrameLayout) hasViews.internalFindViewById(ViewIds.mLLSubContainer));
        mainBottomWebFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainBottomWebViewFullLayout));
        mainBottomWebViewMask = hasViews.internalFindViewById(ViewIds.mMainBottomWebViewMask);
        mainBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainBottomWebViewLayout));
        mainBottomPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVMainBottomPaintHalfLine);
        mainBottomPaintHalf = hasViews.internalFindViewById(ViewIds.mVMainBottomPaintHalf);
        subBottomWebFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubBottomWebViewFullLayout));
        subBottomWebViewMask = hasViews.internalFindViewById(ViewIds.mSubBottomWebViewMask);
        subBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubBottomWebViewLayout));
        subBottomPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVSubBottomPaintHalfLine);
        subBottomPaintHalf = hasViews.internalFindViewById(ViewIds.mVSubBottomPaintHalf);
        soundRecordStartStopLayout = hasViews.internalFindViewById(ViewIds.soundRecordStartStopLayout);
        soundRecordStartBtn = hasViews.internalFindViewById(ViewIds.soundRecordStartBtn);
        soundRecordStopBtn = hasViews.internalFindViewById(ViewIds.soundRecordStopBtn);
        soundRecordPlayStopLayout = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopLayout);
        soundRecordPlayBtn = hasViews.internalFindViewById(ViewIds.soundRecordPlayBtn);
        // playStopButton is the button with id soundRecordPlayStopBtn; its layout, id
        // soundRecordPlayStopLayout, is held as both soundRecordPlayStopLayout and playStopLayout.
        playStopButton = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopBtn);
        soundRecordPlayStopRemoteLayout = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopRemoteLayout);
        soundRecordPlayRemoteBtn = hasViews.internalFindViewById(ViewIds.soundRecordPlayRemoteBtn);
        soundRecordPlayStopRemoteBtn = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopRemoteBtn);
        soundRecordSubmitLayout = hasViews.internalFindViewById(ViewIds.soundRecordSubmitLayout);
        soundRecordSubmitBtn = hasViews.internalFindViewById(ViewIds.soundRecordSubmitBtn);
        soundRecordTrashLayout = hasViews.internalFindViewById(ViewIds.soundRecordTrashLayout);
        soundRecordTrashBtn = hasViews.internalFindViewById(ViewIds.soundRecordTrashBtn);
        soundRecordRedoLayout = hasViews.internalFindViewById(ViewIds.soundRecordRedoLayout);
        // redoButton holds id soundRecordRedoBtn; its layout is held twice, as
        // soundRecordRedoLayout and redoLayout.
        redoButton = hasViews.internalFindViewById(ViewIds.soundRecordRedoBtn);
        soundRecordSubmittingLayout = hasViews.internalFindViewById(ViewIds.soundRecordSubmittingLayout);
        soundRecordSubmitBtn2 = hasViews.internalFindViewById(ViewIds.soundRecordSubmittingBtn);
        recordButtonMain = hasViews.internalFindViewById(ViewIds.soundRecordBtnMain);
        webAnimLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.webAnimLayout));
        scrollPreBtn = ((ImageButton) hasViews.internalFindViewById(ViewIds.scrollPreBtn));
        scrollNextBtn = ((ImageButton) hasViews.internalFindViewById(ViewIds.scrollNextBtn));
        contentMenuScroll = ((NestedScrollView) hasViews.internalFindViewById(ViewIds.contentMenuScroll));
        scrollBtnLayout = ((ViewGroup) hasViews.internalFindViewById(ViewIds.scrollBtnLayout));
        // Each lookup from here through mWVMainContent repeats an id already looked up above, so
        // each field names the same view as its earlier partner as long as both use the same
        // ViewIds constant.
        mEraserTool = hasViews.internalFindViewById(ViewIds.mEraserTool);
        mBrushTool = hasViews.internalFindViewById(ViewIds.mBrushTool);
        mUndoTool = hasViews.internalFindViewById(ViewIds.mUndoTool);
        mSubmitTool = hasViews.internalFindViewById(ViewIds.mSubmitTool);
        mPreTool = hasViews.internalFindViewById(ViewIds.mPreTool);
        mRecordTool = hasViews.internalFindViewById(ViewIds.mRecordTool);
        mImgTool = hasViews.internalFindViewById(ViewIds.mImgTool);
        mFileTool = hasViews.internalFindViewById(ViewIds.mFileTool);
        fileUploadMain = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.fileUploadMain));
        mSketchTool = hasViews.internalFindViewById(ViewIds.mSketchTool);
        mMenuContentTool = hasViews.internalFindViewById(ViewIds.mMenuContentTool);
        mExitTool = hasViews.internalFindViewById(ViewIds.mExitTool);
        sessionTitleTopText = ((TextView) hasViews.internalFindViewById(ViewIds.sessionTitleTopText));
        fileUploadFileLayout = ((ViewGroup) hasViews.internalFindViewById(ViewIds.fileUploadFileLayout));
        mHeadImg = ((RoundedImageView) hasViews.internalFindViewById(ViewIds.mHeadImg));
        mSlideHeadImg = ((RoundedImageView) hasViews.internalFindViewById(ViewIds.mSlideHeadImg));
        mMenuUserName = ((TextView) hasViews.internalFindViewById(ViewIds.mMenuUserName));
        mRecordImg = ((ImageView) hasViews.internalFindViewById(ViewIds.mRecordImg));
        mMenuIP = ((TextView) hasViews.internalFindViewById(ViewIds.mMenuIP));
        recordHintLayout = hasViews.internalFindViewById(ViewIds.soundRecordTimeCalculatorLayout);
        timeCalculator = ((TextView) hasViews.internalFindViewById(ViewIds.time_calculator));
        mLLMainPaintContainer = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mLLMainPaintContainer));
        mIVBackButton = ((TextView) hasViews.internalFindViewById(ViewIds.mIVBackButton));
        mSlideBg = hasViews.internalFindViewById(ViewIds.mSlideBg);
        mLLMainPaintMask = hasViews.internalFindViewById(ViewIds.mLLMainPaintMask);
        mSignOutButton = ((TextView) hasViews.internalFindViewById(ViewIds.mSignOutButton));
        mVMainPaintHalf = hasViews.internalFindViewById(ViewIds.mVMainPaintHalf);
        mMainBottomWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainBottomWebViewFullLayout));
        mVMainPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVMainPaintHalfLine);
        mMainBottomWebViewMask = hasViews.internalFindViewById(ViewIds.mMainBottomWebViewMask);
        mVMainPaintAnswerHalf = hasViews.internalFindViewById(ViewIds.mVMainPaintAnswerHalf);
        mMainBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainBottomWebViewLayout));
        mVSTypeSwitcher = ((ViewSwitcher) hasViews.internalFindViewById(ViewIds.mVSTypeSwitcher));
        mPVMainPaint = ((EQ_PaintView) hasViews.internalFindViewById(ViewIds.mPVMainPaint));
        mVMainBottomPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVMainBottomPaintHalfLine);
        mTVUserName = ((TextView) hasViews.internalFindViewById(ViewIds.mTVUserName));
        mLLSubPaintContainer = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mLLSubPaintContainer));
        mVMainBottomPaintHalf = hasViews.internalFindViewById(ViewIds.mVMainBottomPaintHalf);
        // Second of the three names for the mWVMainContent WebView.
        contentWebView = ((WebView) hasViews.internalFindViewById(ViewIds.mWVMainContent));
        mLLSubPaintMask = hasViews.internalFindViewById(ViewIds.mLLSubPaintMask);
        mSubBottomWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubBottomWebViewFullLayout));
        mSubWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubWebViewLayout));
        mVSubPaintHalf = hasViews.internalFindViewById(ViewIds.mVSubPaintHalf);
        mSubBottomWebViewMask = hasViews.internalFindViewById(ViewIds.mSubBottomWebViewMask);
        mPVMainPaintBg = ((ImageView) hasViews.internalFindViewById(ViewIds.mPVMainPaintBg));
        mVSubPaintHalfLine = hasViews.internalFindViewById(ViewIds.mVSubPaintHalfLine);
        mSubBottomWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubBottomWebViewLayout));
        mSubWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mSubWebViewFullLayout));
        mPVSubPaintBg = ((ImageView) hasViews.internalFindViewById(ViewIds.mPVSubPaintBg));
        mVSubPaintAnswerHalf = hasViews.internalFindViewById(ViewIds.mVSubPaintAnswerHalf);
        mIVAnswerStatus = hasViews.internalFindViewById(ViewIds.mIVAnswerStatus);
        mPVSubPaint = ((EQ_PaintView) hasViews.internalFindViewById(ViewIds.mPVSubPaint));
        mVSubBottomPaintHalf = hasViews.internalFindViewById(ViewIds.mVSubBottomPaintHalf);
        mIVAnswerStatusImg = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVAnswerStatusImg));
        mLLPaintAnswerContainer_L = ((LinearLayout) hasViews.internalFindViewById(ViewIds.mLLPaintAnswerContainer_L));
        startStopLayout = hasViews.internalFindViewById(ViewIds.soundRecordStartStopLayout);
        mVPaintAnswerHalf = hasViews.internalFindViewById(ViewIds.mVPaintAnswerHalf);
        startButton = hasViews.internalFindViewById(ViewIds.soundRecordStartBtn);
        mMainWebViewLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainWebViewLayout));
        mPainAnswerImg = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVPaintAnswer_L));
        stopButton = hasViews.internalFindViewById(ViewIds.soundRecordStopBtn);
        mMainWebViewFullLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mMainWebViewFullLayout));
        mMenuUserName2 = ((TextView) hasViews.internalFindViewById(ViewIds.mMenuUserName2));
        mIVPaintAnswer_S = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVPaintAnswer_S));
        playStopLayout = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopLayout);
        mPVPaintSketch = ((EQ_PaintView) hasViews.internalFindViewById(ViewIds.mPVPaintSketch));
        playButton = hasViews.internalFindViewById(ViewIds.soundRecordPlayBtn);
        mIVMainEbook = ((ImageView) hasViews.internalFindViewById(ViewIds.mIVMainEbook));
        playStopRemoteLayout = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopRemoteLayout);
        mVBody = ((FrameLayout) hasViews.internalFindViewById(ViewIds.mVBody));
        playRemoteButton = hasViews.internalFindViewById(ViewIds.soundRecordPlayRemoteBtn);
        list_begin_layout = ((LinearLayout) hasViews.internalFindViewById(ViewIds.list_begin_layout));
        stopRemoteButton = hasViews.internalFindViewById(ViewIds.soundRecordPlayStopRemoteBtn);
        schoolLogo = ((ImageView) hasViews.internalFindViewById(ViewIds.schoolLogo));
        submitLayout = hasViews.internalFindViewById(ViewIds.soundRecordSubmitLayout);
        submitButton = hasViews.internalFindViewById(ViewIds.soundRecordSubmitBtn);
        trashLayout = hasViews.internalFindViewById(ViewIds.soundRecordTrashLayout);
        mBodyLayout = ((RelativeLayout) hasViews.internalFindViewById(ViewIds.mBodyLayout));
        mainScreenMainLayout = hasViews.internalFindViewById(ViewIds.mainScreenMainLayout);
        redoLayout = hasViews.internalFindViewById(ViewIds.soundRecordRedoLayout);
        mContentLeft = ((ViewGroup) hasViews.internalFindViewById(ViewIds.mContentLeft));
        submittingLayout = hasViews.internalFindViewById(ViewIds.soundRecordSubmittingLayout);
        mRLContentBottom = ((ViewGroup) hasViews.internalFindViewById(ViewIds.mRLContentBottom));
        submittingButton = hasViews.internalFindViewById(ViewIds.soundRecordSubmittingBtn);
        soundRecordBtnMain = hasViews.internalFindViewById(ViewIds.soundRecordBtnMain);
        mSlideHeadImgLayout = hasViews.internalFindViewById(ViewIds.mSlideHeadImgLayout);
        soundRecordBtnMainBodyBottomLayout = hasViews.internalFindViewById(ViewIds.soundRecordBtnMainBodyBottomLayout);
        mDownloadTool = hasViews.internalFindViewById(ViewIds.mDownloadTool);
        mainBodyTopLayout = hasViews.internalFindViewById(ViewIds.soundRecordBtnMainBodyTopLayout);
        subWebViewMask = hasViews.internalFindViewById(ViewIds.mSubWebViewMask);
        mWVMainContent = ((WebView) hasViews.internalFindViewById(ViewIds.mWVMainContent));
        // These six views are kept only in locals, so once this method returns the listener
        // objects set on them are the only link to them from here.
        View meetingIncreaseView = hasViews.internalFindViewById(ViewIds.meetingIncrease);
        View meetingDecreaseView = hasViews.internalFindViewById(ViewIds.meetingDecrease);
        View refButtonView = hasViews.internalFindViewById(ViewIds.mIVRefButton);
        View gifTypeView = hasViews.internalFindViewById(ViewIds.mIVContentGifType);
        View toolsRightView = hasViews.internalFindViewById(ViewIds.mIVToolsRight);
        View listBeginView = hasViews.internalFindViewById(ViewIds.list_begin);
        // A listener is attached only when its view exists, so a layout without the id skips it
        // instead of throwing NullPointerException; each listener is handed this activity.
        if (meetingIncreaseView!= null) {
            meetingIncreaseView .setOnClickListener(new MeetingIncreaseClickListener(this));
        }
        if (meetingDecreaseView!= null) {
            meetingDecreaseView .setOnClickListener(new DecreaseClickListener(this));
        }
        if (content!= null) {
            // content comes from id meetingContent and is kept as a plain View, so any view class
            // with that id accepts the listener.
            content .setOnClickListener(new ContentClickListener(this));
        }
        if (contentLeft!= null) {
            contentLeft .setOnClickListener(new SessionIaClickListener(this));
        }
        if (contentBottom!= null) {
            contentBottom .setOnClickListener(new ContentBottomClickListener(this));
        }
        if (fullScreenOffBtn!= null) {
            fullScreenOffBtn .setOnClickListener(new FullScreenOffClickListener(this));
        }
        if (mainLayout!= null) {
            // A clickable child consumes its own taps, so listeners on containers such as
            // mainLayout, mBodyLayout and mainScreenLayout see only taps on areas without their
            // own clickable view.
            mainLayout .setOnClickListener(new MainLayoutClickListener(this));
        }
        if (bodyLayout2 != null) {
            bodyLayout2 .setOnClickListener(new BodyLayout2ClickListener(this));
        }
        if (mainScreenLayout!= null) {
            mainScreenLayout .setOnClickListener(new MainScreenClickListener(this));
        }
        if (headImage!= null) {
            // headImage (mHeadImg) and, further down, slideHeadImage (mSlideHeadImg) are different
            // views with different listener classes.
            headImage .setOnClickListener(new SessionPdClickListener(this));
        }
        if (exitTool!= null) {
            exitTool .setOnClickListener(new ExitToolClickListener(this));
        }
        if (signOutButton2 != null) {
            // signOutButton2 (mSignOutButton2) and signOutButton (mSignOutButton) are separate
            // views, each with its own listener class.
            signOutButton2 .setOnClickListener(new SignOutButton2ClickListener(this));
        }
        if (menuContentTool!= null) {
            menuContentTool .setOnClickListener(new MenuContentClickListener(this));
        }
        if (refButtonView!= null) {
            refButtonView .setOnClickListener(new RefClickListener(this));
        }
        if (paintAnswerSmall!= null) {
            paintAnswerSmall .setOnClickListener(new PaintAnswerSmallClickListener(this));
        }
        if (paintAnswerLarge!= null) {
            paintAnswerLarge .setOnClickListener(new PaintAnswerLargeClickListener(this));
        }
        if (gifTypeView != null) {
            gifTypeView .setOnClickListener(new GifTypeClickListener(this));
        }
        if (backButton!= null) {
            backButton .setOnClickListener(new BackClickListener(this));
        }
        if (signOutButton!= null) {
            signOutButton .setOnClickListener(new SignOutClickListener(this));
        }
        if (exitButton!= null) {
            exitButton .setOnClickListener(new ExitLessonClickListener(this));
        }
        if (preTool!= null) {
            preTool .setOnClickListener(new PreToolClickListener(this));
        }
        if (submitTool!= null) {
            submitTool .setOnClickListener(new SubmitClickListener(this));
        }
        if (brushTool!= null) {
            brushTool .setOnClickListener(new BrushToolClickListener(this));
        }
        if (eraserTool!= null) {
            // The eraser is the one view here with both a click and a long-click listener; under
            // Android's rules a long press also delivers the click only when the long-click
            // handler returns false.
            eraserTool .setOnClickListener(new EraserClickListener(this));
            eraserTool .setOnLongClickListener(new EraserLongClickListener(this));
        }
        if (undoTool!= null) {
            undoTool .setOnClickListener(new UndoClickListener(this));
        }
        if (toolsRightView != null) {
            toolsRightView .setOnClickListener(new ToolsRightClickListener(this));
        }
        if (sketchTool!= null) {
            sketchTool .setOnClickListener(new SketchClickListener(this));
        }
        if (listBeginView != null) {
            listBeginView .setOnClickListener(new ListBeginClickListener(this));
        }
        if (listBeginLayout!= null) {
            listBeginLayout .setOnClickListener(new ListBeginLayoutClickListener(this));
        }
        if (downloadTool!= null) {
            downloadTool .setOnClickListener(new DownloadToolClickListener(this));
        }
        if (imgUploadBtnLayout!= null) {
            imgUploadBtnLayout .setOnClickListener(new ImgUploadBtnClickListener(this));
        }
        if (fileUploadBtnLayout!= null) {
            fileUploadBtnLayout .setOnClickListener(new FileUploadBtnClickListener(this));
        }
        if (imgUploadSubmitBtn!= null) {
            imgUploadSubmitBtn .setOnClickListener(new ImgUploadSubmitClickListener(this));
        }
        if (fileUploadSubmitBtn!= null) {
            fileUploadSubmitBtn .setOnClickListener(new FileUploadSubmitClickListener(this));
        }
        if (soundRecordStartBtn!= null) {
            soundRecordStartBtn .setOnClickListener(new SoundRecordStartClickListener(this));
        }
        if (recordTool!= null) {
            recordTool .setOnClickListener(new RecordToolClickListener(this));
        }
        if (imgTool!= null) {
            imgTool .setOnClickListener(new ImgToolClickListener(this));
        }
        if (fileTool!= null) {
            fileTool .setOnClickListener(new FileToolClickListener(this));
        }
        if (soundRecordStopBtn!= null) {
            // The stop and trash buttons get two distinct listener classes whose names differ only
            // by a trailing 2, while start and submit each get their own.
            soundRecordStopBtn .setOnClickListener(new SessionBackClickListener(this));
        }
        if (soundRecordSubmitBtn!= null) {
            soundRecordSubmitBtn .setOnClickListener(new SessionButtonClickListener(this));
        }
        if (imgUploadLibBtn!= null) {
            imgUploadLibBtn .setOnClickListener(new ImgUploadLibClickListener(this));
        }
        if (imgUploadCameraBtn!= null) {
            imgUploadCameraBtn .setOnClickListener(new ImgUploadCameraClickListener(this));
        }
        if (fileUploadSelectBtn!= null) {
            fileUploadSelectBtn .setOnClickListener(new FileUploadSelectClickListener(this));
        }
        if (soundRecordBtnLayout!= null) {
            // The button layout and, next, the whole soundRecordMain panel each have a listener;
            // taps on the button are consumed by it and do not reach the panel's listener.
            soundRecordBtnLayout .setOnClickListener(new SoundRecordBtnClickListener(this));
        }
        if (soundRecordMain!= null) {
            soundRecordMain .setOnClickListener(new SoundRecordMainClickListener(this));
        }
        if (imgUploadMain!= null) {
            imgUploadMain .setOnClickListener(new ImgUploadMainClickListener(this));
        }
        if (fileUploadLayout!= null) {
            // fileUploadLayout is the view with id fileUploadMain, so this listener also sits on
            // the object held by the fileUploadMain field.
            fileUploadLayout .setOnClickListener(new FileUploadMainClickListener(this));
        }
        if (soundRecordTrashBtn!= null) {
            soundRecordTrashBtn .setOnClickListener(new SessionBackClickListener2(this));
        }
        if (redoButton!= null) {
            redoButton .setOnClickListener(new SessionDdClickListener(this));
        }
        if (soundRecordPlayBtn!= null) {
            soundRecordPlayBtn .setOnClickListener(new SessionEdClickListener(this));
        }
        if (soundRecordPlayRemoteBtn!= null) {
            soundRecordPlayRemoteBtn .setOnClickListener(new SessionAdClickListener(this));
        }
        if (playStopButton!= null) {
            playStopButton .setOnClickListener(new SessionBdClickListener(this));
        }
        if (soundRecordPlayStopRemoteBtn!= null) {
            soundRecordPlayStopRemoteBtn .setOnClickListener(new SessionCdClickListener(this));
        }
        if (slideBg!= null) {
            // slideBg is the view with id mSlideBg, also held as mSlideBg.
            slideBg .setOnClickListener(new SessionZaClickListener(this));
        }
        if (slideMenuContentTool!= null) {
            slideMenuContentTool .setOnClickListener(new SlideMenuContentToolClickListener(this));
        }
        if (slideHeadImage!= null) {
            slideHeadImage .setOnClickListener(new SlideHeadImageClickListener(this));
        }
        if (contentMenu!= null) {
            contentMenu .setOnClickListener(new MenuClickListener(this));
        }
        if (studentMenu!= null) {
            studentMenu .setOnClickListener(new StudentMenuClickListener(this));
        }
        if (scrollPreBtn!= null) {
            scrollPreBtn .setOnClickListener(new ScrollPreClickListener(this));
        }
        if (scrollNextBtn!= null) {
            scrollNextBtn .setOnClickListener(new ScrollNextClickListener(this));
        }
        // Called after the fields and listeners are set, so the superclass hook can use them;
        // because onViewChanged reruns with each setContentView, this hook runs again each time.
        onViewsReady();
    }

    @Override
    void sendHeartBeat() {
        // Hands an ActivityRefreshTask holding this activity to BackgroundExecutor and returns; it
        // and scheduleHubReconnect are the only background calls here built with 5000L instead of
        // 0L.
        BackgroundExecutor.execute(new ActivityRefreshTask(this, "", 5000L, ""));
    }

    @Override
    void initSignalR() {
        // Does not call super.initSignalR; that body is reached through runSuperLoadSessionInfo,
        // since calling this override again would just queue another PullStorageTask.
        BackgroundExecutor.execute(new PullStorageTask(this, "", 0L, ""));
    }

    @Override
    void loadSessionContents() {
        // Same name as the superclass method, but this override only queues a ResetKeyTrackerTask;
        // runSuperLoadSessionContents reaches the real body.
        BackgroundExecutor.execute(new ResetKeyTrackerTask(this, "", 0L, ""));
    }

    @Override
    void showInteractiveView() {
        // UiThreadExecutor.runTask posts to the main looper even with a delay of 0 ms, so the
        // caller returns before the runnable runs, even when already on the main thread.
        UiThreadExecutor.runTask("", new ActivityTaskRunnable(this), 0L);
    }

    @Override
    public void connectWebSocket() {
        // Public override; it queues a SessionPollTask and returns without touching the views.
        BackgroundExecutor.execute(new SessionPollTask(this, "", 0L, ""));
    }

    @Override
    void captureContent() {
        // Queues a SessionRefreshTask; the superclass captureContent body is reached through
        // runSuperLoadAnswerRecords.
        BackgroundExecutor.execute(new SessionRefreshTask(this, "", 0L, ""));
    }

    @Override
    void loadSessionContentsOnUi() {
        // Posts an ActivityRefreshRunnable; the superclass loadSessionContentsOnUi is reached
        // through runSuperRefreshMenu.
        UiThreadExecutor.runTask("", new ActivityRefreshRunnable(this), 0L);
    }

    @Override
    void scheduleHubReconnect() {
        // Queued with 5000L like sendHeartBeat, the only other background call built that way.
        BackgroundExecutor.execute(new UpdateProgressBarTask(this, "", 5000L, ""));
    }

    @Override
    void setPreviewBitmap(Bitmap bitmap) {
        // The bitmap goes into a BitmapUpdateTask for the main thread; the matching accessor is
        // runSuperShowMainPaintBackground.
        UiThreadExecutor.runTask("", new BitmapUpdateTask(this, bitmap), 0L);
    }

    @Override
    void reloadIfIncomplete(SessionContentV3Activity.ContentWebClient action, String data) {
        // Both the action and its data string travel together in one runnable, so they arrive at
        // the superclass as a pair.
        UiThreadExecutor.runTask("", new HandleContentActionRunnable(this, action, data), 0L);
    }

    @Override
    void postRecord(StringEntity entity, int code) {
        UiThreadExecutor.runTask("", new SessionEntityRunnable(this, entity, code), 0L);
    }

    @Override
    void onFileDownloaded(File file, boolean success) {
        // Overloaded with onFileDownloaded(boolean, String) further down; the argument types
        // decide which runs, and each posts a different runnable.
        UiThreadExecutor.runTask("", new ShowUploadFileRunnable(this, file, success), 0L);
    }

    @Override
    void showAnswerResult(Object answer, boolean correct) {
        // Posted with a delay of 0 ms; the answer and correct flag go to
        // runSuperShowAnswerContent's path.
        UiThreadExecutor.runTask("", new DelayedCallRunnable(this, answer, correct), 0L);
    }

    @Override
    void downloadFile(String url, File file) {
        // One of three downloadFile overloads, with a File second argument; a call such as
        // downloadFile(url, null) would not compile because both this and the (String, String)
        // overload would match.
        BackgroundExecutor.execute(new SessionFileTask(this, "", 0L, "", url, file));
    }

    @Override
    public void downloadContent(String url, String params, String tag, boolean silent,
            SessionContentV3Activity.DownloadListener callback) {
        // All five arguments, including the callback, are packed into a PostRequestTask; nothing
        // here calls the callback.
        BackgroundExecutor.execute(new PostRequestTask(this, "", 0L, "", url, params, tag, silent, callback));
    }

    @Override
    void showQuestion(boolean enabled, int mode, boolean refresh) {
        // The two flags and the mode are posted together, so the superclass showQuestion sees them
        // as one update.
        UiThreadExecutor.runTask("", new ViewUpdateTask(this, enabled, mode, refresh), 0L);
    }

    @Override
    void onOfflineDeleted(boolean show, View view, boolean animate) {
        // The view passed in is held by the posted runnable until it runs on the main thread.
        UiThreadExecutor.runTask("", new SessionDelayedRunnable(this, show, view, animate), 0L);
    }

    @Override
    void onFileDownloaded(boolean success, String message) {
        // The (boolean, String) overload of onFileDownloaded, posting a ShowResultMessageRunnable.
        UiThreadExecutor.runTask("", new ShowResultMessageRunnable(this, success, message), 0L);
    }

    @Override
    void onSessionEnded(boolean showPaint, boolean showRecord, boolean showImage, boolean showFile) {
        // The four booleans travel in order to onSessionEnded through UpdateToolVisibilityRunnable
        // and runSuperUpdateToolVisibility.
        UiThreadExecutor.runTask("", new UpdateToolVisibilityRunnable(this, showPaint, showRecord, showImage, showFile), 0L);
    }

    @Override
    void showSchoolLogo(Bitmap bitmap) {
        // The bitmap is posted in a ShowSubPaintBackgroundRunnable; the matching accessor is
        // runSuperShowSubPaintBackground.
        UiThreadExecutor.runTask("", new ShowSubPaintBackgroundRunnable(this, bitmap), 0L);
    }

    @Override
    void loadContentAsync(WebView webView, ViewGroup parent, String content, boolean visible, boolean animate) {
        // The WebView and its parent are handed to a main-thread runnable, which suits work on
        // WebView, whose methods Android expects on the UI thread.
        UiThreadExecutor.runTask("", new WebViewLoadTask(this, webView, parent, content, visible, animate), 0L);
    }

    @Override
    public void showMessage(String message) {
        UiThreadExecutor.runTask("", new TextUpdateTask(this, message), 0L);
    }

    @Override
    public void downloadFile(String url, String path) {
        // The (String, String) downloadFile overload, queued as a SessionUpdateTask on a
        // background thread.
        BackgroundExecutor.execute(new SessionUpdateTask(this, "", 0L, "", url, path));
    }

    @Override
    void onDownloadResult(String title, String message, boolean cancelable) {
        UiThreadExecutor.runTask("", new ShowMessageDialogRunnable(this, title, message, cancelable), 0L);
    }

    @Override
    void postAnswerResult(boolean correct, Object status) {
        UiThreadExecutor.runTask("", new UpdateAnswerStatusRunnable(this, correct, status), 0L);
    }

    @Override
    void markCurrentAnswered() {
        // Posts an ActivityDestroyRunnable; runSuperRefreshContentList is the path to the
        // superclass markCurrentAnswered.
        UiThreadExecutor.runTask("", new ActivityDestroyRunnable(this), 0L);
    }

    @Override
    void uploadImageAt(int index) {
        // The index is captured when the task is built, so later changes to the caller's index do
        // not affect it.
        BackgroundExecutor.execute(new LoadContentAtTask(this, "", 0L, "", index));
    }

    @Override
    void compressImageAt(int index) {
        // Same pattern as uploadImageAt, but queued as a LoadQuestionAtTask.
        BackgroundExecutor.execute(new LoadQuestionAtTask(this, "", 0L, "", index));
    }

    @Override
    void downloadFile(String url) {
        // The single-argument downloadFile overload, queued as a SessionFetchTask.
        BackgroundExecutor.execute(new SessionFetchTask(this, "", 0L, "", url));
    }

    @Override
    void advanceToNextItem() {
        UiThreadExecutor.runTask("", new RefreshUserInfoRunnable(this), 0L);
    }

    @Override
    void setRecordState(boolean shown) {
        UiThreadExecutor.runTask("", new BackClickRunnable(this, shown), 0L);
    }

    @Override
    public void hideProgress() {
        UiThreadExecutor.runTask("", new HideProgressRunnable(this), 0L);
    }

    @Override
    void setRecorderState(boolean recording) {
        UiThreadExecutor.runTask("", new BooleanTaskRunnable(this, recording), 0L);
    }

    @Override
    void onAnswerSaved() {
        UiThreadExecutor.runTask("", new ShowProgressRunnable(this), 0L);
    }

    @Override
    void finishSubmitDelayed() {
        // The one main-thread post here with a delay: 500L, so the runnable runs no sooner than
        // about half a second later; two calls in that window queue two separate runnables.
        UiThreadExecutor.runTask("", new AdjustLayoutRunnable(this), 500L);
    }

    @Override
    void showPrevQuestion() {
        UiThreadExecutor.runTask("", new ResetPaintRunnable(this), 0L);
    }

    @Override
    void setPaintMode2(boolean fullScreen) {
        // The flag is posted in a FlagTaskRunnable; the matching accessor is
        // runSuperSetFullScreen.
        UiThreadExecutor.runTask("", new FlagTaskRunnable(this, fullScreen), 0L);
    }

    @Override
    void submitRecords() {
        UiThreadExecutor.runTask("", new ShowSoundRecordPanelRunnable(this), 0L);
    }

    @Override
    void updateRecordingVisible(boolean shown) {
        UiThreadExecutor.runTask("", new VisibilityUpdateTask(this, shown), 0L);
    }

    @Override
    void onSoundTrashClick() {
        UiThreadExecutor.runTask("", new HideSoundRecordPanelRunnable(this), 0L);
    }

    @Override
    public void updateQuestionIndex() {
        UiThreadExecutor.runTask("", new UpdateQuestionIndexRunnable(this), 0L);
    }

    @Override
    public void captureSubWebView() {
        // Public override that queues a WaitReadyTask; runSuperRequestSessionStatus reaches the
        // superclass body.
        BackgroundExecutor.execute(new WaitReadyTask(this, "", 0L, ""));
    }

    @Override
    void captureBottomWebView() {
        // Queues a RequestContentStatusTask; the superclass captureBottomWebView is reached
        // through runSuperRequestContentStatus.
        BackgroundExecutor.execute(new RequestContentStatusTask(this, "", 0L, ""));
    }

    @Override
    void showStatus(String title) {
        UiThreadExecutor.runTask("", new SetSessionTitleRunnable(this, title), 0L);
    }

    @Override
    public void openContentFile(String text) {
        UiThreadExecutor.runTask("", new SetWelcomeTextRunnable(this, text), 0L);
    }

    @Override
    void exportSessionAnswer() {
        // Runs on a background thread, queued as SubmitPendingAnswersTask;
        // runSuperSubmitPendingAnswers reaches the real body.
        BackgroundExecutor.execute(new SubmitPendingAnswersTask(this, "", 0L, ""));
    }

    @Override
    void onAnswerExported(boolean enabled) {
        UiThreadExecutor.runTask("", new SetPaintEnabledRunnable(this, enabled), 0L);
    }

    @Override
    void updateWaterMark() {
        UiThreadExecutor.runTask("", new UpdateWaterMarkRunnable(this), 0L);
    }

    @Override
    void submitAnswer(boolean shown) {
        // The shown flag is posted in a SetProgressShownRunnable; runSuperSetProgressShown reaches
        // the superclass submitAnswer.
        UiThreadExecutor.runTask("", new SetProgressShownRunnable(this, shown), 0L);
    }

    @Override
    void dismissProgressBar() {
        UiThreadExecutor.runTask("", new UpdateFullScreenLayoutRunnable(this), 0L);
    }

    /**
     * Carries the intent and options from ActivityIntentBuilder and records which kind of caller
     * created it, which decides how startForResult launches.
     */
    public static class SessionContentIntentBuilder
        extends ActivityIntentBuilder<SessionContentIntentBuilder>
    {

        /**
         * At most one of these two fields is set, by whichever constructor was used; the Context
         * constructor leaves both null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment;

        public SessionContentIntentBuilder(Context context) {
            super(context, SessionContentV3Activity_.class);
        }

        public SessionContentIntentBuilder(Fragment fragment) {
            // getActivity() supplies the Context for the intent; the fragment is kept so the
            // launch, and therefore the result, goes through it.
            super(fragment.getActivity(), SessionContentV3Activity_.class);
            fragment_ = fragment;
        }

        public SessionContentIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SessionContentV3Activity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then whether the
            // context is an Activity, falling back to a plain start.
            if (supportFragment!= null) {
                // This branch passes no options bundle, so lastOptions has no effect when the
                // builder came from a support Fragment.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; ActivityCompat forwards the request
                    // code and options to it.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the request code is
                        // dropped and the activity is simply started with the options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context so the caller can chain a follow-up call after the
            // start.
            return new PostActivityStarter(context);
        }

    }

    /**
     * The private forwarders call super directly, which bypasses this class's scheduling override,
     * so they run the superclass body on the current thread instead of queuing work again.
     */
    private void superLoadContentAt(int index) {
        super.uploadImageAt(index);
    }

    private void superShowSubPaintBackground(Bitmap bitmap) {
        super.showSchoolLogo(bitmap);
    }

    private void superLoadWebView(WebView webView, ViewGroup parent, String content, boolean visible, boolean animate) {
        super.loadContentAsync(webView, parent, content, visible, animate);
    }

    private void superHandleContentAction(SessionContentV3Activity.ContentWebClient action, String data) {
        super.reloadIfIncomplete(action, data);
    }

    private void superHandleRequestEntity(StringEntity entity, int code) {
        super.postRecord(entity, code);
    }

    private void superShowUploadFile(File file, boolean success) {
        // Resolves to onFileDownloaded(File, boolean) by argument types; superShowResultMessage
        // resolves to the (boolean, String) overload.
        super.onFileDownloaded(file, success);
    }

    private void superShowAnswerContent(Object answer, boolean correct) {
        super.showAnswerResult(answer, correct);
    }

    private void superSetSessionTitle(String title) {
        super.showStatus(title);
    }

    private void superUploadFile(String url, File file) {
        // The File-typed second argument selects downloadFile(String, File), while
        // superDownloadFile below selects the (String, String) overload.
        super.downloadFile(url, file);
    }

    private void superDownloadFile(String url, String path) {
        super.downloadFile(url, path);
    }

    private void superPostRequest(String url, String params, String tag, boolean silent,
            SessionContentV3Activity.DownloadListener callback) {
        super.downloadContent(url, params, tag, silent, callback);
    }

    private void superShowMessageDialog(String title, String message, boolean cancelable) {
        super.onDownloadResult(title, message, cancelable);
    }

    private void superSetProgressShown(boolean shown) {
        super.submitAnswer(shown);
    }

    private void superUpdatePaintState(boolean enabled, int mode, boolean refresh) {
        super.showQuestion(enabled, mode, refresh);
    }

    private void superToggleView(boolean show, View view, boolean animate) {
        super.onOfflineDeleted(show, view, animate);
    }

    private void superUpdateAnswerStatus(boolean correct, Object status) {
        super.postAnswerResult(correct, status);
    }

    private void superShowResultMessage(boolean success, String message) {
        super.onFileDownloaded(success, message);
    }

    private void superUpdateToolVisibility(boolean showPaint, boolean showRecord, boolean showImage, boolean showFile) {
        super.onSessionEnded(showPaint, showRecord, showImage, showFile);
    }

    private void superLoadQuestionAt(int index) {
        super.compressImageAt(index);
    }

    private void superShowMainPaintBackground(Bitmap bitmap) {
        super.setPreviewBitmap(bitmap);
    }

    private void superShowToast(String message) {
        super.showMessage(message);
    }

    private void superSetPaintEnabled(boolean enabled) {
        super.onAnswerExported(enabled);
    }

    private void superUpdateQuestionIndex() {
        super.updateQuestionIndex();
    }

    private void superRequestByUrl(String url) {
        // With one argument, the single-parameter downloadFile overload is chosen.
        super.downloadFile(url);
    }

    private void superSetFullScreen(boolean fullScreen) {
        super.setPaintMode2(fullScreen);
    }

    private void superSetWelcomeText(String text) {
        super.openContentFile(text);
    }

    private void superSetRecordingState(boolean recording) {
        super.setRecorderState(recording);
    }

    private void superRefreshMenu() {
        super.loadSessionContentsOnUi();
    }

    private void superSetUploadPanelShown(boolean shown) {
        super.updateRecordingVisible(shown);
    }

    private void superAdjustLayout() {
        // No delay here: the 500 ms belongs to the override, so this forwarder runs the superclass
        // body immediately on the calling thread.
        super.finishSubmitDelayed();
    }

    private void superSetSlideMenuShown(boolean shown) {
        super.setRecordState(shown);
    }

    private void superResetPaint() {
        super.showPrevQuestion();
    }

    private void superHideProgress() {
        super.hideProgress();
    }

    private void superHideSoundRecordPanel() {
        super.onSoundTrashClick();
    }

    private void superShowSoundRecordPanel() {
        super.submitRecords();
    }

    private void superShowProgress() {
        super.onAnswerSaved();
    }

    private void superUpdateFullScreenLayout() {
        super.dismissProgressBar();
    }

    private void superRefreshContentList() {
        super.markCurrentAnswered();
    }

    private void superRefreshUserInfo() {
        super.advanceToNextItem();
    }

    private void superRefreshToolbar() {
        super.showInteractiveView();
    }

    private void superLoadSessionInfo() {
        super.initSignalR();
    }

    private void superLoadSessionContents() {
        super.loadSessionContents();
    }

    private void superLoadStudentList() {
        super.connectWebSocket();
    }

    private void superLoadAnswerRecords() {
        super.captureContent();
    }

    private void superSubmitPendingAnswers() {
        super.exportSessionAnswer();
    }

    private void superRefreshSessionState() {
        super.sendHeartBeat();
    }

    private void superUpdateWaterMark() {
        super.updateWaterMark();
    }

    private void superRequestSessionStatus() {
        super.captureSubWebView();
    }

    private void superSyncSessionState() {
        super.scheduleHubReconnect();
    }

    private void superRequestContentStatus() {
        super.captureBottomWebView();
    }

}
