package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.folioreader.FolioReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName="mWVMainContent")
    WebView mainWebView;

    @ViewById(resName="mWVSubContent")
    WebView subWebView;
    
    @ViewById(resName="mPVMainPaint")
    EQ_PaintView mainPaintView;
    
    @ViewById(resName="mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName = "mSubBottomWebViewMask")
    View subBottomWebViewMask;

    @ViewById(resName="mLLMainPaintMask")
    View mainPaintMask;
    
    @ViewById(resName="mIVBackButton")
    TextView backButtonView;
    
    @ViewById(resName="questionCurIndex")
    TextView questionCurIndex;
    
    //绘图按钮    
    @ViewById(resName="mSketchTool")   
    View sketchToolView;

    @ViewById(resName = "mHeadImg")
    RoundedImageView headImageView;
    
    @ViewById(resName="mRecordImg")
    ImageView recordImageView;
    
    @ViewById(resName="mPVPaintSketch")
    EQ_PaintView paintSketchView;
    
    @ViewById(resName="questionTotalCount")
    TextView questionTotalCountView;
    
    @ViewById(resName="questionIndexSplit")
    TextView questionIndexSplit;
    
    //菜单按钮
    @ViewById(resName="mMenuContentTool")   
    View menuContentTool;
    
    @ViewById(resName="mExitTool")   
    View exitTool;
    
    //菜单详细界面
    @ViewById(resName="studentMenuTitle")
    TextView studentMenuTitle;
    
    @ViewById(resName="mMenuUserName")
    TextView menuUserName;
    
    @ViewById(resName="mMenuUserName2")
    TextView menuUserName2;
    
    @ViewById(resName="mSignOutButton")
    TextView signOutButton;
    
    @ViewById(resName="mSignOutButton2")
    TextView signOutButton2;
    
    @ViewById(resName="mMenuIP")
    TextView menuIpView;
    
    @ViewById(resName="sessionTitleText")
    TextView sessionTitleView;
    
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleText;
    
    @ViewById(resName="schoolLogo")
    ImageView schoolLogoView;
    
    @ViewById(resName="exitCurrentLesson")
    TextView exitLessonView;
    
    @ViewById(resName = "fileUploadBtnLayout")
    View fileUploadButtonLayout;

    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadTopLayout;

    int defaultIndex;

    Question2 currentQuestion;
    
    ContentWebViewClient sketchWebClient;

    String errorMessage;
    Question2 currentQuestion2;
    Question2 subQuestion;
    
    Typeface italicTypeface;
    Typeface boldTypeface;
    int panelHeight;

    float aspectRatio;
    
    Animation slideAnimation;
    Animation leftAnimation;
    Animation bounceAnim;
    Animation fadeIn;
    Animation fadeOut;
    Animation fadeAnimation;
    Animation fadeInReverse;
    Animation fadeOutReverse;
    Animation beginAnimation;
    Animation fadeOutAnim;

    WebView extraWebView;
    WebView auxWebView;
    
    @ViewById(resName = "soundRecordBtnMainBodyTopLayout")
    View recordBodyTopLayout;
    
    @ViewById(resName = "soundRecordBtnMainBodyBottomLayout")
    View recordBodyBottomLayout;

    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeLayout;
    
    @ViewById(resName = "soundRecordStartStopLayout")
    View recordStartStopLayout;
    
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    
    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View recordPlayStopLayout;
    
    @ViewById(resName = "soundRecordStartBtn")
    View recordStartButton;
    
    @ViewById(resName = "soundRecordStopBtn")
    View soundRecordStopButton;
    
    @ViewById(resName = "soundRecordPlayBtn")
    View playButton;
    
    @ViewById(resName = "soundRecordPlayRemoteBtn")
    View remotePlayButton;
    
    @ViewById(resName = "soundRecordPlayStopRemoteBtn")
    View remotePlayStopButton;
    
    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopButton;

    @ViewById(resName = "soundRecordSubmitLayout")
    View submitLayout;
    
    @ViewById(resName = "soundRecordTrashLayout")
    View trashLayout;
    
    @ViewById(resName = "soundRecordRedoLayout")
    View redoLayout;
    
    @ViewById(resName = "soundRecordSubmittingLayout")
    View submittingLayout;
    
    @ViewById(resName = "soundRecordRedoBtn")
    View redoButton;

    private Counter playbackCounter;

    private RecorderHolder recorderHolder;

    SoundRecorderController.StateListener recorderListener;

    boolean audioBlocked;
    private Thread recordingThread;
    private long lastTime;
    int displayIndex;
    int answerCount;
    Boolean isMainContent = true;
    boolean sketchMode;

    public interface OnStartListener {
        public void Start();
    }

    public interface OnEndListener {
        public void End(boolean isSkip);
    }

    boolean stopRequested;
    boolean running;
    boolean busy;
    boolean restartPending;
    boolean recordingInterrupted;

    AudioPlayer recordPlayer;
    
    private String timerFormat;
    SoundRecorderController soundRecorder;

    String cachedValue;
    String cachedInfo;

    String answerContent = "";
    String answerPath;
    
    String answerText = "";
    String cachedText;

    ImageLoader imageLoader;
    
    public static class Counter {
        public int value = 1;
    }
    
    public static class RecorderHolder {
        public int state;
        public SoundRecorderController recorder;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    private void showOverwriteConfirm() {
        final String name = buildSoundFileName();
        if (soundRecorder.hasLocalFile(name)) {
            try {
                if (!this.isFinishing()) {
                    CustomAlertDialogBuilder dialog = new CustomAlertDialogBuilder(this);
                    dialog.setCancelable(false);
                    dialog.setIcon(android.R.drawable.ic_dialog_alert);
                    dialog.setTitle(getString(ResourceIds.StringIds.overwrite_dialog_title));
                    dialog.setPositiveButton(android.R.string.ok,
                            new SessionContentConfirmListener2(this));
                    dialog.setNegativeButton(android.R.string.cancel,
                            new SessionDismissDialogListener(this));
                    AlertDialog window = dialog.create();
                    AppUtils.beforeDialogShow(window.getWindow());
                    window.show();
                    AppUtils.afterDialogShow(window.getWindow());
                    AppUtils.adjustDialogWindow(window.getWindow());
                }
            } catch (Exception ex) {
                // do nothing.
            }
        } else {
            checkStorageAndStart();
        }
    }

    final void checkStorageAndStart() {
        recordPlayer.reset();
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            recordingInterrupted = true;
            errorMessage = getResources().getString(
                    ResourceIds.StringIds.insert_sd_card);
            getBaseHelper().showMessageWithCode(errorMessage, 0);
            refreshRecordingViews();
            return;
        }

        if (!recordPlayer.hasFreeSpace()) {
            recordingInterrupted = true;
            errorMessage = getResources().getString(
                    ResourceIds.StringIds.storage_is_full);
            getBaseHelper().showMessageWithCode(errorMessage, 0);
            refreshRecordingViews();
            return;
        }
        
        List<String> permissions = Arrays.asList(new String[] {"android.permission.RECORD_AUDIO"});
        PermissionUtils.Start(this, permissions, false,
                new RecordPermissionListener(this));

    }
    
    final void pauseMusicPlayback() {
        Intent command = new Intent("com.android.music.musicservicecommand");
        command.putExtra("command", "pause");
        sendBroadcast(command);
    }

    final void resetRecordingState() {
        stopRequested = true;
        running = false;
        sendStudentLogout();
        sendStudentLogoutMessage();
        closeEpubReader();
    }

    final void refreshRecordingViews() {
        if (recorderHolder == null) {
            return;
        }
    
        soundRecordTimeLayout.setVisibility(View.GONE);
        recordStartStopLayout.setVisibility(View.GONE);
        soundRecordPlayStopLayout.setVisibility(View.GONE);
        recordPlayStopLayout.setVisibility(View.GONE);
        submitLayout.setVisibility(View.GONE);
        trashLayout.setVisibility(View.GONE);
        redoLayout.setVisibility(View.GONE);
        submittingLayout.setVisibility(View.GONE);

        setRecordButtonsEnabled(false);
        setPlayStopButtonsEnabled(false);
        setPlayButtonsEnabled(false);
        setSubmitButtonEnabled(false);
        setTrashButtonEnabled(false);
        setRedoButtonEnabled(false);

        
        SoundRecorderController value = recorderHolder.recorder;
        String fileName = buildSoundFileName();
        boolean localExists = value.hasLocalFile(fileName);
        
        String id = null;
        if (currentQuestion2 != null) {
            id = currentQuestion2.getRecordUrl();
        } 
    
        boolean remoteExists = id != null && !"".equals(id);
    
        if (recorderHolder.state == 1) {
            if(recordBodyBottomLayout != null)
                recordBodyBottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            
            if (value.getState() == 1) {
                soundRecordTimeLayout.setVisibility(View.VISIBLE);
                recordStartStopLayout.setVisibility(View.VISIBLE);
                recordStartButton.setVisibility(View.GONE);
                soundRecordStopButton.setVisibility(View.VISIBLE);

                setRecordButtonsEnabled(true);
            } else if (value.getState() == 2) {
                if (localExists) {
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    soundRecordPlayStopButton.setVisibility(View.VISIBLE);
                    submitLayout.setVisibility(View.VISIBLE);
                    trashLayout.setVisibility(View.VISIBLE);
                    setPlayStopButtonsEnabled(true);
                } else {
                    recordPlayStopLayout.setVisibility(View.VISIBLE);
                    remotePlayButton.setVisibility(View.GONE);
                    remotePlayStopButton.setVisibility(View.VISIBLE);
                    redoLayout.setVisibility(View.VISIBLE);
                    setPlayButtonsEnabled(true);
                }
            } else {
                if (localExists) {
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    soundRecordPlayStopButton.setVisibility(View.GONE);
                    submitLayout.setVisibility(View.VISIBLE);
                    trashLayout.setVisibility(View.VISIBLE);
                    setPlayStopButtonsEnabled(true);
                    setSubmitButtonEnabled(true);
                    setTrashButtonEnabled(true);
                } else if (remoteExists) {
                    recordPlayStopLayout.setVisibility(View.VISIBLE);
                    remotePlayButton.setVisibility(View.VISIBLE);
                    remotePlayStopButton.setVisibility(View.GONE);
                    redoLayout.setVisibility(View.VISIBLE);
                    setPlayButtonsEnabled(true);
                    setRedoButtonEnabled(true);
                } else {
                    recordStartStopLayout.setVisibility(View.VISIBLE);
                    recordStartButton.setVisibility(View.VISIBLE);
                    soundRecordStopButton.setVisibility(View.GONE);
                    setRecordButtonsEnabled(true);
                }
            }
    
            if (localExists) {
                recordImageView
                        .setImageResource(ResourceIds.DrawableIds2.sound_record_status_update_v3);
            } else if (remoteExists) {
                recordImageView
                        .setImageResource(ResourceIds.DrawableIds2.sound_record_status_uploaded_v3);
            } else {
                recordImageView
                        .setImageResource(ResourceIds.DrawableIds2.sound_record_status_normal_v3);
            }
        } else {
            if(recordBodyBottomLayout != null)
                recordBodyBottomLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
            
            recordImageView
                    .setImageResource(ResourceIds.DrawableIds2.sound_record_status_uploaded_v3);
            submittingLayout.setVisibility(View.VISIBLE);
        }
    
        updateRecordTime();
        setGroupEnabledState((ViewGroup) redoButton, canSubmitSound(), true);
    }
    
    private void handleRecordingLimit() {
        if (recordPlayer.getRemainingTime() <= 0L) {
            recordingInterrupted = true;
            int reason = recordPlayer.getLimitReason();
            switch (reason) {
            case 1:
                errorMessage = getResources().getString(
                        ResourceIds.StringIds.max_length_reached);
                break;
            case 2:
                errorMessage = getResources().getString(
                        ResourceIds.StringIds.storage_is_full);
                break;
            default:
                errorMessage = null;
            }
            if (errorMessage != null) {
                getBaseHelper().showMessageWithCode(errorMessage, 0);
            }
            soundRecorder.stop();
        }
    }
    
    @Override
    public WebView getWebView() {
        if(isMainContent) {
            return mainWebView;
        } else {
            return subWebView;
        }
    }
    
    void markPaintDirty() {
        if(isMainContent) {
            if(mainPaintView == null) return;
            mainPaintView.modified = true;
        } else {
            if(subPaintView == null) return;
            subPaintView.modified = true;
        }
    }
    
    void initRecorder() {
        soundRecorder = new SoundRecorderController(this, allowsEdit());
        recorderHolder = new RecorderHolder(soundRecorder);
        playbackCounter = new Counter();
        soundRecorder.setStateListener(recorderListener);
        recordPlayer = new AudioPlayer();
        timerFormat = this.getResources().getString(ResourceIds.StringIds.timer_format);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        resolveAudioMimeType(getIntent());
        registerMediaReceiver();
        lastTime = 0L;
        displayIndex = defaultIndex;
        bindImageListeners();
        setupFileUploadList();
    }

    @Click(resName="mUndoTool")
    void onUndoClicked() {
        scheduleDelayedTask();
        EQ_PaintView paintView = null;
        if(sketchMode) {
            paintView = paintSketchView;
        } else {
            QuestionType type = Enum.valueOf(QuestionType.class, currentQuestion2.getType());

            if(!type.equals(QuestionType.PaintIn) && !type.equals(QuestionType.PaintOut)) return;
            
            if(isMainContent) {
                paintView = mainPaintView;
            } else {
                paintView = subPaintView;
            }
        }
        paintView.undo();
    }
    
    @Override
    public Window getWindow2() {
        return this.getWindow();
    }
    
    @Click(resName="exitCurrentLesson")
    void onExitLessonClicked() {
        onBackButtonClicked();
    }

    public synchronized void startInitThread() {
        Log.d("session_content", "init thread");
        if (restartPending) {
            Log.d("session_content", "Thread restart waiting...");
            while (recordingThread != null && recordingThread.isAlive()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            recordingThread = null;
            stopRequested = true;
            running = false;
            busy = false;
            restartPending = false;
            Log.d("session_content", "Thread restart begin");
        }
        if (recordingThread == null) {
            Log.d("session_content", "Thread new start");
            recordingThread = new Thread(new SessionContentPollingRunnable(this));
            recordingThread.start();
        }
    }

    void fetchRecordingTime() {
        String url = getBaseHelper().title + "api/profile/recordingTime";
        getBaseHelper().createHttpClient(initCookieStore())
                .get(url, new SessionContentProgressHandler(this));
    }

    void confirmExitSession() {
        getBaseHelper().showTwoButtonDialog(
                getString(ResourceIds.StringIds.dialog_prompt),
                getString(ResourceIds.StringIds.message_exit_session),
                getString(ResourceIds.StringIds.operation_yes),
                getString(ResourceIds.StringIds.operation_no),
                new SessionConfirmListener(this), null);
    }
    
    void applyTypefaces() {
        italicTypeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/LatoItalic.ttf");
        boldTypeface = Typeface.createFromAsset(this.getAssets(),
                "fonts/LatoBold.ttf");
        studentMenuTitle.setTypeface(this.boldTypeface);
        if (sessionTitleView != null) {
            sessionTitleView.setTypeface(this.boldTypeface);
        }
        if(sessionTitleText != null) {
            sessionTitleText.setTypeface(this.boldTypeface);
        }
        questionCurIndex.setTypeface(this.boldTypeface);
        questionIndexSplit.setTypeface(this.boldTypeface);
        questionTotalCountView.setTypeface(this.boldTypeface);
        backButtonView.setTypeface(this.italicTypeface);
        signOutButton.setTypeface(this.italicTypeface);
        menuUserName.setTypeface(this.italicTypeface);
        
        if (menuUserName2 != null) {
            menuUserName2.setTypeface(this.italicTypeface);
        }
        if (signOutButton2 != null) {
            signOutButton2.setTypeface(this.italicTypeface);
        }
        menuIpView.setTypeface(this.italicTypeface);
    }
    
    void loadSchoolLogo() {
        schoolLogoView.setVisibility(View.INVISIBLE);
        if (!courseInfo.isSchoolLogoEnabled()) {
            return;
        }
        if (userToken == null || userToken.equals("")) {
            return;
        }
        imageLoader.displayImage(
                AppUtils.getImageUrl(userToken),
                schoolLogoView,
                new SchoolLogoImageListener(this));
    }
    
    @Override
    public List<WebView> getWebViews() {
        List<WebView> webViews = new ArrayList<WebView>();
        webViews.add(mainWebView);
        webViews.add(extraWebView);
        webViews.add(subWebView);
        webViews.add(auxWebView);
        return webViews;
    }

    @UiThread
    void submitRecordings() {
        getBaseHelper().resetView();
        updateFileList();
        List<Recording> records = getContentList();
        int num = 0;
        for (Recording record : records) {
            boolean result = uploadRecording(record);
            if (result) {
                num++;
            }
        }
        if (num == 0) {
            showMenuItem(currentQuestion2.getId());
            getBaseHelper().showMessageWithCode(
                    getResources().getString(
                            ResourceIds.StringIds.sound_record_submit_success),
                    0);
        } else if (num == 1) {
            getBaseHelper().showAlert(
                    getString(ResourceIds.StringIds.dialog_warning),
                    String.format(
                            getResources().getString(
                                    ResourceIds.StringIds.file_submit_failed1),
                            String.valueOf(num)));
        } else {
            getBaseHelper().showAlert(
                    getString(ResourceIds.StringIds.dialog_warning),
                    String.format(
                            getResources().getString(
                                    ResourceIds.StringIds.file_submit_failed2),
                            String.valueOf(num)));
        }
    }
    
    void alignFileUploadButton() {
        int[] currentLocation = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fileUploadButtonLayout
                .getLayoutParams();
        fileUploadLayout.measure(0, 0);
        fileToolView.getLocationOnScreen(currentLocation);
        int topPadding = 0;
        if (!isPortrait) {
            int w = fileToolView.getWidth();
            int h = fileToolView.getHeight();
            topPadding = (int) ((w * 1.2F / 2.0f) * 0.625F);
            int leftpadding = 0;
            if (currentLocation[0] < 0) {
                leftpadding = 0;
            } else {
                leftpadding = currentLocation[0];
            }
            fileUploadMainBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(leftpadding, 0, 0, h + 10);
        } else {
            final Point size = AppUtils.getScreenSize(this);
            final int deviceWidth = size.x;
            final int originalHeight = size.y;
            // Cap the height at the configured aspect ratio of the screen width
            final int heightLimit = (originalHeight * 1.0f / deviceWidth) > aspectRatio ? (int) (aspectRatio * deviceWidth)
                    : originalHeight;
    
            int w = fileToolView.getWidth();
            int h = fileToolView.getHeight();
            int sizeX = (int) (w * (heightLimit * 1.0f / deviceWidth) * 1.2F);
            int sizeY = sizeX / 2;
            topPadding = (int) (sizeY * 0.625F);
            int leftpadding = 0;
            int spacing = (deviceWidth - (int) (topPadding * 6.53)) / 2;
            if (spacing < 0) {
                leftpadding = 0;
            } else {
                leftpadding = spacing;
            }
    
            fileUploadMainBodyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(leftpadding, 0, 0, h + 10);
        }
        fileUploadButtonLayout.setLayoutParams(layoutParams);
    }
    
    void loadProfileHeadImage() {
        final String photoUrl = this.settings.getPhoto();
    
        slideHeadImage.setImageDrawable(null);
        slideHeadImage.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.getImageUrl(photoUrl),
                slideHeadImage);
    
        headImageView.setImageDrawable(null);
        headImageView.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.getImageUrl(photoUrl),
                headImageView, new AvatarFallbackImageListener(this));
    }

    void openDocumentFile() {
        if (currentQuestion2 != null) {
            QuestionType questionType = Enum.valueOf(QuestionType.class,
                    currentQuestion.getType());
            if (questionType == QuestionType.Documentation) {
                String testDescriptor = "";
                String documentName = "";
                try {
                    String originDes = currentQuestion.getDescription();
                    if (originDes != null) {
                        testDescriptor = originDes;
                    }
                } catch (Exception e) {
                }
    
                try {
                    JSONObject rootObject = new JSONObject(currentQuestion.getContent());
                    documentName = rootObject.getString("DocumentName");
                    String documentExt = rootObject.getString("FileExtension");
                    if (!TextUtils.isEmpty(documentExt)
                            && !documentName.toLowerCase().endsWith(
                                    "." + documentExt.toLowerCase())) {
                        documentName = documentName + "." + documentExt;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                
                int lastIndex = documentName.lastIndexOf(".");
                if (lastIndex >= 0) {
                    String id = currentQuestion.getId();
                    String contentPath = getTextFilePath(id);
                    id = AppUtils.readFile(contentPath);
                    if (TextUtils.isEmpty(id)) {
                        String ext = documentName.substring(lastIndex);
                        id = currentQuestion.getKey() + "_" + (new Date()).getTime() + ext;
                        AppUtils.writeFile(id, contentPath);
                    }
                    File dir = new File(AppUtils.getDownloadDir(this));
                    final String downloadFilePath = dir + File.separator + id;
                    final File targetFile = new File(downloadFilePath);
    
                    final String documentName_final = documentName;
                    final String testDescriptor_final = testDescriptor;
                    getBaseHelper()
                            .showCancelableTwoButtonDialog(
                                    getString(ResourceIds.StringIds.dialog_prompt),
                                    getString(targetFile.exists() ? ResourceIds.StringIds.session_content_file_download_info2
                                            : ResourceIds.StringIds.session_content_file_download_info1),
                                    getString(ResourceIds.StringIds.session_content_file_download_ok),
                                    getString(ResourceIds.StringIds.session_content_file_download_cancel),
                                    new DocumentDownloadListener(
                                            this,
                                            targetFile, downloadFilePath,
                                            testDescriptor_final, documentName_final),
                                            null, true);
                }
            }
        }
    }

    public void closeEpubReader() {

        try {
            EPubActivity activity = EQLApplication.getInstance().getEpubActivity();
            if (EQLApplication.getInstance().getEpubActivity() != null) {
                activity.closeBook(null, true);
            }
        } catch (Exception e) {
        }
        try {
            FolioReader.get().close();
        } catch (Exception e) {}
    }
    
    void layoutMenuPanel() {
        int[] currentLocation = new int[2];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageUploadButtonLayout
                .getLayoutParams();
        imageUploadLayout.measure(0, 0);
        imageToolView.getLocationOnScreen(currentLocation);
        int topPadding = 0;
        if (!isPortrait) {
            int w = imageToolView.getWidth();
            int h = imageToolView.getHeight();
            topPadding = (int) ((w * 1.2F / 2.0f) * 0.625F);
            int left = 0;
            if (currentLocation[0] < 0) {
                left = 0;
            } else {
                left = currentLocation[0];
            }
            imageUploadButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(left, 0, 0, h + 10);
        } else {
            final Point size = AppUtils.getScreenSize(this);
            final int deviceWidth = size.x;
            final int originalHeight = size.y;
            // Cap the height at the configured aspect ratio of the screen width
            final int heightLimit = (originalHeight * 1.0f / deviceWidth) > aspectRatio ? (int) (aspectRatio * deviceWidth)
                    : originalHeight;
    
            int w = imageToolView.getWidth();
            int h = imageToolView.getHeight();
            int sizeX = (int) (w * (heightLimit * 1.0f / deviceWidth) * 1.2F);
            int sizeY = sizeX / 2;
            topPadding = (int) (sizeY * 0.625F);
            int left = 0;
            int spacing = (deviceWidth - (int) (topPadding * 6.53)) / 2;
            if (spacing < 0) {
                left = 0;
            } else {
                left = spacing;
            }
    
            imageUploadButtonMainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, topPadding));
            layoutParams.setMargins(left, 0, 0, h + 10);
        }
        imageUploadButtonLayout.setLayoutParams(layoutParams);
    }
    
    void updateMenuUserInfo() {
        TextView watermark = this.waterMarkText;
        String name = "";
        if (this.courseInfo.isWatermarkEnabled()) {
            waterMarkLayout.setVisibility(View.VISIBLE);

            name = this.settings.getUserName();
        } else {
            waterMarkLayout.setVisibility(View.GONE);
        }
        watermark.setText(name);
    }
}
