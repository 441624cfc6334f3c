/*
 * Shows a live session: a WebView loads the session page while a SignalR hub connection sends
 * student questions to the server and removes them again. Setup runs through InitImpl, where
 * initViews builds the views and takes a screen wake lock, and loadCookies then configures the
 * WebView and passes the stored cookies to AppUtils.applyCookies with a callback. loadContent
 * shows a loading indicator, loads liveUrl, starts the hub connection on a background thread and
 * fetches the existing question list over HTTP. Adding and deleting questions are hub invocations
 * with result callbacks, and the outcome methods here run on the UI thread. panelMode picks which
 * one of three overlay panels is visible, and Back closes an open panel before it leaves the
 * screen.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.StudentQuestion;
import com.vallevel.domain.StudentQuestionResponse;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;

import app.adapter.QuestionAdapter;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_live_session_content")
public class LiveSessionContentActivity extends BaseActivity {
  /**
   * Object exposed to page script under the name androidEQ by configureWebView; test() is its only
   * callable method and it has an empty body.
   */
  private class WebJsBridge {
    protected WebView webView;

    WebJsBridge(WebView w) {
      webView = w;
    }

    /**
     * On API 17 and newer, only methods carrying this annotation can be reached from page
     * JavaScript.
     */
    @JavascriptInterface
    public void test() {
    }
  }

  /**
   * Tracks one page load at a time. onPageStarted arms a repeating timer and the slow-load watcher
   * for real pages, and a matching finish, a load error or resetTimer(false) tears both down.
   * Blank and bundled loading pages are skipped, so they never start the timeout.
   */
  public class PageLoadWebViewClient extends WebViewClient {
    final LiveSessionContentActivity outer = LiveSessionContentActivity.this;
    /**
     * Null between loads; a new Timer is made for each load because a cancelled Timer cannot
     * schedule tasks again.
     */
    private Timer loadTimer;
    public boolean loading = false;
    /**
     * Used as both the first delay and the repeat period of the timer task.
     */
    private int timeoutMs = 60000; // 60 seconds
    public boolean timedOut = false;
    private com.vallevel.core.timer.WebViewSlowWatcher loadMonitor;
    private WebView webView;

    public PageLoadWebViewClient(WebView wv) {
      webView = wv;
      loadMonitor = new com.vallevel.core.timer.WebViewSlowWatcher(LiveSessionContentActivity.this, this.webView);
    }

    public WebView getWebView() {
      return webView;
    }

    /**
     * Cancels any running timer and stops the watcher, then creates a fresh Timer only when start
     * is true. purge drops the cancelled tasks from the timer's queue.
     */
    public void resetTimer(boolean start) {
      if (loadTimer != null) {
        loadTimer.cancel();
        loadTimer.purge();
      }
      loadMonitor.stopWatching();
      loadTimer = start ? new Timer() : null;
    }

    /**
     * Ends tracking of the current load by clearing loading, setting timedOut and cancelling the
     * timer and watcher; onPageFinished calls it when a load completes.
     */
    public void onLoadTimedOut() {
      loading = false;
      timedOut = true;
      resetTimer(false);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // Only the finish of the URL the view is currently showing counts. A finish for a URL that
      // has since been replaced, or for a blank page, leaves the timer running.
      if (url.equals(view.getUrl()) && !isBlankPage(url)) {
        onLoadTimedOut();
      }
      super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      if (!isBlankPage(url)) {
        timedOut = false;
        // Must come before schedule, because loadTimer is null until resetTimer(true) creates it.
        resetTimer(true);
        LiveSessionTimerTask timerTask = new LiveSessionTimerTask(this, url);
        // With timeoutMs at 60000, the task first runs 60 s after the start and then every 60 s
        // until the timer is cancelled.
        loadTimer.schedule(timerTask, timeoutMs, timeoutMs);

        loadMonitor.start();
        loading = true;
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
      loading = false;
      resetTimer(false);
      loadErrorPage(view, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (isBlankPage(url) || url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
        view.loadUrl(url);
      }
      return true;
    }
  }

  /**
   * Applies the settings, installs a new PageLoadWebViewClient and chrome client, and exposes the
   * bridge. It returns the client so the caller can cancel its timer later.
   */
  private PageLoadWebViewClient configureWebView(WebView wv, WebJsBridge bridge, String contentTag, ProgressBar webProgressBar) {
    wv.getSettings().setJavaScriptEnabled(true);
    wv.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    wv.getSettings().setDomStorageEnabled(true);
    wv.getSettings().setTextZoom(100);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      // Pages may load http images and media while served over https, but no http scripts.
      wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    PageLoadWebViewClient wc = new PageLoadWebViewClient(wv);
    wv.setWebViewClient(wc);

    wv.setWebChromeClient(new LiveSessionWebChromeClient(LiveSessionContentActivity.this, contentTag, webProgressBar));
    wv.addJavascriptInterface(bridge, "androidEQ");

    // The background is made transparent so the layout behind the WebView shows until the page
    // paints.
    wv.setBackgroundResource(ResourceIds.drawable.transparent);
    wv.setBackgroundColor(0);
    wv.getBackground().setAlpha(0);

    WebSettings s = wv.getSettings();

    s.setBuiltInZoomControls(true);
    s.setSupportZoom(true);
    s.setDisplayZoomControls(false);

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // Let media play without a user gesture
      s.setMediaPlaybackRequiresUserGesture(false);
    }

    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      // From Lollipop on, a WebView refuses third-party cookies unless they are enabled for that
      // view, as done here.
      CookieManager.getInstance().setAcceptThirdPartyCookies(wv, true);
    }
    wv.setHorizontalScrollBarEnabled(false);
    wv.setVerticalScrollBarEnabled(false);
    return wc;
  }

  /**
   * A null or empty URL, about:blank and any asset under loading/ all count as blank. The exact
   * loading.html check also falls under the prefix test.
   */
  boolean isBlankPage(String url) {
    return url == null || url.isEmpty() ||
        url.equals("file:///android_asset/loading/loading.html") ||
            url.equals("about:blank") ||
            url.startsWith("file:///android_asset/loading/");
  }

  /**
   * Runs after extras are injected and before views are bound, and registers this activity with
   * the application object.
   */
  @AfterInject
  void AddActivity() {
    final EQLApplication eqlApp = EQLApplication.getInstance();
    eqlApp.addActivity(LiveSessionContentActivity.this);
  }

  /**
   * Values for panelMode. no_panel matches no case in updatePanels, so all three overlays stay
   * hidden.
   */
  static final int no_panel = 1;
  static final int panel_desc = 2;
  static final int panel_qlist = 3;
  static final int panel_send = 4;
  @ViewById(resName = "liveSessionDesc")
  TextView sessionDescView;
  @ViewById(resName = "liveSessionTitle")
  TextView sessionTitleView;
  @ViewById(resName = "liveSessionType")
  TextView sessionTypeView;
  @ViewById(resName = "liveSessionLeaveBtn")
  Button leaveButton;
  @ViewById(resName = "liveSessionQuestionListTitle")
  TextView questionListTitleView;
  @ViewById(resName = "liveSessionWeb")
  WebView liveWebView;
  @ViewById(resName = "liveSessionWebProgress")
  ProgressBar webProgressBar;
  @Extra("liveUrl")
  String liveUrl;
  @Extra("mySessionId")
  String sessionId;
  @Extra("mSessionTitle")
  String sessionTitle;
  @Extra("mSessionDesc")
  String sessionDesc;
  @ViewById(resName = "sessionDescMenuBtn")
  ImageButton descMenuButton;
  @ViewById(resName = "liveSessionBottomBtnLayout")
  View bottomButtonLayout;
  @ViewById(resName = "sessionQuestionSendBtn")
  Button questionSendButton;
  @ViewById(resName = "sessionQuestionListBtn")
  Button questionListButton;
  @ViewById(resName = "liveSessionDescLayout")
  View sessionDescLayout;
  @ViewById(resName = "liveSessionQuestionListLayout")
  View questionListLayout;
  @ViewById(resName = "sendQuestionLayout")
  View sendQuestionLayout;
  @ViewById(resName = "liveQuestionSendContent")
  EditText questionInput;

  @ViewById(resName = "liveSessionQuestionList")
  ListView questionListView;
  private int panelMode = no_panel;
  UserInfo2 currentStudent;
  List<StudentQuestion> questions;
  QuestionAdapter questionAdapter;
  PageLoadWebViewClient webViewClient;
  /**
   * Null until createHubConnection runs on a background thread. submitQuestion and deleteQuestion
   * check this field and hubProxy before they invoke anything.
   */
  HubConnection hubConnection = null;
  HubProxy hubProxy = null;
  SignalRFuture<Void> connectFuture;
  PowerManager.WakeLock wakeLock = null;
  boolean pendingStart = false;

  /**
   * The same credentials object is filled by syncCookies and attached on every connect attempt,
   * including delayed reconnects.
   */
  final CookieCredentials cookieCredentials = new CookieCredentials();

  /**
   * Runs connectHub on a background thread 5000 ms after the call.
   */
  @Background(delay = 5000)
  void scheduleConnect() {
    connectHub();
  }

  /**
   * Credentials are set before start() so they apply to that start attempt. Connected and error
   * handlers go on the connection, and completion and failure handlers go on the start future.
   */
  void connectHub() {
    hubConnection.setCredentials(cookieCredentials);
    final SignalRFuture<Void> p = hubConnection.start();
    hubConnection.connected(new LiveSetResultRunnable(this));
    hubConnection.error(new LiveSessionErrorCallback2(this));
    p.done(new LiveSessionResultAction(this));
    p.onError(new LiveSessionErrorCallback3(this));
  }

  @UiThread
  void onQuestionAdded(StudentQuestionResponse sr) {
    // A null response counts as a failed add. On success the question is appended to both the list
    // and the adapter, so positions stay aligned for deleteQuestion.
    if (sr == null) {
      showAddQuestionError();
    } else {
      StudentQuestion sq = new StudentQuestion(sr);
      questions.add(sq);
      questionAdapter.addQuestion(sq);
      questionInput.setText("");
      updateQuestionCount();
      getBaseHelper().showToast(getString(ResourceIds.string.live_session_question_add_suc), 0);
      onSendCloseClicked();
      getBaseHelper().hideProgress();
    }
  }

  @UiThread
  void showAddQuestionError() {
    getBaseHelper().showToast(getString(ResourceIds.string.live_session_question_add_error), 0);
    getBaseHelper().hideProgress();
  }

  @UiThread
  void showToast(String msg) {
    getBaseHelper().showToast(msg, 0);
  }

  /**
   * Does anything only when both the connection and the proxy are set. The proxy is cleared first
   * so later sends report an error, and exceptions from stop are swallowed.
   */
  void disconnectHub() {
    if (hubConnection != null && hubProxy != null) {
      hubProxy = null;
      try {
        hubConnection.stop();
      } catch (Exception ex) {
      }
    }
  }

  /**
   * The list button doubles as the counter: with 3 questions its text is "3"; with none it is
   * hidden.
   */
  void updateQuestionCount() {
    if (questions == null || questions.size() == 0) {
      questionListButton.setText("");
      questionListButton.setVisibility(View.GONE);
    } else {
      questionListButton.setText(String.valueOf(questions.size()));
      questionListButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Runs off the UI thread. The Android platform component is loaded before the connection is
   * created. If createHubProxy throws, the error goes to connectFuture and hubProxy stays null,
   * and connectHub runs in both cases.
   */
  @Background
  void createHubConnection() {
    Platform.loadPlatformComponent(new AndroidPlatformComponent());
    connectFuture = new SignalRFuture<Void>();
    String url = getBaseHelper().serverUrl;
    hubConnection = new HubConnection(url);

    try {
      hubProxy = hubConnection.createHubProxy("LiveSessionHub");
    } catch (InvalidStateException ex) {
      connectFuture.triggerError(ex);
    }
    connectHub();
  }

  @Click(resName = "liveSessionLeaveBtn")
  void onLeaveClicked() {
    finish();
  }

  void initViews() {
    Typeface latoFont = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
    sessionTypeView.setTypeface(latoFont);
    leaveButton.setTypeface(latoFont);
    questionListTitleView.setTypeface(latoFont);

    // Marks the activity as not destroyed; onDestroy sets it to true.
    active = false;
    // Keep the screen on while the session is shown
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    // ON_AFTER_RELEASE keeps the screen on a little after release. The lock is released in
    // onStop and taken again in onStart.
    wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");
    wakeLock.acquire();

    currentStudent = EQLApplication.getInstance().getCurrentUser();
    questions = new ArrayList<StudentQuestion>();
    questionAdapter = new QuestionAdapter(this);
    questionListView.setAdapter(questionAdapter);
    updateQuestionCount();
    // Hidden only for an exactly empty string; a null extra is not equal to "", so the view stays
    // visible.
    sessionTitleView.setVisibility(("".equals(sessionTitle)) ? View.GONE : View.VISIBLE);
    sessionTitleView.setText(sessionTitle);
    sessionDescView.setVisibility(("".equals(sessionDesc)) ? View.GONE : View.VISIBLE);
    sessionDescView.setText(sessionDesc);
    questionInput.setText("");
  }

  @Override
  public void InitImpl() {
    initViews();
    loadCookies();
  }

  void updatePanels() {
    // Localized labels are re-applied on every panel change. Then all three panels are hidden and
    // at most one is shown again.
    sessionTypeView.setText(AppUtils.getLocalizedString(ResourceIds.string.live_session_type, (Context) this));
    leaveButton.setText(AppUtils.getLocalizedString(ResourceIds.string.live_session_leave, (Context) this));
    sessionDescLayout.setVisibility(View.GONE);
    questionListLayout.setVisibility(View.GONE);
    sendQuestionLayout.setVisibility(View.GONE);
    View panel = null;
    switch (panelMode) {
      case panel_desc:
        panel = sessionDescLayout;
        break;
      case panel_qlist:
        panel = questionListLayout;
        break;
      case panel_send:
        panel = sendQuestionLayout;
        break;
    }
    if (panel != null) {
      panel.setVisibility(View.VISIBLE);
    }
  }

  void loadContent() {
    // Order: show the loading indicator, start the page load, start the hub connection in the
    // background, then request the question list.
    getBaseHelper().showLoading("", "");
    loadUrl(liveWebView, liveUrl);
    createHubConnection();
    loadQuestions();
  }

  void loadErrorPage(final WebView vi, final String requestedUrl) {
    final EQLApplication eqlApp = EQLApplication.getInstance();
    String errPage = "file:///android_asset/loading/error" + eqlApp.getPageSuffix(this) + ".html?url=";
    loadUrl(vi, errPage + requestedUrl);
  }

  boolean isActive() {
    // Returns the negation of active, so it is true from initViews until onDestroy runs.
    return !active;
  }

  void setProgressBar(ProgressBar progressBar, int prog) {
    // Progress of 100 or more hides the bar; 45, for example, shows it at 45.
    if (prog >= 100) {
      progressBar.setProgress(100);
      progressBar.setVisibility(View.GONE);
    } else {
      progressBar.setVisibility(View.VISIBLE);
      progressBar.setProgress(prog);
    }
  }

  /**
   * Runs on the UI thread because it reads and loads the WebView. If the page is still below 100
   * percent when called, the load is treated as failed and the error page for overrideUrl is
   * shown.
   */
  @UiThread
  void handleResult(PageLoadWebViewClient client, String overrideUrl) {
    if (client.getWebView().getProgress() < 100) {
      client.loading = false;
      client.resetTimer(false);
      loadErrorPage(client.getWebView(), overrideUrl);
    }
  }

  void loadQuestions() {
    // Positional arguments: with sessionId "12" and student id 7, the path becomes serverUrl +
    // "api/Session/12/student/7/livesession/qalist".
    String url = String.format(getBaseHelper().serverUrl + "api/Session/%1$s/student/%2$s/livesession/qalist", sessionId, currentStudent.getId());
    getBaseHelper().createClient(true).fetch(url, new LiveSessionResponseHandler(this));
  }

  void loadUrl(WebView webView, String url) {
    // A null URL is loaded as an empty string.
    if (url == null) {
      url = "";
    }
    webView.loadUrl(url);
  }

  @Override
  public void offlineStatusChange() {
    // Re-applies the stored cookies whenever offline status changes.
    List<Cookie> cookies = EQLApplication.getInstance().getCookieStore().getCookies();
    AppUtils.applyCookies(this, cookies, new LiveSessionCallback(this, cookies));
  }

  public void syncCookies(List<Cookie> cookies) {
    // Copies each cookie's name and value into the hub credentials; domain, path and expiry are
    // not carried over.
    for (int i = 0; i < cookies.size(); i++) {
      cookieCredentials.addCookie(cookies.get(i).getName(), cookies.get(i).getValue());
    }
  }

  @UiThread
  void showDeleteError() {
    getBaseHelper().showToast(getString(ResourceIds.string.live_session_question_delete_error), 0);
    getBaseHelper().hideProgress();
  }

  void loadCookies() {
    // The WebView is configured first, so webViewClient exists before any cookie callback runs.
    initWebView();
    List<Cookie> cookies = EQLApplication.getInstance().getCookieStore().getCookies();
    AppUtils.applyCookies(LiveSessionContentActivity.this, cookies, new LiveSessionContentCallback(this, cookies));
  }

  @UiThread
  void onQuestionDeleted(int pos) {
    questions.remove(pos);
    questionAdapter.removeQuestion(pos);
    updateQuestionCount();
    getBaseHelper().showToast(getString(ResourceIds.string.live_session_question_delete_suc), 0);
    getBaseHelper().hideProgress();
  }

  public void deleteQuestion(int pos) {
    getBaseHelper().showProgress();
    // An out-of-range pos throws here, after the progress indicator has been shown and before the
    // connection is checked.
    StudentQuestion sq = questions.get(pos);
    if (hubConnection == null || hubProxy == null) {
      showDeleteError();
    } else {
      hubProxy.invoke("StudentDeleteQa", sessionId, sq.getId()).done(new LiveSessionAction(this, pos)).onError(new LiveSessionErrorCallback4(this));
    }
  }

  void initWebView() {
    // Hardware acceleration is enabled for the whole window. Remote WebView debugging is on only
    // when AppUtils.isDebugMode is true.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    webViewClient = configureWebView(liveWebView, new WebJsBridge(liveWebView), "main", webProgressBar);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      WebView.setWebContentsDebuggingEnabled(AppUtils.isDebugMode(LiveSessionContentActivity.this));
    }
  }

  private boolean active = false;

  @Override
  protected void onStart() {
    super.onStart();
    // Re-takes the lock after onStop released it. It stays null until initViews creates it, so
    // this does nothing on the first start.
    if (wakeLock != null && !wakeLock.isHeld()) {
      wakeLock.acquire();
    }
  }

  @Override
  protected void onStop() {
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // Stops the hub and cancels the load timer so no timeout task fires after destruction. The
    // WebView is blanked after super.onDestroy.
    active = true;
    disconnectHub();
    if (webViewClient != null) {
      webViewClient.resetTimer(false);
    }
    if (wakeLock != null && wakeLock.isHeld()) {
      wakeLock.release();
    }
    System.gc();
    super.onDestroy();
    loadUrl(liveWebView, "");
  }

  @Click(resName = "sessionDescMenuBtn")
  void onDescMenuClicked() {
    panelMode = panel_desc;
    updatePanels();
  }

  @Click(resName = "liveSessionDescLayout")
  void onDescLayoutClicked() {
    showDefaultPanel();
  }

  /**
   * The body has its own click handler, so taps inside the panel are consumed and do not reach the
   * outer layout, which closes the panel.
   */
  @Click(resName = "liveSessionDescBodyLayout")
  void onDescBodyClicked() {
    // Do nothing
  }

  @Click(resName = "sessionDescCloseBtn")
  void onDescCloseClicked() {
    showDefaultPanel();
  }

  @Click(resName = "sessionQuestionListBtn")
  void onQuestionListButtonClicked() {
    panelMode = panel_qlist;
    updatePanels();
  }

  @Click(resName = "liveSessionQuestionListLayout")
  void onQuestionListLayoutClicked() {
    showDefaultPanel();
  }

  @Click(resName = "liveSessionQuestionListBodyLayout")
  void onQuestionListBodyClicked() {
    // Do nothing
  }

  @Click(resName = "sessionQuestionListCloseBtn")
  void onQuestionListCloseClicked() {
    showDefaultPanel();
  }

  @Click(resName = "sessionQuestionSendBtn")
  void onSendButtonClicked() {
    panelMode = panel_send;
    updatePanels();
  }

  @Click(resName = "sendQuestionLayout")
  void onSendLayoutClicked() {
    showDefaultPanel();
  }

  @Click(resName = "sendQuestionBodyLayout")
  void onSendBodyClicked() {
    // Do nothing
  }

  @Click(resName = "liveQuestionSendClose")
  void onSendCloseClicked() {
    showDefaultPanel();
  }

  void showDefaultPanel() {
    panelMode = no_panel;
    updatePanels();
  }

  @Click(resName = "liveQuestionSendBtn")
  void submitQuestion() {
    // Input that is empty after trimming is ignored without showing progress. Otherwise the typed
    // invoke returns the created question as a StudentQuestionResponse.
    String body = questionInput.getText().toString().trim();
    if ("".equals(body)) {
      return;
    }
    getBaseHelper().showProgress();
    if (hubConnection == null || hubProxy == null) {
      showAddQuestionError();
    } else {
      hubProxy.invoke(
          StudentQuestionResponse.class,
          "StudentAddQa", sessionId, currentStudent.getId(), body)
          .done(new LiveSessionAddQuestionCallback(this)).onError(new LiveSessionErrorCallback(this));
    }
  }

  @Override
  public void onBackPressed() {
    // Back first closes any open panel; only with no panel open does it leave the screen.
    if (panelMode != no_panel) {
      showDefaultPanel();
    } else {
      super.onBackPressed();
    }
  }
}
