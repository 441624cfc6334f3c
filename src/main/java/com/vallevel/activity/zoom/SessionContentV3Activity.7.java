/*
 * Declares an AndroidAnnotations activity that extends the zoom session base activity and can
 * serve as a host for keyboard resizing; its shown body holds one playback reset flag and two
 * single-method callback interfaces, one reporting an end with a boolean result and one signalling
 * a start.
 */
package com.vallevel.activity.zoom;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.RecordPayload;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionOptions;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass named with a trailing underscore, and that generated
 * class is the one to register and launch, so annotated views and thread hops get wired in.
 */
@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost{



    /**
     * Package-private with no initializer, so it starts false on each new instance and
     * same-package classes can set it directly.
     */
    boolean playbackReset;

    




    















    







  
    
    
    
    






    // ============================================================
    // Callbacks
    // ============================================================

    public interface EndCallback {
        /**
         * Returns one boolean outcome to the caller; with a single abstract method it can be
         * passed as a lambda.
         */
        void End(boolean result);
    }

    public interface StartCallback {
        /**
         * Takes no arguments and returns nothing, so it can only signal that something began.
         */
        void Start();
    }





























}
