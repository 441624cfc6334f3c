/*
 * Part of a session screen activity that paces connection attempts to a hub. connectHub uses the
 * time since the last counted retry to choose between deferring, scheduling a reconnect or
 * resetting the connection. Each attempt is carried out by runnables posted to mHandler. The
 * method shares lastRetryTime, disconnecting and isSubmitting with the rest of the class, and
 * shows a failure message for each counted attempt.
 */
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

    /**
     * Epoch milliseconds of the last first-time attempt that passed the 5-second gate; it starts
     * at 0, so the first call passes the gate.
     */
    long lastRetryTime;

























    /**
     * Posts one of DelayedConnectRunnable, ReconnectRunnable or ResetConnectionRunnable, and posts
     * nothing when canProceed() is false.
     */
    void connectHub(boolean isFirstTime) {
        if (!canProceed())
            return;
        boolean notifyFailure = false;
        if (isFirstTime) {
            long connectNow = new Date().getTime();
            long interval = connectNow - lastRetryTime;
            long waitMs = 5000;
            // If the last counted retry was 3000 ms ago, interval is 3000 and a deferred attempt
            // is posted after 2000 ms with no message. At 6000 ms ago, the message is shown, the
            // timestamp is renewed and a ReconnectRunnable runs after 5000 ms.
            if (interval < waitMs) {
                mHandler.postDelayed(new DelayedConnectRunnable(this, isFirstTime), waitMs - interval);
            } else {
                notifyFailure = true;
                lastRetryTime = new Date().getTime();
                mHandler.postDelayed(new ReconnectRunnable(this), waitMs);
            }
        } else {
            // A non-first call skips the gate, marks the connection as disconnecting and posts the
            // reset at once.
            notifyFailure = true;
            disconnecting = true;
            mHandler.post(new ResetConnectionRunnable(this));
        }
        // The first counted failure shows connect_fail; setting isSubmitting afterwards makes
        // later ones show connect_fail_reconnect until isSubmitting is set back to false.
        if (notifyFailure) {
            showMessage(getString(!isSubmitting ? ResourceIds.StringIds.connect_fail : ResourceIds.StringIds.connect_fail_reconnect));
            isSubmitting = true;
        }
    }




}
