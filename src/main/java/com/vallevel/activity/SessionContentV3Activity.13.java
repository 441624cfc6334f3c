package com.vallevel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {
  String tertiaryUrl;
  String secondaryUrl;
  String primaryUrl;
  Boolean isMainContent = true;
  ImageLoader imageLoader;
  Object answerContent;
  int answerCount2;
  int subAnswerCount;
  Object extraData;
  Question2 currentQuestion;
  Question2 subQuestion;
  Question2 currentQuestion2;
  private final Handler handler = new Handler();
  @ViewById(resName = "mWVMainContent")
  WebView mainWebView;
  @ViewById(resName = "mWVSubContent")
  WebView subWebView;
  @ViewById(resName = "mBodyLayout")
  RelativeLayout bodyLayout2;
  @ViewById(resName = "mRLContentBottom")
  ViewGroup bottomContentLayout;
  @ViewById(resName = "mMainBottomWebViewLayout")
  RelativeLayout mainBottomWebViewLayout;
  PageWebClient mainWebClient;
  PageWebClient subWebClient;
  @ViewById(resName = "mVMainPaintHalf")
  View mainPaintHalf;
  @ViewById(resName = "mVMainPaintHalfLine")
  View mainPaintHalfLine;
  @ViewById(resName = "mPVMainPaint")
  EQ_PaintView mainPaintView;
  @ViewById(resName = "mSubBottomWebViewMask")
  View subBottomWebViewMask;
  @ViewById(resName = "mPVSubPaint")
  EQ_PaintView subPaintView;
  @ViewById(resName = "sessionTitleText")
  TextView sessionTitleView;
  @ViewById(resName = "courseBookLogo")
  ImageView courseBookLogo;
  @ViewById(resName = "soundRecordMain")
  RelativeLayout soundRecordLayout;
  @ViewById(resName = "soundRecordBtnMainLayout")
  View soundBtnMainLayout;
  @ViewById(resName = "soundRecordBtnLayout")
  View soundRecordButtonLayout;
  @ViewById(resName = "beginView")
  View beginView;
  @ViewById(resName = "questionIndexLayout")
  View questionIndexLayout;
  @ViewById(resName = "questionCurIndex")
  TextView questionCurIndex;
  @ViewById(resName = "mMenuUserName")
  TextView menuUserName;
  @ViewById(resName = "mMenuUserName2")
  TextView menuUserName2;
  String answerText = "";
  boolean sketchMode;
  ProgressDialog progressDialog;

  @ViewById(resName = "slidingMenuItem")
  View slidingMenuItem;
  @ViewById(resName = "mainScreenMainLayout")
  View mainScreenMainLayout;
  @ViewById(resName = "menuMainLayout")
  View menuMainLayout;
  @ViewById(resName = "mContentLeft")
  ViewGroup contentLeft;
  @ViewById(resName = "imgUploadBtnMainLayout")
  View imageUploadButtonMainLayout;
  @ViewById(resName = "imgUploadBtnMainBodyTopLayout")
  View imageUploadBodyTopLayout;
  @ViewById(resName = "imgUploadImgLayout")
  ViewGroup imageUploadLayout2;
  @ViewById(resName = "imgUploadCameraBtn")
  ViewGroup imageUploadCameraButton;

  @ViewById(resName = "mUndoTool")
  View undoTool;
  @ViewById(resName = "mPVPaintSketch")
  EQ_PaintView paintSketchView;
  @ViewById(resName = "mSubmitTool")
  View submitTool;
  @ViewById(resName = "mPreTool")
  View preTool;
  @ViewById(resName = "fullScreenOffLayout")
  View fullScreenOffLayout;
  @ViewById(resName = "fullScreenOffBtn")
  View fullScreenOffBtn;
  @ViewById(resName = "fullScreenOffImg")
  View fullScreenOffImageView;
  @ViewById(resName = "mRecordTool")
  View recordToolView;
  boolean fullScreen;
  Animation rightAnimation;
  boolean answerLocked;

  private RelativeLayout pdfContainer;
  private RelativeLayout contentLayout;
  private PDFView pdfView;

  SignalRFuture<Void> connectionFuture;
  final CookieCredentials cookieCredentials = new CookieCredentials();
  PowerManager.WakeLock wakeLock;
  String lastMessage;
  HubConnection hubConnection;
  HubProxy hubProxy;
  boolean processing;
  float maxAspectRatio;

  void initUrls() {
    if (offlineSession) {
      getBaseHelper().title = ServerUrls.getOfflineTitle();
      primaryUrl = ServerUrls.getOfflinePrimaryUrl();
      secondaryUrl = ServerUrls.getOfflineSecondaryUrl();
      tertiaryUrl = ServerUrls.getOfflineTertiaryUrl();
    } else {
      getBaseHelper().title = ServerUrls.getOnlineTitle();
      primaryUrl = ServerUrls.getOnlinePrimaryUrl();
      secondaryUrl = ServerUrls.getOnlineSecondaryUrl();
      tertiaryUrl = ServerUrls.getOnlineTertiaryUrl();
    }
  }

  @UiThread
  void refreshUi() {
  }

  /**
   * Sketch mode only toggles the sketch canvas. Otherwise only paint questions (PaintIn or
   * PaintOut) on the active side are affected.
   */
  void setPaintVisible(boolean visible) {
    if (sketchMode) {
      paintSketchView.setVisibility(visible ? View.VISIBLE : View.GONE);
    } else {
      QuestionType type = null;
      QuestionBase2 question;
      if (isMainContent) {
        question = currentQuestion;
      } else {
        question = subQuestion;
      }
      if (question != null) {
        // valueOf throws when the type name is not a QuestionType constant, and this method does
        // not catch that.
        type = QuestionType.valueOf(QuestionType.class, question.getTypeName());
      }
      if (type != null && (type.equals(QuestionType.PaintIn) || type.equals(QuestionType.PaintOut))) {
        EQ_PaintView view;
        if (isMainContent) {
          mainPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
          view = mainPaintView;
        } else {
          subPaintView.setVisibility(visible ? View.VISIBLE : View.GONE);
          view = subPaintView;
        }
        // The disabled flag follows visibility so that a hidden canvas ignores input.
        view.disabled = !visible;
      }
    }
  }

  boolean isAnswerEditable() {
    return !answerLocked;
  }

  @Background
  void exportAnswer() {
    EQLServiceUtils exporter = getServiceUtils();
    String response = exporter.exportCourseBookSessionAnswer(sessionId, settings.getId());
    promptFileDownload(response);
  }

  public void initReopenViews() {
    // The PDF view and its container share one LayoutParams instance, each filling its parent.
    pdfView = new PDFView(this, null);
    contentLayout = (RelativeLayout) getLayoutInflater().inflate(
        ResourceIds.LayoutIds.document_reopen_layout, null);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    contentLayout.setLayoutParams(params);

    ImageView bgImage = (ImageView) contentLayout.findViewById(ViewIds.reopenBg);
    bgImage.setImageResource(isPortrait ? DrawableIds2.reopen_bg_p : DrawableIds2.reopen_bg);
    View btnView = contentLayout.findViewById(ViewIds.reopenBtn);
    btnView.setOnClickListener(new SessionContentPlayClickListener(this));
    pdfContainer = new RelativeLayout(this);
    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    pdfContainer.setLayoutParams(params);
    pdfView.setLayoutParams(params);
    pdfContainer.addView(pdfView);
    // Created here so later loading can reuse one progress dialog.
    progressDialog = new ProgressDialog(this);
  }

  void loadCourseLogo() {
    courseBookLogo.setVisibility(View.INVISIBLE);
    // The logo stays invisible when there is no URL. The listener is expected to reveal it after a
    // successful load.
    if (courseBookLogoUrl == null || courseBookLogoUrl.equals(""))
      return;
    imageLoader.displayImage(AppUtils.getImageUrl(courseBookLogoUrl), courseBookLogo,
        new CourseLogoLoadListener(this));
  }

  void setFullScreen(boolean z) {
    fullScreen = z;
    fullScreenOffBtn.setVisibility(z ? View.VISIBLE : View.GONE);
    contentLeft.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    bottomContentLayout.setVisibility(z ? View.INVISIBLE : View.VISIBLE);
    // Leaving full screen restarts the delayed task, just as tool clicks do.
    if (!z) {
      scheduleDelayedTask();
    }
  }

  boolean canSubmitAnswer() {
    return sessionExtend.canSubmitAnswer(offlineSession, sessionType);
  }

  @Click(resName = "mPreTool")
  void onPreToolClick() {
    scheduleDelayedTask();
    // Repeated taps and taps while processing are dropped before any work starts.
    if (getBaseHelper().session.isRepeatClick(ViewIds.mPreTool) || processing) {
      return;
    }
    hideKeyboard();
    checkSkipping(new SessionCompleteListener(this));
  }

  void adjustLayoutMargins() {
    Point size = AppUtils.getScreenSize(this);
    int shortSide = Math.min(size.y, size.x);
    int longSide = Math.max(size.y, size.x);
    // side margin that fits the content to an aspect ratio of 1.519
    int margin = (shortSide - (int) (1.0 * longSide / 1.519)) / 2;
    // Screens already narrower than 1.519 give a negative value, which is clamped so the layouts
    // are never pushed outward.
    if (margin < 0)
      margin = 0;

    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bodyLayout2
        .getLayoutParams();
    layoutParams.setMargins(margin, 0, margin, 0);
    bodyLayout2.setLayoutParams(layoutParams);

    layoutParams = (LinearLayout.LayoutParams) mainScreenMainLayout.getLayoutParams();
    layoutParams.setMargins(margin, 0, margin, 0);
    mainScreenMainLayout.setLayoutParams(layoutParams);

    layoutParams = (LinearLayout.LayoutParams) menuMainLayout.getLayoutParams();
    // The menu sits to one side, so it takes both side margins on its right edge instead of
    // splitting them.
    layoutParams.setMargins(0, 0, margin * 2, 0);
    menuMainLayout.setLayoutParams(layoutParams);
  }

  @LongClick(resName = "mEraserTool")
  void onEraserLongClick() {
    // Returns early when loadPaintBackground reports true. Otherwise it clears the canvas that is
    // currently active.
    if (loadPaintBackground())
      return;
    EQ_PaintView view = null;
    if (sketchMode) {
      view = paintSketchView;
    } else {
      QuestionType type = QuestionType
          .valueOf(QuestionType.class, currentQuestion2.getTypeName());
      // Clearing is only allowed on paint question types outside sketch mode.
      if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut))
        return;
      view = (isMainContent ? mainPaintView : subPaintView);
    }
    view.clear();
  }

  @Click(resName = "mSketchTool")
  void onSketchToolClick() {
    scheduleDelayedTask();
    // This uses a 1000 ms repeat window, so quick double taps cannot flip sketch mode twice.
    if (getBaseHelper().session.isRepeatClick(ViewIds.mSketchTool, 1000))
      return;
    sketchMode = !sketchMode;
    showQuestionPaint(sketchMode);
  }

  @UiThread
  void setFullScreenOnUi(boolean z) {
    setFullScreen(z);
  }

  void submitAnswer() {
    boolean flag = false;

    // Interactive sessions always submit. Public sessions never do. Other types submit only with
    // the questionAnswerSubmit permission, and then only when the active side's answer count is 2
    // or the session is enabled.
    if (sessionType.equals("Interactive")
        || (!sessionType.equals("Public")
            && RolePermissions.hasPermissionForCurrentUser("questionAnswerSubmit")
            && ((isMainContent && (answerCount2 == 2 || isSessionEnabled())) || (!isMainContent && (subAnswerCount == 2 || isSessionEnabled()))))) {
      flag = true;
    }
    // When submission is not allowed, the user simply advances, and any failure while advancing is
    // ignored.
    if (flag) {
      getBaseHelper().showMessage("", getString(StringIds.action_waiting));
      try {
        Question2 question;
        if (isMainContent) {
          question = currentQuestion;
        } else {
          question = subQuestion;
        }
        QuestionType type = QuestionType.valueOf(QuestionType.class, question.getTypeName());
        WebView webView;
        if (isMainContent) {
          if (type.equals(QuestionType.PaintIn)) {
            // Paint answers are only uploaded when the page under the canvas has finished loading.
            // Otherwise the waiting view is reset and the user stays on the question.
            if (mainWebClient.loaded) {
              if (mainPaintView.hasContent()) {
                uploadMainPaintImage();
              } else {
                getBaseHelper().resetView();
                // Interactive sessions do not advance locally after an empty paint answer.
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else if (type.equals(QuestionType.PaintOut)) {
            if (mainWebClient.loaded) {
              if (mainPaintView.hasContent()) {
                uploadSubPaintImage();
              } else {
                getBaseHelper().resetView();
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else if (type.equals(QuestionType.EBook) || type.equals(QuestionType.Video)
              || type.equals(QuestionType.WebPage) || type.equals(QuestionType.Documentation)) {
            getBaseHelper().resetView();

            // E-book style questions that still need a recording, image or file are blocked, and
            // the message names which kind of record is missing.
            if (isEBookLocked(type, currentQuestion.hasAnswer(),
                currentQuestion.hasRecordType())) {
              String reason = null;
              EnumType.EnumRecordType recordType = currentQuestion.getRecordType();
              if (recordType == EnumType.EnumRecordType.Audio) {
                reason = getString(StringIds.question_submit_with_recording);
              } else if (recordType == EnumType.EnumRecordType.Image) {
                reason = getString(StringIds.question_submit_with_img);
              } else {
                reason = getString(StringIds.question_submit_with_file);
              }
              getBaseHelper()
                  .showAlert(getString(StringIds.dialog_sorry), reason);
            } else {
              if (currentQuestion.hasMissingImage()) {
                getBaseHelper().showTwoButtonDialog(
                    getString(StringIds.dialog_prompt),
                    getString(StringIds.img_submit_info),
                    getString(StringIds.img_submit_btn_cancel),
                    getString(StringIds.img_submit_btn_continue),
                    new SessionContentCancelListener2(this),
                    new SessionExitDialogListener2(this));
                // The dialog listeners take over from here, so submission stops until the user
                // chooses.
                return;
              }
              if (currentQuestion.hasMissingDocumentation()) {
                getBaseHelper().showTwoButtonDialog(
                    getString(StringIds.dialog_prompt),
                    getString(StringIds.file_submit_info),
                    getString(StringIds.file_submit_btn_cancel),
                    getString(StringIds.file_submit_btn_continue),
                    new SessionContentV3ExitListener(this),
                    new SessionContentV3ExitListener2(this));
                return;
              }
              // A main question with sub-questions hands off to the sub view instead of advancing.
              if (currentQuestion.getSubQuestions().size() > 0) {
                switchQuestionView(false, false);
              } else {
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            }
          } else {
            if (!mainWebClient.loaded) {
              getBaseHelper().resetView();
            } else {
              webView = mainWebView;
              // The answer is read inside the page and passed to the androidEQ bridge with four
              // arguments: the answer value, the correct-answer value, the question id, and a
              // flag. The flag is true when either field is absent. Empty strings stand in for
              // missing fields.
              String url = "javascript:window.androidEQ.getUserAnswer(";
              url += "document.getElementById('answer') ? document.getElementById('answer')"
                  + ".value : ''";
              url += ",document.getElementById('correctAnswer') ? document.getElementById"
                  + "('correctAnswer').value : ''";
              url += ",'" + currentQuestion.getQuestionId() + "'";
              url += ",document.getElementById('answer') && "
                  + "document.getElementById('correctAnswer') ? false : true)";
              webView.loadUrl(url);
            }
          }
        } else {
          if (type.equals(QuestionType.PaintIn)) {
            if (subWebClient.loaded) {
              if (subPaintView.hasContent()) {
                uploadImgPaint();
              } else {
                getBaseHelper().resetView();
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else if (type.equals(QuestionType.PaintOut)) {
            if (subWebClient.loaded) {
              if (subPaintView.hasContent()) {
                uploadImgPaintMain();
              } else {
                getBaseHelper().resetView();
                if (!sessionType.equals("Interactive")) {
                  moveToNextQuestion();
                }
              }
            } else {
              getBaseHelper().resetView();
            }
          } else {
            if (!subWebClient.loaded) {
              getBaseHelper().resetView();
            } else {
              webView = subWebView;

              String javascript = "javascript:window.androidEQ.getUserAnswer";
              String str = "(";
              str += "document.getElementById('answer') ? "
                  + "document.getElementById('answer').value : ''";
              str += ",document.getElementById('correctAnswer') ? "
                  + "document.getElementById('correctAnswer').value : ''";
              str += ",'" + subQuestion.getQuestionId() + "'";
              str += ",document.getElementById('answer') && "
                  + "document.getElementById('correctAnswer') ? false : true";
              str += ");";
              javascript += str;
              webView.loadUrl(javascript);
            }
          }
        }
      } catch (Exception e) {
        getBaseHelper().resetView();
        showSubmitFailure(false);
      }
    } else {
      try {
        moveToNextQuestion();
      } catch (Exception e) {
      }
    }
  }

  void layoutSoundRecord() {
    int[] iArr = new int[2];
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) soundRecordButtonLayout
        .getLayoutParams();
    // measure(0, 0) gives an unspecified-size measurement before the panel is placed.
    soundRecordLayout.measure(0, 0);
    recordToolView.getLocationOnScreen(iArr);
    if (!isPortrait) {
      int width = recordToolView.getWidth();
      int height = recordToolView.getHeight();
      // Landscape uses the same 1.2 / 2 * 0.625 scaling without an aspect factor. For example,
      // width 80 gives 30.
      int i2 = (int) (width * 1.2f / 2.0f * 0.625f);
      int i3 = iArr[0];
      if (i3 < 0) {
        i3 = 0;
      }
      soundBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, i2));
      // The record panel is lifted 10 px above the tool's own height so it clears the tool bar.
      layoutParams.setMargins(i3, 0, 0, height + 10);
    } else {
      Point size = AppUtils.getScreenSize(this);
      int i4 = size.x;
      int i5 = size.y;
      // In portrait the height used for scaling is capped at width * maxAspectRatio, so very tall
      // screens do not inflate the button size. With maxAspectRatio still 0 the cap always applies
      // and f becomes 0.
      if ((i5 * 1.0f) / i4 > this.maxAspectRatio)
        i5 = (int) (i4 * this.maxAspectRatio);
      float f = (i5 * 1.0f) / i4;
      int width2 = recordToolView.getWidth();
      int height2 = recordToolView.getHeight();
      // Button height is tool width * aspect * 1.2, halved, then taken at 0.625. For example,
      // width 100 and f 1.5 give 180, then 90, then 56.
      int i7 = (int) (((int) ((width2 * f) * 1.2f)) / 2 * 0.625f);
      // The row is treated as 6.53 button heights wide and centred on the screen width. A negative
      // result, when the row is wider than the screen, is clamped to 0 on the next line.
      int i8 = (i4 - ((int) (i7 * 6.53))) / 2;
      int i9 = i8 < 0 ? 0 : i8;
      soundBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, i7));
      layoutParams.setMargins(i9, 0, 0, height2 + 10);
    }
    soundRecordButtonLayout.setLayoutParams(layoutParams);
  }

  @Click(resName = "mBrushTool")
  void onBrushToolClick() {
    scheduleDelayedTask();
    try {
      Dialog dialog;
      if (sketchMode) {
        resetPaintView2(paintSketchView);
        dialog = new ColorPickerDialog(
            this,
            new SessionContentPaintListener(this),
            paintSketchView.getColor(), paintSketchView.getSize(), "Pick a color", true);
        AppUtils.prepareDialogWindow(dialog.getWindow());
        dialog.show();
        AppUtils.applyDialogWindowFlags(dialog.getWindow());
      } else {
        QuestionType type = QuestionType.valueOf(QuestionType.class,
            currentQuestion2.getTypeName());
        if (!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) {
          return;
        }
        // Both canvases are reset so that the colour chosen applies to main and sub alike, and the
        // picker starts from the main canvas settings.
        resetPaintView2(mainPaintView);
        resetPaintView2(subPaintView);
        dialog = new ColorPickerDialog(
            this,
            new PaintColorListener(this),
            mainPaintView.getColor(), mainPaintView.getSize(), "Pick a color", true);
        AppUtils.prepareDialogWindow(dialog.getWindow());
        dialog.show();
        AppUtils.applyDialogWindowFlags(dialog.getWindow());
      }
      // The dialog window is prepared before show and flagged after show, because the window only
      // exists once shown. Errors while opening the picker are swallowed.
      AppUtils.restoreDialogWindow(dialog.getWindow());
    } catch (Exception e) {
    }
  }

  void setContentVisible(boolean z) {
    updateRecordTools(0, z);
  }

  public boolean isPaintSupported() {
    // API levels above 20 use a different foreground check.
    if (Build.VERSION.SDK_INT > 20) {
      return isAppInForeground();
    }
    return isAppInForeground2();
  }

  @Click(resName = "mSubmitTool")
  void onSubmitToolClick() {
    scheduleDelayedTask();
    if (getBaseHelper().session.isRepeatClick(ViewIds.mSubmitTool)) {
      return;
    }
    if (processing) {
      return;
    }
    hideKeyboard();
    checkSkipping(new SessionContentSuccessListener(this));
  }

  @Background
  void connectHub() {
    // The Android platform component must be loaded before any HubConnection is created.
    Platform.loadPlatformComponent(new AndroidPlatformComponent());
    connectionFuture = new SignalRFuture<>();
    String url = getBaseHelper().title;
    hubConnection = new HubConnection(url);
    hubConnection.connected(new HubConnectedListener(this));
    hubConnection.error(new HubErrorListener(this));
    try {
      hubProxy = hubConnection.createHubProxy("ExamHub");
    } catch (InvalidStateException e) {
      connectionFuture.triggerError(e);
    }
    // The connection is started before the hub handlers are registered.
    reconnectHub();
    registerRedoHandler();
    subscribeNotify();
    registerSetDisplayModeHandler();
    registerSendQuestionHandler();
    subscribeCourseEnd();
  }

  public interface EndListener {
    void End(boolean p0);
  }

  public interface StartListener {
    void Start();
  }

  interface ResultCallback {
    void Failed();

    void Success();
  }
}
