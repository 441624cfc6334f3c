/*
 * Drives what a session screen shows for the current item and how it reacts when an answer
 * submission returns, building on SessionZoomBaseActivity. showContentType clears the document
 * flags and switches the page or pending mode. It then sets the submit tool's visibility and
 * either builds a content URL from the base URL, content id, session id and user id, or passes a
 * document path to loadDocument. onAnswerSubmitted stores the answer on currentQuestion, refreshes
 * the paint or blank views and keeps the result tag for the main or sub page depending on
 * showSolution. Both of its outcomes end by passing the result to onSubmitFinished, while
 * needsAnswer, isAnswerType and shouldShowEbookTool test item type and state.
 */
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




    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;

    @ViewById(resName = "mSubWebViewFullLayout")
    RelativeLayout subWebViewFullLayout;















    /**
     * Large view for the submitted paint answer image; onAnswerSubmitted loads the same image URL
     * into this view and into mIVPaintAnswer_S.
     */
    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView mIVPaintAnswer_L;




    Animation mAlphaAnim;

    Animation showAnimation;

    Animation hideAnimation;







    private ScheduledExecutorService scheduledExecutor;





    // 答题结果，分别对应主页面和子页面
    Object mainResultTag;

    /**
     * Receives the tag of the latest successful submission when showSolution is false; when it is
     * true the tag goes to mainResultTag instead.
     */
    Object subResultTag;

    /**
     * Assigned only in the Video case of showContentType; the WebPage and Documentation cases
     * build their URLs without storing them here.
     */
    String mWVMainContent_url;


    /**
     * Set back to null whether a submission succeeds or fails.
     */
    String pendingAnswer;

    /**
     * Both document flags are reset to false at the start of every showContentType call.
     */
    boolean isDocumentDisplayed;

    boolean isDocumentContentLoaded;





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
            try {
                // The answer is stored before setAnswered(true), so the refresh and apply steps
                // below see the new answer.
                currentQuestion.setAnswer(answer);
                pendingAnswer = null;
                // The type string is lower-cased and compared with lower-cased enum names, so
                // "paintin" matches PaintIn; a null type throws here and lands in the catch below.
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
                // The Interactive branch notifies onInteractiveAnswered, highlights the submit
                // tool and dismisses progress itself. The other branch instead shows the answer
                // content and calls applyAnswer with true.
                if (mySessionType.equals("Interactive")) {
                    onInteractiveAnswered();
                    // showSolution decides where the result goes: page index 1 with mainResultTag,
                    // or pending mode 1 with subResultTag.
                    if (showSolution) {
                        setMainPageIndex(1);
                        mainResultTag = tag;
                    } else {
                        setPendingMode(1);
                        subResultTag = tag;
                    }
                    showAnswerFeedback(true, tag);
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
            getBaseHelper().dismissProgress();
            pendingAnswer = null;
            onSubmitFinished(false);
        }
    }

    void updateDownloadTool(boolean visible, QuestionBase2 item) {
        // Interactive sessions always hide the tool regardless of visible; INVISIBLE keeps its
        // layout space.
        boolean show = mySessionType.equals("Interactive") ? false : visible;
        mDownloadTool.setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
    }







    /**
     * 题目是否还需要作答
     */
    boolean needsAnswer(QuestionBase2 item, List<String> keys) {
        boolean required = item.isRequired();
        // Only types whose key from getQuestionKey(type, required) is in keys are checked;
        // Enum.valueOf throws for a type string with no matching constant.
        if (keys.contains(getQuestionKey(Enum.valueOf(QuestionType.class, item.getType()), required))) {
            Answer answer = item.getAnswer();
            if (answer == null) {
                // No answer means the item still needs answering unless it was already submitted.
                return !item.isSubmitted();
            }
            if (item.isSubmitted()) {
                return false;
            }
            // An unsubmitted answer needs answering only if it has content but no result: content
            // "A" with a null result gives true, empty content gives false.
            if (!TextUtils.isEmpty(answer.getContent()) && answer.getResult() == null) {
                return true;
            }
        }
        return false;
    }

    boolean isAnswerType(QuestionType type) {
        // Video, WebPage, EBook and Documentation are not answer types and return false.
        return type == QuestionType.FillBlank || type == QuestionType.OpenEnded || type == QuestionType.SingleChoice
                || type == QuestionType.MultipleChoice || type == QuestionType.PaintIn || type == QuestionType.PaintOut;
    }

    boolean shouldShowEbookTool(QuestionType type, boolean hidden, boolean enabled) {
        // The ebook tool needs ebook support, an EBook item, online mode and enabled all true;
        // only then does hidden decide.
        if (isEbookEnabled() && type == QuestionType.EBook && !isOffline && enabled) {
            return !hidden;
        }
        return false;
    }






    /**
     * showContentType  根据页面类型展现数据
     */
    void showContentType(int questionType, boolean anim) {
        isDocumentDisplayed = false;
        isDocumentContentLoaded = false;

        // Same showSolution switch as after submission, but with page index and pending mode 2.
        if (showSolution) {
            setMainPageIndex(2);
        } else {
            setPendingMode(2);
        }

        updateSubmitState0(true);
        // An Interactive session with questionType zero or below hides the submit tool.
        if (mySessionType.equals("Interactive") && questionType <= 0) {
            mSubmitTool.setVisibility(View.INVISIBLE);
        } else {
            mSubmitTool.setVisibility(View.VISIBLE);
        }

        cachedIndex = 0;
        // The switch reads the type from currentItem, while the URLs below take the content id
        // from currentQuestion.
        switch (Enum.valueOf(
                QuestionType.class, currentItem
                        .getType())) {
            case Video:
                // With content id 42, session 7 and user 9 this appends
                // "content/html/42?sessionid=7&userId=9" to baseUrl.
                String urlStr = String.format(getBaseHelper().baseUrl
						+ "content/html/%1$s?sessionid=%2$s&userId=%3$s",
                        currentQuestion.getContentId(), mySessionId, userInfo.getId());
                mWVMainContent_url = urlStr;

                hideFillBlankStatus(mWVMainContent, calculatePageScale(true));

                // While English audio is playing, the bundled empty page is loaded instead of the
                // content URL.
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
                // EBook content is loaded entirely by loadMainContent.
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
                        JSONObject fileJson = new JSONObject(currentItem.getExtraJson());
                        fileName = fileJson.getString("DocumentName");
                        String extension = fileJson.getString("FileExtension");
                        // The extension is appended only when missing: "Report" with "PDF" becomes
                        // "Report.PDF", while "a.pdf" with "pdf" stays unchanged.
                        if (!TextUtils.isEmpty(extension) && !fileName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                            fileName = fileName + "." + extension;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String fileNameLow = fileName.toLowerCase();
                    //如果是 离线阅读
                    if (isOffline) {
                        // Offline, the web view is blanked and the decoded path goes to
                        // loadDocument whatever the file type.
                        mWVMainContent.loadUrl("");
                        reloadWebContent(mWVMainContent, null, "", true, anim);
                        // Decoding reverses the earlier encode, so contentUrl is the raw server
                        // path.
                        contentUrl = URLDecoder.decode(path);
                    } else if (fileNameLow.endsWith(".pdf")
                            || fileNameLow.endsWith(".epub")) {
                        reloadWebContent(mWVMainContent, null, "", true, anim);

                        contentUrl = URLDecoder.decode(path);
                    } else {
                        // Other documents open the server-rendered page with source=pc; the break
                        // skips loadDocument.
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

        // Progress is dismissed for every item type, including unhandled ones and the early break.
        getBaseHelper().dismissProgress();
    }










    /**
     * 清空提交内容
     *
     */
    void resetItem(QuestionBase2 item) {
        // Clears the answer, the submitted flag and the item's own answer state, then refreshes
        // answerAdapter if one exists.
        item.setAnswer((Answer) null);
        item.setSubmitted(false);
        item.resetAnswer();
        if (answerAdapter != null) {
            answerAdapter.notifyDataSetChanged();
        }
    }


}
