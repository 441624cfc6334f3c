/*
 * Hosts the main screen: a fragment tab host driven by a custom bottom tab bar, whose tabs (home,
 * public or self-study, lecture, course books and me) show session and course-book counts as
 * badges. Login and student values arrive as intent extras and are exposed to the hosted fragments
 * through the interface getters. The session and collection managers are created lazily on first
 * use, and listeners registered on them call back into refreshList and refreshSessionCount.
 * InitImpl sets up the tab host before setupTabLayout adds tabs to it, then starts both loads.
 * onActivityResult routes finished child screens and QR scan results into refreshes or check-ins.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.vallevel.activity.view.CustomFragmentTabHost;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseFragmentActivity;
import com.vallevel.core.CollectionController;
import com.vallevel.core.CollectionController.CollectionListener;
import com.vallevel.core.CookieStoreProvider;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionManager;
import com.vallevel.core.SessionManager2;
import com.vallevel.core.SessionManager2.SessionListener;
import com.vallevel.core.helper.RefreshHelper;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.BookListHost;
import com.vallevel.domain.OfflineCapableActivity;
import com.vallevel.domain.QRCodeInfo;
import com.vallevel.domain.SessionStudentInfo;
import com.vallevel.domain.TabItem;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.R;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_main_v4")
public class MainActivityV4 extends BaseFragmentActivity implements OfflineCapableActivity, CookieStoreProvider, BookListHost {
	/**
	 * The extra fields are filled by readIntentExtras in the subclass before onCreate runs, and
	 * again whenever setIntent is called.
	 */
	@Extra("myStudentId")
	String studentId;
	@Extra("mySchoolId")
	String schoolId;
	@Extra("tagName")
	String tagName;
	@Extra("loginUserName")
	String loginUserName;
	@Extra("loginPassword")
	String loginPassword;
	@Extra("loginSchool")
	String loginSchool;
	@Extra("loginRole")
	String loginRole;
	/**
	 * A value of 1 selects the public tab and any other value, including the default 0, selects
	 * the self-study tab. The same rule is used for tab visibility and for the lecture fallback.
	 */
	@Extra("listType")
	int listType;

	/**
	 * Tag of the selected tab. It survives setupTabLayout reruns, so a rebuilt tab bar restores
	 * the same selection.
	 */
	String currentTag;
	/**
	 * Filled and registered with the tab host only on the first setupTabLayout call. A non-empty
	 * list on later calls means the fragment tabs already exist.
	 */
	List<TabItem> tabs;
	Typeface typeface;
	/**
	 * Both colors feed the head image border in updateSelectedTab: the active color when the me
	 * tab is selected, the background color otherwise.
	 */
	int menuBgColor;
	int menuActiveTextColor;

	CustomFragmentTabHost tabHost;
	SessionManager2 sessionManager;
	SessionListener sessionListener;
	CollectionController courseManager;
	CollectionListener courseListener;
	RefreshHelper refreshHelper;
	SessionManager qrHelper;
	FrameLayout tabContent;

	ViewGroup tabButtonLayout;
	View homeLayout;
	View publicLayout;
	View selfStudyLayout;
	View lectureLayout;
	View libraryLayout;
	View meLayout;
	ViewGroup homeCountLayout;
	ViewGroup publicCountLayout;
	ViewGroup selfStudyCountLayout;
	ViewGroup lectureCountLayout;
	ViewGroup libraryCountLayout;
	ViewGroup meCountLayout;
	ViewGroup homeBtn;
	ViewGroup publicBtn;
	ViewGroup selfStudyBtn;
	ViewGroup lectureBtn;
	ViewGroup libraryBtn;
	ViewGroup meBtn;
	TextView homeCount;
	TextView publicCount;
	TextView selfStudyCount;
	TextView lectureCount;
	TextView libraryCount;
	TextView meCount;
	TextView homeText;
	TextView publicText;
	TextView selfStudyText;
	TextView lectureText;
	TextView libraryText;
	TextView meText;
	RoundedImageView headImage;

	/**
	 * Counts mirrored from the managers and rendered by updateBadgeCounts. The trailing underscore
	 * keeps libraryCount_ apart from the libraryCount TextView.
	 */
	int sessionCount = 0;
	int libraryCount_ = 0;
	ImageLoader imageLoader;

	/**
	 * Set by the subclass after setContentView. While it is null, setupTabLayout returns at once.
	 */
	@ViewById(resName = "tabLayout")
	ViewGroup tabLayout;

	@Override
	public String getStudentId() {
		return studentId;
	}

	@Override
	public String getSchoolId() {
		return schoolId;
	}

	@Override
	public String getLoginUserName() {
		return loginUserName;
	}

	@Override
	public String getTagName() {
		return tagName;
	}

	@Override
	public String getLoginPassword() {
		return loginPassword;
	}

	@Override
	public String getLoginRole() {
		return loginRole;
	}

	@Override
	public String getLoginSchool() {
		return loginSchool;
	}

	@Override
	public int getListType() {
		return listType;
	}

	/**
	 * Lazy creation registers the listener exactly once. The extra values are handed to the
	 * manager only here, so a later setIntent updates the fields but not an existing manager.
	 */
	@Override
	public SessionManager2 getSessionManager() {
		if (sessionManager == null) {
			sessionManager = new SessionManager2(this, getBaseHelper());

			sessionListener = new MainActivityListener(this);

			sessionManager.addListener(sessionListener);

			sessionManager.setStudentId(studentId);
			sessionManager.setSchoolId(schoolId);
			sessionManager.setTagName(tagName);
			sessionManager.setListType(listType);
		}

		return sessionManager;
	}

	@Override
	public void loadCourses() {
		getCourseManager().loadCollections();
	}

	/**
	 * Reads the courseManager field directly, so getCourseManager must already have run, as
	 * loadCourses does.
	 */
	@Override
	public void refreshList() {
		libraryCount_ = courseManager.getCollectionCount();

		updateBadgeCounts();
	}

	@Override
	public void loadSessions() {
		getSessionManager().ensureStarted();
	}

	/**
	 * Reads the sessionManager field directly, so getSessionManager must already have run, as
	 * loadSessions does.
	 */
	@Override
	public void refreshSessionCount() {
		sessionCount = sessionManager.getSessionCount();

		updateBadgeCounts();
	}

	// The names the list fragments use for the members above.
	@Override public String getOrganisationId() { return getSchoolId(); }
	@Override public String getUserName() { return getLoginUserName(); }
	@Override public String getPassword() { return getLoginPassword(); }
	@Override public String getRole() { return getLoginRole(); }
	@Override public int getSortType() { return getListType(); }
	@Override public CollectionController getCollectionController() { return getCourseManager(); }
	@Override public ActivityHelper getScreenState() { return getHelper(); }
	@Override public void refreshData() { loadSessions(); }
	@Override public void refreshSessions() { refreshSessionCount(); }
	@Override public void onCourseBookListReady() { loadCourses(); }
	@Override public void reloadBooks() { loadCourses(); }
	/**
	 * Package-private aliases to the refresh and empty-tip logic below.
	 */
	void resetLoadingState() { refreshList(); }
	void syncStatus() { updateEmptyTip(); }

	/**
	 * After the base class handles the change, marking the next load as a first load and
	 * reinitializing makes the session list load again.
	 */
	@Override
	public void offlineStatusChange() {
		super.offlineStatusChange();

		getSessionManager().setFirstLoad(true);
		getSessionManager().initialize();
	}

	@Override
	public PersistentCookieStore getCookieStore() {
		return EQLApplication.getInstance().getCookieStore();
	}

	/**
	 * Lazily creates the collection manager with a MainActivityCallback listener, which onDestroy
	 * removes again.
	 */
	@Override
	public CollectionController getCourseManager() {
		if (courseManager == null) {
			courseManager = new CollectionController(this, getBaseHelper());

			courseListener = new MainActivityCallback(this);

			courseManager.addListener(courseListener);
		}

		return courseManager;
	}

	@Override
	public ActivityHelper getHelper() {
		return getBaseHelper();
	}

	/**
	 * The refresh callback registered here is unregistered in onDestroy.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getRefreshHelper().register(new MainLoadCallback(this));
	}

	private RefreshHelper getRefreshHelper() {
		if (refreshHelper == null) {
			refreshHelper = new RefreshHelper(this);
		}

		return refreshHelper;
	}

	/**
	 * A separate SessionManager, built with a null third argument, is used only for on-site
	 * check-ins from handleOnSiteScan.
	 */
	private SessionManager getQrHelper() {
		if (qrHelper == null) {
			qrHelper = new SessionManager(this, getBaseHelper(),
					null);
		}

		return qrHelper;
	}

	/**
	 * Listeners are removed only from managers that were actually created, so teardown never
	 * builds a manager just to detach from it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		getRefreshHelper().unregister();

		if (sessionManager != null && sessionListener != null) {
			sessionManager.removeListener(sessionListener);
		}

		if (courseManager != null && courseListener != null) {
			courseManager.removeListener(courseListener);
		}
	}

	/**
	 * Order matters here: tabHost.setup must run before setupTabLayout adds fragment tabs, and
	 * loadData runs last so the badge views already exist when counts come back.
	 */
	@Override
	public void InitImpl() {
		imageLoader = EQLApplication.getInstance().getImageLoader();

		tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
		tabContent = (FrameLayout) findViewById(R.id.realtabcontent);

		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		setupTabLayout();

		loadData();
	}

	void loadData() {
		loadSessions();

		loadCourses();
	}

	/**
	 * 扫码操作
	 * 
	 * @param info
	 */
	void handleOnSiteScan(QRCodeInfo info) {
		// The check-in payload pairs the scanned session id with this activity's student id.
		SessionStudentInfo info2 = new SessionStudentInfo(info.sessionId,
				studentId);

		getQrHelper().checkIn(info2);
	}

	/**
	 * 扫二维码签到
	 */
	void checkSessionByQr(QRCodeInfo info) {
		// shouldDownload is true when the scanned session code is already in the session manager's
		// list. It is passed both to LoginHelper and to the callback.
		boolean shouldDownload = getSessionManager().containsSession(
				info.getSessionCode());

		LoginHelper.GoBySessionWithStudent(shouldDownload,
				info.getSessionCode(), studentId,
				new MainLoginSessionCallback(this, shouldDownload, info), this);
	}

	/**
	 * The bar is updated first, which also records currentTag, and then the tab host shows the
	 * fragment for that tag.
	 */
	void switchTab(String tab) {
		updateSelectedTab(tab);

		tabHost.setCurrentTabByTag(tab);
	}

	/**
	 * Each call inflates a fresh tab bar and rebinds every view field, but fragment tabs are added
	 * to the host only on the first call. The tag set on each button is the TabItem tag, which
	 * lets updateSelectedTab find the button with findViewWithTag.
	 */
	void setupTabLayout() {
		if (tabLayout == null) {
			return;
		}

		// Clearing first keeps repeated calls, such as those from onConfigurationChanged, from
		// stacking several bars.
		tabLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from((Context) this);
			View layoutView = inflater.inflate(R.layout.session_list_tab_layout, null, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutView.setLayoutParams(layoutParams);

		tabLayout.addView(layoutView);

		tabButtonLayout = (ViewGroup) layoutView
				.findViewById(R.id.tabButtonLayout);

		homeLayout = layoutView.findViewById(R.id.homeLayout);
		publicLayout = layoutView.findViewById(R.id.publicLayout);
		selfStudyLayout = layoutView.findViewById(R.id.selfStudyLayout);
		lectureLayout = layoutView.findViewById(R.id.lectureLayout);
		libraryLayout = layoutView.findViewById(R.id.libraryLayout);
		meLayout = layoutView.findViewById(R.id.meLayout);

		homeBtn = (ViewGroup) layoutView.findViewById(R.id.homeBtn);
		publicBtn = (ViewGroup) layoutView.findViewById(R.id.publicBtnV2);
		selfStudyBtn = (ViewGroup) layoutView.findViewById(R.id.selfStudyBtn);
		lectureBtn = (ViewGroup) layoutView.findViewById(R.id.lectureBtn);
		libraryBtn = (ViewGroup) layoutView.findViewById(R.id.libraryBtn);
		meBtn = (ViewGroup) layoutView.findViewById(R.id.meBtn);

		homeText = (TextView) layoutView.findViewById(R.id.homeText);
		publicText = (TextView) layoutView.findViewById(R.id.publicText);
		selfStudyText = (TextView) layoutView.findViewById(R.id.selfStudyText);
		lectureText = (TextView) layoutView.findViewById(R.id.lectureText);
		libraryText = (TextView) layoutView.findViewById(R.id.libraryText);
		meText = (TextView) layoutView.findViewById(R.id.meText);

		homeCountLayout = (ViewGroup) layoutView
				.findViewById(R.id.homeCountLayout);
		publicCountLayout = (ViewGroup) layoutView
				.findViewById(R.id.publicCountLayout);
		selfStudyCountLayout = (ViewGroup) layoutView
				.findViewById(R.id.selfStudyCountLayout);
		lectureCountLayout = (ViewGroup) layoutView
				.findViewById(R.id.lectureCountLayout);
		libraryCountLayout = (ViewGroup) layoutView
				.findViewById(R.id.libraryCountLayout);
		meCountLayout = (ViewGroup) layoutView.findViewById(R.id.meCountLayout);
		homeCount = (TextView) layoutView.findViewById(R.id.homeCount);
		publicCount = (TextView) layoutView.findViewById(R.id.publicCount);
		selfStudyCount = (TextView) layoutView.findViewById(R.id.selfStudyCount);
		lectureCount = (TextView) layoutView.findViewById(R.id.lectureCount);
		libraryCount = (TextView) layoutView.findViewById(R.id.libraryCount);
		meCount = (TextView) layoutView.findViewById(R.id.meCount);
		headImage  = (RoundedImageView) layoutView.findViewById(R.id.headImage);

		// These strings are both the tab-host tags and the view tags. They must match for
		// selection to work, and "lecture" is also compared literally in updateLectureVisibility.
		homeBtn.setTag("home");
		selfStudyBtn.setTag("selfStudy");
		publicBtn.setTag("public");
		lectureBtn.setTag("lecture");
		libraryBtn.setTag("library");
		meBtn.setTag("me");

		TabClickListener tabClickListener = new TabClickListener(this);

		homeBtn.setOnClickListener(tabClickListener);
		selfStudyBtn.setOnClickListener(tabClickListener);
		publicBtn.setOnClickListener(tabClickListener);
		lectureBtn.setOnClickListener(tabClickListener);
		libraryBtn.setOnClickListener(tabClickListener);
		meBtn.setOnClickListener(tabClickListener);

		// Visibility has to be settled before the tab list is built, because the list includes
		// home, self-study and public only when their layouts are visible.
		updateTabVisibility();

		setupTabs();

		// On a rerun, only lecture visibility is re-evaluated and the previous currentTag is
		// switched to again.
		if (tabs != null && tabs.size() != 0) {
			updateLectureVisibility();
		} else {
			tabs = new ArrayList<TabItem>();

			// Example: with home enabled and listType 1, the tabs are home, public, lecture,
			// library and me, so five tabs. Lecture is always registered, even if
			// updateLectureVisibility hides its button later.
			if (homeLayout.getVisibility() == View.VISIBLE) {
				tabs.add(new TabItem((String) homeBtn.getTag(),
						HomeFragment_.class));
			}

			if (selfStudyLayout.getVisibility() == View.VISIBLE) {
				tabs.add(new TabItem((String) selfStudyBtn.getTag(),
						MyStuffFragment_.class));
			}

			if (publicLayout.getVisibility() == View.VISIBLE) {
				tabs.add(new TabItem((String) publicBtn.getTag(), PublicFragment_.class));
			}

			tabs.add(new TabItem((String) lectureBtn.getTag(), LectureFragment_.class));
			tabs.add(new TabItem((String) libraryBtn.getTag(),
					CourseBookListFragment_.class));
			tabs.add(new TabItem((String) meBtn.getTag(), MeFragment_.class));

			for (TabItem tabData : tabs) {
				TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabData.getTag());

				// The tab host's own indicators are hidden; the custom tab bar above is used instead
				View view2 = new View(this);

				// A zero-size indicator keeps the host's own tab strip out of view, since
				// selection is driven by the custom bar.
				view2.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

				view2.setBackgroundColor(Color.RED);

				tabSpec.setIndicator(view2);

				tabHost.addFragmentTab(tabSpec, tabData.getFragmentClass(), null);
			}

			updateLectureVisibility();

			if (tabs.size() <= 0) {
				return;
			}

			// The first tab becomes the selection: home when it is enabled, otherwise public or
			// self-study according to listType.
			currentTag = tabs.get(0).getTag();
		}

		switchTab(currentTag);
	}

	/**
	 * Teachers always see the lecture tab; other users see it only when the session manager
	 * reports a lecture. If the lecture tab is selected while hidden, selection moves to public
	 * when listType is 1 and to self-study otherwise.
	 */
	public void updateLectureVisibility() {
		int visible = View.GONE;

		if (RolePermissions.isTeacher()) {
			visible = View.VISIBLE;
		} else if (getSessionManager().hasLecture()) {
			visible = View.VISIBLE;
		}

		lectureLayout.setVisibility(visible);

		if ("lecture".equals(currentTag)) {
			if (lectureLayout.getVisibility() != View.VISIBLE) {
				ViewGroup tab = listType == 1 ? publicBtn : selfStudyBtn;

				currentTag = (String) tab.getTag();

				switchTab(currentTag);
			}
		}
	}

	/**
	 * Exactly one of the public and self-study layouts ends up visible. Lecture and library are
	 * forced visible here, and lecture visibility may be narrowed afterwards.
	 */
	void updateTabVisibility() {
		boolean visible = EQLApplication.getInstance().getModuleConfig().isHomeEnabled();

		homeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

		publicLayout.setVisibility(View.GONE);
		selfStudyLayout.setVisibility(View.GONE);

		View group = listType == 1 ? publicLayout : selfStudyLayout;

		group.setVisibility(View.VISIBLE);

		lectureLayout.setVisibility(View.VISIBLE);
		libraryLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the self-study and library badges can appear. Home and lecture badges are GONE, while
	 * me and public are INVISIBLE, which keeps their space. A count above 99 shows "99+" (150
	 * becomes "99+", 42 stays "42"); zero or a negative count hides the badge and resets its text
	 * to "0".
	 */
	void updateBadgeCounts() {
		homeCountLayout.setVisibility(View.GONE);

		meCountLayout.setVisibility(View.INVISIBLE);
		lectureCountLayout.setVisibility(View.GONE);
		publicCountLayout.setVisibility(View.INVISIBLE);

		String countText = "";

		if (sessionCount > 0) {
			selfStudyCountLayout.setVisibility(View.VISIBLE);

			if (sessionCount > 99) {
				countText = "99+";
			} else {
				countText = String.valueOf(sessionCount);
			}

			selfStudyCount.setText(countText);
		} else {
			selfStudyCountLayout.setVisibility(View.GONE);

			selfStudyCount.setText(String.valueOf(0));
		}

		if (libraryCount_ > 0) {
			libraryCountLayout.setVisibility(View.VISIBLE);

			if (libraryCount_ > 99) {
				countText = "99+";
			} else {
				countText = String.valueOf(libraryCount_);
			}

			libraryCount.setText(countText);
		} else {
			libraryCountLayout.setVisibility(View.GONE);

			libraryCount.setText(String.valueOf(0));
		}
	}

	/**
	 * The user's photo id is turned into an image URL by AppUtils and loaded into the round head
	 * image.
	 */
	void loadAvatar() {
		UserInfo2 user = EQLApplication.getInstance().getUserInfo();

		if (user != null) {
			String faceId = user.getPhoto();
			String avatarUrl = AppUtils.getPhotoUrl(faceId);
			imageLoader.displayImage(avatarUrl,headImage);
		} else {
			imageLoader.displayImage("",headImage);
		}
	}

	/**
	 * The matching tab's button and its direct children are marked selected, and every other tab
	 * is cleared. The selected state is what the ColorStateList from createTabColorList reacts to.
	 * Each tag in tabs must match a view inside tabLayout.
	 */
	void updateSelectedTab(String tag) {
		boolean checkstate;
        ViewGroup viewGroup;

		for (TabItem tabData : tabs) {
			checkstate = tabData.getTag().equals(tag);

            viewGroup = (ViewGroup) tabLayout.findViewWithTag(tabData
					.getTag());

			viewGroup.setSelected(checkstate);

			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				viewGroup.getChildAt(i).setSelected(checkstate);
			}
		}

		headImage.setBorderProgressColor(meBtn.isSelected()?menuActiveTextColor:menuBgColor);

		currentTag = tag;
	}

	/**
	 * The public and self-study tabs share the same label string, since only one of them is
	 * visible at a time.
	 */
	void applyTabTexts() {

        homeText.setText(AppUtils.getLocalizedString(
                R.string.tab_button_home, this));
		publicText.setText(AppUtils.getLocalizedString(
				R.string.activity_session_list_new_my_study, this));
		selfStudyText.setText(AppUtils.getLocalizedString(
				R.string.activity_session_list_new_my_study, this));
		lectureText.setText(AppUtils.getLocalizedString(
                R.string.activity_session_list_new_instructor_led_v4, this));
		libraryText.setText(AppUtils.getLocalizedString(
                R.string.activity_session_list_new_course_books_v2, this));
		meText.setText(AppUtils.getLocalizedString(
				R.string.activity_session_list_new_btn_me, this));

	}

	/**
	 * The font is loaded from assets once and reused on later calls.
	 */
	void applyTypeface() {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/LatoItalic.ttf");
		}

		publicText.setTypeface(typeface);
		lectureText.setTypeface(typeface);
		selfStudyText.setTypeface(typeface);
		homeText.setTypeface(typeface);
		libraryText.setTypeface(typeface);
		meText.setTypeface(typeface);
	}

	/**
	 * Colors start from resources and are overridden by the AppMyStuffColorConfig entries when
	 * those are non-empty. The bar background changes only when a configured background color
	 * exists. menuActiveTextColor always keeps the resource value. Color.parseColor throws
	 * IllegalArgumentException on a malformed color string.
	 */
	void applyColorConfig() {
		menuBgColor = (int) (getResources()
		.getColor(
				R.color.session_list_v5_menu_bg_color));
		menuActiveTextColor = (int) (getResources()
				.getColor(
						R.color.session_list_button_text_color_select));

		AppConfig config = EQLApplication.getInstance().getAppConfig();

		String menuBgColorStr = config.getValue("AppMyStuffColorConfig",
				"menuBgColor");

		if (!menuBgColorStr.equals("")) {
			menuBgColor = Color.parseColor(menuBgColorStr);
			
			tabButtonLayout.setBackgroundColor(menuBgColor);
		}

		String menuTextColorStr = config.getValue("AppMyStuffColorConfig",
				"menuTextColor");

		int tabTextColor = 0;

		if (!menuTextColorStr.equals("")) {
			tabTextColor = Color.parseColor(menuTextColorStr);
		} else {
			tabTextColor = (int) (getResources()
			.getColor(
			R.color.session_list_button_text_color));
		}
		
		String menuActiveTextColorStr = config.getValue("AppMyStuffColorConfig",
				"menuActiveTextColor");

		int tabActiveTextColor = 0;

		if (!menuActiveTextColorStr.equals("")) {
			tabActiveTextColor = Color.parseColor(menuActiveTextColorStr);
		} else {
			tabActiveTextColor = (int) (getResources()
			.getColor(
					R.color.session_list_button_text_color_select));
		}
		
		homeText.setTextColor(createTabColorList(tabTextColor,tabActiveTextColor));
		publicText.setTextColor(createTabColorList(tabTextColor,tabActiveTextColor));
		selfStudyText.setTextColor(createTabColorList(tabTextColor,tabActiveTextColor));
        lectureText.setTextColor(createTabColorList(tabTextColor, tabActiveTextColor));
		libraryText.setTextColor(createTabColorList(tabTextColor,tabActiveTextColor));
		meText.setTextColor(createTabColorList(tabTextColor,tabActiveTextColor));

	}
	/**
	 * ColorStateList picks the first state set that matches a view's state. Checked, selected or
	 * pressed therefore give activeColor, and the empty set, which matches everything, must stay
	 * last to serve as the normal color.
	 */
	public ColorStateList createTabColorList(int normalColor,int activeColor) {

		int[] colors = new int[] { activeColor, activeColor,
				activeColor, normalColor };
		int[][] states = new int[4][];
		states[0] = new int[] { android.R.attr.state_checked };
		states[1] = new int[] { android.R.attr.state_selected };
		states[2] = new int[] { android.R.attr.state_pressed };
		states[3] = new int[] {};
		return new ColorStateList(states, colors);
	}

	/**
	 * Labels, font and colors are applied before badges and the avatar, on every rebuild of the
	 * bar.
	 */
	void setupTabs() {
		applyTabTexts();

		applyTypeface();

		applyColorConfig();

		updateBadgeCounts();

		loadAvatar();
	}

	/**
	 * The view is reset only once neither the course nor the session manager is still loading. The
	 * method synchronizes on the activity.
	 */
	synchronized void syncIfNeeded() {
		if (getCourseManager().isLoading()
				|| getSessionManager().isLoading()) {
			return;
		}

		getBaseHelper().resetView();
	}

	/**
	 * Returns without showing a message while a progress indicator is on screen.
	 */
	synchronized void ensureLoggedIn() {
		if (getBaseHelper().isProgressShowing()) {
			return;
		}

		getBaseHelper().showMessage("", "");
	}

	/**
	 * Shows the empty tip when neither sessions nor courses exist, otherwise hides it.
	 */
	void updateEmptyTip() {
		// Deciding only after both loads have finished keeps the tip from appearing while one list
		// is still empty only because it has not loaded yet.
		if (!getCourseManager().isLoading() && !getSessionManager().isLoading()) {
			int courseSize = getCourseManager().getCollections().size();
			int sessionSize = getSessionManager().getSessions().size();

			if (courseSize == 0 && sessionSize == 0) {
				if (EQLApplication.getInstance().isEmptyTipEnabled()) {
					getBaseHelper().showEmptyTip();
				}
			} else {
				getBaseHelper().hideEmptyTip();
			}
		}
	}

	/**
	 * Results other than RESULT_OK are ignored. Request code 10 passes OK up and finishes this
	 * screen, 100 refreshes sessions, 11 refreshes course books, and 200 carries a scanned
	 * QRCodeInfo.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == 10) {
			getBaseHelper().hideSoftInput();

			setResult(RESULT_OK);

			finish();

			return;
		} else if (requestCode == 100) {
			getSessionManager().refresh();
		} else if (requestCode == 11) {
			getCourseManager().refresh();
			return;
		}

		if (requestCode == 200) {
			QRCodeInfo info = (QRCodeInfo) data
					.getSerializableExtra("scanResult");

			if (info == null) {
				return;
			}

			if (!info.isSuccess()) {
				return;
			}

			String host = EQLApplication.getInstance().getHost(this);

			// A scan from a different host, compared without regard to case, is rejected with an
			// alert before any check-in.
			if (!host.equalsIgnoreCase(info.getHost())) {
				getBaseHelper().showAlert(
						this.getString(R.string.dialog_sorry),
						AppUtils.getLocalizedString(
								R.string.session_check_failed_not_auth,
								this));

				return;
			}

			// On-site codes check in directly through getQrHelper. Other codes schedule a refresh
			// and go through LoginHelper for the session code.
			if ("OnSite".equalsIgnoreCase(info.type)) {
				handleOnSiteScan(info);
			} else {
				getBaseHelper().scheduleRefresh();

				checkSessionByQr(info);
			}
		}
	}

	/**
	 * The bar is rebuilt with views for the new configuration. The tabs already registered with
	 * the host are kept, and currentTag is reselected.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		setupTabLayout();

		RefreshHelper.update(this);
	}

	@Override
	public void onBackPressed() {
		// When the application asks for it, back exits the application instead of returning to the
		// previous screen.
		if (EQLApplication.getInstance().shouldExitOnBack()) {
			EQLApplication.getInstance().exit();

			finish();

			return;
		}

		super.onBackPressed();
	}
}
