package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.vallevel.activity.view.DoubleClickWebView;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.standard.SoundRecorder.AudioFormats;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds.AnimationIds;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;

    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imgUploadImgLayout;

    @ViewById(resName = "imgUploadLibBtn")
    ViewGroup imgUploadLibBtn;

    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadLayout2;

    @ViewById(resName = "soundRecordTimeCalculatorLayout")
    View soundRecordTimeLayout;

    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;

    @ViewById(resName = "mSignOutButton")
    TextView mSignOutButton;

    Boolean autoPlayAudio = true;
    Animation fadeOutAnim, fadeAnimation2, slideOutAnimation, alphaOutAnim, alphaOutReverseAnim, slideMenuContentToolAnimation;
    Animation alphaInReverseAnim, soundRecordBtnMainLayoutAnimation, soundRecordBtnMainBodyTopLayoutAnimation;
    Animation alphaInNoDurationReverseAnim, alphaInNoDurationAnim;
    List<Animation> animationList;
    List<com.vallevel.domain.Question2> questionList;
    com.vallevel.domain.Question2 currentItem, subQuestion;

    List<View> imageViews, pendingImageViews;
    HashMap<String, Boolean> answerStatusMap;
    private ActivityResultHandler resultHandler;

    String audioKey, audioMimeType;
    SoundRecorderController soundRecorder;
    boolean contentReady;
    AudioPlayer soundPlayer;
    int pageIndex;
    private long lastActionTime;
    boolean hasError;
    long lastSaveTime;
    String errorMessage;
    boolean fileListDirty;
    boolean imageListDirty;
    private RecordingReceiver recordingReceiver;
    private BroadcastReceiver recordingReceiver2;
    private String pendingKey;
    private ScheduledFuture scheduledTask;
    Animation slideOutAnimation2;

    /**
     * Acts on currentItem when autoPlayAudio is set, otherwise on subQuestion, and does nothing
     * when that item is null. The methods below use the same choice.
     */
    private void addItem(Recording file) {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return;
        tempObj.removeRecording(file);
    }

    /**
     * Asks whether the pending files should be submitted.
     */
    private void confirmFileSubmit() {
        // Nothing is collected or shown without the submit permission. Every child tag must be a
        // Recording, or the cast fails. Only views with no answer whose content resolves to a
        // local file are queued. imageViews is replaced on each call, so it holds just this
        // round's candidates for the dialog listener.
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit"))
            return;

        updateFileList();
        imageViews = new ArrayList<>();
        for (int i = 0; i < fileUploadLayout2.getChildCount(); i++) {
            View view = fileUploadLayout2.getChildAt(i);
            Object tagObject = view.getTag();
            if (hasNoAnswer(tagObject)
                    && AppUtils.getLocalFile(this, ((Recording) tagObject).getContentUri(), false) != null) {
                imageViews.add(view);
            }
        }
        if (imageViews.size() <= 0)
            return;


        getBaseHelper().showTwoButtonDialog(getString(StringIds.dialog_prompt), getString(StringIds.file_submit_alert),
                getString(StringIds.operation_yes), getString(StringIds.operation_no),
                new FileSubmitDialogListener(this),
                null);
    }

    /**
     * Asks whether the pending images should be submitted.
     */
    private void confirmImageSubmit() {
        // This mirrors confirmFileSubmit, but it checks the Recording URL as a file path on disk.
        // pendingImageViews is rebuilt on each call, and no dialog appears when it is empty.
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit"))
            return;

        updateImageList();
        pendingImageViews = new ArrayList<>();
        for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
            View view = imgUploadImgLayout.getChildAt(i);
            Object tagObject = view.getTag();
            if (hasNoAnswer(tagObject)) {
                File imageFile = new File(((Recording) tagObject).getUrl());
                if (imageFile.exists()) {
                    pendingImageViews.add(view);
                }
            }
        }
        if (pendingImageViews.size() <= 0)
            return;

        getBaseHelper().showTwoButtonDialog(getString(StringIds.dialog_prompt), getString(StringIds.img_submit_alert),
                getString(StringIds.operation_yes), getString(StringIds.operation_no),
                new ImageSubmitDialogListener(this),
                null);
    }


    /**
     * Wraps the web view in a double-click container and configures it for content pages.
     */
    private ContentWebClient setupWebView(WebView view, ViewGroup contentLayout, BaseJsBridge jsBridge,
                                          String zoomInText, ProgressBar progressBar) {
        DoubleClickWebView subWebView = new DoubleClickWebView(this);
        subWebView.setWebView(view);
        contentLayout.addView(subWebView);

        view.getSettings().setJavaScriptEnabled(true);

        view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //提高网页渲染的优先级
        view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        view.getSettings().setDomStorageEnabled(true); // LocalStorage API
        view.getSettings().setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            //允许在https页面中加载http的图片和媒体资源
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Starts the touch tag at false so readers of it never see null.
        view.setTag(ViewIds.tag_touch, false);

        ContentWebClient client = new ContentWebClient(view, contentLayout);
        view.setWebViewClient(client);
        view.setWebChromeClient(new WebProgressChromeClient(this, zoomInText, progressBar));
        view.addJavascriptInterface(jsBridge, "androidEQ");
        view.setBackgroundResource(DrawableIds2.transparent);
        view.setBackgroundColor(Color.TRANSPARENT);
        // The alpha is zeroed after the color is set, so the background is fully see-through
        // behind transparent page content.
        view.getBackground().setAlpha(0);

        WebSettings webSettings = view.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);

        // Lets pages start audio without a tap, which auto-played content relies on.
        if (Build.VERSION.SDK_INT >= 17)
            webSettings.setMediaPlaybackRequiresUserGesture(false);

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);

        }

        view.setHorizontalScrollBarEnabled(false);
        view.setVerticalScrollBarEnabled(false);

        return client;
    }


    public static String toJson(Object src) {

        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();

        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        builder.excludeFieldsWithoutExposeAnnotation();

        return builder.create().toJson(src);
    }

    /**
     * The base scale and current scale are stored together so later zoom handling starts from a
     * consistent pair.
     */
    private void applyScale(WebView webView, int scale) {
        webView.setInitialScale(scale);
        webView.setTag(ViewIds.tag_scale, scale);
        webView.setTag(ViewIds.tag_cur_scale, scale);
    }

    /**
     * Deletes everything below the given directory, keeping the directory itself.
     */
    private void deleteDirectory(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory() || child.exists()) {
                    deleteDirectory(child);
                    try {
                        child.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * A NameNotFoundException means not installed.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }


    public interface SessionEndListener {
        void End(boolean hasEnd);
    }


    private void removeItem(Recording file) {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return;
        tempObj.updateRecording(file);
    }

    /**
     * Returns 0 when no item is selected.
     */
    final int getItemCount() {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return 0;
        return tempObj.getRemainingSlots();
    }

    /**
     * Synchronized so that a put and the completeness check that follows it run together when
     * several status callbacks arrive.
     */
    private synchronized void putStepStatus(String key, boolean defaultValue) {
        answerStatusMap.put(key, defaultValue);
        checkAllStepsDone();
    }

    private int getCompletedCount() {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return 0;
        return tempObj.getRemainingImageSlots();
    }


    /**
     * The name part before the last dot is compared case-insensitively. The extension is compared
     * only when checkExtension is true. Entries with no dot are skipped. The first match in
     * listing order wins, and "" means nothing matched. For example, "Q1.MP3" matches name "q1"
     * with suffix "mp3".
     */
    private String findLocalFile(String name, String suffix, boolean checkExtension) {
        String absolutePath = AppUtils.getLocalFileDir(this);
        File file = new File(absolutePath);
        if (file.exists()) {
            String[] items = file.list();
            if (items.length > 0) {
                for (String item : items) {
                    String temp = new File(item).getName();
                    int index = temp.lastIndexOf(".");
                    if (index >= 0) {
                        String fileName = temp.substring(0, index);
                        if (fileName.equalsIgnoreCase(name)) {
                            String url = absolutePath + File.separator + item;
                            if (checkExtension) {
                                String extension = temp.substring(index + 1);
                                if (extension.equalsIgnoreCase(suffix)) {
                                    return url;
                                }
                            } else
                                return url;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * cancel(true) may interrupt a running task. The field is cleared so repeated calls do
     * nothing.
     */
    private void cancelScheduledTask() {
        try {
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
        } catch (Exception e) {
        }
    }

    private void setRecordings(List<Recording> list) {
        Question2 tempObj = autoPlayAudio ? currentItem : subQuestion;
        if (tempObj == null)
            return;
        tempObj.setRecordings(list);
    }


    /**
     * The first assignment decides the branches below, so audioMimeType leaves this method as
     * "audio/amr". The intent is not read.
     */
    private void resolveAudioMime(Intent data) {
        audioMimeType = "audio/amr";
        if ("audio/*".equals(audioMimeType)) {
            audioMimeType = AudioFormats.getPreferredMimeType(this);
        } else if ("*/*".equals(audioMimeType)) {
            audioMimeType = "audio/3gpp";
        }
    }


    /**
     * The permission and readiness checks come first, so a denied or unready call shows nothing.
     * When the file is missing, ignoreErrors only chooses which message is shown. An existing file
     * is sent only when hasAnswer is true.
     */
    private void submitRecording(boolean ignoreErrors, boolean hasAnswer) {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit"))
            return;
        if (!isSessionReady2())
            return;

        String mp3File = buildAudioFileName();
        boolean exists = soundRecorder.fileExists(mp3File);
        if (!exists) {
            getBaseHelper().showMessageWithCode(ignoreErrors ?
                    getResources().getString(StringIds.sound_record_record_failed)
                    : getResources().getString(StringIds.sound_record_submit_file_not_existed), 0);
        } else {
            if (hasAnswer) {
                submitSoundRecord();
            }
        }
    }

    /**
     * Uses currentItem when autoPlayAudio is set, otherwise subQuestion. Returns false when that
     * item is null, or when it already has an answer and isSessionReady() is false. An unanswered
     * item always passes.
     */
    private boolean isSessionReady2() {
        if (autoPlayAudio) {
            if ((currentItem == null) || ((currentItem.hasAnswer()) && !(currentItem.hasAnswer() && isSessionReady()))) {
                return false;
            }
        } else {
            if ((subQuestion == null) || ((subQuestion.hasAnswer()) && !(subQuestion.hasAnswer() && isSessionReady()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks questionList in order, keeping the last non-empty number found for each score string,
     * and stops at the first index where both have been found. The value read from currentScore is
     * held in previous and the value from previousScore in current. Returns true only when both
     * exist, both or neither contain a decimal point, and the currentScore value is the smaller
     * one. For example, "3" from currentScore and "5" from previousScore gives 3 < 5, so true. "3"
     * against "5.0" gives false because only one has a point. Float.valueOf throws if a found
     * value is not numeric.
     */
    final boolean isScoreImproved(String currentScore, String previousScore) {
        String current = "";
        String previous = "";
        if (questionList != null && !TextUtils.isEmpty(currentScore) && !TextUtils.isEmpty(previousScore)) {
            for (int i = 0; i < questionList.size(); i++) {
                com.vallevel.domain.Question2 question2 = questionList.get(i);
                String temp1 = question2.getQuestionNumber(i, currentScore);
                if (!TextUtils.isEmpty(temp1))
                    previous = temp1;
                String temp2 = question2.getQuestionNumber(i, previousScore);
                if (!TextUtils.isEmpty(temp2))
                    current = temp2;
                if (TextUtils.isEmpty(current) || TextUtils.isEmpty(previous))
                    continue;
                else
                    break;
            }
        }
        // The decimal-point check keeps integer and fractional forms from being compared with each
        // other.
        if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(previous) && (previous.contains(".") == current.contains("."))
                && Float.valueOf(previous) < Float.valueOf(current))
            return true;
        return false;
    }

    /**
     * The file list is marked for refresh and the image list is not, before the login messages are
     * sent.
     */
    final void resetContentState() {
        fileListDirty = true;
        imageListDirty = false;
        sendStudentLogin();
        sendLoginSocket();
    }

    /**
     * An empty answerStatusMap counts as all steps done, so the contents load immediately. Once
     * one false value is seen, every later key also sets allReady to false.
     */
    private void checkAllStepsDone() {
        boolean allReady = true;
        Iterator<String> keys = answerStatusMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            if (allReady && answerStatusMap.get(key)) {
                continue;
            }
            allReady = false;
        }
        if (allReady) {
            loadSessionContentsOnUi();
        }
    }

    /**
     * This also overwrites the audioKey field. The key is "<userId>_<questionId>" and stays ""
     * when the user, the selected item or its question id is missing.
     */
    private String buildAudioKey() {
        audioKey = "";
        if (autoPlayAudio) {
            if (userInfo != null) {
                if (currentItem != null && currentItem.getQuestionId() != null) {
                    audioKey = (userInfo.getId() + "_" + currentItem.getQuestionId());
                }
            }
        } else {
            if (userInfo != null) {
                if (subQuestion != null && subQuestion.getQuestionId() != null) {
                    audioKey = (userInfo.getId() + "_" + subQuestion.getQuestionId());
                }
            }
        }
        return audioKey;
    }

    /**
     * Never returns null, so callers can iterate without checks.
     */
    final List<Recording> getSessionItems() {
        List<Recording> list = autoPlayAudio ? (currentItem == null ? null : currentItem.getValidRecordings()) : (subQuestion == null ? null : subQuestion.getValidRecordings());
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    /**
     * The extension follows audioMimeType: mp3 gives .mp3, amr gives .amr, and anything else,
     * including null, gives .3gpp. For example, user 42 and question 7 with "audio/amr" give
     * "42_7.amr". With no key the name is just ".amr".
     */
    private String buildAudioFileName() {
        return buildAudioKey() + ("audio/mp3".equals(audioMimeType) ? ".mp3" : "audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp");
    }

    /**
     * Failures are ignored because hiding the keyboard is best-effort.
     */
    final void hideSoftKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * When both views share an id, only the single-view sequence runs. Otherwise the important
     * view plays an outgoing animation and the unimportant view plays an incoming one at the same
     * moment. orderImportant chooses slide versus alpha, and playFlashbacks chooses the reverse
     * variants.
     */
    private void animateSwitch(final View important, final View unimportant, ChainedAnimationListener endActionMenory, ChainedAnimationListener endAction, boolean orderImportant, boolean playFlashbacks) {
        loadAnimations();
        if (important.getId() == unimportant.getId()) {
            animateView(important, endActionMenory, endAction, playFlashbacks);
        } else {
                Animation transition = null;
                if (orderImportant) {
                    transition = playFlashbacks ? slideOutAnimation2 : slideOutAnimation;
                    transition.setAnimationListener(endActionMenory);
                    important.clearAnimation();
                    important.startAnimation(transition);
                } else {
                    transition = playFlashbacks ? alphaOutReverseAnim : alphaOutAnim;
                    transition.setAnimationListener(endActionMenory);
                    important.clearAnimation();
                    important.startAnimation(transition);
                }

                transition = orderImportant ? (playFlashbacks ? fadeOutAnim : fadeAnimation2) : (playFlashbacks ? alphaInReverseAnim : alphaInAnim);

                transition.setAnimationListener(endAction);
                unimportant.clearAnimation();
                unimportant.startAnimation(transition);
        }
    }

    /**
     * The translation plays first, and its end listener starts nextTransition, the no-duration
     * alpha, on the same view.
     */
    private void animateView(final View view, final ChainedAnimationListener translationEndAction, final ChainedAnimationListener alphaEndAction,
                             boolean playFlashbacks) {
        loadAnimations();
        Animation transition = null;

        transition = playFlashbacks ? soundRecordBtnMainBodyTopLayoutAnimation : soundRecordBtnMainLayoutAnimation;

        Animation nextTransition = playFlashbacks ? alphaInNoDurationReverseAnim : alphaInNoDurationAnim;

        ChainedAnimationListener alphaEndActionMenory = new ChainedAnimationListener(new AnimationStartListener(this, translationEndAction),
                new AnimationEndListener(this, translationEndAction, nextTransition, alphaEndAction, view),
                null);

        transition.setAnimationListener(alphaEndActionMenory);
        view.clearAnimation();
        view.startAnimation(transition);
    }

    /**
     * Each animation is loaded once and reused. Because of this, listeners set on a shared
     * instance replace earlier ones. fillAfter keeps the end state visible. animationList must be
     * non-null before the first call, and only some instances are added to it.
     */
    private void loadAnimations() {
        if (alphaInNoDurationReverseAnim == null) {
            alphaInNoDurationReverseAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in_no_duration_reverse);
            alphaInNoDurationReverseAnim.setFillAfter(true);
            alphaInNoDurationReverseAnim.setDetachWallpaper(true);
            animationList.add(alphaInNoDurationReverseAnim);
        }

        if (alphaInNoDurationAnim == null) {
            alphaInNoDurationAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in_no_duration);
            alphaInNoDurationAnim.setFillAfter(true);
            alphaInNoDurationAnim.setDetachWallpaper(true);
        }

        if (soundRecordBtnMainLayoutAnimation == null) {
            soundRecordBtnMainLayoutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out);
            soundRecordBtnMainLayoutAnimation.setFillAfter(true);
            soundRecordBtnMainLayoutAnimation.setDetachWallpaper(true);
        }

        if (soundRecordBtnMainBodyTopLayoutAnimation == null) {
            soundRecordBtnMainBodyTopLayoutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out_reverse);
            soundRecordBtnMainBodyTopLayoutAnimation.setFillAfter(true);
            soundRecordBtnMainBodyTopLayoutAnimation.setDetachWallpaper(true);
            animationList.add(soundRecordBtnMainBodyTopLayoutAnimation);
        }

        if (slideOutAnimation == null) {
            slideOutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out_short_duration);
            slideOutAnimation.setFillAfter(true);
            slideOutAnimation.setDetachWallpaper(true);
        }

        if (slideOutAnimation2 == null) {
            slideOutAnimation2 = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_out_short_duration_reverse);
            slideOutAnimation2.setFillAfter(true);
            slideOutAnimation2.setDetachWallpaper(true);
            animationList.add(slideOutAnimation2);
        }

        if (fadeAnimation2 == null) {
            fadeAnimation2 = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_in_short_duration);
            fadeAnimation2.setFillAfter(true);
            fadeAnimation2.setDetachWallpaper(true);
        }

        if (fadeOutAnim == null) {
            fadeOutAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_in_short_duration_reverse);
            fadeOutAnim.setFillAfter(true);
            fadeOutAnim.setDetachWallpaper(true);
            animationList.add(fadeOutAnim);
        }

        if (alphaOutAnim == null) {
            alphaOutAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_out);
            alphaOutAnim.setFillAfter(true);
            alphaOutAnim.setDetachWallpaper(true);
        }

        if (alphaOutReverseAnim == null) {
            alphaOutReverseAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_out_reverse);
            alphaOutReverseAnim.setFillAfter(true);
            alphaOutReverseAnim.setDetachWallpaper(true);
            animationList.add(alphaOutReverseAnim);
        }

        if (slideMenuContentToolAnimation == null) {
            slideMenuContentToolAnimation = AnimationUtils.loadAnimation(this, AnimationIds.web_page_translate_in);
            slideMenuContentToolAnimation.setFillAfter(true);
            slideMenuContentToolAnimation.setDetachWallpaper(true);
        }

        if (alphaInAnim == null) {
            alphaInAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in);
            alphaInAnim.setFillAfter(true);

            alphaInAnim.setDetachWallpaper(true);
        }

        if (alphaInReverseAnim == null) {
            alphaInReverseAnim = AnimationUtils.loadAnimation(this, AnimationIds.web_page_alapha_in_reverse);
            alphaInReverseAnim.setFillAfter(true);
            alphaInReverseAnim.setDetachWallpaper(true);
            animationList.add(alphaInReverseAnim);
        }
    }

    /**
     * Forwards each animation callback to an optional handler, and a null handler is skipped.
     */
    public class ChainedAnimationListener implements Animation.AnimationListener {

        private OnStartListener startCallback;
        private SessionEndListener endCallback;
        private AnimationRepeatCallback repeatCallback;

        public ChainedAnimationListener(OnStartListener startCallback, SessionEndListener endCallback,
                                        AnimationRepeatCallback repeatCallback) {
            this.startCallback = startCallback;
            this.endCallback = endCallback;
            this.repeatCallback = repeatCallback;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Reports hasEnded(), or false when no animation is passed.
            if (endCallback != null)
                endCallback.End(animation == null ? false : animation.hasEnded());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatCallback != null)
                repeatCallback.onRepeat();
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startCallback != null)
                startCallback.Start();
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return fromJson(json, (Type) type);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();

        return builder.create().fromJson(json, typeOfT);
    }


    public interface OnStartListener {
        void Start();
    }
}
