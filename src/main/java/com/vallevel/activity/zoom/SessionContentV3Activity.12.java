package com.vallevel.activity.zoom;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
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
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.vallevel.activity.EPubActivity_;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements
		KeyboardResizer.ResizeHost {

	public interface OnStartListener {
		public void Start();
	}

	public interface EndListener {
		public void End(boolean result);
	}

	interface Callback {
		void Failed();

		void Success();
	}

	interface ResultListener {
		void onResult(boolean result);
	}

	/**
	 * 通知服务端：学生已收到题目
	 * 
	 * @param url
	 */
	void notifyQuestionReceived(String url) {
		// The call is made only when both the hub connection and the proxy exist. A missing proxy
		// sends nothing.
		if (hubConnection != null) {
			HubProxy proxy = this.hubProxy;
			if (proxy != null) {
				proxy.invoke("StudentReceivedQuestion", mySessionId, url)
						.done(new QuestionReceivedAction(this))
						.onError(new QuestionReceivedErrorCallback(this));
			}
		}
	}

	/**
	 * 通过 WebSocket 通知服务端：学生已收到题目
	 * 
	 * @param url
	 */
	void sendQuestionReceived(String url) {
		de.tavendo.autobahn.WebSocket socket = webSocket;
		// The message is sent only when the socket exists and is connected. Send failures are
		// ignored.
		if (socket != null && socket.isConnected()) {
			RpcRequest request = new RpcRequest();
			request.setMethod("StudentReceivedQuestion");
			request.setArguments(new String[] { mySessionId, url });
			try {
				webSocket.sendRawTextMessage(toJson2(request).getBytes());
			} catch (Exception ex) {
			}
		}
	}

	@UiThread
	void onAnswerSaved() {
	}

	@UiThread
	void submitAnswer(boolean preCheck) {
		JSONObject jsonParams = new JSONObject();
		Boolean isCorrect = null;
		try {
			jsonParams.put("studentId", this.userInfo.getId());
			jsonParams.put("questionId", this.currentQuestion.getId());
			QuestionType myQuestionType = Enum.valueOf(QuestionType.class,
					this.currentQuestion.getType());
			jsonParams.put("sessionId", this.mySessionId);
			// PaintIn and PaintOut answers are drawings, so only the media path is sent and
			// answerContent is sent as an empty string. If currentQuestion.getType() is not a
			// QuestionType name, valueOf throws before this point. The request is then sent with
			// only the fields put so far.
			if (myQuestionType.equals(QuestionType.PaintIn)
					|| myQuestionType.equals(QuestionType.PaintOut)) {
				// 不检测答案是否正确，直接保存图片地址
				jsonParams.put("answerMedia", this.answerMedia);
				jsonParams.put("answerContent", "");
			} else {
				// 学生答案与参考答案对比，记录是否正确
				jsonParams.put("answerContent", this.answerText);
				if (!preCheck) {
					// Only a non-PaintIn/PaintOut question sent with preCheck false gets an
					// isCorrect value. The answer counts as correct when it matches answerExtra
					// ignoring case, so "Paris" and "paris" both pass. No trimming is done, so a
					// trailing space makes the answer wrong. A preCheck submission leaves
					// isCorrect null, and the response handler then receives null rather than
					// false.
					if (this.answerText.equalsIgnoreCase(this.answerExtra)) {
						isCorrect = true;
					} else {
						isCorrect = false;
					}
					jsonParams.put("isCorrect", isCorrect);
				}
			}
		} catch (Exception e) {
			// A failure while filling the map does not stop the request. It only hides the loading
			// indicator, and the partly filled JSON is still posted below.
			this.getBaseHelper().hideLoading();
		}

		StringEntity stringEntity = null;
		try {
			// If building the entity fails, stringEntity stays null and the post below is still
			// made with it.
			stringEntity = new StringEntity(jsonParams.toString(), "UTF-8");
		} catch (Exception e) {
			this.getBaseHelper().hideLoading();
		}

		// The loading indicator is shown after both catch blocks have already tried to hide it. It
		// therefore stays visible until AnswerResponseHandler dismisses it.
		this.getBaseHelper().showLoading("",
				this.getString(ResourceIds.StringIds.action_waiting));
		String answerCommitUrl = this.getBaseHelper().baseUrl + "api/answer";
		this.getBaseHelper()
				.getHttpClient(getCookieStoreLazy())
				.post(this, answerCommitUrl, stringEntity, "application/json",
						new AnswerResponseHandler(this, isCorrect));
	}

	public void hideProgress() {
		try {
			if (this.loadingDialog != null) {
				this.loadingDialog.hide();
			}
		} catch (Exception ex) {
		}
	}

	@UiThread
	void onSoundTrashClick() {
	}

	private class RecordingReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("is_recording")) {
				int isRecording = intent.getBooleanExtra("is_recording",
						false) ? 1 : 0;
				if (isRecording != 0) {
					// Once recording starts, the elapsed time shown is reset to 0.
					lastActionTime = 0L;
				}
				soundRecorder.setRecording(isRecording);
			} else if (intent.hasExtra("error_code")) {
				int errorCode = intent.getIntExtra("error_code", 0);
				soundRecorder.onError(errorCode);
			} else if (intent.hasExtra("is_recording_stop")) {
				// When recording stops, the elapsed time is computed in whole seconds since the
				// recorder started. For example, 65400 ms gives 65.
				lastActionTime = (int) ((System.currentTimeMillis() - soundRecorder
						.getStartTime()) / 1000L);
				updateRecordTime();
			}
		}
	}

	private final class SubContentJsBridge extends BaseJsBridge {
		SubContentJsBridge(WebView webView) {
			super(webView);
		}

		@JavascriptInterface
		public int audioPlayHandler() {
			// This returns 1 to the page only when audio may start now. That requires that nothing
			// is playing, the WebView is ready, autoplay is off, and the record layout is hidden.
			// Any other state returns 0.
			if (audioPlaying) {
				return 0;
			}
			if (!isWebViewReady(this.webView)) {
				return 0;
			}
			if (autoPlayAudio) {
				return 0;
			}
			if (!isRecordLayoutHidden()) {
				return 0;
			}
			return 1;
		}

		@JavascriptInterface
		public void loadUrl(String url) {
			if (!isWebViewReady(this.webView)) {
				return;
			}
			loadContentAsync(subWebView, null, url, true, false);
		}

	}

	public static class RecorderHolder {
		public SoundRecorderController recorder;
		public int state;

		public RecorderHolder(SoundRecorderController r) {
			recorder = r;
			state = 1;
		}
	}

	private BroadcastReceiver recordingReceiver2;
	String answerText = "";
	/**
	 * 当前显示的问题的参考答案。
	 */
	String answerExtra = "";
	Boolean autoPlayAudio = true;
	private de.tavendo.autobahn.WebSocket webSocket;
	private ProgressDialog loadingDialog;
	ImageLoader imageLoader;
	List<Question2> questionList;
	Question2 currentQuestion;
	ContentWebClient mainWebClient;
	ContentWebClient subWebClient;
	ContentWebClient leftWebClient;
	ContentWebClient rightWebClient;
	WebView answerWebView;
	GestureDetector gestureDetector;
	Integer currentIndex = -1;
	Integer cachedIndex;
	Object mainAnswerState;
	int pageIndex;
	Object dataHandle;
	int designWidth;
	int designHeight;
	boolean busy;
	boolean promptSolutionMode;
	WebView hiddenMainWeb;
	String mainContentId;
	boolean created;
	String answerMedia;
	private String savedText;
	private RecorderHolder recorderState;
	final CookieCredentials cookieCredentials = new CookieCredentials();
	private ScheduledFuture scheduledTask;
	private Object pendingState;
	SignalRFuture<Void> connectFuture;
	Dialog imageDialog;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			if (android.os.Build.VERSION.SDK_INT >= 19) {
				AppUtils.coverStatusBar(getWindow());
			}
		}
	}

	HubConnection hubConnection;
	HubProxy hubProxy;

	@ViewById(resName = "mTVUserName")
	TextView userNameText;
	@ViewById(resName = "questionIndexLayout")
	View questionIndexLayout;
	@ViewById(resName = "questionCurIndex")
	TextView questionCurIndex;
	@ViewById(resName = "courseBookLogo")
	ImageView courseBookLogo;
	@ViewById(resName = "menuTop")
	View menuTop;
	@ViewById(resName = "contentMenuScroll")
	NestedScrollView contentMenuScroll;
	@ViewById(resName = "fullScreenOffLayout")
	View fullScreenOffLayout;
	@ViewById(resName = "mainScreenMainLayout")
	View mainScreenLayout2;
	@ViewById(resName = "menuMainLayout")
	View menuLayout;
	@ViewById(resName = "mBodyLayout")
	RelativeLayout bodyLayout2;
	@ViewById(resName = "mainLayout")
	View mainLayout;
	@ViewById(resName = "mLLMainPaintContainer")
	RelativeLayout mainPaintContainer;
	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	RelativeLayout subBottomWebFullLayout;
	@ViewById(resName = "soundRecordTrashLayout")
	View soundRecordTrashLayout;
	@ViewById(resName = "soundRecordTrashBtn")
	View soundRecordTrashBtn;
	@ViewById(resName = "soundRecordSubmitBtn")
	View soundRecordSubmitBtn;
	@ViewById(resName = "mImgTool")
	View imgTool;
	@ViewById(resName = "imgUploadImgLayout")
	ViewGroup imgUploadImgLayout;
	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadLayout2;
	@ViewById(resName = "mPVSubPaintBg")
	ImageView subPaintBg;
	@ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;
	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView sketchPaintView;
	@ViewById(resName = "mPVMainPaintBg")
	ImageView mainPaintBg;
	@ViewById(resName = "exitCurrentLesson")
	TextView exitButton;
	@ViewById(resName = "list_begin_layout")
	LinearLayout listBeginLayout;
	Animation animation2;

	@Click(resName = "list_begin")
	void onListBeginClick() {
		this.listBeginLayout.startAnimation(this.animation2);
	}

	@Click(resName = "list_begin_layout")
	void onListBeginLayoutClick() {
	}

	public void openEPub() {
		if (this.currentItem != null) {
			this.documentOpen = false;
			this.documentLoaded = false;
			try {
				EPubActivity_
						.intent(this)
						.extra("url", this.contentName)
						.extra("fileName", this.contentFileName)
						.extra("fileNamePrefix",
								this.buildSessionKey())
						.extra("isPortrait", this.portrait).start();
			} catch (Exception ex) {
			}
			try {
				this.mainWebView.addView(this.overlayLayout);
			} catch (Exception ex) {
			}
		}
	}

	void showQuestionImage(final String scriptSource1) {
		if (this.autoPlayAudio) {
			this.imageLoader.displayImage("", this.mainPaintBg);
		} else {
			this.imageLoader.displayImage("", this.subPaintBg);
		}

		if (this.currentQuestion == null) {
			this.getBaseHelper().hideLoading();
			return;
		}

		// When there is no current question, the page index is left unchanged. When the question
		// has an Answer, its image is shown and the page moves to 1 instead of 2.
		if (this.autoPlayAudio) {
			this.setMainPageIndex(2);
		} else {
			this.setPendingMode(2);
		}

		boolean isAudioQuestion = false;
		try {
			Answer currentAnswer = this.currentQuestion.getAnswer();
			if (currentAnswer != null) {
				isAudioQuestion = true;
				if (this.autoPlayAudio) {
					this.imageLoader.displayImage(
							AppUtils.toImageUrl(currentAnswer.getImagePath()), this.mainPaintBg);
				} else {
					this.imageLoader.displayImage(
							AppUtils.toImageUrl(currentAnswer.getImagePath()), this.subPaintBg);
				}
				this.setPaintMode2(false);
				if (this.autoPlayAudio) {
					this.setMainPageIndex(1);
					this.mainAnswerState = null;
				} else {
					this.setPendingMode(1);
					this.dataHandle = null;
				}
			}
			this.dispatchResult(isAudioQuestion, null);
		} catch (Exception ex) {
			this.getBaseHelper().hideLoading();
		} finally {
			// hideLoading runs in finally, so it is called whether or not an exception occurs. On
			// an exception it is called twice.
			this.getBaseHelper().hideLoading();
		}
	}

	void switchMode(boolean showSlidingMenu) {
		if (showSlidingMenu) {
			hideKeyboard();
			this.setPaintVisible(false);
			showSlideMenu();
		} else {
			if (isDrawerOpen()) {
				scheduleMenuHide();
			}
			toggleSlidingMenu();
			this.setPaintVisible(true);
		}
	}

	@UiThread
	void showPrevQuestion() {
		boolean canGoBack;
		// When autoPlayAudio is false and there is more than one cached page, this steps back one
		// sub page instead of one question. It moves to the previous question only at the first
		// sub page.
		if (this.autoPlayAudio || this.cachedIndex.intValue() - 1 <= 0) {
			canGoBack = true;
		} else {
			showPrevSubPage();
			canGoBack = false;
		}
		// Lessons of type "Interactive" never move back through the question list here.
		if (canGoBack && !lessonType.equals("Interactive") && this.questionList != null) {
			int prevIndex = findPrevValidIndex(this.currentIndex.intValue());
			// findPrevValidIndex may return an index outside the list. That case shows the "no
			// previous" toast instead of changing pages.
			if (prevIndex >= 0 && prevIndex < this.questionList.size()) {
				showPageAt(prevIndex);
			} else {
				this.getBaseHelper().showToast(
						getString(ResourceIds.StringIds.activity_session_content_v3_no_pre), 1);
			}
		}
	}

	void closeConnections() {
		Connection connection = this.hubConnection;
		// hubProxy is cleared before the hub connection is stopped, so notifyQuestionReceived
		// stops sending through it. The socket is cleared even if closing it throws.
		if (connection != null && hubProxy != null) {
			hubProxy = null;
			try {
				connection.stop();
			} catch (Exception ex) {
			}
		}
		de.tavendo.autobahn.WebSocket socket = webSocket;
		if (socket != null) {
			try {
				socket.disconnect();
			} catch (Exception ex) {
			}
			webSocket = null;
		}
	}

	void initImageSlots() {
		Question2.imageSlotCount = imgUploadImgLayout.getChildCount();
		imgUploadImgLayout.setOnClickListener(new ImageLayoutClickListener(this));
		for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
			View child = imgUploadImgLayout.getChildAt(i);
			child.findViewById(ResourceIds.ViewIds.imgClose).setOnClickListener(
					new ImageCloseClickListener(this, i));
			child.findViewById(ResourceIds.ViewIds.imgBody).setOnClickListener(
					new ImageBodyClickListener(this, i));
		}
		refreshImageSlots();
	}

	void showImageDialog(int index) {
		if (index >= 0 && index < imgUploadImgLayout.getChildCount()) {
			Object tag = imgUploadImgLayout.getChildAt(index).getTag();
			if (!isTagEmpty(tag)) {
				try {
					// Only one image dialog is open at a time, so the previous one is dismissed
					// before a new one is created.
					if (imageDialog != null) {
						imageDialog.dismiss();
					}
					imageDialog = new AlertDialog.Builder(this,
							ResourceIds.StyleIds.Dialog_NotTitle).create();
					Window window = imageDialog.getWindow();
					AppUtils.setupWindow(window);
					window.setBackgroundDrawable(new ColorDrawable(0));
					window.getAttributes().windowAnimations = ResourceIds.StyleIds.Dialog_NotTitle;
					imageDialog.show();
					AppUtils.coverStatusBar(window);
					AppUtils.adjustWindow(window);
					imageDialog.setCancelable(true);
					imageDialog.setCanceledOnTouchOutside(false);
					imageDialog.setOnCancelListener(new ImageDialogCancelListener(this));
					imageDialog.setOnDismissListener(new ImageDialogDismissListener(this));
					imageDialog.setContentView(ResourceIds.LayoutIds.img_show);
					window.findViewById(ResourceIds.ViewIds.closeBtn).setOnClickListener(
							new ImageDialogCloseListener(this));
					WindowManager.LayoutParams attributes = window.getAttributes();
					Point pt = AppUtils.getScreenSize(this);
					// The dialog fills the whole screen along the current orientation. Its long
					// side follows the larger screen dimension, whatever getScreenSize reports
					// first.
					if (!this.portrait) {
						attributes.width = Math.max(pt.x, pt.y);
						attributes.height = Math.min(pt.x, pt.y);
					} else {
						attributes.height = Math.max(pt.x, pt.y);
						attributes.width = Math.min(pt.x, pt.y);
					}
					loadThumbnail((Recording) tag,
							(ImageView) window.findViewById(ResourceIds.ViewIds.imgBody),
							Math.max(attributes.width, attributes.height), -1,
							new ImageDialogLoadListener(this));
					// The attributes are applied after show() and setContentView. The size
					// computed above therefore replaces whatever the dialog layout set.
					imageDialog.getWindow().setAttributes(attributes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	@UiThread
	void setRecorderState(boolean active) {
		// State 1 means active and 2 means inactive. A new holder starts at 1.
		recorderState.state = active ? 1 : 2;
		updateRecordingUi();
	}

	void initPaintColors() {
		mainPaintView.setColor(Color.parseColor("#FF3D00"));
		subPaintView.setColor(Color.parseColor("#FF3D00"));
		sketchPaintView.setColor(Color.parseColor("#FF3D00"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result of -1 is Activity.RESULT_OK. Both result handlers still receive every result,
		// including this one.
		if (requestCode == 1 && resultCode == -1) {
			onFirstRequestOk();
		}
		getResultHandler().onActivityResult(requestCode, resultCode, data);
		getExtraResultHandler().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {

		try {
			if (this.loadingDialog != null) {
				this.loadingDialog.dismiss();
			}
		} catch (Exception ex) {
		}

		// The order matters. The flag is set and resources are released before super.onDestroy.
		// Receivers and WebViews are cleaned up afterwards, and each receiver unregister is
		// wrapped so that one failure does not stop the rest.
		destroyed = true;
		releaseResources();
		PowerManager.WakeLock lock = wakeLock;
		if (lock != null) {
			lock.release();
		}
		mainPaintView.release();
		subPaintView.release();
		sketchPaintView.release();
		System.gc();
		super.onDestroy();
		this.onExitClick();
		try {
			this.unregisterReceiver(getRecorderReceiver());
			// Both receivers share one try block. If the first unregister throws,
			// recordingReceiver2 is never unregistered.
			unregisterReceiver(recordingReceiver2);
		} catch (Exception ex) {
		}
		try {
			if (soundReceiver != null) {
				unregisterReceiver(soundReceiver);
			}
		} catch (Exception ex) {
		}
		if (mainWebClient != null) {
			mainWebClient.resetTimer(false);
		}
		if (subWebClient != null) {
			subWebClient.resetTimer(false);
		}
		// 清空各 WebView 的内容
		if (mainWebView != null) {
			mainWebView.loadUrl("");
			mainWebView.setTag(ResourceIds.ViewIds.tag_url, "");
			mainWebView.clearCache(true);
		}
		if (hiddenMainWeb != null) {
			hiddenMainWeb.loadUrl("");
			hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_url, "");
			hiddenMainWeb.clearCache(true);
		}
		if (subWebView != null) {
			subWebView.loadUrl("");
			subWebView.setTag(ResourceIds.ViewIds.tag_url, "");
			subWebView.clearCache(true);
		}
		if (answerWebView != null) {
			answerWebView.loadUrl("");
			answerWebView.setTag(ResourceIds.ViewIds.tag_url, "");
			answerWebView.clearCache(true);
		}
		releaseResources2();
	}

	void releaseResources2() {
		OverlayView.dismissAll();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed. It closes an open drawer first and otherwise acts as the back
		// button.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (isDrawerOpen()) {
			switchMode(false);
		} else {
			onBackClick();
		}
		return true;
	}

	@Override
	protected void onPause() {
		onPauseHook();
		super.onPause();
		mResumed = false;
	}

	@Override
	protected void onResume() {
		onResumeHook();
		super.onResume();
		mResumed = true;
	}

	void adjustLayoutMargins() {
		Point pt = AppUtils.getScreenSize(this);
		int longLen = pt.y > pt.x ? pt.y : pt.x;
		int shortLen = pt.y > pt.x ? pt.x : pt.y;
		int insets = 0;
		// The body keeps an aspect ratio of 1.519 to 1 along the long side, and the leftover short
		// side is split into equal top and bottom margins. For example, on a 1920x1080 screen the
		// body height is 1263. The difference 1080 - 1263 is negative, so the margin is clamped to
		// 0. On a 2000x1600 screen the body is 1316 high and each margin is 142.
		int finalHeight = (int) (longLen * 1.0 / 1.519);
		int diff = shortLen - insets - finalHeight;
		int h = diff / 2;
		// A screen narrower than the ratio would give a negative margin, so the margin is clamped
		// to 0.
		h = h < 0 ? 0 : h;
		LinearLayout.LayoutParams lp_2 = (LinearLayout.LayoutParams) this.bodyLayout2.getLayoutParams();
		lp_2.setMargins(0, h, 0, h);
		this.bodyLayout2.setLayoutParams(lp_2);
		lp_2 = (LinearLayout.LayoutParams) this.mainScreenLayout2.getLayoutParams();
		lp_2.setMargins(0, h, 0, h);
		this.mainScreenLayout2.setLayoutParams(lp_2);
		lp_2 = (LinearLayout.LayoutParams) this.menuLayout.getLayoutParams();
		lp_2.setMargins(0, h, 0, h);
		this.menuLayout.setLayoutParams(lp_2);
	}

	@Click(resName = "scrollPreBtn")
	void onScrollPreClick() {
		int scrollY = contentMenuScroll.getScrollY()
				- contentMenuScroll.getHeight();
		if (scrollY < 0) {
			scrollY = 0;
		}
		contentMenuScroll.b(0, scrollY);
	}

	void setPendingMode(int mode) {
		// When the answer cannot be submitted, the pending page is forced to 1 no matter which
		// mode was requested.
		if (!this.checkCanSubmit()) {
			mode = 1;
		}
		pageIndex = mode;
	}

	void runScript(String jsCode) {
		runOnUiThread(new ErrorDialogTask(this, jsCode));
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// InitImpl reruns on a configuration change only while created is false. onCreate resets
		// created to false on every creation.
		if (created) {
			return;
		}
		this.InitImpl();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		created = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public void offlineStatusChange() {
		List cookieList = this.getCookieStoreLazy().getCookies();
		AppUtils.checkCookies(this, cookieList, new OfflineCookieCallback(this, cookieList));
	}

	/**
	 * 根据当前题目内容是否可用，切换底部按钮的显示；内容不可用时按全屏处理
	 */
	void updateNavButtons(boolean isFullScreen) {
		boolean isSketchMode = false;

		if (!isFullScreen) {
			int beginIndex = this.cachedIndex.intValue() - 1;
			if (beginIndex < 0) {
				beginIndex = 0;
			}
			HashMap<String, Question2> qM = this
					.buildQuestionMap(this.currentIndex.intValue() - 1, beginIndex);
			String mainType = "";
			String subType = "";
			Question2 q1 = null;
			Question2 q2 = null;
			if (qM.containsKey(mainKey)) {
				q1 = qM.get(mainKey);
				mainType = (String) this.buildQuestionParams(q1).get(this.contentKey);
			}
			if (qM.containsKey(subKey)) {
				q2 = qM.get(subKey);
				subType = (String) this.buildQuestionParams(q2).get(this.contentKey);
			}
			if (this.autoPlayAudio) {
				if (mainType == null || "".equals(mainType)
						|| !this.isSameUrl(this.hiddenMainWeb, mainType)
						|| this.leftWebClient.loading) {
					isFullScreen = true;
				}
				if (!isFullScreen) {
					QuestionType mainQT = Enum.valueOf(
							QuestionType.class, q1.getType());
					if (QuestionType.PaintOut == mainQT) {
						isSketchMode = true;
					}
				}
			} else {
				if (subType == null || "".equals(subType)
						|| !this.isSameUrl(this.answerWebView, subType)
						|| this.rightWebClient.loading) {
					isFullScreen = true;
				}
				if (!isFullScreen) {
					QuestionType subQT = Enum.valueOf(
							QuestionType.class, q2.getType());
					if (QuestionType.PaintOut == subQT) {
						isSketchMode = true;
					}
				}
			}
		}
		final ViewGroup tagLayout = (ViewGroup) ((ViewGroup) (this.autoPlayAudio ? this.mainBottomWebFullLayout
				: this.subBottomWebFullLayout).getParent()).getChildAt(0);
		ViewGroup viewgroup = (ViewGroup) ((ViewGroup) (this.autoPlayAudio ? this.mainBottomWebFullLayout
				: this.subBottomWebFullLayout).getParent()).getChildAt(1);

		// The child indexes here depend on the fixed order of children in the bottom layout. The
		// visibility is also stored as a tag so it can be read back later.
		viewgroup.getChildAt(1).setVisibility(View.INVISIBLE);
		viewgroup.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
		ViewGroup sketchLayout = (ViewGroup) tagLayout.getChildAt(0);
		final View jinghuamianban = sketchLayout.getChildAt(1);
		final View zhuanqian = sketchLayout.getChildAt(2);
		if (!isFullScreen) {
			tagLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			tagLayout.getChildAt(1).setTag(Integer.valueOf(View.INVISIBLE));
			jinghuamianban.setVisibility(isSketchMode ? View.VISIBLE
					: View.GONE);
			zhuanqian.setVisibility(!isSketchMode ? View.GONE : View.VISIBLE);
		} else {
			tagLayout.getChildAt(1).setVisibility(View.VISIBLE);
			tagLayout.getChildAt(1).setTag(Integer.valueOf(View.VISIBLE));
			jinghuamianban.setVisibility(View.GONE);
			zhuanqian.setVisibility(View.GONE);
		}
	}

}
