/*
 * An Android screen for a session's content, built on SessionBaseActivity and acting as the resize
 * host for KeyboardResizer. It binds its views by resource name, decides whether the session
 * counts as being in the foreground, and supplies an empty resume hook and an edit lock that is
 * never set. The foreground check reads the panel state and the flagRe flag, which come from the
 * base class or elsewhere in the class.
 */
package com.vallevel.activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.core.ActivityResultHandler;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.MediaHelper;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.QuestionBase2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost {

    /**
     * Each view is looked up by the resource name string given, and a name that the layout lacks
     * leaves its field null.
     */
    @ViewById(resName = "mExitTool")
    View mExitTool;

    String cachedStringDb;





    @ViewById(resName = "mMainBottomWebViewMask")
    View mainBottomWebViewMask;


    @ViewById(resName = "sessionContentList")
    RecyclerView rvQuestionList;




    @ViewById(resName = "questionIndexLayout")
    View rlQuestionCounter;



    @ViewById(resName = "mTVUserName")
    TextView mTVUserName;






    @ViewById(resName = "mLLSubPaintMask")
    View ll_sub_paint_mask;



    @ViewById(resName = "questionTotalCount")
    TextView questionTotalCount;








    @ViewById(resName = "mSubWebViewMask")
    View subWebViewMask;






    @ViewById(resName = "mIVAnswerStatusImg")
    ImageView ivAnswerStatusImg;



    @ViewById(resName = "mIVPaintAnswer_L")
    ImageView ivPaintAnswer_L;

    @ViewById(resName = "mIVPaintAnswer_S")
    ImageView ivPaintAnswer_S;

    @ViewById(resName = "mPVPaintSketch")
    EQ_PaintView mPVPaintSketch;

    @ViewById(resName = "soundRecordPlayStopRemoteLayout")
    View soundRecordPlayStopRemoteLayout;




    /**
     * This field has no injection annotation, so it stays null until some code assigns it.
     */
    Animation recordAnimation;








    // Stays active while a document or an upload panel is shown; otherwise only while the app is in front
    public boolean isInForeground() {
        // Because && binds tighter than ||, a true flagRe always forces the task check. For
        // example, with flagRe false and a primary panel visible, the condition is false and the
        // method returns true without asking the system.
        if (!isNonPdfDocument() && !isSecondaryPanelVisible() && !isPrimaryPanelVisible() || flagRe) {
            // The string "activity" is the value of Context.ACTIVITY_SERVICE.
            ActivityManager systemService = (ActivityManager) getSystemService("activity");
            String packageName = getPackageName();
            // Only the single topmost task is requested.
            List<ActivityManager.RunningTaskInfo> runningTasks = systemService.getRunningTasks(1);
            // The size check guards the empty list, which yields false rather than an index error.
            return runningTasks.size() > 0 && runningTasks.get(0).topActivity.getPackageName().equals(packageName);
        }
        return true;
    }



























    /**
     * The body is empty, so a call changes no state.
     */
    void onSessionResume() {

    }


















    /**
     * This always returns false, so any check that relies on it never treats editing as locked.
     */
    boolean isEditLocked() {
        return false;
    }










}
