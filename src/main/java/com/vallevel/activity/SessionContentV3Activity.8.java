package com.vallevel.activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RedirectHandler;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ItemListAdapter;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    SoundRecorderController soundRecorder;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    @ViewById(resName = "schoolLogo")
    ImageView schoolLogoView;
    @ViewById(resName = "list_begin_layout")
    LinearLayout listBeginLayout;
    @ViewById(resName = "soundRecordSubmitLayout")
    View submitLayout;
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View recordPlayStopLayout;
    @ViewById(resName = "soundRecordPlayBtn")
    View playButton;
    @ViewById(resName = "time_calculator")
    TextView timeCalculator;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileContainer;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    private final Handler handler = new Handler();
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "mLLSubPaintMask")
    View subPaintMask;
    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;

    private Runnable recordTimerTask;
    List<Question2> questionList;
    Integer currentIndex2 = -1;
    private RelativeLayout contentLayout;
    boolean externalDocShown;
    boolean externalDocClosed;
    boolean documentLoaded;
    int recordTimeLimit;
    ItemListAdapter interactiveList;
    Boolean isMainContent = true;
    Question2 currentQuestion;
    Question2 currentQuestion2;
    List<ContentItem> contentItems;
    String currentUrl;
    ProgressDialog progressDialog;
    ApiClient downloader;
    String currentFileName;
    Object documentLock;
    PageWebClient mainWebClient;
    boolean busy;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImageView;
    Animation fadeAnimation;
    List<Animation> animationList;
    @ViewById(resName = "mainBgLayout")
    RelativeLayout mainBackground;

    String currentDocumentId;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    boolean audioRecording;
    Integer currentIndex;
    boolean audioBlocked;
    Integer ebookIndex;
    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    public interface OnEndListener {
        void End(boolean hasEnded);
    }

    public interface OnStartListener {
        void Start();
    }

    public boolean isAnimating(WebView wv, ViewGroup vg) {
        boolean flag = false;
        if (wv != null) {
            Animation anim = wv.getAnimation();
            if (anim == null)
                anim = vg.getAnimation();
            if (anim == null) {
                anim = this.webAnimLayout.getAnimation();
            }

            if (anim != null)
                flag = this.animationList.contains(anim);
        }
        return flag;
    }

    /**
     * 检查WebView的原始URL是否与指定的URL匹配。
     */
    boolean matchesUrl(WebView wv, String targetUrl) {
        wv.getOriginalUrl();
        if (isSameOrigin(wv.getOriginalUrl(), targetUrl, wv.getTag(ResourceIds.ViewIds.tag_url))) {
            return true;
        }
        return false;
    }

    boolean isQuestionIncluded(Question2 q, List<String> lst){
        boolean isFileType = q.hasRecordType();
        String typeStr = getQuestionTypeKey(Enum.valueOf(QuestionType.class, q.getQuestionType()), isFileType);
        if (lst.contains(typeStr)) {
            Answer ans = q.getResponse();
            if (ans == null) {
                if (q.isSkipped()) {
                    return false;
                }
                return true;
            }
            if (q.isSkipped()) {
                return false;
            }
            if (!TextUtils.isEmpty(ans.getText()) && ans.getFileList() == null) {
                return true;
            }
        }
        return false;
    }

    boolean isInteractiveType(QuestionType type) {
        boolean flag = true;
        if (type != QuestionType.FillBlank &&
                type != QuestionType.OpenEnded &&
                type != QuestionType.SingleChoice &&
                type != QuestionType.MultipleChoice &&
                type != QuestionType.PaintIn &&
                type != QuestionType.PaintOut) {
            return false;
        }
        return flag;
    }

    boolean isEBookLocked(QuestionType qt, boolean finished, boolean showBlock) {
        boolean flag = false;
        if (isCheckMarkSubmitEnabled())
        {
            if (qt == QuestionType.EBook && !audioRecording && showBlock)
                flag = !finished;
            else
                flag = false;
        }
        return flag;
    }

    boolean isSameOrigin(String originalUrl, String targetUrl, Object tagUrl) {
        boolean flag = true;
        boolean flag2 = false;
        boolean flag3 = false;
        String currentHost = null;

        if (originalUrl != null && targetUrl != null) {
            // 1. 规范化目标URL（去掉末尾的 "/" 和默认端口）
            String targetHost = (targetUrl.endsWith("/")) ? targetUrl.substring(0, targetUrl.lastIndexOf("/")) : targetUrl;
            targetHost = targetHost.replace(":443", "");
            targetHost = targetHost.replace(":80", "");

            // 2. 规范化当前URL
            currentHost = (originalUrl.endsWith("/")) ? originalUrl.substring(0, originalUrl.lastIndexOf("/")) : originalUrl;
            currentHost = currentHost.replace(":443", "");
            currentHost = currentHost.replace(":80", "");

            // 3. 检查方向 1：Target -> Current
            flag = targetHost.equalsIgnoreCase(currentHost);
            flag2 = false;

            // 4. 检查方向 2：Current -> URL (如果提供了 URL)
            if (tagUrl != null && !isLoadingUrl(currentHost)) {
                // 规范化 tag 中的 URL
                String urlHostRaw = (String) tagUrl;
                String urlHost = (urlHostRaw.endsWith("/")) ? urlHostRaw.substring(0, urlHostRaw.lastIndexOf("/")) : urlHostRaw;
                urlHost = urlHost.replace(":443", "");
                urlHost = urlHost.replace(":80", "");

                // 检查 Target 是否等于 tag 中的 URL
                flag2 = targetHost.equalsIgnoreCase(urlHost);
            }

            // 5. 最终判定
            if (flag && flag2) flag3 = true;
        }
        return flag3;
    }

    public boolean notContainsName(List<Recording> recList, String name) {
        boolean result = true;

        if(recList != null) {
            Iterator<Recording> iterator = recList.iterator();

            while(true) {
                if(iterator.hasNext()) {
                    Recording recording = iterator.next();
                    if(!name.equals(recording.getUrl())) {
                        continue;
                    }

                    result = false;
                }

                return result;
            }
        } else {
            result = true;
        }

        return result;
    }

    @Click(resName = "mRLContentBottom")
    void onContentBottomClick() {
        handleContentBottomClick();
    }

    void startStudentRegister() {
        Session session = new Session();
        session.setSchoolId(sessionExtend.getSchoolId());
        session.setSessionId(sessionId);
        session.setSessionType(sessionType);
        session.setAllowEditAfterSubmit(allowEditAfterSubmit);
        session.setClientShowResult(clientShowResult);
        session.setDownloaded(downloaded);
        session.setTitle(sessionTitle);
        session.setSessionExtend(sessionExtend);
        ActivityStart.StartStudentRegisterActivity(this, session, 1, 3);
    }

    @UiThread
    void markCurrentItemDone() {
        if (!isMainContent || sessionType.equals("Interactive")) {
            return;
        }
        if (questionList != null) {
            questionList.get(currentIndex2).setViewed(Boolean.valueOf(true));
        }
    }

    void updateRecordTime() {
        SoundRecorderController recorder = soundRecorder;
        if (recorder == null) {
            return;
        }
        int state = recorder.getState();
        boolean recording = state == 1;
        long seconds = soundRecorder.getElapsedSeconds();
        // 录音中且设置了时长上限时显示剩余秒数
        if (state == 1) {
            int limit = this.recordTimeLimit;
            if (limit != -1) {
                seconds = limit - seconds;
                if (seconds < 0L) {
                    seconds = 0L;
                }
            }
        }
        timeCalculator.setText(String.format(getString(ResourceIds.StringIds.sound_record_time_calculator),
                String.valueOf(seconds)));
        if (state == 1) {
            if (this.recordTimeLimit != -1 && seconds == 0L) {
                soundRecorder.stopRecording();
                checkSoundSubmit(true, false);
            } else {
                refreshRecordingProgress();
            }
        }
        if (recording) {
            handler.postDelayed(recordTimerTask, 500L);
        }
    }

    void confirmRemoveFile(int index) {
        if (index >= 0 && index < fileUploadFileContainer.getChildCount()) {
            View child = fileUploadFileContainer.getChildAt(index);
            Object tag = child.getTag();
            if (isAttachmentTag(tag)) {
                getBaseHelper().showConfirmDialog(
                        getString(ResourceIds.StringIds.dialog_prompt),
                        getString(ResourceIds.StringIds.file_remove_info),
                        getString(ResourceIds.StringIds.operation_yes),
                        getString(ResourceIds.StringIds.operation_no),
                        new AttachmentRemoveClickListener(this, child), null);
            } else if (isRecordingTag(tag)) {
                getBaseHelper().showConfirmDialog(
                        getString(ResourceIds.StringIds.dialog_prompt),
                        getString(ResourceIds.StringIds.file_remove_info2),
                        getString(ResourceIds.StringIds.operation_yes),
                        getString(ResourceIds.StringIds.operation_no),
                        new RecordingRemoveClickListener(this, child), null);
            }
        }
    }

    /**
     * 按题目类型加载主内容页面。
     */
    void loadContentPage(int index, boolean hide) {
        externalDocShown = false;
        externalDocClosed = false;
        if (isMainContent) {
            setLeftStatus(2);
        } else {
            setRightStatus(2);
        }

        updateSubmitState(true);
        if (sessionType.equals("Interactive") && index <= 0) {
            submitTool.setVisibility(4);
        } else {
            submitTool.setVisibility(0);
        }

        currentIndex = 0;
        String bodyFormat;
        switch (Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType())) {
            case EBook:
                loadMainContent(index, hide);
                break;
            case WebPage:
                bodyFormat = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion2.getId(), sessionId, settings.getId());
                int documentWidth = computeScaledSize(true);
                applyScale(mainWebView, documentWidth);
                if (audioBlocked) {
                    bodyFormat = "file:///android_asset/loading/empty.html";
                }

                showWebPage(mainWebView, null, bodyFormat, true, hide);
                break;
            case Video:
                String videoUrl = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s", currentQuestion2.getId(), sessionId, settings.getId());
                currentUrl = videoUrl;
                applyScale(mainWebView, this.computeScaledSize(true));
                if (this.audioBlocked) {
                    videoUrl = "file:///android_asset/loading/empty.html";
                }

                showWebPage(mainWebView, null, videoUrl, true, hide);
                break;
            case Documentation:
                loadDocumentPage(currentQuestion.getDocumentUrl(), currentQuestion);

                try {
                    String documentBody = currentQuestion.getBody() != null ? URLEncoder.encode(currentQuestion.getBody(), "utf-8") : "";
                    String documentName = "";

                    try {
                        JSONObject jsonObject2 = new JSONObject(currentQuestion.getDocumentInfo());
                        documentName = jsonObject2.getString("DocumentName");
                        String extension = jsonObject2.getString("FileExtension");
                        if (!TextUtils.isEmpty(extension) && !documentName.toLowerCase().endsWith("." + extension.toLowerCase())) {
                            documentName = documentName + "." + extension;
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }

                    if (audioRecording) {
                        mainWebView.loadUrl("");
                        showWebPage(mainWebView, null, "", true, hide);
                        openDocument(URLDecoder.decode(documentBody), documentName, hide);
                    } else if (!documentName.toLowerCase().endsWith(".pdf") && !documentName.toLowerCase().endsWith(".epub")) {
                        bodyFormat = String.format(getBaseHelper().serverUrl + "content/html/%1$s?sessionid=%2$s&userId=%3$s&source=pc", currentQuestion2.getId(), sessionId, settings.getId());
                        documentWidth = computeScaledSize(true);
                        applyScale(mainWebView, documentWidth);
                        showWebPage(mainWebView, null, bodyFormat, true, hide);
                    } else {
                        showWebPage(mainWebView, null, "", true, hide);
                        openDocument(URLDecoder.decode(documentBody), documentName, hide);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }

        getBaseHelper().hideLoading();
    }

    @UiThread
    void applyItemState(boolean isFill, Object answer) {
        showAnswerStatus(isFill, answer);
    }

    void setSubmitEnabled(boolean enabled) {
        updateQuestionVisibility(false, !enabled);
    }

    @UiThread
    void showSchoolLogo(Bitmap logo) {
        int logoW = logo.getWidth(), logoH = logo.getHeight();
        int viewW = schoolLogoView.getWidth(), viewH = schoolLogoView.getHeight();
        if (logoW <= viewW && logoH <= viewH) {
            Bitmap b2 = Bitmap.createBitmap(viewW, viewH, Bitmap.Config.ARGB_8888);
            new Canvas(b2).drawBitmap(logo, new Rect(0, 0, logoW, logoH),
                    new RectF(viewW - logoW, viewH - logoH, viewW, viewH), null);
            schoolLogoView.setImageBitmap(b2);
        }
        schoolLogoView.setVisibility(View.VISIBLE);
    }

    void deleteRecord(View view, boolean isFill) {
        getBaseHelper().showWaiting("", "");
        String recordId = ((Recording) view.getTag()).getId();
        String url = String.format(getBaseHelper().serverUrl + "api/Session/record/%1$s/delete", recordId);
        getBaseHelper().getApiClient(initCookieStore()).delete(url,
                new SessionResponseHandler(SessionContentV3Activity.this, view, isFill));
    }

    void loadPageWithFallback(WebView wv, ViewGroup wrapper, String url, boolean showNow) {
        if (!isWebViewReady(wv)) {
            String loadUrl = String.format("file:///android_asset/loading/error%1$s.html?url=", EQLApplication.getInstance().getLanguage(this)) + url;
            showWebPage(wv, wrapper, loadUrl, false, showNow);
        } else {
            AnimationCallbacks inA = new AnimationCallbacks(null,
                    new WebLoadRetryHandler(this, wv, wrapper, url, showNow), null);
            AnimationCallbacks outA = new AnimationCallbacks(null,
                    new SessionContentEndListener2(this), null);
            animateViewSwap(webAnimLayout, wrapper, inA, outA, false, showNow);
        }
    }

    @UiThread
    void loadUrlAsync(WebView wv, ViewGroup wrapper, String url, boolean showNow, boolean applyScale) {
        showWebPage(wv, wrapper, url, showNow, applyScale);
    }

    void setMaskVisible(WebView webView, boolean visible) {
        if (isMainContent) {
            mainPaintMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            subPaintMask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        ViewGroup parent = (ViewGroup) webView.getParent().getParent().getParent();
        View mask = parent.getChildAt(1);
        int tagVal = mask.getTag() != null ? (Integer) mask.getTag() : -1;
        // tag 为 0 时始终显示
        if (tagVal == 0) visible = true;
        mask.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void resetQuestion(Question2 q) {
        q.setResponse((Answer) null);
        q.setCompleted(Boolean.valueOf(false));
        q.clearRecordings();
        if (interactiveList != null) {
            interactiveList.notifyDataSetChanged();
        }
    }

    void resetPaintView2(EQ_PaintView pv) {
        pv.setPen();
        setBrushSelected(true);
    }

    public void openInWps(String filePath) {
        this.externalDocShown = false;
        this.externalDocClosed = false;
        File file = new File(filePath);
        if (file.exists() && file.length() > 0L) {
            try {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.killBackgroundProcesses("cn.wps.moffice_eng");
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("OpenMode", "ReadOnly");
            extras.putBoolean("SendCloseBroad", true);
            extras.putString("ThirdPackage", this.getPackageName());
            extras.putBoolean("ClearBuffer", true);
            extras.putBoolean("ClearTrace", true);
            intent.addFlags(268435456);
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
            Uri uri;
            if (AppUtils.isScopedStorage()) {
                uri = DownloadFileHelper.getUriForPath(this, filePath, AppUtils.getAuthority(), false);
            } else if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                intent.addFlags(1);
            } else {
                uri = Uri.fromFile(file);
            }

            intent.setData(uri);
            intent.putExtras(extras);
            if (isPackageInstalled(this, "cn.wps.moffice_eng")) {
                try {
                    this.externalDocShown = false;
                    this.externalDocClosed = false;
                    this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // 未安装 WPS 时打开其下载地址
                try {
                    Uri downloadUri = Uri.parse("https://downloads.example/pub/download/wpsoffice_android.apk");
                    Intent downloadIntent = new Intent("android.intent.action.VIEW", downloadUri);
                    this.startActivity(downloadIntent);
                } catch (Exception ignored) {
                }
            }

            try {
                mainWebView.addView(contentLayout);
            } catch (Exception e) {}
        }
    }

    @Background
    public void downloadDocument(String url, String finalCacheDir) {
        this.busy = true;
        File f = new File(finalCacheDir);
        if (f.exists()) {
            f.delete();
        }

        // 追加 token
        url = url + settings.getEqlToken();

        // 下载文件
        downloader.downloadFile(url, f, false, new SessionContentFileHandler(this, f, finalCacheDir));
    }

    public void loadCachedFile(String url, String name, String finalUrl, boolean label) {
        String cachePath = this.findCachedFile(url, name, label);
        boolean valid = false;
        File fileObj;

        if (!cachePath.equals("")) {
            fileObj = new File(cachePath);
            if (fileObj.exists() && fileObj.length() > 0L) {
                valid = true;
            }
        }

        if (!valid) {
            String temp = getCacheFilePath(url, name);
            fileObj = new File(temp);
            ApiClient2 client = new ApiClient2(this);
            client.getHttpClient().removeAllHeaders();
            client.setCookieStore(this.initCookieStore());
            client.setShowProgress(false);
            client.setTimeout(3600000);
            client.getHttpClient().setEnableRedirects(true);
            RedirectHandler rh = new RedirectHandler(true);
            client.getHttpClient().setRedirectHandler(rh);
            client.getHttpClient().get(this, finalUrl,
                    new FileDownloadHandler(this, fileObj, finalUrl, rh, name, url));
        } else {
            this.setMediaLoaded(finalUrl, true);
        }

    }

    public void openDocument(String documentUrl, String fileName, boolean aud) {
        getBaseHelper().hideLoading();
        getBaseHelper().showLoading();
        synchronized (this.documentLock) {
            updateSlideVisibility(true);
            documentLoaded = false;
            mainWebClient.lastLoadTime = 0L;
            if (mainWebClient.pendingReload) {
                mainWebClient.reloadPage(mainWebView, mainWebClient.getPendingUrl());
            }

            this.currentDocumentId = documentUrl;
            this.currentFileName = fileName;
            // 1. 隐藏加载中
            getBaseHelper().hideLoading();

            // 2. 构造文件路径
            String docPath = getTempDirectory() + "/" + new File(fileName).getName();
            File docFile = new File(docPath);

            // 3. 判断文件是否存在
            if (fileName.toLowerCase().endsWith(".epub") || (docFile.exists() && docFile.length() > 0)) {
                loadContent(docPath);
            } else {
                try {
                    if (isFinishing()) return;
                    ProgressDialog dialog = this.progressDialog;
                    dialog.setProgressStyle(1);
                    dialog.setProgress(0);
                    dialog.setIndeterminate(false);
                    dialog.setCancelable(false);
                    AppUtils.applyFullScreen(dialog.getWindow());
                    dialog.show();
                    AppUtils.hideNavigation(dialog.getWindow());
                    AppUtils.keepScreenOn(dialog.getWindow());
                    downloadDocument(documentUrl, docPath);
                } catch (Exception e) {}
            }
        }
    }

    void onDocumentLoadFailed(String cachedPath, boolean label) {
        updateSlideVisibility(true);
        if (isMainContent)
            showWebPage(mainWebView, null, null, false, label);
        else
            showWebPage(subWebView, null, null, false, label);

        getBaseHelper().showConfirmDialog(
                getString(ResourceIds.StringIds.dialog_sorry),
                getString(ResourceIds.StringIds.load_question_data_failed),
                getString(ResourceIds.StringIds.operation_retry),
                getString(ResourceIds.StringIds.operation_cancel),
                new SessionContentClickListener2(this, cachedPath, label),
                new SessionDialogCancelListener(this));
    }

    void onRecordsLoaded(List<Recording> records) {
        addRecordList(records);
        updateImageList();
    }

    private final class JsBridge extends BaseWebBridge {
        JsBridge(WebView wv) {
            super(wv);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            int ret = 0;
            if (!audioBlocked && isWebViewReady(webView)) {
                if (isMainContent) {
                    ret = 0;
                } else if (isSoundRecordHidden()) {
                    ret = 1;
                }
            }
            return ret;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (isWebViewReady(webView))
                loadUrlAsync(subWebView, null, url, true, false);
        }
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private OnStartListener startListener;
        private OnEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(
                OnStartListener start,
                OnEndListener end,
                AnimationRepeatListener repeat) {
            this.startListener = start;
            this.endListener = end;
            this.repeatListener = repeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (this.endListener != null) {
                OnEndListener listener = this.endListener;
                boolean hasEnded = (animation == null) ? false : animation.hasEnded();
                listener.End(hasEnded);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (this.repeatListener != null) {
                this.repeatListener.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (this.startListener != null) {
                this.startListener.Start();
            }
        }
    }

    private class RecordingStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                int recordingState = 0;
                if (intent.getBooleanExtra("is_recording", false)) {
                    recordingState = 1;
                }

                if (recordingState != 0) {
                    recordedSeconds = 0L;
                }

                soundRecorder.setRecording(recordingState);
            } else if (intent.hasExtra("error_code")) {
                int errorCode = intent.getIntExtra("error_code", 0);
                soundRecorder.onError(errorCode);
            } else if (intent.hasExtra("is_recording_stop")) {
                recordedSeconds = (int) ((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
                updateRecordTime();
            }

        }
    }

}
