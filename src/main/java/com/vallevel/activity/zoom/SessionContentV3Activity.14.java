package com.vallevel.activity.zoom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import app.adapter.ItemListAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question;
import com.vallevel.domain.Question2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;

import java.io.File;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {
	
	Animation fileUploadBtnLayoutAnimation;
	
	Animation backOutAnimation;

	@ViewById(resName = "fileUploadFileLayout")
	ViewGroup fileUploadLayout2;

	@ViewById(resName = "mEraserTool")
	View eraserTool;

	@ViewById(resName = "mBrushTool")
	View brushTool;

	@ViewById(resName = "mUndoTool")
	View undoTool;
	
	@ViewById(resName = "mRecordTool")
	View recordTool;
	
	@ViewById(resName = "mDownloadTool")
	View downloadTool;

	@ViewById(resName = "mExitTool")
	View exitTool;
	
	@ViewById(resName = "mainScreenTop")
	View mainScreenTop;

	@ViewById(resName = "mVBody")
	FrameLayout bodyLayout;
	
	@ViewById(resName = "mSlideHeadImg")
	RoundedImageView slideHeadImage;
	
	@ViewById(resName = "mMenuUserName")
	TextView menuUserName;

	@ViewById(resName = "mLLMainPaintContainer")
	RelativeLayout mainPaintContainer;
	
	@ViewById(resName = "mLLMainPaintMask")
	View mainPaintMask;

	@ViewById(resName = "mVMainPaintHalf")
	View mainPaintHalf;
	
	@ViewById(resName = "mVMainPaintHalfLine")
	View mainPaintHalfLine;

	@ViewById(resName = "mVMainPaintAnswerHalf")
	View mainPaintAnswerHalf;

	@ViewById(resName = "mPVMainPaint")
	EQ_PaintView mainPaintView;
	
	@ViewById(resName = "mVMainBottomPaintHalf")
	View mainBottomPaintHalf;
	
	@ViewById(resName = "mVMainBottomPaintHalfLine")
	View mainBottomPaintHalfLine;

	@ViewById(resName = "mLLSubPaintContainer")
	RelativeLayout subPaintContainer;

	@ViewById(resName = "mLLSubPaintMask")
	View subPaintMask;

	@ViewById(resName = "mVSubPaintHalf")
	View subPaintHalf;
	
	@ViewById(resName = "mVSubPaintHalfLine")
	View subPaintHalfLine;

	@ViewById(resName = "mVSubPaintAnswerHalf")
	View subPaintAnswerHalf;

	@ViewById(resName = "mPVSubPaint")
	EQ_PaintView subPaintView;
	
	@ViewById(resName = "mVSubBottomPaintHalf")
	View subBottomPaintHalf;

	@ViewById(resName = "mLLPaintAnswerContainer_L")
	LinearLayout paintAnswerContainer;

	@ViewById(resName = "questionIndexLayout")
	View questionIndexLayout;

	@ViewById(resName = "mIVPaintAnswer_S")
	ImageView paintAnswerSmall;

	@ViewById(resName = "mPVPaintSketch")
	EQ_PaintView sketchPaintView;
	
	@ViewById(resName = "sessionTitleTopText")
	TextView sessionTitleText;
	
	@ViewById(resName = "fileUploadMain")
	RelativeLayout fileUploadLayout;
	
	Boolean autoPlayAudio = true;

	WebLoadingHelper jsBridge;
	
	@ViewById(resName = "mainWebProgress")
	ProgressBar mainWebProgress;
	
	@ViewById(resName = "subWebProgress")
	ProgressBar subWebProgress;

	@ViewById(resName = "mMainWebViewMask")
	View mainWebViewMask;
	
	@ViewById(resName = "mSubWebViewMask")
	View subWebViewMask;

	@ViewById(resName = "mMainWebViewFullLayout")
	RelativeLayout mainWebFullLayout;
	
	@ViewById(resName = "mMainBottomWebViewFullLayout")
	RelativeLayout mainBottomWebFullLayout;

	@ViewById(resName = "mMainBottomWebViewMask")
	View mainBottomWebViewMask;
	
	@ViewById(resName = "mSubWebViewFullLayout")
	RelativeLayout subWebFullLayout;
	
	@ViewById(resName = "mSubBottomWebViewFullLayout")
	RelativeLayout subBottomWebFullLayout;
	
	@ViewById(resName = "mSubBottomWebViewMask")
	View subBottomWebViewMask;
	
	ItemListAdapter answerAdapter;

	boolean sketchMode;
	
	@ViewById(resName = "webAnimLayout")
	RelativeLayout webAnimLayout;

	//---------------------------------------------------------------------------------------------
	// 录音相关
	//---------------------------------------------------------------------------------------------
	
	@ViewById(resName = "soundRecordBtnLayout")
	View soundRecordBtnLayout;
	
	@ViewById(resName = "soundRecordBtnMainLayout")
	View soundRecordBtnMainLayout;
	
	@ViewById(resName="soundRecordBtnMain")
	View recordButtonMain;
	
	@ViewById(resName = "soundRecordSubmittingBtn")
	View soundRecordSubmitBtn2;
	
	@ViewById(resName = "soundRecordMain")
	RelativeLayout soundRecordMain;
	
	//---------------------------------------------------------------------------------------------
	
	Question2 currentQuestion;
	
	boolean busy2;
	
	//---------------------------------------------------------------------------------------------

	SignalRFuture<Void> connectFuture;
	HubConnection hubConnection;
	HubProxy hubProxy;
	
	float aspectRatio;

	boolean downloading;
	boolean isStarted;

	private Object lockObject;
	
	//=============================================================================================
	
	private final class MainContentJsBridge extends BaseJsBridge {
		
		MainContentJsBridge(WebView context) {
			super(context);
		}
		
		@JavascriptInterface
		public int audioPlayHandler() {
			// Returns 1 only when nothing is playing, the WebView is ready, autoPlayAudio is set
			// and the record panel is hidden. Every other case returns 0, so page script can treat
			// the result as a yes/no.
			if (audioPlaying) {
				return 0;
			}
			if (!isWebViewReady(webView)) {
				return 0;
			}
			if (autoPlayAudio && isRecordLayoutHidden()) {
				return 1;
			}
			return 0;
		}
		
		@JavascriptInterface
		public void loadUrl(String url) {
			// Calls made before the WebView is ready are dropped rather than queued.
			if (!isWebViewReady(webView)) {
				return;
			}

			loadContentAsync(mainWebView, null, url, true, false);
		}
		
	}

	public interface EndListener {
		void End(boolean result);
	}

	public interface StartListener {
		void Start();
	}
	
	//=============================================================================================
	
	private String pendingKey; // getString(R.string.timer_format)
	Animation animation2;
	
	//=============================================================================================
	
	void positionRecordButton() {
		int [] location = new int[2];
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundRecordBtnLayout.getLayoutParams();

		// Measures the record panel before the layout params are rebuilt below.
		soundRecordMain.measure(0, 0);

		recordTool.getLocationOnScreen(location);

		if (portrait) {

			Point size = AppUtils.getScreenSize(this);

			int w = size.x;
			int h = size.y;
			// A screen taller than aspectRatio is treated as if its height were aspectRatio*w.
			// Example: 1080x2400 with aspectRatio 1.5 gives 2400/1080≈2.22, so h becomes 1620.
			if (h * 1.0f / w > aspectRatio) {
				h = (int)(aspectRatio * w);
			}

			int width = recordTool.getWidth();
			int height = recordTool.getHeight();

			// integer halving is intentional before scaling
			int btnHeight = (int)((int)(width * (h * 1.0f / w) * 1.2f) / 2 * 0.625f);

			// Centres a row whose width is about 6.53 button heights. Example: btnHeight 56 gives
			// a row width of (int)365.68=365 and marginX=(1080-365)/2=357.
			int marginX = (w - (int)(btnHeight * 6.53)) / 2;

			// A row wider than the screen would give a negative margin, so the row is pinned to
			// the left edge instead.
			if (marginX < 0) {
				marginX = 0;
			}

			soundRecordBtnMainLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, btnHeight));

			// The bottom margin lifts the button row 10px above the tool height.
			layoutParams.setMargins(marginX, 0, 0, height + 10);

		} else {

			int width = recordTool.getWidth();
			int height = recordTool.getHeight();

			// Landscape uses only the tool width, with no aspect scaling. Example: width 100 gives
			// 100*1.2/2*0.625=37.5, stored as 37.
			int btnHeight = (int)(width * 1.2f / 2.0f * 0.625f);
			
			// The row lines up with the record tool's on-screen x. It is clamped at 0 for a tool
			// partly off screen.
			int left = location[0];

			if (left < 0) {
				left = 0;
			}

			soundRecordBtnMainLayout.setLayoutParams(
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, btnHeight));

			layoutParams.setMargins(left, 0, 0, height + 10);
		}
		
		soundRecordBtnLayout.setLayoutParams(layoutParams);

	}

	//=============================================================================================

	void applyContentBackgrounds() {

		mainPaintContainer.setVisibility(View.GONE);
		
		mainPaintHalf.setVisibility(View.GONE);
		
		mainPaintHalfLine.setVisibility(View.GONE);
		mainPaintAnswerHalf.setVisibility(View.GONE);
		
		mainPaintView.setVisibility(View.GONE);
		
		subPaintContainer.setVisibility(View.GONE);
		subPaintHalf.setVisibility(View.GONE);
		subPaintHalfLine.setVisibility(View.GONE);
		subPaintAnswerHalf.setVisibility(View.GONE);
		
		// subPaintView is hidden twice; the second call has no further effect.
		subPaintView.setVisibility(View.GONE);
		subPaintView.setVisibility(View.GONE);
		
		paintAnswerContainer.setVisibility(View.GONE);
		paintAnswerSmall.setVisibility(View.GONE);
		
		bodyLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		mainWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		mainBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		subWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		subBottomWebFullLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		mainWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		mainBottomWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		subWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		subBottomWebViewMask.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		webAnimLayout.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		mainWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		subWebProgress.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		mainPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		subPaintMask.setBackgroundColor(getResources().getColor(ResourceIds.DrawableIds.session_content_bg_v4));
		
		// The half-panels use the white variant, while every other surface above uses the plain
		// content background.
		int color = getResources().getColor(ResourceIds.DrawableIds.session_content_bg_white_v4);
		
		mainPaintHalf.setBackgroundColor(color);
		mainBottomPaintHalf.setBackgroundColor(color);
		subPaintHalf.setBackgroundColor(color);
		subBottomPaintHalf.setBackgroundColor(color);
	}
	
	//=============================================================================================
	
	@UiThread
	void showStatus(String status) {
		// The status reaches the answer list only when check-mark submit is enabled.
		if (isCheckMarkSubmitEnabled()) {
			answerAdapter.setStatus(status);
		}
	}

	@SuppressLint("ResourceAsColor")
	void setToolsVisible(boolean visible) {
		if (visible) {
			eraserTool.setVisibility(View.VISIBLE);
			brushTool.setVisibility(View.VISIBLE);
			undoTool.setVisibility(View.VISIBLE);
			// Download fades out exactly while the paint tools are shown, and fades back when they
			// hide.
			downloadTool.setAlpha(0f);
			
		} else {
			eraserTool.setVisibility(View.INVISIBLE);
			brushTool.setVisibility(View.INVISIBLE);
			undoTool.setVisibility(View.INVISIBLE);
			downloadTool.setAlpha(1f);
		}

		if (sessionTitleText != null) {
			// The title and question index are shown only while the brush is hidden, so they never
			// overlap the paint tools.
			sessionTitleText.setVisibility(brushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			sessionTitleText.setSelected(true);
		}
		
		questionIndexLayout.setVisibility(brushTool.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
		
	}
	
	void resetViewState() {
		setPaintMode(false);
		compressImageAt(0);
	}
	
	@Click(resName = "mSubmitTool")
	void onSubmitClick2() {
		scheduleMenuHide();
		// The repeat-click guard and busy2 both block duplicate submits.
		if (!getBaseHelper().clickGuard.isRepeatClick(Integer.valueOf(ResourceIds.ViewIds.mSubmitTool)) && !busy2) {
			hideKeyboard();
			submitAnswer(new StopCallback(this));
		}
	}
	
	@Background
	void initSignalR() {
		Platform.loadPlatformComponent(new AndroidPlatformComponent());
		connectFuture = new SignalRFuture<Void>();
		
		//---------------------------------------------------------------------------------------------
		String url = getBaseHelper().serverUrl;
		hubConnection = new HubConnection(url);
		hubConnection.connected(new HubConnectedListener(this));
		hubConnection.error(new HubErrorListener(this));
		
		// A hub proxy failure is reported through connectFuture. The connection restart and
		// handler registration still run afterwards.
		try {
			hubProxy = hubConnection.createHubProxy("ExamHub");
		} catch (InvalidStateException e) {
			connectFuture.triggerError(e);
		}
		
		restartHubConnection();
		
		//---------------------------------------------------------------------------------------------
		registerNotifyHandler();
		registerHubHandlers();
		registerRedoQuestionHandler();
		registerCourseEndHandler();
		registerDisplayModeHandler();
	}

	//=============================================================================================

	@Click(resName = "mEraserTool")
	void onEraserClick() {
		scheduleMenuHide();
		
		try {
			
			Dialog dialog = null;
			
			// When the background refresh handles the click, no eraser dialog is shown.
			if (refreshPaintBackground()) {
				return;
			}

			if (sketchMode) {
				switchToEraser(sketchPaintView);

				dialog = new ColorPickerDialog(
						this,
						new SketchEraserSizeListener(this),
						Color.WHITE,
						sketchPaintView.getEraserSize(),
						"Eraser Size",
						false);
				
				AppUtils.prepareDialogWindow(dialog.getWindow());
				dialog.show();
				AppUtils.afterDialogShown(dialog.getWindow());

			} else {
				
				// Enum.valueOf throws for a type string with no matching constant. The surrounding
				// catch swallows that, so the click simply does nothing.
				QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
				
				if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
					return;
				}

				// autoPlayAudio selects the main paint view; otherwise the sub paint view gets the
				// eraser.
				if (autoPlayAudio) {
					switchToEraser(mainPaintView);

					dialog = new ColorPickerDialog(
							this,
							new MainEraserSizeListener(this),
							Color.WHITE,
							mainPaintView.getEraserSize(),
							"Eraser Size",
							false);
					
					AppUtils.prepareDialogWindow(dialog.getWindow());
					dialog.show();
					AppUtils.afterDialogShown(dialog.getWindow());

				} else {
					switchToEraser(subPaintView);
					
					dialog = new ColorPickerDialog(
							this,
							new SubEraserSizeListener(this),
							Color.WHITE,
							subPaintView.getEraserSize(),
							"Eraser Size",
							false);
					
					AppUtils.prepareDialogWindow(dialog.getWindow());
					dialog.show();
					AppUtils.afterDialogShown(dialog.getWindow());
				}
			}
			
			AppUtils.finishDialogWindow(dialog.getWindow());

		} catch (Exception e) {
		}

	}

	void openFile(String path) {
		
		try {
			
			File file = new File(path);
			
			// Missing or empty files are ignored, so no viewer is launched for zero-length
			// downloads.
			if (!file.exists() || file.length() <= 0) {
				return;
			}
			
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			
			Uri uri = null;
			
			// Three URI paths: the custom provider, FileProvider on Android N and later (which
			// needs the read grant), or a plain file URI on older versions.
			if(AppUtils.useCustomFileProvider()) {
				uri = DownloadFileHelper.getFileUri(this, path, AppUtils.getProviderAuthority(), true);

			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

				} else {
					uri = Uri.fromFile(file);
				}
			}
			
			String type = AppUtils.getMimeType(path);
			intent.setDataAndType(uri, type);
            startActivity(intent);

		} catch (Exception e) {
		}
	}
	
	void showSubmitFailed(boolean wrongOrder) {
		
		// wrongOrder failures show no toast.
		if (!wrongOrder) {
			try {
				getBaseHelper().showToast(getString(ResourceIds.StringIds.answer_submit_failed), 0);

			} catch (Exception e) {
			}
		}
	
	}
	
	//=============================================================================================
	
	boolean isContentHidden() {
		// True only when the drawer and all three overlay panels (record, image upload, file
		// upload) are closed.
		return !isDrawerOpen()
				&& soundRecordMain.getVisibility() != View.VISIBLE
				&& imgUploadMain.getVisibility() != View.VISIBLE
				&& fileUploadLayout.getVisibility() != View.VISIBLE;
	}
	
	//=============================================================================================

	public void releaseResources3() {
		
		try {
			getActivityHelper().release();
		} catch (Exception e) {
		}
		
		try {
			getBookHelper().release();
		} catch (Exception e) {
		}
		
		// Blocks the calling thread in 500ms steps until downloading clears. isStarted stays true
		// for the whole wait, and closeReaders runs only after the download has finished.
		if (downloading) {
			isStarted = true;
			
			while (downloading) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
				}
			}
			
			isStarted = false;
		}
		
		closeReaders();
	}

	//=============================================================================================
	
	void lockDrawer() {
		if (isDrawerLayout()) {
			((FullDrawerLayout)slidingLayout).setDrawerLockMode(1);
			((FullDrawerLayout)slidingLayout).setDrawerListener(new DrawerStateListener(this));
		}
	}
	
	@Click(resName = "mIVToolsRight")
	void onToolsRightClick() {
		
		EQ_PaintView p = null;

		// In sketch mode, redo always targets the sketch canvas. Otherwise it applies only to
		// paint questions.
		if (sketchMode) {
			p = sketchPaintView;

		} else {

			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
			
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {

				if (autoPlayAudio) {
					p = mainPaintView;

				} else {
					p = subPaintView;
				}
			}

			if (p == null) {
				return;
			}
		}

		p.redo();
	}
	
	@UiThread
	void setPaintMode2(boolean big) {
		QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
		
		// Both branches set paintAnswerHalf the same way per type. They differ only in which
		// answer view shows and in touch locking. Any type other than PaintIn or PaintOut leaves
		// everything unchanged.
		if (big) {
			switch (type) {
				case PaintIn:
					paintAnswerHalf.setVisibility(View.GONE);
					break;
					
				case PaintOut:
					paintAnswerHalf.setVisibility(View.VISIBLE);
					break;
					
				default:
					return;
			}
			
			paintAnswerSmall.setVisibility(View.GONE);
			paintAnswerContainer.setVisibility(View.VISIBLE);

			// The big answer view locks drawing on both canvases. The small view unlocks them.
			mainPaintView.touchLocked = true;
			subPaintView.touchLocked = true;
			
		} else {
			switch (type) {
			case PaintIn:
				paintAnswerHalf.setVisibility(View.GONE);
				break;
				
			case PaintOut:
				paintAnswerHalf.setVisibility(View.VISIBLE);
				break;
				
			default:
				return;
			}
			
			paintAnswerSmall.setVisibility(View.VISIBLE);
			paintAnswerContainer.setVisibility(View.GONE);

			mainPaintView.touchLocked = false;
			subPaintView.touchLocked = false;
		}
	}
	
	//=============================================================================================
	
	boolean isRecordLayoutHidden() {
		// A null record panel counts as hidden.
		return soundRecordMain == null || soundRecordMain.getVisibility() != View.VISIBLE;
	}
	
	//---------------------------------------------------------------------------------------------

	public void dismissProgress() {
		// Cancels the dialog and resets its progress to 0 for the next use.
		progressDialog.cancel();
		progressDialog.setProgress(0);
	}
	
	@UiThread
	void showInteractiveView() {
		
		positionContentNearLogo();
		
		// Only interactive sessions show the tools and connect. Offline sessions use the web
		// socket; the others use SignalR.
		if (mySessionType.equals("Interactive")) {
			menuContentTool.setVisibility(View.VISIBLE);
			
			if (exitTool != null) {
				exitTool.setVisibility(View.VISIBLE);
			}
			
            if (sessionTitleText != null) {
            	sessionTitleText.setAlpha(1);
            }
			
			questionIndexLayout.setAlpha(1);
			
			if (isOffline) {
				connectWebSocket();
			} else {
				initSignalR();
			}
		}
	}
	
	@Click(resName = "mUndoTool")
	void onUndoClick() {
		scheduleMenuHide();
		EQ_PaintView p = null;

		// Same target selection as redo: sketch canvas first, then main or sub canvas by
		// autoPlayAudio.
		if (sketchMode) {
			p = sketchPaintView;

		} else {

			QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion.getQuestionType());
			
			if (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut)) {

				if (autoPlayAudio) {
					p = mainPaintView;

				} else {
					p = subPaintView;
				}
			}

			if (p == null) {
				return;
			}
		}

		p.undo();
	}

	void setPaintVisible(boolean visible) {
		
		if (sketchMode) {
			sketchPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
			
		} else {
			
			QuestionType type = null;
			Question question;
			
			if (autoPlayAudio) {
				question = currentItem;
				if (question != null) {
					type = Enum.valueOf(QuestionType.class, question.getQuestionType());
				}
			} else {
				question = subQuestion;
				if (question != null) {
					type = Enum.valueOf(QuestionType.class, question.getQuestionType());
				}
			}
			
			// Only paint questions get a visible canvas. Hiding a canvas also locks touch on it.
			if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
				
				if (autoPlayAudio) {
					mainPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
					mainPaintView.touchLocked = !visible;
					
				} else {
					subPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
					subPaintView.touchLocked = !visible;
				}
			}
		}
	}
	
	boolean canProceed() {
		return isRunning ? false : true;
	}

	//=============================================================================================

	void markPaintDirty() {
		EQ_PaintView p = null;
		
		// Marks whichever canvas autoPlayAudio currently selects.
		if (autoPlayAudio) {
			p = mainPaintView;
			if (p == null) {
				return;
			}
			
		} else {
			p = subPaintView;
			if (p == null) {
				return;
			}
		}
		
		p.dirty = true;
	}
	
	//=============================================================================================
	
	void initSoundRecorder() {
		
		soundRecorder = new com.vallevel.standard.SoundRecorder.SoundRecorderController(this, getRecordPath());
		recorderState = new RecorderHolder(soundRecorder);
		hubListener = new Counter();
		soundRecorder.setListener(recorderListener);
		
		soundPlayer = new com.vallevel.standard.SoundRecorder.AudioPlayer();
		// The timer format string is read once here and kept for later formatting.
		pendingKey = getResources().getString(ResourceIds.StringIds.timer_format);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		resolveAudioMime(getIntent());
		registerMediaReceiver();
		lastClickTime = 0;
		maxRecordTime = maxRetries;
		setupImageList();
		initFileLayout();
	}
	
	void fetchRecordingTime() {
		
		String url = getBaseHelper().serverUrl + "api/profile/recordingTime";
		
		getBaseHelper().getHttpClient(getCookieStoreLazy()).get(
				url,
				new JsonResponseHandler(this)
		);
	}
	
	//---------------------------------------------------------------------------------------------

	void setRecordingVisible(boolean visible) {
		
		// busy mirrors recording visibility. Leaving recording re-arms the menu auto-hide.
		busy = visible;
		
		fullScreenOffBtn.setVisibility(visible ? View.VISIBLE : View.GONE);

		contentLeft.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
		
		contentBottom.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);

		if (!visible) {
			scheduleMenuHide();
		}
	}
	
	boolean checkCanSubmit() {
		return ResultCallback.canSubmitAnswer(offlineSession, mySessionType);
	}
	
	//=============================================================================================

	@Click(resName = "exitCurrentLesson")
	void onExitLessonClick() {
		onBackClick();
	}
	
	//---------------------------------------------------------------------------------------------
	
	public synchronized void startInitThread() {

		Log.d("session_content", "init thread");

		// While a submit is in progress, waits in 1s steps for the current background thread to
		// die. It then resets the shared flags before a new thread may start.
		if (isSubmitting) {

			Log.d("session_content", "Thread restart waiting...");

			while (backgroundThread != null && backgroundThread.isAlive()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			
			}
			
			backgroundThread = null;
			dataReady = true;
			fileListDirty = false;

			isWebSocketOpen = false;
			isSubmitting = false;
			
			Log.d("session_content", "Thread restart begin");
		}

		// Only one polling thread is started. The synchronized method and the null check keep a
		// second call from starting another.
		if (backgroundThread == null) {
			Log.d("session_content", "Thread new start");
			backgroundThread = new Thread(new StatePollingTask(this));
			backgroundThread.start();
		}
	}
	
	//=============================================================================================
	
	void loadHeadImage() {
		// The logo stays invisible when the school has no logo or the URL is null or empty.
		schoolLogo2.setVisibility(View.INVISIBLE);
		
		if (!schoolInfo.hasSchoolLogo()) {
			return;
		}
		
		String url = schoolLogo;
		
		if (url == null || url.equals("")) {
			return;
		}

		imageLoader.displayImage(
				AppUtils.getImageUrl(url),
				schoolLogo2,
				new HeadImageLoadingListener(this));
		
	}
	
	//=============================================================================================
	
	@UiThread
	void updateRecordingVisible(boolean ongoing) {
		setRecordingVisible(ongoing);
	}
	
	//=============================================================================================

	@Click(resName = "mSketchTool")
	void onSketchClick() {
		scheduleMenuHide();
		// Taps within 1000ms of the last one are ignored, so a double tap does not toggle sketch
		// mode twice.
		if (getBaseHelper().clickGuard.isRepeatClickWithin(Integer.valueOf(ResourceIds.ViewIds.mSketchTool), 1000)) {
			return;
		}
		
		sketchMode = !sketchMode;
		setQuestionVisible(sketchMode);
	}
	
	//=============================================================================================
	
	void showExitDialog() {
		getBaseHelper().showConfirmDialog(
				getString(ResourceIds.StringIds.dialog_prompt),
				getString(ResourceIds.StringIds.message_exit_session),
				getString(ResourceIds.StringIds.operation_yes),
				getString(ResourceIds.StringIds.operation_no),
				new ExitDialogListener(this),
				null);
	}
	
	//=============================================================================================
	
	void applyFonts() {
		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoItalic.ttf");
		bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBold.ttf");
		
		menuTitle.setTypeface(bodyTypeface);
		
		if (sessionTitleText2 != null) {
			sessionTitleText2.setTypeface(bodyTypeface);
		}
		
		if (sessionTitleText != null) {
			sessionTitleText.setTypeface(bodyTypeface);
		}
		
		questionCurIndex.setTypeface(bodyTypeface);
		questionIndexSplit.setTypeface(bodyTypeface);
		questionTotalCount.setTypeface(bodyTypeface);
		
		backButton.setTypeface(titleTypeface);
		signOutButton.setTypeface(titleTypeface);
		menuUserName.setTypeface(titleTypeface);
		
		if (menuUserName2 != null) {
			menuUserName2.setTypeface(titleTypeface);
		}
		
		if (signOutButton2 != null) {
			signOutButton2.setTypeface(titleTypeface);
		}
		
		menuIpText.setTypeface(titleTypeface);
	}

	//=============================================================================================

}
