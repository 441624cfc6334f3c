package com.vallevel.activity.zoom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallevel.activity.EPubActivity;
import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.folioreader.FolioReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import vendor.sdk.core.SdkClient;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {
    @ViewById(resName="mSlideHeadImgLayout")
    View slideHeadImgLayout;
    @ViewById(resName="mIVMainEbook")
    ImageView ebookImage;
    @ViewById(resName="mPVMainPaint")
    EQ_PaintView mainPaintView;
    //Action tool buttons
    @ViewById(resName="mSubmitTool")
    View submitTool;
    @ViewById(resName="mBrushTool")
    View brushTool;
    @ViewById(resName="mEraserTool")
    View eraserTool;
    @ViewById(resName="mImgTool")
    View imgTool;

    @ViewById(resName="mDownloadTool")
    View downloadTool;

    //End of Action tool buttons

    //Upload button layout
    @ViewById(resName="imgUploadMain")
    RelativeLayout imgUploadMain;
    @ViewById(resName="imgUploadBtnLayout")
    View imgUploadBtnLayout;
    @ViewById(resName="imgUploadBtnMainLayout")
    View  imgUploadBtnMainLayout;
    @ViewById(resName="imgUploadCameraBtn")
    ViewGroup imgUploadCameraBtn;
    @ViewById(resName="imgUploadSubmitBtn")
    ViewGroup imgUploadSubmitBtn;

    //Web VIEW
    @ViewById(resName="mWVMainContent")
    WebView mainWebView;
    @ViewById(resName="mWVSubContent")
    WebView subWebView;

    @ViewById(resName="mPVSubPaint")
    EQ_PaintView subPaintView;

    @ViewById(resName="soundRecordTimeCalculatorLayout")
    View soundRecordTimeLayout;
    @ViewById(resName="soundRecordStartStopLayout")
    View soundRecordStartStopLayout;
    @ViewById(resName="soundRecordStartBtn")
    View soundRecordStartBtn;
    @ViewById(resName="soundRecordStopBtn")
    View soundRecordStopBtn;

    @ViewById(resName="soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName="soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName="soundRecordPlayStopBtn")
    View playStopButton;
    @ViewById(resName="soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;
    @ViewById(resName="soundRecordPlayRemoteBtn")
    View soundRecordPlayRemoteBtn;
    @ViewById(resName="soundRecordPlayStopRemoteBtn")
    View soundRecordPlayStopRemoteBtn;

    @ViewById(resName="soundRecordSubmitLayout")
    View soundRecordSubmitLayout;

    @ViewById(resName="soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;

    @ViewById(resName="soundRecordTrashLayout")
    View soundRecordTrashLayout;

    @ViewById(resName="soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName="soundRecordRedoBtn")
    View redoButton;

    @ViewById(resName="fullScreenOffLayout")
    View fullScreenOffLayout;
    @ViewById(resName="mRecordImg")
    ImageView recordImage;

    @ViewById(resName="soundRecordBtnMainBodyTopLayout")
    View mainBodyTopLayout;
    @ViewById(resName="soundRecordBtnMainBodyBottomLayout")
    View mainBodyBottomLayout;

    final CookieCredentials cookieCredentials = new CookieCredentials();
    SdkClient sdkClient;
    WebView answerWebView;
    WebView hiddenMainWeb;
    Question2 currentQuestion;
    Question2 currentItem;
    private long lastActionTime;
    boolean dataReady;
    boolean fileListDirty;

    boolean isSubmitting;
    boolean disconnecting;
    private final Handler mHandler = new Handler();
    long lastRetryTime;
    String errorMessage;
    boolean hasError;
    String fileUploadStatus;
    private long lastClickTime;

    Integer currentIndex = -1;

    Integer cachedScale;

    ImageLoader imageLoader;
    ImageLoadingListener imageLoadingListener;
    Boolean autoPlayAudio = true;
    List<Question2> questionList;
    List<ContentItem> contentItems;
    HashMap<String,Boolean> answerStatusMap;
    Animation animation;
    float aspectRatio;

    boolean busy;
    private ScheduledFuture scheduledTask;
    int pageIndex;
    int mainStatus;
    private Object bookmarkData;
    private Runnable delayedTask;
    int maxRetries;
    private Counter hubListener;
    SoundRecorderController.RecorderListener recorderListener;

    /**
     * Preloads the correct/incorrect feedback gifs and sounds before session content is shown.
     * With no sessionAnim the content loads at once; otherwise it loads only when nothing needs
     * caching, so any later continuation depends on the queued loads.
     */
    final void loadAnimations2(){
        if(sessionAnim ==null) {
            loadSessionContentsOnUi();
            return;
        }
        // Keyed by asset url with false for "not loaded yet". A fresh map per call means the
        // dedupe below only spans these four assets.
        answerStatusMap = new HashMap<String,Boolean>();
        List<SessionAnim.AnimationAsset> clips = new  ArrayList<SessionAnim.AnimationAsset>();
        sessionAnim.setSessionId(mySessionId);
        SessionAnim.AnimationAsset asset=new SessionAnim.AnimationAsset(sessionAnim.getCorrectImageFileName(),"gif",sessionAnim.getCorrectImage());
        clips.add(asset);
        sessionAnim.setCorrectImageProperty(asset);
        asset=new SessionAnim.AnimationAsset(sessionAnim.getInCorrectImageFileName(),"gif",sessionAnim.getInCorrectImage());
        clips.add(asset);
        sessionAnim.setInCorrectImageProperty(asset);
        asset=new SessionAnim.AnimationAsset(sessionAnim.getCorrectAudioFileName(),"mp3",sessionAnim.getCorrectAudio());
        sessionAnim.setCorrectAudioProperty(asset);
        clips.add(asset);
        asset=new SessionAnim.AnimationAsset(sessionAnim.getInCorrectAudioFileName(),"mp3",sessionAnim.getInCorrectAudio());
        clips.add(asset);
        sessionAnim.setInCorrectAudioProperty(asset);
        List<SessionAnim.AnimationAsset> clipsToLoad = new ArrayList<SessionAnim.AnimationAsset>();
        // Skips null or empty urls and queues each distinct url once. If the correct and incorrect
        // sounds share one url, a single load is started for both.
        for (SessionAnim.AnimationAsset sound:clips){
            String mediaName = sound.getUrl();
            if(mediaName==null||mediaName.equals("")) continue;;
            if(!answerStatusMap.containsKey(mediaName)){
                answerStatusMap.put(mediaName,false);
                clipsToLoad.add(sound);
            }
        }
        // When every url is empty, nothing is cached and the content loads straight away, so the
        // session does not wait on an empty list.
        if(clipsToLoad.size()>0) {
            for (SessionAnim.AnimationAsset sound:clipsToLoad){
                loadCachedContent(sound.getFileName(),sound.getExtension(), sound.getUrl(),sound.isDrawing());
            }
        }
        else
            loadSessionContentsOnUi();

    }

    public interface OnStartListener{
        void Start();
    }
    public interface EndListener{
        void End(boolean success);
    }
    /**
     * Rewinds the current recording to position 0 without discarding it. Does nothing before a
     * recorder holder exists.
     */
    private void stopPlayback(){
        if(recorderState==null) return;
        SoundRecorderController recorder = recorderState.recorder;
        if(recorder.hasRecording(buildAudioFileName()))
            recorder.rewind(buildAudioFileName(), 0);
    }

    private RecorderHolder recorderState;
    private BroadcastReceiver recordingReceiver2;

    /**
     * Registers only once per activity, so repeated calls do not stack receivers. The "file" data
     * scheme is needed because media mount broadcasts carry a file uri and a filter without it
     * would not match them.
     */
    private void registerMediaReceiver(){
        if(recordingReceiver2==null){
            recordingReceiver2 = new MediaStateReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            filter.addDataScheme("file");
            registerReceiver(recordingReceiver2, filter);
        }
    }

    /**
     * An existing recording for this question must be confirmed before it is overwritten. With no
     * recording, the storage checks and permission request run directly. The dialog is skipped
     * while finishing, because showing a window on a dying activity throws.
     */
    private void confirmOverwrite()
    {
        String fileName =  buildAudioFileName();
        if(soundRecorder.hasRecording(fileName))
        {
            try
            {
                if(!isFinishing()) {
                    CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setTitle(getString(ResourceIds.StringIds.overwrite_dialog_title));
                    builder.setPositiveButton(android.R.string.ok,  new ExitDialogListener(this));
                    builder.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this));
                    AlertDialog dialog = builder.create();
                    AppUtils.prepareWindow(dialog.getWindow());
                    dialog.show();
                    AppUtils.styleWindow(dialog.getWindow());
                    AppUtils.finalizeWindow(dialog.getWindow());
                }
            }
            catch(Exception ex)
            {

            }

        }
        else
        {
            checkStorageAndRecord();
        }
    }

    /**
     * Checks are ordered: storage must be mounted before free space is asked, and the audio
     * permission is requested only after both pass. Each failure sets hasError and refreshes the
     * recorder buttons so the UI reflects it.
     */
    final void checkStorageAndRecord(){
        soundPlayer.reset();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            hasError = true;
            errorMessage = getResources().getString(ResourceIds.StringIds.insert_sd_card);
            getBaseHelper().showToast(errorMessage, 0);
            updateRecordingUi();
        } else if (!soundPlayer.hasFreeSpace()){
            hasError = true;
            errorMessage = getResources().getString(ResourceIds.StringIds.storage_is_full);
            getBaseHelper().showToast(errorMessage, 0);
            updateRecordingUi();
        }else{
            PermissionUtils.Start(this, Arrays.asList(
                            Manifest.permission.RECORD_AUDIO),false,
                    new RecordPermissionListener(this));
        }
    }

    /**
     * autoPlayAudio picks the layout: true uses the main pane, false uses the sub pane. The same
     * flag selects the paint view and status fields elsewhere.
     */
    @Override
    public WebView getWebView() {
        if(autoPlayAudio)
            return mainWebView;
        return subWebView;
    }


    final void pauseMusicPlayer(){
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        this.sendBroadcast(intent);
    }

    /**
     * A new holder starts in state 1, the normal recorder mode. Any other state is drawn as
     * "submitting" in updateRecordingUi.
     */
    public static class RecorderHolder {
        public SoundRecorderController recorder;
        public int state;

        public RecorderHolder(SoundRecorderController recorder) {
            this.recorder = recorder;
            this.state = 1;
        }
    }

    SoundRecorderController soundRecorder;
    AudioPlayer soundPlayer;

    /**
     * Marks data ready and the file list clean before logging out of both channels and closing any
     * open readers.
     */
    final void resetSession2(){
        this.dataReady = true;
        this.fileListDirty = false;
        sendStudentLogout();
        sendLogoutSocket();
        closeReaders();
    }

    /**
     * Everything is hidden and disabled first, then only the set matching the current state is
     * shown. This means no button from a previous state stays visible. Nothing happens before the
     * recorder holder exists.
     */
    final void updateRecordingUi(){
        if (recorderState == null){
            return;
        }

        soundRecordTimeLayout.setVisibility(View.GONE);
        soundRecordStartStopLayout.setVisibility(View.GONE);
        soundRecordPlayStopLayout.setVisibility(View.GONE);
        soundRecordPlayStopRemoteLayout.setVisibility(View.GONE);
        soundRecordSubmitLayout.setVisibility(View.GONE);
        soundRecordTrashLayout.setVisibility(View.GONE);
        soundRecordRedoLayout.setVisibility(View.GONE);
        soundRecordSubmittingLayout.setVisibility(View.GONE);

        setSoundStartStopEnabled(false);
        setSoundPlayEnabled(false);
        setRemotePlayEnabled(false);
        setSoundSubmitEnabled(false);
        setSoundTrashEnabled(false);
        setSoundRedoEnabled(false);

        SoundRecorderController controller = recorderState.recorder;
        boolean hasRecord = controller.hasRecording(buildAudioFileName());
        String fileUrl = null;
        if(currentQuestion!=null){
            fileUrl = currentQuestion.getRecordUrl();
        }
        // An uploaded answer counts only when the question has a non-empty record url. A local
        // file takes priority over it in every branch.
        boolean recordUploaded = (fileUrl!=null&&!"".equals(fileUrl));
        if (recorderState.state == 1) {

            View topLayout = mainBodyTopLayout;
            View bottomLayout = mainBodyBottomLayout;
            if (bottomLayout != null) {
                bottomLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            // recorder state 1: recording, 2: playing
            if (controller.getState() == 1) {
                soundRecordTimeLayout.setVisibility(View.VISIBLE);
                soundRecordStartStopLayout.setVisibility(View.VISIBLE);
                soundRecordStartBtn.setVisibility(View.GONE);
                soundRecordStopBtn.setVisibility(View.VISIBLE);
                setSoundStartStopEnabled(true);
            } else if (controller.getState() == 2) {
                // While playing, a local file shows local playback with submit and trash.
                // Otherwise the remote copy is being played, which shows remote stop and redo.
                if(hasRecord){
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayBtn.setVisibility(View.GONE);
                    playStopButton.setVisibility(View.VISIBLE);
                    soundRecordSubmitLayout.setVisibility(View.VISIBLE);
                    soundRecordTrashLayout.setVisibility(View.VISIBLE);
                    setSoundPlayEnabled(true);
                }
                else{
                    soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayRemoteBtn.setVisibility(View.GONE);
                    soundRecordPlayStopRemoteBtn.setVisibility(View.VISIBLE);
                    soundRecordRedoLayout.setVisibility(View.VISIBLE);
                    setRemotePlayEnabled(true);
                }
            } else {
                // When idle, the order of checks is: local file, then uploaded file, then a fresh
                // start button.
                if (hasRecord) {
                    soundRecordPlayStopLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayBtn.setVisibility(View.VISIBLE);
                    playStopButton.setVisibility(View.GONE);
                    soundRecordSubmitLayout.setVisibility(View.VISIBLE);
                    soundRecordTrashLayout.setVisibility(View.VISIBLE);
                    setSoundPlayEnabled(true);
                    setSoundSubmitEnabled(true);
                    setSoundTrashEnabled(true);
                } else if(recordUploaded){
                    soundRecordPlayStopRemoteLayout.setVisibility(View.VISIBLE);
                    soundRecordPlayRemoteBtn.setVisibility(View.VISIBLE);
                    soundRecordPlayStopRemoteBtn.setVisibility(View.GONE);
                    soundRecordRedoLayout.setVisibility(View.VISIBLE);
                    setRemotePlayEnabled(true);
                    setSoundRedoEnabled(true);
                }else {
                    soundRecordStartStopLayout.setVisibility(View.VISIBLE);
                    soundRecordStartBtn.setVisibility(View.VISIBLE);
                    soundRecordStopBtn.setVisibility(View.GONE);
                    setSoundStartStopEnabled(true);
                }
            }

            recordImage.setImageResource(hasRecord ? ResourceIds.DrawableIds2.sound_record_status_update_v3:
                    (recordUploaded?ResourceIds.DrawableIds2.sound_record_status_uploaded_v3:ResourceIds.DrawableIds2.sound_record_status_normal_v3));

        } else {
            View topLayout = mainBodyTopLayout;
            View bottomLayout = mainBodyBottomLayout;
            if (bottomLayout != null) {
                bottomLayout.setBackgroundColor(Color.parseColor("#FF7BB2E4"));
            }
            recordImage.setImageResource(ResourceIds.DrawableIds2.sound_record_status_uploaded_v3);
            soundRecordSubmittingLayout.setVisibility(View.VISIBLE);
        }

        updateRecordTime();

        // The redo button is gated on session readiness regardless of which layout was shown
        // above.
        setGroupEnabled((ViewGroup)redoButton, this.isSessionReady2(), true);
    }

    /**
     * Stops recording once no time is left. Reason 2 means storage is full and 1 means the length
     * limit was reached; any other reason stops silently with no toast.
     */
    private void checkRecordLimit(){
        if (soundPlayer.getRemainingTime() <= 0) {
            hasError = true;
            int reason = soundPlayer.getErrorReason();
            errorMessage = null;
            switch (reason) {
                case 2:
                    errorMessage = getResources().getString(ResourceIds.StringIds.storage_is_full);
                    break;
                case 1:
                    errorMessage = getResources().getString(ResourceIds.StringIds.max_length_reached);
                    break;
            }
            if(errorMessage !=null) {
                getBaseHelper().showToast(errorMessage, 0);
            }
            soundRecorder.stop();
        }
    }

    // true for an empty url, a blank page or one of the bundled loading pages
    private boolean isLoadingUrl(String url){
        return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
    }

    @Override
    public Window getWindow2() {
        return getWindow();
    }

    /**
     * Each reader is closed in its own try, so a failure in the EPub close does not prevent the
     * Folio reader from closing.
     */
    public void closeReaders(){
    	try{
	    	EPubActivity activity=EQLApplication.getInstance().getEPubActivity();
	    	if(EQLApplication.getInstance().getEPubActivity()!=null)
	    		activity.closeBook(null, true);
    	}catch(Exception ex){
    	}
    	try{
    		FolioReader.get().close();
    	}catch(Exception ex){}	
    }

    @Click(resName = "mDownloadTool")
    void onDownloadClick(){
        scheduleMenuHide();
        // An alpha of 0 marks the tool as hidden, so clicks on the invisible button are ignored.
        // The menu hide is still scheduled.
        if(downloadTool.getAlpha()==0){
            return;
        }
        downloadDocument();
    }

    private final class SubContentJsBridge extends BaseJsBridge {
        SubContentJsBridge(WebView webView) {
            super(webView);
        }

        @JavascriptInterface
        public int audioPlayHandler() {
            if (audioPlaying)
                return 0;
            if (!isWebViewReady(webView)) {
                return 0;
            }

            if (autoPlayAudio)
                return 0;
            return isRecordLayoutHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String mediaUrl) {
            if (!isWebViewReady(webView)) {
                return;
            }
            loadContentAsync(subWebView, null, mediaUrl, true, false);
        }
    }

    /**
     * Interactive sessions require the session to be ready, unless status/page index equals 2 for
     * the active pane. Game questions in interactive sessions are never submittable. An unknown
     * type name leaves the type null and does not block.
     */
    void updateSubmitState0(boolean shouldEnable){
        QuestionType type = null;
        try {
            type = Enum.valueOf(QuestionType.class, currentQuestion.getTypeName());
        }catch(Exception ex){
            type = null;
        }
        boolean sessionAllows = true;
        if(mySessionType.equals("Interactive")) {
            sessionAllows = isSessionReady();
            if((autoPlayAudio?this.mainStatus==2:this.pageIndex==2)){
                sessionAllows = true;
            }
        }
        if (!sessionAllows || !shouldEnable || (mySessionType.equals("Interactive") && type != null&& type.equals(QuestionType.Game))) {
            submitTool.setEnabled(false);
            submitTool.setAlpha(0.6f);
        } else {
            submitTool.setEnabled(true);
            submitTool.setAlpha(1.0f);
        }

        if(autoPlayAudio){
            // Drawing follows the same readiness rule as submit, but ignores shouldEnable and the
            // Game check.
            mainPaintView.drawEnabled = (this.mainStatus==2||isSessionReady());
        }else{
            subPaintView.drawEnabled = (this.pageIndex==2||isSessionReady());
        }
    }

    /**
     * First-time connects are throttled to one every 5000 ms. For example, if the last retry was
     * 2000 ms ago, the attempt is deferred by 3000 ms with no message. Otherwise the retry time is
     * reset and a reconnect is posted after 5000 ms.
     */
    void connectHub(boolean isFirstTime) {
        if (!canProceed())
            return;
        boolean notifyFailure = false;
        if (isFirstTime) {
            long connectNow = new Date().getTime();
            long interval = connectNow - lastRetryTime;
            long waitMs = 5000;
            if (interval < waitMs) {
                mHandler.postDelayed(new DelayedConnectRunnable(this, isFirstTime), waitMs - interval);
            } else {
                notifyFailure = true;
                lastRetryTime = new Date().getTime();
                mHandler.postDelayed(new ReconnectRunnable(this), waitMs);
            }
        } else {
            notifyFailure = true;
            disconnecting = true;
            mHandler.post(new ResetConnectionRunnable(this));
        }
        // The first failure shows connect_fail and later ones show connect_fail_reconnect, because
        // isSubmitting is set to true after the first message.
        if (notifyFailure) {
            showMessage(getString(!isSubmitting ? ResourceIds.StringIds.connect_fail : ResourceIds.StringIds.connect_fail_reconnect));
            isSubmitting = true;
        }
    }

    void layoutUploadButton() {
        View uploadBtn = this.imgUploadBtnLayout;
        RelativeLayout.LayoutParams myParam =  (RelativeLayout.LayoutParams) uploadBtn.getLayoutParams();
        // Measures the container before the upload button margins are computed from the tool's
        // screen position.
        imgUploadMain.measure(0, 0);
        final View menuImageView=this.imgTool;
        int[] top_left = new int[2];
        menuImageView.getLocationOnScreen(top_left);
        // Landscape example: tool width 100 gives 120, then half is 60, and 60*400/640 gives a
        // container height of 37. The left margin starts at the tool's x, clamped at 0. The bottom
        // margin is the tool height plus 10.
        if(!portrait) {
            int width = menuImageView.getWidth();
            int height = menuImageView.getHeight();
            float ratio = 1.2f;
            float screen = ratio*width;
            float containerWidth = screen / 2;
            float imgRatio = 400.0f/640.0f;
            int imgContainerHeight = (int) (containerWidth * imgRatio);
            int left = top_left[0];
            int top = 0;
            if(left<0){
                left = 0;
            }
            this.imgUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imgContainerHeight));
            myParam.setMargins(left, top, 0, height+10);
        }else{
            Point screen = AppUtils.getScreenSize(this);
            int width = screen.x;
            int height = screen.y;
            int webPageHeight = 0;
            // The page height is capped by aspectRatio. For example, a 1080x1920 screen with
            // aspectRatio 1.5 gives 1920/1080=1.78>1.5, so the page height is 1620.
            if(1.0f*height/width>this.aspectRatio){
                webPageHeight = (int) (this.aspectRatio * width);
            }else{
                webPageHeight = height;
            }
            width = imgTool.getWidth();
            height = imgTool.getHeight();
            // Continuing that example: ratio 1.5 and tool width 100 give 180, then 90, then height
            // 56. The row width is 56*6.53=365, so it is centered with left=(1080-365)/2=357.
            float ratio = 1.0f*webPageHeight/screen.x;
            float ratio2 = 1.2f;
            int screen2 = (int) (width*ratio*ratio2);
            int containerWidth = screen2 / 2;
            float imgRatio = 400.0f/640.0f;
            int imgContainerHeight = (int) (containerWidth * imgRatio);
            int containerWidth2 = (int) (imgContainerHeight*6.53);
            int left = (screen.x-containerWidth2)/2;
            int top = 0;
            if(left<0){
                left = 0;
            }
            this.imgUploadBtnMainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imgContainerHeight));
            myParam.setMargins(left, top, 0,height+10);
        }
        uploadBtn.setLayoutParams(myParam);
    }

    /**
     * The image is shown only in the main pane. cachedScale is used as the index into contentItems
     * there.
     */
    void displayImage() {
        ContentItem image = null;
        if(autoPlayAudio)
        image = contentItems.get(cachedScale);
        if(autoPlayAudio)
            imageLoader.displayImage(AppUtils.toImageUri(image.getImageUrl()), ebookImage, this.imageLoadingListener);
    }

    void downloadDocument(){
        String message = "";

        // Only Documentation items can be downloaded. The type is read from currentItem, while the
        // null guard is on currentQuestion.
        if(currentQuestion == null){return;}

        QuestionType type = Enum.valueOf(QuestionType.class, currentItem.getTypeName());

        if (type != QuestionType.Documentation) {
            return;
        }

        try{
            message = currentItem.getDescription();
        }catch(Exception ex){
            message = "";
        }

        if(message == null){
            message = "";
        }

        String filename = "";
        try {
            JSONObject template = new JSONObject(currentItem.getTemplate());
            filename = template.getString("DocumentName");
            String extension = template.getString("FileExtension");
            if(TextUtils.isEmpty(extension)){
                //do nothing
            }else if(!filename.toLowerCase().endsWith("."+extension.toLowerCase())){
                filename = filename+"."+extension;
            }
        } catch (JSONException exception){
            exception.printStackTrace();
        }

        // A name with no dot has no extension to reuse, so the download is abandoned.
        int lastDot = filename.lastIndexOf(".");
        if(lastDot < 0){
            return;
        }

        String key = getRecordFilePath(currentItem.getFileKey());

        String file = AppUtils.getCachedFileName(key);

        // The local name is cached per file key, so repeated downloads of the same item reuse one
        // file. This lets the dialog tell whether that file already exists.
        if(TextUtils.isEmpty(file)) {
            String ext = filename.substring(lastDot);
            // no local name for this key yet: create one and remember it
            file = currentItem.getQuestionId() + "_"
                    + (new Date().getTime()) + ext;
            AppUtils.saveCachedFileName(file,key);
        }

        String path = new File(AppUtils.getDownloadFolder(this)) + File.separator +file;

        File f = new File(path);
        getBaseHelper().showConfirmDialog(getString(ResourceIds.StringIds.dialog_prompt), getString(f.exists() ?
                        ResourceIds.StringIds.session_content_file_download_info2 : ResourceIds.StringIds.session_content_file_download_info1),
                getString(ResourceIds.StringIds.session_content_file_download_ok), getString(ResourceIds.StringIds.session_content_file_download_cancel),
                new DownloadDocumentListener(this, f, path, message, filename), null, true);
    }

    /**
     * Built once and cached in contentNames. Later changes to the allowed type names are not
     * picked up.
     */
    List<String> getContentTypeNames() {
        if (contentNames == null) {
            contentNames = new ArrayList<String>();
            contentNames.addAll(getAllowedTypeNames());
            contentNames.add(QuestionType.OpenEnded.name());
            contentNames.add("questionTypeDrawing");
            contentNames.add("questionTypeRecording");
            contentNames.add("questionTypePage");
            contentNames.add(QuestionType.Video.name());
            contentNames.add(QuestionType.Game.name());
        }
        return contentNames;
    }
}
