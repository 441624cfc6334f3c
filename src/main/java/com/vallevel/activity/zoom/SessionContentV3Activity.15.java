package com.vallevel.activity.zoom;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Recording;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.Date;
import java.util.Timer;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    boolean isShowingQuestionWeb;

    @ViewById(resName = "mHeadImg")
    RoundedImageView headImage;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImage;

    ImageLoader imageLoader;
    Boolean autoPlayAudio = true;

    void displayHeadImages() {
        String photo = userInfo.getPhoto();
        slideHeadImage.setImageDrawable(null);
        slideHeadImage.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.buildImageUrl(photo), slideHeadImage);
        headImage.setImageDrawable(null);
        headImage.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.buildImageUrl(photo), headImage, new HeadImageLoadListener(this));
    }

    interface SuccessCallback {
        void onSuccess();
    }

    interface ResultCallback {
        void Failed();
        void Success();
    }

    interface AnswerCallback {
        void onResult(boolean success);
    }

    public class ChainedAnimationListener implements Animation.AnimationListener {

        private OnStartListener startCallback;
        private EndListener endCallback;
        private AnimationRepeatCallback repeatCallback;

        public ChainedAnimationListener(OnStartListener start, EndListener end, AnimationRepeatCallback repeat) {
            super();
            startCallback = start;
            endCallback = end;
            repeatCallback = repeat;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (endCallback != null) {
                endCallback.End((animation == null ? false : animation.hasEnded()));
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatCallback != null) {
                repeatCallback.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startCallback != null) {
                startCallback.Start();
            }
        }
    }

    float aspectRatio;
    @ViewById(resName = "mVMainPaintHalf")
    View mainPaintHalf;
    @ViewById(resName = "mVMainPaintHalfLine")
    View mainPaintHalfLine;
    @ViewById(resName = "mLLMainPaintMask")
    View mainPaintMask;
    @ViewById(resName = "mVMainPaintAnswerHalf")
    View mainPaintAnswerHalf;
    @ViewById(resName = "mVSTypeSwitcher")
    ViewSwitcher typeSwitcher;
    boolean isSubmitting;

    int currentIndex2;

    @Override
    public View getContentView() {
        return typeSwitcher;
    }
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mMainWebViewMask")
    View mainWebViewMask;

    public class ContentWebClient extends WebViewClient {

        private WebView webView;
        private ViewGroup group;

        public ContentWebClient(WebView web, ViewGroup parent) {
            webView = web;
            group = parent;
            progressHelper = new WebViewSlowWatcher(SessionContentV3Activity.this, webView);
        }

        public ViewGroup getGroup() {
            return group;
        }

        public void finishLoad(WebView webView, ViewGroup group) {
        	finishLoadWithAnim(webView, group, true);
        }
        
        public void finishLoadWithAnim(WebView webView, ViewGroup group, boolean animate) {
            boolean animating = isAnimating(webView, group);
            loading = false;
            loaded = true;
            resetTimer(false);
            if (animate && SessionContentV3Activity.this.isWebViewReady(webView)) {
                animateSwitch(webAnimLayout, group, new ChainedAnimationListener(null, new ShowAfterAnimation(this), null), new ChainedAnimationListener(null, new HideAfterAnimation(this), null), false, animating);
            }
        }
        
        private WebViewSlowWatcher progressHelper;
        public long loadTime;
        public boolean loading = false;
        private int timeoutMs = 60 * 1000;
        private Timer timer;
        public void resetTimer(boolean reset) {
            try {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }
            } catch (Exception ignored) { }
            try {
                progressHelper.stop();
            } catch (Exception ignored) { }
            timer = reset ? new Timer() : null;
        }
        
        public boolean loaded = false;
        public WebView getWebView() { return webView; }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (url.equals(view.getUrl()) && ! isBlankUrl(url)) {
                loadTime = new Date().getTime();
                String pre = isWebViewReady(view) ? "Active" : "UnActive";
                String perf = pre + "_end_" + loadTime + "_" + url;
                Log.d("urlLoadTime", perf);
                finishLoad(view, group);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap arg2) {
            if (isBlankUrl(url) || isSameHost(url, url, view.getTag(ResourceIds.ViewIds.tag_url))) {
                loadTime = 0;
                String pre = isWebViewReady(view) ? "Active" : "UnActive";
                String perf = pre + "_start_" + loadTime + "_" + url;
                Log.d("urlLoadTime", perf);
            }
            super.onPageStarted(view, url, arg2);
            if (! isBlankUrl(url)) {
                loaded = false;
                resetTimer(true);
                // repeatedly checks whether the page has finished loading
                timer.schedule(new LoadTimeoutTask(this, url), timeoutMs, timeoutMs);
                progressHelper.start();
                loading = true;
            }
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loading = false;
            resetTimer(false);
            loadContent(view, group, failingUrl, isAnimating(view, group));
        }
        
        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            webView.setTag(ResourceIds.ViewIds.tag_cur_scale, Float.valueOf(newScale * 100));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isBlankUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                if (! isShareUrl(url)) {
                    view.loadUrl(url);
                } else {
                    confirmFileDownload(url);
                }
            }
            return true;
        }
    }

    private class BaseJsBridge {
        protected WebView webView;

        BaseJsBridge(WebView view) {
            webView = view;
        }


        @JavascriptInterface
        public String getToken() {
            return userInfo.getToken();
        }


        
        @JavascriptInterface
        public String emptyBg() {
            return getResources().getString(currentIndex2);
        }
        
        @JavascriptInterface
        public void setContentBg(String bgUrl) {
        }


        @JavascriptInterface
        public void getUserAnswer(String answer, String audioAnswer, String result, boolean checkOnly) {
            if (! isWebViewReady(webView)) {
                return;
            }
            answerText = answer.trim();
            answerExtra = audioAnswer.trim();
            boolean resultOk = "true".equals(result);
            if (! checkOnly) {
                if (resultOk) {
                    checkAnswerAndSubmit(true);
                    return;
                } else if (! answerExtra.equals("")) {
                    checkAnswerAndSubmit(false);
                    return;
                } else {
                    sendAnswer(mySessionId, currentQuestion.getKey(), new SubmitResultCallback(this));
                }
            }
            advanceToNextItem();
        }

        @JavascriptInterface
        public void setEBookPage(String page, String totPage) {
            if (! isWebViewReady(webView)) {
                return;
            }
            if (! "1".equals(totPage)) {
            	getBaseHelper().showMessageWithCode(String.format("%s/%s", page, totPage), Toast.LENGTH_SHORT);
            }
        }

    }
    
    private final class MainContentJsBridge extends BaseJsBridge {

        MainContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying || ! isWebViewReady(webView) || ! autoPlayAudio || ! isRecordLayoutHidden()) {
                return 0;
            }
            return 1;
        }
        
        @JavascriptInterface
        public void loadUrl(String url) {
            if (! isWebViewReady(webView)) {
                return;
            }
            loadContentAsync(mainWebView, null, url, true, false);
        }

    }

    private final class SubContentJsBridge extends BaseJsBridge {

        SubContentJsBridge(WebView view) {
            super(view);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying || ! isWebViewReady(webView)) {
                return 0;
            }
            if (autoPlayAudio) {
                return 0;
            } else if (isRecordLayoutHidden()) {
                return 1;
            }
            return 0;
        }

        @JavascriptInterface
        public void loadUrl(String url) {
            if (! isWebViewReady(webView)) {
                return;
            }
            loadContentAsync(subWebView, null, url, true, false);
        }
    }

    String answerExtra = "", answerText = "";

    boolean audioPlaying;
    public static class Counter {
        public int count = 1;
    }
    
    com.vallevel.domain.Question2 currentQuestion;
    
    @ViewById(resName = "fileUploadMain")
    RelativeLayout fileUploadLayout;
    
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadBtnLayout;
    
    @ViewById(resName = "fileUploadBtnMainLayout")
    View fileUploadBtnMainLayout;
	    
    void layoutUploadButtons() {
        int[] srcLoc = new int[2];
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) fileUploadBtnLayout.getLayoutParams();
        fileUploadLayout.measure(0, 0);
        fileTool.getLocationOnScreen(srcLoc);
        if (! portrait) {
        	int fileToolWidth = fileTool.getWidth();
        	int fileToolHeight = fileTool.getHeight();
        	int ratio = (int) ((fileToolWidth * 1.2f / 2) * (400 / 640f));
        	int leftMargin = srcLoc[0] < 0 ? 0 : srcLoc[0];
        	fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ratio));
        	param.setMargins(leftMargin, 0, 0, fileToolHeight + 10);
        } else {
            Point sizePoint = AppUtils.getScreenSize(this);
            int width = sizePoint.x, height = sizePoint.y;
            // height limited to the configured aspect ratio
            int limitedHeight = height * 1.0f / width > aspectRatio ? (int) (aspectRatio * width) : height;
            float ratio = limitedHeight * 1.0f / width;
            int fileToolWidth = fileTool.getWidth();
            int fileToolHeight = fileTool.getHeight();
            int bigTipHeight = (int) (((int) (fileToolWidth * ratio * 1.2f) / 2) * (400 / 640f));
            int leftMargin = (width - (int) (bigTipHeight * 6.53)) / 2;
            if (leftMargin < 0) {
                leftMargin = 0;
            }
            fileUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bigTipHeight));
            param.setMargins(leftMargin, 0, 0, fileToolHeight + 10);
        }
        fileUploadBtnLayout.setLayoutParams(param);
    }
    
    @ViewById(resName = "waterMarkLayout")
    View waterMarkLayout;
    
    @ViewById(resName = "waterMarkText")
    WaterMarkText waterMarkText;
    void updateWaterMark() {
		if (schoolInfo.isNameVisible()) {
			waterMarkLayout.setVisibility(View.VISIBLE);
			waterMarkText.setText(userInfo.getUserName());
		} else {
			waterMarkLayout.setVisibility(View.GONE);
			waterMarkText.setText("");
		}
    }

    public interface AnimationRepeatCallback {
        public void onRepeat();
    }

    public interface EndListener {
        public void End(boolean isCancelled);
    }

    public interface OnStartListener {
        public void Start();
    }

    public interface ProgressListener {
        void onFinish(boolean success);

        void onProgress(int progress);

        void onStart();
    }

    public static class RecorderHolder {
        public SoundRecorder.Controller recorder;
        public int state;

        public RecorderHolder(SoundRecorder.Controller recorder2) {
            recorder = recorder2;
            state = 1;
        }
    }

    @ViewById(resName = "mVBody")
    FrameLayout bodyLayout;
    
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;

    @ViewById(resName = "mSignOutButton")
    TextView signOutButton;

    void showMainSlide(boolean animate) {
        updateToolVisibility(0, animate);
    }

    Animation fadeAnimation2;

    SoundRecorder.Controller soundRecorder;

    private class RecordingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent.hasExtra("is_recording")) {
                int status = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
                if (status == 1) {
                    lastActionTime = 0;
                }
                soundRecorder.onRecordingChanged(status);
            } else if (intent.hasExtra("error_code")) {
                int code = intent.getIntExtra("error_code", 0);
                soundRecorder.onErrorCode(code);
            } else if (intent.hasExtra("is_recording_stop")) {
                // elapsed recording time in seconds
                lastActionTime = (int) ((System.currentTimeMillis() - soundRecorder.getRecordStartTime()) / 1000);
                updateRecordTime();
            }
        }
    }

    boolean fileListDirty;

    public boolean isNewLayout() {
        return Build.VERSION.SDK_INT > 20
                ? isAppInForeground() : isAppInForeground2();
    }

    @UiThread
    void finishFileSubmit() {
        getBaseHelper().resetView();
        updateFileList();
        int failed = 0;
        for (Recording r : getSessionItems()) {
            if (isUploadFailed(r)) {
                failed = failed + 1;
            }
        }
        if (failed == 0) {
            showStatus(currentQuestion.getKey());
            getBaseHelper().showMessageWithCode(getResources().getString(ResourceIds.StringIds.sound_record_submit_success),Toast.LENGTH_SHORT);
        } else if (failed == 1) {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning),
                    String.format(getResources().getString(ResourceIds.StringIds.file_submit_failed1), String.valueOf(failed)));
        } else {
            getBaseHelper().showAlert(getString(ResourceIds.StringIds.dialog_warning),
                    String.format(getResources().getString(ResourceIds.StringIds.file_submit_failed2), String.valueOf(failed)));
        }
    }

    @ViewById(resName = "mDownloadTool")
    View downloadTool;
    
    private long lastActionTime;
    
    @ViewById(resName = "imgUploadMain")
    RelativeLayout imgUploadMain;

    String subContentId;
    Animation backOutAnimation;
    Animation slideOutAnimation;

    @ViewById(resName = "mSlideMenuContentTool")
    View slideMenuContentTool;

    @ViewById(resName = "mFileTool")
    View fileTool;
    
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
