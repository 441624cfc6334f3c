/*
 * Declares a session screen activity that builds on the shared session zoom base activity, acts as
 * a keyboard resize host, and keeps one result handler of its own.
 */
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

/**
 * AndroidAnnotations generates a subclass of this activity, named with a trailing underscore, and
 * that generated class is the one to register in the manifest and start with an intent.
 */
@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {









    /**
     * Because this field is private, only this class can read or set it; the base activity and the
     * generated subclass cannot reach it directly.
     */
    private ActivityResultHandler resultHandler;










































}
