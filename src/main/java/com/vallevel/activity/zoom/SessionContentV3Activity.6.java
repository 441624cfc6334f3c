/*
 * Lazily builds and caches one API client bound to this activity, and closes the held web socket
 * when one exists. Both members work on fields of the activity itself, so they share its lifetime.
 */
package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient;
import com.vallevel.core.DisplayUtils;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.ResizeHost;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AndroidAnnotations generates a subclass of this activity from this annotation, and that
 * generated class is the one that gets launched.
 */
@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements ResizeHost {










    /**
     * Stays null until getHelper first runs, so other code should read it through getHelper rather
     * than directly.
     */
    ApiClient helper;






























    /**
     * Creates the client on the first call, passing this activity as its context, and returns that
     * same instance on every later call.
     */
    ApiClient getHelper() {
        if (helper == null) {
            helper = new ApiClient(this);
        }

        return helper;

    }















    /**
     * Does nothing when no socket is held. The field is not cleared here, so a second call runs
     * h() again on the same object.
     */
    void closeWebSocket() {
        if (webSocket != null) {
            webSocket.h();
        }
    }






























}
