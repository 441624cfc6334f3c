package com.vallevel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.domain.Question2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import app.adapter.z;
import java.util.Date;
import java.util.Timer;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

	@ViewById(resName="mMenuContentTool")
	View menuContentTool;
	@ViewById(resName="mExitTool")
	View exitTool;
	@ViewById(resName="sessionTitleTopText")
	TextView sessionTitleText;
	@ViewById(resName="mHeadImg")
	RoundedImageView headImageView;
	@ViewById(resName="mMenuUserName")
	TextView menuUserName;
	Question2 currentQuestion;
	Question2 currentQuestion2;
	int backgroundRes;

	ProgressDialog progressDialog;

	long lastConnectTime;

	@ViewById(resName="slidingLayout")
	View slidingLayout;
	@ViewById(resName="mLLMainPaintContainer")
	RelativeLayout mainPaintContainer;
	@ViewById(resName="mLLMainPaintMask")
	View mainPaintMask;
	@ViewById(resName="contentMenu")
	View contentMenu;
	@ViewById(resName="mVMainPaintHalf")
	View mainPaintHalf;
	@ViewById(resName="mMainBottomWebViewFullLayout")
	RelativeLayout mainBottomWebFullLayout;
	@ViewById(resName="mVMainPaintHalfLine")
	View mainPaintHalfLine;
	@ViewById(resName="mMainBottomWebViewMask")
	View mainBottomWebMask;
	@ViewById(resName="mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;
	@ViewById(resName="mVSTypeSwitcher")
	ViewSwitcher typeSwitcher;
	@ViewById(resName="questionIndexLayout")
	View questionIndexLayout;
	@ViewById(resName="mPVMainPaint")
	EQ_PaintView mainPaintView;
	@ViewById(resName="mLLSubPaintContainer")
	RelativeLayout subPaintContainer;
	@ViewById(resName="mVMainBottomPaintHalf")
	View mainBottomPaintHalf;
	@ViewById(resName="mWVMainContent")
	WebView mainWebView;
	@ViewById(resName="mLLSubPaintMask")
	View subPaintMask;
	@ViewById(resName="mSubBottomWebViewFullLayout")
	RelativeLayout subBottomWebFullLayout;
	@ViewById(resName="mVSubPaintHalf")
	View subPaintHalf;
	@ViewById(resName="mSubBottomWebViewMask")
	View subBottomWebViewMask;
	@ViewById(resName="mSubWebViewFullLayout")
	RelativeLayout subWebFullLayout;
	@ViewById(resName="mVSubPaintHalfLine")
	View subPaintHalfLine;
	@ViewById(resName="mSubWebViewMask")
	View subWebMask;
	@ViewById(resName="mVSubPaintAnswerHalf")
	View subPaintAnswerHalf;
	@ViewById(resName="mainWebProgress")
	ProgressBar mainWebProgress;
	@ViewById(resName="mIVAnswerStatus")
	View answerStatusIcon;
	@ViewById(resName="mPVSubPaint")
	EQ_PaintView subPaintView;
	@ViewById(resName="mVSubBottomPaintHalf")
	View subBottomPaintHalf;
	@ViewById(resName="mWVSubContent")
	WebView subWebView;
	@ViewById(resName="mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;
	SoundRecorderController soundRecorder;
	@ViewById(resName="mMainWebViewFullLayout")
	RelativeLayout mainWebFullLayout;
	@ViewById(resName="mMainWebViewMask")
	View mainWebMask;
	@ViewById(resName="mIVPaintAnswer_S")
	ImageView paintAnswerImage;
	@ViewById(resName="subWebProgress")
	ProgressBar subWebProgress;
	@ViewById(resName="mPVPaintSketch")
	EQ_PaintView paintSketchView;
	@ViewById(resName="soundRecordPlayStopRemoteLayout")
	View recordPlayStopLayout;
	@ViewById(resName="mVBody")
	FrameLayout bodyLayout;
	@ViewById(resName="webAnimLayout")
	RelativeLayout webAnimLayout;
	@ViewById(resName="mDownloadTool")
	View downloadTool;
	@ViewById(resName="mSubmitTool")
	View submitTool;
	@ViewById(resName="imgUploadLibBtn")
	ViewGroup imgUploadLibButton;
	z interactiveList;
	@ViewById(resName="mImgTool")
	View imageToolView;
	@ViewById(resName="imgUploadSubmitBtn")
	ViewGroup imageUploadSubmitButton;
	@ViewById(resName="mFileTool")
	View fileToolView;
	@ViewById(resName="fileUploadMain")
	RelativeLayout fileUploadLayout;
	void applyContentBackground() {
		mainPaintContainer.setVisibility(View.GONE);
		mainPaintHalf.setVisibility(View.GONE);
		mainPaintHalfLine.setVisibility(View.GONE);
		mainPaintAnswerHalf.setVisibility(View.GONE);
		mainPaintView.setVisibility(View.GONE);
		subPaintContainer.setVisibility(View.GONE);
		subPaintHalf.setVisibility(View.GONE);
		subPaintHalfLine.setVisibility(View.GONE);
		subPaintAnswerHalf.setVisibility(View.GONE);
		subPaintView.setVisibility(View.GONE);
		subPaintView.setVisibility(View.GONE);
		paintAnswerContainer.setVisibility(View.GONE);
		paintAnswerImage.setVisibility(View.GONE);
		bodyLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainBottomWebMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subBottomWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		webAnimLayout.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		mainPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		subPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.ColorIds.session_content_bg_v4));
		int paintWhite = getResources().getColor(ResourceIds.ColorIds.session_content_bg_white_v4);
		mainPaintHalf.setBackgroundColor(paintWhite);
		mainBottomPaintHalf.setBackgroundColor(paintWhite);
		subPaintHalf.setBackgroundColor(paintWhite);
		subBottomPaintHalf.setBackgroundColor(paintWhite);
	}
	@Click(resName="mDownloadTool")
	void onDownloadClick() {
		scheduleDelayedTask();
		if (downloadTool.getAlpha() == 0.0f) return;
		openDocumentFile();
	}
	void updateSubmitState(boolean enabled) {
		QuestionType questionType = null;
		try { questionType = Enum.valueOf(QuestionType.class, currentQuestion2.getQuestionType()); } catch (Exception e) {}
		boolean subEnabled = true;
		if (sessionType.equals("Interactive")) {
			subEnabled = isSessionEnabled();
			if (isMainContent) {
				if (answerCount2 == 2) subEnabled = true;
			} else if (subAnswerCount == 2) subEnabled = true;
		}
		boolean finalEnabled = enabled && subEnabled;
		if (sessionType.equals("Interactive") && questionType != null && questionType.equals(QuestionType.Game)) finalEnabled = false;
		submitTool.setEnabled(finalEnabled);
		submitTool.setAlpha(finalEnabled ? 1.0f : 0.6f);
		if (isMainContent) {
			mainPaintView.editable = answerCount2 == 2 || isSessionEnabled();
		} else {
			subPaintView.editable = subAnswerCount == 2 || isSessionEnabled();
		}
	}
	public void cleanup() {
		try { getSessionHelper().release(); } catch (Exception e) {}
		try { getPrimaryHelper().release(); } catch (Exception e) {}
		if (busy) {
			// wait until the running work has finished
			waitingForIdle = true;
			while (busy) { try { Thread.sleep(500L); } catch (Exception e) {} }
			waitingForIdle = false;
		}
		closeEpubReader();
	}
	void setupDrawer() {
		if (isSlidingLayoutDrawer()) {
			((FullDrawerLayout) slidingLayout).setDrawerLockMode(1);
			((FullDrawerLayout) slidingLayout).setDrawerListener(new SlidingDrawerListener(this));
		}
	}
	@Click(resName="mEraserTool")
	void onEraserClick() {
		scheduleDelayedTask();
		try {
			if (loadPaintBackground()) return;
			Dialog colorDialog;
			if (sketchMode) {
				resetPaintView(paintSketchView);
				colorDialog = new ColorPickerDialog(this, new SketchEraserListener(this), Color.WHITE, paintSketchView.getEraserSize(), "Eraser Size", false);
				AppUtils.beforeShow(colorDialog.getWindow());
				colorDialog.show();
				AppUtils.afterShow(colorDialog.getWindow());
			} else {
				QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getQuestionType());
				if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) return;
				if (isMainContent) {
					resetPaintView(mainPaintView);
					colorDialog = new ColorPickerDialog(this, new MainEraserListener(this), Color.WHITE, mainPaintView.getEraserSize(), "Eraser Size", false);
					AppUtils.beforeShow(colorDialog.getWindow());
					colorDialog.show();
					AppUtils.afterShow(colorDialog.getWindow());
				} else {
					resetPaintView(subPaintView);
					colorDialog = new ColorPickerDialog(this, new SubEraserListener(this), Color.WHITE, subPaintView.getEraserSize(), "Eraser Size", false);
					AppUtils.beforeShow(colorDialog.getWindow());
					colorDialog.show();
					AppUtils.afterShow(colorDialog.getWindow());
				}
			}
			AppUtils.finishShow(colorDialog.getWindow());
		} catch (Exception e) {}
	}
	@Override
	public View getContentView() {
		return this.typeSwitcher;
	}
	private final Handler handler = new Handler();

	void showConnectStatus(boolean retry) {
		if (!isAnswerEditable()) return;
		boolean showToast = false;
		if (retry) {
			long now = new Date().getTime();
			if (now - lastConnectTime < 5000) {
				handler.postDelayed(new SessionDelayedTask(this, retry), 5000 - (now - lastConnectTime));
			} else {
				lastConnectTime = new Date().getTime();
				handler.postDelayed(new SessionCdTask(this), 5000L);
				showToast = true;
			}
		} else {
			reconnectPending = true;
			handler.post(new SessionCdRetryTask(this));
			showToast = true;
		}
		if (showToast) {
			showToast(getString(!connectFailShown ? ResourceIds.StringIds.connect_fail : ResourceIds.StringIds.connect_fail_reconnect));
			connectFailShown = true;
		}
	}
	public void dismissProgress() {
		progressDialog.cancel();
		progressDialog.setProgress(0);
	}

	@UiThread
	void showInteractiveUi() {
		dismissLoading();
		if (sessionType.equals("Interactive")) {
			menuContentTool.setVisibility(View.VISIBLE);
			if (exitTool != null) exitTool.setVisibility(View.VISIBLE);
			if (sessionTitleText != null) sessionTitleText.setAlpha(1.0f);
			questionIndexLayout.setAlpha(1.0f);
			if (audioRecording) connectWebSocket();
			else connectHub();
		}
	}
	@Click(resName="mIVToolsRight")
	void onPaintToolClick() {
		if (sketchMode) {
			paintSketchView.redo();
		} else {
			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getQuestionType());
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {
				(isMainContent ? mainPaintView : subPaintView).redo();
			}
		}
	}
	Integer currentIndex2 = -1;
	Boolean isMainContent = true;
	String answerE = "";
	String answerText = "";

	final CookieCredentials cookieCredentials = new CookieCredentials();

	interface BooleanCallback {
		void onComplete(boolean result);
	}
	interface SuccessCallback {
		void onSuccess();
	}

	private long recordDuration;

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }

	private class RecordingStateReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("is_recording")) {
				int isRec = intent.getBooleanExtra("is_recording", false) ? 1 : 0;
				if (isRec != 0) recordDuration = 0L;
				soundRecorder.setRecordingState(isRec);
			} else if (intent.hasExtra("error_code")) {
				int code = intent.getIntExtra("error_code", 0);
				soundRecorder.onError(code);
			} else if (intent.hasExtra("is_recording_stop")) {
				recordDuration = (int)((System.currentTimeMillis() - soundRecorder.getStartTime()) / 1000L);
				updateRecordTime();
			}
		}
	}

	public class AnimationCallbacks implements Animation.AnimationListener {
		private OnStartListener startListener;
		private OnEndListener endListener;
		private AnimationRepeatListener repeatListener;
		public AnimationCallbacks(OnStartListener onStart, OnEndListener onEnd, AnimationRepeatListener onRepeat) {
			this.startListener = onStart;
			this.endListener = onEnd;
			this.repeatListener = onRepeat;
		}
		public void onAnimationEnd(Animation animation) {
			if (endListener != null) endListener.End(animation == null ? false : animation.hasEnded());
		}
		public void onAnimationRepeat(Animation animation) {
			if (repeatListener != null) repeatListener.onRepeat();
		}
		public void onAnimationStart(Animation animation) {
			if (startListener != null) startListener.Start();
		}
	}
	interface ResultCallback {
		void Failed();
		void Success();
	}
	public interface OnStartListener { void Start(); }
	public interface OnEndListener { void End(boolean hasEnded); }
	public interface AnimationRepeatListener { void onRepeat(); }
	public interface ProgressListener {
		void onStart();
		void onProgress(int percent);
		void onComplete(boolean success);
	}
	public static class Counter { public int value = 1; }
	public static class RecorderHolder {
		public int state;
		public SoundRecorderController recorder;
		public RecorderHolder(SoundRecorderController ctrl) { this.recorder = ctrl; this.state = 1; }
	}
	public class PageWebClient extends WebViewClient {
		private ViewGroup group;
		private WebView webView;
		private int timeoutMs;
		private Timer timer;
		private WebViewSlowWatcher slowWatcher;
		public boolean loading;
		public long loadTime;
		public boolean finished;
		public ViewGroup getGroup() { return group; }
		public void finishLoading(WebView view, ViewGroup root) { finishLoading(view, root, true); }
		public void finishLoading(WebView view, ViewGroup root, boolean animate) {
			boolean wasAnimating = isAnimating(view, root);
			loading = false;
			finished = true;
			setTimerEnabled(false);
			if (animate && isWebViewReady(view)) {
				animateViewSwap(webAnimLayout, root,
					new AnimationCallbacks(null, new SwapFirstEndListener(this), null),
					new AnimationCallbacks(null, new SwapSecondEndListener(this), null),
					false, wasAnimating);
			}
		}
		public void setTimerEnabled(boolean enable) {
			try { if (timer != null) { timer.cancel(); timer.purge(); } } catch (Exception e) {}
			try { slowWatcher.cancelWatch(); } catch (Exception e) {}
			timer = enable ? new Timer() : null;
		}
		public WebView getWebView() { return webView; }
		@Override
		public void onPageFinished(WebView view, String url) {
			if (url.equals(view.getUrl()) && !isLoadingUrl(url)) {
				loadTime = new Date().getTime();
				Log.d("urlLoadTime", (isWebViewReady(view) ? "Active" : "UnActive") + "_end_" + this.loadTime + "_" + url);
				finishLoading(view, group);
			}
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (isLoadingUrl(url) || isSameOrigin(url, url, view.getTag(ResourceIds.ViewIds.tag_url))) {
				this.loadTime = 0L;
				Log.d("urlLoadTime", (isWebViewReady(view) ? "Active" : "UnActive") + "_start_" + this.loadTime + "_" + url);
			}
			super.onPageStarted(view, url, favicon);
			if (!isLoadingUrl(url)) {
				finished = false;
				setTimerEnabled(true);
				timer.schedule(new SessionContentV3DelayedTask(this, url), timeoutMs, timeoutMs);
				slowWatcher.start();
				loading = true;
			}
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			loading = false;
			setTimerEnabled(false);
			loadPageWithFallback(view, group, failingUrl, isAnimating(view, group));
		}
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
			webView.setTag(ResourceIds.ViewIds.tag_cur_scale, newScale * 100.0f);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isLoadingUrl(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
				if (isShareUrl(url)) promptFileDownload(url);
				else view.loadUrl(url);
			}
			return true;
		}
		public PageWebClient(WebView view, ViewGroup root) {
			super();
			this.loading = false;
			this.timeoutMs = 60000;
			this.finished = false;
			this.webView = view;
			this.group = root;
			this.slowWatcher = new WebViewSlowWatcher(SessionContentV3Activity.this, webView);
		}
	}
	private class BaseWebBridge {
		protected WebView webView;
		BaseWebBridge(WebView view) { this.webView = view; }
		@JavascriptInterface
		public void getUserAnswer(String text, String html, String correct, boolean isWrong) {
			if (!isWebViewReady(webView)) return;
			answerText = text.trim();
			answerE = html.trim();
			boolean isCorrect = "true".equals(correct);
			if (!isWrong) {
				if (isCorrect) {
					submitAnswer(true);
					return;
				}
				if (!answerE.equals("")) {
					submitAnswer(false);
					return;
				}
				loadHistory(sessionId, currentQuestion2.getId(), new SessionContentV3ResultListener2(this));
			}
			moveToNextQuestion();
		}
		@JavascriptInterface
		public String getToken() { return settings.getToken(); }
		@JavascriptInterface
		public String emptyBg() { return getResources().getString(backgroundRes); }
		@JavascriptInterface
		public void setContentBg(String bg) {}
		@JavascriptInterface
		public void setEBookPage(String bookId, String pageId) {
			if (!isWebViewReady(webView)) return;
			if (!"1".equals(pageId)) getBaseHelper().savePage(bookId + "/" + pageId, 0);
		}
	}
	private final class JsBridge extends BaseWebBridge {
		JsBridge(WebView view) { super(view); }
		@JavascriptInterface
		public int audioPlayHandler() {
			if (audioBlocked || !isWebViewReady(webView)) return 0;
			if (isMainContent) return 0;
			return isSoundRecordHidden() ? 1 : 0;
		}
		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(webView)) return;
			loadUrlAsync(subWebView, null, url, true, false);
		}
	}
	private final class ContentJsBridge extends BaseWebBridge {
		ContentJsBridge(WebView view) { super(view); }
		@JavascriptInterface
		public int audioPlayHandler() {
			if (audioBlocked || !isWebViewReady(webView)) return 0;
			if (!isMainContent) return 0;
			return isSoundRecordHidden() ? 1 : 0;
		}
		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(webView)) return;
			loadUrlAsync(mainWebView, null, url, true, false);
		}
	}
	int answerCount2;
	int subAnswerCount;
	String currentUrl;
	boolean audioBlocked;
	boolean audioRecording;
	boolean stateFlag;
	boolean waitingForIdle;
	boolean connectFailShown;
	boolean reconnectPending;
	boolean sketchMode;
	boolean busy;
}
