/*
 * Extends SessionContentV3Activity with AndroidAnnotations wiring: it reads launch extras into
 * superclass fields, binds views and click listeners once a content view is set, and moves a set
 * of superclass methods onto the main thread or a background executor. onCreate installs this
 * instance's OnViewChangedNotifier and registers with it before super.onCreate runs, so each
 * setContentView call leads to onViewChanged, which looks up every view by id. Each rerouted
 * override only packs its arguments into a task object and hands it to an executor. The static
 * callSuper methods and the private super-prefixed methods let those tasks reach the superclass
 * bodies without going back through the overrides. A nested builder creates the launch intent and
 * starts this activity from a Context or a fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so the notifier can look up views through this activity, and
 * OnViewChangedListener so the notifier can call it back after a content view is set.
 */
public final class SessionContentV3Activity_ extends SessionContentV3Activity
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier owned by this instance. onCreate makes it the current notifier so that the
   * registration in init_ lands here, and each setContentView override fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this instance's notifier as the current one and returns the
    // notifier that was current before, which is kept so it can be restored at the end.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // init_ runs before super.onCreate, so the extras are already in the superclass fields and the
    // listener is registered before any setContentView call made inside super.onCreate leads to
    // onViewChanged.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Puts the earlier notifier back, so registrations made later elsewhere do not attach to this
    // activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Setup that runs ahead of the superclass onCreate: registration first, then the extras, then
   * the superclass AddActivity call, in that order.
   */
  private void init_(Bundle savedInstanceState) {
    // Registers on whichever notifier is current at this moment, which onCreate has just set to
    // this instance's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    loadExtras();
    AddActivity();
  }

  /**
   * Copies launch extras into superclass fields. A missing key leaves its field unchanged, so
   * after setIntent a field keeps the earlier intent's value unless the new intent supplies that
   * key.
   */
  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    // An intent without extras changes no field.
    if (extras_!= null) {
      if (extras_.containsKey("mySessionId")) {
        sessionId = extras_.getString("mySessionId");
      }
      if (extras_.containsKey("mySessionType")) {
        sessionType = extras_.getString("mySessionType");
      }
      if (extras_.containsKey("sessionContentGoBackType")) {
        // Bundle.getInt returns 0 when the key holds a value of another type, and getBoolean and
        // getString likewise fall back to false and null.
        goBackType = extras_.getInt("sessionContentGoBackType");
      }
      if (extras_.containsKey("mSessionTitle")) {
        sessionTitle = extras_.getString("mSessionTitle");
      }
      if (extras_.containsKey("isAllowEditAfterSubmit")) {
        allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
      }
      if (extras_.containsKey("clientShowResult")) {
        clientShowResult = extras_.getString("clientShowResult");
      }
      if (extras_.containsKey("isOfflineSession")) {
        offlineSession = extras_.getBoolean("isOfflineSession");
      }
      if (extras_.containsKey("courseBookLogoUrl")) {
        courseBookLogoUrl = extras_.getString("courseBookLogoUrl");
      }
      if (extras_.containsKey("mSessionAnim")) {
        // The cast throws ClassCastException if the stored Serializable is of another class. A key
        // that maps to null yields a null field.
        sessionAnim = (SessionAnim) extras_.getSerializable("mSessionAnim");
      }
      if (extras_.containsKey("mSessionExtend")) {
        sessionExtend = (SessionExtend) extras_.getSerializable("mSessionExtend");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Calling super first makes getIntent return the new intent, which loadExtras then reads.
    super.setIntent(newIntent);
    // Loads the extras again for the replacement intent. Keys absent from the new intent keep
    // their old values.
    loadExtras();
  }

  /**
   * Called through the notifier after each setContentView. Because it looks up every view by id, a
   * second setContentView rebinds all fields to the new hierarchy and attaches a new set of
   * listeners.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    // findViewById returns null for an id that is not in the current layout, so any of these
    // fields may be null. Each cast throws ClassCastException if the view found belongs to a class
    // the cast does not allow.
    waterMarkLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.waterMarkLayout);
    waterMarkText = (WaterMarkText) hasViews.internalFindViewById(ResourceIds.ViewIds.waterMarkText);
    backButtonView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mIVBackButton);
    signOutButton = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mSignOutButton);
    signOutButton2 = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mSignOutButton2);
    mainScreenLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mainScreenLayout);
    typeSwitcher = (ViewSwitcher) hasViews.internalFindViewById(ResourceIds.ViewIds.mVSTypeSwitcher);
    userNameText = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mTVUserName);
    mainWebView = (WebView) hasViews.internalFindViewById(ResourceIds.ViewIds.mWVMainContent);
    subWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mSubWebViewLayout);
    subWebFullLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mSubWebViewFullLayout);
    subWebMask = hasViews.internalFindViewById(ResourceIds.ViewIds.mSubWebViewMask);
    mainWebProgress = (ProgressBar) hasViews.internalFindViewById(ResourceIds.ViewIds.mainWebProgress);
    subWebView = (WebView) hasViews.internalFindViewById(ResourceIds.ViewIds.mWVSubContent);
    mainWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mMainWebViewLayout);
    mainWebFullLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mMainWebViewFullLayout);
    mainWebMask = hasViews.internalFindViewById(ResourceIds.ViewIds.mMainWebViewMask);
    subWebProgress = (ProgressBar) hasViews.internalFindViewById(ResourceIds.ViewIds.subWebProgress);
    ebookImageView = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mIVMainEbook);
    bodyLayout = (FrameLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mVBody);
    listBeginLayout = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.list_begin_layout);
    schoolLogoView = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.schoolLogo);
    courseBookLogo = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.courseBookLogo);
    mainLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.mainLayout);
    mainBodyLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mBodyLayout);
    mainScreenMainLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.mainScreenMainLayout);
    menuMainLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.menuMainLayout);
    contentLeft = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.mContentLeft);
    bottomContentLayout = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.mRLContentBottom);
    mainScreenTop = hasViews.internalFindViewById(ResourceIds.ViewIds.mainScreenTop);
    mainScreenBottomView = hasViews.internalFindViewById(ResourceIds.ViewIds.mainScreenBottom);
    slideMenuContentTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mSlideMenuContentTool);
    slideHeadImageLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.mSlideHeadImgLayout);
    menuTopView = hasViews.internalFindViewById(ResourceIds.ViewIds.menuTop);
    menuBottomView = hasViews.internalFindViewById(ResourceIds.ViewIds.menuBottom);
    downloadTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mDownloadTool);
    eraserTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mEraserTool);
    brushTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mBrushTool);
    undoTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mUndoTool);
    submitTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mSubmitTool);
    preTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mPreTool);
    recordToolView = hasViews.internalFindViewById(ResourceIds.ViewIds.mRecordTool);
    imageToolView = hasViews.internalFindViewById(ResourceIds.ViewIds.mImgTool);
    fileToolView = hasViews.internalFindViewById(ResourceIds.ViewIds.mFileTool);
    sketchToolView = hasViews.internalFindViewById(ResourceIds.ViewIds.mSketchTool);
    menuContentTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mMenuContentTool);
    exitTool = hasViews.internalFindViewById(ResourceIds.ViewIds.mExitTool);
    sessionTitleText = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionTitleTopText);
    headImageView = (RoundedImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mHeadImg);
    slideHeadImage = (RoundedImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mSlideHeadImg);
    menuUserName = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mMenuUserName);
    menuIpView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mMenuIP);
    slidingLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.slidingLayout);
    slidingMenuItem = hasViews.internalFindViewById(ResourceIds.ViewIds.slidingMenuItem);
    slideBgView = hasViews.internalFindViewById(ResourceIds.ViewIds.mSlideBg);
    contentMenu = hasViews.internalFindViewById(ResourceIds.ViewIds.contentMenu);
    studentMenuView = hasViews.internalFindViewById(ResourceIds.ViewIds.studentMenu);
    sessionContentList = (RecyclerView) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionContentList);
    questionIndexLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.questionIndexLayout);
    questionCurIndex = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.questionCurIndex);
    questionIndexSplit = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.questionIndexSplit);
    questionTotalCountView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.questionTotalCount);
    mainPaintBg = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mPVMainPaintBg);
    subPaintBg = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mPVSubPaintBg);
    answerStatusIcon = hasViews.internalFindViewById(ResourceIds.ViewIds.mIVAnswerStatus);
    answerStatusImage = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mIVAnswerStatusImg);
    welcomeInfo = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.welcomeInfo);
    sessionTitleView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionTitleText);
    menuUserName2 = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.mMenuUserName2);
    studentMenuTitle = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.studentMenuTitle);
    exitLessonView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.exitCurrentLesson);
    mainBackground = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mainBgLayout);
    beginView = hasViews.internalFindViewById(ResourceIds.ViewIds.beginView);
    fullScreenOffBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.fullScreenOffBtn);
    fullScreenOffImageView = hasViews.internalFindViewById(ResourceIds.ViewIds.fullScreenOffImg);
    fullScreenOffLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.fullScreenOffLayout);
    mainPaintContainer = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mLLMainPaintContainer);
    mainPaintMask = hasViews.internalFindViewById(ResourceIds.ViewIds.mLLMainPaintMask);
    mainPaintHalf = hasViews.internalFindViewById(ResourceIds.ViewIds.mVMainPaintHalf);
    mainPaintHalfLine = hasViews.internalFindViewById(ResourceIds.ViewIds.mVMainPaintHalfLine);
    mainPaintAnswerHalf = hasViews.internalFindViewById(ResourceIds.ViewIds.mVMainPaintAnswerHalf);
    mainPaintView = (EQ_PaintView) hasViews.internalFindViewById(ResourceIds.ViewIds.mPVMainPaint);
    subPaintContainer = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mLLSubPaintContainer);
    subPaintMask = hasViews.internalFindViewById(ResourceIds.ViewIds.mLLSubPaintMask);
    subPaintHalf = hasViews.internalFindViewById(ResourceIds.ViewIds.mVSubPaintHalf);
    subPaintHalfLine = hasViews.internalFindViewById(ResourceIds.ViewIds.mVSubPaintHalfLine);
    subPaintAnswerHalf = hasViews.internalFindViewById(ResourceIds.ViewIds.mVSubPaintAnswerHalf);
    subPaintView = (EQ_PaintView) hasViews.internalFindViewById(ResourceIds.ViewIds.mPVSubPaint);
    paintAnswerContainer = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mLLPaintAnswerContainer_L);
    paintAnswerHalfView = hasViews.internalFindViewById(ResourceIds.ViewIds.mVPaintAnswerHalf);
    paintAnswerImageL = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mIVPaintAnswer_L);
    paintAnswerImage = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mIVPaintAnswer_S);
    paintSketchView = (EQ_PaintView) hasViews.internalFindViewById(ResourceIds.ViewIds.mPVPaintSketch);
    soundRecordLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordMain);
    soundRecordButtonLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordBtnLayout);
    soundBtnMainLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordBtnMainLayout);
    recordBodyTopLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordBtnMainBodyTopLayout);
    recordBodyBottomLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordBtnMainBodyBottomLayout);
    imageUploadLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadMain);
    imageUploadButtonLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadBtnLayout);
    imageUploadButtonMainLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadBtnMainLayout);
    imageUploadBodyTopLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadBtnMainBodyTopLayout);
    imageUploadImageContainer = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadImgLayout);
    imageUploadCameraButton = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadCameraBtn);
    imgUploadLibButton = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadLibBtn);
    imageUploadSubmitButton = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.imgUploadSubmitBtn);
    fileUploadLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadMain);
    fileUploadButtonLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadBtnLayout);
    fileUploadMainBodyLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadBtnMainLayout);
    fileUploadBodyTopLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadBtnMainBodyTopLayout);
    fileUploadFileContainer = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadFileLayout);
    fileUploadSelectButton = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadSelectBtn);
    fileUploadSubmitButton = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.fileUploadSubmitBtn);
    recordImageView = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.mRecordImg);
    soundRecordTimeLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordTimeCalculatorLayout);
    timeCalculator = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.time_calculator);
    mainContainer = (FrameLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mLLMainContainer);
    subContainer = (FrameLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mLLSubContainer);
    mainBottomWebFullLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mMainBottomWebViewFullLayout);
    mainBottomWebMask = hasViews.internalFindViewById(ResourceIds.ViewIds.mMainBottomWebViewMask);
    mainBottomWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mMainBottomWebViewLayout);
    mainBottomPaintHalfLine = hasViews.internalFindViewById(ResourceIds.ViewIds.mVMainBottomPaintHalfLine);
    mainBottomPaintHalf = hasViews.internalFindViewById(ResourceIds.ViewIds.mVMainBottomPaintHalf);
    subBottomWebFullLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mSubBottomWebViewFullLayout);
    subBottomWebViewMask = hasViews.internalFindViewById(ResourceIds.ViewIds.mSubBottomWebViewMask);
    subBottomWebViewLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mSubBottomWebViewLayout);
    subBottomPaintHalfLine = hasViews.internalFindViewById(ResourceIds.ViewIds.mVSubBottomPaintHalfLine);
    subBottomPaintHalf = hasViews.internalFindViewById(ResourceIds.ViewIds.mVSubBottomPaintHalf);
    recordStartStopLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordStartStopLayout);
    recordStartButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordStartBtn);
    soundRecordStopButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordStopBtn);
    soundRecordPlayStopLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordPlayStopLayout);
    playButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordPlayBtn);
    soundRecordPlayStopButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordPlayStopBtn);
    recordPlayStopLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordPlayStopRemoteLayout);
    remotePlayButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordPlayRemoteBtn);
    remotePlayStopButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordPlayStopRemoteBtn);
    submitLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordSubmitLayout);
    soundRecordSubmitBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordSubmitBtn);
    trashLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordTrashLayout);
    soundRecordTrashBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordTrashBtn);
    redoLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordRedoLayout);
    redoButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordRedoBtn);
    submittingLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordSubmittingLayout);
    soundSubmittingButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordSubmittingBtn);
    recordMainButton = hasViews.internalFindViewById(ResourceIds.ViewIds.soundRecordBtnMain);
    webAnimLayout = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.webAnimLayout);
    scrollPreButton = (ImageButton) hasViews.internalFindViewById(ResourceIds.ViewIds.scrollPreBtn);
    scrollNextButton = (ImageButton) hasViews.internalFindViewById(ResourceIds.ViewIds.scrollNextBtn);
    contentMenuScroll = (NestedScrollView) hasViews.internalFindViewById(ResourceIds.ViewIds.contentMenuScroll);
    scrollButtonLayout = (ViewGroup) hasViews.internalFindViewById(ResourceIds.ViewIds.scrollBtnLayout);
    // These four views are kept only in locals: they get click listeners below but are not stored
    // in fields.
    View refButton = hasViews.internalFindViewById(ResourceIds.ViewIds.mIVRefButton);
    View contentGifTypeView = hasViews.internalFindViewById(ResourceIds.ViewIds.mIVContentGifType);
    View toolsRightView = hasViews.internalFindViewById(ResourceIds.ViewIds.mIVToolsRight);
    View listBeginView = hasViews.internalFindViewById(ResourceIds.ViewIds.list_begin);
    // A listener is attached only when its view was found, so a layout without a given id leaves
    // that control without a handler and does not fail.
    if (contentLeft != null) {
      contentLeft.setOnClickListener(new ActivityClickListener(this));
    }
    if (bottomContentLayout != null) {
      bottomContentLayout.setOnClickListener(new SessionContentV3SubmitClickListener(this));
    }
    if (fullScreenOffBtn != null) {
      fullScreenOffBtn.setOnClickListener(new SessionContentV3SClickListener(this));
    }
    if (mainLayout != null) {
      mainLayout.setOnClickListener(new SessionContentActionClickListener(this));
    }
    if (mainBodyLayout != null) {
      mainBodyLayout.setOnClickListener(new SessionBodyLayoutClickListener(this));
    }
    if (mainScreenLayout != null) {
      mainScreenLayout.setOnClickListener(new SessionContentBackListener(this));
    }
    if (headImageView != null) {
      headImageView.setOnClickListener(new SessionContentV3UcClickListener(this));
    }
    if (exitTool != null) {
      exitTool.setOnClickListener(new ExitToolClickListener(this));
    }
    if (signOutButton2 != null) {
      signOutButton2.setOnClickListener(new SessionContentV3ClickListener2(this));
    }
    if (menuContentTool != null) {
      menuContentTool.setOnClickListener(new MenuContentToolClickListener(this));
    }
    if (refButton != null) {
      refButton.setOnClickListener(new SessionRetryClickListener(this));
    }
    if (paintAnswerImage != null) {
      paintAnswerImage.setOnClickListener(new SessionPaintAnswerSelectListener(this));
    }
    if (paintAnswerImageL != null) {
      paintAnswerImageL.setOnClickListener(new SessionPaintAnswerHideListener(this));
    }
    if (contentGifTypeView != null) {
      contentGifTypeView.setOnClickListener(new SessionContentV3ClickListener(this));
    }
    if (backButtonView != null) {
      backButtonView.setOnClickListener(new SessionContentClickListener3(this));
    }
    if (signOutButton != null) {
      signOutButton.setOnClickListener(new SignOutButtonClickListener(this));
    }
    if (exitLessonView != null) {
      exitLessonView.setOnClickListener(new SessionContentClickListener4(this));
    }
    if (preTool != null) {
      preTool.setOnClickListener(new ContentClickListener(this));
    }
    if (submitTool != null) {
      submitTool.setOnClickListener(new SessionContentClickListener5(this));
    }
    if (brushTool != null) {
      brushTool.setOnClickListener(new SessionContentClickListener6(this));
    }
    if (eraserTool != null) {
      // The eraser is the only view that gets both a click listener and a long-click listener.
      eraserTool.setOnClickListener(new SessionContentClickListener7(this));
      eraserTool.setOnLongClickListener(new SessionContentLongClickListener2(this));
    }
    if (undoTool != null) {
      undoTool.setOnClickListener(new SessionContentClickListener8(this));
    }
    if (toolsRightView != null) {
      toolsRightView.setOnClickListener(new SessionContentClickListener9(this));
    }
    if (sketchToolView != null) {
      sketchToolView.setOnClickListener(new SessionContentV3BackClickListener(this));
    }
    if (listBeginView != null) {
      listBeginView.setOnClickListener(new SessionContentV3ActivityClickListener(this));
    }
    if (listBeginLayout != null) {
      listBeginLayout.setOnClickListener(new SessionContentV3MenuClickListener(this));
    }
    if (downloadTool != null) {
      downloadTool.setOnClickListener(new SessionContentV3ShareClickListener(this));
    }
    if (imageUploadButtonLayout != null) {
      imageUploadButtonLayout.setOnClickListener(new SessionContentV3ClickListener3(this));
    }
    if (fileUploadButtonLayout != null) {
      fileUploadButtonLayout.setOnClickListener(new SessionContentV3ShareClickListener2(this));
    }
    if (imageUploadSubmitButton != null) {
      imageUploadSubmitButton.setOnClickListener(new SessionContentV3ScanClickListener(this));
    }
    if (fileUploadSubmitButton != null) {
      fileUploadSubmitButton.setOnClickListener(new FileUploadSubmitClickListener(this));
    }
    if (recordStartButton != null) {
      recordStartButton.setOnClickListener(new RecordStartClickListener(this));
    }
    if (recordToolView != null) {
      recordToolView.setOnClickListener(new RecordToolClickListener(this));
    }
    if (imageToolView != null) {
      imageToolView.setOnClickListener(new ImageToolClickListener(this));
    }
    if (fileToolView != null) {
      fileToolView.setOnClickListener(new FileToolClickListener(this));
    }
    if (soundRecordStopButton != null) {
      soundRecordStopButton.setOnClickListener(new RecordStopClickListener(this));
    }
    if (soundRecordSubmitBtn != null) {
      soundRecordSubmitBtn.setOnClickListener(new RecordSubmitClickListener(this));
    }
    if (imgUploadLibButton != null) {
      imgUploadLibButton.setOnClickListener(new SessionContentV3VClickListener(this));
    }
    if (imageUploadCameraButton != null) {
      imageUploadCameraButton.setOnClickListener(new SessionContentV3UClickListener(this));
    }
    if (fileUploadSelectButton != null) {
      fileUploadSelectButton.setOnClickListener(new SessionContentV3QClickListener(this));
    }
    if (soundRecordButtonLayout != null) {
      soundRecordButtonLayout.setOnClickListener(new SoundRecordButtonLayoutClickListener(this));
    }
    if (soundRecordLayout != null) {
      soundRecordLayout.setOnClickListener(new SoundRecordLayoutClickListener(this));
    }
    if (imageUploadLayout != null) {
      imageUploadLayout.setOnClickListener(new ImageUploadLayoutClickListener(this));
    }
    if (fileUploadLayout != null) {
      fileUploadLayout.setOnClickListener(new FileUploadLayoutClickListener(this));
    }
    if (soundRecordTrashBtn != null) {
      soundRecordTrashBtn.setOnClickListener(new RecordTrashClickListener(this));
    }
    if (redoButton != null) {
      redoButton.setOnClickListener(new RecordRedoClickListener(this));
    }
    if (playButton != null) {
      playButton.setOnClickListener(new RecordPlayClickListener(this));
    }
    if (remotePlayButton != null) {
      remotePlayButton.setOnClickListener(new RemotePlayClickListener(this));
    }
    if (soundRecordPlayStopButton != null) {
      soundRecordPlayStopButton.setOnClickListener(new RecordPlayStopClickListener(this));
    }
    if (remotePlayStopButton != null) {
      remotePlayStopButton.setOnClickListener(new RemotePlayStopClickListener(this));
    }
    if (slideBgView != null) {
      slideBgView.setOnClickListener(new SlideBgClickListener(this));
    }
    if (slideMenuContentTool != null) {
      slideMenuContentTool.setOnClickListener(new SlideMenuContentToolClickListener(this));
    }
    if (slideHeadImage != null) {
      slideHeadImage.setOnClickListener(new SlideHeadImageClickListener(this));
    }
    if (contentMenu != null) {
      contentMenu.setOnClickListener(new ContentMenuClickListener(this));
    }
    if (studentMenuView != null) {
      studentMenuView.setOnClickListener(new SessionClickListener(this));
    }
    if (scrollPreButton != null) {
      scrollPreButton.setOnClickListener(new SessionScrollPrevClickListener(this));
    }
    if (scrollNextButton != null) {
      scrollNextButton.setOnClickListener(new SessionContentClickListener(this));
    }
    // Runs only after every view field above has been assigned and every listener attached.
    startActivity();
  }

  @Override
  public void setContentView(int layoutResID) {
    // The platform call comes first so that the new hierarchy exists before the notifier asks for
    // views by id.
    super.setContentView(layoutResID);
    // Fires onViewChanged for each registered listener. The other two setContentView overloads
    // below follow the same order.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  /**
   * Lookup used by onViewChanged. The result type is inferred from the caller's cast or target, so
   * a wrong type fails only at the cast.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  /**
   * From here on, each override of a superclass method only builds a task holding this activity
   * and the arguments and gives it to an executor. The superclass body runs later, when that task
   * calls back in. UiThreadExecutor.runTask posts to the main thread after the given delay in
   * milliseconds, so the call returns at once even on the main thread.
   */
  @Override
  void refreshUi() {
    // The superclass refreshUi body is reachable through callSuperRefreshTitleBar.
    UiThreadExecutor.runTask("", new SessionContentV3Runnable(this), 0L);
  }

  @Override
  void connectHub() {
    // BackgroundExecutor.execute runs the task off the main thread and returns nothing to the
    // caller. The superclass connectHub body is reachable through callSuperLoadSessionContent.
    BackgroundExecutor.execute(new SessionContentLoadTask(this, "", 0L, ""));
  }

  @Override
  void sendHeartBeat() {
    // This task is built with 5000L where most tasks here get 0L. The superclass sendHeartBeat
    // body is reachable through callSuperPollSessionStatus.
    BackgroundExecutor.execute(new PollSessionStatusTask(this, "", 5000L, ""));
  }

  @Override
  void uploadSubPaintImage() {
    // The superclass uploadSubPaintImage body is reachable through callSuperLoadStudentAnswers.
    BackgroundExecutor.execute(new SessionContentRefreshTask(this, "", 0L, ""));
  }

  @Override
  void showInteractiveUi() {
    // The superclass showInteractiveUi body is reachable through callSuperShowLoadingView.
    UiThreadExecutor.runTask("", new SessionContentRunnable(this), 0L);
  }

  @Override
  void uploadImgPaint() {
    // The superclass uploadImgPaint body is reachable through callSuperLoadSchoolLogo.
    BackgroundExecutor.execute(new LoadSchoolLogoTask(this, "", 0L, ""));
  }

  @Override
  void uploadImgPaintMain() {
    // The superclass uploadImgPaintMain body is reachable through callSuperLoadCourseBookLogo.
    BackgroundExecutor.execute(new LoadCourseBookLogoTask(this, "", 0L, ""));
  }

  @Override
  void showCourseBookLogo(Bitmap bitmap) {
    // The bitmap goes to the runnable along with the activity. The superclass showCourseBookLogo
    // body is reachable through callSuperShowMainPaintBackground.
    UiThreadExecutor.runTask("", new SessionBitmapRunnable(this, bitmap), 0L);
  }

  @Override
  void reloadWebView(SessionContentV3Activity.PageWebClient action, String value) {
    // The superclass reloadWebView body is reachable through callSuperApplyContentAction.
    UiThreadExecutor.runTask("", new SessionContentUiRunnable(this, action, value), 0L);
  }

  @Override
  void postRecord(StringEntity entity, int requestType) {
    // The entity and request type are passed on unchanged. The superclass postRecord body is
    // reachable through callSuperSendAnswerRequest.
    UiThreadExecutor.runTask("", new SessionContentEntityRunnable(this, entity, requestType), 0L);
  }

  @Override
  void onFileDownloaded(File file, boolean uploaded) {
    // There are two onFileDownloaded overloads, and the compiler picks one by argument types. This
    // (File, boolean) one uses ShowUploadedFileRunnable, and its superclass body is reachable
    // through callSuperShowUploadedFile.
    UiThreadExecutor.runTask("", new ShowUploadedFileRunnable(this, file, uploaded), 0L);
  }

  @Override
  void playCorrectAnimation(Object result, boolean success) {
    // The superclass playCorrectAnimation body is reachable through callSuperHandleUploadResult.
    UiThreadExecutor.runTask("", new HandleUploadResultRunnable(this, result, success), 0L);
  }

  @Override
  public void loadContent(String message) {
    // The superclass loadContent body is reachable through callSuperShowToastMessage.
    UiThreadExecutor.runTask("", new SessionContentRefreshRunnable(this, message), 0L);
  }

  @Override
  void downloadToFile(String url, File file) {
    // The URL and file go to the background task. The superclass downloadToFile body is reachable
    // through callSuperUploadFile.
    BackgroundExecutor.execute(new UploadFileTask(this, "", 0L, "", url, file));
  }

  @Override
  public void fetchFile(String url, String content, String type, boolean silent,
      SessionContentV3Activity.ProgressListener callback) {
    // All five arguments, including the callback, are handed to the task, and the callback is not
    // invoked here. The superclass fetchFile body is reachable through callSuperSendRequest.
    BackgroundExecutor.execute(new SessionContentTask(this, "", 0L, "", url, content, type, silent, callback));
  }

  @Override
  void onDownloadResult(String answerId, String result, boolean correct) {
    // The superclass onDownloadResult body is reachable through callSuperShowAnswerResult.
    UiThreadExecutor.runTask("", new ShowAnswerResultRunnable(this, answerId, result, correct), 0L);
  }

  @Override
  void showQuestionResult(boolean show, int index, boolean animate) {
    // The superclass showQuestionResult body is reachable through callSuperUpdateQuestionView.
    UiThreadExecutor.runTask("", new SessionContentStateRunnable(this, show, index, animate), 0L);
  }

  @Override
  void onOfflineDeleted(boolean selected, View toolView, boolean animate) {
    // The superclass onOfflineDeleted body is reachable through callSuperToggleToolView.
    UiThreadExecutor.runTask("", new ToggleToolViewRunnable(this, selected, toolView, animate), 0L);
  }

  @Override
  void onFileDownloaded(boolean submitted, String message) {
    // This (boolean, String) overload uses UpdateSubmitStateRunnable, and its superclass body is
    // reachable through callSuperUpdateSubmitState, not through callSuperShowUploadedFile.
    UiThreadExecutor.runTask("", new UpdateSubmitStateRunnable(this, submitted, message), 0L);
  }

  @Override
  void onSessionSubmitted(boolean showPaint, boolean showRecord, boolean showImage, boolean showFile) {
    // The four flags are passed on in the same order. The superclass onSessionSubmitted body is
    // reachable through callSuperUpdateToolVisibility.
    UiThreadExecutor.runTask("", new SessionContentInitRunnable(this, showPaint, showRecord, showImage, showFile), 0L);
  }

  @Override
  void dismiss_progress() {
    // The superclass dismiss_progress body is reachable through callSuperHideLoadingView.
    UiThreadExecutor.runTask("", new SessionAccessTask(this), 0L);
  }

  @Override
  void showSchoolLogo(Bitmap bitmap) {
    // The superclass showSchoolLogo body is reachable through callSuperShowSubPaintBackground.
    UiThreadExecutor.runTask("", new SessionContentV3BitmapTask(this, bitmap), 0L);
  }

  @Override
  void loadUrlAsync(WebView webView, ViewGroup container, String url, boolean isMain, boolean reload) {
    // The superclass loadUrlAsync body is reachable through callSuperLoadWebContent, which passes
    // the same five arguments.
    UiThreadExecutor.runTask("", new SessionContentLoadRunnable(this, webView, container, url, isMain, reload), 0L);
  }

  @Override
  public void downloadDocument(String sessionId, String answer) {
    // The superclass downloadDocument body is reachable through callSuperSaveAnswer.
    BackgroundExecutor.execute(new SaveAnswerTask(this, "", 0L, "", sessionId, answer));
  }

  @Override
  void applyItemState(boolean success, Object result) {
    // The superclass applyItemState body is reachable through callSuperHandleSubmitResult.
    UiThreadExecutor.runTask("", new ActivityRunnable(this, success, result), 0L);
  }

  @Override
  void delayedReconnect() {
    // Built with 5000L, like the task in sendHeartBeat. The superclass delayedReconnect body is
    // reachable through callSuperPollSubmitStatus.
    BackgroundExecutor.execute(new PollSubmitStatusTask(this, "", 5000L, ""));
  }

  @Override
  void loadImageAt(int index) {
    // The index goes to the task without any range check here. The superclass loadImageAt body is
    // reachable through callSuperLoadQuestion.
    BackgroundExecutor.execute(new SessionContentSetTask(this, "", 0L, "", index));
  }

  @Override
  void compressAndUploadImage(int index) {
    // The superclass compressAndUploadImage body is reachable through callSuperSubmitQuestion.
    BackgroundExecutor.execute(new SessionContentExecuteTask(this, "", 0L, "", index));
  }

  @Override
  void fetchFileAsync(String url) {
    // The superclass fetchFileAsync body is reachable through callSuperDownloadResource.
    BackgroundExecutor.execute(new DownloadResourceTask(this, "", 0L, "", url));
  }

  @Override
  void setFullScreenOnUi(boolean fullScreen) {
    // The superclass setFullScreenOnUi body is reachable through callSuperSetFullScreen.
    UiThreadExecutor.runTask("", new SetFullScreenRunnable(this, fullScreen), 0L);
  }

  @Override
  void moveToNextQuestion() {
    // The superclass moveToNextQuestion body is reachable through callSuperUpdateQuestionIndex.
    UiThreadExecutor.runTask("", new SessionAccessRetryTask(this), 0L);
  }

  @Override
  void refreshView() {
    // The superclass refreshView body is reachable through callSuperResetPaintViews.
    UiThreadExecutor.runTask("", new SessionContentV3ResetRunnable(this), 0L);
  }

  @Override
  void showPaintAnswerMode(boolean visible) {
    // The superclass showPaintAnswerMode body is reachable through callSuperSetMenuVisible.
    UiThreadExecutor.runTask("", new AnimatedUpdateTask(this, visible), 0L);
  }

  @Override
  void refreshState() {
    // This is the only main-thread post here with a nonzero delay: the runnable runs no sooner
    // than 500 ms after the call, and each call posts its own run. The superclass refreshState
    // body is reachable through callSuperScrollToCurrentItem.
    UiThreadExecutor.runTask("", new ScrollToCurrentItemRunnable(this), 500L);
  }

  @Override
  void refreshContents() {
    // The superclass refreshContents body is reachable through callSuperRefreshContentMenu.
    UiThreadExecutor.runTask("", new SessionContentV3ReloadRunnable(this), 0L);
  }

  @Override
  void setFlowStatus(boolean enabled) {
    // The superclass setFlowStatus body is reachable through callSuperSetPaintEnabled.
    UiThreadExecutor.runTask("", new SetPaintEnabledRunnable(this, enabled), 0L);
  }

  @Override
  void markCurrentItemDone() {
    // The superclass markCurrentItemDone body is reachable through callSuperShowWelcomeInfo.
    UiThreadExecutor.runTask("", new ShowWelcomeInfoRunnable(this), 0L);
  }

  @Override
  void setRecordingState(boolean enabled) {
    // The superclass setRecordingState body is reachable through callSuperSetRecordButtonsEnabled.
    UiThreadExecutor.runTask("", new SetRecordButtonsEnabledRunnable(this, enabled), 0L);
  }

  @Override
  public void connectWebSocket() {
    // The superclass connectWebSocket body is reachable through callSuperSyncOfflineAnswers.
    BackgroundExecutor.execute(new SyncOfflineAnswersTask(this, "", 0L, ""));
  }

  @Override
  void gotoPrevious() {
    // The superclass gotoPrevious body is reachable through callSuperCloseSlideMenu.
    UiThreadExecutor.runTask("", new CloseSlideMenuRunnable(this), 0L);
  }

  @Override
  void showToast(String message) {
    // The superclass showToast body is reachable through callSuperShowErrorMessage.
    UiThreadExecutor.runTask("", new ShowErrorMessageRunnable(this, message), 0L);
  }

  @Override
  void showMenuItem(String userName) {
    // The superclass showMenuItem body is reachable through callSuperUpdateUserName.
    UiThreadExecutor.runTask("", new SessionContentV3AnswerRunnable(this, userName), 0L);
  }

  @Override
  void submitRecordings() {
    // The superclass submitRecordings body is reachable through callSuperShowSoundRecordPanel.
    UiThreadExecutor.runTask("", new ShowSoundRecordPanelRunnable(this), 0L);
  }

  @Override
  void submitAnswer2(boolean submitting) {
    // The superclass submitAnswer2 body is reachable through callSuperSetSubmitting.
    UiThreadExecutor.runTask("", new SetSubmittingRunnable(this, submitting), 0L);
  }

  @Override
  public void runFillBlankStatus() {
    // The superclass runFillBlankStatus body is reachable through callSuperFinishSession.
    UiThreadExecutor.runTask("", new FinishSessionRunnable(this), 0L);
  }

  @Override
  void onSoundSubmitSuccess() {
    // The superclass onSoundSubmitSuccess body is reachable through callSuperUpdateRecordTime.
    UiThreadExecutor.runTask("", new UpdateRecordTimeRunnable(this), 0L);
  }

  @Override
  void exportAnswer() {
    // The superclass exportAnswer body is reachable through callSuperSaveSessionProgress.
    BackgroundExecutor.execute(new SessionContentBackgroundTask(this, "", 0L, ""));
  }

  @Override
  void showExportResult(boolean visible) {
    // The superclass showExportResult body is reachable through callSuperSetWaterMarkVisible.
    UiThreadExecutor.runTask("", new SessionContentRunnable2(this, visible), 0L);
  }

  @Override
  void uploadMainPaintImage() {
    // The superclass uploadMainPaintImage body is reachable through callSuperSubmitAnswers.
    BackgroundExecutor.execute(new SessionContentPostTask(this, "", 0L, ""));
  }

  @Override
  void submitAllAnswers() {
    // The superclass submitAllAnswers body is reachable through callSuperHideWebProgress.
    UiThreadExecutor.runTask("", new HideWebProgressRunnable(this), 0L);
  }

  /**
   * Returns a builder aimed at this class. With a plain Context, startForResult later starts the
   * activity from that context itself.
   */
  public static SessionContentV3Activity_.SessionContentIntentBuilder intent(Context context) {
    return new SessionContentV3Activity_.SessionContentIntentBuilder(context);
  }

  /**
   * Platform fragment overload. The fragment should already be attached, because the builder takes
   * its context from getActivity().
   */
  public static SessionContentV3Activity_.SessionContentIntentBuilder intent(Fragment fragment) {
    return new SessionContentV3Activity_.SessionContentIntentBuilder(fragment);
  }

  /**
   * AndroidX fragment overload. startForResult then starts the activity through that fragment.
   */
  public static SessionContentV3Activity_.SessionContentIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
    return new SessionContentV3Activity_.SessionContentIntentBuilder(fragment);
  }

  /**
   * startForResult picks the starter in a fixed order: the AndroidX fragment if set, then the
   * platform fragment, then the builder's context.
   */
  public static class SessionContentIntentBuilder extends ActivityIntentBuilder<SessionContentV3Activity_.SessionContentIntentBuilder> {

    /**
     * At most one of these two fields is set, depending on which constructor was used. Both stay
     * null with the Context constructor.
     */
    private androidx.fragment.app.Fragment supportFragment;
    private Fragment fragment;

    public SessionContentIntentBuilder(Context context) {
      super(context, SessionContentV3Activity_.class);
    }

    public SessionContentIntentBuilder(Fragment fragment) {
      // getActivity() is read once, at construction. A detached fragment gives a null context
      // here, and a null fragment throws NullPointerException.
      super(fragment.getActivity(), SessionContentV3Activity_.class);
      this.fragment = fragment;
    }

    public SessionContentIntentBuilder(androidx.fragment.app.Fragment fragment) {
      // Same as the platform fragment constructor, but stores the fragment in supportFragment,
      // which startForResult checks first.
      super(fragment.getActivity(), SessionContentV3Activity_.class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // On the AndroidX fragment path no options are passed, so lastOptions on the builder has no
      // effect there.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment!= null) {
        // The platform fragment path passes both the request code and lastOptions.
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        // With an Activity context, ActivityCompat keeps the request code. Any other context
        // starts the activity plainly, so requestCode is dropped and no result comes back.
        if (context instanceof Activity) {
          androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent, lastOptions);
        }
      }
      // Returned on every path and built on the builder's context, including the fragment paths,
      // where that context is the fragment's activity.
      return new PostActivityStarter(context);
    }

  }

  // Entry points for the UI and background tasks to reach the superclass implementations.

  static void callSuperShowLoadingView(SessionContentV3Activity_ activity) {
    // Each callSuper method is static and package-private, so code elsewhere in this package that
    // holds the activity can reach the matching private super method, which it could not call
    // directly.
    activity.superShowLoadingView();
  }

  static void callSuperLoadQuestion(SessionContentV3Activity_ activity, int index) {
    activity.superLoadQuestion(index);
  }

  static void callSuperShowSubPaintBackground(SessionContentV3Activity_ activity, Bitmap bitmap) {
    activity.superShowSubPaintBackground(bitmap);
  }

  static void callSuperLoadWebContent(SessionContentV3Activity_ activity, WebView webView, ViewGroup container,
      String url, boolean isMain, boolean reload) {
    activity.superLoadWebContent(webView, container, url, isMain, reload);
  }

  static void callSuperApplyContentAction(SessionContentV3Activity_ activity,
      SessionContentV3Activity.PageWebClient action, String value) {
    activity.superApplyContentAction(action, value);
  }

  static void callSuperSendAnswerRequest(SessionContentV3Activity_ activity, StringEntity entity, int requestType) {
    activity.superSendAnswerRequest(entity, requestType);
  }

  static void callSuperShowUploadedFile(SessionContentV3Activity_ activity, File file, boolean uploaded) {
    activity.superShowUploadedFile(file, uploaded);
  }

  static void callSuperHandleUploadResult(SessionContentV3Activity_ activity, Object result, boolean success) {
    activity.superHandleUploadResult(result, success);
  }

  static void callSuperShowErrorMessage(SessionContentV3Activity_ activity, String message) {
    activity.superShowErrorMessage(message);
  }

  static void callSuperUploadFile(SessionContentV3Activity_ activity, String url, File file) {
    activity.superUploadFile(url, file);
  }

  static void callSuperSaveAnswer(SessionContentV3Activity_ activity, String sessionId, String answer) {
    activity.superSaveAnswer(sessionId, answer);
  }

  static void callSuperSendRequest(SessionContentV3Activity_ activity, String url, String content, String type,
      boolean silent, SessionContentV3Activity.ProgressListener callback) {
    activity.superSendRequest(url, content, type, silent, callback);
  }

  static void callSuperShowAnswerResult(SessionContentV3Activity_ activity, String answerId, String result,
      boolean correct) {
    activity.superShowAnswerResult(answerId, result, correct);
  }

  static void callSuperSetSubmitting(SessionContentV3Activity_ activity, boolean submitting) {
    activity.superSetSubmitting(submitting);
  }

  static void callSuperUpdateQuestionView(SessionContentV3Activity_ activity, boolean show, int index,
      boolean animate) {
    activity.superUpdateQuestionView(show, index, animate);
  }

  static void callSuperToggleToolView(SessionContentV3Activity_ activity, boolean selected, View toolView,
      boolean animate) {
    activity.superToggleToolView(selected, toolView, animate);
  }

  static void callSuperHandleSubmitResult(SessionContentV3Activity_ activity, boolean success, Object result) {
    activity.superHandleSubmitResult(success, result);
  }

  static void callSuperUpdateSubmitState(SessionContentV3Activity_ activity, boolean submitted, String message) {
    activity.superUpdateSubmitState(submitted, message);
  }

  static void callSuperUpdateToolVisibility(SessionContentV3Activity_ activity, boolean showPaint,
      boolean showRecord, boolean showImage, boolean showFile) {
    activity.superUpdateToolVisibility(showPaint, showRecord, showImage, showFile);
  }

  static void callSuperFinishSession(SessionContentV3Activity_ activity) {
    activity.superFinishSession();
  }

  static void callSuperSubmitQuestion(SessionContentV3Activity_ activity, int index) {
    activity.superSubmitQuestion(index);
  }

  static void callSuperShowMainPaintBackground(SessionContentV3Activity_ activity, Bitmap bitmap) {
    activity.superShowMainPaintBackground(bitmap);
  }

  static void callSuperShowToastMessage(SessionContentV3Activity_ activity, String message) {
    activity.superShowToastMessage(message);
  }

  static void callSuperSetPaintEnabled(SessionContentV3Activity_ activity, boolean enabled) {
    activity.superSetPaintEnabled(enabled);
  }

  static void callSuperHideLoadingView(SessionContentV3Activity_ activity) {
    activity.superHideLoadingView();
  }

  static void callSuperUpdateUserName(SessionContentV3Activity_ activity, String userName) {
    activity.superUpdateUserName(userName);
  }

  static void callSuperSetMenuVisible(SessionContentV3Activity_ activity, boolean visible) {
    activity.superSetMenuVisible(visible);
  }

  static void callSuperScrollToCurrentItem(SessionContentV3Activity_ activity) {
    activity.superScrollToCurrentItem();
  }

  static void callSuperDownloadResource(SessionContentV3Activity_ activity, String url) {
    activity.superDownloadResource(url);
  }

  static void callSuperSetRecordButtonsEnabled(SessionContentV3Activity_ activity, boolean enabled) {
    activity.superSetRecordButtonsEnabled(enabled);
  }

  static void callSuperHideWebProgress(SessionContentV3Activity_ activity) {
    activity.superHideWebProgress();
  }

  static void callSuperSetFullScreen(SessionContentV3Activity_ activity, boolean fullScreen) {
    activity.superSetFullScreen(fullScreen);
  }

  static void callSuperRefreshContentMenu(SessionContentV3Activity_ activity) {
    activity.superRefreshContentMenu();
  }

  static void callSuperSetWaterMarkVisible(SessionContentV3Activity_ activity, boolean visible) {
    activity.superSetWaterMarkVisible(visible);
  }

  static void callSuperUpdateQuestionIndex(SessionContentV3Activity_ activity) {
    activity.superUpdateQuestionIndex();
  }

  static void callSuperUpdateRecordTime(SessionContentV3Activity_ activity) {
    activity.superUpdateRecordTime();
  }

  static void callSuperShowSoundRecordPanel(SessionContentV3Activity_ activity) {
    activity.superShowSoundRecordPanel();
  }

  static void callSuperCloseSlideMenu(SessionContentV3Activity_ activity) {
    activity.superCloseSlideMenu();
  }

  static void callSuperRefreshTitleBar(SessionContentV3Activity_ activity) {
    activity.superRefreshTitleBar();
  }

  static void callSuperResetPaintViews(SessionContentV3Activity_ activity) {
    activity.superResetPaintViews();
  }

  static void callSuperShowWelcomeInfo(SessionContentV3Activity_ activity) {
    activity.superShowWelcomeInfo();
  }

  static void callSuperLoadSessionContent(SessionContentV3Activity_ activity) {
    activity.superLoadSessionContent();
  }

  static void callSuperLoadStudentAnswers(SessionContentV3Activity_ activity) {
    activity.superLoadStudentAnswers();
  }

  static void callSuperLoadSchoolLogo(SessionContentV3Activity_ activity) {
    activity.superLoadSchoolLogo();
  }

  static void callSuperLoadCourseBookLogo(SessionContentV3Activity_ activity) {
    activity.superLoadCourseBookLogo();
  }

  static void callSuperSubmitAnswers(SessionContentV3Activity_ activity) {
    activity.superSubmitAnswers();
  }

  static void callSuperPollSessionStatus(SessionContentV3Activity_ activity) {
    activity.superPollSessionStatus();
  }

  static void callSuperSyncOfflineAnswers(SessionContentV3Activity_ activity) {
    activity.superSyncOfflineAnswers();
  }

  static void callSuperPollSubmitStatus(SessionContentV3Activity_ activity) {
    activity.superPollSubmitStatus();
  }

  static void callSuperSaveSessionProgress(SessionContentV3Activity_ activity) {
    activity.superSaveSessionProgress();
  }

  /**
   * Each private super method calls the superclass body directly through super, skipping this
   * class's override. Calling the override instead would only post another task, so a task must
   * come through here for the real work to run.
   */
  private void superShowLoadingView() {
    super.showInteractiveUi();
  }

  private void superLoadQuestion(int index) {
    super.loadImageAt(index);
  }

  private void superShowSubPaintBackground(Bitmap bitmap) {
    super.showSchoolLogo(bitmap);
  }

  private void superLoadWebContent(WebView webView, ViewGroup container, String url, boolean isMain,
      boolean reload) {
    super.loadUrlAsync(webView, container, url, isMain, reload);
  }

  private void superApplyContentAction(SessionContentV3Activity.PageWebClient action, String value) {
    super.reloadWebView(action, value);
  }

  private void superSendAnswerRequest(StringEntity entity, int requestType) {
    super.postRecord(entity, requestType);
  }

  private void superShowUploadedFile(File file, boolean uploaded) {
    // Resolves to the (File, boolean) overload of onFileDownloaded because of the argument types.
    super.onFileDownloaded(file, uploaded);
  }

  private void superHandleUploadResult(Object result, boolean success) {
    super.playCorrectAnimation(result, success);
  }

  private void superShowErrorMessage(String message) {
    super.showToast(message);
  }

  private void superUploadFile(String url, File file) {
    super.downloadToFile(url, file);
  }

  private void superSaveAnswer(String sessionId, String answer) {
    super.downloadDocument(sessionId, answer);
  }

  private void superSendRequest(String url, String content, String type, boolean silent,
      SessionContentV3Activity.ProgressListener callback) {
    super.fetchFile(url, content, type, silent, callback);
  }

  private void superShowAnswerResult(String answerId, String result, boolean correct) {
    super.onDownloadResult(answerId, result, correct);
  }

  private void superSetSubmitting(boolean submitting) {
    super.submitAnswer2(submitting);
  }

  private void superUpdateQuestionView(boolean show, int index, boolean animate) {
    super.showQuestionResult(show, index, animate);
  }

  private void superToggleToolView(boolean selected, View toolView, boolean animate) {
    super.onOfflineDeleted(selected, toolView, animate);
  }

  private void superHandleSubmitResult(boolean success, Object result) {
    super.applyItemState(success, result);
  }

  private void superUpdateSubmitState(boolean submitted, String message) {
    // Resolves to the (boolean, String) overload of onFileDownloaded, not the one used by
    // superShowUploadedFile.
    super.onFileDownloaded(submitted, message);
  }

  private void superUpdateToolVisibility(boolean showPaint, boolean showRecord, boolean showImage,
      boolean showFile) {
    super.onSessionSubmitted(showPaint, showRecord, showImage, showFile);
  }

  private void superFinishSession() {
    super.runFillBlankStatus();
  }

  private void superSubmitQuestion(int index) {
    super.compressAndUploadImage(index);
  }

  private void superShowMainPaintBackground(Bitmap bitmap) {
    super.showCourseBookLogo(bitmap);
  }

  private void superShowToastMessage(String message) {
    super.loadContent(message);
  }

  private void superSetPaintEnabled(boolean enabled) {
    super.setFlowStatus(enabled);
  }

  private void superHideLoadingView() {
    super.dismiss_progress();
  }

  private void superUpdateUserName(String userName) {
    super.showMenuItem(userName);
  }

  private void superSetMenuVisible(boolean visible) {
    super.showPaintAnswerMode(visible);
  }

  private void superScrollToCurrentItem() {
    // Runs the superclass refreshState at once. Only the override adds the 500 ms delay.
    super.refreshState();
  }

  private void superDownloadResource(String url) {
    super.fetchFileAsync(url);
  }

  private void superSetRecordButtonsEnabled(boolean enabled) {
    super.setRecordingState(enabled);
  }

  private void superHideWebProgress() {
    super.submitAllAnswers();
  }

  private void superSetFullScreen(boolean fullScreen) {
    super.setFullScreenOnUi(fullScreen);
  }

  private void superRefreshContentMenu() {
    super.refreshContents();
  }

  private void superSetWaterMarkVisible(boolean visible) {
    super.showExportResult(visible);
  }

  private void superUpdateQuestionIndex() {
    super.moveToNextQuestion();
  }

  private void superUpdateRecordTime() {
    super.onSoundSubmitSuccess();
  }

  private void superShowSoundRecordPanel() {
    super.submitRecordings();
  }

  private void superCloseSlideMenu() {
    super.gotoPrevious();
  }

  private void superRefreshTitleBar() {
    super.refreshUi();
  }

  private void superResetPaintViews() {
    super.refreshView();
  }

  private void superShowWelcomeInfo() {
    super.markCurrentItemDone();
  }

  private void superLoadSessionContent() {
    super.connectHub();
  }

  private void superLoadStudentAnswers() {
    super.uploadSubPaintImage();
  }

  private void superLoadSchoolLogo() {
    super.uploadImgPaint();
  }

  private void superLoadCourseBookLogo() {
    super.uploadImgPaintMain();
  }

  private void superSubmitAnswers() {
    super.uploadMainPaintImage();
  }

  private void superPollSessionStatus() {
    super.sendHeartBeat();
  }

  private void superSyncOfflineAnswers() {
    super.connectWebSocket();
  }

  private void superPollSubmitStatus() {
    super.delayedReconnect();
  }

  private void superSaveSessionProgress() {
    super.exportAnswer();
  }

}
