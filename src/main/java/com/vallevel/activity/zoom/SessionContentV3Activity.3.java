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













    SdkClient sdkClient;
    boolean dataReady;
    boolean fileListDirty;

    long lastRetryTime;



    HashMap<String,Boolean> answerStatusMap;

    int maxRetries;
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



    // true for an empty url, a blank page or one of the bundled loading pages
    private boolean isLoadingUrl(String url){
        return url == null || url.isEmpty() || url.equals("file:///android_asset/loading/loading.html")
                || url.equals("about:blank") || url.startsWith("file:///android_asset/loading/");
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
