/*
 * Sets up and drives a session content screen. initViews fills labels from session state, hides
 * most toolbar items, wires the answer list and loads the screen's animations. goToNextItem and
 * goToPreviousItem move cachedScale through contentItems and redraw with displayImage, showing a
 * toast at either end. clearSessionData resets every question and its sub-questions, then shows a
 * valid page again. applyLayoutMetrics passes orientation and sizes to the base helper, which lays
 * out the toolbar buttons.
 */
package com.vallevel.activity.zoom;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    /**
     * Injected from the view resource named sessionTitleTopText; initViews null-checks it before
     * each use, so it is treated as optional.
     */
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTextV3;





    boolean isViewAnswer;








    boolean isNotReady;


    void initViews() {
        // Offline sessions show the offline status string; otherwise fileUploadLabel is wrapped in
        // parentheses, so "abc" is shown as "(abc)".
        if (offlineSession) {
            menuIpText.setText(getString(ResourceIds.StringIds.Status_Offline));
        } else {
            menuIpText.setText(String.format("(%1$s)", fileUploadLabel));
        }
        updateMainScreen(audioPlaying, false);

        if (sessionTitleText != null) {
            sessionTitleText.setText(sessionTitle);
        }
        if (sessionTitleTextV3 != null) {
            sessionTitleTextV3.setText(sessionTitle);
        }

        // The welcome text is visible only when mySessionType equals "Interactive"; mySessionType
        // must be non-null here or equals throws.
        welcomeInfo.setVisibility(mySessionType.equals("Interactive") ? View.VISIBLE : View.GONE);
        // INVISIBLE hides these tools but keeps their layout space, unlike GONE; the title and
        // question index are faded to alpha 0 rather than hidden.
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(View.INVISIBLE);
        }
        if (sessionTitleTextV3 != null) {
            sessionTitleTextV3.setAlpha(0.0f);
        }
        questionIndexLayout.setAlpha(0.0f);
        sketchTool.setVisibility(View.INVISIBLE);
        preTool.setVisibility(View.INVISIBLE);

        String fullName = userInfo.getFullName();
        menuUserName.setText(fullName);
        if (menuUserName2 != null) {
            menuUserName2.setText(fullName);
        }
        // The answer list scrolls vertically, and item clicks go to a listener built around this
        // activity.
        sessionContentList.setLayoutManager(new LinearLayoutManager(this));
        sessionContentList.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new ItemClickListener(this));

        fileUploadBtnLayoutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.scale_out_in);

        inAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_in);
        // Each animation gets a ChainedAnimationListener with only one listener set: the first
        // argument for inAnimation and fadeAnimation, the second for contentLeftAnimation,
        // backOutAnimation and animation2; the third is always null.
        inAnimation.setAnimationListener(new ChainedAnimationListener(new SlideInStartListener(this), null, null));

        contentLeftAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_out);
        contentLeftAnimation.setAnimationListener(new ChainedAnimationListener(null, new SlideTopOutEndListener(this), null));

        fadeAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_in);
        fadeAnimation.setAnimationListener(new ChainedAnimationListener(new StartListener(this), null, null));

        backOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_out);
        backOutAnimation.setAnimationListener(new ChainedAnimationListener(null, new SlideBottomOutEndListener(this), null));

        animation2 = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.begin_hide);
        animation2.setAnimationListener(new ChainedAnimationListener(null, new BeginHideEndListener(this), null));

        applyContentBackgrounds();
        setPaintColors();

        // The toolbar is hidden and content state reset with no data before the main slide is
        // shown and the receivers, recorder and drawer lock are set up.
        setToolbarVisible2(false);
        applyContentState(false, null);
        showMainSlide(true);
        initReopenViews();
        registerDialogReceiver();
        initSoundRecorder();
        lockDrawer();
        welcomeInfo.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.session_content_welcome_info, this));
        studentMenuTitle.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_menu, this));
        // The menu title is given localized text but left invisible.
        studentMenuTitle.setVisibility(View.INVISIBLE);
        updateSubmitVisibility(false, null);
        bindListeners();
        updateQuestionIndex();
        bindDragListeners();
    }

    void goToNextItem() {
        // cachedScale is used as an index into contentItems and only advances while the next index
        // is in range. With 5 items and cachedScale 4, 5 < 5 fails and the last-item toast
        // appears; an empty list also lands in the toast branch.
        if (cachedScale + 1 < contentItems.size()) {
            cachedScale = cachedScale + 1;
            displayImage();
        } else {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_last), 0);
        }
    }

    void goToPreviousItem() {
        // Index 0 is the floor; at 0 the first-item toast is shown and nothing is redrawn.
        if (cachedScale > 0) {
            cachedScale = cachedScale - 1;
            displayImage();
        } else {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_first), 0);
        }
    }













    void clearSessionData() {
        // A null questionList is skipped. Sub-questions are reset only one level deep, and a null
        // sub-question list is skipped.
        if (questionList != null) {
            for (Question2 question : questionList) {
                resetItem(question);
                List<Question2> subQuestions = question.getSubQuestions();
                if (subQuestions != null) {
                    for (Question2 subItem : subQuestions) {
                        resetItem(subItem);
                    }
                }
            }
        }

        // Student status is cleared through a static call on AnswerValidator, so it does not
        // depend on this activity's own fields.
        AnswerValidator.clearSessionStudentStatus();
        // Paging runs only when the adapter exists and has data. findNextValidIndex is given -1,
        // and the index it returns is shown.
        if (answerAdapter != null && answerAdapter.getDataCount() > 0) {
            int pageIndex = findNextValidIndex(-1);
            showPageAt(pageIndex);
        }
    }



    void applyLayoutMetrics() {
        // orientation 1 matches Android's portrait constant, and any other value is treated as not
        // portrait. topHeight falls back to 0 when there is no mainScreenTop view.
        boolean isPortraitOrientation = orientation == 1;
        int topHeight = mainScreenTop != null ? mainScreenTop.getLayoutParams().height : 0;
        getBaseHelper().layoutToolbarButtons(isPortraitOrientation, portrait, mainScreenLayout2.getLayoutParams(), topHeight,
                canShowResultButton(), shouldExportToSdCard(), new ToolbarButtonClickListener(this));
    }










}
