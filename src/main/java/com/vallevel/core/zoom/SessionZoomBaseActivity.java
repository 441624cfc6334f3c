/*
 * Meeting activity that shows session content in a floating, draggable panel with three zoom
 * steps, and takes its session data from a bound service. onCreate reads portrait and screen ratio
 * from JSON intent data and fixes the orientation before super.onCreate. onViewsReady centres the
 * hidden panel at its initial size, binds the service and calls onInitExtra. onSessionReady copies
 * session, settings, user, school, colour and cookie data out of the service. It then reveals the
 * panel, or finishes when the cookies could not be loaded. changeZoomLevel switches the panel
 * between button-strip, initial and full-screen sizes.
 */
package com.vallevel.core.zoom;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.vallevel.core.AppUtils;
import com.vallevel.core.CookieStoreProvider;
import com.vallevel.core.DraggableViews;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.School2;
import com.vallevel.domain.ScreenConfig;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.SystemSettings;
import com.vallevel.domain.UserInfo2;
import com.vallevel.domain.ZoomSession;
import com.vallevel.service.SessionContentAIDLService;
import com.vallevel.standard.activity.ISessionContentAidlInterface;
import com.vallevel.standard.activity.ResourceIds.DimenIds;
import com.vallevel.standard.activity.ResourceIds.LayoutIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.loopj.android.http.PersistentCookieStore;
import com.zipow.videobox.confapp.ConfMgr;
import com.zipow.videobox.util.ConfLocalHelper;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionZoomBaseActivity extends BaseActivity implements
		CookieStoreProvider {

	// layout params kept while the content is shown full screen
	FrameLayout.LayoutParams lossCookieStoreHolder;

	/**
	 * Places the panel at its initial size with its bottom-right corner on the logo's bottom-right
	 * corner, in coordinates relative to the content area. Example: logo at screen x 600 with
	 * width 100, initial width 300 and offset.x 20 give leftMargin 600 + 100 - 300 - 20 = 380.
	 */
	protected void positionContentNearLogo() {
		Point offset = AppUtils.getContentOffset(this);
		View schoolLogo = findViewById(ViewIds.schoolLogo);
		int[] location = new int[2];
		schoolLogo.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		int width = schoolLogo.getMeasuredWidth();
		int height = schoolLogo.getMeasuredHeight();
		int initWidth = getResources().getDimensionPixelSize(
				DimenIds.zoom_content_init_size);
		int initHeight = getResources().getDimensionPixelSize(
				DimenIds.zoom_content_init_size2);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content
				.getLayoutParams();
		params.leftMargin = left + width - initWidth - offset.x;
		params.topMargin = top + height - initHeight - offset.y;
		params.bottomMargin = params.topMargin + initHeight;
		params.rightMargin = params.leftMargin + initWidth;
		content.setLayoutParams(params);
	}

	protected boolean isDraggable() {
		return true;
	}

	@ViewById(resName = "meetingContentRoot")
	protected View contentRoot;
	@ViewById(resName = "meetingContent")
	protected View content;

	@ViewById(resName = "meetingBtnLayout")
	protected View btnLayout;

	@ViewById(resName = "meetingDrag")
	protected View drag;

	protected int contentGoBackType;
	protected String sessionTitle;
	protected boolean allowEditAfterSubmit;
	protected String clientShowResult;
	protected boolean offlineSession;
	protected String courseBookLogoUrl;
	protected SessionAnim sessionAnim;
	protected SessionExtend sessionExtend;
	protected boolean business;
	protected String schoolLogo;

	protected SystemSettings systemSettings;
	protected int orientation;

	protected School2 schoolInfo;
	protected AppConfig colorConfigs;

	protected boolean canDownloadFile = false;

	@Override
	public boolean canSwitchAudioSource() {
		return false;
	}

	/**
	 * Current zoom step, from 1 (button strip) to 3 (full screen); onViewsReady resets it to 2,
	 * the initial size.
	 */
	private int zoomLevel;

	/**
	 * Forwards to the service's gotoLogin; without a bound service it does nothing, and any
	 * exception is ignored.
	 */
	protected void requestLogin() {
		if (sessionService != null) {
			try {
				sessionService.gotoLogin();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Parses the service's settings string as JSON. With no service or a failed call, the field
	 * keeps its previous value. The helper title is replaced only when settings exist.
	 */
	protected void loadSystemSettings() {
		if (sessionService != null) {
			try {
				systemSettings = AppUtils.fromJson(
						sessionService.getSystemSettingPath(),
						SystemSettings.class);
			} catch (Exception e) {
			}
		}
		if (systemSettings != null) {
			getBaseHelper().title = systemSettings.getTitle();
		}
	}

	@Override
	protected void onViewsReady() {
		zoomLevel = 2;
		if (content != null) {
			int initWidth = getResources().getDimensionPixelSize(
					DimenIds.zoom_content_init_size);
			int initHeight = getResources().getDimensionPixelSize(
					DimenIds.zoom_content_init_size2);
			Point offset = AppUtils.getContentOffset(this);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content
					.getLayoutParams();
			Point size= AppUtils.getScreenSize(this);
			int width;
			int height;
			// Width and height take the smaller or larger screen side to match the requested
			// orientation, whichever way the reported size is turned. Example: portrait, screen
			// 1920x1080, initial size 600x400 and zero offset give width 1080, height 1920,
			// leftMargin 240 and topMargin 760.
			if (portrait) {			
				width = Math.min(size.x, size.y);
				height = Math.max(size.x,size.y);
			}else{
				width = Math.max(size.x, size.y);
		    	height = Math.min(size.x, size.y);
			}
			// center the content in the screen
			params.leftMargin = ((width - initWidth) / 2) - offset.x;
			params.topMargin = ((height - initHeight) / 2) - offset.y;
			params.bottomMargin = params.topMargin + initHeight;
			params.rightMargin = params.leftMargin + initWidth;
			content.setLayoutParams(params);
			// Stays hidden until onSessionReady has loaded the session and shows it.
			content.setVisibility(View.INVISIBLE);
		}

		Intent intent = new Intent(this, SessionContentAIDLService.class);
		// Session data arrives only through this binding; onDestroy unbinds it.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		onInitExtra();
	}

	@AfterInject
	protected void onInject() {
	}

	@Override
	protected boolean isAlwaysFullScreen() {
		return false;
	}

	@Override
	protected boolean isSensorOrientationEnabled() {
		return false;
	}

	public UserInfo2 userInfo;
	public String mySessionId;
	public String mySessionType;
	/**
	 * Set in onCreate from the intent data before super.onCreate; it is false by default, which
	 * selects the landscape layout and orientation.
	 */
	public boolean portrait;

	protected void onInitExtra() {

	}

	/**
	 * Picks the layout by portrait, so portrait must already be set when this is called.
	 */
	@Override
	protected int getLayout() {
		int id;
		if (!portrait) {
			id = LayoutIds.activity_session_content_zoom_horizontal_v4;
		} else {
			id=LayoutIds.activity_session_content_zoom_portrait_v3;
		}
		return id;
	}

	ServiceConnection serviceConnection = new SessionServiceConnection(this);
	/**
	 * Null until the connection sets it; each use either checks for null or catches the resulting
	 * exception.
	 */
	ISessionContentAidlInterface sessionService;

	@Click(resName = "meetingContent")
	public void onContentClick() {
	}

	@Click(resName = "meetingIncrease")
	public void onIncreaseClick() {
		changeZoomLevel(true);
	}

	@Click(resName = "meetingDecrease")
	public void onDecreaseClick() {
		changeZoomLevel(false);
	}

	/**
	 * Moves one step up or down and clamps the result to 1..3. From 3, an increase gives 4,
	 * clamped to 3; from 1, a decrease gives 0, clamped to 1.
	 */
	int nextZoomLevel(boolean increaseOrDecrease, int current) {
		int levels = 3;
		int next = increaseOrDecrease ? (current + 1) : (current - 1);
		int result = next < 1 ? 1 : (next > levels ? levels : next);
		return result;
	}

	void changeZoomLevel(boolean increaseOrDecrease) {
		int level = nextZoomLevel(increaseOrDecrease, zoomLevel);
		// A clamped, unchanged level returns before touching the layout, so repeated taps at
		// either end do nothing.
		if (level == zoomLevel)
			return;
		FrameLayout.LayoutParams params2 = null;
		zoomLevel = level;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content
				.getLayoutParams();
		// Step 1 shrinks the panel to three button widths wide, at the button bar's current
		// height.
		if (zoomLevel == 1) {
			int minWidth = getResources().getDimensionPixelSize(
					DimenIds.zoom_content_btn_size);
			params2 = new FrameLayout.LayoutParams(minWidth * 3,
					btnLayout.getHeight());
		} else if (zoomLevel == 2) {
			int initWidth = getResources().getDimensionPixelSize(
					DimenIds.zoom_content_init_size);
			int initHeight = getResources().getDimensionPixelSize(
					DimenIds.zoom_content_init_size2);
			params2 = new FrameLayout.LayoutParams(initWidth, initHeight);
			// Coming down from full screen, the position saved at step 3 comes back, so the
			// margins are computed from where the panel was before.
			if (lossCookieStoreHolder != null) {
				params = lossCookieStoreHolder;
				lossCookieStoreHolder = null;
			}
		} else {
			// Step 3 takes the screen size and saves the current params for the way back; clearing
			// params means no margins are set.
			Point point = AppUtils.getScreenSize(this);
			params2 = new FrameLayout.LayoutParams(point.x, point.y);
			lossCookieStoreHolder = params;
			params = null;
		}	
		
		// The new margins keep the old left and top, derive right and bottom from the root size,
		// then shift the panel back inside the root on any side it overflows. Example: root width
		// 1000, left 800 and new width 300 give right -100, so right becomes 0 and left becomes
		// 700.
		if (params != null) {
			int marginLeft = params.leftMargin;
			int marginTop = params.topMargin;

			int marginBottom = contentRoot.getHeight() - marginTop
					- params2.height;
			int marginRight = contentRoot.getWidth() - marginLeft
					- params2.width;

			if (marginLeft < 0) {
				marginLeft = 0;
				marginRight = contentRoot.getWidth() - params2.width;
			}

			if (marginTop < 0) {
				marginTop = 0;
				marginBottom = contentRoot.getHeight() - params2.height;
			}

			if (marginRight < 0) {
				marginRight = 0;
				marginLeft = contentRoot.getWidth() - params2.width;
			}

			if (marginBottom < 0) {
				marginBottom = 0;
				marginTop = contentRoot.getHeight() - params2.height;
			}

			params2.leftMargin = marginLeft;
			params2.topMargin = marginTop;
			params2.bottomMargin = marginBottom;
			params2.rightMargin = marginRight;
		}
		content.setLayoutParams(params2);
		content.postInvalidate();
	}

	/**
	 * Returns only whether the cookies loaded. Each other part is parsed on its own, and a failure
	 * there is swallowed and leaves its fields as they were. Without a service it returns false,
	 * and onSessionReady then finishes the activity.
	 */
	boolean loadSession() {
		boolean result = false;
		if (sessionService != null) {
			try {
				ZoomSession session = AppUtils.fromJson(
						sessionService.getSession(), ZoomSession.class);
				this.mySessionId = session.getMySessionId();
				this.mySessionType = session.getMySessionType();
				this.contentGoBackType = session.getmSessionContentGoBackType();
				this.sessionTitle = session.getmSessionTitle();
				this.allowEditAfterSubmit = session
						.isAllowEditAfterSubmit();
				this.clientShowResult = session.getClientShowResult();
				this.offlineSession = session.isOfflineSession();
				this.courseBookLogoUrl = session.getCourseBookLogoUrl();
				this.sessionAnim = session.getmSessionAnim();
				this.sessionExtend = session.getSessionExtend();
				this.business = session.isBusiness();
				this.schoolLogo = session.getSchoolLogo();
				this.canDownloadFile = session.isCanDownloadFileFromWeb();
			} catch (Exception e) {
				e.printStackTrace();
			}

			loadSystemSettings();

			try {
				userInfo = AppUtils.fromJson(
						sessionService.getUserInfo(), UserInfo2.class);
				// Also published application-wide, as are the school info and the cookie store
				// below.
				EQLApplication.getInstance().setUserInfo(userInfo, false);
			} catch (Exception e) {
			}
			
			try {
				schoolInfo = AppUtils.fromJson(sessionService.getSchoolInfo(), School2.class);
				EQLApplication.getInstance().setSchoolInfo(schoolInfo);
			}catch (Exception e) {
			}
			
			try {
				colorConfigs=AppUtils.fromJson(sessionService.getColorConfigs(), AppConfig.class);
			}catch (Exception e) {
			}

			result = loadCookies();
		}
		return result;
	}

	private PersistentCookieStore cookieStore;

	/**
	 * Fills a fresh store from the service's JSON cookie list, and only after that replaces the
	 * field and the application's store. Any failure, including a null service, is caught and
	 * returns false with the old store kept.
	 */
	boolean loadCookies() {
		boolean result = false;
		try {
			PersistentCookieStore cookieStore = new PersistentCookieStore(this);
			List<CookieEntry> cookies = AppUtils.fromJson(
					sessionService.getCookieStore(),
					new CookieListToken(this).getType());
			for (CookieEntry c : cookies) {
				cookieStore.addCookie(c);
			}
			this.cookieStore = cookieStore;
			EQLApplication.getInstance().setCookieStore(this.cookieStore);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Retries the load on each call while no store has loaded, and can still return null.
	 */
	protected PersistentCookieStore getCookieStoreLazy() {
		if (cookieStore == null) {
			loadCookies();
		}
		return cookieStore;
	}

	@Override
	public PersistentCookieStore getCookieStore() {
		return getCookieStoreLazy();
	}

	/**
	 * Exceptions from these meeting SDK calls are ignored.
	 */
	void endZoomCall() {
		try {
			ConfMgr.getInstance().notifyConfLeaveReason(
					String.valueOf(1),
					true);
			ConfLocalHelper.endCall(this);
		} catch (Exception e) {
		}
	}
	
	void unbindSessionService() {
		unbindService(serviceConnection);
	}

	/**
	 * Either enables dragging through the drag handle and shows the panel hidden in onViewsReady,
	 * or finishes when loadSession returns false.
	 */
	void onSessionReady() {
		if (loadSession()) {
			getBaseHelper().checkSessionAndInit();
			if (content != null) {
				DraggableViews.enableDrag(drag);
				content.setVisibility(View.VISIBLE);
			}
		} else {
			finish();
		}
	}

	protected void leaveMeeting() {
		endZoomCall();
	}

	@Override
	protected void onStartShare() {

	}

	@Override
	protected void onStopShare() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		Uri uri = getIntent().getData();
		if (uri != null) {
			// The whole data URI string is parsed as a ScreenConfig; without data or a parsed
			// config, portrait stays false.
			ScreenConfig config = AppUtils.fromJson(uri.toString(),
					ScreenConfig.class);
			if (config != null) {
				portrait = config.isPortrait();
				orientation = config.getScreenRatio();
			}
		}
		
		if (!portrait) {
			getBaseHelper().setDefaultOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			getBaseHelper().setDefaultOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		
		// Requested before super.onCreate; the override below lets through only a value equal to
		// the helper's current orientation.
		setRequestedOrientation(getBaseHelper().getCurrentOrientation());
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinding comes after super.onDestroy and matches the bind made in onViewsReady.
		unbindSessionService();
	}

	/**
	 * Drops any request other than the helper's current orientation, so no other caller can switch
	 * the screen to a different orientation.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		int expectedOrientation = getBaseHelper().getCurrentOrientation();
		if (requestedOrientation != expectedOrientation) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}

	@Override
	protected void onSilentModeChanged(boolean enabled) {

	}

	@Override
	protected void onMeetingConnected() {

	}
}
