/*
 * Session content screen built as an AndroidAnnotations activity that also serves as a keyboard
 * resize host. Its file helper moves a file by copying its bytes to a new path, then deleting the
 * source, and reports success as a boolean.
 */
package com.vallevel.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.ActivityHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Member;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.ServerSignal;
import com.vallevel.domain.Session2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;

import app.adapter.ItemListAdapter;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import me.shaohui.advancedluban.Luban;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass of this activity from this annotation, and that
 * generated subclass is the one that gets launched.
 */
@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {
















































































    /**
     * Moves by copy-then-delete instead of renaming, so the destination may be in any directory
     * the app can write. Returns false if opening, reading or writing throws.
     */
    public boolean moveFile(String sourcePath, String destinationPath) {
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            File inputFile = new File(sourcePath);
            inStream = new FileInputStream(inputFile);

            File outputFile = new File(destinationPath);
            // Any file already at the destination is replaced, not appended to.
            if (outputFile.exists()) outputFile.delete();
            outStream = new FileOutputStream(outputFile);

            // Copies in 8192-byte chunks until read returns -1 at end of stream. For example, a
            // 20000-byte file is written as 8192, 8192 and 3616 bytes, and an empty source yields
            // an empty destination.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }

            // Delete the original file after successful move
            inputFile.delete();
            // True reflects the finished copy; the result of deleting the source is not checked.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The source is deleted only after a full copy, so on an exception it stays in place.
            return false;
        } finally {
            // Runs whether the copy succeeded or threw; a stream that never opened is still null
            // and is skipped.
            try {
                if (outStream != null) outStream.close();
                if (inStream != null) inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }














}
