/*
 * Declares a session screen activity that AndroidAnnotations processes through @EActivity, built
 * on SessionBaseActivity and serving as a KeyboardResizer.ResizeHost; its body holds one static
 * helper that rethrows any Throwable without a checked-exception declaration.
 */
package com.vallevel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.domain.Question2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import app.adapter.z;
import java.util.Date;
import java.util.Timer;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {










	/**
	 * T is inferred at each call site, so checked exceptions pass through methods that do not
	 * declare them; the cast is erased and never raises ClassCastException. The RuntimeException
	 * return is never produced but lets callers write throw rethrow(e), so the compiler sees that
	 * path end.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }


}
