/*
 * Lets a user join a session by typing a session code or by scanning a QR code with the camera,
 * then sends the loaded session to the matching login screen. onResume clears the application's
 * user, school and session state and starts the scanner. A successful scan fills the code field
 * and stops the camera. The Go button connects, looks the session up by code, and hands the result
 * to onSessionLoaded. Whether the scanner runs is decided by tapButton's visibility, so tapButton
 * visibility, finderRect and the camera state change together. The subclass posts the @UiThread
 * methods to the UI thread, so callbacks from other threads can call them directly.
 */
package com.vallevel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.api.ActivityStart;
import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.ConnectHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.QrCodeParser;
import com.vallevel.core.RetryingApiClient;
import com.vallevel.domain.QRCodeInfo;
import com.vallevel.standard.activity.ResourceIds.DrawableIds;
import com.vallevel.standard.activity.ResourceIds.LayoutIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.StyleIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.google.zxing.Result;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_login_by_session_code_v3")
public class LoginBySessionCodeActivity_v3 extends BaseActivity implements ZXingScannerView.ResultHandler {
	/**
	 * Holds the typed code across onConfigurationChanged, which re-inflates the layout; InitImpl
	 * copies it into the new field. Null until the first configuration change.
	 */
	private SavedState restoredState;

	@ViewById(resName = "body")
	View bodyView;

	@ViewById(resName = "sessionCodeText")
	EditText sessionCodeText;

	@ViewById(resName = "mBtnTap")
	Button tapButton;

	@ViewById(resName = "bgLayout")
	LinearLayout bgLayout;

	@ViewById(resName = "mLayoutScanBottom")
	LinearLayout scanBottomLayout;

	@ViewById(resName = "mLayoutTap")
	LinearLayout tapLayout;

	@ViewById(resName = "mBtnBack")
	Button backButton;

	@ViewById(resName = "mBtnGo")
	Button goButton;

	@ViewById(resName = "scannerView")
	ZXingScannerView scannerView;

	/**
	 * The network suggestion dialog now shown, kept so that a later showNetworkDialog call
	 * dismisses it before building a new one.
	 */
	AlertDialog suggestDialog;

	/**
	 * Created lazily in InitImpl and kept in a field because showNetworkDialog also applies it to
	 * the dialog texts.
	 */
	Typeface lightFont;
	/**
	 * Scanner finder bounds derived from tapButton's on-screen position. positionFinderView
	 * computes it once, and onConfigurationChanged resets it to null so the new layout is measured
	 * again.
	 */
	Rect finderRect;

	private static class SavedState {
		public String sessionCode;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// toggleScanView(false) stops the camera in both of its branches, so the camera is
		// released whenever the activity leaves the foreground.
		toggleScanView(false);
	}

	@Override
	protected void onResume() {
		// Each return to the foreground starts from an empty login state: session code mode off,
		// no user, no school, and no cached session or lesson lists.
		EQLApplication.getInstance().setSessionCodeMode(false);
		EQLApplication.getInstance().setUserInfo(null, false);
		EQLApplication.getInstance().setSchool(null);
		((EQLApplication) getApplicationContext()).setSessionList(null);
		((EQLApplication) getApplicationContext()).setLessonList(null);

		// The camera starts only if the tap button is hidden; if it is visible, the background
		// layer is shown instead.
		toggleScanView(true);
		super.onResume();
	}

	/**
	 * Empties the image loader's disk and memory caches before a newly loaded session is opened.
	 * Any failure is printed and ignored, so navigation still continues.
	 */
	private void clearImageCache() {
		try {
			ImageLoader imageLoader = EQLApplication.getInstance().getImageLoader();
			imageLoader.clearDiskCache();
			imageLoader.clearMemoryCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void InitImpl() {
		sessionCodeText.setHint(AppUtils.getStringById(StringIds.login_v3_session_hint, this));

		// Only the light face is cached; the other faces are created on every call and used just
		// for the buttons and the code field.
		if (lightFont == null) {
			lightFont = Typeface.createFromAsset(getAssets(), "fonts/LatoLight.ttf");
		}
		Typeface latoHeavy = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
		Typeface latoBlack = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
		Typeface latoSemibold = Typeface.createFromAsset(getAssets(), "fonts/LatoSemibold.ttf");
		Typeface latoLightItalic = Typeface.createFromAsset(getAssets(), "fonts/LatoLightItalic.ttf");
		Typeface latoMedium = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");

		backButton.setTypeface(latoMedium);
		tapButton.setTypeface(latoHeavy);
		sessionCodeText.setTypeface(latoSemibold);
		goButton.setTypeface(latoSemibold);

		this.getBaseHelper().setRequestRetries(15000);

		// After a configuration change the re-inflated field starts empty, so the code typed
		// before the change is written back here.
		if (restoredState != null) {
			sessionCodeText.setText(restoredState.sessionCode);
		}

		configureScanner();
	}

	@Override
	public boolean NeedCheckCookie() {
		return false;
	}

	@Click(resName = "mBtnBack")
	void onBackClicked() {
		finish();
	}

	@UiThread
	void showLoginError(int errorCode, String errorMessage) {
		// Both arguments are unused; every login failure clears the progress view and shows the
		// same generic alert.
		this.getBaseHelper().resetView();
		this.getBaseHelper().showAlert(getString(StringIds.error_dialog), getString(StringIds.login_failed));
	}

	public void joinSession(Session session) {
		// Debug builds and local sessions are fetched again before routing. For example, session
		// id 42 becomes baseUrl + "api/session/42", fetched by a retrying client with a 15000 ms
		// timeout, and LoginSessionCallback2 gets the reply. Other sessions go straight to
		// onSessionLoaded with isCache false.
		if (AppUtils.isDebug == true || session.isLocalSession()) {
			String sUrl = String.format(ApiConfig.baseUrl + "api/session/%1$s", session.getSessionId());
			ApiClient2 client = new RetryingApiClient(true, this);
			client.setTimeout(15000);
			client.fetch(sUrl, new LoginSessionCallback2(this, session));
		} else {
			onSessionLoaded(session, false);
		}
	}

	void openLoginWithRole(Session session, String role) {
		// Opens the extended login screen for the session with auto-login off. onSessionLoaded
		// passes the role as either "student" or "schoolpublicaccount".
		LoginExtendActivity_.intent(this).extra("needAutoLogin", false).extra("sessionData", session).extra("loginRole", role)
				.start();
	}

	@UiThread
	void onSessionLoaded(Session session, boolean isCache) {
		// Ends the waiting view shown while the session was being looked up.
		this.getBaseHelper().resetView();

		clearImageCache();

		if (EQLApplication.getInstance().isOfflineMode() || session.isLocalSession()) {
			AppUtils.clearLoginState(this);
		}

		// setDownloaded stores isCache on the session object that is handed to the next screen.
		session.setDownloaded(isCache);

		// sessions with any other visibility are left without navigation
		String visibility = session.getSessionVisibility();
		// SelfPaced sessions and every type other than Public route the same way: Private or
		// AllowReg opens the student list when user icons are shown, and a student login
		// otherwise. A Public type logs in anonymously with Public visibility, and opens login
		// with role schoolpublicaccount with PublicWithPwd.
		if ("SelfPaced".equalsIgnoreCase(session.getSessionType())) {
			if ("Private".equalsIgnoreCase(visibility)) {
				if (session.isDisplayUserIcon()) {
					openStudentList(session);
				} else {
					openLoginWithRole(session, "student");
				}
			} else if ("AllowReg".equalsIgnoreCase(visibility)) {
				if (session.isDisplayUserIcon()) {
					openStudentList(session);
				} else {
					openLoginWithRole(session, "student");
				}
			}
		} else {
			if ("Public".equalsIgnoreCase(session.getSessionType())) {
				if ("Public".equalsIgnoreCase(visibility)) {
					loginAnonymously(session);
				} else if ("PublicWithPwd".equalsIgnoreCase(visibility)) {
					openLoginWithRole(session, "schoolpublicaccount");
				}
			} else {
				if ("Private".equalsIgnoreCase(visibility)) {
					if (session.isDisplayUserIcon()) {
						openStudentList(session);
					} else {
						openLoginWithRole(session, "student");
					}
				} else if ("AllowReg".equalsIgnoreCase(visibility)) {
					if (session.isDisplayUserIcon()) {
						openStudentList(session);
					} else {
						openLoginWithRole(session, "student");
					}
				}
			}
		}
	}

	void loginBySessionCode(boolean isDownloadSession) {
		// The field text is sent unchanged, surrounding spaces included. isDownloadSession goes
		// both to LoginHelper and to the callback.
		LoginHelper.GoBySession(isDownloadSession, sessionCodeText.getText().toString(),
				new LoginSessionCallback(this, isDownloadSession), this);
	}

	@Click(resName = "mBtnGo")
	void onGoClicked() {
		// Taps that isDuplicateClick flags for this button are dropped, so a quick double tap does
		// not start a second connect.
		if (this.getBaseHelper().session.isDuplicateClick(ViewIds.mBtnGo)) {
			return;
		}

		try {
			// The offline flag is set from connectivity at the moment of the tap, before the
			// connect begins.
			EQLApplication.getInstance().setOffline(!EQLApplication.isNetworkAvailable(this));
			this.checkAndLogin();
		} catch (Exception e) {
			// Any exception thrown while starting the login clears the progress view and shows the
			// generic failure alert.
			this.getBaseHelper().resetView();
			this.getBaseHelper().showAlert(getString(StringIds.error_dialog), getString(StringIds.login_failed));
		}
	}

	@UiThread
	void showSessionError(int errorCode, String errorMessage) {
		// Codes 1002, 1006 and 1009 handle their own display and return. Every other code picks a
		// title and message that share the single showAlert at the end. For example, 1011 shows a
		// warning with the login_sessionCode_status_completed text, while an unlisted code such as
		// 1234 falls through to the generic login failure.
		String error_title = null, error_message = null;

		if (errorCode == 1008) {
			error_title = getString(StringIds.dialog_sorry);
			error_message = getString(StringIds.message_session_empty);
		} else if (errorCode == 1002) {
			// Code 1002 depends on connectivity: offline shows the network suggestion dialog, and
			// online shows a warning message.
			if (!EQLApplication.getInstance().isOnline()) {
				showNetworkDialog();
				return;
			} else {
				this.getBaseHelper().showMessage(getResources().getString(StringIds.dialog_warning),
						getResources().getString(StringIds.request_error1));
				return;
			}
		} else if (errorCode == 1006) {
			this.getBaseHelper().showNetworkErrorSilently(errorCode);
			return;
		} else if (errorCode == 1004) {
			error_title = getString(StringIds.dialog_warning);
			error_message = AppUtils.getStringById(StringIds.login_sessionCode_status, this);
		} else if (errorCode == 1011) {
			error_title = getString(StringIds.dialog_warning);
			error_message = AppUtils.getStringById(StringIds.login_sessionCode_status_completed, this);
		} else if (errorCode == 1009) {
			// Only code 1009 displays the server-supplied errorMessage.
			this.getBaseHelper().showAlert(getString(StringIds.dialog_sorry), errorMessage);
			return;
		} else if (errorCode == 1005) {
			error_title = getString(StringIds.error_dialog);
			error_message = AppUtils.getStringById(StringIds.activity_session_public_login_error, this);
		} else {
			error_title = getString(StringIds.error_dialog);
			error_message = getString(StringIds.login_failed);
		}
		this.getBaseHelper().showAlert(error_title, error_message);
	}

	void loginAnonymously(Session session) {
		// The waiting view stays up until SessionLoginCallback handles the reply.
		this.getBaseHelper().showProgress("", getString(StringIds.action_waiting));

		LoginHelper.LoginAnonymous(new SessionLoginCallback(this, session), this, false);
	}

	public void toggleScanView(boolean bScanOn) {
		// The mode is chosen by tapButton's visibility, not by bScanOn. A visible tap button means
		// idle: the background covers the screen, the bottom bar fills its parent, the scanner is
		// hidden and the camera is stopped. Otherwise the bar wraps its content at the bottom, the
		// scanner is shown, and the camera runs only when bScanOn is true.
		if (tapButton.getVisibility() == View.VISIBLE) {
			bgLayout.setVisibility(View.VISIBLE);
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
			layoutParam.setMargins(0, 0, 0, 0);
			scanBottomLayout.setLayoutParams(layoutParam);

			scannerView.setVisibility(View.GONE);
			this.setScanning(false);
		} else {
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			layoutParam.setMargins(0, 0, 0, 0);
			scanBottomLayout.setLayoutParams(layoutParam);

			bgLayout.setVisibility(View.GONE);
			scannerView.setVisibility(View.VISIBLE);
			this.setScanning(bScanOn);
		}
	}

	public void configureScanner() {
		// Keeps the screen awake while this window is shown, and sets a fixed square finder with a
		// green border and no automatic enlargement.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		scannerView.setIsAutoEnlarged(false);
		scannerView.setSquareViewFinder(true);
		scannerView.setBorderColor(getResources().getColor(DrawableIds.qrcode_green));
	}

	void openStudentList(Session session) {
		ActivityStart.StartStudentListActivity(this, session);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The typed code is saved before the layout is re-inflated, because the new EditText
		// starts empty.
		restoredState = new SavedState();
		restoredState.sessionCode = sessionCodeText.getText().toString();

		// Clearing finderRect makes positionFinderView measure the tap button again. Showing the
		// tap button makes toggleScanView take its idle branch and stop the camera.
		finderRect = null;
		tapButton.setVisibility(View.VISIBLE);
		toggleScanView(false);

		// Re-inflating through the subclass's setContentView rebinds every @ViewById field to the
		// new views.
		setContentView(LayoutIds.activity_login_by_session_code_v3);
	}

	public void setScanning(boolean scanning) {
		if (scanning) {
			// The result handler is set each time before the camera starts, so decoded codes reach
			// handleResult.
			scannerView.setResultHandler(this);
			scannerView.startCamera();
		} else {
			scannerView.stopCamera();
		}
	}

	void checkAndLogin() {
		// The waiting view appears before the connect, and LoginSessionCodeCallback receives its
		// outcome.
		this.getBaseHelper().showProgress("", getString(StringIds.action_waiting));
		ConnectHelper.getInstance(this).connect(new LoginSessionCodeCallback(this), false);
	}

	@UiThread
	void openSessionContent(Session session) {
		// Clears the progress view before leaving for the session content screen.
		this.getBaseHelper().resetView();
		ActivityStart.StartSessionContentActivity(this, session, 5);
	}

	@UiThread
	public void showNetworkDialog() {
		try {
			// At most one suggestion dialog exists at a time. The old one is dismissed before the
			// isFinishing check, so a finishing activity is left with none.
			if (suggestDialog != null) {
				suggestDialog.dismiss();
				suggestDialog = null;
			}
			if (this.isFinishing()) {
				return;
			}
			// setContentView follows show() so that the custom layout replaces the content the
			// AlertDialog installs when it is shown.
			suggestDialog = new AlertDialog.Builder(this, StyleIds.Dialog_NotTitle).create();
			suggestDialog.show();
			suggestDialog.setCancelable(false);
			Window window = suggestDialog.getWindow();
			suggestDialog.setContentView(LayoutIds.activity_login_suggest_dialog);
			TextView t = (TextView) suggestDialog.findViewById(ViewIds.dialog_internet_error);
			// Both dialog texts use the light face that InitImpl stored in lightFont.
			t.setTypeface(this.lightFont);
			t = (TextView) suggestDialog.findViewById(ViewIds.dialog_intenet_suggest);
			t.setTypeface(this.lightFont);
			{
				// When the hotspot port is "8886", both texts are replaced with the no-hotspot
				// strings.
				if (EQLApplication.getInstance().getHotspotPort().equals("8886")) {
					t = (TextView) suggestDialog.findViewById(ViewIds.dialog_internet_error);
					t.setText(getString(StringIds.setting_hs_cannot_access_internet_no_hotspot));
					t = (TextView) suggestDialog.findViewById(ViewIds.dialog_intenet_suggest);
					t.setText(getString(StringIds.setting_hs_use_lesson_no_hotspot));
				}
			}
			window.findViewById(ViewIds.btn_yes).setOnClickListener(new LoginSessionDialogClickListener(this));
			window.findViewById(ViewIds.btn_what).setOnClickListener(new LoginSessionCodeNoopClickListener(this));
			window.findViewById(ViewIds.btn_no).setOnClickListener(new LoginBySessionCodeDismissListener(this));

			// The size follows orientation. A 1920x1080 landscape screen gives a 1728x1026 dialog
			// (90% by 95%), and a 1080x1920 portrait screen gives 972x1536 (90% by 80%).
			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = suggestDialog.getWindow().getAttributes();
			Point size = new Point();
			display.getSize(size);

			if (size.x > size.y) {
				lp.width = (int) (size.x * 0.9);
				lp.height = (int) (size.y * 0.95);
			} else {
				lp.width = (int) (size.x * 0.9);
				lp.height = (int) (size.y * 0.8);
			}

			// Any exception here, for example a null hotspot port or a view missing from the
			// dialog layout, is swallowed, leaving the dialog in whatever state it had reached.
			suggestDialog.getWindow().setAttributes(lp);
		} catch (Exception ex) {
		}
	}

	@Click(resName = "mBtnTap")
	void requestCameraPermission() {
		// Asks only for the camera permission; what happens after a grant is left to the listener
		// passed here.
		PermissionUtils.Start(this, Arrays.asList(Manifest.permission.CAMERA), false, new LoginKeyboardVisibilityListener(this));
	}

	@UiThread(delay = 500)
	void delayedScanLayout() {
		// Runs 500 ms after the call, on the UI thread. positionFinderView reads tapButton's
		// position and size, which stay zero until the button has been laid out.
		this.positionFinderView();
	}

	void positionFinderView() {
		// The rectangle is computed once per layout. tapButton's screen location is shifted by the
		// gap between screen size and window offset: location y 900, screen height 1920 and offset
		// y 1845 give 900 - 75 = 825. From there the rectangle spans the button's width and
		// height.
		if (finderRect == null) {
			int[] location = new int[2];
			tapButton.getLocationOnScreen(location);

			int windowTopLeftX = location[0], windowTopLeftY = location[1];
			Point cornerPoint = AppUtils.getWindowOffset(this);
			Point screenPoint = AppUtils.getScreenSize(this);

			windowTopLeftX = windowTopLeftX - (screenPoint.x - cornerPoint.x);
			windowTopLeftY = windowTopLeftY - (screenPoint.y - cornerPoint.y);
			finderRect = new Rect(windowTopLeftX, windowTopLeftY, windowTopLeftX + tapButton.getWidth(), windowTopLeftY
					+ tapButton.getHeight());
		}

		// INVISIBLE keeps the button's layout space. Because the button is no longer VISIBLE, the
		// toggle below takes the scanning branch and starts the camera.
		tapButton.setVisibility(View.INVISIBLE);
		scannerView.setFinderViewPosition(finderRect);

		this.toggleScanView(true);
	}

	@Override
	public void handleResult(Result rawResult) {
		boolean bParseResult = false;
		try {
			// A successful parse fills the code and returns to idle. A failed parse or any
			// exception clears the field, resumes the preview and shows the format error.
			QRCodeInfo qrCodeInfo = QrCodeParser.parseQrCode(rawResult.getText());
			if (qrCodeInfo.isSuccess) {
				if (getBaseHelper().app.isNetworkAvailable()) {
					// use the server address carried by the QR code
					EQLApplication.getInstance().setServer(qrCodeInfo.host, String.valueOf(qrCodeInfo.port));
				}
				offlineStatusChange();
				sessionCodeText.requestFocus();
				sessionCodeText.setText(qrCodeInfo.sessionCode);
				// Making tapButton visible before toggleScanView(false) selects the idle branch,
				// which hides the scanner and stops the camera.
				tapButton.setVisibility(View.VISIBLE);
				bParseResult = true;
				this.toggleScanView(false);
			}
		} catch (Exception e) {
		}

		if (bParseResult == false) {
			sessionCodeText.setText("");
			// resumeCameraPreview restarts decoding with this handler, so the user can scan again.
			scannerView.resumeCameraPreview(this);
			getBaseHelper().showMessageWithCode(getString(StringIds.scan_qrcode_format_error), 0);
		}
	}
}
