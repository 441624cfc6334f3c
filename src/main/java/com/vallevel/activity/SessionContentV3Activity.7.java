package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.storage.CertificateCache;
import com.vallevel.domain.AnswerResponse;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.ReplyRecord;
import com.vallevel.domain.ResultDisplay;
import com.vallevel.domain.SessionQuestion;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;

import java.io.File;
import java.util.Date;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {
    final CookieCredentials cookieCredentials = new CookieCredentials();
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mLLSubPaintContainer")
    RelativeLayout subPaintContainer;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView paintSketchView;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mMainWebViewFullLayout")
    RelativeLayout mainWebFullLayout;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;
    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebFullLayout;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "mIVAnswerStatus")
    View answerStatusIcon;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopButton;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "soundRecordSubmitLayout")
    View submitLayout;
    @ViewById(resName = "mMainBottomWebViewFullLayout")
    RelativeLayout mainBottomWebFullLayout;
    @ViewById(resName = "mSubBottomWebViewFullLayout")
    RelativeLayout subBottomWebFullLayout;
    @ViewById(resName = "mPreTool")
    View preTool;
    Boolean isMainContent = true;
    List<ContentItem> contentItems;
    List<SessionQuestion> questionList;
    @ViewById(resName = "mImgTool")
    View imageToolView;
    @ViewById(resName = "imgUploadLibBtn")
    ViewGroup imgUploadLibButton;
    private RelativeLayout pdfContainer;
    private RelativeLayout contentLayout;
    WebLoadingHelper mainWebClient;
    boolean audioBlocked;
    String answerPath;
    Object answerContent;
    String answerPathAlt;
    Object extraData;
    int answerCount2;
    SessionQuestion currentQuestion;
    SessionQuestion currentQuestion2;
    SessionQuestion subQuestion;
    boolean sketchMode;
    String currentUrl;
    HubConnection hubConnection;
    HubProxy hubProxy;
    boolean switchingContent;
    boolean pageLoadHandled;
    boolean pageShowHandled;


    @UiThread
    public void loadContent(String itemKey) {
        pageLoadHandled = false;
        pageShowHandled = false;

        // Blank the main page, clear its URL tag and stamp the load time before the new item is
        // chosen, so the old page cannot reappear.
        if (mainWebView != null) {
            mainWebView.loadUrl("");
            mainWebView.setTag(ResourceIds.ViewIds.tag_url, "");
            mainWebClient.lastLoadTime = new Date().getTime();
        }
        // The PDF and content layouts are detached from the web view and from any other parent.
        // Each step swallows its exception, so a layout that was never attached, or is null, does
        // not stop the load.
        try {
            mainWebView.removeView(pdfContainer);
        } catch (Exception e2) {
        }
        try {
            if (pdfContainer.getParent() != null) {
                ((ViewGroup) pdfContainer.getParent()).removeView(pdfContainer);
            }
        } catch (Exception e2) {
        }

        try {
            mainWebView.removeView(contentLayout);
        } catch (Exception e2) {
        }
        try {
            if (contentLayout.getParent() != null) {
                ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
            }
        } catch (Exception e2) {
        }

        // The extension match ignores case. Anything that is not EPUB or PDF goes to openInWps.
        if (itemKey.toLowerCase().endsWith(".epub")) {
            openEPub();
        } else if (itemKey.toLowerCase().endsWith(".pdf")) {
            loadPdf(itemKey);
        } else {
            openInWps(itemKey);
        }
    }

    @Background
    void downloadToFile(String fileUrl, File destFile) {
        getSecondaryHelper().download(fileUrl, destFile, false, new FileDownloadCallback(this, destFile, destFile));
    }

    void downloadToCache(String fileUrl, String filePath) {
        File cacheDir = new File(AppUtils.getCacheRoot(this));
        File destFile = new File(cacheDir + File.separator + filePath);
        // Keep an existing file by giving the new one a timestamped name.
        if (destFile.exists()) {
            int dot = filePath.lastIndexOf(".");
            String renamed = (dot >= 0)
                    ? filePath.substring(0, dot) + "_" + new Date().getTime() + filePath.substring(dot)
                    : filePath + "_" + new Date().getTime();
            destFile = new File(cacheDir + File.separator + renamed);
        }
        downloadToFile(fileUrl, destFile);
    }

    void sendAnswerToHub(String itemKey, String file, BooleanCallback callback) {
        // Without a hub connection the answer counts as sent, so the caller carries on rather than
        // waiting for the hub.
        if (hubConnection == null || hubProxy == null) {
            if (callback != null) {
                callback.onComplete(true);
            }
            return;
        }
        try {
            hubProxy.invoke("ReceiveAnswer", itemKey, sessionId, file)
                    .done(new HubSuccessCallback(this, callback))
                    .onError(new HubErrorCallback(this, callback));
        } catch (Exception e) {
            // Only an exception thrown by invoke itself reports false here. Later hub errors go
            // through HubErrorCallback.
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }

    void loadHistory(String contentId, String questionId, ResultCallback callback) {
        try {
            // When check-mark submit is off, no history is fetched and the callback reports
            // success straight away.
            if (!isCheckMarkSubmitEnabled()) {
                callback.Success();
                return;
            }
            String url = String.format(
                    getBaseHelper().courseBookLogoUrl + "api/Session/%1$s/content/%2$s/history",
                    contentId, questionId);
            getBaseHelper().client(initCookieStore())
                    .get(url, null, new HistoryResponseHandler(this, questionId, callback));
        } catch (Exception e) {
            callback.Failed();
        }
    }

    void loadHistoryIfNeeded(final String contentId, final String questionId, QuestionType questionType, boolean correct, boolean purchased, ResultCallback callback) {
        // Interactive types and locked e-books skip the history request and succeed immediately.
        if (isInteractiveType(questionType) || isEBookLocked(questionType, correct, purchased)) {
            callback.Success();
        } else {
            loadHistory(contentId, questionId, callback);
        }
    }

    void downloadContent(String itemKey, String fileUrl, String filePath, boolean forceDownload) {
        getBaseHelper().showLoading();
        fetchFile(itemKey, filePath, fileUrl, forceDownload, new ContentDownloadCallback(this, filePath));
    }

    @Background
    public void fetchFile(String itemKey, String filePath, String fileUrl, boolean forceDownload, ProgressListener progress) {
        File destFile = new File(filePath);
        progress.onStart();
        // An existing file counts as done unless forceDownload is set, in which case it is deleted
        // and fetched again.
        if (destFile.exists()) {
            if (forceDownload) {
                destFile.delete();
            } else {
                progress.onComplete(true);
                return;
            }
        }
        // A one-element array, so DownloadFileCallback can write the outcome that is checked and
        // reported after the download call.
        boolean[] result = {true};
        boolean handled = false;
        String tempPath = null;
        if (fileUrl.toLowerCase().endsWith(".pdf")) {
            // The PDF fileUrl is used directly as a relative name inside the temp directory. A
            // copy already there is reused instead of downloading again.
            tempPath = getTempDirectory() + File.separator + fileUrl;
            if (new File(tempPath).exists()) {
                handled = true;
                result[0] = AppUtils.copyFile(tempPath, filePath);
            }
        } else if (fileUrl.toLowerCase().endsWith(".epub")) {
            // EPUB copies are looked up under the session directory, per user id, at the base-URL
            // form of fileUrl.
            tempPath = AppUtils.getSessionDir(this) + File.separator + settings.getId() + File.separator + withBaseUrl(fileUrl);
            if (new File(tempPath).exists()) {
                handled = true;
                result[0] = AppUtils.copyFile(tempPath, filePath);
            }
        }
        if (!handled) {
            // The token is appended directly to itemKey with no separator, so itemKey must already
            // end where the token belongs.
            String downloadUrl = itemKey + settings.getEqlToken();
            File target = new File(filePath);
            getPrimaryHelper().download(downloadUrl, target, false,
                    new DownloadFileCallback(this, target, result, progress));
        }
        // On failure any partial destination file is removed. Only a successful file is handed to
        // the media scanner.
        if (!result[0]) {
            if (destFile.exists()) {
                destFile.delete();
            }
        } else {
            AppUtils.scanFile(this, filePath);
        }
        progress.onComplete(result[0]);
    }

    @UiThread
    void onDownloadResult(String fileUrl, String filePath, boolean success) {
        if (success) {
            downloadToCache(fileUrl, filePath);
        } else {
            getBaseHelper().dismissProgress();
            getBaseHelper().showToast(getString(ResourceIds.StringIds.session_content_file_download_failed), 1);
        }
    }

    void showContent(String questionId, boolean isMain) {
        // Resets the shared view state, paint views, menus and tools before the new question is
        // looked up, so nothing from the previous question carries over.
        updateQuestionCounter();
        getBaseHelper().showLoading();
        updateStatusIcon(false, (SessionQuestion) null);

        if (sessionType.equals("Interactive")) {
            preTool.setVisibility(View.INVISIBLE);
        } else {
            preTool.setVisibility(View.VISIBLE);
        }
        pageLoadHandled = false;
        pageShowHandled = false;

        webAnimLayout.clearAnimation();
        mainWebViewLayout.clearAnimation();
        mainWebFullLayout.clearAnimation();
        subWebViewLayout.clearAnimation();
        subWebFullLayout.clearAnimation();

        cleanup();

        setMenuOpen(false);
        welcomeInfo.setVisibility(View.GONE);

        updateRecordTools(-1, false);

        setInteractiveItem(null, null);
        sketchMode = false;

        showQuestionPaint(sketchMode);
        subQuestion = null;

        showAnswerStatus(false, (Object) null);

        mainPaintContainer.setVisibility(View.GONE);
        subPaintContainer.setVisibility(View.GONE);
        applyPaintColor();

        setToolsVisible(false);

        mainPaintView.reset();
        resetPaintView2(mainPaintView);

        subPaintView.reset();
        resetPaintView2(subPaintView);

        paintSketchView.reset();
        resetPaintView2(paintSketchView);
        // The sketch layer is reloaded per user, session and question after the reset above.
        paintSketchView.load(settings.getId(), sessionId, questionId);

        // Computed before answerPath or answerPathAlt is overwritten below. It is true when this
        // question differs from the one last shown on the same side, so moving this line after the
        // assignments would always make it false.
        boolean showAnswer = isMainContent ? !answerPath.equalsIgnoreCase(questionId) : !answerPathAlt.equalsIgnoreCase(questionId);

        // The main side clears the sub web view and all main answer state. The sub side only
        // records its question and clears its own extra data.
        if (isMainContent) {
            showWebPage(subWebView, null, "", false, isMain);
            answerPath = questionId;
            answerPathAlt = "";
            setLeftStatus(0);
            answerContent = null;
            currentUrl = null;
            try {
                mainWebView.removeView(pdfContainer);
            } catch (Exception e2) {
            }
            try {
                if (pdfContainer.getParent() != null) {
                    ((ViewGroup) pdfContainer.getParent()).removeView(pdfContainer);
                }
            } catch (Exception e2) {
            }
            try {
                mainWebView.removeView(contentLayout);
            } catch (Exception e2) {
            }
            try {
                if (contentLayout.getParent() != null) {
                    ((ViewGroup) contentLayout.getParent()).removeView(contentLayout);
                }
            } catch (Exception e2) {
            }
        } else {
            answerPathAlt = questionId;
            setRightStatus(0);
            extraData = null;
        }
        switchingContent = false;

        // If the question is missing, or any step below throws, control falls through to the load
        // error at the end.
        SessionQuestion question = SessionQuestion.findQuestion(questionList, questionId);
        if (question != null) {
            try {
                QuestionType type = Enum.valueOf(QuestionType.class, question.getTypeName());
                loadHistoryIfNeeded(sessionId, questionId, type, question.hasAnswer(), question.hasRecordType(), new SessionStateListener(this));

                currentQuestion2 = question;
                if (isMainContent) {
                    currentQuestion = currentQuestion2;
                } else {
                    subQuestion = currentQuestion2;
                }

                // The count of sub-questions of the current main question, or 0 when there is
                // none, is passed on to content pages.
                int currentIdx = 0;
                if (currentQuestion != null && currentQuestion.getSubQuestions() != null) {
                    currentIdx = currentQuestion.getSubQuestions().size();
                }

                WebView target = isMainContent ? mainWebView : subWebView;
                pauseMedia(target);
                updateSlideVisibility(false);

                // When the target web view is already on a loading URL, no animation runs and the
                // result is shown at once, with the bottom layout in front when showAnswer is set.
                if (isLoadingUrl(target.getUrl())) {
                    RelativeLayout bottomLayout = showAnswer
                            ? (isMainContent ? mainBottomWebFullLayout : subBottomWebFullLayout)
                            : (isMainContent ? mainWebFullLayout : subWebFullLayout);
                    bottomLayout.bringToFront();
                    applyContentBackground();
                    showQuestionResult(showAnswer, currentIdx, isMain);
                    return;
                }

                getBaseHelper().hideLoading();

                // switchingContent stays true while the out-animation runs, and was reset to false
                // above for the direct path.
                switchingContent = true;
                RelativeLayout layoutToAnimate = isMainContent ? mainWebFullLayout : subWebFullLayout;
                // The end callback finishes the session step and the start callback shows the
                // question result once the layout has animated out.
                AnimationCallbacks animEnd = new AnimationCallbacks(null, new SessionEndCallback(this, isMain, showAnswer), null);
                AnimationCallbacks animStart = new AnimationCallbacks(null, new AnimationEndCallback(this, layoutToAnimate, showAnswer, currentIdx, isMain), null);
                animateViewOut(layoutToAnimate, animEnd, animStart, isMain);
                return;
            } catch (Exception e2) {
            }
        }

        // Reached only when the question was not found or an exception was swallowed above.
        getBaseHelper().hideLoading();
        showLoadError(questionId, isMain);
    }

    void applyItems(List<ReplyRecord> items) {
        addRecordList(items);
        updateFileList();
    }

    void setControlsHidden(boolean hidden) {
        menuContentTool.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
        if (sessionTitleText != null) {
            sessionTitleText.setAlpha(hidden ? 0f : 1f);
        }
        questionIndexLayout.setAlpha(hidden ? 0f : 1f);
        // The list-begin layout behaves the opposite way to the other controls: it is visible
        // exactly when they are hidden.
        listBeginLayout.setVisibility(hidden ? View.VISIBLE : View.GONE);
    }

    @UiThread
    void showQuestionResult(boolean showAnswer, int subQuestions, boolean isMain) {
        WebView target = isMainContent ? mainWebView : subWebView;
        loadContentPageMask(target, false);
        pageLoadHandled = false;
        pageShowHandled = false;

        // A changed question swaps the web views before the full layout is brought to the front.
        if (showAnswer) {
            swapWebViews();
        }

        (isMainContent ? mainWebFullLayout : subWebFullLayout).bringToFront();
        // The answer timing starts when the result view is shown, not when loading began.
        currentQuestion2.setStartTime(new Date().getTime());

        shouldShowSoundPanel();
        sketchToolView.setVisibility(View.VISIBLE);

        setInteractiveItem(currentQuestion2.getItemKey(), currentQuestion2.getTypeName());

        updateWebLayout(audioBlocked, false);

        QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getTypeName());
        ebookImageView.setVisibility(View.GONE);

        WebView scaleTarget = isMainContent ? mainWebView : subWebView;
        applyScale(scaleTarget, contentScale);

        // Types not listed leave the page as is, but the content is still made visible and the
        // question list reloaded below.
        switch (type) {
            case PaintOut:
                sketchToolView.setVisibility(View.INVISIBLE);
                showPaintContentWithHalves(isMain);
                setLeftStatus(currentQuestion2.getStatusIndex());
                break;
            case PaintIn:
                sketchToolView.setVisibility(View.INVISIBLE);
                showPaintMode(isMain);
                setLeftStatus(currentQuestion2.getStatusIndex());
                break;
            case SingleChoice:
            case MultipleChoice:
                loadSessionPage(false, isMain);
                break;
            case CustomedCar:
            case CustomedCoin:
            case CustomedShape:
            case CustomedFruit:
                getBaseHelper().hideLoading();
                break;
            case OpenEnded:
            case FillBlank:
                loadSessionPage(true, isMain);
                break;
            case Documentation:
            case Video:
            case WebPage:
            case EBook:
                loadContentPage(subQuestions, isMain);
                break;
            case Game:
                loadGamePage(isMain);
                break;
        }

        setContentVisible(true);
        loadQuestionsAt(currentIndex2, currentIndex, isMain);
    }

    @UiThread
    void onOfflineDeleted(boolean success, View view, boolean isMain) {
        getBaseHelper().hideLoading();
        if (success) {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.offline_delete_success), 1);
            handleTaggedView(view, isMain);
            return;
        }
        getBaseHelper().showMessage(getString(ResourceIds.StringIds.dialog_sorry), getString(ResourceIds.StringIds.offline_delete_failed));
    }

    void setNavButtonEnabled(boolean enabled, ImageButton button) {
        button.setEnabled(enabled);
        // The drawable always follows the enabled state, so the button never looks active while
        // disabled.
        button.setImageResource(enabled ? ResourceIds.DrawableIds2.scroll_btn_next_enable_true : ResourceIds.DrawableIds2.scroll_btn_next_enable_false);
    }

    void onAnswerSubmitted(boolean success, AnswerResponse responseItem, Object response) {
        if (success) {
            try {
                currentQuestion2.setResponse(responseItem);

                answerMedia = null;

                String responseType = responseItem.getTypeName().toLowerCase();
                String imagePath = responseItem.getImagePath();

                if (responseType.equals(QuestionType.PaintIn.name().toLowerCase()) || responseType.equals(QuestionType.PaintOut.name().toLowerCase())) {
                    imageLoader.displayImage(AppUtils.toImageUrl(imagePath), paintAnswerImageL);
                    imageLoader.displayImage(AppUtils.toImageUrl(imagePath), paintAnswerImage);
                    applyPaintTypeLayout(false);
                }

                currentQuestion2.setCompleted(true);

                if (responseType.equalsIgnoreCase(QuestionType.FillBlank.name()) || responseType.equalsIgnoreCase(QuestionType.OpenEnded.name())) {
                    runFillBlankStatus();
                }

                // Interactive sessions also mark the item done and show the submit tool. Other
                // sessions advance the progress index instead.
                if (sessionType.equals("Interactive")) {
                    markCurrentItemDone();
                    if (isMainContent) {
                        setLeftStatus(1);
                        answerContent = response;
                    } else {
                        setRightStatus(1);
                        extraData = response;
                    }
                    applyItemState(true, response);
                    playCorrectAnimation(response, false);
                    getBaseHelper().toolBar.setVisible(ResourceIds.ViewIds.mSubmitTool);
                    getBaseHelper().hideLoading();
                } else {
                    if (isMainContent) {
                        setLeftStatus(1);
                        answerContent = response;
                    } else {
                        setRightStatus(1);
                        extraData = response;
                    }
                    applyItemState(true, response);
                    setProgressIndex(currentQuestion2.getStatusIndex());
                    playCorrectAnimation(response, true);
                }
            } catch (Exception e) {
                getBaseHelper().hideLoading();
            } finally {
                showSubmitFailure(true);
            }
        } else {
            getBaseHelper().hideLoading();
            answerMedia = null;
            showSubmitFailure(false);
        }
    }

    void updateStatusIcon(boolean visible, SessionQuestion responseItem) {
        // The download tool is shown only outside Interactive sessions and only when visible is
        // requested.
        if (!sessionType.equals("Interactive") ? visible : false) {
            downloadTool.setVisibility(View.VISIBLE);
            return;
        }
        downloadTool.setVisibility(View.INVISIBLE);
    }

    void showAnswerStatus(boolean visible, Object status) {
        // Starts with the icon hidden and submit enabled. Submit is turned off only at the end,
        // for a correct answer in an Interactive session.
        answerStatusIcon.setVisibility(View.GONE);
        updateSubmitState(true);

        if ((sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) && visible) {
            SessionQuestion item;
            QuestionType type;
            if (isMainContent) {
                if (currentQuestion == null) {
                    return;
                }
                type = Enum.valueOf(QuestionType.class, currentQuestion.getTypeName());
                item = currentQuestion;
            } else {
                if (subQuestion == null) {
                    return;
                }
                type = Enum.valueOf(QuestionType.class, subQuestion.getTypeName());
                item = subQuestion;
            }

            boolean isCorrectAnswer = item.isCorrect();

            if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
                boolean shouldReset = false;
                if (sessionType.equals("Interactive") && isCorrectAnswer) {
                    shouldReset = true;
                }
                if (!shouldReset) {
                    return;
                }
            } else if (type.equals(QuestionType.SingleChoice)
                    || type.equals(QuestionType.MultipleChoice)
                    || type.equals(QuestionType.FillBlank)
                    || type.equals(QuestionType.Game)
                    || type.equals(QuestionType.OpenEnded)) {
                // The right or wrong icon appears only when a status exists and results are shown
                // in full. A screenRatio of 1 selects the _l drawable variants, any other value
                // the _p variants.
                if (status != null && ResultDisplay.isAll(clientShowResult)) {
                    int iconResId;
                    if ((Boolean) status) {
                        iconResId = screenRatio == 1
                                ? ResourceIds.DrawableIds2.tool_status_right_l
                                : ResourceIds.DrawableIds2.tool_status_right_p;
                    } else {
                        iconResId = screenRatio == 1
                                ? ResourceIds.DrawableIds2.tool_status_error_l
                                : ResourceIds.DrawableIds2.tool_status_error_p;
                    }
                    answerStatusImage.setImageResource(iconResId);
                    answerStatusIcon.setVisibility(View.VISIBLE);
                }
                boolean shouldReset = false;
                if (sessionType.equals("Interactive") && isCorrectAnswer) {
                    shouldReset = true;
                }
                if (!shouldReset) {
                    return;
                }
            } else {
                // Other question types leave the submit state enabled.
                return;
            }
            updateSubmitState(false);
        }
    }

    @UiThread
    void onFileDownloaded(boolean success, String filePath) {
        getBaseHelper().hideLoading();
        getBaseHelper().showToast(getString(success ? ResourceIds.StringIds.session_content_file_download_success : ResourceIds.StringIds.session_content_file_download_failed), 1);
        if (success) {
            openFile(filePath);
        }
    }

    void updateWebLayout(boolean visible, boolean reload) {
        mainScreenLayout.setVisibility(View.GONE);
        if (currentQuestion2 != null) {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getTypeName());
            // Video and WebPage show the main screen layout only when visible is requested, and
            // optionally reload. Other types pause main media only when both reload and visible
            // are set.
            if (type == QuestionType.Video || type == QuestionType.WebPage) {
                mainScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (reload) {
                    loadMainContent(currentQuestion2.getStatusIndex(), false);
                    return;
                }
                return;
            }
            if (reload && visible) {
                pauseMedia(mainWebView);
            }
        }
    }

    void endSession(boolean showResult, boolean allowSubmit, boolean doCert) {
        getBaseHelper().showWaiting("", getString(ResourceIds.StringIds.action_waiting));

        // Submitting adds status=IsFinished to the end call. Otherwise the session is only ended.
        String endUrl = allowSubmit
                ? "api/session/%1$s/student/%2$s/end?status=IsFinished"
                : "api/session/%1$s/student/%2$s/end";
        String url = String.format(getBaseHelper().courseBookLogoUrl + endUrl, sessionId, settings.getId());

        getBaseHelper()
                .client(initCookieStore())
                .post(url, null, new SessionContentResponseHandler2(this, showResult, allowSubmit, doCert));
    }

    @UiThread
    void onSessionSubmitted(boolean showResult, boolean allowSubmit, boolean submitted, boolean doCert) {
        boolean shouldClose;
        // A failed submit keeps the activity open and falls back to the result dialog or a layout
        // refresh. A certificate session defers closing to finishResult.
        if (allowSubmit) {
            if (submitted) {
                CertificateCache.clear(this, sessionId);
                setResult(-1);
                sessionExtend.finishSessionStudentStatus();
                if (sessionExtend.isCertificate()) {
                    shouldClose = false;
                    getSessionManager().finishResult(sessionId, sessionTitle);
                } else {
                    getBaseHelper().dismissWaiting();
                    ActivityStart.StartSessionResultsActivity(this, sessionId, settings.getId(), isPortrait);
                    shouldClose = true;
                }
            } else {
                getBaseHelper().showMessage(getString(ResourceIds.StringIds.dialog_sorry),
                        getString(ResourceIds.StringIds.answer_submit_failed));
                if (doCert) {
                    showSessionResultDialog();
                } else {
                    refreshLayoutState();
                }
                getBaseHelper().dismissWaiting();
                shouldClose = false;
            }
        } else {
            getBaseHelper().dismissWaiting();
            if (submitted) {
                setResult(-1);
            }
            if (showResult) {
                getBaseHelper().dismissDialog();
                restartActivity();
            }
            shouldClose = true;
        }
        if (shouldClose) {
            closeSession();
        }
    }

    void onHubMessage(Object[] message) {
        // The message must hold at least three strings, or the casts and indexing throw before the
        // UI runnable is posted.
        String contentId = (String) message[0];
        String userId = (String) message[1];
        String payload = (String) message[2];
        runOnUiThread(new SessionContentShowRunnable(this));
    }

    public static class RecorderHolder {
        public SoundRecorder.SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorder.SoundRecorderController recorder2) {
            this.recorder = recorder2;
            // A new holder starts in state 1.
            this.state = 1;
        }
    }

    private final class JsBridge extends BaseWebBridge {
        JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            // Returns 1 only for sub content with the sound-record panel hidden, while audio is
            // not blocked and the view is ready. Every other case returns 0.
            if (!audioBlocked && isWebViewReady(webView)) {
                if (isMainContent) {
                    return 0;
                }
                if (isSoundRecordHidden()) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (!isWebViewReady(webView)) {
                return;
            }
            // Pages always open links in the sub web view, whichever view called this.
            loadUrlAsync(subWebView, null, url, true, false);
        }
    }

    public boolean isClickAllowed(int id) {
        // Debounce repeated taps; the stop-recording button needs a longer gap.
        if (System.currentTimeMillis() - lastClickTime < 300L) {
            return false;
        }
        // The stop-recording button needs 1500 ms since the last accepted tap, so a recording
        // cannot be stopped right after it starts.
        if (id == ResourceIds.ViewIds.soundRecordStopBtn && System.currentTimeMillis() - lastClickTime < 1500L) {
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    private class RecordingStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                // The boolean extra is turned into the 1 or 0 state that the recorder expects.
                int isRecording = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (isRecording != 0) {
                    // A new recording restarts the elapsed-seconds count from zero.
                    recordSeconds = 0L;
                }
                soundRecorder.setRecordingState(isRecording);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.reportError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                // Whole seconds since the recorder's start time, truncated. For example, 2500 ms
                // gives 2.
                recordSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                updateRecordTime();
            }
        }
    }

    public static class Counter {
        public int value = 1;
    }

    public interface OnStartListener {
        void Start();
    }

    public interface OnEndListener {
        void End(boolean z);
    }

    interface BooleanCallback {
        void onComplete(boolean z);
    }

    public interface ProgressListener {
        void onComplete(boolean z);

        void onProgress(int i);

        void onStart();
    }

    interface ResultCallback {
        void Failed();

        void Success();
    }
}
