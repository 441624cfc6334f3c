package com.vallevel.activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.RecordPayload;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;
import picker.document.model.PickedDocument;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    final CookieCredentials cookieCredentials = new CookieCredentials();
    @ViewById(R.id.questionCurIndex)
    TextView questionCurIndex;
    @ViewById(R.id.mWVMainContent)
    WebView mainWebView;
    @ViewById(R.id.mSubWebViewLayout)
    RelativeLayout subWebViewLayout;
    @ViewById(R.id.questionTotalCount)
    TextView questionTotalCountView;
    @ViewById(R.id.mainWebProgress)
    ProgressBar mainWebProgress;
    @ViewById(R.id.mWVSubContent)
    WebView subWebView;
    @ViewById(R.id.mMainWebViewLayout)
    RelativeLayout mainWebViewLayout;
    @ViewById(R.id.soundRecordPlayStopLayout)
    View soundRecordPlayStopLayout;
    @ViewById(R.id.subWebProgress)
    ProgressBar subWebProgress;
    @ViewById(R.id.soundRecordPlayBtn)
    View playButton;
    @ViewById(R.id.soundRecordPlayStopBtn)
    View soundRecordPlayStopButton;

    @ViewById(R.id.mIVMainEbook)
    ImageView ebookImageView;
    @ViewById(R.id.courseBookLogo)
    ImageView courseBookLogo;
    @ViewById(R.id.soundRecordRedoBtn)
    View redoButton;
    @ViewById(R.id.webAnimLayout)
    RelativeLayout webAnimLayout;
    private String mainKey;
    private String subKey;
    private String heightKey;
    private String urlKey;
    @ViewById(R.id.mSubmitTool)
    View submitTool;

    private ScheduledExecutorService scheduler;
    private ScheduledFuture scheduledTask;
    WebView extraWebView, auxWebView;
    PageWebClient mainWebClient, subWebClient;
    com.vallevel.domain.Question2 currentQuestion, currentQuestion2, subQuestion;
    ImageLoader imageLoader;
    List<com.vallevel.domain.Question2> questionList;
    Integer currentIndex2 = -1;
    Boolean isMainContent = true;
    int countPb;
    boolean flagPe, audioRecording;

    /**
     * Shows "0" of "0" when there is no question list. Otherwise the shown index is 1-based, so
     * currentIndex2 = 2 in a list of 5 shows "3" and "5".
     */
    void updateQuestionCounter() {
        int total = 0, current = 0;
        if (questionList != null && questionList.size() > 0) {
            total = questionList.size();
            current = currentIndex2 + 1;
        }
        questionCurIndex.setText("" + current);
        questionTotalCountView.setText("" + total);
    }

    /**
     * Maps a question type to the key of its layout group. EBook uses the recording group only
     * when flag is set. Types not listed here fall back to their own enum name.
     */
    String getQuestionTypeKey(QuestionType questionType, boolean flag) {
        switch (questionType) {
            case WebPage:
            case Documentation:
                return "questionTypePage";
            case EBook:
                return flag ? "questionTypeRecording" : "questionTypePage";
            case PaintIn:
            case PaintOut:
                return "questionTypeDrawing";
        }
        return questionType.name();
    }

    /**
     * Picks which questions to preload next. The result holds at most two entries: subKey for the
     * next sub-question of the current question, and mainKey for the next question of the list.
     * The map is empty when neither exists.
     */
    HashMap<String, com.vallevel.domain.Question2> getQuestionsForIndex(int idx, int offset) {
        HashMap<String, com.vallevel.domain.Question2> map = new HashMap<>();
        boolean fallback = false;
        com.vallevel.domain.Question2 sub = null;

        // On the main content, the first sub-question comes next. The following list question is
        // also preloaded, whether or not sub-questions exist.
        if (isMainContent) {
            if (currentQuestion.getSubQuestions().size() > 0)
                map.put(subKey, (com.vallevel.domain.Question2) currentQuestion.getSubQuestions().get(0));
            fallback = true;
        } else {
            // On a sub-question, offset is the index of the one shown, so offset 0 of 3
            // sub-questions preloads index 1. Offset 2 of 3 falls back to the list.
            int next = offset + 1;
            if (next < currentQuestion.getSubQuestions().size()) {
                if (next < currentQuestion.getSubQuestions().size())
                    sub = (com.vallevel.domain.Question2) currentQuestion.getSubQuestions().get(next);
            } else {
                fallback = true;
            }
        }

        // Past the last sub-question: take the next question of the list instead
        if (fallback && questionList != null) {
            int nextIdx = findNextIndex(idx);
            if (nextIdx >= 0 && nextIdx < questionList.size()) sub = questionList.get(nextIdx);
        }

        // A list question found through the fallback is always stored under mainKey, even when
        // reached from a sub-question.
        if (sub != null) map.put(fallback ? mainKey : subKey, sub);
        return map;
    }

    /**
     * Returns the URL and the scaled height for a question under heightKey and urlKey. The URL
     * stays "" for types that do not get a page.
     */
    HashMap<String, Object> buildQuestionParams(com.vallevel.domain.Question2 question) {
        HashMap<String, Object> out = new HashMap<>();
        // Enum.valueOf throws IllegalArgumentException if the stored type string matches no
        // QuestionType constant.
        QuestionType type = Enum.valueOf(QuestionType.class, question.getType());
        String url = "";
        int height = computeScaledSize(isMainContent);

        switch (type) {
            case SingleChoice:
            case MultipleChoice:
            case Game:
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        question.getContentId(), sessionId, settings.getId());
                break;
            case FillBlank:
            case OpenEnded:
                // With results shown to the client, the page is asked for with source=result.
                url = String.format(getBaseHelper().serverUrl + (Session2.isAll(clientShowResult) ? "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=result" : "content/html/%1$s?sessionid=%2$s&userId=%3$s"),
                        question.getContentId(), sessionId, settings.getId());
                break;
            case PaintIn:
            case PaintOut:
                // Drawing questions use countPb as height instead of the scaled size, and their
                // URL carries no session or user.
                height = countPb;
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s", question.getContentId());
                break;
            case EBook:
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        question.getContentId(), sessionId, settings.getId());
                break;
            case WebPage:
                // This URL is built from currentQuestion2, not from the question passed in.
                url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        currentQuestion2.getContentId(), sessionId, settings.getId());
                break;
            case Documentation:
                try {
                    String filePath = question.getFilePath();
                    if (filePath != null) URLEncoder.encode(filePath, "utf-8");
                    String docName = "";
                    try {
                        JSONObject obj = new JSONObject(question.getDocumentJson());
                        // The extension is appended only when the name lacks it, compared without
                        // case. "notes" with "pdf" becomes "notes.pdf", while "Notes.PDF" stays as
                        // is.
                        docName = obj.getString("DocumentName");
                        String ext = obj.getString("FileExtension");
                        if (!TextUtils.isEmpty(ext) && !docName.toLowerCase().endsWith("." + ext.toLowerCase()))
                            docName = docName + "." + ext;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    // PDF and EPUB documents, and any document while audioRecording is set, get no
                    // page URL, so url stays "".
                    if (!(audioRecording || docName.toLowerCase().endsWith(".pdf") || docName.toLowerCase().endsWith(".epub"))) {
                        url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s" + "&source=pc",
                                question.getContentId(), sessionId, settings.getId());
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
            default:
                break;
        }

        out.put(heightKey, height);
        out.put(urlKey, url);
        return out;
    }

    /**
     * Only one delayed task is pending at a time. Scheduling a new one cancels the previous one
     * first.
     */
    public ScheduledFuture<?> scheduleDelayed(Runnable runnable, long delay) {
        cancelScheduledTask();
        scheduledTask = scheduler.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        return scheduledTask;
    }

    /**
     * The sub-question is loaded before the next main question. Each goes into its own spare web
     * view.
     */
    void loadQuestionsAt(int idx, int offset, boolean visible) {
        HashMap<String, com.vallevel.domain.Question2> data = getQuestionsForIndex(idx, offset);
        if (data.containsKey(subKey)) loadQuestion(data.get(subKey), auxWebView, visible);
        if (data.containsKey(mainKey)) loadQuestion(data.get(mainKey), extraWebView, visible);
    }

    void loadMainContent(int idx, boolean visible) {
        String url = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                currentQuestion.getContentId(), sessionId, settings.getId());
        int scaled = computeScaledSize(true);
        applyScale(mainWebView, scaled);
        showWebPage(mainWebView, null, url, true, visible);
        ebookImageView.setVisibility(8);
        // Interactive sessions hide the submit tool on the first question (idx 0 or less) but keep
        // its space (INVISIBLE). All other cases show it.
        if (sessionType.equals("Interactive") && idx <= 0) submitTool.setVisibility(4);
        else submitTool.setVisibility(0);
        getBaseHelper().hideLoadingView();
    }

    @UiThread
    void showCourseBookLogo(Bitmap bitmap) {
        // The logo is drawn into a bitmap the size of the view, aligned to the top-right. For a
        // 40x20 logo in a 100x50 view, it lands at x 60..100, y 0..20. A logo larger than the view
        // in either dimension is left as already set, and the view is only made visible.
        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();
        int w2 = courseBookLogo.getWidth();
        int h2 = courseBookLogo.getHeight();
        if (w1 <= w2 && h1 <= h2) {
            Bitmap canvasBmp = Bitmap.createBitmap(w2, h2, Bitmap.Config.ARGB_8888);
            new Canvas(canvasBmp).drawBitmap(bitmap, new Rect(0, 0, w1, h1), new RectF(w2 - w1, 0, w2, h1), null);
            courseBookLogo.setImageBitmap(canvasBmp);
        }
        courseBookLogo.setVisibility(0);
    }

    /**
     * Views with no valid Recording in their tag are ignored.
     */
    void handleTaggedView(View view, boolean showPlayback) {
        final Object holder = view.getTag();
        if (!isInvalidItem(holder)) {
            setSelectedRecording((Recording) holder);
            if (showPlayback) {
                showRecordPlayback();
            } else {
                hideRecordPlayback();
            }
        }
    }

    void setGroupEnabled(ViewGroup group, boolean enabled) {
        setGroupEnabledState(group, enabled, false);
    }

    /**
     * Only direct children are changed, not deeper descendants. With skip set, the group itself
     * keeps its state.
     */
    void setGroupEnabledState(ViewGroup group, boolean enabled, boolean skip) {
        if (!skip) group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    void enableEditAnswer(WebView view) {
        if (view == null) {
            view = isMainContent ? mainWebView : subWebView;
        }
        // The script checks that each part of $.contentRunTime exists before calling it, so pages
        // without that runtime do nothing.
        view.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.enableEditAnswer) && $.contentRunTime.enableEditAnswer()");
    }

    /**
     * A null or empty url clears the color and url tags and loads "". For a URL already loaded,
     * the page is only revealed if its client has not shown it yet, and its progress bar is forced
     * to done.
     */
    void loadWebUrl(WebView web, ViewGroup parent, String url, boolean animate) {
        if (url == null || "".equals(url)) {
            web.setTag(R.id.tag_color, 0);
            web.setTag(R.id.tag_url, "");
            web.loadUrl("");
        } else {
            updateSlideVisibility(true);
            if (!matchesUrl(web, url)) {
                web.setTag(R.id.tag_color, 0);
                web.setTag(R.id.tag_url, url);
                web.loadUrl(url);
                Log.d("web_view_url", web.getId() + ":active_" + url);
            } else {
                if (isMainContent) {
                    if (!mainWebClient.pageShown) {
                        mainWebClient.showPage(mainWebView, parent, animate);
                        setProgressBar(mainWebProgress, 100);
                    }
                } else if (!subWebClient.pageShown) {
                    subWebClient.showPage(subWebView, parent, animate);
                    setProgressBar(subWebProgress, 100);
                }
            }
        }
        // flagPe is cleared on every path.
        flagPe = false;
    }

    void showWebPage(WebView web, ViewGroup parent, String url, boolean load, boolean animate) {
        // A web view whose tag_status is not exactly true is only loaded, with its tags set, and
        // nothing is shown or animated. The later branches assume the view is ready.
        Object status = web.getTag(R.id.tag_status);
        boolean ready = true;
        if (status == null || !web.getTag(R.id.tag_status).equals(true)) {
            web.setTag(R.id.tag_color, 0);
            if (url != null) {
                web.setTag(R.id.tag_url, url);
                web.loadUrl(url);
                Log.d("web_view_url", web.getId() + ":unactive_" + url);
            } else {
                web.setTag(R.id.tag_url, "");
                web.loadUrl("");
            }
            return;
        }

        flagPe = false;
        ViewGroup targetGroup = parent;
        // With no parent given, the layout of the content currently active is used.
        if (parent == null) targetGroup = isMainContent ? mainWebViewLayout : subWebViewLayout;

        if (isLoadingUrl(url)) {
            if (url != null && !"".equals(url)) {
                if (!matchesUrl(web, url)) {
                    updateSlideVisibility(true);
                    web.setTag(R.id.tag_color, 0);
                    web.setTag(R.id.tag_url, url);
                    web.loadUrl(url);
                }
            } else {
                web.setTag(R.id.tag_color, 0);
                web.setTag(R.id.tag_url, "");
                web.loadUrl("");
            }

            // With load set, the page is shown at once without animation. Otherwise the animation
            // layer is hidden (GONE).
            if (load) {
                if (isMainContent) {
                    mainWebClient.showPage(mainWebView, targetGroup, false);
                    setProgressBar(mainWebProgress, 100);
                } else {
                    subWebClient.showPage(subWebView, targetGroup, false);
                    setProgressBar(subWebProgress, 100);
                }
            } else {
                webAnimLayout.setVisibility(8);
            }
        } else {
            // When the URL is not loading, flagPe marks this path. A different URL blanks the view
            // before the swap.
            flagPe = true;
            if (url != null && !"".equals(url)) {
                if (matchesUrl(web, url)) {
                    ready = (isMainContent ? mainWebClient : subWebClient).pageShown;
                    if (ready) updateSlideVisibility(true);
                } else {
                    web.setTag(R.id.tag_color, 0);
                    web.setTag(R.id.tag_url, "");
                    web.loadUrl("");
                }
            }

            // The animation layer is visible only while the page is ready for the swap. The end
            // callback gets the web view, group and url to finish it.
            webAnimLayout.setVisibility(ready ? 0 : 8);
            if (ready) {
                if (url != null && !"".equals(url) && !matchesUrl(web, url)) {
                    updateSlideVisibility(true);
                }
                setMaskVisible(web, true);
                animateViewSwap(targetGroup, webAnimLayout, null,
                        new AnimationCallbacks(new SessionStartListener(this),
                                new SessionContentEndCallback(this, web, targetGroup, url),
                                null),
                        true, animate);
            } else {
                // A page not yet shown is loaded or revealed directly, without animation.
                loadWebUrl(web, targetGroup, url, false);
            }
        }
    }

    void hideFillBlankStatus(WebView web, boolean flag) {
        // Does nothing unless flag is set. A null view means the one of the content currently
        // active.
        if (!flag) return;
        if (web == null) web = isMainContent ? mainWebView : subWebView;
        web.loadUrl("javascript:($ && $.contentRunTime && $.contentRunTime.hideFillBlankStatus) && $.contentRunTime.hideFillBlankStatus()");
    }

    /**
     * Any value of 100 or more counts as done: progress is pinned to 100 and the bar hidden
     * (GONE).
     */
    void setProgressBar(ProgressBar bar, int percent) {
        if (percent >= 100) {
            bar.setProgress(100);
            bar.setVisibility(8);
        } else {
            bar.setVisibility(0);
            bar.setProgress(percent);
        }
    }

    /**
     * Posts the picked document as a Base64 record of type Documentation. If reading or encoding
     * throws, the flow moves to the next item and nothing is posted.
     */
    void uploadDocument(PickedDocument docFile, int item) {
        String questionId = (isMainContent ? currentQuestion : subQuestion).getContentId();
        String sessionIdLocal = sessionId;
        String userId = settings.getId();
        StringEntity entity = null;
        RecordPayload payload = new RecordPayload();
        try {
            byte[] bytes = AppUtils.isPackageInstalled(this, docFile.getPath());
            payload.setSessionId(sessionIdLocal);
            payload.setContentId(questionId);
            payload.setUserId(userId);
            payload.setFileName(docFile.getName());
            payload.setRecordType("Documentation");
            // Flag 0 is Base64.DEFAULT, which wraps lines at 76 characters.
            payload.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toPrettyJson(payload), "UTF-8");
        } catch (Exception e) {
            goToNextItem(item);
        }
        if (entity == null) return;
        postRecord(entity, item);
    }

    /**
     * Runs next only when leaving is allowed. PreventSkipping asks for confirmation first.
     * MinViewTime shows a tip until the client's viewTime reaches the minimum. A null question
     * always allows leaving. A null next is allowed and simply skipped.
     */
    void checkSkipping(SuccessCallback next) {
        com.vallevel.domain.QuestionBase2 question = null;
        PageWebClient client = null;
        if (isMainContent) {
            question = currentQuestion;
            client = mainWebClient;
        } else {
            question = subQuestion;
            client = subWebClient;
        }

        if (question != null) {
            String tip = question.getSkipMode();
            if ("PreventSkipping".equalsIgnoreCase(tip)) {
                getBaseHelper().showConfirmDialog(getString(R.string.dialog_prompt),
                        question.getSkipMessage(),
                        question.getConfirmText(),
                        question.getCancelText(),
                        new SessionDialogClickListener(this, next),
                        new SessionContentDialogClickListener2(this));
            } else if ("MinViewTime".equalsIgnoreCase(tip)) {
                if (!question.isMinViewTimeReached(client.viewTime)) {
                    getBaseHelper().showToast(question.getMinViewTimeTip(), 1);
                } else if (next != null) {
                    next.onSuccess();
                }
            } else if (next != null) {
                next.onSuccess();
            }
        } else if (next != null) {
            next.onSuccess();
        }
    }

    @UiThread
    void reloadWebView(PageWebClient client, String url) {
        WebView view2 = client.getWebView();
        // Only pages that have not finished loading are reloaded. The client is first marked as
        // not shown, so the page is revealed again when it completes.
        if (view2.getProgress() < 100) {
            client.pageShown = false;
            client.setPageState(false);
            loadPageWithFallback(view2, client.getContainer(), url, isAnimating(view2, client.getContainer()));
        }
    }

    void loadQuestion(com.vallevel.domain.Question2 question, WebView view, boolean animate) {
        HashMap<String, Object> params = buildQuestionParams(question);
        int h2 = (Integer) params.get(heightKey);
        String url2 = (String) params.get(urlKey);
        applyScale(view, h2);
        showWebPage(view, null, url2, true, animate);
    }

    /**
     * A local URI is preferred. A valid remote answer uses a resized server URL with the requested
     * height. Otherwise source is "", and defaultRes, when positive, is shown as the background.
     */
    void displayImage(Recording item, ImageView iv, int height, int defaultRes, ImageLoadingListener listener) {
        String source;
        DisplayImageOptions options = AppUtils.imageOptionsBuilder()
                .showImageOnLoading(R.mipmap.image_loading)
                .showImageOnFail(R.mipmap.image_picker_broken_img)
                .build();
        if (hasText(item)) {
            source = item.getLocalUri().toString();
        } else if (isValidAnswer(item)) {
            source = AppUtils.toResizedUrl(getBaseHelper().serverUrl + item.getRemotePath()) + "&height=" + height;
        } else {
            source = "";
        }
        if (!TextUtils.isEmpty(source)) {
            iv.setBackground(null);
        } else if (defaultRes > 0) {
            iv.setBackgroundResource(defaultRes);
        }
        imageLoader.displayImage(source, iv, options, listener);
    }

    void resetPaintView(EQ_PaintView v) {
        v.setEraser();
        setBrushSelected(false);
    }

    @UiThread
    void postRecord(StringEntity entity, int item) {
        String url = getBaseHelper().serverUrl + "api/Session/addRecord";
        getBaseHelper().getHttpClient(getRequestContext()).post(this, url, entity, "application/json",
                new SessionContentResponseHandler(this, item));
    }

    /**
     * Same flow as the document upload, but with record type Image and no file name. A read
     * failure moves to the next page instead of posting.
     */
    void uploadImage(File file, int item) {
        String questionId = (isMainContent ? currentQuestion : subQuestion).getContentId();
        String sessionIdLocal = sessionId;
        String userId = settings.getId();
        String url = getBaseHelper().serverUrl + "api/Session/addRecord";
        StringEntity entity = null;
        RecordPayload payload = new RecordPayload();
        try {
            byte[] bytes = AppUtils.readFileBytes(file.getPath());
            payload.setSessionId(sessionIdLocal);
            payload.setContentId(questionId);
            payload.setUserId(userId);
            payload.setRecordType("Image");
            payload.setData(Base64.encodeToString(bytes, 0, bytes.length, 0));
            entity = new StringEntity(AppUtils.toPrettyJson(payload), "UTF-8");
        } catch (Exception e) {
            goToNextPage(item);
        }
        if (entity == null) return;
        getBaseHelper().getHttpClient(getRequestContext()).post(this, url, entity, "application/json",
                new SessionResponseHandler2(this, item));
    }

    @UiThread
    void onFileDownloaded(File file, boolean ok) {
        // On failure, a partly written file is deleted and nothing is opened.
        getBaseHelper().dismissProgressDialog();
        getBaseHelper().showToast(
                getString(ok ? R.string.session_content_file_download_success : R.string.session_content_file_download_failed),
                1);
        if (!ok) {
            if (file.exists()) file.delete();
            return;
        }
        AppUtils.isPackageInstalled(this, file.getPath());
        openFile(file.getPath());
    }

    @UiThread
    void playCorrectAnimation(Object isCorrect, boolean isRecordingType) {
        boolean handled = false;
        if (sessionType.equals("Interactive") || sessionType.equals("SelfPaced")) {
            com.vallevel.domain.QuestionBase2 question = null;
            if (isMainContent) {
                // Without a current question, the method returns before the recording-state
                // refresh at the end.
                if (currentQuestion == null) return;
                question = currentQuestion;
            } else {
                if (subQuestion == null) return;
                question = subQuestion;
            }
            QuestionType type = Enum.valueOf(QuestionType.class, question.getType());
            switch (type) {
                case FillBlank:
                case OpenEnded:
                case Game:
                case SingleChoice:
                case MultipleChoice:
                    if (isCorrect != null && Session2.isAll(clientShowResult)) {
                        handled = true;
                        SessionAnim.AnimationFileSet imageProperty = null, audioProperty = null;
                        AnswerAnimationCallback cb = new AnswerAnimationCallback(this, isRecordingType);
                        if (((Boolean) isCorrect).booleanValue()) {
                            imageProperty = sessionAnim.getCorrectImageProperty();
                            audioProperty = sessionAnim.getCorrectAudioProperty();
                        } else {
                            imageProperty = sessionAnim.getInCorrectImageProperty();
                            audioProperty = sessionAnim.getInCorrectAudioProperty();
                        }
                        String imagePath = findCachedFile(imageProperty.getFileName(), imageProperty.getFileUrl(), imageProperty.getFileType());
                        String audioPath = findCachedFile(audioProperty.getFileName(), audioProperty.getFileUrl(), audioProperty.getFileType());
                        // The loading view is hidden only when the overlay actually starts.
                        if (OverlayView.show(this, imagePath, audioPath, isPortrait, cb)) {
                            getBaseHelper().hideLoadingView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Recording types refresh their state here when no animation took over. The animation
        // callback receives isRecordingType for the other case.
        if (!handled && isRecordingType) refreshState();
    }

    /* ======= Animation callbacks ====== */

    public interface OnStartListener {
        void Start();
    }

    public interface OnEndListener {
        void End(boolean hasEnded);
    }

    interface ResultCallback {
        void onResult(boolean result);
    }

    interface SuccessCallback {
        void onSuccess();
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private OnStartListener startListener;
        private OnEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(OnStartListener startListener, OnEndListener endListener, AnimationRepeatListener repeatListener) {
            this.startListener = startListener;
            this.endListener = endListener;
            this.repeatListener = repeatListener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A null animation reports hasEnded as false.
            if (endListener != null) endListener.End(animation == null ? false : animation.hasEnded());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) repeatListener.onRepeat();
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startListener != null) startListener.Start();
        }
    }

    /* ======= JS bridge ====== */

    private final class JsBridge extends BaseWebBridge {
        JsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            boolean allowed = !audioBlocked && isInvalidItem(webView);
            if (allowed) {
                if (isMainContent) return 0;
                if (isSoundRecordHidden()) return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            boolean allowed = isInvalidItem(webView);
            if (!allowed) return;
            loadUrlAsync(subWebView, null, url, true, false);
        }
    }
}
