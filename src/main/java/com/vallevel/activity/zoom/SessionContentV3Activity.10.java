/*
 * Moves a file by copying its bytes to a new path and then deleting the source, reporting the
 * outcome as a boolean.
 */
package com.vallevel.activity.zoom;
import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.PermissionHelper;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.domain.ServerMessage;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import microsoft.aspnet.signalr.client.http.CookieCredentials;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass with a trailing underscore from this class, and that
 * generated class is the one to start.
 */
@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

















    /**
     * Copies bytes instead of renaming. On any exception, such as a missing source when the input
     * stream opens, it logs and returns false.
     */
    public boolean moveFile(String oldPath, String newPath) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            File oldFile = new File(oldPath);
            fis = new FileInputStream(oldFile);
            File newFile = new File(newPath);
            // Any file already at the new path is removed first, so the move overwrites it.
            if (newFile.exists()) {
                newFile.delete();
            }
            fos = new FileOutputStream(newFile);
            // Copies in 8 KB chunks. The loop ends when read returns -1 at end of file, and only
            // the i bytes read are written.
            byte[] buf = new byte[8192];
            int i;
            while ((i = fis.read(buf)) > 0) {
                fos.write(buf, 0, i);
            }
            // The source is deleted only after every chunk is written, so a failure mid-copy
            // leaves the original in place.
            oldFile.delete();
            return true;
        } catch (Exception ex2) {
            ex2.printStackTrace();
            return false;
        } finally {
            // Both streams are closed whether the copy succeeded or threw. A close failure is only
            // logged and does not change the result.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex3) {
                ex3.printStackTrace();
            }
        }
    }

















}
