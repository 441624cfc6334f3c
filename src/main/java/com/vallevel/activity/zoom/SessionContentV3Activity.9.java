/*
 * Declares a session content activity that extends SessionZoomBaseActivity and implements
 * KeyboardResizer.ResizeHost, so it can be passed wherever that host type is expected; it holds a
 * hub connection id and defines a callback type for reporting whether an answer process started.
 */
package com.vallevel.activity.zoom;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.ApiClient;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ContentRedirectHandler;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.SessionChecks;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import ui.adapter.content.AnswerAdapter;
import ui.adapter.content.ResultListAdapter;

/**
 * AndroidAnnotations generates a subclass of this activity with a trailing underscore in its name,
 * and that generated class is the one to register and start.
 */
@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {




    /**
     * Package-private, so code in this package can read or set it directly; it starts as null
     * until assigned, so readers must allow for null.
     */
    String hubConnectionId;

    /**
     * Package-private nested callback, so only code in this package can implement it.
     */
    interface AnswerCallback {
        /**
         * A true result means the process started; false means it did not.
         */
        void onResult(boolean processStarted);
    }
































}
