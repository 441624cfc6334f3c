/*
 * Session content screen that can check whether a list of recordings already holds one whose URL
 * matches a given name. The match is exact and case-sensitive string equality on the recording
 * URL.
 */
package com.vallevel.activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import com.vallevel.api.ActivityStart;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RedirectHandler;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import microsoft.aspnet.signalr.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.ItemListAdapter;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {


    Animation fadeAnimation;










    /**
     * Returns false as soon as any recording's URL equals name, and true otherwise. A null list
     * counts as empty, so it also returns true. name must be non-null when the list has items,
     * because name.equals is called on it.
     */
    public boolean notContainsName(List<Recording> recList, String name) {
        boolean result = true;

        if(recList != null) {
            Iterator<Recording> iterator = recList.iterator();

            // Each pass either skips a non-matching recording with continue, or leaves the
            // if-block and returns. So the method returns on the first match or once the iterator
            // runs out. Example: URLs [a, b] with name b returns false on the second pass, and
            // name c returns true after two passes.
            while(true) {
                if(iterator.hasNext()) {
                    Recording recording = iterator.next();
                    // A recording with a null URL never matches, since equals on a non-null name
                    // returns false for null.
                    if(!name.equals(recording.getUrl())) {
                        continue;
                    }

                    result = false;
                }

                return result;
            }
        } else {
            result = true;
        }

        return result;
    }

























}
