/*
 * Part of a session activity that loads the user's photo into two image views and declares
 * callback interfaces for success, answer results and progress. A static helper rethrows any
 * throwable without declaring it, relying on generic erasure.
 */
package com.vallevel.activity.zoom;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;
import com.vallevel.activity.view.WaterMarkText;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.timer.WebViewSlowWatcher;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Recording;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.Date;
import java.util.Timer;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    boolean isShowingQuestionWeb;



    /**
     * Each view is cleared and given the transparent drawable before loading, so the previous
     * photo is not shown while the new one downloads; both views load the same URL, and only
     * headImage gets a load listener.
     */
    void displayHeadImages() {
        String photo = userInfo.getPhoto();
        slideHeadImage.setImageDrawable(null);
        slideHeadImage.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.buildImageUrl(photo), slideHeadImage);
        headImage.setImageDrawable(null);
        headImage.setImageResource(ResourceIds.DrawableIds.transparent);
        imageLoader.displayImage(AppUtils.buildImageUrl(photo), headImage, new HeadImageLoadListener(this));
    }

    interface SuccessCallback {
        void onSuccess();
    }


    interface AnswerCallback {
        void onResult(boolean success);
    }






    



    
    
    
    
	    
    
    




    public interface ProgressListener {
        void onFinish(boolean success);

        void onProgress(int progress);

        void onStart();
    }


    









    
    



    
    /**
     * The cast to T is erased at runtime, so t is thrown as it is, and T is inferred as an
     * unchecked type at the call site, which lets checked exceptions escape undeclared. It never
     * returns; the RuntimeException return type lets callers write "throw sneakyThrow(t)" so the
     * compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
