/*
 * Defines part of an AndroidAnnotations session activity that loads a course logo image and
 * declares start and end callback interfaces. The logo view is hidden first and filled only when a
 * logo URL is present, with the image loader fetching the image in its own way.
 */
package com.vallevel.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.EnumType;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.github.barteksc.pdfviewer.PDFView;
import com.nostra13.universalimageloader.core.ImageLoader;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations processes this annotation and generates a subclass of this activity, which is
 * the class to launch.
 */
@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {











  void loadCourseLogo() {
    // Hiding first means that a logo left over from an earlier call is not shown when the URL is
    // missing; INVISIBLE keeps the view's layout space.
    courseBookLogo.setVisibility(View.INVISIBLE);
    // The null test comes first so equals is never called on null; a null or empty URL leaves the
    // logo hidden.
    if (courseBookLogoUrl == null || courseBookLogoUrl.equals(""))
      return;
    // The stored value is turned into a full URL by AppUtils.getImageUrl, and the listener is
    // given this activity.
    imageLoader.displayImage(AppUtils.getImageUrl(courseBookLogoUrl), courseBookLogo,
        new CourseLogoLoadListener(this));
  }















  /**
   * Callback with one boolean argument, whose meaning is set by the caller.
   */
  public interface EndListener {
    void End(boolean p0);
  }

  /**
   * Callback with no arguments.
   */
  public interface StartListener {
    void Start();
  }

}
