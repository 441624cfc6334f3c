/*
 * Fills the activity's header and menu with per-user visuals: the school logo, the profile photo
 * and a watermark showing the user name. Whether the logo and the watermark appear depends on
 * flags in courseInfo, and the photo URL and user name come from settings. Images are loaded
 * through the shared imageLoader, with listener objects taking the result for the logo and for one
 * avatar view.
 */
package com.vallevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.AudioPlayer;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.folioreader.FolioReader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {


    
    


    
    
    

    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    

    /**
     * The view is found by the resource name given here, not by the field name.
     */
    @ViewById(resName = "fileUploadBtnMainBodyTopLayout")
    View fileUploadTopLayout;


    

    
    int panelHeight;

    
    Animation slideAnimation;
    Animation bounceAnim;
    Animation fadeAnimation;
    Animation fadeOutAnim;

    
    

    
    
    
    
    
    
    
    
    

    
    
    
    








    

    String cachedValue;
    String cachedInfo;

    

    
    


    


    
    
    
    

    
    



    
    
    /**
     * The logo view is hidden before any check, so it stays invisible when the course turns the
     * logo off or no logo is stored. A load starts only when both checks pass, and its result goes
     * to SchoolLogoImageListener.
     */
    void loadSchoolLogo() {
        schoolLogoView.setVisibility(View.INVISIBLE);
        if (!courseInfo.isSchoolLogoEnabled()) {
            return;
        }
        String logo = EQLApplication.getInstance().getSchoolLogo();
        // A null logo and an empty logo are both treated as having no logo.
        if (logo == null || logo.equals("")) {
            return;
        }
        imageLoader.displayImage(
                AppUtils.getImageUrl(logo),
                schoolLogoView,
                new SchoolLogoImageListener(this));
    }
    

    
    
    /**
     * The same photo URL is loaded into two views, the slide-menu head and the main head image.
     */
    void loadProfileHeadImage() {
        final String photoUrl = this.settings.getPhoto();
    
        // Clearing the view and setting a transparent image first keeps the previous picture from
        // showing while the load runs.
        slideHeadImage.setImageDrawable(null);
        slideHeadImage.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.getImageUrl(photoUrl),
                slideHeadImage);
    
        headImageView.setImageDrawable(null);
        headImageView.setImageResource(ResourceIds.DrawableIds.transparent);
        // Only this view gets AvatarFallbackImageListener; the slide head image has no listener.
        imageLoader.displayImage(AppUtils.getImageUrl(photoUrl),
                headImageView, new AvatarFallbackImageListener(this));
    }


    
    
    /**
     * When the watermark is disabled, the name stays empty and the layout is set to GONE.
     */
    void updateMenuUserInfo() {
        TextView watermark = this.waterMarkText;
        String name = "";
        if (this.courseInfo.isWatermarkEnabled()) {
            waterMarkLayout.setVisibility(View.VISIBLE);

            name = this.settings.getUserName();
        } else {
            waterMarkLayout.setVisibility(View.GONE);
        }
        // The text is set in both branches, so a name shown earlier is cleared once the watermark
        // is turned off.
        watermark.setText(name);
    }
}
