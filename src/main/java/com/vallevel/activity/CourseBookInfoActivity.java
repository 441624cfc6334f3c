/*
 * Shows one course book's cover, title, description and lesson list, and lets the user open,
 * download or delete lessons. InitImpl wires the views, measures the screen and calls loadLessons
 * once; lessons come from the local offline server when the book is downloaded or on an SD card,
 * otherwise from the remote server after ConnectHelper connects, and result handlers feed them
 * back through refreshLessons into the adapter. A download starts in startDownload with a random
 * downloadTimestamp that ties together the download request, the delayed progress poll in
 * fetchDownloadData and the stop request in stopDownload. The downloaded flag, the lessons list
 * and downloadTimestamp are shared by the helper classes that receive this activity.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.CourseBookLessonAdapter;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.ConnectHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RetryingApiClient;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.CourseBookChapter;
import com.vallevel.domain.CourseBookResponse;
import com.vallevel.domain.DataSyncProgress;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.Session2;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName="activity_course_book_info")
public class CourseBookInfoActivity extends BaseActivity {
	/**
	 * Read without null checks from InitImpl onward, so the starting intent must carry it.
	 */
	@Extra("courseBookInfo")
	CourseBookBaseResponse courseBookInfo;
	/**
	 * Sent as the access_token header on the link-check and download requests.
	 */
	String accessToken;
	
	/**
	 * Replaced by a fresh empty list in each loadLessons call; adjustListHeight reads its size, so
	 * it must be set before any resize.
	 */
	List<CourseBookChapter> lessons;
	CourseBookLessonAdapter lessonAdapter;
	/**
	 * Makes only the first InitImpl call fetch lessons; any later call just resizes the list that
	 * is already loaded.
	 */
	boolean firstLoad = true;
	/**
	 * Random id for the current download; an empty or null value makes stopDownload report success
	 * without a request.
	 */
	String downloadTimestamp;
	
	/**
	 * Pixel size of the default display, set by measureScreen; getContentHeight depends on
	 * screenHeight.
	 */
	int screenHeight;
	int screenWidth;
	@ViewById(resName="courseBookInfoBody")
	LinearLayout infoBody;
	@ViewById(resName="courseBookDescBody")
	LinearLayout descBody;	
	@ViewById(resName="courseBookInfoLesson")
	LinearLayout lessonLayout;
	@ViewById(resName="courseBookInfoBodyBg")
	ImageView bodyBg;
	@ViewById(resName="courseBookDescBg")
	ImageView descBg;
	@ViewById(resName="courseBookInfoBodyTitle")
	TextView bodyTitle;
	@ViewById(resName="courseBookInfoBodyAuthor")
	TextView bodyAuthor;
	@ViewById(resName="courseBookDesc")
	TextView descText;
	@ViewById(resName="moveCourseBookInfoScrollDown")
	LinearLayout scrollDownButton;
	@ViewById(resName="moveCourseBookInfoScrollDown1")
	LinearLayout scrollDownButton1;
	/**
	 * Set to scrollDownButton1 only when both scroll-down buttons exist in the inflated layout.
	 */
	LinearLayout activeScrollDown;
	/**
	 * Null in layouts without a floating button; InitImpl then adds tab listeners to the lesson
	 * and summary titles.
	 */
	@ViewById(resName="floatCourseBookInfoScrollDown")
	LinearLayout floatScrollDown;
	@ViewById(resName="courseBookInfoBackBtn")
	TextView backButton;
	@ViewById(resName="courseBookInfoLessonTitle")
	TextView lessonTitle;	
	@ViewById(resName="courseBookInfoSummary")
	TextView summary;
	@ViewById(resName="courseBookInfoLessonList")
	ListView lessonList;
	@ViewById(resName="courseBookLessonScrollView")
	CustomScrollView lessonScrollView;
	@ViewById(resName="courseBookRightContent")
	LinearLayout rightContent;
	@ViewById(resName="courseBookDescLayout")
	RelativeLayout descLayout;
	@ViewById(resName="customScrollViewRight")
	CustomScrollView rightScrollView;
	@ViewById(resName="courseBookInfoScrollDownIconTop")
	ImageView scrollDownIconTop;
	@ViewById(resName="courseBookInfoScrollDownIconMiddle")
	ImageView scrollDownIconMiddle;
	@ViewById(resName="courseBookInfoScrollDownIconEnd")
	ImageView scrollDownIconEnd;
	/**
	 * Starts from courseBookInfo.isDownloaded(); together with isSDCard it picks the local server
	 * over the remote one.
	 */
	boolean downloaded = false;
	/**
	 * Checked by fetchDownloadData, so progress polling runs only while this is true.
	 */
	boolean downloadStarted = false;
	
	CourseBookResponse courseBookResponse;
	
	/**
	 * Moves the icon down by a sixth of the scroll-down button height and back, without end; -1 is
	 * ValueAnimator.INFINITE and mode 2 is REVERSE, so a 60 px dimension gives a 10 px bounce of
	 * 650 ms each way.
	 */
	private void bounceIcon(final ImageView image){
		if(image != null) {
			android.animation.ObjectAnimator anim = android.animation.ObjectAnimator.ofFloat(image, "translationY", 0,getResources().getDimension(R.dimen.course_book_info_scroll_down_height) / 6 );
			anim.setDuration(650);
			anim.setRepeatCount(-1);
			anim.setRepeatMode(2);
			anim.start();
		}
	}
	
	@Click(resName = "courseBookInfoBackBtn")
	void onBackClick() {	
		finish();
	}
	
	/**
	 * Runs instead of recreation for configuration changes the activity handles itself, and
	 * re-inflates the layout for the new configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.activity_course_book_info);
	}
	
	/**
	 * Order matters: measureScreen must run before any getContentHeight call, and the adapter must
	 * exist before loadLessons or adjustListHeight use it.
	 */
	@Override
	public void InitImpl() {
		downloaded = courseBookInfo.isDownloaded();
		if(floatScrollDown == null) {
			lessonTitle.setOnClickListener(new CourseBookInfoTabListener(this));
			summary.setOnClickListener(new CourseBookInfoTabListener2(this));
		}
		
		backButton.setText(AppUtils.getLocalizedString(R.string.course_book_info_back_text, this));
		Typeface openSansBoldFont = Typeface.createFromAsset(getAssets(),"fonts/LatoBlack.ttf");		
		lessonTitle.setText(AppUtils.getLocalizedString(R.string.course_book_info_lesson_text, this));
		lessonTitle.setTypeface(openSansBoldFont);
		if(summary != null) {
			summary.setTypeface(openSansBoldFont);
		}
		
		// Without this, screenHeight is 0 and every minimum height below would turn negative.
		measureScreen();
		if(lessonAdapter == null) {
			lessonAdapter = new CourseBookLessonAdapter(this, courseBookInfo.isSDCard());
		}
		
			
		// Each section gets at least one full content height, so each fills the screen below the
		// back bar.
		infoBody.setMinimumHeight(getContentHeight());
		
		String desc = courseBookInfo.getDescription();
		
		if(descBody != null) {
			// An empty or null description hides the description section and makes the summary tab
			// invisible.
			if(desc == null || "".equals(desc)) {
				descBody.setVisibility(View.GONE);
				if(summary != null) {
					summary.setVisibility(View.INVISIBLE);
				}
				
			}else {
				descBody.setVisibility(View.VISIBLE);
				descBody.setMinimumHeight(getContentHeight());
				
			}
		}
		
		// When both scroll-down buttons exist, both are hidden and button1 becomes the active one.
		if(scrollDownButton1 != null && scrollDownButton != null) {
			scrollDownButton1.setVisibility(View.INVISIBLE);
			scrollDownButton.setVisibility(View.GONE);
			activeScrollDown = scrollDownButton1;
		}
		lessonLayout.setMinimumHeight(getContentHeight());
		
		// Uses the larger screen side so one background image covers either orientation.
		courseBookInfo.setBackground(bodyBg, Math.max(screenHeight,screenWidth), false, true);
		descBg.setBackgroundColor(Color.WHITE);
		
		// With an image, the text title and author are cleared; otherwise title "Math" and
		// subtitle "Part 1" show "Math: Part 1", an empty subtitle shows "Math", and author "X"
		// shows "By X".
		if(courseBookInfo.hasImage()) {
			bodyTitle.setText("");
			bodyAuthor.setText("");
		}else {
			bodyTitle.setText(
					courseBookInfo.getTitle()
					+ ("".equals(courseBookInfo.getSubTitle()) ? "" : (": " + courseBookInfo.getSubTitle() ))
					);
			bodyAuthor.setText(
					"".equals(courseBookInfo.getAuthor()) ? "" : ("By " + courseBookInfo.getAuthor())
					);
		}
		
		descText.setText(desc);
		
		// Keeps the list from taking focus inside the enclosing scroll view.
		lessonList.setFocusable(false);
		lessonList.setAdapter(lessonAdapter);
		lessonList.setOnItemClickListener(new CourseBookInfoItemClickListener(this));
		
		
		if(firstLoad) {
			firstLoad = false;
			loadLessons();
		}else {
			adjustListHeight();
		}
		
		if(lessonScrollView != null) {
			lessonScrollView.setOnScrollChangedListener(new CourseBookScrollListener(this));
		}
		
		// Starts a bounce on each of the three scroll-down icons; bounceIcon skips any icon
		// missing from the current layout.
		bounceIcon(scrollDownIconTop);
		bounceIcon(scrollDownIconMiddle);
		bounceIcon(scrollDownIconEnd);
		
		updateScrollDownPosition();
	}
	
	@UiThread
	void showResultMessage(DataSyncProgress command) {
		showToastMessage(
    			AppUtils.getMessage(command, this));
	}
	
	/**
	 * Keeps the floating button at the bottom of the visible area: top margin is content height
	 * minus button height plus scroll offset, so 1000 − 120 + 300 gives a 880 px margin.
	 */
	final void updateScrollDownPosition() {
		if(floatScrollDown != null && lessonScrollView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatScrollDown.getLayoutParams();
			
			params.setMargins(0, (int) (getContentHeight() - getResources().getDimension(R.dimen.course_book_info_scroll_down_height) 
					+ lessonScrollView.getScrollY()), 0, 0);			
			
			floatScrollDown.setLayoutParams(params);
		}
	}
	
	/**
	 * The click-guard key combines the book id and owner id, so repeated taps on the same book are
	 * blocked; the dialog is dismissed before the confirmation is shown.
	 */
	public void deleteCourseBook(final String id) {
		String key = R.id.scroll+"_delete_"+courseBookInfo.getId()+"_"+courseBookInfo.getOwnerId();
		if(getBaseHelper().clickGuard.isBlocked(key)) return;
		getBaseHelper().dismissDialog();
		
		new ConfirmDialog(this).show(new DeleteLessonCallback(this, id));
	}
	
	public void hideLoading() {
		getBaseHelper().hideLoading();
	}
	
	/**
	 * If the lesson already has a downloaded link, loading ends and a dialog lets the user choose;
	 * otherwise the download starts at once.
	 */
	@UiThread
	void handleLinkCheck(boolean hasDownloadedLink, String id, String lessonId) {
		if(hasDownloadedLink) {
			hideLoading();
			getBaseHelper().showDialog(new CourseBookInfoDialogListener(this, id, lessonId));
		}else {
			startDownload(id,lessonId);
		}
	}
	
	/**
	 * RESULT_OK tells the caller the book changed; with downloaded now true, loadLessons reads
	 * from the local server.
	 */
	void onDownloadFinished() {
		setResult(RESULT_OK);
		courseBookInfo.setDownloaded(true);
		downloaded = true;
		loadLessons();
	}
	
	/**
	 * After a lesson is removed, the book stays downloaded only if some other lesson is still
	 * downloaded. With lessons A and B both downloaded and lesson "a", B keeps it true; with only
	 * A downloaded, it becomes false and later loads use the remote server. Ids are compared
	 * ignoring case.
	 */
	@UiThread
	void updateDownloadedState(String lesson) {
		setResult(RESULT_OK);
		boolean hasDownloadedLeeson = false;
		if(lessons != null) {
			for(CourseBookChapter l : lessons) {
				if(!l.getId().equalsIgnoreCase(lesson)) {
					if(l.isDownloaded()) {
						hasDownloadedLeeson = true;
						break;
					}
				}
			}
			
		}

		courseBookInfo.setDownloaded(hasDownloadedLeeson);
		downloaded = hasDownloadedLeeson;
		loadLessons(); 
	}
	
	/**
	 * Screen height minus the back bar and the divider line, for example 1920 − 120 − 2 = 1798 px.
	 */
	int getContentHeight() {
		return (int) (screenHeight - getResources().getDimension(R.dimen.course_book_info_back_height)
				- getResources().getDimension(R.dimen.course_book_info_line_height));
	}
	
	@UiThread 
	void showToastMessage(String message) {
		if(message != null) {
			getBaseHelper().showToast(message, Toast.LENGTH_SHORT);	
		}
		
	}
	
	/**
	 * Runs on the main thread one second after each call, and returns at once if downloadStarted
	 * is false. The same timestamp goes in the URL and the time_stamp header, and the timeout of
	 * 60 × 60000 ms is one hour.
	 */
	@UiThread(delay =1000)
	void fetchDownloadData(String id, String timeStamp) {
		if(!downloadStarted) return;
		String url = String.format(ApiConfig.BASE_URL + "api/download/data/%1$s/type/%2$s/timestamp/%3$s",
				id, 
				"CourseBook",
				timeStamp);
		ApiClient2 httpclient = new RetryingApiClient(true, CourseBookInfoActivity.this);
		httpclient.setTimeout(60 * 60000); 
		httpclient.setShowProgress(false);
		httpclient.addHeader("time_stamp", timeStamp);
		httpclient.fetch(url, new CourseBookInfoCallback2(this, id, timeStamp));
	}
	
	/**
	 * Takes the size that Display.getSize reports for the default display, width into screenWidth
	 * and height into screenHeight.
	 */
	void measureScreen() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenHeight = size.y;	
		screenWidth = size.x;
	}
	
	// Local server for downloaded or SD card course books, remote server otherwise
	String getApiBaseUrl() {
		if(!downloaded && !courseBookInfo.isSDCard()) {
			return getBaseHelper().serverUrl;
		}
		return EQLApplication.getInstance().getOfflineServerUrl();
	}
	
	/**
	 * Sizes the list to hold every row, so it lays out in full inside the outer scroll view. One
	 * row is inflated and measured with unspecified specs, and all rows are taken to be that tall;
	 * for example, 5 rows of 100 px with 2 px dividers give 500 + 8 = 508 px.
	 */
	@UiThread
	void adjustListHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lessonList.getLayoutParams();
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.item_course_book_info_lession_list, null);
		v.measure(0, 0);	
		int height = v.getMeasuredHeight() * lessons.size() + lessonList.getDividerHeight() * (lessons.size() -1);
		lp.height = height; 
		lessonList.setLayoutParams(lp);
	}
	
	/**
	 * forceOffline keeps only the downloaded lessons, editing the shared list in place, and turns
	 * off downloading in the adapter. SD card books keep server order, and other books are sorted
	 * with LessonComparator.
	 */
	void refreshLessons(boolean forceOffline) {
		getBaseHelper().hideLoading();
		if(forceOffline) {
			List<CourseBookChapter> downloadedLessons = new ArrayList<CourseBookChapter>();
			for(CourseBookChapter chapter : lessons) {
				if(chapter.isDownloaded())  downloadedLessons.add(chapter);
			}
			lessons.clear();
			lessons.addAll(downloadedLessons);
		}
		
		if(lessons != null && lessons.size() > 0
				&& !courseBookInfo.isSDCard()) {
			Collections.sort(lessons, new LessonComparator(this));
		}				
		lessonAdapter.addLessons(lessons);
		lessonAdapter.setDownloadable(!forceOffline);
		adjustListHeight();
	}
	
	/**
	 * Each tap scrolls by a seventh of the content height, stopping at the end of the info and
	 * description sections. With content 1400, offset is 200; if info plus description plus line
	 * is 2802 and the scroll is at 2700, the view scrolls to 2802 and the floating button is
	 * hidden. The local screenHeight hides the field.
	 */
	@Click(resName = {
			"moveCourseBookInfoScrollDown",
			"moveCourseBookInfoScrollDown1",
			"floatCourseBookInfoScrollDown"
	})
	void onScrollDownClick() {
		int screenHeight = getContentHeight();
		int currentY = lessonScrollView.getScrollY();
		int offset = screenHeight / 7;
		int height = (int) (infoBody.getHeight() + descBody.getHeight()
				+ getResources().getDimension(R.dimen.course_book_info_line_height)
				);
		
		if(currentY + offset >= height) {
			currentY = height ;
			floatScrollDown.setVisibility(View.INVISIBLE);
		}else {
			currentY = currentY + offset;
		}
		lessonScrollView.scrollTo(0,currentY );	
	}
	
	/**
	 * The URL is resolved with the SD card flag before the id and owner are filled in, and the
	 * reply goes to CourseBookResultHandler.
	 */
	void fetchCourseBook() {
		String chepterUrl = String.format(
				ApiConfig.resolveUrl(getApiBaseUrl() 
						+ "api/coursebook/%1$s?owner=%2$s",  
						courseBookInfo.isSDCard()),
				courseBookInfo.getId(),courseBookInfo.getOwnerId());
		getBaseHelper().createClient(true).fetch(chepterUrl, new CourseBookResultHandler(this));
	}
	
	/**
	 * Clears the list and adapter before the request, so old lessons never mix with the new reply.
	 * Downloaded or SD card books are fetched locally at once; other books wait for ConnectHelper
	 * to connect before CourseBookResultCallback continues.
	 */
	void loadLessons() {
		getBaseHelper().showLoading("", getString(R.string.action_waiting));
		lessons = new ArrayList<CourseBookChapter>();
		lessonAdapter.clear();
		if(downloaded || courseBookInfo.isSDCard()) {
			fetchCourseBook();
		}else{
			ConnectHelper.getInstance(this).connect(new CourseBookResultCallback(this), false);
		}	
	}
	
	/**
	 * Main-thread wrapper so callers on other threads can reload the lessons.
	 */
	@UiThread
	void refresh() {
		loadLessons();
	}
	
	/**
	 * An empty or null objectId ends the loading state with no request. Otherwise it asks the
	 * remote server whether this lesson already has a link, with a one-minute timeout, and passes
	 * both ids to CourseBookCheckHandler.
	 */
	final void checkLessonLink(String objectId, String lessonId) {
		if(objectId == null || objectId.equals("")) {
			hideLoading();
			return;
		}
		String id = courseBookInfo.getId();
		String ownerId = courseBookInfo.getOwnerId();
		
		String url = String.format(ApiConfig.BASE_URL + "api/coursebook/%1$s/owner/%2$s/checkHasLink?lessonId=%3$s",
				id,ownerId,lessonId);
		ApiClient2 httpclient = new RetryingApiClient(true, CourseBookInfoActivity.this);
		httpclient.setTimeout(60000); 
		httpclient.setShowProgress(false);
		httpclient.addHeader("access_token", accessToken);
		httpclient.fetch(url, new CourseBookCheckHandler(this, objectId, lessonId));
	}
	
	/**
	 * Posts a login built from the credentials stored on the book info, with an empty third field,
	 * and passes sessionId through to the response handler.
	 */
	final void loginForSession(final String sessionId) {
		String url = ApiConfig.BASE_URL + "api/eql/login?isOffline=false";
		String login = AppUtils.toJson(new LoginWithSchoolRoleRequest(courseBookInfo.getLoginUsername(),
				courseBookInfo.getLoginPassword(), "", courseBookInfo.getLoginSchool(), courseBookInfo.getLoginRole()));
		ApiClient2 httpclient = new RetryingApiClient(true, CourseBookInfoActivity.this);
		httpclient.setUrlEncoding(false);
		httpclient.setTimeout(60 * 60000); 
		httpclient.setShowProgress(false);
		httpclient.postJson(this, url, login, new CourseBookInfoResponseHandler(this, sessionId));
	}
	
	/**
	 * The timestamp is a UUID followed by Math.ceil of a random fraction, a double, so a draw of
	 * 0.12345 appends "12345.0". downloadStarted is set before the first poll so that poll is not
	 * skipped. The poll id is "bookId--lessonId" when a lesson is given, while the download URL
	 * carries the lesson as a query parameter; the shared timestamp header links the two requests.
	 */
	final void startDownload(String id, String lessonId) {
		if(id == null || id.equals("")) {
			hideLoading();
			return;
		}
		
		String courseBookId = courseBookInfo.getId();
		String ownerId = courseBookInfo.getOwnerId();
		
		downloadTimestamp = UUID.randomUUID().toString()
				+ Math.ceil(Math.random() * 100000) 
				;
		
		String url = String.format(ApiConfig.BASE_URL + "api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s",
				courseBookId,ownerId,lessonId);
		
		downloadStarted = true;		
		if(!TextUtils.isEmpty(lessonId)) {
			courseBookId += "--" + lessonId;
		}
		fetchDownloadData(courseBookId, downloadTimestamp);
		
		ApiClient2 httpclient = new RetryingApiClient(true, CourseBookInfoActivity.this);
		httpclient.setTimeout(60 * 60000); 
		httpclient.setShowProgress(false);
		httpclient.addHeader("access_token", accessToken);
		httpclient.addHeader("pass", courseBookInfo.getLoginPassword());
		httpclient.addHeader("time_stamp", downloadTimestamp);
		httpclient.fetch(url, new CourseBookInfoResponseHandler2(this));
	}
	
	/**
	 * Guards repeated taps per book and owner, as deleteCourseBook does, then asks for
	 * confirmation before downloading.
	 */
	public void downloadCourseBook(String lessonId) {
		String key = R.id.scroll+"_download_"+courseBookInfo.getId()+"_"+courseBookInfo.getOwnerId();
		if(getBaseHelper().clickGuard.isBlocked(key)) return;
		
		getBaseHelper().dismissDialog();
		new ConfirmDialog(this).show(new CourseBookDownloadCallback(this, lessonId));
	}
	
	public void dismissDialog() {
		getBaseHelper().dismissDialog();
	}
	
	/**
	 * SD card books need the user to confirm first, through LessonOpenConfirmListener; all others
	 * open at once.
	 */
	void confirmOpenLesson(final CourseBookChapter chapter) {
		if (courseBookInfo.isSDCard()) {
			getBaseHelper().showConfirmDialog(
					getString(R.string.dialog_prompt),
					getString(R.string.sdcard_decompress_info),
					getString(R.string.operation_continue),
					getString(R.string.operation_cancel), new LessonOpenConfirmListener(this, chapter), null);
		} else {
			openLesson(chapter);
		}
	}
	
	/**
	 * getApiBaseUrl alone would pick the local server for any lesson of a downloaded book, so this
	 * also requires the chapter to be downloaded; otherwise the remote server URL is used. SD card
	 * requests run without a progress display and with a 20-minute timeout, and every request uses
	 * the application-wide cookie store.
	 */
	void openLesson(final CourseBookChapter chapter) {
	    
		getBaseHelper().showLoading("", getString(R.string.action_waiting));
		String url;
		if(courseBookInfo.isSDCard() || (downloaded && chapter.isDownloaded())) {
			url = ApiConfig.resolveUrl(getApiBaseUrl() 
					+ "api/coursebook/%1$s/lesson/%2$s/ownerId/%3$s",
					courseBookInfo.isSDCard());
		}else {
			url = getBaseHelper().serverUrl + "api/coursebook/%1$s/lesson/%2$s/ownerId/%3$s";
		}
		String urlFormatted = String.format(url, courseBookInfo.getId(), chapter.getId(),
				courseBookInfo.getOwnerId());

		ApiClient2 httpclient = new ApiClient2(CourseBookInfoActivity.this);
		if (courseBookInfo.isSDCard()) {
			httpclient.setShowProgress(false);
			httpclient.setTimeout(20 * 60000);
		}
		httpclient.setCookieStore(EQLApplication.getInstance().getCookieStore());
		httpclient.fetch(urlFormatted, new LessonOpenCallback(this, chapter));    
	}	
	
	/**
	 * Maps the localized type label to a fixed name, and any label other than interactive or
	 * self-paced becomes "Public". The session runs offline for SD card books, or for a downloaded
	 * book whose chapter is downloaded. The == check holds because sessionType is assigned the
	 * same interned literal.
	 */
	void launchSession(final Session2 session, final CourseBookChapter chapter) {
		String sessionType = null;
		if(session.getType().equals(getString(R.string.session_list_interactive))) {
			sessionType = "Interactive";
		}else if(session.getType().equals(getString(R.string.session_list_selfpaced))) {
			sessionType = "SelfPaced";
		}else {
			sessionType = "Public";
		}
		
		boolean offline = courseBookInfo.isSDCard();
		if (!offline) {
			offline = downloaded ? chapter.isDownloaded() : false;
		}
		
		// Interactive sessions are refused offline with a warning, and nothing is launched.
		if (offline && sessionType == "Interactive") {
			getBaseHelper().showAlert(
					getString(R.string.dialog_warning), 
					AppUtils.getLocalizedString(R.string.session_use_in_offline_error, this));
			return;
		}
		
		// Zoom sessions and plain sessions receive the same values, including go-back type 3 and
		// the SD card settings in SessionExtend; only the launch path differs.
		if(session.isUseZoom()) {
			ZoomSession zoom = new ZoomSession();
			zoom.setMySessionId(session.getId2());
			zoom.setMySessionType(sessionType);
			zoom.setmScreenRatio(getBaseHelper().getScreenRatio());
			zoom.setmSessionContentGoBackType(3);
			zoom.setAllowEditAfterSubmit(session.isAllowEditAfterSubmit());
			zoom.setClientShowResult(session.getClientShowResult());
			zoom.setOfflineSession(offline);
			zoom.setmSessionTitle(session.getTitle());
			zoom.setmSessionAnim(session.getSessionAnim());
			zoom.setmSessionIsPortrait(session.isPortrait());
			zoom.setBusiness(EQLApplication.getInstance().getBusiness());
            zoom.setSchoolLogo(EQLApplication.getInstance().getSchoolLogo());

			zoom.setCourseBookLogoUrl(courseBookInfo.getLogoMark());
			
			SessionExtend sessionExtend = session.toSessionExtend();
			sessionExtend.setSDCard(courseBookInfo.isSDCard());
			sessionExtend.setNeedCheckSDCard(getBaseHelper().settings.isNeedCheckSDCard());
			zoom.setSessionExtend(sessionExtend);
			
			ActivityStart.StartSessionContentWithZoomStartActivity(CourseBookInfoActivity.this, session.getZoomMeetingId(),session.getZoomMeetingPwd(), zoom);
		}else {
			SessionExtend sessionExtend = session.toSessionExtend();
			sessionExtend.setSDCard(courseBookInfo.isSDCard());
			sessionExtend.setNeedCheckSDCard(getBaseHelper().settings.isNeedCheckSDCard());
			SessionContentV3Activity_.intent(CourseBookInfoActivity.this)
				.extra("mySessionId", session.getId2())
				.extra("mySessionType", sessionType)
				.extra("screenRatio", getBaseHelper().getScreenRatio())
				.extra("sessionContentGoBackType", 3)
				.extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
				.extra("clientShowResult", session.getClientShowResult())
				.extra("isOfflineSession", offline)
				.extra("courseBookLogoUrl", courseBookInfo.getLogoMark())
				.extra("mSessionTitle", session.getTitle())
				.extra("mSessionAnim", session.getSessionAnim())
				.extra("mSessionIsPortrait", session.isPortrait())
				.extra("mSessionExtend", sessionExtend)
				.start();
		}
	
	}

	/**
	 * Reports whether stopping a download succeeded; stopDownload calls it with true when there is
	 * nothing to stop.
	 */
	interface ResultCallback {
		void onResult(boolean success);
	}
	
	/**
	 * Any change in connectivity stops a running download through CourseBookInfoCallback3.
	 */
	@Override
	public void offlineStatusChange() {
		super.offlineStatusChange();
		stopDownload(new CourseBookInfoCallback3(this));
	}
	
	/**
	 * With no timestamp, it reports success at once and sends no request. Otherwise it dismisses
	 * any dialog and asks the remote server to stop the download for that timestamp, with a
	 * one-hour timeout.
	 */
	private void stopDownload(final ResultCallback callback) {
		if(downloadTimestamp == null|| "".equals(downloadTimestamp)) {
			if(callback != null) callback.onResult(true);
			return;
		}
		
		getBaseHelper().dismissDialog();
		String url = String.format(ApiConfig.BASE_URL + "api/download/stop/timestamp/%1$s",
				downloadTimestamp);
		ApiClient2 httpclient = new RetryingApiClient(true, CourseBookInfoActivity.this);
		httpclient.setTimeout(60 * 60000); 
		httpclient.setShowProgress(false);
		httpclient.fetch(url, new CourseBookInfoCallback(this, callback));
	}
}
