package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.ResizeHelper;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.SessionAnim;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements ResizeHelper.ResizeHost {
    Question2 currentQuestion;
    Question2 subQuestion;
    @ViewById(resName = "fileUploadFileLayout")
    ViewGroup fileUploadFileContainer;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    PageWebClient mainBottomHelper;
    @ViewById(resName = "mLLMainPaintContainer")
    RelativeLayout mainPaintContainer;
    List<View> filesToSubmit;
    List<View> imagesToSubmit;
    HashMap<String, Boolean> mediaLoadedFlags;
    @ViewById(resName = "mVSubPaintAnswerHalf")
    View subPaintAnswerHalf;
    com.vallevel.standard.SoundRecorder.SoundRecorderController soundRecorder;
    @ViewById(resName = "soundRecordPlayStopLayout")
    View soundRecordPlayStopLayout;
    @ViewById(resName = "soundRecordPlayBtn")
    View soundRecordPlayBtn;
    @ViewById(resName = "soundRecordSubmitLayout")
    View soundRecordSubmitLayout;
    @ViewById(resName = "soundRecordSubmitBtn")
    View soundRecordSubmitBtn;
    String recordKeyBase;
    @ViewById(resName = "soundRecordTrashLayout")
    View soundRecordTrashLayout;
    @ViewById(resName = "soundRecordTrashBtn")
    View soundRecordTrashBtn;
    @ViewById(resName = "soundRecordRedoLayout")
    View soundRecordRedoLayout;
    @ViewById(resName = "soundRecordRedoBtn")
    View soundRecordRedoBtn;
    @ViewById(resName = "soundRecordSubmittingLayout")
    View soundRecordSubmittingLayout;
    private RecorderHolder recorderHolder;
    @ViewById(resName = "soundRecordSubmittingBtn")
    View soundRecordSubmittingBtn;
    @ViewById(resName = "soundRecordBtnMain")
    View soundRecordBtnMain;
    @ViewById(resName = "webAnimLayout")
    RelativeLayout webAnimLayout;
    @ViewById(resName = "imgUploadImgLayout")
    ViewGroup imageUploadLayout2;
    final CookieCredentials cookieCredentials = new CookieCredentials();
    Integer currentIndex2 = -1;
    Boolean isMainContent = true;
    private ScheduledFuture scheduledTask;
    boolean busy;
    boolean contentReloaded;
    boolean contentLoading;
    String audioMimeType;
    private BroadcastReceiver mediaReceiver;
    List<Animation> animationList;
    Animation slideIn;
    Animation slideOut;
    Animation slideOutReverse;
    Animation slideOutShort;
    Animation slideInShort;
    Animation slideOutShortReverse;
    Animation slideInShortReverse;
    Animation fadeIn;
    Animation fadeOut;
    Animation fadeInReverse;
    List<Question2> questionList;
    Animation fadeOutReverse;
    Animation fadeInNoDurationReverse;
    Animation fadeInNoDuration;

    /**
     * The state starts at 1 for a new holder.
     */
    public static class RecorderHolder {
        public int state;
        public com.vallevel.standard.SoundRecorder.SoundRecorderController recorder;

        public RecorderHolder(com.vallevel.standard.SoundRecorder.SoundRecorderController recorderController) {
            this.recorder = recorderController;
            this.state = 1;
        }
    }

    public interface OnStartListener {
        void Start();
    }

    public interface OnEndListener {
        void End(boolean result);
    }

    public static String toPrettyJson(Object obj) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        return gsonBuilder.create().toJson(obj);
    }

    private void resolveAudioMimeType(Intent intent) {
        // After this call audioMimeType is always "audio/amr", so the branches below are not
        // reached. The intent argument is not read.
        audioMimeType = "audio/amr";
        if ("audio/*".equals(audioMimeType)) {
            audioMimeType = com.vallevel.standard.SoundRecorder.AudioFormats.getDefaultMimeType(this);
        } else if ("*/*".equals(audioMimeType)) {
            audioMimeType = "audio/3gpp";
        }
    }

    /**
     * When both views have the same id, a swap cannot be shown, so the view slides out and is
     * covered instead. In that case showCallbacks serves as the revert callbacks.
     */
    private void animateViewSwap(View hideView, View showView, AnimationCallbacks hideCallbacks, AnimationCallbacks showCallbacks, boolean useSlide, boolean reverse) {
        loadAnimations();
        if (hideView.getId() == showView.getId()) {
            animateViewOut(hideView, hideCallbacks, showCallbacks, reverse);
            return;
        }

        if (useSlide) {
            // Each view's old animation is cleared before the new one starts, so a running
            // animation cannot fire its listener onto the new one.
            Animation outAnim = reverse ? slideOutShortReverse : slideOutShort;
            outAnim.setAnimationListener(hideCallbacks);
            hideView.clearAnimation();
            hideView.startAnimation(outAnim);

            Animation inAnim = reverse ? slideInShortReverse : slideInShort;
            inAnim.setAnimationListener(showCallbacks);
            showView.clearAnimation();
            showView.startAnimation(inAnim);
        } else {
            Animation outAnim = reverse ? fadeOutReverse : fadeOut;
            outAnim.setAnimationListener(hideCallbacks);
            hideView.clearAnimation();
            hideView.startAnimation(outAnim);

            Animation inAnim = reverse ? fadeInReverse : fadeIn;
            inAnim.setAnimationListener(showCallbacks);
            showView.clearAnimation();
            showView.startAnimation(inAnim);
        }
    }

    /**
     * The exit slide's end callback receives the zero-duration fade, which covers the view once
     * the slide finishes.
     */
    private void animateViewOut(final View hideView, final AnimationCallbacks normalCallbacks, final AnimationCallbacks revertCallbacks, boolean reverse) {
        loadAnimations();
        Animation exitAnim = reverse ? slideOutReverse : slideOut;
        Animation coverAnim = reverse ? fadeInNoDurationReverse : fadeInNoDuration;
        exitAnim.setAnimationListener(new AnimationCallbacks(
                new SessionContentV3AnimationStartCallback(this, normalCallbacks),
                new SessionContentV3AnimationEndCallback(this, normalCallbacks, coverAnim, revertCallbacks, hideView),
                null));
        hideView.clearAnimation();
        hideView.startAnimation(exitAnim);
    }

    /**
     * Both scale tags start at the initial scale, so the current scale begins equal to the base
     * scale.
     */
    private void applyScale(WebView webView, int scale) {
        webView.setInitialScale(scale);
        webView.setTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_scale, scale);
        webView.setTag(com.vallevel.standard.activity.ResourceIds.ViewIds.tag_cur_scale, scale);
    }

    private void addRecord(com.vallevel.domain.Recording record) {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        // The target question follows isMainContent, so this acts on the sub-question while it is
        // shown; with no question it does nothing.
        if (question == null) return;
        question.addRecording(record);
    }

    /**
     * Only the contents are removed; dir itself is left in place. Subdirectories are emptied
     * before each one is deleted.
     */
    private void deleteRecursively(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() || child.exists()) {
                    deleteRecursively(child);
                    try {
                        child.delete();
                    } catch (Exception ignored) {}
                }
            }
        }
    }

    /**
     * A package that is not found is reported as not installed, after its stack trace is logged.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo != null;
    }

    private void removeRecord(com.vallevel.domain.Recording record) {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        if (question == null) return;
        question.removeRecording(record);
    }

    /**
     * A file matches when the part of its name before the last dot equals fileName, ignoring case.
     * Names without a dot never match. When checkExtension is set, the text after the last dot
     * must also equal ext. The method returns "" when nothing matches.
     */
    private String findCachedFile(String fileName, String ext, boolean checkExtension) {
        String dirPath = com.vallevel.core.AppUtils.getCacheDirPath(this);
        File dir = new File(dirPath);
        if (dir.exists()) {
            String[] files = dir.list();
            if (files.length > 0) {
                for (String file : files) {
                    File f = new File(file);
                    String name = f.getName();
                    int dotIndex = name.lastIndexOf(".");
                    if (dotIndex >= 0 && name.substring(0, dotIndex).equalsIgnoreCase(fileName)) {
                        String path = dirPath + File.separator + file;
                        if (checkExtension && name.substring(dotIndex + 1).equalsIgnoreCase(ext)) {
                            return path;
                        }
                        if (!checkExtension) {
                            return path;
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * This is synchronized because loads can report from other threads. The put and the all-loaded
     * check must stay together so the last load to finish triggers the refresh exactly once.
     */
    private synchronized void setMediaLoaded(String key, boolean loaded) {
        mediaLoadedFlags.put(key, loaded);
        checkAllMediaLoaded();
    }

    /**
     * Missing directories are created on each call, so callers receive a path that exists if
     * mkdirs succeeded.
     */
    private String getTempDirectory() {
        String baseDir = com.vallevel.core.AppUtils.getDataDirPath(this);
        File baseFile = new File(baseDir);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        String tempPath = baseDir + "/Temp";
        File tempFile = new File(tempPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        return tempPath;
    }

    private void addRecordList(List<com.vallevel.domain.Recording> records) {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        if (question == null) return;
        question.addRecordings(records);
    }

    /**
     * Sound submission needs the "questionRecordSubmit" permission. A missing recording file shows
     * a different message depending on whether the record button or the submit button triggered
     * the check.
     */
    private void checkSoundSubmit(boolean isRecordBtn, boolean isSubmitBtn) {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit")) return;
        if (!canSubmitSound()) return;

        String fileName = buildSoundFileName();
        boolean exists = soundRecorder.recordingExists(fileName);
        if (!exists) {
            if (isRecordBtn) {
                getBaseHelper().showToast(getResources().getString(com.vallevel.standard.activity.ResourceIds.StringIds.sound_record_record_failed), 0);
            } else {
                getBaseHelper().showToast(getResources().getString(com.vallevel.standard.activity.ResourceIds.StringIds.sound_record_submit_file_not_existed), 0);
            }
        } else if (isSubmitBtn) {
            submitSoundRecord();
        }
    }

    /**
     * Only children tagged as attachments whose file exists locally are offered for submission. No
     * dialog is shown when there are none.
     */
    private void promptFileSubmit() {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit")) return;
        updateFileList();
        filesToSubmit = new ArrayList<>();
        for (int i = 0; i < fileUploadFileContainer.getChildCount(); i++) {
            View child = fileUploadFileContainer.getChildAt(i);
            Object tag = child.getTag();
            if (!isAttachmentTag(tag)) continue;
            com.vallevel.domain.Recording record = (com.vallevel.domain.Recording) tag;
            if (com.vallevel.core.AppUtils.findLocalFile(this, record.getContentUri(), false) != null) {
                filesToSubmit.add(child);
            }
        }
        if (filesToSubmit.size() > 0) {
            getBaseHelper().showConfirmDialog(
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.dialog_prompt),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.file_submit_alert),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_yes),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_no),
                    new SessionExitDialogListener(this), null);
        }
    }

    /**
     * Returns true only if both score keys resolve to values and the first is numerically lower.
     * For example, "3.5" and "4.0" give true, but "3" and "4.5" give false because only one of
     * them has a decimal point.
     */
    final boolean isScoreLower(String scoreKey1, String scoreKey2) {
        String value1 = "";
        String value2 = "";
        if (questionList != null && !TextUtils.isEmpty(scoreKey1) && !TextUtils.isEmpty(scoreKey2)) {
            for (int i = 0; i < questionList.size(); i++) {
                Question2 q = questionList.get(i);
                // Scanning stops once both values are found. A key found in a later question
                // replaces nothing already set, because only non-empty results are kept.
                String val1 = q.getQuestionNumber(i, scoreKey1);
                if (!TextUtils.isEmpty(val1)) value1 = val1;
                String val2 = q.getQuestionNumber(i, scoreKey2);
                if (!TextUtils.isEmpty(val2)) value2 = val2;
                if (!TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)) {
                    break;
                }
            }
        }

        // Both values must be found and written in the same form (with or without a decimal point).
        return !TextUtils.isEmpty(value1) && !TextUtils.isEmpty(value2)
                && value1.contains(".") == value2.contains(".")
                && Float.valueOf(value1).floatValue() < Float.valueOf(value2).floatValue();
    }

    /**
     * Images are checked by their URL as a local file path, unlike files, which are looked up by
     * content URI.
     */
    private void promptImageSubmit() {
        if (!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit")) return;
        updateImageList();
        imagesToSubmit = new ArrayList<>();
        for (int i = 0; i < imageUploadLayout2.getChildCount(); i++) {
            View child = imageUploadLayout2.getChildAt(i);
            Object tag = child.getTag();
            if (!isAttachmentTag(tag)) continue;
            com.vallevel.domain.Recording record = (com.vallevel.domain.Recording) tag;
            if (new File(record.getUrl()).exists()) {
                imagesToSubmit.add(child);
            }
        }
        if (imagesToSubmit.size() > 0) {
            getBaseHelper().showConfirmDialog(
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.dialog_prompt),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.img_submit_alert),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_yes),
                    getString(com.vallevel.standard.activity.ResourceIds.StringIds.operation_no),
                    new SessionContentDialogListener(this), null);
        }
    }

    /**
     * This counts remaining slots for the question being shown and returns 0 when there is none.
     */
    final int getCurrentCount() {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        return question == null ? 0 : question.getRemainingSlots();
    }

    /**
     * This is the image-slot counterpart of getCurrentCount.
     */
    private int getTotalCount() {
        Question2 question = isMainContent ? currentQuestion : subQuestion;
        return question == null ? 0 : question.getRemainingImageSlots();
    }

    /**
     * cancel(true) may interrupt a running task. The reference is cleared so a second call does
     * nothing.
     */
    private void cancelScheduledTask() {
        try {
            if (scheduledTask != null) {
                scheduledTask.cancel(true);
                scheduledTask = null;
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns false when there is no current question. It also returns false when the question
     * already has an answer and the session is disabled; in every other case it returns true.
     */
    private boolean canSubmitSound() {
        if (isMainContent) {
            if (currentQuestion == null) return false;
            if (currentQuestion.hasAnswer()) {
                if (!currentQuestion.hasAnswer() || !isSessionEnabled()) return false;
            }
        } else {
            if (subQuestion == null) return false;
            if (subQuestion.hasAnswer()) {
                if (!subQuestion.hasAnswer() || !isSessionEnabled()) return false;
            }
        }
        return true;
    }

    /**
     * The flags are set before the login messages are sent, so any response handled afterwards
     * sees the reloaded state.
     */
    final void reloadContent() {
        contentReloaded = true;
        contentLoading = false;
        sendStudentLogin();
        sendStudentLoginMessage();
    }

    /**
     * An empty flag map counts as all loaded, so refreshContents runs straight away.
     */
    private void checkAllMediaLoaded() {
        boolean allLoaded = true;
        for (String key : mediaLoadedFlags.keySet()) {
            if (allLoaded && mediaLoadedFlags.get(key)) continue;
            allLoaded = false;
        }
        if (allLoaded) {
            refreshContents();
        }
    }

    /**
     * The key is settings id, then "_", then question id. It stays "" when settings, the question
     * or its id is missing, and it is also stored in recordKeyBase.
     */
    private String buildRecordKey() {
        recordKeyBase = "";
        if (isMainContent && settings != null && currentQuestion != null && currentQuestion.getQuestionId() != null) {
            recordKeyBase = settings.getId() + "_" + currentQuestion.getQuestionId();
        } else if (!isMainContent && settings != null && subQuestion != null && subQuestion.getQuestionId() != null) {
            recordKeyBase = settings.getId() + "_" + subQuestion.getQuestionId();
        }
        return recordKeyBase;
    }

    /**
     * The result is never null; it is empty when there is no question or no valid recording.
     */
    final List<com.vallevel.domain.Recording> getContentList() {
        List<com.vallevel.domain.Recording> list = null;
        if (isMainContent) {
            list = currentQuestion == null ? null : currentQuestion.getValidRecordings();
        } else {
            list = subQuestion == null ? null : subQuestion.getValidRecordings();
        }
        if (list == null) list = new ArrayList<>();
        return list;
    }

    /**
     * The name is the record key plus an extension picked from audioMimeType. For example,
     * settings id 12 and question id 34 with "audio/amr" give "12_34.amr". When no key can be
     * built the name is just the extension, such as ".amr".
     */
    private String buildSoundFileName() {
        String base = buildRecordKey();
        return base + ("audio/mp3".equals(audioMimeType) ? ".mp3" : ("audio/amr".equals(audioMimeType) ? ".amr" : ".3gpp"));
    }

    /**
     * A missing input service or window token is ignored, because hiding the keyboard is best
     * effort.
     */
    final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception ignored) {}
    }

    /**
     * Animations are loaded lazily, once each, and then reused. fillAfter keeps each view in its
     * final state after the animation ends. Only fadeInNoDurationReverse and the other reverse
     * variants are added to animationList, and that list must exist before the first call.
     */
    private void loadAnimations() {
        if (fadeInNoDurationReverse == null) {
            fadeInNoDurationReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in_no_duration_reverse);
            // Fill-after matters here. Without it the view would snap back to its starting
            // position or alpha when the animation ends.
            fadeInNoDurationReverse.setFillAfter(true);
            fadeInNoDurationReverse.setDetachWallpaper(true);
            animationList.add(fadeInNoDurationReverse);
        }
        if (fadeInNoDuration == null) {
            fadeInNoDuration = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in_no_duration);
            fadeInNoDuration.setFillAfter(true);
            fadeInNoDuration.setDetachWallpaper(true);
        }
        if (slideOut == null) {
            slideOut = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out);
            slideOut.setFillAfter(true);
            slideOut.setDetachWallpaper(true);
        }
        if (slideOutReverse == null) {
            slideOutReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out_reverse);
            slideOutReverse.setFillAfter(true);
            slideOutReverse.setDetachWallpaper(true);
            animationList.add(slideOutReverse);
        }
        if (slideOutShort == null) {
            slideOutShort = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out_short_duration);
            slideOutShort.setFillAfter(true);
            slideOutShort.setDetachWallpaper(true);
        }
        if (slideOutShortReverse == null) {
            slideOutShortReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_out_short_duration_reverse);
            slideOutShortReverse.setFillAfter(true);
            slideOutShortReverse.setDetachWallpaper(true);
            animationList.add(slideOutShortReverse);
        }
        if (slideInShort == null) {
            slideInShort = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_in_short_duration);
            slideInShort.setFillAfter(true);
            slideInShort.setDetachWallpaper(true);
        }
        if (slideInShortReverse == null) {
            slideInShortReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_in_short_duration_reverse);
            slideInShortReverse.setFillAfter(true);
            slideInShortReverse.setDetachWallpaper(true);
            animationList.add(slideInShortReverse);
        }
        if (fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_out);
            fadeOut.setFillAfter(true);
            fadeOut.setDetachWallpaper(true);
        }
        if (fadeOutReverse == null) {
            fadeOutReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_out_reverse);
            fadeOutReverse.setFillAfter(true);
            fadeOutReverse.setDetachWallpaper(true);
            animationList.add(fadeOutReverse);
        }
        if (slideIn == null) {
            slideIn = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_translate_in);
            slideIn.setFillAfter(true);
            slideIn.setDetachWallpaper(true);
        }
        if (fadeIn == null) {
            fadeIn = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in);
            fadeIn.setFillAfter(true);
            fadeIn.setDetachWallpaper(true);
        }
        if (fadeInReverse == null) {
            fadeInReverse = AnimationUtils.loadAnimation(this, com.vallevel.standard.activity.ResourceIds.AnimIds.web_page_alapha_in_reverse);
            fadeInReverse.setFillAfter(true);
            fadeInReverse.setDetachWallpaper(true);
            animationList.add(fadeInReverse);
        }
    }

    /**
     * Each distinct, non-empty asset URL gets one false flag and one load. When any load is
     * started, the method returns early and refreshContents waits for the flags to turn true
     * through setMediaLoaded. Otherwise the refresh happens at once.
     */
    final void prepareSessionMedia() {
        if (sessionAnim != null) {
            mediaLoadedFlags = new HashMap<>();
            List<SessionAnim.AnimationAsset> pendingAssets = new ArrayList<>();
            sessionAnim.setSessionId(sessionId);

            SessionAnim.AnimationAsset animation = new SessionAnim.AnimationAsset(sessionAnim.getCorrectImageFileName(), "gif", sessionAnim.getCorrectImage());
            pendingAssets.add(animation);
            sessionAnim.setCorrectImageProperty(animation);

            animation = new SessionAnim.AnimationAsset(sessionAnim.getInCorrectImageFileName(), "gif", sessionAnim.getInCorrectImage());
            pendingAssets.add(animation);
            sessionAnim.setInCorrectImageProperty(animation);

            animation = new SessionAnim.AnimationAsset(sessionAnim.getCorrectAudioFileName(), "mp3", sessionAnim.getCorrectAudio());
            pendingAssets.add(animation);
            sessionAnim.setCorrectAudioProperty(animation);

            animation = new SessionAnim.AnimationAsset(sessionAnim.getInCorrectAudioFileName(), "mp3", sessionAnim.getInCorrectAudio());
            pendingAssets.add(animation);
            sessionAnim.setInCorrectAudioProperty(animation);

            List<SessionAnim.AnimationAsset> assetsToLoad = new ArrayList<>();
            for (SessionAnim.AnimationAsset asset : pendingAssets) {
                String resId = asset.getUrl();
                // Several assets can share a URL, for example the same audio for correct and
                // incorrect answers. They are loaded only once.
                if (resId == null || resId.equals("") || mediaLoadedFlags.containsKey(resId)) continue;
                mediaLoadedFlags.put(resId, false);
                assetsToLoad.add(asset);
            }

            if (assetsToLoad.size() > 0) {
                for (SessionAnim.AnimationAsset asset : assetsToLoad) {
                    loadCachedFile(asset.getFileName(), asset.getFileType(), asset.getUrl(), asset.getLocalPath());
                }
                return;
            }
        }
        refreshContents();
    }

    /**
     * The file name is rebuilt for both calls, so a change to the current question between them
     * would alter it.
     */
    private void playRecordedSound() {
        if (recorderHolder == null) return;
        com.vallevel.standard.SoundRecorder.SoundRecorderController recorderController = recorderHolder.recorder;
        if (recorderController.recordingExists(buildSoundFileName())) {
            recorderController.play(buildSoundFileName(), 0);
        }
    }

    /**
     * The receiver is registered only once. Media mount intents carry file-scheme data, so without
     * addDataScheme("file") the filter would not match them.
     */
    private void registerMediaReceiver() {
        if (mediaReceiver == null) {
            mediaReceiver = new SessionContentV3ReceiverStop(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.MEDIA_EJECT");
            filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            filter.addAction("android.intent.action.MEDIA_MOUNTED");
            filter.addDataScheme("file");
            registerReceiver(mediaReceiver, filter);
        }
    }

    /**
     * A null or empty URL, a blank page or any page under the bundled loading folder counts as
     * still loading.
     */
    private boolean isLoadingUrl(String url) {
        return url == null || url.isEmpty()
                || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank")
                || url.startsWith("file:///android_asset/loading/");
    }

    public class AnimationCallbacks implements Animation.AnimationListener {
        private OnStartListener startListener;
        private OnEndListener endListener;
        private AnimationRepeatListener repeatListener;

        public AnimationCallbacks(OnStartListener onStartListener, OnEndListener onEndListener, AnimationRepeatListener animationRepeatListener) {
            this.startListener = onStartListener;
            this.endListener = onEndListener;
            this.repeatListener = animationRepeatListener;
        }

        /**
         * hasEnded separates a finished animation from one cut short, and a null animation is
         * reported as not finished.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            if (endListener != null) {
                endListener.End(animation == null ? false : animation.hasEnded());
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (repeatListener != null) {
                repeatListener.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (startListener != null) {
                startListener.Start();
            }
        }
    }
}
