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
import com.vallevel.domain.RecordPayload;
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


    Question2 mainQuestion, subQuestion, currentQuestion;

    String mainContentId, subContentId, fileUploadLabel;
    Object mainAnswerResult;
    Object subAnswerResult;
    boolean contentReady;
    boolean playbackReset;
    boolean waitingForSlide;

    




    















    





    private RelativeLayout mainAnswerOverlay;
    private RelativeLayout mainStatusOverlay;


  
    
    
    
    


    ContentWebClient mainWebClient, subWebClient, jsBridge;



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



    interface ProceedCallback {
        void onSuccess();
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


    void loadQuestionContent(Question2 question, WebView view, boolean forceRefresh) {
        HashMap<String, Object> params = buildQuestionParams(question);
        // The map must hold an Integer under indexKey and a String under contentKey, or the casts
        // throw.
        applyScale(view, ((Integer) params.get(indexKey)).intValue());
        loadWebContent(view, null, (String) params.get(contentKey), true, forceRefresh);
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




    /**
     * The image follows the enabled state, so both always change together.
     */
    void setNextEnabled(boolean enabled, ImageButton button) {
        button.setEnabled(enabled);
        button.setImageResource(enabled ? ResourceIds.DrawableIds2.scroll_btn_next_enable_true
                : ResourceIds.DrawableIds2.scroll_btn_next_enable_false);
    }

}
